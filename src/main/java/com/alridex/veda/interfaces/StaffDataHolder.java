/*
 * Callback that receives the staff list as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface StaffDataHolder {
    void setStaffDataHolder(String httpResponse);
}
