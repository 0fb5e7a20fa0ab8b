/*
 * One day of a class routine: the day's name and its periods in order.
 */
package com.alridex.veda.model;

import java.io.Serializable;
import java.util.List;

public class ClassRoutine implements Serializable {
    private String day;
    private List<ClassRoutineDetail> detailList;

    public ClassRoutine(String day, List<ClassRoutineDetail> detailList) {
        this.day = day;
        this.detailList = detailList;
    }

    public String getDay() {
        return day;
    }

    public List<ClassRoutineDetail> getDetailList() {
        return detailList;
    }
}
