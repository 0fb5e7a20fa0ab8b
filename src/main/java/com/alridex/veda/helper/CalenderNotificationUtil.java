/*
 * Schedules calendar-event and birthday reminders as exact-time AlarmManager broadcasts to
 * CalendarServices. It also keeps a JSON list of every scheduled AlarmModel in the default
 * SharedPreferences under "alarm_data", so alarms can later be found and cancelled by id or by
 * category. ScheduleAlarm.scheduleAlarm is the entry point: it walks a JSON array of categories,
 * clears and reschedules the alarms of each enabled category, then calls scheduleBirthdayWishes.
 * Each alarm's PendingIntent request code is its AlarmModel id, which is what ties the stored list
 * to the system alarms. Setting goes through addAlarm then saveAlarm, and cancelling goes through
 * AlarmManager.cancel, iterator.remove and saveAlarms.
 */
package com.alridex.veda.helper;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.alridex.veda.adapter.CalenderSettingAdapter;
import com.alridex.veda.model.AlarmModel;
import com.alridex.veda.services.CalendarServices;
import com.solidfire.gson.Gson;
import com.solidfire.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalenderNotificationUtil {
    public static final String sTagAlarms = "alarms";
    private static long lastAlarmTime;

    /**
     * Serializes the model into the "alarm_detail" extra and registers the broadcast under request
     * code alarmModel.getId(). FLAG_UPDATE_CURRENT means a second call with the same id and an
     * equal intent replaces the extras of the existing PendingIntent instead of adding a second
     * alarm. RTC_WAKEUP fires at wall-clock time timeInMillis and wakes the device. The model is
     * then recorded in the stored list.
     */
    private static void addAlarm(Context context, Intent intent, AlarmModel alarmModel, long timeInMillis) {
        AlarmManager alertManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent.putExtra("alarm_detail", alarmModelToString(alarmModel));
        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmModel.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alertManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pIntent);
        saveAlarm(context, alarmModel);
    }

    /**
     * Public entry with the same steps as addAlarm: JSON extra, request code taken from the model
     * id, RTC_WAKEUP alarm at timeInMillis, then recording in "alarm_data".
     */
    public static void addAlarmForUserValidity(Context context, Intent intent, AlarmModel alarmModel, long timeInMillis) {
        AlarmManager alertManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        intent.putExtra("alarm_detail", alarmModelToString(alarmModel));
        PendingIntent pIntent = PendingIntent.getBroadcast(context, alarmModel.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alertManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pIntent);
        saveAlarm(context, alarmModel);
    }

    private static String alarmModelToString(AlarmModel object) {
        Gson gson = new Gson();
        return gson.toJson(object);
    }

    /**
     * Inverse of alarmModelToString, so the JSON placed in the "alarm_detail" extra can be turned
     * back into an AlarmModel.
     */
    public static AlarmModel stringToAlarmModel(String string) {
        Gson gson = new Gson();
        Type type = new TypeToken<AlarmModel>() {
        }.getType();
        return gson.fromJson(string, type);
    }

    /**
     * Cancels every stored alarm whose type equals category, ignoring case. If nothing was ever
     * saved, getAlarmList returns null and this does nothing. An entry is removed from the list
     * only when its PendingIntent still exists. The list is re-saved after each removal, so a
     * later failure still leaves the earlier removals persisted.
     */
    public static void cancelAlarmByCategory(String category) {
        Context context = AppController.getInstance().getApplicationContext();
        List<AlarmModel> alarms = getAlarmList(context);
        if (alarms != null) {
            Iterator<AlarmModel> iterator = alarms.iterator();
            while (iterator.hasNext()) {
                AlarmModel alarm = iterator.next();
                if (alarm.getType().equalsIgnoreCase(category)) {
                    Intent intent = new Intent(context, CalendarServices.class);
                    // The probe intent carries no extras, but PendingIntent matching ignores
                    // extras. It therefore finds the alarm that addAlarm created for the same
                    // component and request code.
                    if (checkAlarmById(context, intent, alarm.getId())) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        // FLAG_CANCEL_CURRENT yields a token that matches the scheduled one, so
                        // AlarmManager.cancel removes the alarm. pending.cancel() then invalidates
                        // it, so a later FLAG_NO_CREATE lookup for this id returns null.
                        PendingIntent pending = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        alarmManager.cancel(pending);
                        pending.cancel();
                        iterator.remove();
                        saveAlarms(alarms, context);
                    }
                }
            }
        }
    }

    /**
     * Unlike cancelAlarmByCategory, the entry is removed from the stored list whether or not a
     * system alarm is still pending, so already-fired alarms are pruned too. The loop keeps going
     * after a match, so every entry with this id is dropped.
     */
    public static void cancelAlarmById(Context context, int id) {
        List<AlarmModel> alarms = getAlarmList(context);
        if (alarms != null) {
            Iterator<AlarmModel> iterator = alarms.iterator();
            while (iterator.hasNext()) {
                AlarmModel alarm = iterator.next();
                if (alarm.getId() == id) {
                    Intent intent = new Intent(context, CalendarServices.class);
                    boolean isAlarmSet = checkAlarmById(context, intent, alarm.getId());

                    if (isAlarmSet) {
                        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        PendingIntent pending = PendingIntent.getBroadcast(context, alarm.getId(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        alarmManager.cancel(pending);
                        pending.cancel();
                        iterator.remove();
                        saveAlarms(alarms, context);
                    } else {
                        iterator.remove();
                        saveAlarms(alarms, context);
                    }
                }
            }
        }
    }

    /**
     * Reads the "calendar_setting_local" JSON map of category to Boolean. A missing preference, a
     * null parse or an absent key all give false. The put below changes only this local copy and
     * is never saved.
     */
    public static Boolean getAlarmStatusByCategory(Context context, String category) {
        Map<String, Boolean> map = new HashMap<>();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains("calendar_setting_local")) {

            String calenderSetting = sharedPreferences.getString("calendar_setting_local",
                    "");

            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, Boolean>>() {
            }.getType();

            map = gson.fromJson(calenderSetting, type);

            if (map != null) {
                if (map.containsKey(category)) {
                    return map.get(category);
                } else {
                    map.put(category, false);
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null result means
     * one with this request code and an equal intent is still registered and not cancelled.
     */
    private static boolean checkAlarmById(Context context, Intent intent, int id) {
        PendingIntent pending = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        return pending != null;
    }

    /**
     * Ids act as the uniqueness key. If an entry with the same id is already stored, the method
     * returns without writing. Otherwise the model is appended and the whole list is rewritten.
     * When no list exists yet, a new one is started with just this model.
     */
    private static void saveAlarm(Context context, AlarmModel model) {
        List<AlarmModel> alarms = getAlarmList(context);
        if (alarms != null) {
            Iterator<AlarmModel> iterator = alarms.iterator();
            while (iterator.hasNext()) {
                AlarmModel entry = iterator.next();
                if (entry.getId() == model.getId()) {
                    // Already stored, nothing to save
                    return;
                }
            }

            model.setSet(true);
            alarms.add(model);
        } else {
            alarms = new ArrayList<>();
            alarms.add(model);
        }

        saveAlarms(alarms, context);
    }

    /**
     * Overwrites the entire "alarm_data" value. apply() writes to disk asynchronously but updates
     * the in-memory preferences at once, so an immediate getAlarmList sees this list.
     */
    private static void saveAlarms(List<AlarmModel> list, Context context) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        Gson gson = new Gson();
        edit.putString("alarm_data", gson.toJson(list));
        edit.apply();
    }


    /**
     * Returns null, not an empty list, when "alarm_data" was never written, and every caller
     * checks for that.
     */
    private static List<AlarmModel> getAlarmList(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains("alarm_data")) {
            Gson gson = new Gson();
            String fetchedList = sharedPreferences.getString("alarm_data", "");
            Type type = new TypeToken<List<AlarmModel>>() {
            }.getType();
            return gson.fromJson(fetchedList, type);
        }
        return null;
    }


    /**
     * Before checking, this cancels the birthday alarm stored under "birthday"+studentId, because
     * the stored id string is written with String.valueOf(int) and parses back. Only
     * "yyyy-MM-dd"-shaped input with a 4-digit year is tried. The parsed date is moved into the
     * current year and compared with today's midnight, so the result is true only on the birthday
     * itself. For example, "2010-05-14" checked on 2024-05-14 gives 2024-05-14 00:00 on both
     * sides, which is true. Any parse failure is swallowed and gives false.
     */
    public static Boolean checkBirthday(String dateOfBirth) {
        Context context = AppController.getInstance().getBaseContext();

        String oldAlarmId = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("birthday" + PreferenceManager.getDefaultSharedPreferences(context).getString("studentId", ""), "");

        if (!oldAlarmId.isEmpty()) {
            cancelAlarmById(AppController.getInstance().getBaseContext(), Integer.parseInt(oldAlarmId));
        }

        String[] dateParts = dateOfBirth.split("-");
        boolean isValidDate = dateParts.length == 3 && dateParts[0].length() == 4;
        if (isValidDate) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = dateFormat.parse(dateOfBirth);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // The parsed time fields are already 00:00, so after the year is swapped the value
                // can equal getToday() exactly.
                c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));

                return getToday().equals(c.getTime());
            } catch (Exception e) {}
        }

        return false;
    }

    /**
     * Builds today's date from unpadded calendar fields, for example "2024-5-7". formatDate
     * normalises that to "2024-05-07", and parsing it yields today at 00:00 local time. If
     * formatDate returns "", the parse throws ParseException.
     */
    private static Date getToday() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.parse(formatDate(year + "-" + month + "-" + day));
    }

    /**
     * The "yyyy-MM-d" pattern accepts one- or two-digit numbers when parsing, and re-formatting
     * with "yyyy-MM-dd" zero-pads them. On a parse failure the empty string is returned.
     */
    private static String formatDate(String strCurrentDate) {
        Date newDate = null;
        String currentDate = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-d", Locale.ENGLISH);
            newDate = format.parse(strCurrentDate);

            format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            currentDate = format.format(newDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return currentDate;
    }

    public static class ScheduleAlarm {

        /**
         * Expects a JSON array of objects with "category" and "detail". "detail" is itself a
         * JSON-array string of {"start_date": yyyy-MM-dd, "message"}. Categories switched off in
         * CalenderSettingAdapter are skipped, and their existing alarms are left in place. A JSON
         * or date error anywhere stops the remaining categories and also skips the birthday
         * scheduling.
         */
        public static void scheduleAlarm(String rawString) {
            Context context = AppController.getInstance().getApplicationContext();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                JSONArray calenderArray = new JSONArray(rawString);

                for (int i = 0; i < calenderArray.length(); i++) {
                    JSONObject calender = calenderArray.getJSONObject(i);

                    String category = calender.getString("category");
                    boolean status = CalenderSettingAdapter.getCalenderSetting(context, category);

                    if (status) {
                        JSONArray details = new JSONArray(calender.getString("detail"));

                        // New alarms get clock-based ids, so FLAG_UPDATE_CURRENT would never
                        // replace the old ones. Clearing the category first stops repeated syncs
                        // from stacking duplicates.
                        CalenderNotificationUtil.cancelAlarmByCategory(category);
                        for (int j = 0; j < details.length(); j++) {
                            JSONObject singleDetail = details.getJSONObject(j);
                            String startDate = singleDetail.getString("start_date");
                            String message = singleDetail.getString("message");

                            Date eventDate = dateFormat.parse(startDate);
                            // The comparison is strictly after today's midnight, so events dated
                            // today are never scheduled.
                            boolean isDateMatched = eventDate.after(getToday());

                            if (isDateMatched) {
                                Calendar cal = Calendar.getInstance();
                                Date currentTime = cal.getTime();

                                Calendar afterDate = Calendar.getInstance();
                                afterDate.add(Calendar.DATE, 30);

                                // Notify at 18:00 on the day before the event
                                cal.setTime(eventDate);
                                cal.add(Calendar.DATE, -1);
                                // With startDate "2024-06-10", cal goes from 00:00 on 06-10 to
                                // 06-09, then to 2024-06-09 18:00.
                                cal.add(Calendar.HOUR_OF_DAY, 18);
                                Date allowedCurrentTime = cal.getTime();

                                // The reminder must fall within 30 days from now and still lie in
                                // the future. For example, for the same event checked at
                                // 2024-06-09 19:00, the 18:00 reminder has passed and nothing is
                                // scheduled.
                                if (cal.getTime().getTime() < afterDate.getTime().getTime() && currentTime.getTime() < allowedCurrentTime.getTime()) {
                                    Intent intent = new Intent(context, CalendarServices.class);
                                    long current = lastAlarmTime = Math.max(System.currentTimeMillis(), lastAlarmTime + 1);
                                    intent.putExtra("date", startDate);
                                    intent.putExtra("message", message);
                                    // The id is the current time in milliseconds cast to int, or one
                                    // past the last alarm's when the clock has not moved on since, so
                                    // alarms set in the same millisecond stay apart. The same value is
                                    // used as the request code and as the stored key for later
                                    // cancellation.
                                    addAlarm(context, intent, new AlarmModel((int) current, category, allowedCurrentTime.getTime()), allowedCurrentTime.getTime());
                                }
                            }
                        }


                    }
                }

                scheduleBirthdayWishes();
            } catch (JSONException | ParseException e) {
                e.printStackTrace();
            }
        }

        /**
         * Reads "dob" as yyyy-MM-dd and targets 07:00 on that date in the current year. An
         * empty or malformed value throws before anything is cancelled, so nothing changes in that
         * case. For example, a birth date of 2010-03-02 checked on 2024-03-02 at 06:00 targets
         * 07:00 that day and schedules the alarm. Checked after 07:00, no alarm is set this year.
         */
        public static void scheduleBirthdayWishes() {
            Context context = AppController.getInstance().getBaseContext();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            String bday = sharedPreferences.getString("dob", "");


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            try {
                Date date = dateFormat.parse(bday);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                c.add(Calendar.HOUR_OF_DAY, 7);


                String oldAlarmId = PreferenceManager.getDefaultSharedPreferences(context)
                        .getString("birthday" + PreferenceManager.getDefaultSharedPreferences(context).getString("studentId", ""), "");

                // The previous birthday alarm is always cleared before the decision below, so a
                // birthday that has already passed leaves no alarm at all.
                if (!oldAlarmId.isEmpty()) {
                    CalenderNotificationUtil.cancelAlarmById(AppController.getInstance().getBaseContext(), Integer.parseInt(oldAlarmId));
                }

                if (Calendar.getInstance().getTime().before(c.getTime())) {

                    Date minTime = c.getTime();
                    Intent intent = new Intent(context, CalendarServices.class);
                    int current = (int) (lastAlarmTime = Math.max(System.currentTimeMillis(), lastAlarmTime + 1));
                    intent.putExtra("date", "Happy Birthday " + sharedPreferences.getString("name", ""));
                    intent.putExtra("message", "May your birthday and every day be filled with the warmth of sunshine, the happiness of smiles, the sounds of laughter, the feeling of love and the sharing of good cheer.");
                    addAlarm(context, intent, new AlarmModel(current, "Birthday", minTime.getTime()), minTime.getTime());

                    // The new id is stored per studentId, so the next call, or checkBirthday, can
                    // cancel exactly this alarm.
                    editor.putString("birthday" + sharedPreferences.getString("studentId", ""), String.valueOf(current));
                    editor.apply();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }
}
