/*
 * Callback for a login: the status ("true" or "false"), the student's data or the server's
 * message, and the URL that was called.
 */
package com.alridex.veda.interfaces;

public interface LogInInterface {
    void logInStatus(String success, String data, String url);
}
