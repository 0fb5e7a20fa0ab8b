/*
 * Callback of PaymentUsingKhalti when the Khalti checkout reports a payment: its token and amount
 * in paisa, with the school's reference of the payment.
 */
package com.alridex.veda.Account.unused.listners;

import org.json.JSONObject;

public interface PaymentFeeFromSdkCallback {
    void onKhaltiPaymentSuccess(JSONObject paymentData, String merchantReferenceId);
}
