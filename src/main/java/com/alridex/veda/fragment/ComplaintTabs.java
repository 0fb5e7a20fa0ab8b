/*
 * Hosts a pair of tabs, a form and a list: with the argument type "complaint" the two pages of
 * ComplaintViewPagerAdapter (NewComplaint, ComplaintList), with "feedback" NewAppreciation and
 * AppreciationList.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.adapter.ComplaintViewPagerAdapter;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class ComplaintTabs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaint_tabs, container, false);
        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // getArguments must not be null here, or the call throws. Only the type "feedback" picks
        // the feedback pages. Any other type, including a missing one, gets the complaint pages,
        // and the constant-first equals keeps a null type from throwing.
        if ("feedback".equals(getArguments().getString("type"))) {
            // DownloadsViewPagerAdapter serves here as a plain page list. Tabs follow the order of
            // addFragment calls, so the form comes first and the list second.
            DownloadsViewPagerAdapter adapter = new DownloadsViewPagerAdapter(getChildFragmentManager());
            adapter.addFragment(new NewAppreciation(), getString(R.string.addNew));
            adapter.addFragment(new AppreciationList(), getString(R.string.list));
            viewPager.setAdapter(adapter);
        } else {
            // ComplaintViewPagerAdapter builds its own pages and titles from the context it is
            // given.
            viewPager.setAdapter(new ComplaintViewPagerAdapter(getContext(), getChildFragmentManager()));
        }
        ((TabLayout) view.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // The tabs are linked after the adapter is set, so they take their titles from it.
        return view;
    }
}
