/*
 * Callback of AttendanceJson.requestAttendanceNew: success, a message, and the attendance, which is
 * a List of SubjectBasedMonthAttendanceModel in subject mode or a StudentAttendance in date mode
 * (null on failure).
 */
package com.alridex.veda.SubjectBasedAttendance.json;

public interface SubjectBasedAttendanceHolder {
    void onSubjectBasedAttendanceSet(boolean status, String message, Object attendance);
}
