/*
 * The head of the profile screen: the student's picture, name, class, section, address and roll
 * number.
 */
package com.alridex.veda.profile;

/**
 * Every value is fixed by the constructor and only read afterwards, since the class has no
 * setters.
 */
public class ProfileViewModel {
    private String image;
    private String name;
    /**
     * Holds the class, kept apart from the section that follows.
     */
    private String grade;
    private String section;
    private String address;
    /**
     * Kept as text, so a roll number such as "07" keeps its leading zero.
     */
    private String classRollNo;

    public ProfileViewModel(String image, String name, String grade, String section, String address, String classRollNo) {
        this.image = image;
        this.name = name;
        this.grade = grade;
        this.section = section;
        this.address = address;
        this.classRollNo = classRollNo;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public String getGrade() {
        return grade;
    }

    public String getSection() {
        return section;
    }

    public String getAddress() {
        return address;
    }

    public String getClassRollNo() {
        return classRollNo;
    }
}
