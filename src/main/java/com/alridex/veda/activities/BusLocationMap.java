/*
 * Shows one bus route on a Google map: a marker on every stop (the "routeModel" extra, the stops
 * BusRoutesAdapter hands on) and the road path through them, which DirectionJson fetches as an
 * encoded polyline. Markers and path are built as soon as their data is there and added once the
 * map is ready.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.interfaces.PolyLineCallback;
import com.alridex.veda.json.DirectionJson;
import com.alridex.veda.model.BusRouteDetail;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Two answers arrive in either order: the map from getMapAsync and the path from DirectionJson.
 * Whichever comes second draws the path through addRoadPath.
 */
public class BusLocationMap extends AppCompatActivity implements OnMapReadyCallback, PolyLineCallback {
    private MapView mapView;
    private GoogleMap googleMap;
    /**
     * Filled in onCreate before getMapAsync can call back, so onMapReady finds every stop.
     */
    final List<MarkerOptions> stopMarkers = new ArrayList<>();
    /**
     * Null until DirectionJson answers.
     */
    PolylineOptions roadPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_location_map);
        @SuppressWarnings("unchecked")
        ArrayList<BusRouteDetail> stops = (ArrayList<BusRouteDetail>) getIntent().getSerializableExtra("routeModel");
        List<LatLng> points = new ArrayList<>();
        for (BusRouteDetail stop : stops) {
            // Stop coordinates come as strings and are parsed to doubles. points keeps the stops
            // in their given order and is what DirectionJson receives.
            LatLng point = new LatLng(Double.parseDouble(stop.getLatitude()), Double.parseDouble(stop.getLongitude()));
            points.add(point);
            stopMarkers.add(new MarkerOptions().position(point).title(stop.getLocation()));
        }
        mapView = findViewById(R.id.mapView);
        // MapView needs each activity lifecycle call forwarded to it, starting here with the saved
        // state.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        // The result comes back through polyLinePointsHolder, because this activity is the
        // PolyLineCallback.
        new DirectionJson(points).drawPath(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        for (MarkerOptions marker : stopMarkers) {
            googleMap.addMarker(marker);
        }
        // The camera is centred on the first stop at zoom 13 on the Maps scale, where higher
        // numbers are closer.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(stopMarkers.get(0).getPosition(), 13));
        // Draws the path now if it arrived before the map.
        addRoadPath();
    }

    @Override
    public void polyLinePointsHolder(String encodedPoints) {
        String primaryColor = PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315");
        // PolyUtil.decode turns the encoded string into LatLng points. The line is 10 pixels wide
        // in the school colour.
        roadPath = new PolylineOptions().addAll(PolyUtil.decode(encodedPoints)).width(10).color(Color.parseColor(primaryColor));
        addRoadPath();
    }

    private void addRoadPath() {
        // Both are needed. Each caller has just set one of them, so the path goes on as soon as
        // the other exists.
        if (googleMap != null && roadPath != null) {
            googleMap.addPolyline(roadPath);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // Map calls come after super on the way up and before it on the way down, so the map
        // starts after the activity and stops before it.
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map saves its state into the same bundle that onCreate later hands back to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }
}
