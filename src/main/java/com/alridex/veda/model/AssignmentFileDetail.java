/*
 * One file of a submitted assignment: its caption, address and type ("image" or "pdf").
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class AssignmentFileDetail implements Serializable {
    private final String caption;
    private final String file;
    private final String type;

    public AssignmentFileDetail(String caption, String file, String type) {
        this.caption = caption;
        this.file = file;
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public String getFile() {
        return file;
    }

    public String getType() {
        return type;
    }
}
