/*
 * Drives the bus routes screen from the home menu to the map. `openBusRoutes` logs in, stores a
 * primary colour, builds `HomeActivity`, lays out its menu and clicks the Bus routes entry. It
 * then builds `FragmentHostActivity` from the recorded intent and waits for the route list's
 * adapter. Stop rows exist only once a route is expanded and the list laid out, which `expand`
 * does and `row` relies on. Tests check pickup and drop texts, reused row views, the snackbar for
 * a route without coordinates, and that the map's path runs through each stop.
 */
package com.alridex.veda.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.model.BusRouteDetail;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class BusRoutesTest extends ServerTest {

    /** Opens Bus routes from the home menu and waits for the routes to be listed. */
    private ExpandableListView openBusRoutes() {
        logIn("aarav");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("primaryColor", "#1565C0").apply();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        // measure(0, 0) passes unspecified specs. Laying out 4000 pixels tall gives every menu
        // entry a view, since `getChildCount` counts only laid-out rows.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView name = menu.getChildAt(i).findViewById(R.id.menuName);
            if (name.getText().toString().equals(home.getString(R.string.busRoutes))) {
                menu.getChildAt(i).performClick();
            }
        }
        // Under Robolectric a click only records the intent, so the host screen is built from it
        // here.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FragmentHostActivity host = Robolectric.buildActivity(FragmentHostActivity.class, open).setup().get();
        ExpandableListView list = host.findViewById(R.id.busRoutesListView);
        waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    /** Expands one route and lays the list out, so that its stop rows exist. */
    private void expand(ExpandableListView list, int route) {
        list.expandGroup(route);
        // Exact 1080 by 4000 specs give all rows of the expanded route a view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private View row(ViewGroup list, String stop) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.busStopTitle);
            // Route header rows have no `busStopTitle`, so the null check skips them.
            if (title != null && title.getText().toString().equals(stop)) {
                return list.getChildAt(i);
            }
        }
        // An `AssertionError` makes a missing stop fail like any assertion.
        throw new AssertionError("no stop " + stop);
    }

    @Test
    public void listsTheRoutesWithTheirStopsAndTimes() {
        ExpandableListView list = openBusRoutes();
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        expand(list, 1);
        // Child 1 is the Route 2 header, because Route 1 stays collapsed as a single row at child
        // 0.
        assertEquals("Route 2", ((TextView) list.getChildAt(1).findViewById(R.id.busRouteTitle)).getText().toString());
        View bagar = row(list, "Bagar");
        assertEquals("Pickup Time: 07:05 AM", ((TextView) bagar.findViewById(R.id.pickupTime)).getText().toString());
        assertEquals(View.GONE, bagar.findViewById(R.id.dropTime).getVisibility());
        assertEquals(View.GONE, bagar.findViewById(R.id.viewMapLayout).getVisibility());
        View school = row(list, "School");
        assertEquals("Drop Time: 03:40 PM", ((TextView) school.findViewById(R.id.dropTime)).getText().toString());
        assertEquals(View.VISIBLE, school.findViewById(R.id.viewMapLayout).getVisibility());

        // Collapsing Route 2 and expanding Route 1 reuses row views. Drop time was GONE on Bagar's
        // row, so the check below shows the adapter makes it visible again for a stop that has
        // one.
        list.collapseGroup(1);
        expand(list, 0);
        TextView recycled = row(list, "Prithvi Chowk").findViewById(R.id.dropTime);
        assertEquals("Drop Time: 04:05 PM", recycled.getText().toString());
        assertEquals(View.VISIBLE, recycled.getVisibility());
    }

    @Test
    public void aRouteWithoutCoordinatesSaysNotEnoughInformation() {
        ExpandableListView list = openBusRoutes();
        expand(list, 2);
        row(list, "School").findViewById(R.id.busRouteViewMapBtn).performClick();
        // `snackbar_text` is the Material library's snackbar text view. It exists only once the
        // snackbar is shown.
        waitFor(() -> list.getRootView().findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView message = list.getRootView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(list.getContext().getString(R.string.noEnoughInfo), message.getText().toString());
        Intent started;
        // Drains every recorded intent and checks that none opened `BusLocationMap`.
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(BusLocationMap.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void theMapShowsTheStopsAndThePathThroughThem() {
        ExpandableListView list = openBusRoutes();
        expand(list, 0);
        row(list, "School").findViewById(R.id.busRouteViewMapBtn).performClick();
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BusLocationMap.class.getName(), map.getComponent().getClassName());
        // routePosition 0 matches the expanded Route 1.
        assertEquals(0, map.getIntExtra("routePosition", -1));

        BusLocationMap screen = Robolectric.buildActivity(BusLocationMap.class, map).setup().get();
        assertEquals("Prithvi Chowk", screen.stopMarkers.get(1).getTitle());
        // `roadPath` is set after the screen is built, so the test waits for it.
        waitFor(() -> screen.roadPath != null);
        @SuppressWarnings("unchecked")
        List<BusRouteDetail> stops = (ArrayList<BusRouteDetail>) map.getSerializableExtra("routeModel");
        List<LatLng> path = screen.roadPath.getPoints();
        assertEquals(4, stops.size());
        // One path point per stop. Stop coordinates are strings in the model, so they are parsed
        // and compared within 1e-5 degrees.
        assertEquals(stops.size(), path.size());
        for (int i = 0; i < stops.size(); i++) {
            assertEquals(Double.parseDouble(stops.get(i).getLatitude()), path.get(i).latitude, 1e-5);
            assertEquals(Double.parseDouble(stops.get(i).getLongitude()), path.get(i).longitude, 1e-5);
        }
    }
}
