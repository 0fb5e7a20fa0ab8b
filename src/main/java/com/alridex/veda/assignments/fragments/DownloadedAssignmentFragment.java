/*
 * Shows the downloaded assignments in a RecyclerView and swaps it for a placeholder when there is
 * nothing to list. onViewCreated sets up the views and the adapter. onResume runs after that and
 * calls the adapter's updateData, so the list is rebuilt each time the fragment comes back to the
 * foreground. The fragment answers the adapter's NoDataCallback: onNoDataFound shows the
 * placeholder and hides the list, and onDataFound does the opposite.
 */
package com.alridex.veda.assignments.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.assignments.RVDownloadedAssignmentAdapter;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.io.File;

public class DownloadedAssignmentFragment extends Fragment implements OnCustomClickListener, RVDownloadedAssignmentAdapter.NoDataCallback {

    private RecyclerView rvDownloadAssignments;
    private RVDownloadedAssignmentAdapter adapter;
    private RelativeLayout no_data_placeholder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_downloaded_assignment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize views
        initializeViews(view);
    }

    /**
     * This must run before onResume, because onResume uses adapter without a null check; the
     * fragment lifecycle calls onViewCreated first, which gives that order.
     */
    private void initializeViews(@NonNull View view) {
        rvDownloadAssignments = view.findViewById(R.id.rvDownloadAssignments);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);

        rvDownloadAssignments.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());

        // No data is handed over here; the adapter's contents come from updateData, which onResume
        // calls.
        adapter = new RVDownloadedAssignmentAdapter(getContext(), this, "assignments");
        rvDownloadAssignments.setAdapter(adapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        adapter.updateData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Opens the tapped file as DownloadedAssets does: a PDF in ViewPdf_Offline, anything else as a
     * picture in FullImage_Single.
     */
    @Override
    public void OnCustomClick(View view, int index) {
        File file = adapter.getFile(index);
        if (file.getName().endsWith(".pdf")) {
            startActivity(new Intent(getContext(), ViewPdf_Offline.class)
                    .putExtra("pdfPath", file.getPath())
                    .putExtra("pdfName", file.getName()));
        } else {
            startActivity(new Intent(getContext(), FullImage_Single.class)
                    .putExtra("imageURL", file.getPath())
                    .putExtra("imageCaption", file.getName())
                    .putExtra("isDownload", false));
        }
    }

    @Override
    public void onNoDataFound() {
        // The placeholder's image, title and message are filled in every time it is shown. The
        // list is then hidden, so only one of the two is ever visible.
        no_data_placeholder.setVisibility(View.VISIBLE);

        ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
        Glide.with(getContext())
                .load(R.mipmap.no_files_found_placeholder)
                .into(imageView);

        TextView no_data_header = no_data_placeholder.findViewById(R.id.no_data_header);
        no_data_header.setText(getString(R.string.no_assignments_downloads_ph_title));

        TextView no_data_footer = no_data_placeholder.findViewById(R.id.no_data_footer);
        no_data_footer.setText(getString(R.string.no_assignments_download_ph_message));

        rvDownloadAssignments.setVisibility(View.GONE);
    }

    @Override
    public void onDataFound() {
        // This reverses onNoDataFound. The placeholder keeps the content it was given and is only
        // hidden.
        no_data_placeholder.setVisibility(View.GONE);
        rvDownloadAssignments.setVisibility(View.VISIBLE);
    }
}
