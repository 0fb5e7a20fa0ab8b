/*
 * Callbacks that receive account, gateway-payment and post-payment results, each with a status
 * string.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.AccountModel;
import com.alridex.veda.model.AccountModelV2;
import com.alridex.veda.model.PayWithGatewayModel;

/**
 * AccountJson calls these with status "true" and data, or with "false" and null.
 */
public interface AccountInterface {
    void onAccountResponse(String status, AccountModel response);
    void onAccountResponseV2(String status, AccountModelV2 response);
    void onPaymentWithGatewayResponse(String status, PayWithGatewayModel response);
    void onPostSuccessfulPayment(String status, String message);
}
