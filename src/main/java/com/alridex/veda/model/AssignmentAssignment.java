/*
 * One assignment or note as the assignment list and the submit screen show it: what the teacher
 * gave (subject, title, description, deadline, files, points) and this student's submission
 * (description, files, checked status, points obtained). Gson maps the JSON keys onto it. Each
 * text getter turns a missing value into "".
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable; serializing it also writes both file lists, so their AssignmentFile elements must
 * be serializable too.
 */
public class AssignmentAssignment implements Serializable {
    private String id;
    @SerializedName("user_id")
    private String userId;
    private String subject;
    private String deadline;
    private String deadline_time;
    private String title;
    private String remarks;
    /**
     * The JSON key is "class", a Java keyword, so the value is stored in grade; it has a setter
     * but no getter here.
     */
    @SerializedName("class")
    private String grade;
    private String section;
    private String description;
    private String year;
    private String link;
    private String assignment_notes;
    /**
     * This and flags such as submission_needed stay strings, as the server sends them; because the
     * getters return "" when a value is absent, comparing with a string value works even for a
     * missing key.
     */
    private String can_submit_after_deadline;
    private String submission_needed;
    private String status;
    private String added_date;
    private String updated_date;
    private String submitted_date;
    private String students_description;
    private String checked_status;
    private String submitted_status;
    private String checked_status_message;
    private String submitted_description;
    private String submitted_id;
    private String points_obtained;
    private String points;
    private String group_id;
    private String group_name;
    @SerializedName("redo_due_day")
    private int redoDueDay;
    /**
     * The file lists do not pass through text(); a missing "file" or "submitted_file" key leaves
     * the getter returning null, so callers must check before iterating.
     */
    @SerializedName("file")
    private List<AssignmentFile> assignmentFileList;
    @SerializedName("submitted_file")
    private List<AssignmentFile> assignmentSubmittedFileList;

    /**
     * Used by every String getter: null becomes "", and any other value, including an empty
     * string, passes through unchanged. Setters store null as given, so this fallback applies on
     * each read.
     */
    private static String text(String value) {
        return value == null ? "" : value;
    }

    public String getId() {
        // An absent id comes back as "", so an empty string, not null, marks a missing id.
        return text(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSubject() {
        return text(subject);
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDeadline() {
        return text(deadline);
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getDeadline_time() {
        return text(deadline_time);
    }

    public String getTitle() {
        return text(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemarks() {
        return text(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getDescription() {
        return text(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getLink() {
        return text(link);
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setAssignment_notes(String assignment_notes) {
        this.assignment_notes = assignment_notes;
    }

    public String getCan_submit_after_deadline() {
        return text(can_submit_after_deadline);
    }

    public void setCan_submit_after_deadline(String can_submit_after_deadline) {
        this.can_submit_after_deadline = can_submit_after_deadline;
    }

    public String getSubmission_needed() {
        return text(submission_needed);
    }

    public void setSubmission_needed(String submission_needed) {
        this.submission_needed = submission_needed;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAdded_date(String added_date) {
        this.added_date = added_date;
    }

    public String getUpdated_date() {
        return text(updated_date);
    }

    public void setUpdated_date(String updated_date) {
        this.updated_date = updated_date;
    }

    public void setSubmitted_date(String submitted_date) {
        this.submitted_date = submitted_date;
    }

    public String getStudents_description() {
        return text(students_description);
    }

    public void setStudents_description(String students_description) {
        this.students_description = students_description;
    }

    public String getChecked_status() {
        return text(checked_status);
    }

    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public void setSubmitted_status(String submitted_status) {
        this.submitted_status = submitted_status;
    }

    public void setChecked_status_message(String checked_status_message) {
        this.checked_status_message = checked_status_message;
    }

    public String getSubmitted_description() {
        return text(submitted_description);
    }

    public void setSubmitted_description(String submitted_description) {
        this.submitted_description = submitted_description;
    }

    /**
     * Returns "" both when the server sent an empty value and when it left the key out; this
     * getter alone cannot tell the two cases apart.
     */
    public String getSubmitted_id() {
        return text(submitted_id);
    }

    public void setSubmitted_id(String submitted_id) {
        this.submitted_id = submitted_id;
    }

    /**
     * Points come back as text, "" when absent, so they must be parsed before any arithmetic.
     */
    public String getPoints_obtained() {
        return text(points_obtained);
    }

    public void setPoints_obtained(String points_obtained) {
        this.points_obtained = points_obtained;
    }

    public String getPoints() {
        return text(points);
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getGroup_id() {
        return text(group_id);
    }

    public String getGroup_name() {
        return text(group_name);
    }

    /**
     * Returns the raw int with no fallback, unlike the String getters.
     */
    public int getRedoDueDay() {
        return redoDueDay;
    }

    public void setRedoDueDay(int redoDueDay) {
        this.redoDueDay = redoDueDay;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<AssignmentFile> getAssignmentFileList() {
        return assignmentFileList;
    }

    public void setAssignmentFileList(List<AssignmentFile> assignmentFileList) {
        this.assignmentFileList = assignmentFileList;
    }

    /**
     * Like the teacher's file list, this returns the stored list itself, which may be null.
     */
    public List<AssignmentFile> getAssignmentSubmittedFileList() {
        return assignmentSubmittedFileList;
    }

    public void setAssignmentSubmittedFileList(List<AssignmentFile> assignmentSubmittedFileList) {
        this.assignmentSubmittedFileList = assignmentSubmittedFileList;
    }
}
