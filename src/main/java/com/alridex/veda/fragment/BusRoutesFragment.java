/*
 * Lists the school's bus routes: asks BasicDataJson for them and shows each route with its stops
 * in an expandable list through BusRoutesAdapter, whose last stop opens the route on a map.
 */
package com.alridex.veda.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.BusRoutesAdapter;
import com.alridex.veda.interfaces.BusRoutesInterface;
import com.alridex.veda.json.BasicDataJson;
import com.alridex.veda.model.BusRouteDetail;
import com.alridex.veda.model.BusRoutes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusRoutesFragment extends Fragment implements BusRoutesInterface {
    private ExpandableListView busRoutesListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bus_routes, container, false);
        busRoutesListView = view.findViewById(R.id.busRoutesListView);
        // The fragment passes itself, so the answer comes back in setBusRoutesInterface.
        new BasicDataJson().busRoutesJsonRequest(this);
        return view;
    }

    /**
     * The message is the routes as JSON: [{"route_name": ..., "stops": [{"location", "pickup_time",
     * "drop_time", "latitude", "longitude"}]}].
     */
    @Override
    public void setBusRoutesInterface(String status, String message) {
        // The answer can arrive after the fragment has detached. getContext is then null, and both
        // getString and the adapter need a context.
        if (getContext() == null) {
            return;
        }
        // Any status other than "true" shows the no-routes warning and leaves the list without an
        // adapter.
        if (!status.equals("true")) {
            Utilities.CustomToast.show(getString(R.string.noBusRoutes), Utilities.CustomToast.WARNING);
            return;
        }
        List<BusRoutes> busRoutesList = new ArrayList<>();
        // Each route's stops are stored twice: inside its BusRoutes object and in this map under
        // that object. The adapter gets the map alongside the ordered route list.
        HashMap<BusRoutes, List<BusRouteDetail>> detailModelList = new HashMap<>();
        try {
            JSONArray routes = new JSONArray(message);
            for (int i = 0; i < routes.length(); i++) {
                JSONObject route = routes.getJSONObject(i);
                JSONArray stops = route.getJSONArray("stops");
                ArrayList<BusRouteDetail> details = new ArrayList<>();
                for (int j = 0; j < stops.length(); j++) {
                    JSONObject stop = stops.getJSONObject(j);
                    // Every field is required, and times and coordinates are kept as strings.
                    details.add(new BusRouteDetail(stop.getString("location"), stop.getString("pickup_time"),
                            stop.getString("drop_time"), stop.getString("latitude"), stop.getString("longitude")));
                }
                BusRoutes busRoutes = new BusRoutes(route.getString("route_name"), details);
                busRoutesList.add(busRoutes);
                detailModelList.put(busRoutes, details);
            }
        } catch (JSONException e) {
            // A parse error keeps the routes finished before it and drops the one being read and
            // all after it. If the third route lacks "stops", only the first two show.
            e.printStackTrace();
        }
        // The adapter is set even when nothing parsed, giving an empty list.
        busRoutesListView.setAdapter(new BusRoutesAdapter(getContext(), busRoutesList, detailModelList));
    }
}
