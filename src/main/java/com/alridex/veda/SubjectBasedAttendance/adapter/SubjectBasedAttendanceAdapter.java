/*
 * Shows a student's subject-based attendance as a RecyclerView with exactly two rows: a profile
 * header and a tabbed pager. The header gets its photo, display name and class/section from
 * default SharedPreferences. The stored "userName" is used as a suffix to build the per-student
 * image and profile keys. The second row hosts a ViewPager with one SubjectBasedAttendanceDetail
 * fragment per month model, handed over in a Bundle under "data", and its TabLayout takes each
 * page's month string as the tab title.
 */
package com.alridex.veda.SubjectBasedAttendance.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.alridex.veda.R;
import com.alridex.veda.SubjectBasedAttendance.fragment.SubjectBasedAttendanceDetail;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectBasedAttendanceAdapter extends RecyclerView.Adapter {

    /**
     * The only view-type values getItemViewType returns; onCreateViewHolder throws for anything
     * else, so a new row type needs a constant here and a branch there.
     */
    private static final int TYPE_PROFILE = 0;
    private static final int TYPE_ITEMS = 2;
    private Activity context;
    private SharedPreferences sharedPreferences;
    private String userImage;
    private String userName;
    /**
     * Month models in tab order; the list is read in setupViewPager each time the pager row is
     * bound.
     */
    ArrayList<SubjectBasedMonthAttendanceModel> subjectBasedMonthAttendanceModelArrayList;

    /**
     * Reads userName and the image URL only once, here, so the header image reflects preferences
     * as they were at construction, while the name and class line are re-read on every bind.
     */
    public SubjectBasedAttendanceAdapter(Activity context, ArrayList<SubjectBasedMonthAttendanceModel> subjectBasedMonthAttendanceModels) {
        // data is passed into the constructor
        this.context = context;
        this.subjectBasedMonthAttendanceModelArrayList = subjectBasedMonthAttendanceModels;
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.userName = sharedPreferences.getString("userName", "");
        // The image key is "studentImage" with the user name appended, e.g. a user name "abc"
        // gives the key "studentImageabc"; an empty user name leaves just "studentImage".
        this.userImage = sharedPreferences.getString("studentImage" + userName, "");
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_PROFILE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subject_based_attendence_profile_row, parent, false);
            return new VHPROFILE(v);
        } else if (viewType == TYPE_ITEMS) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subject_based_attendence_detail_row, parent, false);
            return new VHATTE(view);
        } else throw new RuntimeException("there is no type that matches the type "
                + viewType + " + make sure your using types correctly");
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class rather than by view type; both checks fall through
        // silently for any other holder.
        if (holder instanceof VHPROFILE) {
            VHPROFILE vhprofile = (VHPROFILE) holder;
            Glide.with(context).load(userImage)
                    .placeholder(R.mipmap.person_placeholder)
                    .dontAnimate()
                    .dontTransform()
                    .into(vhprofile.userProfilePicture);
            // The displayed name comes from the separate "name" key; userName serves only as a key
            // suffix.
            vhprofile.userName.setText(sharedPreferences.getString("name", ""));

            String studentProfile = sharedPreferences.getString("studentProfileDetail" + userName, "");

            // The stored profile must be a JSON object with string fields "class" and "section",
            // e.g. {"class":"5","section":"A"} shows "5, A"; if it is empty, malformed or lacks
            // either field, the JSONException is caught and the line keeps whatever text the
            // layout gave it.
            try {
                JSONObject reader = new JSONObject(studentProfile);
                String userClass = reader.getString("class");
                String userSection = reader.getString("section");
                vhprofile.userClassSection.setText(userClass + ", " + userSection);
            } catch (JSONException e) {
            }

        } else if (holder instanceof VHATTE) {
            VHATTE vhatte = (VHATTE) holder;
            // Every bind of this row builds a new pager adapter with new fragments; the pager must
            // have its adapter before setupWithViewPager, which builds the tabs from getPageTitle.
            setupViewPager(vhatte.view_pager);
            vhatte.tabLayout.setupWithViewPager(vhatte.view_pager);
        }
    }

    /**
     * Ignores its argument and measures through the adapter's own activity, returning the full
     * display height in pixels.
     */
    public int containerHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the profile header and every other position is the pager row; with a count
        // of 2, that is only position 1.
        return isPositionHeader(position) ? TYPE_PROFILE : TYPE_ITEMS;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Fixed at two rows no matter how many months there are; the months are spread across
        // pager pages, not rows.
        return 2;
    }

    private class VHPROFILE extends RecyclerView.ViewHolder {
        private TextView userName, userClassSection;
        private CircleImageView userProfilePicture;

        public VHPROFILE(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_name);
            userClassSection = itemView.findViewById(R.id.user_details);
            userProfilePicture = itemView.findViewById(R.id.user_profile_pic);
        }
    }

    private class VHATTE extends RecyclerView.ViewHolder {
        ViewPager view_pager;
        TabLayout tabLayout;
        RelativeLayout dataLayout;

        private VHATTE(View view) {
            super(view);
            view_pager = view.findViewById(R.id.view_pager);
            tabLayout = view.findViewById(R.id.tabLayout);
        }
    }

    /**
     * The activity must be an AppCompatActivity, or the cast throws ClassCastException. Each model
     * is stored as a Serializable under "data", the key the detail fragment reads back, and its
     * month string becomes the tab title; an empty list yields a pager with no pages.
     */
    private void setupViewPager(ViewPager viewPager) {
        DailyReportViewAdapter adapter = new DailyReportViewAdapter(((AppCompatActivity) context).getSupportFragmentManager());
        for (int i = 0; i < subjectBasedMonthAttendanceModelArrayList.size(); i++) {
            SubjectBasedMonthAttendanceModel subjectBasedMonthAttendanceModel = subjectBasedMonthAttendanceModelArrayList.get(i);
            Fragment detailFragment = new SubjectBasedAttendanceDetail();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", subjectBasedMonthAttendanceModel);
            detailFragment.setArguments(bundle);
            adapter.addFragment(detailFragment, subjectBasedMonthAttendanceModel.getMonth());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps two parallel lists that addFragment appends to together, so index i in both is page i:
     * its prebuilt fragment and its title.
     */
    private class DailyReportViewAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitle = new ArrayList<>();

        private DailyReportViewAdapter(FragmentManager fm) {
            super(fm);
        }

        private void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitle.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance made in setupViewPager rather than creating one, so each page's
            // arguments are exactly those set there.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitle.get(position);
        }
    }
}
