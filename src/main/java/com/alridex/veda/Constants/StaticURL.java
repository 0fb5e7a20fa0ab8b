/*
 * Holds the addresses the app talks to as string constants, with no methods or state. A few
 * entries are complete URLs with their own host, while most are relative paths with no scheme or
 * host. baseUrl ends in a slash and the relative paths begin without one, so joining the two gives
 * a single separator, as submitAnswerMCQ and submitAssignment_V2 do where they are declared. The
 * relative paths sit under a few prefixes such as json/, userControlJson/, mobileUser/ and
 * entrance/json/. Some end in a slash, so anything appended after them becomes a further path
 * segment.
 */
package com.alridex.veda.Constants;

/**
 * Every field is public, static, final and set from literals or from other constants here, so each
 * is a compile-time constant that Java inlines into any class reading it; a changed value needs
 * those readers rebuilt too.
 */
public class StaticURL {

    //BaseURL
    public static final String baseUrl = "https://www.campus-portal.example/school/";
    /**
     * baseUrl is this same address plus school/, so the two must be changed together if the host
     * moves.
     */
    public static final String alriDexURL = "https://www.campus-portal.example/";
    public static final String vedaURL = "https://www.school-app.example/";

    //GPS_BUS_LOCATOR_URL
    public static final String GPS_BUS_LOCATIONS_URL = "https://203.0.113.10:82/BarcodeApp/apiTest.php?type=login";
    /**
     * These two share the host of the entry above but use the default port and a route_api_v2 path
     * instead of port 82.
     */
    public static final String GPS_BUS_LOCATIONS_URL_DEVICE_LIST = "https://203.0.113.10/route_api_v2/public/api/private/deviceList";
    public static final String GPS_BUS_LOCATIONS_URL_Login = "https://203.0.113.10/route_api_v2/public/api/private/login";
    /**
     * Ends in a slash, so a value appended to it becomes the last path segment.
     */
    public static final String ACCOUNT_URL = "https://account.campus-portal.example/api/v1/get_student_account_details/";

    /**
     * Its prefix repeats baseUrl as a literal instead of concatenating it, so editing baseUrl does
     * not move this one.
     */
    public static final String S3_FILE_UPLOAD_SIGNED_URL = "https://www.campus-portal.example/school/awsVeda/getSignedUrl";


    /**
     * Entries from here on have no host and need a root in front of them; most json/ paths end in
     * a slash but checkToUpdate, aboutAlridex and videos do not, so text appended to them lands
     * differently.
     */
    public static final String checkToUpdate = "json/checkToUpdate";
    public static final String homeURL = "json/home/";
    public static final String aboutAlridex = "json/aboutAlridex";
    public static final String timeLineV2 = "json/timelineV2/";
    public static final String events = "json/event_list/";
    public static final String blog = "json/blog_list/";
    public static final String staff = "json/staffList/";
    public static final String theme = "json/theme/";
    public static final String notification = "json/notification/";
    public static final String album = "json/album/";
    public static final String calendar = "json/calendarV2/";
    public static final String classRoutine = "json/classRoutine/";
    public static final String about = "json/about/";
    public static final String examRoutine = "json/examRoutine/";
    public static final String videos = "json/videos";
    public static final String downloadAssets = "json/downloads/";
    public static final String commonPush = "json/getAndroidRegId/";
    /**
     * notificationV2 and notificationV2Public both point at a notificationV3 resource, one under
     * userControlJson/ and one under json/; names and path versions differ, so trace calls by the
     * path string, not the field name.
     */
    public static final String notificationV2 = "userControlJson/notificationV3";
    public static final String calender_Setting = "json/calendarCategory/";
    /**
     * This nests restrictedVedaMobileFeatures under json/about/, while RETRICTION_MENU_LIST
     * reaches the same resource name directly under json/ with a trailing slash; they are distinct
     * paths.
     */
    public static final String restrictedMenu = "json/about/restrictedVedaMobileFeatures";
    public static final String RETRICTION_MENU_LIST = "json/restrictedVedaMobileFeatures/";
    public static final String busRoutes = "json/busRoutes/";
    public static final String notificationV2Public = "json/notificationV3";


