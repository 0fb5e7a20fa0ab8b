/*
 * The homework screen: fetches this month's homework of the student's class and section
 * (AssignmentJson.requestAssignment) and shows it in HomeworkFragment, one list a column.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.fragment.HomeworkFragment;
import com.alridex.veda.json.AssignmentJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen stays empty until the homework answer arrives, because the fragment is only added
 * inside the request callback.
 */
public class HomeworkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.homework);
        // The splash screen stores this colour as "#RRGGBB"; the fallback is used only when no
        // colour was stored. Color.parseColor throws IllegalArgumentException on a malformed
        // string.
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        // Locale.ENGLISH keeps the digits ASCII whatever the device language. The pattern gives a
        // four-digit year, a dash and a two-digit month. The same string goes to the request and
        // to HomeworkFragment.
        String month = new SimpleDateFormat("yyyy-MM", Locale.ENGLISH).format(new Date());
        // A preference that was never stored is sent as an empty string.
        new AssignmentJson().requestAssignment(this, preferences.getString("class", ""), preferences.getString("section", ""),
                month, preferences.getString("app_user_id", ""), response -> {
            // These seven lists are parallel: index i in each one belongs to homework item i.
            List<String> subjectList = new ArrayList<>(), titleList = new ArrayList<>(), hwContentList = new ArrayList<>(),
                    dayList = new ArrayList<>(), statusList = new ArrayList<>(), obtainedPointsList = new ArrayList<>(),
                    totalPointsList = new ArrayList<>();
            // Holds one picture list per item at the same index. An item with an empty "images"
            // array gets an empty list, so the indexes stay aligned.
            List<List<String>> listOfList = new ArrayList<>();
            try {
                JSONObject answer = new JSONObject(response);
                // Only the exact string "true" counts as success. Anything else shows the server's
                // message and leaves the screen empty.
                if (!answer.getString("status").equals("true")) {
                    Utilities.CustomToast.show(answer.getString("message"), Utilities.CustomToast.ERROR);
                    return;
                }
                // On success, "message" holds the homework array rather than text.
                JSONArray homework = answer.getJSONArray("message");
                for (int i = 0; i < homework.length(); i++) {
                    JSONObject item = homework.getJSONObject(i);
                    // getString throws JSONException on a missing key, so a single incomplete item
                    // ends parsing for the whole answer.
                    subjectList.add(item.getString("subject"));
                    titleList.add(item.getString("title"));
                    hwContentList.add(item.getString("homework"));
                    dayList.add(item.getString("date"));
                    statusList.add(item.getString("status"));
                    obtainedPointsList.add(item.getString("obtained_points"));
                    totalPointsList.add(item.getString("points"));
                    JSONArray images = item.getJSONArray("images");
                    List<String> pictures = new ArrayList<>();
                    for (int j = 0; j < images.length(); j++) {
                        pictures.add(images.getString(j));
                    }
                    listOfList.add(pictures);
                }
            } catch (JSONException e) {
                // The return comes before the fragment is built, so lists that were only partly
                // filled are never shown.
                Utilities.CustomToast.parsingErrorToast();
                return;
            }
            // The answer can arrive after the user has left. isFinishing skips the transaction
            // then, and commitAllowingStateLoss lets the commit run even after the state was
            // saved.
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, new HomeworkFragment(subjectList,
                        titleList, hwContentList, dayList, month, statusList, listOfList, obtainedPointsList, totalPointsList))
                        .commitAllowingStateLoss();
            }
        });
    }
}
