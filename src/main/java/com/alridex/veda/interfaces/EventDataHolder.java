/*
 * Callback that receives an event or blog list as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface EventDataHolder {
    void setEventDataHolder(String httpResponse);
}
