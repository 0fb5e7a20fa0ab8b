/*
 * One month of subject-based attendance (or "Today"): the month's name and a row per subject.
 */
package com.alridex.veda.SubjectBasedAttendance.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectBasedMonthAttendanceModel implements Serializable {
    private String month;
    private ArrayList<SubjectBasedAttendanceDetailModel> subjectBasedAttendanceDetailModels;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<SubjectBasedAttendanceDetailModel> getSubjectBasedAttendanceDetailModels() {
        return subjectBasedAttendanceDetailModels;
    }

    public void setSubjectBasedAttendanceDetailModels(ArrayList<SubjectBasedAttendanceDetailModel> subjectBasedAttendanceDetailModels) {
        this.subjectBasedAttendanceDetailModels = subjectBasedAttendanceDetailModels;
    }
}
