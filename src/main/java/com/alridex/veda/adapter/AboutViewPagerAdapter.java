/*
 * Builds the tabbed "about" pager: the constructor stores the college contact fields and the
 * message, rule, introduction and vision texts, then picks one of two tab title arrays based on
 * AppConstants.appId. getItem builds a new fragment for each position from the stored values, and
 * getCount and getPageTitle read the chosen title array. The title array and the switch in getItem
 * must list the same pages in the same order, because the pager uses the array length as its page
 * count.
 */
package com.alridex.veda.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.activities.Introduction;
import com.alridex.veda.activities.Rules;
import com.alridex.veda.activities.VisionStatement;
import com.alridex.veda.fragment.Contacts;
import com.alridex.veda.fragment.Message;
import com.alridex.veda.fragment.Staff;

import java.util.ArrayList;
import java.util.List;

public class AboutViewPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private String[] tabTitle;
    private String collegeName = "";
    private String collegeAddress = " ";
    private String collegeEmail = "";
    private String collegePhone = "";
    private String collegeFax = "";
    /**
     * Read once from AppConstants; both the constructor and getItem compare it with "116" to
     * choose between the three-tab and the six-tab layout.
     */
    private String appId = AppConstants.appId;
    private String principalImageUrl ;
    private List<String> ruleList = new ArrayList<>();
    private List<String> messageList = new ArrayList<>();
    private List<String> introductionList = new ArrayList<>();
    private List<String> visionList = new ArrayList<>();


    public AboutViewPagerAdapter(Context context, FragmentManager fm, String collegeName, String collegeAddress, String collegeEmail, String collegePhone,
                                 String collegeFax, String message, String rule, String introduction, String vision, String principalImageUrl){
        // With this behavior only the visible page's fragment is moved to RESUMED; the other
        // attached fragments stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        this.context = context;
        this.collegeName = collegeName;
        this.collegeAddress = collegeAddress;
        this.collegeEmail = collegeEmail;
        this.collegePhone = collegePhone;
        this.collegeFax = collegeFax;
        this.principalImageUrl = principalImageUrl;


        // Each text is passed on as a two-element list: the given string followed by a blank
        // entry.
        ruleList.add(rule);
        ruleList.add(" ");

        introductionList.add(introduction);
        introductionList.add("");

        visionList.add(vision);
        visionList.add("");

        messageList.add(message);
        messageList.add(" ");

        // The title array is fixed here, so getCount stays the same for the adapter's whole life.
        if(appId.equals("116")) {
            setMeridianTabTitle();
        }else {
            setTabTitle();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Cases 0 to 2 line up with CONTACTS, RULES and MESSAGE in setMeridianTabTitle.
        if(appId.equals("116")) {
            switch (position) {
                case 0:
                    return new Contacts().newInstance(collegeName, collegeAddress, collegeEmail, collegePhone, collegeFax);
                case 1:
                    return new Rules().newInstance(ruleList);
                case 2:
                    return new Message().newInstance(messageList, principalImageUrl);
            }
        }else {
                // Cases 0 to 5 line up with the six titles in setTabTitle. For example, position 3
                // is RULES in both.
                switch (position) {
                case 0:
                    return new Contacts().newInstance(collegeName, collegeAddress, collegeEmail, collegePhone, collegeFax);
                case 1:
                    return new Introduction().newInstance(introductionList);
                case 2:
                    return new Staff().newInstance();
                case 3:
                    return new Rules().newInstance(ruleList);
                case 4:
                    return new Message().newInstance(messageList, principalImageUrl);
                case 5:
                    return new VisionStatement().newInstance(visionList);
            }
        }
        // Reached only for a position outside the chosen case range, which getCount's bound should
        // prevent.
        return null;
    }

    @Override
    public int getCount() {
        // The page count comes from the title array, so adding a page needs a new title entry and
        // a matching case in getItem.
        return tabTitle.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    private void setMeridianTabTitle() {
        tabTitle = new String[] {context.getResources().getString(R.string.CONTACTS), context.getResources().getString(R.string.RULES),
                context.getResources().getString(R.string.MESSAGE)};
    }
    private void setTabTitle() {
        tabTitle = new String[] {context.getResources().getString(R.string.CONTACTS),context.getString(R.string.introduction), context.getResources().getString(R.string.STAFF), context.getResources().getString(R.string.RULES), context.getResources().getString(R.string.MESSAGE),context.getString(R.string.vision_statement)};
    }
}
