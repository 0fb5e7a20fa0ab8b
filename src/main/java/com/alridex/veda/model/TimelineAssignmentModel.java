/*
 * Today's assignments for the timeline: the dated groups that AssignmentTodayJson's
 * getTodaysAssignment reports (at most one, today's), of which TimelineAssignmentAdapter shows
 * the first.
 */
package com.alridex.veda.model;

import java.util.List;

public class TimelineAssignmentModel {

    private List<AssignmentListOfDataModel> assignmentListOfDataModelList;

    public TimelineAssignmentModel(List<AssignmentListOfDataModel> assignmentListOfDataModelList) {
        this.assignmentListOfDataModelList = assignmentListOfDataModelList;
    }

    public List<AssignmentListOfDataModel> getAssignmentListOfDataModelList() {
        return assignmentListOfDataModelList;
    }
}
