/*
 * Stand-in for the FishBun image picker (see FishBun): asks the system's picker for pictures,
 * keeps at most the most allowed (without GIFs when asked), and returns them as the ArrayList<Uri>
 * extra "intent_path"; too few picked shows the given message and returns nothing.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Hands the picking to the system's ACTION_GET_CONTENT picker, unlike FishBun, which shows its own
 * album screens; picks beyond the max count and, when asked, GIFs are dropped, and a result is set
 * only when enough remain.
 */
public class PickerActivity extends Activity {
    static final String MAX_COUNT = "maxCount", MIN_COUNT = "minCount", EXCEPT_GIF = "exceptGif",
            NOTHING_SELECTED = "textOnNothingSelected";
    private static final int PICK_IMAGES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_COUNT, 1) > 1), PICK_IMAGES);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<Uri> picked = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    add(picked, clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                add(picked, data.getData());
            }
        }
        if (resultCode == RESULT_OK && picked.size() < getIntent().getIntExtra(MIN_COUNT, 1)) {
            Toast.makeText(this, getIntent().getStringExtra(NOTHING_SELECTED), Toast.LENGTH_LONG).show();
        } else if (!picked.isEmpty()) {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("intent_path", picked));
        }
        finish();
    }

    private void add(ArrayList<Uri> picked, Uri uri) {
        boolean gif = "image/gif".equals(getContentResolver().getType(uri));
        if (picked.size() < getIntent().getIntExtra(MAX_COUNT, 1) && !(gif && getIntent().getBooleanExtra(EXCEPT_GIF, false))) {
            picked.add(uri);
        }
    }
}
