/*
 * Callback that receives a raw HTTP response string for GPS data.
 */
package com.alridex.veda.interfaces;

public interface GpsInterfaceHolder {
    void setGpsDataHolder(String httpResponse);
}
