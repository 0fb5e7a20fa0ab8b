/*
 * Callback that receives the about-the-school payload as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface AboutDataHolder {
    void setAboutDataHolder(String httpResponse);
}
