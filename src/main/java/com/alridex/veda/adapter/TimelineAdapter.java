/*
 * The timeline's one list. Row 0 is the header with the student; the rows after it are what
 * the Timeline fragment hands in, each shown by the view holder of its kind: a BusRoutes is the
 * bus route card, a TimelineHomeworkModel today's homework cards (TimelineHomeworkAdapter), a
 * TimelineAssignmentModel today's assignment cards (TimelineAssignmentAdapter), a String a
 * divider with that text and a Timeline_CalendarModel one timeline item.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;
import com.alridex.veda.model.TimelineAssignmentModel;
import com.alridex.veda.model.TimelineHomeworkModel;
import com.alridex.veda.model.Timeline_CalendarModel;
import com.alridex.veda.timeline_assginment.TimelineAssignmentAdapter;
import com.alridex.veda.viewHolder.TimelineDivider_Viewholder;
import com.alridex.veda.viewHolder.TimelineHeaderViewHolder;
import com.alridex.veda.viewHolder.TimelineNowAssignmentViewHolder;
import com.alridex.veda.viewHolder.TimelineNowBusRouteViewHolder;
import com.alridex.veda.viewHolder.TimelineNowHomeworkViewHolder;
import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The displayed list is the header followed by the rows, so rows[i] sits at adapter position i +
 * 1.
 */
public class TimelineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids: HEADER is chosen by position alone, the others by the class of the row
     * object.
     */
    private static final int HEADER = 0, BUS_ROUTE = 1, HOMEWORK = 2, ASSIGNMENT = 3, DIVIDER = 4, ITEM = 5;

    private Context context;
    /**
     * Starts empty, so only the header shows until setRows is called.
     */
    private List<Object> rows = new ArrayList<>();

    public TimelineAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list itself, not a copy, and redraws every row.
     */
    public void setRows(List<Object> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header whatever rows holds, which is why getItemCount adds one.
        if (position == 0) {
            return HEADER;
        }
        // The offset of one skips the header, e.g. position 3 reads rows[2].
        Object row = rows.get(position - 1);
        if (row instanceof BusRoutes) {
            return BUS_ROUTE;
        } else if (row instanceof TimelineHomeworkModel) {
            return HOMEWORK;
        } else if (row instanceof TimelineAssignmentModel) {
            return ASSIGNMENT;
        } else if (row instanceof String) {
            return DIVIDER;
        }
        // An object of any other class falls through to the plain item type; binding then casts it
        // to Timeline_CalendarModel.
        return ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case HEADER:
                View header = inflater.inflate(R.layout.timeline_header, parent, false);
                TimelineHeaderViewHolder headerHolder = new TimelineHeaderViewHolder(header);
                // The header holder gets its name view here; binding reads it back through
                // getUserName.
                headerHolder.setUserName(header.findViewById(R.id.userName));
                return headerHolder;
            case BUS_ROUTE:
                TimelineNowBusRouteViewHolder busHolder = new TimelineNowBusRouteViewHolder(inflater.inflate(R.layout.timeline_now_bus_route, parent, false));
                // A MapView must get its onCreate lifecycle call before getMapAsync can deliver a
                // map; null means there is no saved state.
                busHolder.getMapViewNow().onCreate(null);
                return busHolder;
            case HOMEWORK:
                return new TimelineNowHomeworkViewHolder(inflater.inflate(R.layout.timeline_now_homework, parent, false));
            case ASSIGNMENT:
                return new TimelineNowAssignmentViewHolder(inflater.inflate(R.layout.timeline_now_assignment, parent, false));
            case DIVIDER:
                return new TimelineDivider_Viewholder(inflater.inflate(R.layout.timeline_divider, parent, false));
            default:
                // Binding uses this row's root view itself as the TextView.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.timeline_item_row, parent, false)) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header data comes from the default preferences: "name" for the text, and for the picture
        // the key "studentImage" followed by the stored "userName", e.g. userName "s12" reads
        // "studentImages12". The placeholder shows while loading or when no address is stored.
        if (position == 0) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            TimelineHeaderViewHolder header = (TimelineHeaderViewHolder) holder;
            header.getUserName().setText(preferences.getString("name", ""));
            Glide.with(context).load(preferences.getString("studentImage" + preferences.getString("userName", ""), ""))
                    .placeholder(R.mipmap.person_placeholder).into(header.getUserThumb());
            // Returns early so the header position is never looked up in rows.
            return;
        }
        // The row's class matches the holder's kind because both come from the same position.
        Object row = rows.get(position - 1);
        if (holder instanceof TimelineNowBusRouteViewHolder) {
            BusRoutes route = (BusRoutes) row;
            TimelineNowBusRouteViewHolder bus = (TimelineNowBusRouteViewHolder) holder;
            ((TextView) bus.getMainContainerLayout().findViewById(R.id.busRouteTitle)).setText(route.getRouteName());
            bus.getMapViewNow().getMapAsync(map -> {
                // clear drops the markers of whatever route this recycled map showed before.
                map.clear();
                for (BusRouteDetail stop : route.getBusRouteDetailList()) {
                    // Stops missing either coordinate get no marker.
                    if (stop.getLatitude().isEmpty() || stop.getLongitude().isEmpty()) {
                        continue;
                    }
                    LatLng point = new LatLng(Double.parseDouble(stop.getLatitude()), Double.parseDouble(stop.getLongitude()));
                    map.addMarker(new MarkerOptions().position(point).title(stop.getLocation()));
                    // The camera moves at each stop, so it ends on the last stop that has
                    // coordinates, at zoom 13; a route with none leaves the camera where it was.
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 13));
                }
            });
        } else if (holder instanceof TimelineNowHomeworkViewHolder) {
            RecyclerView cards = ((TimelineNowHomeworkViewHolder) holder).getRecyclerViewHomework();
            // Each bind gives the nested list a fresh horizontal layout manager and card adapter.
            cards.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            // Homework cards get the model's message list, while assignment cards below get the
            // whole model.
            cards.setAdapter(new TimelineHomeworkAdapter(context, ((TimelineHomeworkModel) row).getMessage()));
        } else if (holder instanceof TimelineNowAssignmentViewHolder) {
            RecyclerView cards = ((TimelineNowAssignmentViewHolder) holder).getRecyclerViewHomework();
            cards.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            cards.setAdapter(new TimelineAssignmentAdapter(context, (TimelineAssignmentModel) row));
        } else if (holder instanceof TimelineDivider_Viewholder) {
            ((TimelineDivider_Viewholder) holder).getDividerTextTV().setText((String) row);
        } else {
            ((TextView) holder.itemView).setText(((Timeline_CalendarModel) row).getCalendarDesc());
        }
    }

    @Override
    public int getItemCount() {
        // One extra for the header, so an empty rows list still shows it.
        return rows.size() + 1;
    }
}
