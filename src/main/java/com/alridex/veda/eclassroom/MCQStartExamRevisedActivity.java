/*
 * The exam of one chapter (extras "chapterId", "chapterName"): its objective questions
 * (EClassroomObjectiveBaseFragment, with the options chosen before ticked again) and its
 * subjective ones one at a time (SubjectiveQuestionListAdapter, Previous and Next), each with a
 * written answer and files (AddImageRecycleView: camera, album or PDF) kept as a draft
 * (TempSubjectiveAnswerModel) that starts as the answer stored before. Submitting stores the
 * chosen options, uploads the files (S3FileUpload), stores the written answers with the files'
 * addresses, then shows the review: every option, the right one and the student's own marked.
 */
package com.alridex.veda.eclassroom;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.amazon.S3FileUpload;
import com.alridex.veda.amazon.S3SignedUrlModel;
import com.alridex.veda.eclassroom.listener.PauseAudioListener;
import com.alridex.veda.eclassroom.resume.ObjectiveResumeModel;
import com.alridex.veda.json.MCQJson;
import com.alridex.veda.mcq.MCQQuestionChapterModel;
import com.alridex.veda.mcq.subjective.AddImageRecycleView;
import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;
import com.alridex.veda.mcq.subjective.SubjectiveQuestion;
import com.alridex.veda.mcq.subjective.SubjectiveQuestionListAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A submission moves through four steps: objective answers, then file uploads, then subjective
 * answers, then the review. Each step starts only after the one before succeeds. Any failure
 * returns to submitFailed, which lets the student try again from the start.
 */
