/*
 * The online classes that are on now for the student's class, listed by RVOnlineClassAdapter,
 * whose Join button records attendance and opens the Zoom or Teams meeting.
 */
package com.alridex.veda.online_classs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OnlineClassFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of the inflated layout must itself be a RecyclerView, or this cast throws.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is attached before the request is made, so rows that are
        // added when the answer arrives appear without any further setup.
        RVOnlineClassAdapter adapter = new RVOnlineClassAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The callback runs later, once the server answers; status is compared as the string
        // "true", and on failure message holds the error text that is shown.
        new OnlineClassRequest().onlineClassList((status, message) -> {
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            // On success message is a JSON array of classes, parsed into a list through the
            // TypeToken.
            List<OnlineClassRequestModel> onlineClasses = new Gson().fromJson(message, new TypeToken<List<OnlineClassRequestModel>>() {
            }.getType());
            // An empty list only shows an info toast; it is still passed to addData, which adds
            // nothing.
            if (onlineClasses.isEmpty()) {
                Utilities.CustomToast.show(recyclerView.getContext().getString(R.string.noOnlineClass), Utilities.CustomToast.INFO);
            }
            adapter.addData(onlineClasses);
        });
        // Returned at once, before the request completes; the list fills in once the callback adds
        // the classes.
        return recyclerView;
    }
}
