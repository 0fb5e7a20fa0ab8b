/*
 * Holds one calendar entry's date and description, both strings. They are set by the constructor
 * and can be replaced later through setters.
 */
package com.alridex.veda.model;

public class Timeline_CalendarModel {
    private String calendarDate;
    private String calendarDesc;

    public String getCalendarDate() {
        return calendarDate;
    }

    public void setCalendarDate(String calendarDate) {
        this.calendarDate = calendarDate;
    }

    public String getCalendarDesc() {
        return calendarDesc;
    }

    public void setCalendarDesc(String calendarDesc) {
        this.calendarDesc = calendarDesc;
    }

    /**
     * timelineDate goes to calendarDate and desc to calendarDesc; neither is checked for null.
     */
    public Timeline_CalendarModel(String timelineDate, String desc) {
        this.calendarDate = timelineDate;
        this.calendarDesc = desc;
    }
}
