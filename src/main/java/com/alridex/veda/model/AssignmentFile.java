/*
 * Gson maps the JSON keys caption, type and file onto this object. Each getter turns a null field
 * into an empty string, so callers need no null checks, while the setters store whatever they are
 * given.
 */
package com.alridex.veda.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AssignmentFile implements Serializable {
    @Expose
    @SerializedName("caption")
    String caption;
    @Expose
    @SerializedName("type")
    String type;
    @Expose
    @SerializedName("file")
    String file;

    public AssignmentFile(String caption, String type, String file) {
        this.caption = caption;
        this.type = type;
        this.file = file;
    }

    public String getCaption() {
        // Returns "" for null, so an absent JSON key and an explicit empty value look the same to
        // callers.
        return caption == null? "":caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getType() {
        return type == null? "":type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFile() {
        return file == null? "":file;
    }

    public void setFile(String file) {
        this.file = file;
    }

}
