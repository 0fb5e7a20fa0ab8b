/*
 * Maps one JSON user-profile object onto Java fields through Gson annotations and exposes each
 * field through a plain getter and setter. There is no logic or validation: values are stored
 * exactly as Gson parses them, almost all as Strings. Each @SerializedName fixes the JSON key, so
 * Java names can differ from the wire names, as they do for school_id and grade. Any key missing
 * from the JSON leaves its field at the Java default, null for Strings and 0 for num_login.
 */
package com.alridex.veda.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills fields by reflection, so the order in which fields are declared has no effect on
 * parsing or output.
 */
public class LoginResponseModel {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * id and app_user_id are separate keys held in separate fields; nothing here links or derives
     * one from the other.
     */
    @SerializedName("app_user_id")
    @Expose
    private String app_user_id;
    /**
     * Bound to the JSON key "user_id", not "school_id"; getSchool_id and setSchool_id read and
     * write that key's value.
     */
    @SerializedName("user_id")
    @Expose
    private String school_id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("gender")
    @Expose
    private String gender;
    /**
     * image, f_image and m_image are plain Strings; the model holds the values and loads nothing.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("permanent_address")
    @Expose
    private String permanent_address;
    @SerializedName("bus_stop")
    @Expose
    private String bus_stop;
    /**
     * bus_route, bus_route_evening and bus_route_morning are three independent keys; no field is
     * computed from another.
     */
    @SerializedName("bus_route")
    @Expose
    private String bus_route;
    @SerializedName("bus_route_evening")
    @Expose
    private String bus_route_evening;
    /**
     * The JSON key is "class", which is a Java keyword and cannot be a field name, so its value
     * lives in grade.
     */
    @SerializedName("class")
    @Expose
    private String grade;
    @SerializedName("section")
    @Expose
    private String section;
    @SerializedName("class_roll_no")
    @Expose
    private String class_roll_no;
    @SerializedName("result_symbol_number")
    @Expose
    private String result_symbol_number;
    @SerializedName("sms_mobile_no")
    @Expose
    private String sms_mobile_no;
    @SerializedName("optional")
    @Expose
    private String optional;
    @SerializedName("admitted_date")
    @Expose
    private String admitted_date;
    @SerializedName("admitted_year")
    @Expose
    private String admitted_year;
    /**
     * dob_ad and dob_bs are two separately supplied date strings; neither is parsed or converted
     * from the other here.
     */
    @SerializedName("dob_ad")
    @Expose
    private String dob_ad;
    @SerializedName("dob_bs")
    @Expose
    private String dob_bs;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("guardian_name")
    @Expose
    private String guardian_name;
    /**
     * The father fields (f_ prefix) and mother fields (m_ prefix) mirror each other one for one:
     * name, image, occupation, cell, email, office and office phone.
     */
    @SerializedName("father_name")
    @Expose
    private String father_name;
    @SerializedName("f_image")
    @Expose
    private String f_image;
    @SerializedName("f_occupation")
    @Expose
    private String f_occupation;
    @SerializedName("f_cell")
    @Expose
    private String f_cell;
    @SerializedName("f_email")
    @Expose
    private String f_email;
    @SerializedName("f_office")
    @Expose
    private String f_office;
    @SerializedName("f_office_phone")
    @Expose
    private String f_office_phone;
    @SerializedName("mother_name")
    @Expose
    private String mother_name;
    @SerializedName("m_image")
    @Expose
    private String m_image;
    @SerializedName("m_occupation")
    @Expose
    private String m_occupation;
    @SerializedName("m_cell")
    @Expose
    private String m_cell;
    @SerializedName("m_email")
    @Expose
    private String m_email;
    @SerializedName("m_office")
    @Expose
    private String m_office;
    @SerializedName("m_office_phone")
    @Expose
    private String m_office_phone;
    @SerializedName("religion")
    @Expose
    private String religion;
    /**
     * The key is matched by its exact spelling "cast", so changing this string would stop the
     * value from being read.
     */
    @SerializedName("cast")
    @Expose
    private String cast;
    @SerializedName("blood_group")
    @Expose
    private String blood_group;
    @SerializedName("student_email")
    @Expose
    private String student_email;
    @SerializedName("lunch")
    @Expose
    private String lunch;
    @SerializedName("nonveg_veg")
    @Expose
    private String nonveg_veg;
    @SerializedName("hot_lunch")
    @Expose
    private String hot_lunch;
    @SerializedName("enrollment_type")
    @Expose
    private String enrollment_type;
    @SerializedName("school_registration_no")
    @Expose
    private String school_registration_no;
    /**
     * see_symbol_no, see_gpa and see_grade are all Strings, so any numeric use of the GPA needs
     * parsing by the caller.
     */
    @SerializedName("see_symbol_no")
    @Expose
    private String see_symbol_no;
    @SerializedName("see_gpa")
    @Expose
    private String see_gpa;
    @SerializedName("see_grade")
    @Expose
    private String see_grade;
    @SerializedName("citizenship")
    @Expose
    private String citizenship;

