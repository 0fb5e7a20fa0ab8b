/*
 * Names the keys under which the app stores settings and cached server responses in
 * SharedPreferences, and offers a one-time wipe of the default preference file. Only the string
 * values matter on the device: a field can be renamed freely, but changing a value leaves data
 * saved under the old key out of reach of the new one. The wipe relies on an extra "isCleared"
 * entry that none of these constants names.
 */
package com.alridex.veda.Constants;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.alridex.veda.Utilities.Utilities;

public class SharedPreferenceConstants {
    public static final String userName = "userName";
    public static final String pushNotificationId = "pushNotificationId";
    public static final String device = "device";
    public static final String pushNotificationUser = "pushNotificationUser";
    public static final String dateOfBirth = "dateOfBirth";
    /**
     * Field names and stored strings often differ in style, e.g. registrationId is
     * "registration_id" and attendanceResponse is "attendance", so trace stored data by the value
     * rather than the field name.
     */
    public static final String registrationId = "registration_id";
    public static final String loginResponse = "loginResponse";
    public static final String firstRun = "firstRun";
    public static final String loggedIn = "loggedIn";
    /**
     * The stored key starts with an underscore, so a lookup by "skip_change_password" would not
     * find it.
     */
    public static final String skipChangePassword = "_skip_change_password";
    public static final String app_user_id = "app_user_id";
    public static final String accountResponse = "account_response";
    public static final String NEPALI_DATE_CONVERTER = "nepaliDateConverter";
    public static final String mprcResponse = "mprcResponse";
    public static final String pdrResponse = "pdrResponse";
    public static final String patsResponse = "patsResponse";
    public static final String busRoutesResponse = "busRoutesResponse";
    public static final String publicKey = "publicKey";
    public static final String accountKey = "account_key";
    public static final String attendanceResponse = "attendance";
    public static final String classRoutineResponse = "classRoutineResponse";
    public static final String examRoutineResponse = "examRoutineResponse";
    public static final String calendarResponse = "calendarResponse";
    public static final String eventResponse = "eventResponse";
    public static final String libraryResponse = "library";
    public static final String galleryResponse = "galleryResponse";
    public static final String timelineResponse = "timelineResponse";
    public static final String notificationResponse = "notificationResponse";
    public static final String oldNotificationResponse = "oldNotificationResponse";
    public static final String notificationResponseCustom = "notificationResponseCustom";
    public static final String notificationResponseGeneral = "notificationResponseGeneral";
    public static final String appUpdateDate = "appUpdateDate";
    public static final String homeDataResponse = "homeDataResponse";
    public static final String resultType = "result_type";
    public static final String collegeName = "collegeName";
    public static final String collegeAddress = "collegeAddress";
    public static final String staffResponse = "staffResponse";
    public static final String aboutResponse = "aboutResponse";
    public static final String resultResponse = "result_response";
    public static final String CALENDAR_SETTING_RESPONSE = "calender_response_setting";
    public static final String CALENDAR_SETTING_LOCAL = "calendar_setting_local";
    public static final String DEFAULT_CALENDAR = "default_calendar_l";
    public static final String DEFAULT_DATE_FORMAT = "selectedDateFormat";
    public static final String selectedLanguage = "selectedLanguage";
    public static final String singlePaymentGatewayName = "singlePaymentGatewayName";
    public static final String studentDetails = "studentDetails";
    public static final String timelineSettings = "timelineSettings";
    public static final String assetsToDownload = "assetsToDownload";
    public static final String timelineHomework = "timelineHomework";
    public static final String downloadedSet = "downloadedSet";
    public static final String downloadedAssignments = "downloadedAssignments";
    public static final String logo = "logo";
    public static final String splashPath = "splashPath";
    public static final String attendanceNote = "attendanceNote";
    public static final String signResult = "signResult";
    public static final String assignment = "assignment";
    public static final String CLASS = "class";
    public static final String app_id = "app_id";
    public static final String section = "section";
    public static final String roll = "roll";
    public static final String name = "name";
    public static final String activeExamID = "activeExamID";
    public static final String hasResult = "hasResult";
    public static final String sectionList = "sectionList";
    public static final String studentId = "studentId";
    public static final String studentList = "studentList";
    public static final String busLocationsList = "busLocationsList";

