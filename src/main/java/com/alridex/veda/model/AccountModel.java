/*
 * Gson-mapped (solidfire) fee account of a student: whether the request succeeded (1), and the
 * statement's parts that AccountAdapter shows, the total due and the invoices and payments.
 */
package com.alridex.veda.model;

import com.solidfire.gson.annotations.SerializedName;

import java.util.List;

public class AccountModel {

    /**
     * Gson fills fields through these annotations, so a field can be renamed freely, but each
     * quoted key must match the server's JSON.
     */
    @SerializedName("success")
    private int success;

    /**
     * 1 means the request succeeded; any other value does not, including 0 when the key is absent.
     */
    public int getSuccess() {
        return success;
    }

    /**
     * No field of AccountModel refers to this class; AccountModelV2 reads it from its "data" key.
     */
    public static class Data {
        /**
         * The amounts arrive and stay as strings, so any sum or comparison has to parse them
         * first.
         */
        @SerializedName("total_due_amount")
        private String totalDueAmount;
        @SerializedName("invoice_payments")
        private List<InvoicePayment> invoicePayments;

        public String getTotalDueAmount() {
            return totalDueAmount;
        }

        public List<InvoicePayment> getInvoicePayments() {
            return invoicePayments;
        }
    }

    /** One entry of the statement: an invoice ("invoice") or a payment against one. */
    public static class InvoicePayment {
        @SerializedName("type")
        private String type;
        @SerializedName("number")
        private String number;
        @SerializedName("fiscal_year_id")
        private String fiscalYearId;
        @SerializedName("month_name")
        private String monthName;
        @SerializedName("date")
        private String date;
        @SerializedName("previous_due")
        private String previousDue;
        @SerializedName("previous_advance")
        private String previousAdvance;
        @SerializedName("current_fee")
        private String currentFee;
        @SerializedName("amount_to_pay")
        private String amountToPay;
        @SerializedName("amount_paid")
        private String amountPaid;
        @SerializedName("remaining")
        private String remaining;
        /**
         * A primitive double, so a missing or null "discount" leaves 0.0.
         */
        @SerializedName("discount")
        private double discount;
        /**
         * A boxed Double, so a missing "advance" stays null; callers must check for null before
         * using it as a number.
         */
        @SerializedName("advance")
        private Double advance;

        public String getType() {
            return type;
        }

        public String getNumber() {
            return number;
        }

        public String getFiscalYearId() {
            return fiscalYearId;
        }

        public String getMonthName() {
            return monthName;
        }

        public String getDate() {
            return date;
        }

        public String getPreviousDue() {
            return previousDue;
        }

        public String getPreviousAdvance() {
            return previousAdvance;
        }

        public String getCurrentFee() {
            return currentFee;
        }

        public String getAmountToPay() {
            return amountToPay;
        }

        public String getAmountPaid() {
            return amountPaid;
        }

        public String getRemaining() {
            return remaining;
        }

        public double getDiscount() {
            return discount;
        }

        public Double getAdvance() {
            return advance;
        }
    }
}
