/*
 * One subject's attendance in a month: operating, present and absent days.
 */
package com.alridex.veda.SubjectBasedAttendance.model;

import java.io.Serializable;

public class SubjectBasedAttendanceDetailModel implements Serializable {
    private String subject;
    private int operating_days, present_days, absent_days;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getOperating_days() {
        return operating_days;
    }

    public void setOperating_days(int operating_days) {
        this.operating_days = operating_days;
    }

    public int getPresent_days() {
        return present_days;
    }

    public void setPresent_days(int present_days) {
        this.present_days = present_days;
    }

    public int getAbsent_days() {
        return absent_days;
    }

    public void setAbsent_days(int absent_days) {
        this.absent_days = absent_days;
    }
}
