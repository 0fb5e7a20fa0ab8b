/*
 * The downloads screen: the school's files (Assets), the files downloaded from them
 * (DownloadedAssets) and the downloaded assignment files (DownloadedAssignmentFragment), as tabs.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alridex.veda.R;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.alridex.veda.assignments.fragments.DownloadedAssignmentFragment;
import com.google.android.material.tabs.TabLayout;

public class Downloads extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloads, container, false);
        // Pages live in the child fragment manager because they sit inside this fragment. Tab
        // order follows the addFragment calls: school files, my downloads, then downloaded
        // assignments.
        DownloadsViewPagerAdapter adapter = new DownloadsViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new Assets(), getString(R.string.schoolFiles));
        adapter.addFragment(new DownloadedAssets(), getString(R.string.myDownloads));
        adapter.addFragment(new DownloadedAssignmentFragment(), getString(R.string.downloadedAssignments));
        ViewPager viewPager = view.findViewById(R.id.downloadsViewPager);
        // The adapter is set before the tabs are linked, so the tabs take the titles given to
        // addFragment.
        viewPager.setAdapter(adapter);
        ((TabLayout) view.findViewById(R.id.downloadsTabLayout)).setupWithViewPager(viewPager);
        return view;
    }
}
