/*
 * Plain mutable holder of four strings: GPS user id, user key, match id and bus route name. Every
 * field starts null and is read and written only through paired accessors, with no checks.
 */
package com.alridex.veda.model;

public class GpsRouteModel {
    private String gpsUserId;
    private String gpsUserKey;
    private String gpsMatchId;
    private String busRouteName;

    public String getBusRouteName() {
        return busRouteName;
    }

    public void setBusRouteName(String busRouteName) {
        this.busRouteName = busRouteName;
    }

    public String getGpsMatchId() {
        return gpsMatchId;
    }

    public void setGpsMatchId(String gpsMatchId) {
        this.gpsMatchId = gpsMatchId;
    }

    public String getGpsUserId() {
        return gpsUserId;
    }

    public void setGpsUserId(String gpsUserId) {
        this.gpsUserId = gpsUserId;
    }

    public String getGpsUserKey() {
        return gpsUserKey;
    }

    public void setGpsUserKey(String gpsUserKey) {
        this.gpsUserKey = gpsUserKey;
    }
}
