/*
 * Gathers app-wide helpers: a device and network report that is collected locally and uploaded
 * about once a week, conversions between the server's date and time strings and display strings,
 * per-user timeline settings kept as JSON in SharedPreferences, date and time picker dialogs, and
 * styled toasts. Network reporting runs getNetworkInfo, then storeAndroidDataForServer. For Wi-Fi
 * that second call comes later, from getISPName's response. Each stored record goes into the
 * "deviceInfoISP" JSON, and sendWeeklyAndroidInfo then uploads it once its first-record timestamp
 * is seven or more days old. The static userName, filled by the constructor, suffixes every
 * timeline key, so an instance must be built before the static timeline helpers are used. The date
 * pickers convert between the "d MMM, y" text shown in a view and "yyyy-MM-dd" values handed to
 * listeners.
 */
package com.alridex.veda.Utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.MyApplication;
import com.alridex.veda.interfaces.DateSelectedListener;
import com.alridex.veda.model.TimelineHomeworkModel;
import com.alridex.veda.model.TimelineSettingModel;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;
import com.solidfire.gson.Gson;
import com.solidfire.gson.GsonBuilder;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class Utilities {

    /**
     * Morning window default in "H:mm" form, split on ':' by getFirstSplitText and
     * getSecondSplitText; saveDefaultTimelineSetting copies it into every default entry.
     */
    public static String DEFAULT_TIME_MORNING_FROM = "7:00";
    public static String DEFAULT_TIME_MORNING_TO = "10:00";

    /**
     * Evening window default, also "H:mm" (24-hour), so 14:00 to 18:00 is compared against
     * Calendar.HOUR_OF_DAY in showBusRouteInTimeline.
     */
    public static String DEFAULT_TIME_EVENING_FROM = "14:00";
    public static String DEFAULT_TIME_EVENING_TO = "18:00";

    private Map<String, String> nepaliToEnglishMonth = new LinkedHashMap<>();
    /**
     * Static and shared by every instance: each constructor overwrites it with the stored
     * "userName", and the timeline helpers append it to the "timelineSettings" and
     * "timelineHomework" keys, so the last constructed instance decides whose settings are read.
     */
    public static String userName;
    /**
     * Used for system services, dialer intents and, in checkIsTablet, cast to Activity, so the
     * device-report path needs an Activity context.
     */
    private Context mContext;
    private String selectedLanguage;
    /**
     * Default preferences holding "deviceInfoISP", "app_user_id", "publicKey" and
     * "checkGatewayDate".
     */
    SharedPreferences preferences;

    /**
     * Reads the user name, and the language when "selectedLanguage" is stored; otherwise the
     * language becomes "en".
     */
    public Utilities(Context context) {
        this.mContext = context;

        // This local shadows the field; the field itself is assigned at the end of the
        // constructor.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getAppContext());
        userName = preferences.getString("userName", "");
        if (preferences.contains("selectedLanguage")) {
            selectedLanguage = preferences.getString("selectedLanguage", "");
        } else {
            selectedLanguage = "en";
        }
        this.preferences = PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance().getAppContext());
    }

    /**
     * Both bounds are inclusive: Math.random() lies in [0, 1), so scaling by (max - min + 1) and
     * truncating gives 0..max-min. For min 3, max 5 the product is in [0, 3), truncates to 0, 1 or
     * 2, and adds up to 3, 4 or 5.
     */
    public static int getRandomNumberInRange(int min, int max) {

        if (min >= max) {
            throw new IllegalArgumentException("max must be greater than min");
        }

        return (int) (Math.random() * ((max - min) + 1)) + min;
    }

    /**
     * Stops at the first permission that is not granted; an empty array passes the loop untouched
     * and returns true.
     */
    public static boolean checkPermissions(Context context, String[] permissionList) {
        for (String permission : permissionList) {
            int result = ActivityCompat.checkSelfPermission(context, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * A null activity is reported as not finishing, so callers must still null-check before
     * touching it.
     */
    public static boolean isActivityFinishing(Activity activity) {
        if (activity == null) {
            return false;
        }
        return activity.isFinishing();
    }

    /**
     * Returns the extension with its leading dot, taken from the last '.' anywhere in the URI
     * string; with no dot, lastIndexOf gives -1 and substring(-1) throws
     * StringIndexOutOfBoundsException.
     */
    public static String checkFileType(Uri uri) {
        String uriString = uri.toString();
        return uriString.substring(uriString.lastIndexOf("."));
    }

    /**
     * Same rule as checkFileType for a plain path string: a name ending "photo.jpg" gives ".jpg",
     * and a string with no dot throws.
     */
    public static String checkFileTypeSource(String path) {
        return path.substring(path.lastIndexOf("."));
    }

    /**
     * Cancelable dialog: tapping outside or back just closes it, and only Ok opens the app's
     * settings page.
     */
    public static void openPermissionAlert(Context context, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openFileSettingForPermission(context);
            }
        });

        builder.create().show();
    }

    /**
     * The "package:" URI scoped to this app's package makes the settings screen open on this app's
     * details page rather than the app list.
     */
    public static void openFileSettingForPermission(Context context) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(i);
    }

    /**
     * Counts the device as online when any network interface reports CONNECTED; it does not test
     * whether a server can actually be reached.
     */
    public boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance().getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info[] = cm.getAllNetworkInfo();
            if (info != null) {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns a label for the active connection and records it as a side effect: mobile types are
     * stored at once with an empty ISP, while Wi-Fi storage is delayed until getISPName's request
     * answers. Offline devices and connection types other than Wi-Fi or mobile return "" and store
     * nothing.
     */
    public String getNetworkInfo() {
        if (hasInternetConnection()) {
            ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
                // The returned "Wifi" does not wait for this request; the record for this
                // connection is only written if and when the lookup responds.
                getISPName("Wifi");
                return "Wifi";
            } else if (cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                // requireNonNull throws NullPointerException when no telephony service exists,
                // instead of letting the call fail later.
                int networkType = Objects.requireNonNull((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();

                // Maps the radio type to a generation label; any type not listed, including newer
                // or unknown ones, is stored and returned as "unknown mobile data".
                switch (networkType) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        storeAndroidDataForServer("", "5G");
                        return "5G";

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        storeAndroidDataForServer("", "4G");
                        return "4G";

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        storeAndroidDataForServer("", "2G");
                        return "2G";

                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        storeAndroidDataForServer("", "3G");
                        return "3G";
                    default:
                        storeAndroidDataForServer("", "unknown mobile data");
                        return "unknown mobile data";
                }
            }
        }
        return "";
    }

    /**
     * Looks up the organisation name for the public IP and stores it with the connection type. A
     * failed request is silently dropped, so no record is written for that Wi-Fi check.
     */
    public void getISPName(final String connType) {
        StringRequest request = new StringRequest(Request.Method.GET, "https://ipinfo.io/org",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Keeps everything after the first space: a reply of "AS1234 Some Net"
                            // becomes "Some Net". With no space, indexOf gives -1, so +1 is 0 and
                            // the whole reply is kept.
                            response = response.substring(response.indexOf(" ") + 1);
                            storeAndroidDataForServer(response, connType);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }) {

            // Sends no extra headers and no form parameters; the request is a plain GET.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // 5000 ms first timeout, one retry, backoff multiplier 2.0, keeping a slow lookup from
        // holding the queue.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0f));
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Formats the Wi-Fi interface's IPv4 address as dotted text and also shows it in a short toast
     * on every call.
     */
    public String getIpAddress() {
        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);

        String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
        Toast.makeText(AppController.getInstance().getApplicationContext(), "ip address is" + ip, Toast.LENGTH_SHORT).show();
        return ip;
    }

    /**
     * Only a mobile connection yields an operator name; any exception while reading the active
     * network, such as none existing, is printed and turned into "".
     */
    public String getCarrierName() {
        try {
            if (((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_MOBILE) {
                return ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return "";
    }

    /**
     * Appends a record to the stored report, creating the report if needed, and then checks
     * whether the weekly upload is due. Each call therefore both writes and possibly uploads.
     */
    public void storeAndroidDataForServer(String ispName, String connType) {
        SharedPreferences.Editor editor = preferences.edit();

        if (preferences.contains("deviceInfoISP")) {
            String deviceInfoGSON = preferences.getString("deviceInfoISP", "");
            Log.e("before update", deviceInfoGSON);
            //update the array obj
            updateInfoData("update", deviceInfoGSON, editor, ispName, connType);

            Log.e("after update", deviceInfoGSON);
        } else {
            Log.e("no until now", "sdsd");
            // First record since the key was last removed: a new object is created and stamped
            // with the current time, which starts the seven-day window.
            updateInfoData("new", "", editor, ispName, connType);
        }

        sendWeeklyAndroidInfo();
    }

    /**
     * Uploads the stored "data" array when seven or more whole days separate the stored
     * "dateandtime" from now. Example: a stamp 7 days and 3 hours old gives 615,600,000 ms,
     * divided by 86,400,000 is 7, so the upload starts; 6 days 23 hours truncates to 6 and nothing
     * is sent.
     */
    public void sendWeeklyAndroidInfo() {
        if (preferences.contains("deviceInfoISP")) {
            String deviceInfoGSON = preferences.getString("deviceInfoISP", "");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(deviceInfoGSON);
                //check date compare
                String prevDate = jsonObject.getString("dateandtime");
                String currDate = setCurrentDate();

                // Same pattern as setCurrentDate(), which both produced the stored stamp and
                // supplies the current one.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curr_date = null, old_date = null;

                try {
                    old_date = format.parse(prevDate);
                    curr_date = format.parse(currDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Math.abs makes a stamp later than the device clock count too, so a clock moved
                // back by a week also triggers the upload.
                long diff = Math.abs(old_date.getTime() - curr_date.getTime());
                String dateDiff = Long.toString(diff / (24 * 60 * 60 * 1000));


                // "dateandtime" is written only when the report object is created, so later
                // records do not move the window; the window restarts only after a successful
                // upload removes the key.
                if (Integer.parseInt(dateDiff) >= 7) {
                    new SendDataToServerBackground(jsonObject.getJSONArray("data")).execute();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With option "update" the stored JSON is parsed and extended; any other option starts a new
     * object with a fresh "dateandtime". Either way exactly one record is appended and the whole
     * object is written back. A JSONException is printed and nothing is saved.
     */
    public void updateInfoData(String option, String deviceInfoGSON, SharedPreferences.Editor editor, String ispName, String connType) {
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            if (option.equalsIgnoreCase("update")) {
                jsonObject = new JSONObject(deviceInfoGSON);
            } else {
                jsonObject = new JSONObject();
                jsonObject.put("dateandtime", setCurrentDate());
            }
            // An "update" on stored JSON that lacks "data" starts an empty array instead of
            // failing.
            if (option.equalsIgnoreCase("update")) {
                if (jsonObject.has("data")) {
                    jsonArray = jsonObject.getJSONArray("data");
                } else {
                    jsonArray = new JSONArray();
                }
            } else {
                jsonArray = new JSONArray();
            }

            JSONObject record = new JSONObject();
            record.put("connectionType", connType);
            // Wi-Fi records carry the ISP from getISPName and an empty carrier; every other type
            // gets an empty ISP and the current operator name.
            if (connType.equalsIgnoreCase("Wifi")) {
                record.put("iSP", ispName);
                record.put("carrierName", "");
            } else {
                record.put("iSP", "");
                record.put("carrierName", getCarrierName());
            }

            // checkIsTablet casts mContext to Activity, so a non-Activity context throws
            // ClassCastException here; the JSONException handler does not catch it.
            if (checkIsTablet()) {
                record.put("device", "Tablet " + Build.MANUFACTURER + " " + Build.MODEL);
            } else {
                record.put("device", "Mobile " + Build.MANUFACTURER + " " + Build.MODEL);
            }
            // The API level as an integer.
            record.put("deviceOS", Build.VERSION.SDK_INT);
            record.put("time", Utilities.setCurrentTime());
            // Records only grow here; they leave storage only when the upload succeeds and the
            // whole key is removed.
            jsonArray.put(record);

            jsonObject.put("data", jsonArray);

            //store to shared preference
            editor.putString("deviceInfoISP", jsonObject.toString());
            editor.apply();
            Log.e("after inside function", deviceInfoGSON);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner, not static, class so it can read the outer instance's preferences. doInBackground
     * only enqueues a Retrofit call, and enqueue returns at once, so the task ends before the
     * server answers and all result handling happens in the callback.
     */
    public class SendDataToServerBackground extends AsyncTask<String, Void, Void> {
        public JSONArray data;

        public SendDataToServerBackground(JSONArray data) {
            this.data = data;
        }

        @Override
        protected Void doInBackground(String... params) {

            // Fetching user id and public key from shared preferences
            String user = preferences.getString("app_user_id", "");
            // Sent with the stored "app_user_id" and "publicKey"; a missing value is sent as "".
            String client_id = AppConstants.appId;
            String public_key = preferences.getString("publicKey", "");
            // The records go to the server as one JSON array string next to the client and user
            // identifiers.
            ApiClient.getClient().create(RetrofitApiService.class).sendWeeklyAndroidInfo(public_key, "https://school.example/school/userControlJson/storeNetworkInfo", client_id, user, data.toString()).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {

                    Log.e("resp info", new Gson().toJson(response.body()));
                    try {
                        // The untyped body is turned back into JSON text so its "status" and
                        // "message" fields can be read with org.json.
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(response.body()));
                        if (jsonObject.has("status")) {
                            // Success only when status equals the String "true"; the stored report
                            // is then removed so the next store starts a new object and a new
                            // seven-day window. Any other status keeps the records for a later
                            // attempt.
                            if (jsonObject.get("status").equals("true")) {
                                //succssfull
                                //delete the shared pref
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.remove("deviceInfoISP");
                                editor.apply();
                                CustomToast.show(jsonObject.getString("message"), CustomToast.SUCCESS);
                            } else {
                                CustomToast.show(jsonObject.getString("message"), CustomToast.WARNING);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // Both kinds of failure are only logged; every failure shows the same
                    // network-error toast, and the stored records stay for a later attempt.
                    if (t instanceof HttpException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    if (t instanceof IOException) {
                        Log.d("Response", t.getLocalizedMessage());
                    }
                    CustomToast.networkErrorToast();
                }
            });

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Treats a screen as a tablet when its physical diagonal is at least 7 inches, from pixels
     * divided by dots per inch. Example: 1200x1920 at 240 dpi is 5 by 8 inches, diagonal about
     * 9.43, a tablet; 1080x2340 at 400 dpi is 2.7 by 5.85, diagonal about 6.44, a phone.
     */
    private boolean checkIsTablet() {
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        float widthInches = metrics.widthPixels / metrics.xdpi;
        float heightInches = metrics.heightPixels / metrics.ydpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        return diagonalInches >= 7;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user must still press call.
     */
    public void callPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        mContext.startActivity(intent);
    }

    /**
     * Turns a GMT "yyyy-MM-dd HH:mm:ss" stamp into a rough "... ago" label. Future times and
     * unparseable or null input return "". Formatting in the device zone and parsing back with the
     * same zone gives the same instant, now in local terms.
     */
    public static String duration(String serverTime) {
        String displayTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date = format.parse(serverTime);

            //converting utc to local date
            format.setTimeZone(TimeZone.getDefault());
            Date localDate = format.parse(format.format(date));

            Date today = new Date();

            //time difference in milliseconds
            long difference = today.getTime() - localDate.getTime();

            // Each unit is truncated from the one below: 3 hours 20 minutes is 12,000 s, 200
            // minutes, 3 hours and 0 days, so the label is "3 hour ago".
            long second = difference / 1000;
            long minute = second / 60;
            long hour = minute / 60;
            long day = hour / 24;

            if (localDate.before(today)) {
                // Comparing with "0" just asks whether the day count is non-zero; the largest
                // non-zero unit wins.
                if (!String.valueOf(day).equals("0")) {
                    displayTime = day + " days ago";
                    // Beyond 30 days the count becomes whole 30-day months: 45 days gives 1, so "1
                    // month ago", while exactly 30 days stays "30 days ago".
                    if (day>30){
                        long month= day/30;
                        displayTime = month+ " month ago";

                    }
                }else if (!String.valueOf(hour).equals("0")) {
                    displayTime = hour + " hour ago";
                } else if (!String.valueOf(minute).equals("0")) {
                    displayTime = minute + " minute ago";
                }else  {
                    displayTime = second + " second ago";
                }
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return displayTime;
    }

    /**
     * Parses "yyyy-MM-dd hh:mm:ss" and shows the date as "dd MMM, yyyy"; the time part only has to
     * parse. A parse failure returns "".
     */
    public String getDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        StringBuffer stringBuffer = new StringBuffer();
        Date date;
        try {
            date = dateFormat.parse(dateString);
            String desiredDate = (String) DateFormat.format("dd", date);
            String desiredMonth = (String) DateFormat.format("MMM", date);
            String desiredYear = (String) DateFormat.format("yyyy", date);
            stringBuffer.append(desiredDate).append(" ").append(desiredMonth).append(", ").append(desiredYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(stringBuffer);
    }

    /**
     * Year of a "yyyy-MM-dd" date, or "" when it does not parse.
     */
    public String getYear(String dateString) {
        String date = "";
        SimpleDateFormat desiredDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            date = (String) DateFormat.format("yyyy", desiredDate.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Year of a "dd/MM/yyyy" date, or "" when it does not parse.
     */
    public String getYear2(String dateString) {
        String date = "";
        SimpleDateFormat desiredDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            date = (String) DateFormat.format("yyyy", desiredDate.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Full English month name of a "dd/MM/yyyy" date, or "" when it does not parse.
     */
    public String getMonth2(String dateString) {
        String date = "";
        SimpleDateFormat desiredDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        try {
            date = (String) DateFormat.format("MMMM", desiredDate.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * "MMMM yyyy" text from a "dd/MM/yyyy" date, built from the same parsed Date; "" when it does
     * not parse.
     */
    public String getMonthAndYear(String dateString) {
        StringBuffer date = new StringBuffer();
        SimpleDateFormat desiredDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);

        try {
            Date datetime = desiredDate.parse(dateString);
            String desiredYear = (String) DateFormat.format("yyyy", datetime);
            String desiredMonth = (String) DateFormat.format("MMMM", datetime);

            date.append(desiredMonth).append(" ").append(desiredYear);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.toString();
    }

    /**
     * Two-digit day, two spaces, short month from a "yyyy-MM-dd" date; "" when it does not parse.
     */
    public String getDayAndMonth(String dateString) {
        StringBuffer stringBuffer = new StringBuffer();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateString);
            String desiredDate = (String) DateFormat.format("dd", date);
            String desiredMonth = (String) DateFormat.format("MMM", date);
            stringBuffer.append(desiredDate).append("  ").append(desiredMonth);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(stringBuffer);
    }

    /**
     * Reads a UTC stamp and returns "MMM dd", a line break, then the device-local "hh:mm a" time,
     * so one string fills two display lines. A parse failure returns "".
     */
    public String getDayAndMonth2(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // Without UTC here the stamp would be taken as device time and the shown clock time would
        // move by the device's zone offset.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuffer stringBuffer = new StringBuffer();
        Date date = null;

        try {
            date = dateFormat.parse(dateString);
            String desiredDate = (String) DateFormat.format("dd", date);
            String desiredMonth = (String) DateFormat.format("MMM", date);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.UK);
            format.setTimeZone(TimeZone.getDefault());
            String desiredTime = format.format(date);

            stringBuffer.append(desiredMonth).append(" ").append(desiredDate).append(System.getProperty("line.separator")).append(desiredTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(stringBuffer);
    }

    /**
     * Two-digit day of a "yyyy-MM-dd" date; a single space comes back when parsing fails, so
     * callers get a blank cell rather than "".
     */
    public String getDayInt(String dateString) {
        String desiredDate = " ";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateString);
            desiredDate = (String) DateFormat.format("dd", date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDate;
    }

    /**
     * Short weekday name of a "yyyy-MM-dd" date, or a single space on failure.
     */
    public String getDayString(String dateString) {
        String desiredDayString = " ";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateString);
            desiredDayString = (String) DateFormat.format("EEE", date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredDayString;
    }

    /**
     * Full month name of a "yyyy-MM-dd" date, or a single space on failure.
     */
    public String getMonth(String dateString) {
        String desiredMonth = " ";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(dateString);
            desiredMonth = (String) DateFormat.format("MMMM", date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredMonth;
    }

    /**
     * Joda parses the string as an ISO date, the two-digit month "01".."12" becomes 1..12, and
     * digit - 1 indexes the English names. Text Joda cannot parse throws IllegalArgumentException
     * instead of returning a value.
     */
    public String getMonthDate(String date) {
        String monthNames[] = {"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        DateTime dateTime = new DateTime(date);
        String month = dateTime.toString("MM");
        int digit = Integer.parseInt(month);
        return monthNames[digit - 1];
    }

    /**
     * Drops the first ten characters, the "yyyy-MM-dd" part, and reads the rest as a 0-11 hour
     * clock time with AM/PM, rewriting it in the same pattern. Returns null on a parse failure,
     * and a string shorter than ten characters throws.
     */
    public String getTime(String timeString) {
        String desiredTime = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("KK:mm aa", Locale.ENGLISH);
        try {
            Date date = dateFormat.parse(timeString.substring(10));  /*sub string for removing date from date and time as we have separate date*/
            desiredTime = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desiredTime;
    }

    /**
     * Turns the display form "EEE, dd MMM yyyy" back into "yyyy-MM-dd" for the server; null when
     * the text does not match.
     */
    public String convertDate(String date) {
        String outputDate = null;
        SimpleDateFormat displaySdf = new SimpleDateFormat("EEE, dd MMM yyyy", Locale.ENGLISH);
        SimpleDateFormat dataBaseSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(displaySdf.parse(date));
            outputDate = dataBaseSdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Same conversion for the "EEE, MMM dd, yyyy" order, with month before day; null when it does
     * not match.
     */
    public String convertAbsentNoteDate(String date) {
        String outputDate = null;
        SimpleDateFormat displaySdf = new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.ENGLISH);//absent note week format
        SimpleDateFormat dataBaseSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(displaySdf.parse(date));
            outputDate = dataBaseSdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Reorders "dd/MM/yyyy" into "yyyy-MM-dd"; null when it does not match.
     */
    public String convertDate2(String date) {
        String outputDate = null;
        SimpleDateFormat displaySdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        SimpleDateFormat dataBaseSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(displaySdf.parse(date));
            outputDate = dataBaseSdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Epoch milliseconds of 06:00 device time on the given "yyyy-MM-dd" day, or 0 when the date
     * does not parse. The " AM" suffix is ignored because parse stops once the "yyyy-MM-dd hh:mm"
     * pattern is satisfied, which is harmless for 06.
     */
    public long getMillisecond(String date) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd hh:mm", Locale.ENGLISH);
        long milliSecond = 0;
        try {
            String desiredDate = displayFormat.format(displayFormat.parse(date));
            StringBuffer sb = new StringBuffer();
            String desiredTime = "06:00 AM";
            sb.append(desiredDate).append(" ").append(desiredTime);
            milliSecond = formatTime.parse(String.valueOf(sb)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return milliSecond;
    }

    /**
     * "yyyy-MM-dd" to "dd MMM, yyyy"; null on failure.
     */
    public String getBlogDate(String date) {
        String blogDate = null;
        SimpleDateFormat databaseSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        SimpleDateFormat displaySdf = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
        try {
            blogDate = displaySdf.format(databaseSdf.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return blogDate;
    }

    /**
     * Strict parsing rejects out-of-range fields such as month 13 or a 30th of February that a
     * lenient parser would roll forward; surrounding whitespace is trimmed first.
     */
    public boolean isValidDate(String inDate) {
        int flag = 1;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        dateFormat.setLenient(false);

        try {
            dateFormat.parse(inDate.trim());
        } catch (ParseException pe) {
            flag = 0;
        }
        return flag != 0;
    }

    /**
     * Reads a 24-hour GMT stamp and writes "dd MMM yyyy hh:mm" in the device zone. The output has
     * no AM/PM marker, so morning and evening look the same. Failures return "".
     */
    public static String convertTime(String time) {
        String convertedTime = "";
        try {
            // Convert GMT time to local time
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            convertedTime = format.format(format.parse(time));
            Date date = format.parse(convertedTime);
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy hh:mm", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getDefault());
            convertedTime = format1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * The input is taken at the fixed GMT+5:45 offset and the output format, having no zone set,
     * uses the device zone. Example: "10:00:00" at +5:45 shown on a UTC device becomes 04:15 AM.
     */
    public static String convertIntoDateAndTime(String newDate) {
        String displayTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
            Date date = format.parse(newDate);
            format = new SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault());
            displayTime = format.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayTime;
    }

    /**
     * Parse and format both use the device zone, so the day never shifts; only "dd MMM" is kept.
     */
    public static String convertIntoDate(String newDate) {
        String displayTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(newDate);
            format = new SimpleDateFormat("dd MMM", Locale.getDefault());
            displayTime = format.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayTime;
    }

    /**
     * Drops the time from a "yyyy-MM-dd HH:mm:ss" stamp; same zone on both sides so the date is
     * unchanged, and "" on failure.
     */
    public static String excludeTime(String newDate) {
        String displayTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = format.parse(newDate);
            format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            displayTime = format.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return displayTime;
    }


    /**
     * Reads the date as midnight GMT and re-expresses it in the device zone before formatting, so
     * west of GMT the shown day moves back. Example: midnight GMT is 19:00 of the previous day at
     * UTC-5, so that previous day is shown; east of GMT the day stays.
     */
    public static String formatToClientDate(String date) {
        if (date.isEmpty())
            return "";

        String convertedTime = "";
        try {
            // Convert GMT time to local time
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            Date date1 = format.parse(date);
            format.setTimeZone(TimeZone.getDefault());
            convertedTime = format.format(date1);

            Date date2 = format.parse(convertedTime);

            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getDefault());
            convertedTime = format1.format(date2);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * Same day shift as formatToClientDate with "dd MMM" output; with no empty check, "" fails to
     * parse and comes back as "" through the catch.
     */
    public static String formatToClientDateDayAndMonth(String date) {
        String convertedTime = "";
        try {
            // Convert GMT time to local time
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            Date date1 = format.parse(date);
            format.setTimeZone(TimeZone.getDefault());
            convertedTime = format.format(date1);

            Date date2 = format.parse(convertedTime);

            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getDefault());
            convertedTime = format1.format(date2);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * Same steps and output as formatToClientDate, but without the empty-input shortcut.
     */
    public static String formatToLeaveNoteDate(String date) {
        String convertedTime = "";
        try {
            // Convert GMT time to local time
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            Date date1 = format.parse(date);
            format.setTimeZone(TimeZone.getDefault());
            convertedTime = format.format(date1);

            Date date2 = format.parse(convertedTime);

            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getDefault());
            convertedTime = format1.format(date2);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * Seconds from now until 24 hours before the given time, read with a 24-hour field in the
     * device zone. Example: a time 30 hours ahead gives 6 hours, 21,600 s; anything less than a
     * day ahead gives a negative number, and a parse failure gives 0.
     */
    public static long getSecond(String time) {
        long diff = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date date;
        try {
            date = dateFormat.parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.HOUR_OF_DAY, -24);

            diff = calendar.getTimeInMillis() - System.currentTimeMillis();

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return diff / 1000;
    }

    /**
     * Same GMT-to-device day shift as formatToClientDateDayAndMonth; format1 has no zone set and
     * so also uses the device zone.
     */
    public static String getDateMonth(String date) {
        String convertedTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            Date date1 = format.parse(date);
            format.setTimeZone(TimeZone.getDefault());
            convertedTime = format.format(date1);
            Date date2 = format.parse(convertedTime);
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM", Locale.ENGLISH);
            convertedTime = format1.format(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;
    }

    /**
     * From Android N the legacy mode keeps the same block spacing that the old single-argument
     * call gives on earlier versions.
     */
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    /**
     * Converts a UTC stamp to "dd MMM yyyy, hh:mm a" in the device zone with UK text. Any
     * exception, including null or malformed input, leaves the all-zero placeholder string as the
     * result.
     */
    public static String convertGpsTime(String lastTime) {
        String converted = "0000-00-00 00:00:00";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(lastTime);
            TimeZone timezone = TimeZone.getDefault();
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.UK);
            format1.setTimeZone(timezone);
            converted= format1.format(date);

        } catch (Exception e) {
        }
        return converted;
    }

    /**
     * Current device time as "yyyy-MM-dd HH:mm:ss"; the value parsed back is never used, so the
     * formatted string is returned as is.
     */
    public static String setCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        String currentDate = format.format(date);
        try {
            date = format.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.e("current time", currentDate);
        return currentDate;
    }

    /**
     * Same conversion and same placeholder on failure as convertGpsTime.
     */
    public static String convertServerDateToUserTimeZone(String lastTime) {
        String converted = "0000-00-00 00:00:00";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(lastTime);
            TimeZone timezone = TimeZone.getDefault();
            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.UK);
            format1.setTimeZone(timezone);
            converted= format1.format(date);

        } catch (Exception e) {
        }
        return converted;
    }


    public static String getKeyValuePairForGps(String latLng) {

        String value="";
        Map<String, String> map = new HashMap<>();

        Set set = map.entrySet();
        Iterator iterator = set.iterator();

        if (iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry) iterator.next();
            value= (String) mapEntry.getValue();

        }


        return value;
    }


    /**
     * Midnight, in the device zone, of a "yyyy-MM-dd" string; null when it does not parse.
     */
    public static Date formatDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = formatter.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Counts days inclusively: whole days between the dates plus one, so the same day is "1 day"
     * and two days apart is "3 days". Integer division truncates partial days. A null date throws
     * inside the try, leaving 0, so "0 days" comes back.
     */
    public static String getDifferenceDays(Date d1, Date d2) {

        int daysdiff = 0;
        try {
            long diff = d2.getTime() - d1.getTime();
            long diffDays = diff / (24 * 60 * 60 * 1000) + 1;
            daysdiff = (int) diffDays;

            if (daysdiff == 0) {
                return "1 day";
            } else if (daysdiff == 1) {
                return "1 day";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daysdiff + " days";
    }

    /**
     * Reads the current user's settings array. A missing key yields null, not an empty list, and
     * callers treat null as "nothing saved".
     */
    public static List<TimelineSettingModel> getTimelineSetting() {
        List<TimelineSettingModel> timelineSettingModels = new ArrayList<>();
        SharedPreferences sharedPreferences = MyApplication.getSharedPreference();
        String gsonString = sharedPreferences.getString("timelineSettings" + Utilities.userName, null);
        TimelineSettingModel[] values = new GsonBuilder().create().fromJson(gsonString, TimelineSettingModel[].class);
        if (values != null) {
            timelineSettingModels.addAll(Arrays.asList(values));
            return timelineSettingModels;
        } else {
            return null;
        }
    }

    /**
     * Unlike getTimelineSetting, a missing key falls back to "[]" and returns an empty list, so
     * callers that index entry 2 need the three default entries to exist.
     */
    public static List<TimelineSettingModel> getTimelineSetting2(String userName) {
        SharedPreferences sharedPreferences = MyApplication.getSharedPreference();
        String jsonString = sharedPreferences.getString("timelineSettings" + userName, "[]");
        Type type = new TypeToken<ArrayList<TimelineSettingModel>>() {
        }.getType();

        return new GsonBuilder().create().fromJson(jsonString, type);
    }

    /**
     * Stores three entries, in index order "Gps Morning", "Gps Evening" and "Homework", all
     * checked, each with both default windows. The loop runs 0..size inclusive, so size 2 means
     * three entries matching the title array. Readers depend on this order: 0 morning, 1 evening,
     * 2 homework.
     */
    public static void saveDefaultTimelineSetting(String userName) {
        int size = 2;
        List<TimelineSettingModel> timelineSettingModelList = new ArrayList<>();
        String title[] = {"Gps Morning", "Gps Evening", "Homework"};
        for (int i = 0; i <= size; i++) {
            TimelineSettingModel timelineSettingModel = new TimelineSettingModel();
            timelineSettingModel.setTitle(title[i]);
            timelineSettingModel.setChecked(true);
            timelineSettingModel.setTimeFromMorning(DEFAULT_TIME_MORNING_FROM);
            timelineSettingModel.setTimeToMorning(DEFAULT_TIME_MORNING_TO);
            timelineSettingModel.setTimeFromEvening(DEFAULT_TIME_EVENING_FROM);
            timelineSettingModel.setTimeToEvening(DEFAULT_TIME_EVENING_TO);
            timelineSettingModelList.add(timelineSettingModel);
        }

        String jsonString = new GsonBuilder().create().toJson(timelineSettingModelList);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance().getAppContext());
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("timelineSettings" + userName, jsonString);
        editor.apply();
    }

    /**
     * Replaces the whole settings array stored under the current userName.
     */
    public static void saveToSharedPrefences(List<TimelineSettingModel> timelineSettingModels) {

        String json = new GsonBuilder().create().toJson(timelineSettingModels);

        SharedPreferences sharedPref = MyApplication.getSharedPreference();

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("timelineSettings" + Utilities.userName, json);
        editor.apply();
    }

    /**
     * Swaps the entry at position for model and saves the list, keeping index order; position must
     * be an existing index, and with no saved settings the list is null and this throws.
     */
    public static void updateTimelineSettings(TimelineSettingModel model, int position) {
        List<TimelineSettingModel> timelineSettingModels = getTimelineSetting();
        timelineSettingModels.remove(position);
        timelineSettingModels.add(position, model);
        saveToSharedPrefences(timelineSettingModels);
    }

    /**
     * True when now falls in a checked bus window: entry 0 gives the morning window, entry 1 the
     * evening window. Hours compare inclusively, and the boundary hours also check minutes. Parse
     * errors or fewer than two entries are caught and give false.
     */
    public static boolean showBusRouteInTimeline() {
        List<TimelineSettingModel> timelineSettingModels = getTimelineSetting();
        if (timelineSettingModels != null) {
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            try {

                int morningFromHour = getFirstSplitText(timelineSettingModels.get(0).getTimeFromMorning());
                int morningFromMinute = getSecondSplitText(timelineSettingModels.get(0).getTimeFromMorning());

                int morningToHour = getFirstSplitText(timelineSettingModels.get(0).getTimeToMorning());
                int morningToMinute = getSecondSplitText(timelineSettingModels.get(0).getTimeToMorning());

                int eveningFromHour = getFirstSplitText(timelineSettingModels.get(1).getTimeFromEvening());
                int eveningFromMinute = getSecondSplitText(timelineSettingModels.get(1).getTimeFromEvening());

                int eveningToHour = getFirstSplitText(timelineSettingModels.get(1).getTimeToEvening());
                int eveningToMinute = getSecondSplitText(timelineSettingModels.get(1).getTimeToEvening());

                // Example with 7:00-10:00: 7:15 matches the start hour with minute >= 0, 9:59 is a
                // middle hour and passes, and 10:00 fails the end-hour rule and falls through to
                // the evening check.
                if (timelineSettingModels.get(0).isChecked() && inBetween(hour, morningFromHour, morningToHour)) {
                    if (hour == morningFromHour) {
                        if (minute >= morningFromMinute) {
                            return true;
                        }
                    } else if (hour == morningToHour) {
                        // On the end hour minute 0 is excluded, so a window ending "18:00" admits
                        // no minute of hour 18 and one ending "18:30" admits 18:01 to 18:30.
                        if (minute > 0 && minute <= morningToMinute) {
                            return true;
                        }
                    } else {
                        if (hour <= morningToHour)
                            return true;
                    }
                }

                // Same hour and minute rules for the evening window, applied only when the morning
                // check did not already return.
                if (timelineSettingModels.get(1).isChecked() && inBetween(hour, eveningFromHour, eveningToHour)) {
                    if (hour == eveningFromHour) {
                        if (minute >= eveningFromMinute) {
                            return true;
                        }
                    } else if (hour == eveningToHour) {
                        if (minute > 0 && minute <= eveningToMinute) {
                            return true;
                        }
                    } else {
                        if (hour <= eveningToHour)
                            return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Entry 2's checked flag; with no saved settings homework is shown by default.
     */
    public static boolean showHomeworkInTimeline() {
        List<TimelineSettingModel> timelineSettingModels = getTimelineSetting();
        if (timelineSettingModels != null) {
            return timelineSettingModels.get(2).isChecked();
        }
        return true;
    }

    /**
     * Reads the named user's settings; the "[]" fallback gives an empty list, not null, so the
     * default true is reached only if parsing yields null.
     */
    public static boolean showHomeworkInTimeline2(String userName) {
        List<TimelineSettingModel> timelineSettingModels = getTimelineSetting2(userName);
        if (timelineSettingModels != null) {
            return timelineSettingModels.get(2).isChecked();
        }
        return true;
    }

    /**
     * Reads the same entry 2 flag as the homework check, but defaults to hidden when no settings
     * are saved.
     */
    public static boolean showAssignmentInTimeline() {
        List<TimelineSettingModel> timelineSettingModels = getTimelineSetting();
        if (timelineSettingModels != null) {
            return timelineSettingModels.get(2).isChecked();
        }
        return false;
    }

    /**
     * Hour part of "H:mm"; non-numeric text throws NumberFormatException, which
     * showBusRouteInTimeline catches.
     */
    private static Integer getFirstSplitText(String strDate) {
        String date[] = strDate.split(":");
        return Integer.parseInt(date[0]);

    }

    /**
     * Minute part of "H:mm"; text without a colon has no second piece and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Integer getSecondSplitText(String strDate) {
        String date[] = strDate.split(":");
        return Integer.parseInt(date[1]);
    }

    /**
     * Stores the model's homework list as JSON under "timelineHomework" plus the current userName,
     * replacing any earlier copy.
     */
    public static void saveTimelineHomework(TimelineHomeworkModel timelineHomeWork) {

        String json = new GsonBuilder().create().toJson(timelineHomeWork.getMessage());

        SharedPreferences sharedPref = MyApplication.getSharedPreference();

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("timelineHomework" + Utilities.userName, json);
        editor.apply();
    }

    public static TimelineHomeworkModel getOfflineTimelineHomework() {
        TimelineHomeworkModel timelineHomeworkModel = new TimelineHomeworkModel();
        SharedPreferences sharedPreferences = MyApplication.getSharedPreference();
        if (!sharedPreferences.contains("timelineHomework" + userName)) {
            return null;
        } else {
            String gsonString = sharedPreferences.getString("timelineHomework" + Utilities.userName, "[]");
            try {
                TimelineHomeworkModel.Message[] values = new GsonBuilder().create().fromJson(gsonString, TimelineHomeworkModel.Message[].class);
                if (values != null) {
                    timelineHomeworkModel.setMessage(Arrays.asList(values));
                    return timelineHomeworkModel;
                } else {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Uppercases the first character and every character that follows a space, leaving the rest as
     * is: "hello  big world" becomes "Hello  Big World", and an empty string comes back unchanged.
     */
    public static String toFirstCharUpperAll(String str) {
        StringBuffer result = new StringBuffer(str);

        for (int i = 0; i < result.length(); i++) {
            if (i == 0 || result.charAt(i - 1) == ' ') {
                result.setCharAt(i, Character.toUpperCase(result.charAt(i)));
            }
        }
        return result.toString();
    }

    /**
     * SRC_IN keeps the drawable's shape and alpha but replaces its colour; the string must be a
     * form Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
     */
    public static void setBackgroundDrawableColor(View view, String color) {
        view.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
    }

    /**
     * Opens the picker on the date currently shown in the view. The view's "d MMM, y" text is
     * turned into "yyyy-MM-dd"; if that fails, today is written into the view and used. After a
     * pick the listener gets "yyyy-MM-dd" and the view gets the display form. Dates after today
     * cannot be chosen.
     */
    public void openDatePicker(Context context, TextView dateDisplayText, DateSelectedListener listener) {
        Calendar myCalendar = Calendar.getInstance();

        // Changes the default locale for the whole process, so every later Locale.getDefault()
        // format, here and in other classes, uses English month names and digits.
        Locale.setDefault(Locale.ENGLISH);

        String dateString = formatDateForServer(dateDisplayText.getText().toString());
        if (dateString.isEmpty())
            dateString = setCurrentDate(dateDisplayText);
        // Year, month and day pieces; the month is 1-based text and has 1 subtracted below because
        // DatePickerDialog months count from 0.
        final String[] dateArray = dateString.split("-");

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // The listener is told before the view is updated, and receives the server form
                // rather than the display text.
                listener.OnDateSelected(dateFormat.format(myCalendar.getTime()));
                dateDisplayText.setText(formatDateForDisplay(dateFormat.format(myCalendar.getTime())));

            }


        };


        DatePickerDialog dialog = new DatePickerDialog(context, R.style.AlertDialogTheme, dateSetListener, Integer.parseInt(dateArray[0]), (Integer.parseInt(dateArray[1])) - 1, Integer.parseInt(dateArray[2]));
        // Caps selection at the current moment, so only past dates and today can be picked.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Same flow as openDatePicker for an EditText: starts from the shown date or today, and allows
     * today or earlier only.
     */
    public void openDatePickerEdittext(Context context, EditText dateDisplayText, DateSelectedListener listener) {
        Calendar myCalendar = Calendar.getInstance();

        Locale.setDefault(Locale.ENGLISH);

        String dateString = formatDateForServer(dateDisplayText.getText().toString());
        if (dateString.isEmpty())
            dateString = setCurrentDate(dateDisplayText);
        final String[] dateArray = dateString.split("-");

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                listener.OnDateSelected(dateFormat.format(myCalendar.getTime()));
                dateDisplayText.setText(formatDateForDisplay(dateFormat.format(myCalendar.getTime())));

            }


        };


        DatePickerDialog dialog = new DatePickerDialog(context, R.style.AlertDialogTheme, dateSetListener, Integer.parseInt(dateArray[0]), (Integer.parseInt(dateArray[1])) - 1, Integer.parseInt(dateArray[2]));
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Same flow but with the default dialog theme and a minimum of now, so only today or later can
     * be picked.
     */
    public void openDatePickerTV(Context context, TextView dateDisplayText, DateSelectedListener listener) {
        Calendar myCalendar = Calendar.getInstance();

        Locale.setDefault(Locale.ENGLISH);

        String dateString = formatDateForServer(dateDisplayText.getText().toString());
        if (dateString.isEmpty())
            dateString = setCurrentDate(dateDisplayText);
        final String[] dateArray = dateString.split("-");

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                listener.OnDateSelected(dateFormat.format(myCalendar.getTime()));
                dateDisplayText.setText(formatDateForDisplay(dateFormat.format(myCalendar.getTime())));

            }


        };


        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, Integer.parseInt(dateArray[0]), (Integer.parseInt(dateArray[1])) - 1, Integer.parseInt(dateArray[2]));
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Limits selection to the range from now up to selectedCalendar; if selectedCalendar is
     * earlier than now the range has no valid day.
     */
    public void openDatePickerTVWithMaxDateValidation(Context context, Calendar selectedCalendar, TextView dateDisplayText, DateSelectedListener listener) {
        Calendar myCalendar = Calendar.getInstance();

        Locale.setDefault(Locale.ENGLISH);

        String dateString = formatDateForServer(dateDisplayText.getText().toString());
        if (dateString.isEmpty())
            dateString = setCurrentDate(dateDisplayText);
        final String[] dateArray = dateString.split("-");

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                listener.OnDateSelected(dateFormat.format(myCalendar.getTime()));
                dateDisplayText.setText(formatDateForDisplay(dateFormat.format(myCalendar.getTime())));

            }


        };


        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, Integer.parseInt(dateArray[0]), (Integer.parseInt(dateArray[1])) - 1, Integer.parseInt(dateArray[2]));
        dialog.getDatePicker().setMaxDate(selectedCalendar.getTimeInMillis());
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    /**
     * Allows only dates on or after selectedCalendar, with no upper limit.
     */
    public void openDatePickerTVWithMinDateValidation(Context context, Calendar selectedCalendar, TextView dateDisplayText, DateSelectedListener listener) {
        Calendar myCalendar = Calendar.getInstance();

        Locale.setDefault(Locale.ENGLISH);

        String dateString = formatDateForServer(dateDisplayText.getText().toString());
        if (dateString.isEmpty())
            dateString = setCurrentDate(dateDisplayText);
        final String[] dateArray = dateString.split("-");

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                listener.OnDateSelected(dateFormat.format(myCalendar.getTime()));
                dateDisplayText.setText(formatDateForDisplay(dateFormat.format(myCalendar.getTime())));

            }


        };


        DatePickerDialog dialog = new DatePickerDialog(context, dateSetListener, Integer.parseInt(dateArray[0]), (Integer.parseInt(dateArray[1])) - 1, Integer.parseInt(dateArray[2]));
        dialog.getDatePicker().setMinDate(selectedCalendar.getTimeInMillis());
        dialog.show();
    }

    /**
     * Turns display text such as the view's "d MMM, y" into "yyyy-MM-dd"; "" on failure, which the
     * pickers read as "no date yet".
     */
    public String formatDateForServer(String dateDisplay) {
        SimpleDateFormat displaySdf = new SimpleDateFormat("d MMM, y", Locale.ENGLISH);
        SimpleDateFormat dataBaseSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String date = "";
        try {
            Date dateF = displaySdf.parse(dateDisplay);
            date = dataBaseSdf.format(dateF);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Writes today's display form into the view and returns the same day as "yyyy-MM-dd", so
     * picker and view agree.
     */
    public String setCurrentDate(TextView dateText) {
        Calendar calendar = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        dateText.setText(formatDateForDisplay(dateFormat.format(calendar.getTime())));
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Stamp used as the report's "dateandtime"; its pattern must stay the same as the one
     * sendWeeklyAndroidInfo parses with.
     */
    public static String setCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Log.e("date", dateFormat.format(calendar.getTime()));

        return dateFormat.format(calendar.getTime());
    }

    /**
     * The single-letter day field still reads two-digit days, so "yyyy-MM-dd" input parses; output
     * has no leading zero on the day and round-trips through formatDateForServer.
     */
    public String formatDateForDisplay(String date) {
        SimpleDateFormat dataBaseSdf = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
        SimpleDateFormat displaySdf = new SimpleDateFormat("d MMM, y", Locale.ENGLISH);
        String dateString = "";
        try {
            Date dateF = dataBaseSdf.parse(date);
            dateString = displaySdf.format(dateF);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Reads a 24-hour GMT stamp and shows it as "d MMM, y ,hh:mm a" in the device zone; "" on
     * failure.
     */
    public String formatDateForDisplayWithTime(String date) {
        String convertedTime = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            Date date1 = format.parse(date);
            SimpleDateFormat format1 = new SimpleDateFormat("d MMM, y ,hh:mm a", Locale.ENGLISH);
            format1.setTimeZone(TimeZone.getDefault());
            convertedTime = format1.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return convertedTime;

    }

    /**
     * Today as "yyyy-MM-dd" in the device zone; like setCurrentDate it switches the process
     * default locale to English.
     */
    public static String getTodaysDate() {
        Calendar calendar = Calendar.getInstance();
        Locale.setDefault(Locale.ENGLISH);
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Returns true when no "checkGatewayDate" is stored or when at least one whole week has passed
     * since it. An unparseable stored value returns false.
     */
    public boolean checkDateToCallPaymentGatewayApi() {
        String prevDate = preferences.getString("checkGatewayDate", "");
        if (!prevDate.equalsIgnoreCase("")) {

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date old_date = format.parse(prevDate);

                Date curr_date = Calendar.getInstance().getTime();
                // number of whole weeks since the stored date
                float dayCount = ((curr_date.getTime() - old_date.getTime()) / 8.64E07F / 7.0f);
                // Example: 10 days give 1.43 weeks, truncated to 1, so true; 6 days give 0.86,
                // truncated to 0, so false, and a stored date in the future also gives false.
                if ((int) dayCount <= 0) {
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            return true;

        }
        return true;
    }

    /**
     * Inclusive at both ends: inBetween(10, 7, 10) is true.
     */
    public static boolean inBetween(int toCompare, int rangeBegin, int rangeEnd) {
        return toCompare >= rangeBegin && toCompare <= rangeEnd;
    }

    /**
     * Opens a 12-hour picker on the time shown in the view. The view's "hh:mm a" text becomes
     * "HH:mm"; if that fails, the current time is written into the view and used. The chosen time
     * is shown as 12-hour text and reported to the listener in 24-hour form.
     */
    public void openTimePicker(Context context, TextView timeDisplayText, TimeSelectedListener listener) {
        Calendar mcurrentTime = Calendar.getInstance();

        String timeString = AMPMTo24HourTime(timeDisplayText.getText().toString());
        Log.e("conversion", timeString);
        if (timeString.isEmpty())
            timeString = setCurrentTime2(timeDisplayText);

        String[] time = timeString.split(":");//splitting the time in hour and minute

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
                mcurrentTime.set(Calendar.MINUTE, minute);

                Log.e("selected", hour + "-" + minute);
                String am_pm = "PM";
                int displayHour = hour;

                // 24-hour to 12-hour: 13..23 lose 12 and are PM, 0 becomes 12 AM, 12 stays 12 PM,
                // and 1..11 are AM. Example: 15:07 shows "3:07 PM", 0:30 shows "12:30 AM".
                if (hour > 12) {
                    displayHour = hour - 12;
                } else if (hour == 0) {
                    displayHour = hour + 12;
                    am_pm = "AM";
                } else if (hour == 12) {
                    am_pm = "PM";
                } else {
                    am_pm = "AM";
                }
                String min = minute < 10 ? "0" + minute : String.valueOf(minute);

                String display = displayHour + ":" + min + " " + am_pm;
                timeDisplayText.setText(display);

                // The listener string is unpadded 24-hour "H:m", so 9:05 is sent as "9:5".
                listener.OnTimeSelected(hour + ":" + minute);
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Accepts only a time strictly after startHour:startMin. An equal or earlier pick shows an
     * error toast and leaves the view and listener untouched, while the dialog still closes.
     */
    public void openTimePickerValidationForEndTime(Context context, int startHour, int startMin, TextView timeDisplayText, TimeSelectedListener listener) {
        Calendar mcurrentTime = Calendar.getInstance();

        String timeString = AMPMTo24HourTime(timeDisplayText.getText().toString());
        Log.e("conversion", timeString);
        if (timeString.isEmpty())
            timeString = setCurrentTime2(timeDisplayText);

        String[] time = timeString.split(":");//splitting the time in hour and minute

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (hour > startHour || (hour == startHour && minute > startMin)) {
                    mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
                    mcurrentTime.set(Calendar.MINUTE, minute);

                    Log.e("selected", hour + "-" + minute);
                    String am_pm = "PM";
                    int displayHour = hour;

                    if (hour > 12) {
                        displayHour = hour - 12;
                    } else if (hour == 0) {
                        displayHour = hour + 12;
                        am_pm = "AM";
                    } else if (hour == 12) {
                        am_pm = "PM";
                    } else {
                        am_pm = "AM";
                    }
                    String min = minute < 10 ? "0" + minute : String.valueOf(minute);

                    String display = displayHour + ":" + min + " " + am_pm;
                    timeDisplayText.setText(display);

                    listener.OnTimeSelected(hour + ":" + minute);
                } else {
                    Utilities.CustomToast.show("Please Set Time Greater than the starting time", Utilities.CustomToast.ERROR);
                }
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * Accepts only a time strictly before endHour:endMin, rejecting equal or later picks with an
     * error toast and no update.
     */
    public void openTimePickerValidationForStartTime(Context context, int endHour, int endMin, TextView timeDisplayText, TimeSelectedListener listener) {
        Calendar mcurrentTime = Calendar.getInstance();

        String timeString = AMPMTo24HourTime(timeDisplayText.getText().toString());
        Log.e("conversion", timeString);
        if (timeString.isEmpty())
            timeString = setCurrentTime2(timeDisplayText);

        String[] time = timeString.split(":");//splitting the time in hour and minute

        TimePickerDialog mTimePicker = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                if (hour < endHour || (hour == endHour && minute < endMin)) {
                    mcurrentTime.set(Calendar.HOUR_OF_DAY, hour);
                    mcurrentTime.set(Calendar.MINUTE, minute);

                    Log.e("selected", hour + "-" + minute);
                    String am_pm = "PM";
                    int displayHour = hour;

                    if (hour > 12) {
                        displayHour = hour - 12;
                    } else if (hour == 0) {
                        displayHour = hour + 12;
                        am_pm = "AM";
                    } else if (hour == 12) {
                        am_pm = "PM";
                    } else {
                        am_pm = "AM";
                    }
                    String min = minute < 10 ? "0" + minute : String.valueOf(minute);

                    String display = displayHour + ":" + min + " " + am_pm;
                    timeDisplayText.setText(display);

                    listener.OnTimeSelected(hour + ":" + minute);
                } else {
                    Utilities.CustomToast.show("Please Set Time Lesser than the ending time", Utilities.CustomToast.ERROR);
                }
            }
        }, Integer.parseInt(time[0]), Integer.parseInt(time[1]), false);
        mTimePicker.setTitle("Select Time");
        mTimePicker.show();
    }

    /**
     * "hh:mm a" to "HH:mm", e.g. "03:07 PM" to "15:07"; the AM/PM text must match the default
     * locale, and any failure returns "".
     */
    public String AMPMTo24HourTime(String time) {
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm");
        Date date = null;
        String time24 = "";
        try {
            date = displayFormat.parse(time);
            time24 = parseFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time24;
    }

    /**
     * "HH:mm:ss" to "hh:mm a", e.g. "14:05:00" to "02:05 PM" in English; "" on failure.
     */
    public String Hour24ToAMPMTime(String time) {
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        Date date = null;
        String time12 = "";
        try {
            date = parseFormat.parse(time);
            time12 = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time12;
    }

    /**
     * Shows the current time in the view as "hh:mm a" and returns it as "HH:mm", the form the time
     * pickers split on ':'.
     */
    public String setCurrentTime2(TextView timeText) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String currentTime = dateFormat.format(new Date());

        Date time = null;
        try {
            time = dateFormat.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat2 = new SimpleDateFormat("hh:mm a");
        timeText.setText(dateFormat2.format(time));

        return currentTime;
    }


    public static void showDebug(String tag, String msg) {
    }


    /**
     * Picks one of Toasty's styled long toasts by constant. Every helper uses the application
     * context, so toasts can be shown from callbacks with no Activity at hand.
     */
    public enum CustomToast {
        ERROR,
        WARNING,
        SUCCESS,
        INFO;


        public static void show(String message, CustomToast toastType) {
            Context context = MyApplication.getInstance().getApplicationContext();
            switch (toastType) {
                case ERROR:
                    Toasty.error(context, message, Toast.LENGTH_LONG, true).show();
                    break;

                case INFO:
                    Toasty.info(context, message, Toast.LENGTH_LONG, true).show();
                    break;

                case WARNING:
                    Toasty.warning(context, message, Toast.LENGTH_LONG, true).show();
                    break;

                case SUCCESS:
                    Toasty.success(context, message, Toast.LENGTH_LONG, true).show();
                    break;
            }
        }

        /**
         * The fixed-message helpers use short toasts with text from string resources.
         */
        public static void noInternetConnectionToast() {
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.error(context, context.getResources().getString(R.string.noInternetConnection), Toast.LENGTH_SHORT, true).show();
        }

        public static void somethingWentWrongToast() {
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context, context.getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, true).show();
        }

        public static void parsingErrorToast() {
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context, context.getResources().getString(R.string.errorInParse), Toast.LENGTH_SHORT, true).show();
        }

        public static void networkErrorToast() {
            Context context = MyApplication.getInstance().getApplicationContext();
            Toasty.warning(context, context.getResources().getString(R.string.network_error), Toast.LENGTH_SHORT, true).show();
        }


    }
}
