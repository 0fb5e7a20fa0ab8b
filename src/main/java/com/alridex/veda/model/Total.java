/*
 * Attendance over the whole year so far: operating, present and absent days, as the server's text.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

/**
 * Takes the same three count keys as Today but carries no dates, and nothing here works any count
 * out of the others.
 */
public class Total {
    @SerializedName("operating_days")
    private String operatingDays;
    @SerializedName("present_days")
    private String presentDays;
    @SerializedName("absent_days")
    private String absentDays;

    /**
     * Returned as text, so for example "180" operating days must be parsed before it can be used
     * to work out a percentage.
     */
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
