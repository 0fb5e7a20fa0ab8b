/*
 * Callback of AccountJsonV2's requests: whether it succeeded, its payload and the server's
 * message.
 */
package com.alridex.veda.Account.unused.listners;

public interface AccountApiCallResponse {
    void onAccountApiCallListener(boolean success, String data, String message);
}
