/*
 * Callback that receives a raw HTTP response string for page visits.
 */
package com.alridex.veda.interfaces;

public interface PageVisitDataHolder {
    void setPageVisitDataHolder(String httpResponse);
}
