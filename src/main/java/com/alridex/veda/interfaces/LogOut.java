/*
 * Callback that receives the logout reply as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface LogOut {
    void setLogoutData(String httpResponse);
}
