/*
 * Stand-in for the Khalti checkout SDK's Config (com.khalti.checkout.helper), which no registry
 * here serves: what one checkout asks the billing service for. The stand-in service only needs
 * the amount and whom to answer; the rest is taken and not kept.
 */
package com.khalti.checkout.helper;

import java.util.List;
import java.util.Map;

public class Config {

    /** In paisa. */
    final Long amount;
    final OnCheckOutListener listener;

    private Config(Builder builder) {
        amount = builder.amount;
        listener = builder.listener;
    }

    public static class Builder {
        private final Long amount;
        private final OnCheckOutListener listener;

        public Builder(String publicKey, String productId, String productName, Long amount, OnCheckOutListener listener) {
            this.amount = amount;
            this.listener = listener;
        }

        public Builder paymentPreferences(List<PaymentPreference> paymentPreferences) {
            return this;
        }

        public Builder additionalData(Map<String, Object> additionalData) {
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
