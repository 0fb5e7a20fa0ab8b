/*
 * One stop of a bus route: where it is, the pickup and drop times, and its coordinates as the
 * server sends them ("" when unknown). Serializable, as a route's stops go to BusLocationMap as
 * an extra.
 */
package com.alridex.veda.model;

import java.io.Serializable;

public class BusRouteDetail implements Serializable {
    private String location;
    private String pickUpTime;
    private String dropTime;
    private String latitude;
    private String longitude;

    public BusRouteDetail(String location, String pickUpTime, String dropTime, String latitude, String longitude) {
        this.location = location;
        this.pickUpTime = pickUpTime;
        this.dropTime = dropTime;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getLocation() {
        return location;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public String getDropTime() {
        return dropTime;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
