/*
 * One assignment or note, opened from the assignment list with its details as extras: subject,
 * title, deadline, description, link, remarks, points, the teacher's files ("filelist") and the
 * student's submitted ones ("fileSubmittedlist"). Where submission_needed is "1" the student
 * writes a description, adds pictures or PDFs, and submits: the files are uploaded
 * (S3FileUpload), then the work is posted (AssignmentJson.submitAssignment) and the server's
 * record goes back to the list as the result. After the deadline (for a re-do, redoDueDay days
 * after updatedDate) the app refuses it unless canSubmitAfterDeadline is "1".
 */
package com.alridex.veda.assignments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.adapter.AssignmentViewerRecyclerViewAdapter;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.json.AssignmentJson;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AssignmentSubmitResponseModel;
import com.google.gson.Gson;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The extras are kept whole because beforeDeadline and post read them long after onCreate.
 */
public class AssignmentSubmitActivity extends AppCompatActivity {

    /**
     * Request code for the file picker's result.
     */
    private static final int PICK_FILE = 31;

    private Bundle extras;
    /**
     * addedFiles and addedFileList grow together, so index i of each is the same picked file.
     * onUploadComplete depends on this to pair each type with its uploaded address.
     */
    private final List<File> addedFiles = new ArrayList<>();
    private final List<AssignmentFile> addedFileList = new ArrayList<>();
    private RecyclerView addedFilesRV;
    private EditText descriptionET;
    /**
     * Created in submit and dismissed by failed or post.
     */
    private ProgressDialog progressDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assignment_submit);
        extras = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(extras.getString("subject"));
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        // The type is compared ignoring case, so "Notes" also counts as a note.
        boolean isNote = "notes".equalsIgnoreCase(extras.getString("type"));
        String deadline = extras.getString("deadline", "");
        ((TextView) findViewById(R.id.assignmentTitleTV)).setText(extras.getString("title"));
        // Notes and empty deadlines show no deadline line. A ten-character value is a date alone
        // and goes to formatToClientDate; a longer one carries a time and goes to
        // convertIntoDateAndTime.
        show(R.id.assignmentDeadlineTV, isNote || deadline.isEmpty() ? "" : getString(R.string.deadlineIs, deadline.length() == 10
                ? Utilities.formatToClientDate(deadline) : Utilities.convertIntoDateAndTime(deadline)));
        show(R.id.assignmentDescriptionTV, Utilities.fromHtml(extras.getString("description", "")));
        show(R.id.assignmentLinkTV, extras.getString("link", ""));
        String points = extras.getString("points", "");
        String obtained = extras.getString("obtained_points", "");
        // An ungraded assignment shows "-" for the obtained points. For example, obtained "" and
        // points "10" pass "-" and "10" to pointsOf.
        show(R.id.assignmentPointsTV, isNote || points.isEmpty() ? "" : getString(R.string.pointsOf, obtained.isEmpty() ? "-" : obtained, points));
        String remarks = extras.getString("remarks", "");
        show(R.id.assignmentRemarksTV, remarks.isEmpty() ? "" : getString(R.string.remarksAre, remarks));
        // filelist may be absent; showFiles then shows an empty list.
        showFiles(R.id.assignmentFilesRV, (List<AssignmentFile>) extras.getSerializable("filelist"));

        List<AssignmentFile> submittedFiles = (List<AssignmentFile>) extras.getSerializable("fileSubmittedlist");
        String submittedDescription = extras.getString("submitted_description", "");
        // Counts as submitted if there is either a description or at least one file.
        boolean submitted = !submittedDescription.isEmpty() || (submittedFiles != null && !submittedFiles.isEmpty());
        findViewById(R.id.submittedLayout).setVisibility(submitted ? View.VISIBLE : View.GONE);
        show(R.id.submittedDescriptionTV, submittedDescription);
        showFiles(R.id.submittedFilesRV, submittedFiles);

        // "1".equals also covers a missing extra, which hides the submit area.
        findViewById(R.id.submitLayout).setVisibility(!isNote && "1".equals(extras.getString("submission_needed")) ? View.VISIBLE : View.GONE);
        descriptionET = findViewById(R.id.descriptionET);
        addedFilesRV = findViewById(R.id.addedFilesRV);
        addedFilesRV.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.addFileBtn).setOnClickListener(view -> startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT)
                .setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "application/pdf"}), PICK_FILE));
        findViewById(R.id.submitBtn).setOnClickListener(view -> submit());
    }

    /** Sets a text view's text, hiding it when there is none. */
    private void show(int id, CharSequence text) {
        TextView view = findViewById(id);
        view.setText(text);
        // The text must not be null. The callers pass getString with a "" default, which comes
        // back when the key is missing.
        view.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private void showFiles(int id, List<AssignmentFile> files) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new AssignmentViewerRecyclerViewAdapter(this, files == null ? new ArrayList<>() : files));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or one without a URI adds nothing.
        if (requestCode != PICK_FILE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // A file is taken as a PDF if the resolver's type says so or the URI ends in ".pdf".
        // Anything else is handled as an image and saved with ".jpg".
        boolean pdf = "application/pdf".equals(getContentResolver().getType(uri)) || uri.toString().toLowerCase(Locale.ENGLISH).endsWith(".pdf");
        File file = FileHelper.createFile(pdf ? ".pdf" : ".jpg", uri);
        // A null file shows a toast and nothing is added to either list.
        if (file == null) {
            Utilities.CustomToast.somethingWentWrongToast();
            return;
        }
        addedFiles.add(file);
        // The entry has an empty id, type "pdf" or "image", and the local path, so it can be
        // previewed before upload.
        addedFileList.add(new AssignmentFile("", pdf ? "pdf" : "image", file.getAbsolutePath()));
        // A new adapter is set on every pick instead of notifying the old one.
        addedFilesRV.setAdapter(new AssignmentViewerRecyclerViewAdapter(this, addedFileList));
    }

    /** Until the end of the deadline's day, or of its time when it has one, in the school's zone. */
    private boolean beforeDeadline() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        // The deadline is read in a fixed GMT+5:45 offset, so it means the same moment whatever
        // the phone's zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT+5:45"));
        String deadline = extras.getString("deadline", "");
        // getInt gives 0 when the extra is missing, which skips the re-do window.
        int redoDueDay = extras.getInt("redoDueDay");
        try {
            Date end;
            if ("Re-do".equalsIgnoreCase(extras.getString("status")) && redoDueDay > 0) {
                Calendar redo = Calendar.getInstance(format.getTimeZone());
                // The date part (first ten characters) of updatedDate is taken at 23:59:59, then
                // redoDueDay days are added. For example, 3 days after an update on day D gives
                // D+3 at 23:59:59. An updatedDate shorter than ten characters throws and is caught
                // below.
                redo.setTime(format.parse(extras.getString("updatedDate", "").substring(0, 10) + " 23:59:59"));
                redo.add(Calendar.DAY_OF_MONTH, redoDueDay);
                end = redo.getTime();
            } else {
                // A date-only deadline is extended to the last second of that day.
                end = format.parse(deadline.length() == 10 ? deadline + " 23:59:59" : deadline);
            }
            // The check is strict, so the exact end second already counts as late.
            return new Date().before(end);
        } catch (ParseException | IndexOutOfBoundsException e) {
            // No deadline that reads as a date: nothing to be late for.
            return true;
        }
    }

    private void alert(int message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(R.string.ok, null).show();
    }

    private void submit() {
        String description = descriptionET.getText().toString().trim();
        // A submission needs text, a file, or both.
        if (description.isEmpty() && addedFiles.isEmpty()) {
            alert(R.string.writeOrAddFile);
            return;
        }
        // Lateness only blocks when canSubmitAfterDeadline isn't "1".
        if (!beforeDeadline() && !"1".equals(extras.getString("canSubmitAfterDeadline"))) {
            alert(R.string.deadlinePassed);
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.submitting));
        // The dialog can't be cancelled, so nothing else can be done while uploads and the post
        // run.
        progressDialog.setCancelable(false);
        progressDialog.show();
        // With no files, the post goes out at once and the file list serializes as "[]".
        if (addedFiles.isEmpty()) {
            post(description, new ArrayList<>());
            return;
        }
        // Each local file name is sent as file_name when asking for that file's signed address.
        List<String> fileNames = new ArrayList<>();
        for (File file : addedFiles) {
            fileNames.add(file.getName());
        }
        new S3FileUpload().uploadAssignmentVolley(fileNames, addedFiles, new S3FileUpload.AssignmentFilesUploadedListener() {
            @Override
            public void onUploadComplete(List<S3SignedUrlModel> urls) {
                List<AssignmentFile> uploaded = new ArrayList<>();
                // Entry i takes its type from addedFileList and its address from the public URL.
                // The id stays empty.
                for (int i = 0; i < urls.size(); i++) {
                    uploaded.add(new AssignmentFile("", addedFileList.get(i).getType(), urls.get(i).getPublic_url()));
                }
                post(description, uploaded);
            }

            @Override
            public void onFileUploaded(int count) {
                // For example, after two of three files this shows 2 and 3.
                progressDialog.setMessage(getString(R.string.uploadingCount, count, addedFiles.size()));
            }

            @Override
            public void onUploadError() {
                // An upload failure dismisses the dialog and posts nothing. The picked files stay,
                // so a retry uploads them all again.
                failed();
            }

            @Override
            public void onUploadFailedInitially() {
                failed();
            }
        });
    }

    private void failed() {
        progressDialog.dismiss();
        Utilities.CustomToast.networkErrorToast();
    }

    private void post(String description, List<AssignmentFile> files) {
        String assignmentId = extras.getString("assignmentId");
        new AssignmentJson().submitAssignment(this, assignmentId, description, new Gson().toJson(files), response -> {
            // An empty answer ends the same way as a failed upload.
            if (response.isEmpty()) {
                failed();
                return;
            }
            // The dialog is dismissed before parsing so it closes whatever the outcome.
            progressDialog.dismiss();
            try {
                JSONObject answer = new JSONObject(response);
                if (!answer.getString("status").equals("true")) {
                    // A refused submission shows the server's message and keeps the screen open.
                    new AlertDialog.Builder(this).setMessage(answer.getString("message")).setPositiveButton(R.string.ok, null).show();
                    return;
                }
                // The server's record is the text of "message". The list screen reads it back as
                // "submission" alongside "assignmentId".
                AssignmentSubmitResponseModel submission = new Gson().fromJson(answer.getString("message"), AssignmentSubmitResponseModel.class);
                Utilities.CustomToast.show(getString(R.string.assignmentSubmitted), Utilities.CustomToast.SUCCESS);
                setResult(RESULT_OK, new Intent().putExtra("assignmentId", assignmentId).putExtra("submission", submission));
                finish();
            } catch (Exception e) {
                // A parsing failure happens after the dialog is gone, so only the toast shows and
                // the screen stays open.
                Utilities.CustomToast.parsingErrorToast();
            }
        });
    }
}
