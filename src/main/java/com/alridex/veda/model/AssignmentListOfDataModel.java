/*
 * The assignments or notes given on one date, as the assignment list groups them. Gson maps the
 * JSON keys date and assignments onto it.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssignmentListOfDataModel {
    @SerializedName("date")
    private String date;
    @SerializedName("assignments")
    private List<AssignmentAssignment> assignmentAssignmentList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<AssignmentAssignment> getAssignmentAssignmentList() {
        return assignmentAssignmentList;
    }

    public void setAssignmentAssignmentList(List<AssignmentAssignment> assignmentAssignmentList) {
        this.assignmentAssignmentList = assignmentAssignmentList;
    }
}