    /**
     * No prefix at all, so it resolves directly under whichever root it is joined to.
     */
    public static final String pageVisit = "pageVisit";
    public static final String logIn = "mobileUser/logIn";
    public static final String logInCombined = "mobileUser/logInCombinedApp";
    public static final String logOut = "mobileUser/logOut";
    public static final String signUp = "mobileUser/signUp";
    public static final String homework = "json/homeworkV2";
    public static final String seenNotification = "userControlJson/seenUserNotification";
    public static final String meridianResult = "userControlJson/resultV2";
    public static final String resultInGrade = "userControlJson/resultInGrade";
    public static final String mprc = "userControlJson/mprcV2";
    public static final String appreciationListWithReply = "userControlJson/feedbackListWithReply";
    public static final String pats = "userControlJson/pats";
    public static final String complaintListWithReply = "userControlJson/complaintListWithReply";
    public static final String attendance = "userControlJson/attendance";
    public static final String changePassword = "userControlJson/changePassword";
    public static final String changePasswordFirst = "userControlJson/changePasswordFirst";
    public static final String feedbackSender = "userControlJson/feedback";
    public static final String signResult = "userControlJson/signResult";
    public static final String homework_today = "userControlJson/todaysHomeworkV2";
    public static final String getGpsLocation = "userControlJson/getGpsLocation";
    public static final String pdrFeedback = "userControlJson/pdrFeedback";
    public static final String pdrWithFeedback = "userControlJson/pdrWithFeedback";
    public static final String complainSender = "userControlJson/complain";
    public static final String onLineClass = "userControlJson/activeOnlineClass";
    public static final String getGpsDetails = "userControlJson/getBusGpsRoute";
    public static final String getGpsDetailsV2 = "userControlJson/getBusGpsRouteV2";
    public static final String resultXavier = "userControlJson/resultXavier";
    public static final String library = "userControlJson/libraryList";
    public static final String subjectListMCQ = "userControlJson/mcqSubjectList";
    public static final String chapterListMCQ = "userControlJson/chapterListV2";
    public static final String chapterQuestionMCQ = "userControlJson/chapterQuestion";
    public static final String reviewAnswerMCQ = "userControlJson/reviewAnswers";
    public static final String submitAnswerMCQ = baseUrl + "userControlJson/storeExamData";
    public static final String submitRetestAnswerMCQ = baseUrl + "userControlJson/storeRetestData";
    /**
     * The subjective answer endpoints, by contrast, are relative like the rest.
     */
    public static final String SubjectiveExamAnswerPost = "userControlJson/storeSubjectiveExamData";
    public static final String SubjectiveExamAnswerRetestPost = "userControlJson/storeSubjectiveRetestData";
    public static final String listReadingMaterials = "userControlJson/readingMaterials";
    public static final String subjectListReadingMaterials = "userControlJson/subjectList";
    public static final String replyMessage = "userControlJson/replyMessage";
    public static final String ONLINE_CLASS_ATTENDANCE = "userControlJson/autoAttendance";
    public static final String POST_DELETE_ASSIGNMENT_FILE = "userControlJson/deleteSubmittedImage";
    ////STUDENT CLUB
    public static final String STUDENT_CLUB_LIST = "userControlJson/getActiveStudentClubList";
    public static final String STUDENT_CLUB_DETAILS = "userControlJson/getStudentClubDetail";
    public static final String STUDENT_CLUB_MEMBERS = "userControlJson/getStudentClubMembers";
    public static final String STUDENT_CLUB_EVENTS = "userControlJson/getStudentClubEvents";
    public static final String STUDENT_CLUB_NOTIFICATION = "userControlJson/getStudentClubNotifications";
    public static final String STUDENT_CLUB_ADD_EVENTS = "userControlJson/createStudentClubEvents";
    public static final String subjectBaseAttendanceList = "userControlJson/subjectBasedAttendance";

