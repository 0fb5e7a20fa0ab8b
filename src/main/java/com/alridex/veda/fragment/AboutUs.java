/*
 * The about-the-school screen: loads the school's about data and shows it in the tabs of
 * AboutViewPagerAdapter (contacts, introduction, staff, rules, message, vision statement).
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AboutViewPagerAdapter;
import com.alridex.veda.json.BasicDataJson;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ViewPager viewPager = view.findViewById(R.id.aboutViewPager);
        TabLayout tabLayout = view.findViewById(R.id.aboutTabLayout);
        // The pager gets its adapter only when the about data arrives, so it stays empty until
        // then and stays empty after any failure.
        new BasicDataJson().aboutJsonRequest(response -> {
            // The answer can arrive after the fragment has left its activity. getContext and
            // getChildFragmentManager below need it attached, so a late answer is dropped.
            if (!isAdded()) {
                return;
            }
            // An empty response is taken as a failed request.
            if (response.isEmpty()) {
                Utilities.CustomToast.networkErrorToast();
                return;
            }
            try {
                // All ten keys are read with getString, so a missing key throws. No tabs are built
                // then, and the parsing toast shows instead.
                JSONObject about = new JSONObject(response);
                viewPager.setAdapter(new AboutViewPagerAdapter(getContext(), getChildFragmentManager(),
                        about.getString("name"), about.getString("address"), about.getString("email"),
                        about.getString("phone"), about.getString("fax"), about.getString("message"),
                        about.getString("rules"), about.getString("introduction"), about.getString("vision"),
                        about.getString("principal_image")));
                // The tabs are linked after the adapter is set, so they take their titles from it.
                tabLayout.setupWithViewPager(viewPager);
            } catch (JSONException e) {
                Utilities.CustomToast.parsingErrorToast();
            }
        });
        return view;
    }
}
