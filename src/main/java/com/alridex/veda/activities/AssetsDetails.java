/*
 * One category of the school's files, opened from Assets with the whole list ("assetsList") and
 * the tapped category's id ("catId"): its files in a grid, green once downloaded. A tap downloads
 * the file off the main thread into the app's documents folder and records it with
 * AssetsDownloadUtil, so DownloadedAssets lists it.
 */
package com.alridex.veda.activities;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.DownloadDetailAdapter;
import com.alridex.veda.helper.AppController;
import com.alridex.veda.helper.FileDownloader;
import com.alridex.veda.model.Assets;
import com.alridex.veda.model.AssetsDetail;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid taps come back here. The activity passes itself to DownloadDetailAdapter as the listener,
 * and OnCustomClick gets the tapped position.
 */
public class AssetsDetails extends AppCompatActivity implements OnCustomClickListener {

    /**
     * Starts empty, so when no category matches catId the adapter still gets a list and the grid
     * is simply empty.
     */
    private List<AssetsDetail> assetsDetailList = new ArrayList<>();
    private DownloadDetailAdapter adapter;
    /**
     * Made once in onCreate. Each tap shows it, and the UI-thread half of the download dismisses
     * it.
     */
    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_details);
        Toolbar toolbar = findViewById(R.id.assetsDetailToolbar);
        // The colour comes from the "primaryColor" preference, falling back to the given hex when
        // none was stored.
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        List<Assets> assetsList = (List<Assets>) getIntent().getSerializableExtra("assetsList");
        int catId = getIntent().getIntExtra("catId", 0);
        // Category ids arrive as strings, so each is parsed before the compare. Should two
        // categories share catId, the last one sets both the title and the list.
        for (Assets assets : assetsList) {
            if (Integer.parseInt(assets.getCatId()) == catId) {
                toolbar.setTitle(assets.getName());
                assetsDetailList = assets.getAssetsDetailList();
            }
        }
        // The adapter and OnCustomClick use this same list object, so a tap's position indexes the
        // item drawn in that cell.
        adapter = new DownloadDetailAdapter(this, assetsDetailList, this);
        ((GridView) findViewById(R.id.assetsDetailGridView)).setAdapter(adapter);
        pDialog = new ProgressDialog(this);
        pDialog.setMessage(getString(R.string.downloading));
    }

    /** The file is saved as <id>_<name in its address>, so its type stays in its path. */
    @Override
    public void OnCustomClick(View v, int position) {
        AssetsDetail assetsDetail = assetsDetailList.get(position);
        String url = assetsDetail.getFileUrl();
        // For example, id 12 and an address ending in /files/report.pdf give 12_report.pdf. An
        // address without a slash is kept whole, since lastIndexOf returns -1 and the substring
        // starts at 0.
        File file = new File(AssetsDownloadUtil.downloadsFolder(AppConstants.DOWNLOADED_DOCUMENTS_FILES_PATH),
                assetsDetail.getId() + "_" + url.substring(url.lastIndexOf('/') + 1));
        pDialog.show();
        // The download blocks, so it runs on a new thread. The dialog, the list and the toasts are
        // touched only inside runOnUiThread.
        new Thread(() -> {
            FileDownloader.downloadFile(AppController.rewriteUrl(url), file);
            runOnUiThread(() -> {
                pDialog.dismiss();
                // Whether the file exists afterwards is the only test of success.
                if (file.exists()) {
                    // The path is set before the record is saved, so the stored entry carries it,
                    // and before the redraw, so the cell can show it.
                    assetsDetail.setLocalPath(file.getAbsolutePath());
                    new AssetsDownloadUtil().addToDownloaded(assetsDetail);
                    adapter.notifyDataSetChanged();
                    Utilities.CustomToast.show(getString(R.string.downloaded), Utilities.CustomToast.SUCCESS);
                } else {
                    Utilities.CustomToast.show(getString(R.string.downloadFailed), Utilities.CustomToast.ERROR);
                }
            });
        }).start();
    }
}