    public static final String POST_SUCCESSFUL_PAYMENT = "userControlJson/postSuccessfulPayment";
    public static final String PAY_WITH_PAYMENTGATEWAY = "userControlJson/payWithPaymentGateway";
    public static final String POST_UPDATE_ASSIGNMENT_CAPTION = "userControlJson/updateSubmittedCaption";

    /**
     * Assignment paths mix forms: this one is relative with a trailing slash, submitAssignment_V2
     * is absolute through baseUrl, and submitAssignment is relative without one, so the joining
     * rule depends on the constant.
     */
    public static final String downloadableAssignmentList = "userControlJson/assignmentV2/";
    public static final String getAssignmentList = "userControlJson/assignmentV3";
    public static final String submitAssignment_V2 = baseUrl + "userControlJson/submitAssignmentV2";
    public static final String submitAssignment = "userControlJson/submitAssignment";
    public static final String submitedAssignmentList = "userControlJson/submittedAssignmentsListV2";

    public static final String getReplyList = "userControlJson/getReplyList";

    public static final String RECORD_LIST = "userControlJson/getRecentRecordsForStudents";

    //online_payment
    public static final String ACCOUNT_ENDPOINT = "billingApi/getStudentTransactionV2";
    public static final String ACCOUNT_URL_V2 = "https://campus-portal.example/school/billingApi/getStudentTransaction";
    public static final String INITIATE_E_PAYMENT = "userControlJson/initiateEPayment";
    public static final String NO_BILLING_TRANSACTION = "userControlJson/getTransaction";

    public static final String GET_EVALUATION_DATA = "userControlJson/getTeacherEvaluationData";
    public static final String SUBMIT_TEACHER_EVALUATION = "userControlJson/submitTeacherEvaluation";
    public static final String TEACHER_LIST = "userControlJson/getTeacherListForEvaluation";

    public static final String COURSE_PLAN_LIST = "userControlJson/coursePlanList";
    public static final String LESSON_PLAN_LIST = "userControlJson/lessonPlanList";
    public static final String DOCUMENTS = "userControlJson/documentList";

    /**
     * These three sit under setup/ and password_manager/ rather than userControlJson/.
     */
    public static final String VALIDATE_USER_NAME = "setup/disableUser/getStudentMobileNumber";
    public static final String FORGOT_PASSWORD_SEND_SMS = "password_manager/forgetPassword/submit";
    public static final String RESET_PASSWORD = "password_manager/forgetPassword/newPassword";

    //Entrance_Exam_
    public static final String ENTRANCE_EXAM_VALIDATE_USER = "entrance/json/verifyUser";
    public static final String ENTRANCE_EXAM_FETCH_QUESTION = "entrance/json/getQuestions";
    public static final String ENTRANCE_EXAM_SUBMIT_ANSWER = "entrance/json/storeAnswer";
    public static final String ENTRANCE_EXAM_SHOW_RESULT = "entrance/json/viewResult";

    public static final String MERIT_LIST = "userControlJson/getMeritOfStudent";

    //verify_access_pin
    public static final String VERIFY_ACCESS_PIN = "userControlJson/verifyAccessPin";
    public static final String ABSENT_NOTE_LIST = "userControlJson/absentNotesList";
    public static final String ADD_ABSENT_NOTE = "userControlJson/absentNotes";
    /**
     * The only entry on a host outside the school and GPS addresses above; it is a complete URL.
     */
    public final static String ISP_NAME = "https://ipinfo.io/org";
    public static final String WEEKLY_ANDROID_INFO = "userControlJson/storeNetworkInfo";


}
