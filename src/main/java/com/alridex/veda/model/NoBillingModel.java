/*
 * Gson-mapped (solidfire) answer of a school without billing: its "status" string and the
 * student's payment transactions.
 */
package com.alridex.veda.model;

import com.solidfire.gson.annotations.SerializedName;

import java.util.List;

/**
 * Each key in the annotations equals its field's name, so the mapping comes out the same under any
 * parser that matches fields by name.
 */
public class NoBillingModel {

    /**
     * The status is text rather than a boolean, so it is read by comparing strings.
     */
    @SerializedName("status")
    private String status;
    @SerializedName("data")
    private List<Transaction> data;

    public String getStatus() {
        return status;
    }

    public List<Transaction> getData() {
        return data;
    }

    /**
     * Static, so Gson can build each list item without an enclosing NoBillingModel; date, amount
     * and gateway all stay strings, so the amount is never a number here.
     */
    public static class Transaction {
        @SerializedName("date")
        private String date;
        @SerializedName("amount")
        private String amount;
        @SerializedName("gateway")
        private String gateway;

        public String getDate() {
            return date;
        }

        public String getAmount() {
            return amount;
        }

        public String getGateway() {
            return gateway;
        }
    }
}
