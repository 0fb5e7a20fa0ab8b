/*
 * Holds three int values and an optional access-code string. The three constructors each fill a
 * different subset, and fields they skip keep Java defaults: 0 for the ints, null for the string.
 */
package com.alridex.veda.menu.model;

public class MenuModel {
    private int menuName,menuDesc,icon;

    private String access_code;
    /**
     * access_code stays null with this constructor, so callers of getAccess_code must handle null.
     */
    public MenuModel(int menuName, int menuDesc, int icon) {
        this.menuName = menuName;
        this.menuDesc = menuDesc;
        this.icon = icon;
    }

    public MenuModel(int menuName, int menuDesc, int icon, String access_code) {
        this.menuName = menuName;
        this.menuDesc = menuDesc;
        this.icon = icon;
        this.access_code = access_code;
    }

    /**
     * Only access_code is set here; menuName, menuDesc and icon all stay 0.
     */
    public MenuModel(String access_code) {
        this.access_code = access_code;
    }

    public String getAccess_code() {
        return access_code;
    }

    public void setAccess_code(String access_code) {
        this.access_code = access_code;
    }

    public int getMenuName() {
        return menuName;
    }

    public int getMenuDesc() {
        return menuDesc;
    }

    public int getIcon() {
        return icon;
    }
}
