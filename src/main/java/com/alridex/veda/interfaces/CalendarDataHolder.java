/*
 * Callback that receives calendar data or calendar categories as a raw string, or "" on error.
 */
package com.alridex.veda.interfaces;

public interface CalendarDataHolder {
    void setCalendarDataHolder(String httpResponse);
}
