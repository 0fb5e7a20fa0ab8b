/*
 * Gson-mapped response carrying billing and signup-key strings, a status string, and a list of
 * gateway entries. Each entry holds a gateway name, merchant key and school id.
 */
package com.alridex.veda.model;

import com.solidfire.gson.annotations.Expose;
import com.solidfire.gson.annotations.SerializedName;

import java.util.List;

public class PayWithGatewayModel {
    @Expose
    @SerializedName("is_billing")
    private String is_billing;

    @Expose
    @SerializedName("signup_key")
    private String signup_key;

    /**
     * The JSON key "status" is stored in a field named success and exposed through
     * getSuccess/setSuccess.
     */
    @Expose
    @SerializedName("status")
    private String success;

    @Expose
    @SerializedName("data")
    private List<Data> data;

    /**
     * Non-static inner class, so each Data instance belongs to an enclosing PayWithGatewayModel,
     * and building one by hand needs an outer instance.
     */
    public class Data
    {
        @Expose
        @SerializedName("gateway")
        private String gateway;

        @Expose
        @SerializedName("merchant_key")
        private String merchant_key;

        @Expose
        @SerializedName("school_id")
        private String school_id;

        public String getSchool_id() {
            return school_id;
        }

        public void setSchool_id(String school_id) {
            this.school_id = school_id;
        }

        public String getGateway() {
            return gateway;
        }

        public void setGateway(String gateway) {
            this.gateway = gateway;
        }

        public String getMerchant_key() {
            return merchant_key;
        }

        public void setMerchant_key(String merchant_key) {
            this.merchant_key = merchant_key;
        }
    }

    public String getSignup_key() {
        return signup_key;
    }

    public void setSignup_key(String signup_key) {
        this.signup_key = signup_key;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public List<Data> getData() {
        // Returns the stored list reference; it is null when the response lacks a data key.
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public String getIs_billing() {
        return is_billing;
    }

    public void setIs_billing(String is_billing) {
        this.is_billing = is_billing;
    }
}
