/*
 * The totals of one exam in the student's result list (full, pass and obtained marks,
 * percentage, division and result), read from the server's answer by Gson. Result_Detail and
 * Xavier_Result_Detail show the one at the position they are given.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HeaderModel implements Serializable {
    @SerializedName("exam")
    private String exam;
    @SerializedName("total_full_marks")
    private String totalFullMarks;
    @SerializedName("total_pass_marks")
    private String totalPassMarks;
    @SerializedName("total_obtained_marks")
    private String totalObtainedMarks;
    @SerializedName("percentage")
    private String percentage;
    @SerializedName("division")
    private String division;
    @SerializedName("result")
    private String result;

    public String getExam() {
        return exam;
    }

    public String getTotalFullMarks() {
        return totalFullMarks;
    }

    public String getTotalPassMarks() {
        return totalPassMarks;
    }

    public String getTotalObtainedMarks() {
        return totalObtainedMarks;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getDivision() {
        return division;
    }

    public String getResult() {
        return result;
    }
}
