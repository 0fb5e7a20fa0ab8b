/*
 * The assignment files the student can download (AssignmentJson.downloadAssignmentList), in a
 * grid (DownloadableAssignmentDetailAdapter). The download icon saves the file off the main thread
 * into the app's assignments folder, where the Downloads screen lists it, and marks its address
 * in the preference "downloadedAssignments"+userName, which turns the icon green.
 */
package com.alridex.veda.assignments.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.DownloadableAssignmentDetailAdapter;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.FileDownloader;
import com.alridex.veda.json.AssignmentJson;
import com.alridex.veda.model.DownloadableAssignment;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class DownloadableAssignmentFragment extends Fragment implements OnCustomClickListener {

    /**
     * Starts empty and is replaced, not filled, when the list arrives. OnCustomClick indexes this
     * list by the grid position, and the adapter is built over the same list.
     */
    private List<DownloadableAssignment> assignments = new ArrayList<>();
    private DownloadableAssignmentDetailAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloadable_assignment, container, false);
        GridView grid = view.findViewById(R.id.downloadableAssignmentGridView);
        // The request answers later. The view is returned at once and stays empty until the
        // callback sets the adapter.
        new AssignmentJson().downloadAssignmentList(getContext(), response -> {
            try {
                JSONObject answer = new JSONObject(response);
                // Any status other than the exact string "true" shows the server's "message" and
                // leaves the grid without an adapter.
                if (!answer.getString("status").equals("true")) {
                    Utilities.CustomToast.show(answer.getString("message"), Utilities.CustomToast.ERROR);
                    return;
                }
                // On success, "message" holds the array of assignments, which Gson maps into
                // DownloadableAssignment objects.
                assignments = new Gson().fromJson(answer.getJSONArray("message").toString(),
                        new TypeToken<List<DownloadableAssignment>>() {}.getType());
                // The response can arrive after the fragment has left its activity. getContext is
                // null then, and the grid is not filled.
                if (getContext() != null) {
                    adapter = new DownloadableAssignmentDetailAdapter(getContext(), "assignments", assignments, this);
                    grid.setAdapter(adapter);
                }
            } catch (Exception e) {
                Utilities.CustomToast.networkErrorToast();
            }
        });
        return view;
    }

    /** The file keeps the name in its address, and so its type. */
    @Override
    public void OnCustomClick(View v, int position) {
        String url = assignments.get(position).getFileUrl();
        // The local name is the text after the last '/'. For example, ".../files/week3.pdf" is
        // saved as week3.pdf. An address with no '/' keeps its whole text as the name, because
        // lastIndexOf gives -1 and substring then starts at 0.
        File file = new File(AssetsDownloadUtil.downloadsFolder(AppConstants.DOWNLOADED_ASSIGNMENTS_FILES_PATH),
                url.substring(url.lastIndexOf('/') + 1));
        Utilities.CustomToast.show(getString(R.string.downloading), Utilities.CustomToast.INFO);
        // The download blocks, so it runs on its own thread. The result goes back to the main
        // thread through a Handler, because the toasts and the adapter refresh touch the UI.
        new Thread(() -> {
            FileDownloader.downloadFile(AppController.rewriteUrl(url), file);
            new Handler(Looper.getMainLooper()).post(() -> {
                // Success is judged only by whether the file exists after downloadFile returns.
                if (!file.exists()) {
                    Utilities.CustomToast.show(AppController.getInstance().getString(R.string.downloadFailed), Utilities.CustomToast.ERROR);
                    return;
                }
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppController.getInstance());
                // The key includes the stored user name, so each user on the device has a separate
                // set of downloaded addresses.
                String key = "downloadedAssignments" + preferences.getString("userName", "");
                // The set returned by getStringSet must not be changed in place, so it is copied
                // before adding. Because it is a set, downloading the same address again leaves it
                // unchanged.
                Set<String> downloaded = new HashSet<>(preferences.getStringSet(key, new HashSet<>()));
                downloaded.add(url);
                // apply writes the preferences in the background without blocking the main thread.
                preferences.edit().putStringSet(key, downloaded).apply();
                // Redraws the grid so the adapter can reflect the newly stored address.
                adapter.notifyDataSetChanged();
                Utilities.CustomToast.show(AppController.getInstance().getString(R.string.downloaded), Utilities.CustomToast.SUCCESS);
            });
        }).start();
    }
}
