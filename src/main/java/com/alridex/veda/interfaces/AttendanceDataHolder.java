/*
 * Callback that receives an attendance response as a raw string.
 */
package com.alridex.veda.interfaces;

public interface AttendanceDataHolder {
    void setAttendance(String attendanceResponse);
}
