/*
 * The student's exam results: one row per exam from userControlJson/result, or resultXavier when
 * the login data's result_type is "xavier". The answer is kept under "result_response" plus the
 * user name, where the detail screens read whether a parent has signed. A tap opens Result_Detail
 * (or Xavier_Result_Detail) with that exam's subject rows, every exam's totals and its position.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.model.ChildModel;
import com.alridex.veda.model.HeaderModel;
import com.alridex.veda.school_xavier.Xavier_Result_Detail;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultList extends AppCompatActivity {
    private SharedPreferences preferences;
    private ListView resultLv;
    /**
     * These two lists are parallel to the list rows: the row at position p uses
     * childModelLists[p]. The whole headerModelList goes to the detail screen together with p.
     */
    private final ArrayList<HeaderModel> headerModelList = new ArrayList<>();
    private final List<ArrayList<ChildModel>> childModelLists = new ArrayList<>();
    private boolean xavier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_list);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.results);
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        // Read once per creation; the result picks both the endpoint and the detail screen.
        xavier = preferences.getString("result_type", "").equals("xavier");
        resultLv = findViewById(R.id.resultLv);
        // position indexes childModelLists directly. This holds because the adapter's exam names
        // are added in the same loop and the same order.
        resultLv.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, xavier ? Xavier_Result_Detail.class : Result_Detail.class)
                        .putExtra("list", childModelLists.get(position))
                        .putExtra("headerModelList", headerModelList)
                        .putExtra("position", position)));
        loadResults();
    }

    private void loadResults() {
        // For example, result_type "xavier" ends the address in "resultXavier"; any other value
        // ends it in "result".
        String url = "https://www.school-portal.example/school/userControlJson/" + (xavier ? "resultXavier" : "result");
        StringRequest request = new StringRequest(Request.Method.POST, url, response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (!jsonObject.getString("status").equals("true")) {
                    Utilities.CustomToast.show(jsonObject.getString("message"), Utilities.CustomToast.WARNING);
                    return;
                }
                String results = jsonObject.getString("message");
                // The key joins the prefix and the user name, so userName "u7" gives
                // "result_responseu7". The answer is stored before it is parsed, so it is saved
                // even if parsing then fails.
                preferences.edit().putString("result_response" + preferences.getString("userName", ""), results).apply();
                // A JSONException thrown here or inside showResults is caught below and shows the
                // parsing toast.
                showResults(new JSONArray(results));
            } catch (JSONException e) {
                Utilities.CustomToast.parsingErrorToast();
            }
        }, error -> Utilities.CustomToast.networkErrorToast()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley sends these values as the form-encoded POST body.
                params.put("app_id", AppConstants.appId);
                params.put("app_user_id", preferences.getString("app_user_id", ""));
                params.put("student_id", preferences.getString("studentId", ""));
                params.put("class", preferences.getString("class", ""));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // An empty key is sent when none was stored.
                headers.put("Public-key", preferences.getString("publicKey", ""));
                return headers;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    /** Each exam's subject rows start with a row of column titles, which the detail screens tint. */
    private void showResults(JSONArray results) throws JSONException {
        Gson gson = new Gson();
        List<String> exams = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.getJSONObject(i);
            HeaderModel headerModel = gson.fromJson(result.toString(), HeaderModel.class);
            ArrayList<ChildModel> childModels = new ArrayList<>();
            // This title row sits at index 0, so subject k of the JSON ends up at index k+1 in
            // each exam's list.
            childModels.add(new ChildModel(getString(R.string.resultSubject), getString(R.string.resultGrade), getString(R.string.resultGradePoint),
                    getString(R.string.resultMarks)));
            // The anonymous TypeToken keeps the generic type List<ChildModel> for Gson.
            childModels.addAll(gson.<List<ChildModel>>fromJson(result.getJSONArray("subjects").toString(),
                    new TypeToken<List<ChildModel>>() {
                    }.getType()));
            // The lists only grow. loadResults runs once per onCreate, so rows are not duplicated
            // within one instance.
            headerModelList.add(headerModel);
            childModelLists.add(childModels);
            exams.add(headerModel.getExam());
        }
        // If a JSONException stops the loop, this line is never reached and no rows are shown.
        resultLv.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, exams));
    }
}