    @SerializedName("team")
    @Expose
    private String team;
    @SerializedName("email")
    @Expose
    private String email;

    /**
     * num_login is the only primitive field. A missing key or a JSON null leaves it at 0, so a
     * zero cannot be told apart from an absent count.
     */
    @SerializedName("num_login")
    @Expose
    private int num_login;
    /**
     * Declared apart from the other bus fields but bound in the same way; field position has no
     * effect on Gson.
     */
    @SerializedName("bus_route_morning")
    @Expose
    private String bus_route_morning;
    @SerializedName("parents_name")
    @Expose
    private String parents_name;

    /**
     * username is a separate key from name and email; all three are read independently.
     */
    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getParents_name() {
        return parents_name;
    }

    public void setParents_name(String parents_name) {
        this.parents_name = parents_name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns 0 both when the server sent 0 and when it omitted the key.
     */
    public int getNum_login() {
        return num_login;
    }

    public void setNum_login(int num_login) {
        this.num_login = num_login;
    }

    public String getApp_user_id() {
        return app_user_id;
    }

    public void setApp_user_id(String app_user_id) {
        this.app_user_id = app_user_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the value of the JSON key "user_id".
     */
    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPermanent_address() {
        return permanent_address;
    }

    public void setPermanent_address(String permanent_address) {
        this.permanent_address = permanent_address;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getBus_stop() {
        return bus_stop;
    }

    public void setBus_stop(String bus_stop) {
        this.bus_stop = bus_stop;
    }

    public String getBus_route() {
        return bus_route;
    }

    public void setBus_route(String bus_route) {
        this.bus_route = bus_route;
    }

    public String getBus_route_evening() {
        return bus_route_evening;
    }

    public void setBus_route_evening(String bus_route_evening) {
        this.bus_route_evening = bus_route_evening;
    }

    /**
     * Returns the value of the JSON key "class".
     */
    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getClass_roll_no() {
        return class_roll_no;
    }

    public void setClass_roll_no(String class_roll_no) {
        this.class_roll_no = class_roll_no;
    }

    public String getResult_symbol_number() {
        return result_symbol_number;
    }

    public void setResult_symbol_number(String result_symbol_number) {
        this.result_symbol_number = result_symbol_number;
    }

    public String getSms_mobile_no() {
        return sms_mobile_no;
    }

    public void setSms_mobile_no(String sms_mobile_no) {
        this.sms_mobile_no = sms_mobile_no;
    }

    public String getOptional() {
        return optional;
    }

    public void setOptional(String optional) {
        this.optional = optional;
    }

    public String getAdmitted_date() {
        return admitted_date;
    }

    public void setAdmitted_date(String admitted_date) {
        this.admitted_date = admitted_date;
    }

    public String getAdmitted_year() {
        return admitted_year;
    }

    public void setAdmitted_year(String admitted_year) {
        this.admitted_year = admitted_year;
    }

    /**
     * Both date getters return the raw strings as parsed, with no formatting.
     */
    public String getDob_ad() {
        return dob_ad;
    }

    public void setDob_ad(String dob_ad) {
        this.dob_ad = dob_ad;
    }

    public String getDob_bs() {
        return dob_bs;
    }

    public void setDob_bs(String dob_bs) {
        this.dob_bs = dob_bs;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGuardian_name() {
        return guardian_name;
    }

    public void setGuardian_name(String guardian_name) {
        this.guardian_name = guardian_name;
    }

    public String getFather_name() {
        return father_name;
    }

    public void setFather_name(String father_name) {
        this.father_name = father_name;
    }

    public String getF_image() {
        return f_image;
    }

    public void setF_image(String f_image) {
        this.f_image = f_image;
    }

    public String getF_occupation() {
        return f_occupation;
    }

    public void setF_occupation(String f_occupation) {
        this.f_occupation = f_occupation;
    }

    public String getF_cell() {
        return f_cell;
    }

    public void setF_cell(String f_cell) {
        this.f_cell = f_cell;
    }

    public String getF_email() {
        return f_email;
    }

    public void setF_email(String f_email) {
        this.f_email = f_email;
    }

    public String getF_office() {
        return f_office;
    }

    public void setF_office(String f_office) {
        this.f_office = f_office;
    }

    public String getF_office_phone() {
        return f_office_phone;
    }

    public void setF_office_phone(String f_office_phone) {
        this.f_office_phone = f_office_phone;
    }

    public String getMother_name() {
        return mother_name;
    }

    public void setMother_name(String mother_name) {
        this.mother_name = mother_name;
    }

    public String getM_image() {
        return m_image;
    }

    public void setM_image(String m_image) {
        this.m_image = m_image;
    }

    public String getM_occupation() {
        return m_occupation;
    }

    public void setM_occupation(String m_occupation) {
        this.m_occupation = m_occupation;
    }

    public String getM_cell() {
        return m_cell;
    }

    public void setM_cell(String m_cell) {
        this.m_cell = m_cell;
    }

    public String getM_email() {
        return m_email;
    }

    public void setM_email(String m_email) {
        this.m_email = m_email;
    }

    public String getM_office() {
        return m_office;
    }

    public void setM_office(String m_office) {
        this.m_office = m_office;
    }

    public String getM_office_phone() {
        return m_office_phone;
    }

    public void setM_office_phone(String m_office_phone) {
        this.m_office_phone = m_office_phone;
    }

    public String getReligion() {
        return religion;
    }

    public void setReligion(String religion) {
        this.religion = religion;
    }

    public String getCast() {
        return cast;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public String getStudent_email() {
        return student_email;
    }

    public void setStudent_email(String student_email) {
        this.student_email = student_email;
    }

    public String getLunch() {
        return lunch;
    }

    public void setLunch(String lunch) {
        this.lunch = lunch;
    }

    public String getNonveg_veg() {
        return nonveg_veg;
    }

    public void setNonveg_veg(String nonveg_veg) {
        this.nonveg_veg = nonveg_veg;
    }

    public String getHot_lunch() {
        return hot_lunch;
    }

    public void setHot_lunch(String hot_lunch) {
        this.hot_lunch = hot_lunch;
    }

    public String getEnrollment_type() {
        return enrollment_type;
    }

    public void setEnrollment_type(String enrollment_type) {
        this.enrollment_type = enrollment_type;
    }

    public String getSchool_registration_no() {
        return school_registration_no;
    }

    public void setSchool_registration_no(String school_registration_no) {
        this.school_registration_no = school_registration_no;
    }

    /**
     * The SEE values come back as raw strings, for example "3.60" rather than a number.
     */
    public String getSee_symbol_no() {
        return see_symbol_no;
    }

    public void setSee_symbol_no(String see_symbol_no) {
        this.see_symbol_no = see_symbol_no;
    }

    public String getSee_gpa() {
        return see_gpa;
    }

    public void setSee_gpa(String see_gpa) {
        this.see_gpa = see_gpa;
    }

    public String getSee_grade() {
        return see_grade;
    }

    public void setSee_grade(String see_grade) {
        this.see_grade = see_grade;
    }

    public String getCitizenship() {
        return citizenship;
    }

    public void setCitizenship(String citizenship) {
        this.citizenship = citizenship;
    }

    public String getBus_route_morning() {
        return bus_route_morning;
    }

    public void setBus_route_morning(String bus_route_morning) {
        this.bus_route_morning = bus_route_morning;
    }

    /**
     * These accessors appear before their fields are declared, which Java allows for instance
     * fields.
     */
    public String getPublic_key() {
        return public_key;
    }

    public void setPublic_key(String public_key) {
        this.public_key = public_key;
    }

    public String getAccount_key() {
        return account_key;
    }

    public void setAccount_key(String account_key) {
        this.account_key = account_key;
    }

    public String getResult_type() {
        return result_type;
    }

    public void setResult_type(String result_type) {
        this.result_type = result_type;
    }

    /**
     * public_key, account_key and result_type carry the same annotations as the fields above, so
     * Gson binds them the same way despite being declared last.
     */
    @SerializedName("public_key")
    @Expose
    private String public_key;

    @SerializedName("account_key")
    @Expose
    private String account_key;

    /**
     * result_type is a String held as parsed; nothing in this class checks it against a fixed set
     * of values.
     */
    @SerializedName("result_type")
    @Expose
    private String result_type;

}
