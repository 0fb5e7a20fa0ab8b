/*
 * Mutable record of one absence entry: approval status, from/to dates, cause, detail, timestamps
 * and attached images. It has no annotations or constructor, so every field starts null and is
 * filled only through its setter. All values are kept as strings, with no parsing or range checks.
 */
package com.alridex.veda.model;

import java.util.ArrayList;

public class AttendanceModel {

    private String approvedStatus;
    private String absentFrom;
    private String absentTo;
    private String id;
    private String addedDate;
    private String detail;
    private String updatedDate;
    private String cause;
    /**
     * Reuses AssignmentFile for the attached images, so each entry has a caption, type and file,
     * each read back as "" when null.
     */
    private ArrayList<AssignmentFile> imageList;


    public String getApprovedStatus() {
        return approvedStatus;
    }

    public void setApprovedStatus(String approvedStatus) {
        this.approvedStatus = approvedStatus;
    }

    public String getAbsentFrom() {
        return absentFrom;
    }

    public void setAbsentFrom(String absentFrom) {
        this.absentFrom = absentFrom;
    }

    public String getAbsentTo() {
        return absentTo;
    }

    public void setAbsentTo(String absentTo) {
        this.absentTo = absentTo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public ArrayList<AssignmentFile> getImageList() {
        // Returns the same list reference that was stored, not a copy.
        return imageList;
    }

    public void setImageList(ArrayList<AssignmentFile> imageList) {
        // Keeps the caller's list as given; later changes to that list are visible here.
        this.imageList = imageList;
    }
}
