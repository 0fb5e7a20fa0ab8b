/*
 * Stand-in for the Khalti checkout SDK's OnCheckOutListener: how a checkout answers, paid with
 * the payment's data ("token", "amount" in paisa) or not paid with the reason.
 */
package com.khalti.checkout.helper;

import java.util.Map;

public interface OnCheckOutListener {

    void onError(String action, Map<String, String> errorMap);

    void onSuccess(Map<String, Object> data);
}
