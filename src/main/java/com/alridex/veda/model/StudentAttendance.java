/*
 * A student's date-based attendance: totals, today, the last seven days and each month. Read from
 * the attendance answer's "message" object (field by field in AttendanceJson, or by Gson).
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StudentAttendance {
    @SerializedName("today")
    private Today today;
    @SerializedName("total")
    private Total total;
    @SerializedName("last_seven_days")
    private LastSevenDays lastSevenDays;
    @SerializedName("monthly")
    private List<Monthly> monthlyList;

    public Today getToday() {
        return today;
    }

    public void setToday(Today today) {
        this.today = today;
    }

    public Total getTotal() {
        return total;
    }

    public void setTotal(Total total) {
        this.total = total;
    }

    public void setLastSevenDays(LastSevenDays lastSevenDays) {
        this.lastSevenDays = lastSevenDays;
    }

    public List<Monthly> getMonthlyList() {
        return monthlyList;
    }

    public void setMonthlyList(List<Monthly> monthlyList) {
        this.monthlyList = monthlyList;
    }
}
