/*
 * Callback of AccountJson.noBillingTransactionApi: status "true" with the transactions, or
 * "false" with null.
 */
package com.alridex.veda.interfaces;

import com.alridex.veda.model.NoBillingModel;

public interface NoBillingTransactionInterface {
    void onNoBillingResponse(String status, NoBillingModel response);
}
