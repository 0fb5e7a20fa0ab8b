/*
 * Describes one attached answer file in one of two forms. The first is a remote file given by a
 * source URL and caption; those two fields carry Gson's @SerializedName and @Expose. The second is
 * a file picked on the device, held as localUri, with an empty source and caption. localUri and
 * localFileName have no Gson annotations. AddImageRecycleView tells the two forms apart by whether
 * getSource() is empty.
 */
package com.alridex.veda.mcq.subjective;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MCQSubjectiveFileSubmitModel implements Serializable {
    @SerializedName("source")
    @Expose
    private String source;

    @SerializedName("caption")
    @Expose
    private String caption;

    private String localFileName;
    private Uri localUri;
    /**
     * Remote form: localUri is forced to null.
     */
    public MCQSubjectiveFileSubmitModel(String source, String caption) {
        this.localUri = null;

        this.source = source;
        this.caption = caption;
    }

    /**
     * Local form: source and caption start as "", so the adapter treats this entry as local.
     */
    public MCQSubjectiveFileSubmitModel(Uri localUri) {
        this.localUri = localUri;
        source = "";
        caption = "";
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Returns "" instead of null, so callers can compare strings without a null check.
     */
    public String getSource() {
        return source == null ? "" : source;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getCaption() {
        return caption == null ? "" : caption;
    }

    @Override
    public String toString() {
        return "( Source: " + source + ", Caption: " + caption + " )";
    }
}
