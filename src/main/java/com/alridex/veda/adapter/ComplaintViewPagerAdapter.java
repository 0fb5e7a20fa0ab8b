/*
 * Supplies the two tabs of the complaint screen: position 0 builds a NewComplaint fragment and
 * position 1 a ComplaintList fragment, with tab titles taken from the addNew and list string
 * resources.
 */
package com.alridex.veda.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.alridex.veda.R;
import com.alridex.veda.fragment.ComplaintList;
import com.alridex.veda.fragment.NewComplaint;

public class ComplaintViewPagerAdapter extends FragmentPagerAdapter {
    private String[] title;

    public ComplaintViewPagerAdapter(Context c, FragmentManager fm) {
        super(fm);
        title = new String[]{ c.getResources().getString(R.string.addNew),
                c.getResources().getString(R.string.list)};
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new NewComplaint();
            case 1:
                return new ComplaintList();

        }
        return null;
    }

    @Override
    public int getCount() {
        // The page count comes from the titles array, so it must stay in step with the cases in
        // getItem, which returns null for any other position.
        return title.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }
}
