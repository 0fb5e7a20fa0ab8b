/*
 * Gson-mapped page of notifications: the items and the absolute URL of the next page ("" on the
 * last page).
 */
package com.alridex.veda.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationModelV2 {

    /**
     * Null if the "data" key is absent from the page, and an empty list if the page has no items.
     */
    @SerializedName("data")
    private List<Data> data;
    @SerializedName("next_page_url")
    private String next_page_url;

    public List<Data> getData() {
        return data;
    }

    /**
     * Returned exactly as parsed, so the empty string that marks the last page reaches the caller
     * unchanged.
     */
    public String getNext_page_url() {
        return next_page_url;
    }

    /**
     * Static, so Gson can create each item of the list without an outer NotificationModelV2.
     */
    public static class Data {
        @SerializedName("id")
        private String id;
        @SerializedName("header")
        private String header;
        @SerializedName("message")
        private String message;
        @SerializedName("image")
        private String image;
        @SerializedName("image_thumb")
        private String image_thumb;
        @SerializedName("can_attend")
        private String can_attend;
        @SerializedName("teacher_name")
        private String teacher_name;
        @SerializedName("date")
        private String date;
    }
}
