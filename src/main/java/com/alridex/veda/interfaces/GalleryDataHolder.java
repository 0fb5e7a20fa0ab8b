/*
 * Callback that receives the album list as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface GalleryDataHolder {
    void setGalleryDataHolder(String httpResponse);
}
