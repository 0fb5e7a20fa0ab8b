/*
 * Pages of fragments with their tab titles, added in order with addFragment.
 */
package com.alridex.veda.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment i is paired with title i; addFragment is the only way either list grows, and it adds to
 * both.
 */
public class DownloadsViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public DownloadsViewPagerAdapter(FragmentManager fm) {
        // Only the visible page's fragment is resumed; pages off screen go no further than
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Pages should be added before the pager asks for them: FragmentPagerAdapter calls getItem
     * only for positions whose fragment the manager does not already hold.
     */
    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
