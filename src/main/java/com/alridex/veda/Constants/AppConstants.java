/*
 * Holds app-wide values: a permission request code, a YouTube API key, storage paths built from
 * the package name, alarm keys and an app id.
 */
package com.alridex.veda.Constants;

import com.alridex.veda.helper.AppController;

public class AppConstants {

    public static final int MY_PERMISSIONS_REQUEST_ACCOUNTS = 83;
    public static String DEVELOPER_KEY = "YOUR_YOUTUBE_API_KEY"; //YouTube API Key
    /**
     * Computed once at class initialisation, so AppController.getInstance() must already work by
     * then; package a.b gives "/a.b/.temp/".
     */
    public static final String TEMP_FILES_PATH = "/" + AppController.getInstance().getPackageName() + "/.temp/";
    public static final String DOWNLOADED_ASSIGNMENTS_FILES_PATH = "/" + AppController.getInstance().getPackageName() + "/Downloads/Assignments";
    public static final String DOWNLOADED_DOCUMENTS_FILES_PATH = "/" + AppController.getInstance().getPackageName() + "/Downloads/Documents";
    public static final String ALARM_DATA = "alarm_data";
    public static final String NO_OF_DAYS = "no_of_days";
    public static final String WEEK_START_INDEX = "week_start_index";

    public static String appId = "202";
}
