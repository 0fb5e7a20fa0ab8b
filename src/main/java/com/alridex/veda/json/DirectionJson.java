/*
 * Builds a Google Directions API request for a bus route from an ordered list of coordinates and
 * fetches the route's encoded overview polyline. The constructor fixes the URL once, using the
 * first point as origin, the last as destination and every point between as a waypoint. drawPath
 * then sends the request and passes the encoded points string to a PolyLineCallback.
 */
package com.alridex.veda.json;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.maps.model.LatLng;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.interfaces.PolyLineCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirectionJson {
    private final String URL;

    /**
     * The list must hold at least one point, since get(0) throws on an empty list; with a single
     * point, origin and destination are the same. For points p0 to p3, p1 and p2 become waypoints,
     * giving optimize:true|lat1,lng1|lat2,lng2|.
     */
    public DirectionJson(List<LatLng> dataList) {

        LatLng origin = dataList.get(0);
        LatLng destination = dataList.get(dataList.size() - 1);

        String sourceLat = String.valueOf(origin.latitude);
        String sourceLng = String.valueOf(origin.longitude);
        String sourceDesLat = String.valueOf(destination.latitude);
        String sourceDesLng = String.valueOf(destination.longitude);

        // optimize:true lets the Directions service reorder the intermediate waypoints.
        StringBuffer waypoints = new StringBuffer("&waypoints=optimize:true|");

        for (int i = 1; i < dataList.size() - 1; i++) {

            LatLng busLatLng = dataList.get(i);
            String busLat = String.valueOf(busLatLng.latitude);
            String busLng = String.valueOf(busLatLng.longitude);
            waypoints.append(busLat.trim()).append(",").append(busLng.trim()).append("|");
        }
        URL = "https://maps.googleapis.com/maps/api/directions/json?origin=" + sourceLat + "," + sourceLng
                + "&destination=" + sourceDesLat + "," + sourceDesLng
                +  waypoints
                + "&sensor=false";


    }

    public void drawPath(final PolyLineCallback polyLineCallback) {
        JsonObjectRequest makeJsonObjReq = new JsonObjectRequest(Request.Method.GET, URL, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // Parsing json object response
                            // response will be a json object
                            JSONArray routes = response.getJSONArray("routes");
                            // Only the first route is used; an empty routes array makes
                            // getJSONObject throw a JSONException, which is caught, and the
                            // callback is not called.
                            JSONObject route = routes.getJSONObject(0);
                            JSONObject overviewPolylines = route.getJSONObject("overview_polyline");
                            String encodedString = overviewPolylines.getString("points");
                            polyLineCallback.polyLinePointsHolder(encodedString);



                        } catch (JSONException e) {
                            e.printStackTrace();

                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("draw Map", error.toString());

            }

        });
        makeJsonObjReq.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 2.0F));

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(makeJsonObjReq);

    }


}
