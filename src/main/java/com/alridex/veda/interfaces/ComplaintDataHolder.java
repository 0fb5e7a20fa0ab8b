/*
 * Callback that receives the complaint list reply as a raw string, with its status.
 */
package com.alridex.veda.interfaces;

public interface ComplaintDataHolder {
    void setComplaintDataHolder(String status, String data);
}
