/*
 * Single-method listener that receives one response string.
 */
package com.alridex.veda.interfaces;

public interface GpsJSONResponseHolder {
    public void onResponse(String response);
}
