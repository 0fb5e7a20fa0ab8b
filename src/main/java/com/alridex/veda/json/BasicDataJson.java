/*
 * Fetches school content from the school server with HTTP GET, one public method per screen. Each
 * method appends AppConstants.appId to a fixed JSON path and queues a Volley request on
 * AppController's shared queue. Every method returns at once, and the result arrives later through
 * the holder interface passed in: the raw response text on success, or a fallback value on error,
 * so parsing is left to the holder. The notification methods also build a key from
 * SharedPreferences values and pass it to the holder with the data. notificationRequestV2 alone
 * uses Retrofit and parses the reply into NotificationModelV2 before calling back.
 */
package com.alridex.veda.json;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.AboutDataHolder;
import com.alridex.veda.interfaces.BusRoutesInterface;
import com.alridex.veda.interfaces.CalendarDataHolder;
import com.alridex.veda.interfaces.EventDataHolder;
import com.alridex.veda.interfaces.GalleryDataHolder;
import com.alridex.veda.interfaces.HomeDataHolder;
import com.alridex.veda.interfaces.NotificationData;
import com.alridex.veda.interfaces.NotificationDataHolder;
import com.alridex.veda.interfaces.StaffDataHolder;
import com.alridex.veda.interfaces.ThemeHolder;
import com.alridex.veda.interfaces.TimelineDataHolder;
import com.alridex.veda.model.NotificationModelV2;
import com.alridex.veda.retrofit.ApiClient;
import com.alridex.veda.retrofit.RetrofitApiService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;

public class BasicDataJson {

