/*
 * Absence notes: lists the student's notes with their status and attachments
 * (AbsentNoteListAdapter; a tap shows a note in full) and sends a new one: cause, detail, first
 * and last day from the date pickers, and optional pictures or PDFs, uploaded first with
 * S3FileUpload.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AbsentNoteListAdapter;
import com.alridex.veda.adapter.AddedImageVedaAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.json.AbsentNoteJson;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AttendanceModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsentNote extends AppCompatActivity {
    private static final int PICK_FILE = 301;
    private EditText causeEt, detailEt;
    private TextView fromDateTv, toDateTv;
    private Button sendBtn;
    private RecyclerView absentNoteRv;
    private Utilities utilities;
    private final Calendar fromCalendar = Calendar.getInstance();
    /** The files picked for the new note: their Uris and, in step, how the strip shows them. */
    private final List<Uri> pickedUris = new ArrayList<>();
    private final ArrayList<AssignmentFile> pickedFiles = new ArrayList<>();
    private AddedImageVedaAdapter pickedFilesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_absent_note);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.absentNote);
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        utilities = new Utilities(this);

        causeEt = findViewById(R.id.causeEt);
        detailEt = findViewById(R.id.detailEt);
        fromDateTv = findViewById(R.id.fromDateTv);
        toDateTv = findViewById(R.id.toDateTv);
        sendBtn = findViewById(R.id.sendAbsentNoteBtn);
        absentNoteRv = findViewById(R.id.absentNoteRv);
        absentNoteRv.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView pickedFilesRv = findViewById(R.id.pickedFilesRv);
        pickedFilesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedFilesRv.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, LinearLayout.HORIZONTAL, 0, 0));
        pickedFilesAdapter = new AddedImageVedaAdapter(this, pickedFiles);
        pickedFilesRv.setAdapter(pickedFilesAdapter);

        fromDateTv.setOnClickListener(view -> utilities.openDatePickerTV(this, fromDateTv,
                date -> fromCalendar.setTime(Utilities.formatDate(date))));
        toDateTv.setOnClickListener(view -> utilities.openDatePickerTVWithMinDateValidation(this, fromCalendar, toDateTv, date -> {
        }));
        findViewById(R.id.attachFileBtn).setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*").putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"}), PICK_FILE));
        sendBtn.setOnClickListener(view -> send());
        loadNotes();
    }

    private void loadNotes() {
        new AbsentNoteJson().requestAbsentNoteList((status, message) -> {
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            List<AttendanceModel> notes = new ArrayList<>();
            try {
                JSONArray noteArray = new JSONArray(message);
                for (int i = 0; i < noteArray.length(); i++) {
                    JSONObject noteObject = noteArray.getJSONObject(i);
                    AttendanceModel note = new AttendanceModel();
                    note.setId(noteObject.getString("id"));
                    note.setCause(noteObject.getString("cause"));
                    note.setDetail(noteObject.getString("detail"));
                    note.setAbsentFrom(noteObject.getString("absent_from"));
                    note.setAbsentTo(noteObject.getString("absent_to"));
                    note.setApprovedStatus(noteObject.getString("approved_status"));
                    note.setAddedDate(noteObject.getString("added_date"));
                    note.setUpdatedDate(noteObject.getString("updated_date"));
                    ArrayList<AssignmentFile> files = new ArrayList<>();
                    JSONArray fileArray = noteObject.getJSONArray("files");
                    for (int j = 0; j < fileArray.length(); j++) {
                        JSONObject file = fileArray.getJSONObject(j);
                        files.add(new AssignmentFile(file.getString("caption"), file.getString("type"), file.getString("file")));
                    }
                    note.setImageList(files);
                    notes.add(note);
                }
            } catch (JSONException e) {
                Utilities.CustomToast.parsingErrorToast();
            }
            absentNoteRv.setAdapter(new AbsentNoteListAdapter(this, notes));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            String mimeType = getContentResolver().getType(uri);
            boolean pdf = mimeType != null ? mimeType.equals("application/pdf") : uri.toString().toLowerCase().endsWith(".pdf");
            pickedUris.add(uri);
            pickedFiles.add(new AssignmentFile(uri.getLastPathSegment(), pdf ? "pdf" : "image", uri.toString()));
            pickedFilesAdapter.notifyDataSetChanged();
        }
    }

    private void send() {
        String cause = causeEt.getText().toString().trim();
        String absentFrom = utilities.formatDateForServer(fromDateTv.getText().toString());
        String absentTo = utilities.formatDateForServer(toDateTv.getText().toString());
        if (cause.isEmpty() || absentFrom.isEmpty() || absentTo.isEmpty()) {
            Utilities.CustomToast.show(getString(R.string.absentNoteIncomplete), Utilities.CustomToast.WARNING);
            return;
        }
        // "yyyy-MM-dd" dates compare as text in date order.
        if (absentTo.compareTo(absentFrom) < 0) {
            Utilities.CustomToast.show(getString(R.string.absentNoteEndsBeforeStart), Utilities.CustomToast.WARNING);
            return;
        }
        sendBtn.setEnabled(false);
        if (pickedUris.isEmpty()) {
            post(cause, absentFrom, absentTo, new ArrayList<>());
            return;
        }
        List<File> files = new ArrayList<>();
        List<String> fileNameList = new ArrayList<>();
        for (Uri uri : pickedUris) {
            String mimeType = getContentResolver().getType(uri);
            String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            File file = FileHelper.createFile(extension == null ? Utilities.checkFileType(uri) : "." + extension, uri);
            if (file == null) {
                Utilities.CustomToast.somethingWentWrongToast();
                sendBtn.setEnabled(true);
                return;
            }
            files.add(file);
            fileNameList.add(file.getName());
        }
        new S3FileUpload().uploadAssignmentVolley(fileNameList, files, new S3FileUpload.AssignmentFilesUploadedListener() {
            @Override
            public void onUploadComplete(List<S3SignedUrlModel> urls) {
                List<AssignmentFile> uploaded = new ArrayList<>();
                for (int i = 0; i < urls.size(); i++) {
                    AssignmentFile picked = pickedFiles.get(i);
                    uploaded.add(new AssignmentFile(picked.getCaption(), picked.getType(), urls.get(i).getPublic_url()));
                }
                post(cause, absentFrom, absentTo, uploaded);
            }

            @Override
            public void onFileUploaded(int count) {
            }

            @Override
            public void onUploadError() {
                Utilities.CustomToast.networkErrorToast();
                sendBtn.setEnabled(true);
            }

            @Override
            public void onUploadFailedInitially() {
                onUploadError();
            }
        });
    }

    private void post(String cause, String absentFrom, String absentTo, List<AssignmentFile> files) {
        new AbsentNoteJson().sendAbsentNote(cause, detailEt.getText().toString().trim(), absentFrom, absentTo, files, (status, message) -> {
            sendBtn.setEnabled(true);
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            Utilities.CustomToast.show(message, Utilities.CustomToast.SUCCESS);
            causeEt.setText("");
            detailEt.setText("");
            fromDateTv.setText("");
            toDateTv.setText("");
            pickedUris.clear();
            pickedFiles.clear();
            pickedFilesAdapter.notifyDataSetChanged();
            loadNotes();
        });
    }
}
