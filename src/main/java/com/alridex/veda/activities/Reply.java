/*
 * One complaint or appreciation thread, opened from the lists with the extras id, type
 * ("complaint" or "feedback"), title, message, addedBy, date and userThumb. It shows the thread's
 * head and its replies from the server, and sends the student's reply, then shows the thread anew.
 */
package com.alridex.veda.activities;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.interfaces.JsonResponseHolder;
import com.alridex.veda.json.ReplyJson;
import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Reply extends AppCompatActivity {

    /**
     * Both come from the intent and are passed unchanged to every list request and reply request
     * for this thread.
     */
    private String id, type;
    private LinearLayout replyListLayout;
    private EditText replyEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.reply);
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());

        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
        ((TextView) findViewById(R.id.from)).setText(getIntent().getStringExtra("addedBy"));
        ((TextView) findViewById(R.id.date)).setText(new Utilities(this).getDate(getIntent().getStringExtra("date")));
        // Glide loads the thumbnail asynchronously, so the image can appear after the text.
        Glide.with(this).load(getIntent().getStringExtra("userThumb")).into((ImageView) findViewById(R.id.profile_image));

        replyListLayout = findViewById(R.id.replyListLayout);
        replyEt = findViewById(R.id.replyEt);
        findViewById(R.id.sendReplyBtn).setOnClickListener(view -> sendReply());
        // Replies load once when the screen opens, and again after each successful send.
        showReplies();
    }

    private void showReplies() {
        new ReplyJson().getReplyList(type, id, new JsonResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                // When status is "true", message is the JSON array text of the replies rather than
                // a readable message.
                if (!status.equals("true")) {
                    Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                    return;
                }
                // Clearing first means a reload replaces the rows instead of appending to them. If
                // parsing fails midway, rows added before the failure stay on screen.
                replyListLayout.removeAllViews();
                try {
                    JSONArray replies = new JSONArray(message);
                    for (int i = 0; i < replies.length(); i++) {
                        JSONObject reply = replies.getJSONObject(i);
                        // attachToRoot is false so the parent's layout params apply, and the row
                        // is added explicitly below.
                        View row = LayoutInflater.from(Reply.this).inflate(R.layout.complaint_child_row, replyListLayout, false);
                        ((TextView) row.findViewById(R.id.reply_text)).setText(reply.getString("reply_message"));
                        ((TextView) row.findViewById(R.id.added_by)).setText(reply.getString("reply_by"));
                        ((TextView) row.findViewById(R.id.date)).setText(new Utilities(Reply.this).getDayAndMonth2(reply.getString("added_date")));
                        // complaint_child_row carries its own reply area, which is hidden here
                        // because replies are sent from this screen's own field.
                        row.findViewById(R.id.reply_layout).setVisibility(View.GONE);
                        replyListLayout.addView(row);
                    }
                } catch (JSONException e) {
                    Utilities.CustomToast.parsingErrorToast();
                }
            }
        });
    }

    private void sendReply() {
        // Trimming turns whitespace-only input into an empty string, so nothing is sent for it.
        String message = replyEt.getText().toString().trim();
        if (message.isEmpty()) {
            return;
        }
        // The button stays disabled until an answer arrives, so a double tap cannot post the same
        // reply twice.
        findViewById(R.id.sendReplyBtn).setEnabled(false);
        new ReplyJson().replyMessage(type, id, message, new JsonResponseHolder() {
            @Override
            public void onResponse(String status, String message) {
                // The button is re-enabled on both outcomes. On failure the typed text stays, so
                // the user can resend it. Inside this callback, message is the server's answer,
                // not the typed reply.
                findViewById(R.id.sendReplyBtn).setEnabled(true);
                if (status.equals("true")) {
                    replyEt.setText("");
                    showReplies();
                } else {
                    Utilities.CustomToast.show(message, Utilities.CustomToast.WARNING);
                }
            }
        });
    }
}
