/*
 * One downloadable file of the school: its id, type ("image" or "pdf"), caption and address, and
 * once downloaded the path of its copy on this device.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class AssetsDetail implements Serializable {

    private String id;
    private String type;
    private String caption;
    private String fileUrl;
    private String localPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}
