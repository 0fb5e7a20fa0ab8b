/*
 * Shows the staff directory in a RecyclerView, filled from a JSON array cached in shared
 * preferences under "staffResponse". The cached copy is shown as soon as the view is built. Once
 * the activity is created, and only with a connection, BasicDataJson fetches a fresh response,
 * stores it over the cache and signals through StaffHolder, whose callback parses the cache again
 * into the adapter. The network code and the list therefore share data only through that
 * preference key.
 */
package com.alridex.veda.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.about_us.StaffRecycleViewAdapter;
import com.alridex.veda.interfaces.StaffDataHolder;
import com.alridex.veda.json.BasicDataJson;

import java.util.ArrayList;
import java.util.List;

public class Staff extends Fragment {

    private View view;
    private RecyclerView rvStaffList;
    /**
     * Replaced wholesale on each Gson parse. It can become null when the stored text parses to no
     * list.
     */
    private List<com.alridex.veda.about_us.Staff> staffList = new ArrayList<>();
    private StaffRecycleViewAdapter adapter;
    private SharedPreferences sharedPreferences;

    /**
     * An instance method rather than a static one, so a Staff is needed to call it. It returns a
     * new fragment with empty arguments.
     */
    public Staff newInstance() {
        Staff fragment = new Staff();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_staff, container, false);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        initializeViews();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Does not call super. It only turns on nested scrolling for the list when the fragment is
        // shown, and it needs onCreateView to have set rvStaffList first.
        if (isVisibleToUser) {
            ViewCompat.setNestedScrollingEnabled(rvStaffList,true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateStaffList();
    }

    private void initializeViews() {
        rvStaffList = view.findViewById(R.id.rvStaffList);
        adapter = new StaffRecycleViewAdapter(getContext());
        rvStaffList.setAdapter(adapter);
        // Parses the cache right away, so the list shows stored data before a network fetch, or
        // without one.
        getStaffFromJson();
    }

    private void getStaffFromServer(final StaffHolder staffHolder) {
        new BasicDataJson().staffJsonRequest(new StaffDataHolder() {
            @Override
            public void setStaffDataHolder(String httpResponse) {
                // Stores the raw response text unchecked. A malformed response is caught later by
                // getStaffFromJson's catch block.
                sharedPreferences.edit().putString("staffResponse", httpResponse).apply();
                // "true" is the only value that updateStaffList's callback acts on.
                staffHolder.setStaff("true");
            }
        });
    }

    private void updateStaffList() {
        Utilities utilities = new Utilities(getContext());
        // Offline, nothing is fetched and the cached list from initializeViews stays.
        if (utilities.hasInternetConnection()) {
            getStaffFromServer(new StaffHolder() {
                @Override
                public void setStaff(String status) {
                    if (status.equals("true"))
                        getStaffFromJson();
                }
            });
        }
    }

    private void getStaffFromJson() {
        try {
            // Without a cached response nothing is parsed and the adapter is left untouched.
            if (sharedPreferences.contains("staffResponse")) {
                String staffJson = sharedPreferences.getString("staffResponse", "[]");
                Gson gson = new GsonBuilder().create();
                // The TypeToken keeps the generic element type, so Gson builds about_us.Staff
                // objects rather than generic maps.
                staffList = gson.fromJson(staffJson, new TypeToken<List<com.alridex.veda.about_us.Staff>>() {
                }.getType());
                if (staffList != null) {
                    adapter.addData(staffList);
                } else {
                    Log.d("Staff Response", "Error Staff : Staff list is empty");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Staff Response", "Error Staff : " + e.getLocalizedMessage());
        }
    }

    /**
     * Callback from getStaffFromServer to updateStaffList, invoked once the response is cached.
     */
    interface StaffHolder {
        void setStaff(String status);
    }
}
