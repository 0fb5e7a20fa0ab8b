/*
 * Callback that reports a sign-up status and its accompanying message.
 */
package com.alridex.veda.interfaces;

public interface SignUpInterface {
    public void signUpStatus(String status, String message);
}
