/*
 * Callback that receives the school's home payload as a raw string, or "no-data" on error.
 */
package com.alridex.veda.interfaces;

public interface HomeDataHolder {
    void setHomeDataHolder(String httpResponse);
}
