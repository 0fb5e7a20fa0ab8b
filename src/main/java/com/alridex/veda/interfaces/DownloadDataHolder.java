/*
 * Receives the raw text of the school's downloads list from DownloadJson.
 */
package com.alridex.veda.interfaces;

public interface DownloadDataHolder {
    void setDownloadDataHolder(String json);
}
