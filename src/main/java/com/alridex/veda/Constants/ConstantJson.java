package com.alridex.veda.Constants;

/**
 * Has only this static field and no methods, so nothing here parses the text, and a malformed edit
 * shows up only where the string is read.
 */
public class ConstantJson {
    /**
     * Holds a fixed student profile layout as JSON text: an array of six objects, each pairing a
     * section title with the ordered list of field keys in that section. The sections run student
     * details, other details, emergency contact, father, mother and local guardian. The three
     * parent and guardian groups mirror the same twelve fields, written with father_, mother_ and
     * guardian_ or f_, m_ and g_ prefixes.
     */
    public static String studentProfileJson = "[\n" +
            "    {\n" +
            "    \"title\": \"student_detail\",\n" +
            "    \"value\": [\n" +
            "      \"name\",\n" +
            "      \"chinese_name\",\n" +
            "      \"class\",\n" +
            "      \"section\",\n" +
            "      \"class_section\",\n" +
            "      \"class_roll_no\",\n" +
            "      \"dob_ad\",\n" +
            "      \"birth_place\",\n" +
            "      \"gender\",\n" +
            "      \"school_id\",\n" +
            "      \"username\",\n" +
            "      \"phone\",\n" +
            "      \"sms_mobile_no\",\n" +
            "      \"student_email\",\n" +
            "      \"blood_group\",\n" +
            "      \"citizenship\",\n" +
            "      \"citizenship_status\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"other_detail\",\n" +
            "      \"value\": [\n" +
            "        \"admitted_date\",\n" +
            "        \"dob_ad\",\n" +
            "        \"address\",\n" +
            "        \"permanent_address\",\n" +
            "        \"sport_house\",\n" +
            "        \"race\",\n" +
            "        \"religion\",\n" +
            "        \"birth_certificate_no\",\n" +
            "        \"previous_school\",\n" +
            "        \"brunei_hims_no\",\n" +
            "        \"ic_no\",\n" +
            "        \"ic_type\",\n" +
            "        \"overseas_ic_no\",\n" +
            "        \"overseas_address\",\n" +
            "        \"passport_no\",\n" +
            "        \"passport_expiry_date\",\n" +
            "        \"withdraw_date\",\n" +
            "        \"additional_contact_numbers\",\n" +
            "        \"remarks\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"emergency_detail_info\",\n" +
            "      \"value\": [\n" +
            "        \"emergency_name\",\n" +
            "        \"emergency_cell\",\n" +
            "        \"emergency_relation\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"father_detail\",\n" +
            "      \"value\": [\n" +
            "        \"father_name\",\n" +
            "        \"father_cname\",\n" +
            "        \"f_cell\",\n" +
            "        \"f_email\",\n" +
            "        \"f_occupation\",\n" +
            "        \"f_office_phone\",\n" +
            "        \"f_ic_no\",\n" +
            "        \"f_ic_type\",\n" +
            "        \"f_overseas_ic_no\",\n" +
            "        \"f_passport_no\",\n" +
            "        \"f_race\",\n" +
            "        \"f_religion\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"mother_detail\",\n" +
            "      \"value\": [\n" +
            "        \"mother_name\",\n" +
            "        \"mother_cname\",\n" +
            "        \"m_cell\",\n" +
            "        \"m_email\",\n" +
            "        \"m_occupation\",\n" +
            "        \"m_office_phone\",\n" +
            "        \"m_ic_no\",\n" +
            "        \"m_ic_type\",\n" +
            "        \"m_overseas_ic_no\",\n" +
            "        \"m_passport_no\",\n" +
            "        \"m_race\",\n" +
            "        \"m_religion\"\n" +
            "      ]\n" +
            "    },\n" +
            "    {\n" +
            "      \"title\": \"local_guardian_detail\",\n" +
            "      \"value\": [\n" +
            "        \"guardian_name\",\n" +
            "        \"guardian_cname\",\n" +
            "        \"g_cell\",\n" +
            "        \"g_email\",\n" +
            "        \"g_occupation\",\n" +
            "        \"g_office_phone\",\n" +
            "        \"g_ic_no\",\n" +
            "        \"g_ic_type\",\n" +
            "        \"g_overseas_ic_no\",\n" +
            "        \"g_passport_no\",\n" +
            "        \"g_race\",\n" +
            "        \"g_religion\"\n" +
            "      ]\n" +
            "    }\n" +
            "  ]";
}
