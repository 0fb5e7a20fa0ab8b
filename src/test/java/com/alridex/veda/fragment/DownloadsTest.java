/*
 * Robolectric tests of the downloads screen: the school's category grid online and from cache
 * offline, downloading files from a category, the list of downloaded files with its viewers and
 * confirmed deletion, the remote PDF viewer, the downloaded-assignments placeholder, and what the
 * screen shows when the server cannot be reached. Each test logs in, opens a fresh HomeActivity,
 * taps its Downloads menu row and builds the FragmentHostActivity from the intent that tap
 * started. Helpers then click grids and tabs and poll with waitFor until background loads settle.
 * State carries between steps through the test server's school data, the record list read through
 * AssetsDownloadUtil, and the files saved on disk.
 */
package com.alridex.veda.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.ServerTest;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.activities.AssetsDetails;
import com.alridex.veda.activities.FragmentHostActivity;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.HomeActivity;
import com.alridex.veda.activities.ShadowPdfRenderer;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.model.AssetsDetail;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every test here runs with ShadowPdfRenderer and its page shadow in place of the platform PDF
 * renderer; the page counts asserted in the PDF viewers below come through these shadows.
 */
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class DownloadsTest extends ServerTest {

    // Runs before each test, so every screen starts logged in as "aarav" and finds a primaryColor
    // theme value in the default preferences.
    @Before
    public void logInAsTheSplashLeavesIt() {
        logIn("aarav");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("primaryColor", "#1565C0").apply();
    }

    // Reaches the screen the way a user does: it clicks the menu row whose label equals the
    // downloads string, then builds the activity from the intent that click started. If no row
    // matches, the started intent is null and building the activity fails.
    private FragmentHostActivity openDownloads() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.menuRecyclerView);
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // calls getChildCount is 0 and no row is clicked; the 4000-pixel height gives room for the
        // menu's rows.
        menu.measure(0, 0);
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (((TextView) menu.getChildAt(i).findViewById(R.id.menuName)).getText().toString().equals(home.getString(R.string.downloads))) {
                menu.getChildAt(i).performClick();
            }
        }
        return Robolectric.buildActivity(FragmentHostActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
    }

    // Asks the adapter for a new view at each position, with a null convertView, and reads the
    // TextView with the given id, so the texts come from the adapter's data even when the list has
    // not been laid out.
    private static List<String> texts(android.widget.Adapter adapter, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(((TextView) adapter.getView(i, null, null).findViewById(id)).getText().toString());
        }
        return texts;
    }

    // Returns a child of a newly built cell, not of a cell on screen; click listeners set in
    // getView still fire on it, and any tint it shows is read afresh from the adapter.
    private static View cell(GridView grid, int position, int id) {
        return grid.getAdapter().getView(position, null, grid).findViewById(id);
    }

    /** Opens the first category from the downloads screen and downloads the files at positions. */
    private AssetsDetails download(FragmentHostActivity host, int... positions) {
        GridView categories = host.findViewById(R.id.assetsGridView);
        // The categories load in the background, so the click below waits until the grid has an
        // adapter.
        waitFor(() -> categories.getAdapter() != null);
        categories.performItemClick(null, 0, 0);
        AssetsDetails details = Robolectric.buildActivity(AssetsDetails.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GridView files = details.findViewById(R.id.assetsDetailGridView);
        for (int position : positions) {
            // The count is taken before each click and the wait needs exactly one more record.
            int before = new AssetsDownloadUtil().getDownloadedAssignments().size();
            cell(files, position, R.id.assetsDownloadBgIV).performClick();
            waitFor(() -> new AssetsDownloadUtil().getDownloadedAssignments().size() == before + 1);
        }
        return details;
    }

    // In these tests, index 1 is the list of downloaded files and index 2 the list of downloaded
    // assignments.
    private static void selectTab(FragmentHostActivity host, int index) {
        ((TabLayout) host.findViewById(R.id.downloadsTabLayout)).getTabAt(index).select();
        waitFor(() -> true);
    }

    @Test
    public void showsTheSchoolsCategoriesAndTheCachedOnesOffline() {
        GridView grid = openDownloads().findViewById(R.id.assetsGridView);
        waitFor(() -> grid.getAdapter() != null);
        List<String> categories = Arrays.asList("Calendars and uniform", "Forms");
        assertEquals(categories, texts(grid.getAdapter(), R.id.imageCaptionTV));

        server.school.remove("downloads");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each NetworkInfo the ConnectivityManager reports is set to DISCONNECTED, so the screen
        // sees no connection at all.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        GridView offline = openDownloads().findViewById(R.id.assetsGridView);
        waitFor(() -> offline.getAdapter() != null);
        assertEquals(categories, texts(offline.getAdapter(), R.id.imageCaptionTV));
    }

    @Test
    public void aTappedFileIsDownloadedShownGreenAndListedUnderMyDownloads() throws Exception {
        FragmentHostActivity host = openDownloads();
        AssetsDetails details = download(host, 0);

        GridView files = details.findViewById(R.id.assetsDetailGridView);
        assertEquals("Calendars and uniform", ((Toolbar) details.findViewById(R.id.assetsDetailToolbar)).getTitle());
        assertEquals(Arrays.asList("School calendar", "Uniform"), texts(files.getAdapter(), R.id.assetsTitleTV));
        // PorterDuffColorFilter compares by colour and mode, so this filter equals the cell's
        // filter only when the cell is tinted with the same colour in SRC_ATOP mode.
        PorterDuffColorFilter green = new PorterDuffColorFilter(Color.parseColor("#009866"), PorterDuff.Mode.SRC_ATOP);
        assertEquals(green, ((ImageView) cell(files, 0, R.id.assetsDownloadBgIV)).getColorFilter());
        assertFalse(green.equals(((ImageView) cell(files, 1, R.id.assetsDownloadBgIV)).getColorFilter()));
        AssetsDetail saved = new AssetsDownloadUtil().getDownloadedAssignments().get(0);
        // The saved file must hold the same bytes that the test server serves for calendar.pdf.
        assertArrayEquals(server.files.get("calendar.pdf"), Files.readAllBytes(new File(saved.getLocalPath()).toPath()));

        selectTab(host, 1);
        ListView downloaded = host.findViewById(R.id.downloadedAssetsGridView);
        assertEquals(Arrays.asList("School calendar"), texts(downloaded.getAdapter(), R.id.assetsTitleTV));
    }

    @Test
    public void downloadedFilesOpenInTheirViewersAndTheTrashDeletesAfterConfirming() {
        FragmentHostActivity host = openDownloads();
        download(host, 0, 1);
        selectTab(host, 1);
        ListView downloaded = host.findViewById(R.id.downloadedAssetsGridView);

        downloaded.performItemClick(null, 0, 0);
        Intent pdf = shadowOf(host).getNextStartedActivity();
        ViewPdf_Offline pdfViewer = Robolectric.buildActivity(ViewPdf_Offline.class, pdf).setup().get();
        assertEquals("School calendar", ((Toolbar) pdfViewer.findViewById(R.id.pdfToolbar)).getTitle());
        assertEquals(2, ((RecyclerView) pdfViewer.findViewById(R.id.pdfPagesRV)).getAdapter().getItemCount());

        downloaded.performItemClick(null, 1, 1);
        FullImage_Single imageViewer = Robolectric.buildActivity(FullImage_Single.class, shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals("Uniform", ((Toolbar) imageViewer.findViewById(R.id.fullImageToolbar)).getTitle());
        ImageView image = imageViewer.findViewById(R.id.fullImageIV);
        waitFor(() -> image.getDrawable() != null);

        // The path is read before deletion, so the last assertion can check that the file is gone
        // from disk.
        String pdfPath = pdf.getStringExtra("pdfPath");
        downloaded.getAdapter().getView(0, null, downloaded).findViewById(R.id.assetsDownloadIV).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion updates the list in the background, so the test waits until one row is left.
        waitFor(() -> downloaded.getAdapter().getCount() == 1);
        assertEquals(Arrays.asList("Uniform"), texts(downloaded.getAdapter(), R.id.assetsTitleTV));
        // The record left must be the one with id "12", the "Uniform" file.
        assertEquals("12", new AssetsDownloadUtil().getDownloadedAssignments().get(0).getId());
        assertFalse(new File(pdfPath).exists());
    }

    @Test
    public void viewPdfFetchesTheRemoteFileAndShowsItsPages() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPDF.class)
                .putExtra("pdfPath", "https://www.school-api.example/files/calendar.pdf").putExtra("isDownload", false);
        RecyclerView pages = Robolectric.buildActivity(ViewPDF.class, intent).setup().get().findViewById(R.id.pdfPagesRV);
        waitFor(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getItemCount());

        // The same intent is reused, so isDownload stays false and only the path changes.
        intent.putExtra("pdfPath", "https://www.school-api.example/files/missing.pdf");
        ViewPDF missing = Robolectric.buildActivity(ViewPDF.class, intent).setup().get();
        waitFor(missing::isFinishing);
        assertEquals(missing.getString(R.string.cannotOpenPdf), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadedAssignmentsShowAPlaceholderUntilAFileIsThere() throws Exception {
        FragmentHostActivity host = openDownloads();
        selectTab(host, 2);
        RecyclerView list = host.findViewById(R.id.rvDownloadAssignments);
        View placeholder = ((View) list.getParent()).findViewById(R.id.no_data_placeholder);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals(host.getString(R.string.no_assignments_downloads_ph_title), ((TextView) placeholder.findViewById(R.id.no_data_header)).getText().toString());

        // This writes a one-byte file straight into the folder without adding any download record,
        // so the tab's single row can only come from the folder's contents.
        Files.write(new File(AssetsDownloadUtil.downloadsFolder(AppConstants.DOWNLOADED_ASSIGNMENTS_FILES_PATH), "essay.pdf").toPath(), new byte[]{1});
        // Moving to another tab and back makes the tab read the folder again; selecting tab 2 only
        // once would leave the earlier empty state.
        selectTab(host, 1);
        selectTab(host, 2);
        assertEquals(View.GONE, placeholder.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());

        // Exact measure specs make the list lay out its row, so getChildAt(0) exists and can be
        // clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        Intent pdf = shadowOf(host).getNextStartedActivity();
        assertEquals(ViewPdf_Offline.class.getName(), pdf.getComponent().getClassName());
        assertEquals("essay.pdf", pdf.getStringExtra("pdfName"));
    }

    @Test
    public void theDownloadsScreenStopsLoadingWhenTheSchoolCannotBeReached() {
        server.stop();
        FragmentHostActivity host = openDownloads();
        // getLatestDialog returns the last dialog shown; the wait expects the screen to have shown
        // one while loading and then closed it.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, host.findViewById(R.id.no_data_placeholder).getVisibility());
    }
}
