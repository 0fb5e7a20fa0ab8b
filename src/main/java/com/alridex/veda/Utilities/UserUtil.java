/*
 * The logged-in student. setCurrentStudent stores the student from the login data under the
 * preference keys the screens read and opens the home; logOutJSON logs the student out on the
 * server, clears those keys, takes the student off those kept on this device (so the next login
 * asks the server) and returns to the login screen.
 */
package com.alridex.veda.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.activities.LoginActivity;
import com.alridex.veda.helper.StudentAccountHelper;
import com.alridex.veda.helper.alarm.AlarmReceiverRevised;
import com.alridex.veda.interfaces.LogOut;
import com.alridex.veda.json.LogOutJson;
import com.alridex.veda.login.LoginResponseModel;
import com.alridex.veda.model.Student;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {

    private static final String[] STUDENT_KEYS = {"userName", "publicKey", "app_user_id", "studentId", "class",
            "section", "name", "roll", "result_type", "account_key"};
    private static final String[] STUDENT_KEYS_PER_USER = {"loggedIn", "studentProfileDetail", "studentImage"};

    public interface LogOutCallBack {
        void onLogOutSuccess(String message);

        void onLogOutFailure(String message);
    }

    /**
     * data is the student object of the login reply; a fresh login (isNewLogin) also adds the
     * student to those kept on this device.
     */
    public void setCurrentStudent(Activity activity, String data, boolean isNewLogin) {
        LoginResponseModel student = new Gson().fromJson(data, LoginResponseModel.class);
        String userName = student.getUsername();
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("userName", userName)
                .putString("publicKey", student.getPublic_key())
                .putString("app_user_id", student.getApp_user_id())
                .putString("studentId", student.getId())
                .putString("class", student.getGrade())
                .putString("section", student.getSection())
                .putString("name", student.getName())
                .putString("roll", student.getClass_roll_no())
                .putString("result_type", student.getResult_type())
                .putString("account_key", student.getAccount_key())
                .putBoolean("loggedIn" + userName, true)
                .putString("studentProfileDetail" + userName, data)
                .putString("studentImage" + userName, student.getImage())
                .apply();
        try {
            // The reminder before the account's validity ends, from the login data's valid_till.
            String validTill = new JSONObject(data).optString("valid_till");
            if (!validTill.isEmpty()) {
                new AlarmReceiverRevised().setAlarm(activity, validTill);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (isNewLogin) {
            new StudentAccountHelper(activity).addStudent(new Student(userName, data));
        }
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    public void logOutJSON(final Context context, final LogOutCallBack logOutCallBack) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        new LogOutJson().requestLogout(preferences.getString("app_user_id", ""), preferences.getString("registration_id", ""), new LogOut() {
            @Override
            public void setLogoutData(String httpResponse) {
                try {
                    JSONObject responseJSONObject = new JSONObject(httpResponse);
                    String message = responseJSONObject.getString("message");
                    if (!responseJSONObject.getString("status").equals("true")) {
                        logOutCallBack.onLogOutFailure(message);
                        return;
                    }
                    String userName = preferences.getString("userName", "");
                    SharedPreferences.Editor editor = preferences.edit();
                    for (String key : STUDENT_KEYS) {
                        editor.remove(key);
                    }
                    for (String key : STUDENT_KEYS_PER_USER) {
                        editor.remove(key + userName);
                    }
                    editor.apply();
                    new StudentAccountHelper(context).removeStudent(userName);
                    context.startActivity(new Intent(context, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                    logOutCallBack.onLogOutSuccess(message);
                } catch (JSONException e) {
                    logOutCallBack.onLogOutFailure(context.getString(R.string.network_error));
                }
            }
        });
    }
}
