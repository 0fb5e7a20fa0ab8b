/*
 * The class routine's pager: one page per day, added with the day's name as its tab title.
 */
package com.alridex.veda.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class RoutineAdapter extends DownloadsViewPagerAdapter {

    public RoutineAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addClassFragment(Fragment fragment, String title) {
        addFragment(fragment, title);
    }
}
