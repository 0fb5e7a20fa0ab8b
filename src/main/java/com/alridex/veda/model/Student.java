/*
 * A student logged in on this device: the user name and the login data as JSON text.
 */
package com.alridex.veda.model;

public class Student {
    private String userName;
    private String studentDetails;

    public Student(String userName, String studentDetails) {
        this.userName = userName;
        this.studentDetails = studentDetails;
    }

    public String getUserName() {
        return userName;
    }

    public String getStudentDetails() {
        return studentDetails;
    }
}
