/*
 * One month's attendance: the month's name and its operating, present and absent days.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills it through the annotated keys, or code fills it by hand through the setters; a field
 * whose key is absent stays null.
 */
public class Monthly {
    /**
     * The month's name is kept exactly as received and is not turned into a month number.
     */
    @SerializedName("month")
    private String month;
    /**
     * The counts below are strings as well, so a caller that adds present and absent days, or
     * compares them with operating days, must parse them first.
     */
    @SerializedName("operating_days")
    private String operatingDays;
    @SerializedName("present_days")
    private String presentDays;
    @SerializedName("absent_days")
    private String absentDays;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getOperatingDays() {
        return operatingDays;
    }

    public void setOperatingDays(String operatingDays) {
        this.operatingDays = operatingDays;
    }

    public String getPresentDays() {
        return presentDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }

    public String getAbsentDays() {
        return absentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }
}
