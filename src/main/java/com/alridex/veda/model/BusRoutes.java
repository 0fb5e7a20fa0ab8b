/*
 * One bus route: its name and its stops in order. BusRoutesAdapter lists it as a group and keys
 * the stops by it.
 */
package com.alridex.veda.model;

import java.util.ArrayList;

public class BusRoutes {
    private String routeName;
    private ArrayList<BusRouteDetail> busRouteDetailList;

    public BusRoutes(String routeName, ArrayList<BusRouteDetail> busRouteDetailList) {
        this.routeName = routeName;
        this.busRouteDetailList = busRouteDetailList;
    }

    public String getRouteName() {
        return routeName;
    }

    public ArrayList<BusRouteDetail> getBusRouteDetailList() {
        return busRouteDetailList;
    }
}
