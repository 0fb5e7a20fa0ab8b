/*
 * Receives the raw text of a homework or assignment request from AssignmentJson ("" when the
 * request failed).
 */
package com.alridex.veda.interfaces;

public interface AssignmentDataHolder {
    void setAssignmentDataHolder(String response);
}
