/*
 * The files of one submitted assignment, opened with the Serializable "filelist"
 * (List<AssignmentFileDetail>): a tile each, pictures in FullImage and PDFs in ViewPDF on a tap.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.adapter.AssignmentViewerRecyclerViewAdapter;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AssignmentFileDetail;

import java.util.ArrayList;
import java.util.List;

public class SubmittedAssignmentFileViewer extends AppCompatActivity {

    /**
     * The Serializable extra can only be cast unchecked to the generic list type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitted_assignment_file_viewer);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.submittedFiles);
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        List<AssignmentFile> files = new ArrayList<>();
        // The caller must send "filelist", because the loop uses it directly. Each entry must be
        // an AssignmentFileDetail.
        for (AssignmentFileDetail detail : (List<AssignmentFileDetail>) getIntent().getSerializableExtra("filelist")) {
            // Files are copied in the same order, taking caption, type and file from each detail.
            files.add(new AssignmentFile(detail.getCaption(), detail.getType(), detail.getFile()));
        }
        RecyclerView fileList = findViewById(R.id.fileViewerRV);
        // Shows three tiles per row.
        fileList.setLayoutManager(new GridLayoutManager(this, 3));
        fileList.setAdapter(new AssignmentViewerRecyclerViewAdapter(this, files));
    }
}
