/*
 * Today's attendance: operating, present and absent days (0 or 1) and the date, as the server's
 * text.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

public class Today {
    @SerializedName("operating_days")
    private String operatingDays;
    @SerializedName("present_days")
    private String presentDays;
    @SerializedName("absent_days")
    private String absentDays;
    /**
     * The JSON key "today" is mapped to todayDate so that the date field is not named like the
     * class.
     */
    @SerializedName("today")
    private String todayDate;

    /**
     * The getters return the server's text as is, for example "1" for a present day, so callers
     * compare strings or parse rather than treat the value as a boolean.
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

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }

    public void setTodayDate(String todayDate) {
        this.todayDate = todayDate;
    }
}
