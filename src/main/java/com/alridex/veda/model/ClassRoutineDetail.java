/*
 * One period of a day's class routine: subject, start and end time, and teacher.
 */
package com.alridex.veda.model;

import java.io.Serializable;

/**
 * Read-only after construction: there are no setters, so a change to a period means building a new
 * instance.
 */
public class ClassRoutineDetail implements Serializable {
    /**
     * All four values are kept as the text handed to the constructor, so a start time such as
     * "10:15" is never parsed or checked here.
     */
    private String subject, startTime, endTime, teacherName;

    public ClassRoutineDetail(String subject, String startTime, String endTime, String teacherName) {
        this.subject = subject;
        this.startTime = startTime;
        this.endTime = endTime;
        this.teacherName = teacherName;
    }

    public String getSubject() {
        return subject;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
