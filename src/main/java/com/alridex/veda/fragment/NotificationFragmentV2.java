/*
 * Hosts the notifications screen. Logged-in users get two tabs, personal ("custom") and general,
 * each a GeneralNotificationFragment that learns its category from the "notification_category"
 * argument; other users see only the general list in a plain container. onCreateView reads
 * preferences and tints the status bar before inflating. onViewCreated then reads the per-user
 * login flag, wires up the views and toolbar, builds the pager or the container, and clears the
 * unread counters, which are cleared again on every resume. While the fragment is started, a local
 * broadcast receiver turns incoming broadcasts into alert dialogs.
 */
package com.alridex.veda.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alridex.veda.R;
import com.alridex.veda.adapter.DownloadsViewPagerAdapter;
import com.alridex.veda.helper.ColorGenerator;

public class NotificationFragmentV2 extends Fragment {

    private Toolbar toolbar;
    private TabLayout tlNotification;
    private ViewPager vpNotification;
    private FrameLayout notLoginGeneralNotificationContainer;

    private String primaryColor;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private DownloadsViewPagerAdapter adapter;

    /**
     * Set in onViewCreated before setUpViewPager branches on it. It stays false when no flag is
     * stored for the current user.
     */
    boolean loginStatus = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Must be a colour string that Color.parseColor accepts. setStatusBarColor,
        // configureToolbar and setUpViewPager all parse it.
        primaryColor = prefs.getString("primaryColor", "");
        setStatusBarColor();

        return inflater.inflate(R.layout.fragment_notification, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String userName = prefs.getString("userName", "");
        loginStatus = prefs.getBoolean("loggedIn" + userName, false);

        initializeViews(view);

        configureToolbar();

        initializeListeners();

        setUpViewPager();

        // Opening the screen marks everything as read: the global count goes to 0 and the per-user
        // flag to false. apply writes asynchronously, and any failure is only printed.
        try {
            editor = prefs.edit();
            editor.putInt("unreadNotificationCount", 0);
            editor.putBoolean("unreadNotification" + userName, false);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setStatusBarColor() {
        Window window = getActivity().getWindow();
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(primaryColor)).generateDarkColor()));
    }

    private void initializeViews(View view) {
        toolbar = view.findViewById(R.id.toolbarNotitif);
        tlNotification = view.findViewById(R.id.tlNotification);
        vpNotification = view.findViewById(R.id.vpNotification);
        notLoginGeneralNotificationContainer = view.findViewById(R.id.notLoginGeneralNotificationContainer);

    }

    private void configureToolbar() {
        this.toolbar.setTitle(getResources().getString(R.string.notifications));
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);
        this.toolbar.setBackgroundColor(Color.parseColor(primaryColor));
    }

    private void initializeListeners() {
    }

    private void setUpViewPager() {
        if (loginStatus) {
            tlNotification.setVisibility(View.VISIBLE);
            vpNotification.setVisibility(View.VISIBLE);
            notLoginGeneralNotificationContainer.setVisibility(View.GONE);

            // Uses the child fragment manager, so the tab fragments live inside this fragment. The
            // order of the addFragment calls sets the tab order: personal first, general second.
            adapter = new DownloadsViewPagerAdapter(getChildFragmentManager());

            Fragment fragment = new GeneralNotificationFragment();
            Bundle args = new Bundle();
            args.putString("notification_category", "custom");
            fragment.setArguments(args);
            adapter.addFragment(fragment, getResources().getString(R.string.personal_notification_category));


            fragment = new GeneralNotificationFragment();
            args = new Bundle();
            args.putString("notification_category", "general");
            fragment.setArguments(args);
            adapter.addFragment(fragment, getResources().getString(R.string.general_notification_category));


            tlNotification.setBackgroundColor(Color.parseColor(primaryColor));
            // Unselected tabs use translucent white and the selected tab uses solid white. The
            // selection indicator is made transparent, so only the text colour marks the current
            // tab.
            tlNotification.setTabTextColors(Color.parseColor("#B4FFFFFF"), Color.WHITE);
            tlNotification.setSelectedTabIndicatorColor(Color.TRANSPARENT);
            vpNotification.setAdapter(adapter);
            tlNotification.setupWithViewPager(vpNotification);

            // Tab selections switch the pager to the matching page.
            tlNotification.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vpNotification));

        } else {
            tlNotification.setVisibility(View.GONE);
            vpNotification.setVisibility(View.GONE);
            notLoginGeneralNotificationContainer.setVisibility(View.VISIBLE);

            // Without tabs, a single general-category fragment goes straight into the container
            // under the tag "General".
            Fragment fragment = new GeneralNotificationFragment();
            Bundle args = new Bundle();
            args.putString("notification_category", "general");
            fragment.setArguments(args);

            getChildFragmentManager().beginTransaction().add(R.id.notLoginGeneralNotificationContainer, fragment, "General").commit();
        }
    }

    /**
     * Shows the broadcast's "title" and "message" extras in a dialog whose button only closes it.
     * Nothing is shown while the activity is finishing.
     */
    protected BroadcastReceiver mNotificationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!getActivity().isFinishing()) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                alertDialog.setTitle(intent.getStringExtra("title"));
                alertDialog.setMessage(intent.getStringExtra("message"));
                alertDialog.setPositiveButton(getResources().getString(R.string.dismiss), (dialog, which) -> {
                });
                alertDialog.create().show();
            }
        }
    };

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        // onPause has already removed the receiver, so this call finds nothing to remove.
        manager.unregisterReceiver(mNotificationReceiver);
    }

    @Override
    public void onPause() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        // Stops the dialogs once the fragment leaves the foreground.
        manager.unregisterReceiver(mNotificationReceiver);
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the removal in onPause. Receives only local broadcasts whose action matches
        // this filter string.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mNotificationReceiver, new IntentFilter("1000"));
        // Skips the reset when the fragment has no view.
        if (getView() == null) {
            return;
        }
        try {
            // Rereads the user name, so the per-user flag follows the current preference value.
            String userName = prefs.getString("userName", "");
            editor = prefs.edit();
            editor.putInt("unreadNotificationCount", 0);
            editor.putBoolean("unreadNotification" + userName, false);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
