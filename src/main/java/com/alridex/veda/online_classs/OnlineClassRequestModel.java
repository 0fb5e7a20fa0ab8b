/*
 * One online class of the student's class as the server lists it (activeOnlineClass): its
 * subject (and group when group-wise), start, and the meeting to join: type "1" a Zoom meeting
 * by number and password, type "2" a Teams meeting by its address.
 */
package com.alridex.veda.online_classs;

public class OnlineClassRequestModel {
    private String id;
    private String meeting_id;
    private String meeting_password;
    private String meeting_url;
    private String is_group_wise;
    private String group_name;
    private String subject_name;
    private String type;
    private String started_date;

    public String getId() {
        return id;
    }

    public String getMeeting_id() {
        return meeting_id;
    }

    public String getMeeting_password() {
        return meeting_password;
    }

    public String getMeeting_url() {
        return meeting_url;
    }

    public String getIs_group_wise() {
        return is_group_wise;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getType() {
        return type;
    }

    public String getStarted_date() {
        return started_date;
    }
}
