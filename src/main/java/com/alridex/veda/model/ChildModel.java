/*
 * One row of an exam's result table: a subject with its grade, grade point and marks. The
 * result list puts the column titles in a first row of the same kind.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class ChildModel implements Serializable {
    private String subject;
    private String grade;
    private String gp;
    private String marks;

    public ChildModel(String subject, String grade, String gp, String marks) {
        this.subject = subject;
        this.grade = grade;
        this.gp = gp;
        this.marks = marks;
    }

    public String getSubject() {
        return subject;
    }

    public String getGrade() {
        return grade;
    }

    public String getGp() {
        return gp;
    }

    public String getMarks() {
        return marks;
    }
}
