/*
 * One scheduled reminder as CalenderNotificationUtil keeps it (Gson-serialised in the preference
 * "alarm_data" and in the alarm's "alarm_detail" extra): its id, which is also the alarm's
 * request code, its category ("Birthday" or a calendar category), when it fires, and whether it
 * was recorded as set.
 */
package com.alridex.veda.model;

public class AlarmModel {
    private int id;
    private String type;
    private long time;
    private boolean set;

    public AlarmModel(int id, String type, long time) {
        this.id = id;
        this.type = type;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public void setSet(boolean set) {
        this.set = set;
    }
}
