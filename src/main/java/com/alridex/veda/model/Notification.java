/*
 * One school notification as the notification list shows it: id, header, message, picture and
 * its thumbnail, whether parents are asked to attend, the teacher who sent it and its date.
 */
package com.alridex.veda.model;

public class Notification {

    private String id;
    private String header;
    private String message;
    private String imagePath;
    private String imageThumbPath;
    private String canAttend;
    private String teacher_name;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImageThumbPath() {
        return imageThumbPath;
    }

    public void setImageThumbPath(String imageThumbPath) {
        this.imageThumbPath = imageThumbPath;
    }

    public String getCanAttend() {
        return canAttend;
    }

    public void setCanAttend(String canAttend) {
        this.canAttend = canAttend;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
