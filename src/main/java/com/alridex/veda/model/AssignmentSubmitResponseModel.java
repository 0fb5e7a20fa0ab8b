/*
 * Gson fills this read-only response from a submit call. Most string getters return the raw field,
 * so they can return null when a key is missing. Only the project assignment id is null-guarded,
 * and only the checked status can be changed after parsing.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AssignmentSubmitResponseModel implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("user_id")
    private String user_id;

    @Expose
    @SerializedName("added_by")
    private String added_by;
    @Expose
    @SerializedName("project_assignment_id")
    private String project_assignment_id;

    @Expose
    @SerializedName("submitted_by")
    private String submitted_by;

    @Expose
    @SerializedName("assigned_staff_id")
    private String assigned_staff_id;

    @Expose
    @SerializedName("submitted_date")
    private String submitted_date;

    @Expose
    @SerializedName("submitted_status")
    private String submitted_status;

    @Expose
    @SerializedName("checked_status")
    private String checked_status;

    @Expose
    @SerializedName("obtained_points")
    private String obtained_points;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * The JSON key "file" holds an array of AssignmentFile objects. The field is null, not an
     * empty list, when the key is absent.
     */
    @Expose
    @SerializedName("file")
    private List<AssignmentFile> filesList;

    public String getId() {
        return id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAdded_by() {
        return added_by;
    }

    public String getProject_assignment_id() {
        // This is the only getter here that guards against null, returning "" instead; the other
        // getters pass null through.
        return project_assignment_id == null? "":project_assignment_id;
    }

    public String getSubmitted_by() {
        return submitted_by;
    }

    public String getAssigned_staff_id() {
        return assigned_staff_id;
    }

    public String getSubmitted_date() {
        return submitted_date;
    }

    public String getSubmitted_status() {
        return submitted_status;
    }

    public String getChecked_status() {
        return checked_status;
    }

    /**
     * This is the sole setter, so checked_status is the only field callers can change after
     * deserialization.
     */
    public void setChecked_status(String checked_status) {
        this.checked_status = checked_status;
    }

    public String getObtained_points() {
        return obtained_points;
    }

    public String getDescription() {
        return description;
    }

    public List<AssignmentFile> getFilesList() {
        // Returns the stored list itself, so changes a caller makes to it show up in this object.
        return filesList;
    }
}
