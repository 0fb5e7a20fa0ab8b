/*
 * A parent as the profile screen shows them: name, occupation, phone and picture.
 */
package com.alridex.veda.profile;

/**
 * Filled through the setters; each field is null until it is set, and the getters return what was
 * set without checks.
 */
public class ParentsInfoModel {
    private String name;
    private String occupation;
    private String phone;
    /**
     * Holds the picture as given text, such as an address; nothing is loaded here.
     */
    private String image;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
