/*
 * An assignment file the student can download: its subject, title, deadline, type ("image" or
 * "pdf") and address. Gson maps the JSON keys onto it; "file" is the address.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

public class DownloadableAssignment {
    private String subject;
    private String title;
    private String deadline;
    private String type;
    @SerializedName("file")
    private String fileUrl;

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getType() {
        return type;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