public class MCQStartExamRevisedActivity extends AppCompatActivity implements PauseAudioListener {
    private static final int PERMISSION_REQUEST = 128;
    /**
     * Camera and storage access are checked together, and both are requested together under
     * PERMISSION_REQUEST.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    private String chapterId;
    /**
     * Holds one draft per subjective question, in the order the server sent them. Draft i and
     * adapter position i are therefore the same question.
     */
    private final List<TempSubjectiveAnswerModel> drafts = new ArrayList<>();
    /**
     * Stays at -1 until the first subjective question is shown. While it is -1, saveDraft writes
     * nothing.
     */
    private int currentSubjective = -1;
    private RecyclerView subjectiveQuestionRv;
    private SubjectiveQuestionListAdapter subjectiveQuestionListAdapter;
    private EditText subjectiveAnswerEt;
    private AddImageRecycleView addImageRecycleView;
    private Button submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mcq_start_exam_revised);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("chapterName"));
        // The toolbar takes the stored "primaryColor", or "#D84315" when none is stored.
        // parseColor throws on a stored value that is not a valid colour.
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        chapterId = getIntent().getStringExtra("chapterId");
        // The fragment clears this list only when it is created. Clearing it here also keeps an
        // earlier exam's answers from being submitted when this exam has no objective questions.
        EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList.clear();

        subjectiveQuestionRv = findViewById(R.id.subjectiveQuestionRv);
        // One subjective question shows at a time; Previous and Next move, so that the answer
        // below always belongs to the question shown.
        subjectiveQuestionRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                // Returning false stops the student from swiping between questions, so only the
                // buttons change the question shown.
                return false;
            }
        });
        subjectiveQuestionListAdapter = new SubjectiveQuestionListAdapter(this);
        subjectiveQuestionRv.setAdapter(subjectiveQuestionListAdapter);
        subjectiveAnswerEt = findViewById(R.id.subjectiveAnswerEt);
        RecyclerView addImageRv = findViewById(R.id.addImageRv);
        addImageRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addImageRecycleView = new AddImageRecycleView(this, this);
        addImageRv.setAdapter(addImageRecycleView);
        // The buttons pass neighbouring indexes, and showSubjectiveQuestion ignores any index
        // outside the drafts.
        findViewById(R.id.previousQuestionBtn).setOnClickListener(view -> showSubjectiveQuestion(currentSubjective - 1));
        findViewById(R.id.nextQuestionBtn).setOnClickListener(view -> showSubjectiveQuestion(currentSubjective + 1));
        submitBtn = findViewById(R.id.submitExamBtn);
        submitBtn.setOnClickListener(view -> submit());
        loadQuestions();
    }

    private void loadQuestions() {
        new MCQJson().requestChapterQuestions(chapterId, (status, message) -> {
            if (!status.equals("true")) {
                Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                return;
            }
            // "message" is a JSON object with the keys "objective", "resume", "subjective" and
            // "subjective_resume", each read below.
            JsonObject exam = JsonParser.parseString(message).getAsJsonObject();
            Gson gson = new Gson();
            ArrayList<MCQQuestionChapterModel> objective = gson.fromJson(exam.get("objective"), new TypeToken<ArrayList<MCQQuestionChapterModel>>() {
            }.getType());
            ArrayList<ObjectiveResumeModel> resume = gson.fromJson(exam.get("resume"), new TypeToken<ArrayList<ObjectiveResumeModel>>() {
            }.getType());
            List<SubjectiveQuestion> subjective = gson.fromJson(exam.get("subjective"), new TypeToken<List<SubjectiveQuestion>>() {
            }.getType());
            // With no questions of either kind, only a toast shows and the submit button stays
            // hidden.
            if (objective.isEmpty() && subjective.isEmpty()) {
                Utilities.CustomToast.show(getString(R.string.noQuestions), Utilities.CustomToast.INFO);
                return;
            }
            if (!objective.isEmpty()) {
                Bundle arguments = new Bundle();
                arguments.putSerializable("questions", objective);
                arguments.putSerializable("resume", resume);
                EClassroomObjectiveBaseFragment fragment = new EClassroomObjectiveBaseFragment();
                fragment.setArguments(arguments);
                // commitAllowingStateLoss is used because the response can arrive after the
                // activity has saved its state, when a plain commit would throw.
                getSupportFragmentManager().beginTransaction().replace(R.id.objectiveContainer, fragment).commitAllowingStateLoss();
            }
            if (!subjective.isEmpty()) {
                for (SubjectiveQuestion question : subjective) {
                    TempSubjectiveAnswerModel draft = new TempSubjectiveAnswerModel(question.getId(), "", new ArrayList<>());
                    // The written answer and files stored before, kept unless the student changes them.
                    for (JsonElement stored : exam.getAsJsonArray("subjective_resume")) {
                        // Entries are matched by id as strings. If several stored entries match,
                        // the last one wins.
                        if (stored.getAsJsonObject().get("question_id").getAsString().equals(question.getId())) {
                            draft.setAnswer(stored.getAsJsonObject().get("answer").getAsString());
                            draft.setSubjectiveFileSubmitModelList(gson.fromJson(stored.getAsJsonObject().get("files"),
                                    new TypeToken<ArrayList<MCQSubjectiveFileSubmitModel>>() {
                                    }.getType()));
                        }
                    }
                    drafts.add(draft);
                }
                // The adapter receives the questions in the same order the drafts were built,
                // which keeps positions aligned.
                subjectiveQuestionListAdapter.addData(subjective);
                findViewById(R.id.subjectiveLayout).setVisibility(View.VISIBLE);
                // Because currentSubjective is still -1, nothing is saved before the first draft
                // is loaded.
                showSubjectiveQuestion(0);
            }
            // The submit button appears only once questions have loaded.
            submitBtn.setVisibility(View.VISIBLE);
        });
    }

    /** Keeps the shown question's answer and files as its draft, then shows the draft of index. */
    private void showSubjectiveQuestion(int index) {
        // An out-of-range index is ignored. For example, with 3 drafts, Next on index 2 asks for 3
        // and nothing happens.
        if (index < 0 || index >= drafts.size()) {
            return;
        }
        // The current answer must be saved before switching. Otherwise the typed text would be
        // lost when the field is overwritten with another draft.
        saveDraft();
        currentSubjective = index;
        subjectiveQuestionRv.scrollToPosition(index);
        subjectiveAnswerEt.setText(drafts.get(index).getAnswer());
        addImageRecycleView.addImageOnPageChange(drafts.get(index).getSubjectiveFileSubmitModelList());
        // With 3 drafts, index 0 disables Previous, index 2 disables Next, and index 1 enables
        // both.
        findViewById(R.id.previousQuestionBtn).setEnabled(index > 0);
        findViewById(R.id.nextQuestionBtn).setEnabled(index < drafts.size() - 1);
    }

    private void saveDraft() {
        if (currentSubjective < 0) {
            return;
        }
        TempSubjectiveAnswerModel draft = drafts.get(currentSubjective);
        draft.setAnswer(subjectiveAnswerEt.getText().toString().trim());
        // The draft gets a list of its own rather than the list object that getSubmitFiles
        // returned.
        draft.setSubjectiveFileSubmitModelList(new ArrayList<>(addImageRecycleView.getSubmitFiles()));
    }

    /**
     * Returns true only when every entry in PERMISSIONS is granted. A single missing permission
     * returns false.
     */
    public boolean checkPermission() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void askPermission() {
        ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST);
    }

    /** No audio plays on this screen: an audio question shows its label only. */
    @Override
    public void pauseAudioOnDialogOpen() {
    }

    /**
     * Pictures (camera or album, request 27, "intent_path") and a PDF (FILE_SELECT_CODE) are
     * copied into files of their own type, so that they can be shown by type and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result adds nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<MCQSubjectiveFileSubmitModel> picked = new ArrayList<>();
        // Request 27 carries a list of picture Uris under "intent_path", and each one is copied.
        if (requestCode == 27 && data.getParcelableArrayListExtra("intent_path") != null) {
            for (Uri uri : data.<Uri>getParcelableArrayListExtra("intent_path")) {
                addCopy(picked, uri, "jpg");
            }
        } else if (requestCode == AddImageRecycleView.FILE_SELECT_CODE && data.getData() != null) {
            addCopy(picked, data.getData(), "pdf");
        }
        addImageRecycleView.addImagePaths(picked);
    }

    private void addCopy(List<MCQSubjectiveFileSubmitModel> picked, Uri uri, String defaultExtension) {
        // The extension is taken from the MIME type first, so "image/png" gives "png". If the MIME
        // type is unknown, the extension is read from the Uri text.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        if (extension == null) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        // An empty extension falls back to the default. For example, a picture with neither a
        // known type nor an extension becomes a ".jpg" file.
        File file = FileHelper.createFile("." + (extension.isEmpty() ? defaultExtension : extension), uri);
        // A copy that could not be made is skipped, and the remaining files are still added.
        if (file != null) {
            picked.add(new MCQSubjectiveFileSubmitModel(Uri.fromFile(file)));
        }
    }

    private void submit() {
        // The question currently being edited is saved first, so that its latest text and files
        // are submitted.
        saveDraft();
        // The button stays disabled until the review shows or submitFailed re-enables it, which
        // prevents a second submission while one is running.
        submitBtn.setEnabled(false);
        new MCQJson().submitObjectiveAnswers(chapterId, EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList, (status, message) -> {
            if (status.equals("true")) {
                uploadFiles();
            } else {
                submitFailed(message);
            }
        });
    }

    private void uploadFiles() {
        List<File> files = new ArrayList<>();
        List<String> fileNames = new ArrayList<>();
        List<MCQSubjectiveFileSubmitModel> uploading = new ArrayList<>();
        for (TempSubjectiveAnswerModel draft : drafts) {
            for (MCQSubjectiveFileSubmitModel file : draft.getSubjectiveFileSubmitModelList()) {
                // Only new local files are uploaded. A file restored from an earlier attempt
                // already has a source address and is sent as it is.
                if (file.getSource().isEmpty() && file.getLocalUri() != null) {
                    files.add(new File(file.getLocalUri().getPath()));
                    // The uploaded name is the last part of the local path.
                    fileNames.add(files.get(files.size() - 1).getName());
                    uploading.add(file);
                }
            }
        }
        if (files.isEmpty()) {
            submitSubjective();
            return;
        }
        new S3FileUpload().uploadAssignmentVolley(fileNames, files, new S3FileUpload.AssignmentFilesUploadedListener() {
            @Override
            public void onUploadComplete(List<S3SignedUrlModel> urls) {
                // Addresses are paired by index: the i-th returned address becomes the source of
                // the i-th file in uploading.
                for (int i = 0; i < urls.size(); i++) {
                    uploading.get(i).setSource(urls.get(i).getPublic_url());
                }
                submitSubjective();
            }

            @Override
            public void onFileUploaded(int count) {
            }

            @Override
            public void onUploadError() {
                // Both upload failures report the same message and re-enable submit.
                submitFailed(getString(R.string.uploadFailed));
            }

            @Override
            public void onUploadFailedInitially() {
                submitFailed(getString(R.string.uploadFailed));
            }
        });
    }

    /** Sends every subjective draft: its question, answer and the files' addresses and captions. */
    private void submitSubjective() {
        // An exam without subjective questions goes straight to the review.
        if (drafts.isEmpty()) {
            loadReview();
            return;
        }
        // Only the file model's fields marked with @Expose are written into "files".
        Gson exposed = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        JsonArray answers = new JsonArray();
        for (TempSubjectiveAnswerModel draft : drafts) {
            JsonObject answer = new JsonObject();
            // Each draft becomes an object such as
            // {"question_id":"7","answer":"text","files":[...]}.
            answer.addProperty("question_id", draft.getQuestionId());
            answer.addProperty("answer", draft.getAnswer());
            answer.add("files", exposed.toJsonTree(draft.getSubjectiveFileSubmitModelList()));
            answers.add(answer);
        }
        new MCQJson().submitSubjectiveAnswers(chapterId, answers.toString(), (status, message) -> {
            if (!status.equals("true")) {
                submitFailed(message);
                return;
            }
            for (TempSubjectiveAnswerModel draft : drafts) {
                draft.setSubmitted(true);
            }
            loadReview();
        });
    }

    /**
     * Every failure in the submit chain ends here. The button is enabled again, and a retry starts
     * over with the objective answers.
     */
    private void submitFailed(String message) {
        Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
        submitBtn.setEnabled(true);
    }

    /** Shows each question with its options: the right one ticked, the student's own marked. */
    private void loadReview() {
        new MCQJson().requestReview(chapterId, (status, message) -> {
            if (!status.equals("true")) {
                submitFailed(message);
                return;
            }
            List<MCQQuestionChapterModel> questions = new Gson().fromJson(message, new TypeToken<List<MCQQuestionChapterModel>>() {
            }.getType());
            // The exam is hidden once the review arrives, so the answers can no longer be changed
            // on this screen.
            findViewById(R.id.examLayout).setVisibility(View.GONE);
            LinearLayout reviewLayout = findViewById(R.id.reviewLayout);
            reviewLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < questions.size(); i++) {
                addReviewLine(reviewLayout, Utilities.fromHtml((i + 1) + ". " + questions.get(i).getName()), Color.BLACK);
                for (MCQQuestionChapterModel.MCQAnswerModel option : questions.get(i).getAnswers()) {
                    // Both flags count only when they are the string "1". Any other value,
                    // including null, counts as false.
                    boolean right = "1".equals(option.getIs_correct());
                    boolean chosen = "1".equals(option.getSelected());
                    // A right option gets "✔", a chosen wrong option gets "✘", and any other
                    // option is indented. A right option the student chose shows "✔" and is also
                    // labelled as their answer.
                    String line = (right ? "✔ " : chosen ? "✘ " : "    ") + option.getName()
                            + (chosen ? " (" + getString(R.string.yourAnswer) + ")" : "");
                    // The colour follows the same order: right comes first, then chosen, then
                    // every other option.
                    addReviewLine(reviewLayout, line, ContextCompat.getColor(this, right ? R.color.rightAnswer : chosen ? R.color.red : R.color.otherAnswer));
                }
            }
        });
    }

    private void addReviewLine(LinearLayout reviewLayout, CharSequence text, int color) {
        TextView line = new TextView(this);
        line.setText(text);
        line.setTextColor(color);
        // The padding is 8 pixels above and below each line. These are raw pixels, not dp.
        line.setPadding(0, 8, 0, 8);
        reviewLayout.addView(line);
    }
}