    /**
     * Requests the home payload with Volley's default retry policy and passes the body to the
     * holder unparsed.
     */
    public void homeJsonRequest(final HomeDataHolder mHomeDataHolder) {
        String homeDataURL = "https://www.school-api.example/school/json/home/" + AppConstants.appId;
        StringRequest request = new StringRequest(homeDataURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mHomeDataHolder.setHomeDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors yield the marker no-data rather than the empty string the other fetchers
                // use, so the home holder must check for this exact text.
                mHomeDataHolder.setHomeDataHolder("no-data");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches the theme payload and passes the raw body to the holder.
     */
    public void themeJsonRequest(final ThemeHolder mThemeHolder) {
        String themeURL = "https://www.school-api.example/school/json/theme/" + AppConstants.appId;

        StringRequest request = new StringRequest(themeURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mThemeHolder.setThemeDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the holder receives the fixed string D84315 in place of server data,
                // so it gets a value on error as well as on success.
                mThemeHolder.setThemeDataHolder("D84315");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    public void eventJsonRequest(final EventDataHolder eventDataHolder) {
        String eventURL = "https://www.school-api.example/school/json/event_list/" + AppConstants.appId;

        StringRequest request = new StringRequest(eventURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                eventDataHolder.setEventDataHolder(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An empty string signals failure, the same convention used by the gallery, about,
                // calendar, timeline and staff fetches.
                eventDataHolder.setEventDataHolder("");
            }
        });

        // Sets a 5000 ms initial timeout, one retry and a backoff multiplier of 2.0, so the retry
        // waits 5000 + 5000 × 2 = 15000 ms before Volley calls the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0F));

        AppController.getInstance().addToRequestQueue(request);
    }

    public void galleryJsonRequest(final GalleryDataHolder galleryDataHolder) {
        String galleryURL = "https://www.school-api.example/school/json/album/" + AppConstants.appId;
        StringRequest request = new StringRequest(galleryURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                galleryDataHolder.setGalleryDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                galleryDataHolder.setGalleryDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    public void aboutJsonRequest(final AboutDataHolder aboutDataHolder) {
        String aboutURL = "https://www.school-api.example/school/json/about/" + AppConstants.appId;
        StringRequest request = new StringRequest(aboutURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                aboutDataHolder.setAboutDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                aboutDataHolder.setAboutDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    public void calendarJsonRequest(final CalendarDataHolder mCalendarDataHolder) {
        String calendarURL = "https://www.school-api.example/school/json/calendarV2/" + AppConstants.appId;
        StringRequest request = new StringRequest(calendarURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mCalendarDataHolder.setCalendarDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mCalendarDataHolder.setCalendarDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches calendar categories but reports through the same setCalendarDataHolder callback as
     * calendarJsonRequest. A holder passed to both receives each payload through one method and
     * must tell them apart itself.
     */
    public void calendarJsonSettingsRequest(final CalendarDataHolder calenderSetting) {
        String calendarSettingsURL = "https://www.school-api.example/school/json/calendarCategory/" + AppConstants.appId;
        StringRequest request = new StringRequest(calendarSettingsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                calenderSetting.setCalendarDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                calenderSetting.setCalendarDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    public void timelineJsonRequest(final TimelineDataHolder timelineDataHolder) {
        String timelineURL = "https://www.school-api.example/school/json/timelineV2/" + AppConstants.appId;
        StringRequest request = new StringRequest(timelineURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                timelineDataHolder.setTimelineDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                timelineDataHolder.setTimelineDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Picks the notification endpoint by login state: a logged-in user gets the per-user URL with
     * app_user_id appended, and anyone else gets the school-wide one. The key passed to the holder
     * follows the same split: userName u1, logged in, gives notificationResponseu1, while a guest
     * gets plain notificationResponse.
     */
    public void notificationJsonRequest(Context mContext, final NotificationDataHolder mNotificationDataHolder) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        String mAppUserID = preferences.getString("app_user_id", "");
        String userName = preferences.getString("userName", "");
        String notificationURL;
        final StringBuilder notificationPrefs = new StringBuilder();
        // The login flag is stored per user name, so userName u1 reads the preference loggedInu1;
        // with no stored name the key is just loggedIn.
        if (preferences.getBoolean("loggedIn" + userName, false)) {
            notificationURL = "https://www.school-api.example/school/json/notification/" + AppConstants.appId + "/" + mAppUserID;
            notificationPrefs.append("notificationResponse");
            notificationPrefs.append(userName);
        } else {
            notificationURL = "https://www.school-api.example/school/json/notification/" + AppConstants.appId;
            notificationPrefs.append("notificationResponse");
        }
        StringRequest request = new StringRequest(notificationURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The builder is final and captured by both listeners, so the same key is reported
                // on success and on error.
                mNotificationDataHolder.setNotificationDataHolder(String.valueOf(notificationPrefs), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mNotificationDataHolder.setNotificationDataHolder(String.valueOf(notificationPrefs), "");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Always calls notificationV3 without the user id, whatever the login state. It keys the
     * result as notificationResponseGeneral plus the user name, e.g.
     * notificationResponseGeneralu1, the same key notificationRequestV2 uses for general posts.
     */
    public void notificationJsonRequestSplash(Context mContext, final NotificationDataHolder mNotificationDataHolder) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        preferences.getString("app_user_id", "");
        String userName = preferences.getString("userName", "");
        String notificationURL;
        final StringBuilder notificationPrefs = new StringBuilder();
        notificationURL = "https://www.school-api.example/school/json/notificationV3/" + AppConstants.appId;
        notificationPrefs.append("notificationResponseGeneral");
        notificationPrefs.append(userName);
        StringRequest request = new StringRequest(notificationURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mNotificationDataHolder.setNotificationDataHolder(String.valueOf(notificationPrefs), response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mNotificationDataHolder.setNotificationDataHolder(String.valueOf(notificationPrefs), "");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Fetches a notification list through Retrofit rather than Volley. pullType decides whether
     * url is a path on the school server or a full URL, and postType general selects the
     * general key while anything else selects the custom one. The publicKey preference, resolved
     * URL, app id, app_user_id and postType go to RetrofitApiService.notificationV2. The parsed
     * model, or the server's message, goes back through mNotificationData.
     */
    public void notificationRequestV2(final Context context, final NotificationData mNotificationData, String postType, String url, String pullType) {

        // pull type 0 means the given path is relative to the school server
        String notificationURL;
        // parseInt throws NumberFormatException for a non-numeric pullType. Any non-zero value,
        // e.g. 1, uses url unchanged; 0 with path json/x yields the school server base
        // followed by json/x.
        if (Integer.parseInt(pullType) == 0) {
            notificationURL = "https://www.school-api.example/school/" + url;
        } else {
            notificationURL = url;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userName = preferences.getString("userName", "");
        String mAppUserID = preferences.getString("app_user_id", "");
        String app_id = AppConstants.appId;
        final StringBuilder notificationPrefs = new StringBuilder();
        // equalsIgnoreCase makes General and GENERAL match too; with userName u1 the key is
        // notificationResponseGeneralu1 or notificationResponseCustomu1.
        if (postType.equalsIgnoreCase("general")) {
            notificationPrefs.append("notificationResponseGeneral");
            notificationPrefs.append(userName);
        } else {
            notificationPrefs.append("notificationResponseCustom");
            notificationPrefs.append(userName);
        }

        String publicKey = preferences.getString("publicKey", "");

        RetrofitApiService apiService = ApiClient.getClient().create(RetrofitApiService.class);
        Call<Object> responseCall = apiService.notificationV2(publicKey, notificationURL, app_id, mAppUserID, postType);
        responseCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, retrofit2.Response<Object> response) {
                try {
                    Gson gson = new Gson();
                    // The body type is Object, so Gson re-serializes whatever Retrofit's converter
                    // produced back into JSON text for org.json to read. A null body serializes to
                    // the text null, which JSONObject rejects with a JSONException caught below,
                    // and then statusFalse gets the parse error text.
                    JSONObject object = new JSONObject(gson.toJson(response.body()));
                    NotificationModelV2 notificationModel = new NotificationModelV2();
                    String status = object.getString("status");
                    // getString turns a JSON boolean true into the text true, so both true and
                    // "true" from the server pass this check.
                    if (status.equals("true")) {
                        Gson builtGson = new GsonBuilder()
                                .create();
                        // The same JSON text is parsed a second time, by Gson, into the typed
                        // model, replacing the empty NotificationModelV2 built above.
                        notificationModel = builtGson.fromJson(String.valueOf(object), new TypeToken<NotificationModelV2>() {
                        }.getType());
                        mNotificationData.setNotificationData(String.valueOf(notificationPrefs), notificationModel);
                    } else {
                        String message = object.getString("message");
                        // A non-true status passes the server's message to statusFalse under the
                        // same key.
                        mNotificationData.statusFalse(String.valueOf(notificationPrefs), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mNotificationData.statusFalse(String.valueOf(notificationPrefs), context.getString(R.string.errorInParse));
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // HTTP and IO failures are logged, the user sees a generic network error toast,
                // and statusFalse gets the network error text.
                if (t instanceof HttpException) {
                    Log.d("Error", "response : " + t.getLocalizedMessage() + "");
                }

                if (t instanceof IOException) {
                    Log.d("Error", "response : " + t.getLocalizedMessage() + "");
                }
                Utilities.CustomToast.networkErrorToast();
                mNotificationData.statusFalse(String.valueOf(notificationPrefs), context.getString(R.string.network_error));
            }
        });


    }

    public void staffJsonRequest(final StaffDataHolder mStaffDataHolder) {
        String staffDetailURL = "https://www.school-api.example/school/json/staffList/" + AppConstants.appId;
        StringRequest request = new StringRequest(staffDetailURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mStaffDataHolder.setStaffDataHolder(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mStaffDataHolder.setStaffDataHolder("");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }

    /**
     * Unlike the other fetchers, this one parses the reply itself. A status of true forwards that
     * status and the server message; any other status, or a network error, sends false with an
     * empty message. A body that is not valid JSON, or that lacks status, raises a JSONException
     * that is caught, and the interface is not called.
     */
    public void busRoutesJsonRequest(final BusRoutesInterface busRoutesInterface) {
        String busRoutesURL = "https://www.school-api.example/school/json/busRoutes/" + AppConstants.appId;

        StringRequest request = new StringRequest(busRoutesURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject responseJSONObject;
                try {
                    responseJSONObject = new JSONObject(response);
                    String status = responseJSONObject.getString("status");
                    if (status.equals("true")) {
                        String message = responseJSONObject.getString("message");
                        busRoutesInterface.setBusRoutesInterface(status, message);
                    } else {
                        busRoutesInterface.setBusRoutesInterface("false", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                busRoutesInterface.setBusRoutesInterface("false", "");
            }
        });
        AppController.getInstance().addToRequestQueue(request);
    }
}
