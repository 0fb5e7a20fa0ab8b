/*
 * The school's events (json/event_list: title, date, description, image) as cards in a list,
 * one EventViewHolder each.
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
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.viewHolder.EventViewHolder;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends Fragment {

    /**
     * The adapter and the response callback share this list. Rows appear only after the callback
     * fills it and calls notifyDataSetChanged.
     */
    private final List<JSONObject> eventList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must itself be a RecyclerView, or this cast fails.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_list, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView.Adapter<EventViewHolder> adapter = new RecyclerView.Adapter<EventViewHolder>() {
            @Override
            public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new EventViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.event_list_row, parent, false));
            }

            @Override
            public void onBindViewHolder(EventViewHolder holder, int position) {
                JSONObject event = eventList.get(position);
                holder.getEventTitle().setText(event.optString("title"));
                holder.getEventDate().setText(event.optString("date"));
                holder.getEventDesc().setText(event.optString("description"));
                String image = event.optString("image");
                // Visibility is set both ways because rows are recycled. A row reused from an
                // event with an image must hide the frame when the new event has none.
                holder.getEventImageLayout().setVisibility(image.isEmpty() ? View.GONE : View.VISIBLE);
                if (!image.isEmpty()) {
                    // Glide is tied to the row view, so the load follows that view's lifecycle.
                    Glide.with(holder.itemView).load(image).into(holder.getEventImage());
                }
            }

            @Override
            public int getItemCount() {
                return eventList.size();
            }
        };
        recyclerView.setAdapter(adapter);
        new BasicDataJson().eventJsonRequest(response -> {
            try {
                // Anything that is not a JSON array, an empty failed answer included, shows the
                // network-error toast. Events read before a bad item are still listed, since the
                // redraw below runs either way.
                JSONArray events = new JSONArray(response);
                for (int i = 0; i < events.length(); i++) {
                    eventList.add(events.getJSONObject(i));
                }
            } catch (JSONException e) {
                Utilities.CustomToast.networkErrorToast();
            }
            adapter.notifyDataSetChanged();
        });
        return recyclerView;
    }
}
