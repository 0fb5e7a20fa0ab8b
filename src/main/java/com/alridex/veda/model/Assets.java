/*
 * One category of the school's downloadable files, as the downloads list gives it: its id, name,
 * date, picture and files. Serializable, as the whole list goes to AssetsDetails in a Bundle.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.List;

public class Assets implements Serializable {

    private String catId;
    private String date;
    private String name;
    private String imageUrl;
    private List<AssetsDetail> assetsDetailList;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<AssetsDetail> getAssetsDetailList() {
        return assetsDetailList;
    }

    public void setAssetsDetailList(List<AssetsDetail> assetsDetailList) {
        this.assetsDetailList = assetsDetailList;
    }
}
