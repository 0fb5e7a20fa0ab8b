/*
 * Single-method callback that delivers a result string to its listener.
 */
package com.alridex.veda.interfaces;

public interface ReturnISPString {
    public void returnIspString(String string);
}
