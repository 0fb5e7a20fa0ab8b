/*
 * Attendance of the last seven days: operating, present and absent days and the dates they span.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields from the keys named in the annotations, and the setters let code fill it
 * field by field instead; a key that is missing from the answer leaves its field null.
 */
public class LastSevenDays {
    /**
     * The day counts are kept as the server's text, so "7" stays the string "7" and must be parsed
     * before any sums or comparisons.
     */
    @SerializedName("operating_days")
    private String operatingDays;
    @SerializedName("present_days")
    private String presentDays;
    @SerializedName("absent_days")
    private String absentDays;
    /**
     * from_date and to_date bound the seven-day span and are stored as unparsed date text.
     */
    @SerializedName("from_date")
    private String fromDate;
    @SerializedName("to_date")
    private String toDate;

    public void setOperatingDays(String operatingDays) {
        this.operatingDays = operatingDays;
    }

    public void setPresentDays(String presentDays) {
        this.presentDays = presentDays;
    }

    public void setAbsentDays(String absentDays) {
        this.absentDays = absentDays;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
