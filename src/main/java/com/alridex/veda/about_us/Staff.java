/*
 * Holds a staff member's title, name, address, phone, thumbnail and image strings. All six are set
 * once, by the constructor or by Gson from the staff list's keys of the same names; no setters exist.
 */
package com.alridex.veda.about_us;

public class Staff {

    private String title;
    private String staffName;
    private String address;
    private String phone;
    private String staffImageThumb;
    private String image;

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getStaffImageThumb() {
        return staffImageThumb;
    }

    public String getImage() {
        return image;
    }

    /**
     * With no setters, the values can change only by building a new Staff; the constructor
     * performs no null checks.
     */
    public Staff(String title, String staffName, String address, String phone, String staffImageThumb, String image) {
        this.title = title;
        this.staffName = staffName;
        this.address = address;
        this.phone = phone;
        this.staffImageThumb = staffImageThumb;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getStaffName() {
        return staffName;
    }
}
