/*
 * Gson-mapped (solidfire) answer of the billing statement (getStudentTransactionV2): its "status"
 * string, kept as success as in PayWithGatewayModel, and the statement AccountAdapter shows.
 */
package com.alridex.veda.model;

import com.solidfire.gson.annotations.SerializedName;

public class AccountModelV2 {

    @SerializedName("status")
    private String success;
    @SerializedName("data")
    private AccountModel.Data data;

    public String getSuccess() {
        return success;
    }

    public AccountModel.Data getData() {
        return data;
    }
}
