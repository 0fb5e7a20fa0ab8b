/*
 * Shows bus routes in an expandable list. Each group is a route, and its children are the stops
 * found by looking that route up in the map passed in. Child rows show the stop name and optional
 * pickup and drop times. The last stop of each route also shows a button, tinted with the stored
 * primary colour. It opens BusLocationMap for the route when every stop has coordinates and shows
 * a Snackbar otherwise. Group and child ids are simply their positions.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;
import com.alridex.veda.R;
import com.alridex.veda.activities.BusLocationMap;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusRoutesAdapter extends BaseExpandableListAdapter {

    private List<BusRoutes> busRoutesList;
    /**
     * Stops are keyed by route object, so lookups depend on BusRoutes equality and hashing as a
     * HashMap key. A route with no entry counts as having no children.
     */
    private HashMap<BusRoutes, List<BusRouteDetail>> detailModelList;
    private Context mContext;
    private String primaryColor;


    public BusRoutesAdapter(Context context, List<BusRoutes> busRoutesList,
                            HashMap<BusRoutes, List<BusRouteDetail>> detailModelList) {
        this.mContext = context;
        this.busRoutesList = busRoutesList;
        this.detailModelList = detailModelList;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = sharedPreferences.
                getString("primaryColor", "");
    }

    @Override
    public int getGroupCount() {
        // A null route list is treated as empty, giving zero groups.
        if (busRoutesList != null) {
            return busRoutesList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childCount = 0;
        // A route missing from the map yields 0 children instead of failing.
        if (detailModelList.get(busRoutesList.get(groupPosition)) != null) {
            childCount = detailModelList.get(busRoutesList.get(groupPosition)).size();
        }
        return childCount;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return busRoutesList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return (detailModelList.get(busRoutesList.get(groupPosition))).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds returns false to match: the same id can refer
        // to a different route after the data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        String headerTitle = (busRoutesList.get(groupPosition)).getRouteName();
        // Reuses the recycled view when one is given; otherwise it inflates the header layout
        // without a parent.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.bus_route_header, null);
        }
        TextView lblListHeader = convertView.findViewById(R.id.busRouteTitle);
        lblListHeader.setText(headerTitle);
        lblListHeader.setTextColor(Color.BLACK);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        // Child data comes through getChild, that is, from the map entry for this route. The map
        // button instead uses the route's own detail list.
        final BusRouteDetail busRouteDetail = (BusRouteDetail) getChild(groupPosition, childPosition);
        final String childText = busRouteDetail.getLocation();
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.bus_route_child, null);
        }

        TextView txtListChild = convertView.findViewById(R.id.busStopTitle);
        LinearLayout viewMapLayout = convertView.findViewById(R.id.viewMapLayout);
        Button btnViewMap = convertView.findViewById(R.id.busRouteViewMapBtn);
        LinearLayout childMainLayout = convertView.findViewById(R.id.childMainLayout);
        childMainLayout.setBackgroundColor((Color.WHITE));

        // Re-tints the button with primaryColor on every bind.
        configureButton(btnViewMap);

        TextView pickUpTime = convertView.findViewById(R.id.pickupTime);
        TextView dropTime = convertView.findViewById(R.id.dropTime);

        // An empty or null time hides its line, since TextUtils.isEmpty covers both; a time shows
        // it again, as a recycled row may have had it hidden.
        if (!TextUtils.isEmpty(busRouteDetail.getPickUpTime())) {
            pickUpTime.setVisibility(View.VISIBLE);
            pickUpTime.setText(String.format("Pickup Time: %s", busRouteDetail.getPickUpTime()));
        } else {
            pickUpTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(busRouteDetail.getDropTime())) {
            dropTime.setVisibility(View.VISIBLE);
            dropTime.setText(String.format("Drop Time: %s", busRouteDetail.getDropTime()));
        } else {
            dropTime.setVisibility(View.GONE);
        }

        txtListChild.setText(childText);
        txtListChild.setTextColor(Color.BLACK);

        // Reset to hidden on every bind because convert views are recycled. Without this, a view
        // last used for a final stop would keep its map button when reused for a middle stop.
        viewMapLayout.setVisibility(View.GONE);

        // Only the last stop of a route shows the "view map" button
        if (isLastChild) {
            viewMapLayout.setVisibility(View.VISIBLE);
            // Copied to a final local so the click listener can anchor its Snackbar to this row.
            final View finalConvertView = convertView;
            btnViewMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the stops from the route object itself. These stops, together with the
                    // route position, are what get passed to the map screen.
                    ArrayList<BusRouteDetail> busRouteDetails = busRoutesList.get(groupPosition).getBusRouteDetailList();
                    if (!checkEmptyLatLang(busRouteDetails)) {
                        Intent intent = new Intent(mContext, BusLocationMap.class);
                        intent.putExtra("routePosition", groupPosition);
                        intent.putExtra("routeModel", busRouteDetails);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } else {
                        Snackbar.make(finalConvertView, R.string.noEnoughInfo,
                                Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // Returns true if any stop is missing its latitude or longitude
    private Boolean checkEmptyLatLang(List<BusRouteDetail> busRouteList) {
        // Coordinates are first collected into two parallel lists and then scanned, and a stop
        // counts as missing if either value equals "". Example: with three stops where the second
        // has latitude "", the flag is set, so the click shows the Snackbar instead of opening the
        // map.
        List<String> longitude = new ArrayList<>();
        List<String> latitude = new ArrayList<>();
        Boolean isEmptyLatLng = false;
        for (int i = 0; i < busRouteList.size(); i++) {
            BusRouteDetail busRouteDetail = busRouteList.get(i);
            longitude.add(busRouteDetail.getLongitude());
            latitude.add(busRouteDetail.getLatitude());
        }
        for (int i = 0; i < longitude.size(); i++) {
            if (longitude.get(i).equals("") || latitude.get(i).equals("")) {
                isEmptyLatLng = true;
            }
        }
        return isEmptyLatLng;
    }

    /**
     * Acts only on a Button and casts its background to GradientDrawable, so the button's layout
     * must use a shape drawable background. setColor then fills that shape with the stored primary
     * colour.
     */
    private void configureButton(View view) {
        if (view instanceof Button) {
            GradientDrawable drawable = (GradientDrawable) view.getBackground();
            drawable.setColor(Color.parseColor(primaryColor));
        }
    }

}
