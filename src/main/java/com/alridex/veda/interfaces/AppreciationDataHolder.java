/*
 * Callback that receives the appreciation list reply's status and the reply as a raw string.
 */
package com.alridex.veda.interfaces;

public interface AppreciationDataHolder {
    void setFeedbackDataHolder(String status, String json);
}