    public static final String logoutStatus = "logoutStatus";
    /**
     * Morning and evening route and match ids use separate keys, so saving one period's value
     * never overwrites the other's.
     */
    public static final String GPS_BUS_ROUTE_MORNING = "gps_route_id_morning";
    public static final String GPS_BUS_ROUTE_EVENING = "gps_route_id_evening";
    public static final String GPS_MATCH_ID_MORNING = "gps_match_id_morning";
    public static final String GPS_MATCH_ID_EVENING = "gps_match_id_evening";

    public static final String BADGE_COUNT = "badge_count";

    public static final String numLogin = "numLogin";

    public static final String checkForStudentUpdate = "checkForStudentUpdate";
    public static final String studentProfile = "studentProfile";
    public static final String themeResponse = "themeResponse";
    public static final String primaryColor = "primaryColor";
    public static final String backgroundColor = "backgroundColor";
    public static final String hasUnreadNotification = "unreadNotification";
    public static final String PAYMENT_OPTION_SHOW = "payOptionControlFromRestrictMenu";
    public static final String studentProfileDetail = "studentProfileDetail";
    public static final String payWithPaymentGatewayResponse = "payWithPaymentGatewayResponse";
    /**
     * These three are static but not final, so code can reassign the key string at runtime, after
     * which reads and writes through the field use the new name.
     */
    public static String aboutAlridex = "aboutAlridex";
    public static String appreciation = "appreciation";
    public static String complaint = "complaint";
    public static final String complaintFrom = "complaintFrom";

    public static final String paymentGatewayList = "paymentGatewayList";
    public static final String UnreadNotificationCount = "unreadNotificationCount";
    public static final String deviceInfoISP = "deviceInfoISP";

    public static final String hasMultiplePaymentGateway = "hasMultiplePaymentGateway";
    public static final String SHOW_PAYMENT_OPTION_TIMELINE = "showpaymentoption";
    //payment sdk flags
    public static final String ESewaSdkEnable = "esewa_sdk";
    /**
     * Each gateway SDK has its own enable key, so eSewa, IME Pay and Khalti can be switched on or
     * off independently.
     */
    public static final String ImePaySdkEnable = "ime_pay_sdk";
    public static final String KhaltiSdkEnable = "khalti_sdk";

    public static final String newPushNotification = "newPushNotification";
    public static final String checkPaymentGatewayApiCallDate = "checkGatewayDate";

    //stud Profile
    public static final String dob = "dob";
    public static final String studentImage = "studentImage";

    public static final String RESTRICTED_MENU_LIST = "restrictedmenulist";

    public static final String USER_LOGIN_VALID_LAST_DATE = "valid_till";

    public static final String gpsUserId = "gps_user_id";
    public static final String gpsUserKey = "gps__user_key";

    /**
     * Wipes every entry of the default preference file once, then writes the boolean "isCleared",
     * so later calls only log. The flag lasts until the file is emptied by other means, such as
     * clearing app data.
     */
    public static void cleaAllData(Context context) {
        // Tests only whether the key is present, not its value, so even a stored false counts as
        // already cleared.
        if (!PreferenceManager.getDefaultSharedPreferences(context).contains("isCleared")) {
            Utilities.showDebug("Data", "Cleared");
            // clear() drops every key in the default file, whichever constant it was saved under.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().clear().apply();
            // The flag is written in a separate edit after the clear. apply() updates the
            // in-memory values at once and saves to disk in the background, so a check made right
            // after this call already sees the flag.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean("isCleared", true).apply();
        } else {
            // Reached on every call after the first; no preference is modified.
            Utilities.showDebug("Data", "Not Cleared");
        }
    }
}
