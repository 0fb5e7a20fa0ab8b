/*
 * Mutable record of one submitted assignment: ids, subject, title, deadline, submission and
 * checking status with their ids and message, remarks, and a list of file details. It can be built
 * empty and filled by setters, or filled at once by the long constructor.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable works for the String fields by default; whether the file-detail list serializes
 * depends on the list's runtime type and its elements.
 */
public class SubmittedAssignment implements Serializable {
    private String id;
    private String subject;
    private String title;
    private String deadline;
    private String submited_date;
    private String submited_status;
    private String submited_status_id;
    private String assigned_to;
    private String checked_status;
    private String checked_status_id;
    private String checked_status_message;
    private String remarks;
    private List<AssignmentFileDetail> assignmentFileDetailList;


    /**
     * Leaves every field null, so callers must fill it through the setters before reading.
     */
    public SubmittedAssignment() {
    }

    /**
     * Parameter order differs from field order: the file-detail list comes fifth, right after
     * deadline, and checked_status_message comes before checked_status_id. Both of those are
     * adjacent Strings, so swapping them at a call site still compiles but stores the values in
     * the wrong fields. The remaining parameters are submitted date, status and status id,
     * assigned_to, checked_status and remarks. No argument is checked or copied, and the list is
     * stored by reference.
     */
    public SubmittedAssignment(String id, String subject, String title, String deadline, List<AssignmentFileDetail> assignmentFileDetailList, String submited_date,
                               String submited_status, String submited_status_id, String assigned_to, String checked_status, String checked_status_message,
                               String checked_status_id, String remarks) {
        this.id = id;
        this.subject = subject;
        this.title = title;
        this.checked_status_message = checked_status_message;
        this.deadline = deadline;
        this.assignmentFileDetailList = assignmentFileDetailList;
        this.submited_date = submited_date;
        this.submited_status = submited_status;
        this.submited_status_id = submited_status_id;
        this.assigned_to = assigned_to;
        this.checked_status = checked_status;
        this.checked_status_id = checked_status_id;
        this.remarks = remarks;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }


    /**
     * The misspelled prefix "submited" is used for the field, setter and getter alike, so any code
     * that calls these methods must use it too.
     */
    public void setSubmited_date(String submited_date) {
        this.submited_date = submited_date;
    }

    public void setSubmited_status(String submited_status) {
        this.submited_status = submited_status;
    }

    public void setSubmited_status_id(String submited_status_id) {
        this.submited_status_id = submited_status_id;
    }

    public void setAssigned_to(String assigned_to) {
        this.assigned_to = assigned_to;
    }

    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public void setChecked_status_id(String checked_status_id) {
        this.checked_status_id = checked_status_id;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getSubmited_date() {
        return submited_date;
    }

    public String getSubmited_status() {
        return submited_status;
    }

    public String getSubmited_status_id() {
        return submited_status_id;
    }

    public String getAssigned_to() {
        return assigned_to;
    }

    public String getChecked_status() {
        return checked_status;
    }

    public String getChecked_status_id() {
        return checked_status_id;
    }

    public String getRemarks() {
        return remarks;
    }

    public List<AssignmentFileDetail> getAssignmentFileDetailList() {
        // Returns the stored list itself; it is null when the no-arg constructor was used and no
        // list was set.
        return assignmentFileDetailList;
    }

    public void setAssignmentFileDetailList(List<AssignmentFileDetail> assignmentFileDetailList) {
        this.assignmentFileDetailList = assignmentFileDetailList;
    }

    public String getChecked_status_message() {
        return checked_status_message;
    }

    public void setChecked_status_message(String checked_status_message) {
        this.checked_status_message = checked_status_message;
    }
}
