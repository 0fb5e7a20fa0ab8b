/*
 * The school's photo albums (json/album) in a list through GalleryAdapter.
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
import com.alridex.veda.adapter.GalleryAdapter;
import com.alridex.veda.json.BasicDataJson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * The same list object is handed to GalleryAdapter below; the response handler appends to it
     * and then calls notifyDataSetChanged, so the list starts empty and is only filled when the
     * reply arrives.
     */
    private final List<JSONObject> albumList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout's root is cast straight to RecyclerView, so R.layout.fragment_list
        // must have a RecyclerView as its root view.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        GalleryAdapter adapter = new GalleryAdapter(albumList);
        recyclerView.setAdapter(adapter);
        new BasicDataJson().galleryJsonRequest(response -> {
            try {
                // The reply must be a top-level JSON array of album objects; anything else throws
                // here and goes to the catch.
                JSONArray albums = new JSONArray(response);
                for (int i = 0; i < albums.length(); i++) {
                    albumList.add(albums.getJSONObject(i));
                }
            } catch (JSONException e) {
                // A parse failure stops the loop and shows the network toast, but albums added
                // before the failing entry stay in the list.
                Utilities.CustomToast.networkErrorToast();
            }
            // Runs after both success and failure, so the adapter is redrawn with whatever was
            // added.
            adapter.notifyDataSetChanged();
        });
        return recyclerView;
    }
}
