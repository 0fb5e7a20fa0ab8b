/*
 * Single-method callback that reports an update status as a string.
 */
package com.alridex.veda.interfaces;

public interface UpdateAppData {
    public void setUpdateAppDataStatus(String status);
}
