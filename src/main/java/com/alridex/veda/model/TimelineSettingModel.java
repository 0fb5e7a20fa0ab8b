/*
 * Gson-mapped setting holding a title, an on/off flag, and morning and evening from/to times as
 * strings. Nothing here parses the times or checks that a from time comes before its to time.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimelineSettingModel {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("isChecked")
    private boolean isChecked;
    /**
     * Times are kept as raw strings in whatever format the JSON or caller supplies.
     */
    @Expose
    @SerializedName("timeFromMorning")
    private String timeFromMorning;
    @Expose
    @SerializedName("timeToMorning")
    private String timeToMorning;
    @Expose
    @SerializedName("timeFromEvening")
    private String timeFromEvening;
    @Expose
    @SerializedName("timeToEvening")
    private String timeToEvening;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTimeFromMorning() {
        return timeFromMorning;
    }

    public void setTimeFromMorning(String timeFromMorning) {
        this.timeFromMorning = timeFromMorning;
    }

    public String getTimeToMorning() {
        return timeToMorning;
    }

    public void setTimeToMorning(String timeToMorning) {
        this.timeToMorning = timeToMorning;
    }

    public String getTimeFromEvening() {
        return timeFromEvening;
    }

    public void setTimeFromEvening(String timeFromEvening) {
        this.timeFromEvening = timeFromEvening;
    }

    public String getTimeToEvening() {
        return timeToEvening;
    }

    public void setTimeToEvening(String timeToEvening) {
        this.timeToEvening = timeToEvening;
    }


}
