/*
 * The timeline settings of the logged-in student (TimelineSettingAdapter): the defaults are
 * saved for the student the first time, then each switch and bus hour changed here is kept.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.TimelineSettingAdapter;

public class TimelineSettings extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_timeline_settings, container, false);
        new Utilities(getContext());
        if (Utilities.getTimelineSetting() == null) {
            Utilities.saveDefaultTimelineSetting(Utilities.userName);
        }
        RecyclerView settingsRV = view.findViewById(R.id.timelineSettingsRV);
        settingsRV.setLayoutManager(new LinearLayoutManager(getContext()));
        settingsRV.setAdapter(new TimelineSettingAdapter(Utilities.getTimelineSetting()));
        return view;
    }
}
