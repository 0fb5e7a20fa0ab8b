/*
 * One post of the school's blog, as the blog list's JSON objects carry it (Gson maps the keys of
 * the same names). Serializable, as the list hands it to BlogDetail in an intent extra.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class Blog implements Serializable {

    private String title;
    private String author;
    private String description;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
