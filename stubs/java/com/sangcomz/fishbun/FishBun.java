/*
 * Stand-in for the FishBun image picker (com.sangcomz.fishbun), which no registry here serves:
 * the same calls pick pictures from the device's albums, through the system's picker
 * (PickerActivity), and hand them back to the calling activity under request code 27 as the
 * ArrayList<Uri> extra "intent_path". Of the settings it keeps the most and fewest pictures, the
 * skipping of GIFs and the message when too few are picked; the others set how the real picker's
 * own screens look.
 */
package com.sangcomz.fishbun;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

public class FishBun {
    private static final int FISHBUN_REQUEST_CODE = 27;
    private final Activity activity;
    private int maxCount = 20;
    private int minCount = 1;
    private boolean exceptGif;
    private String textOnNothingSelected = "";

    private FishBun(Activity activity) {
        this.activity = activity;
    }

    public static FishBun with(Activity activity) {
        return new FishBun(activity);
    }

    public FishBun setImageAdapter(GlideAdapter imageAdapter) {
        return this;
    }

    public FishBun setMaxCount(int count) {
        maxCount = count;
        return this;
    }

    public FishBun setMinCount(int count) {
        minCount = count;
        return this;
    }

    public FishBun setPickerSpanCount(int spanCount) {
        return this;
    }

    public FishBun setAlbumSpanCount(int portraitSpanCount, int landscapeSpanCount) {
        return this;
    }

    public FishBun setButtonInAlbumActivity(boolean isButton) {
        return this;
    }

    public FishBun setCamera(boolean isCamera) {
        return this;
    }

    public FishBun exceptGif(boolean isExcept) {
        exceptGif = isExcept;
        return this;
    }

    public FishBun setReachLimitAutomaticClose(boolean isAutomaticClose) {
        return this;
    }

    public FishBun setAllViewTitle(String allViewTitle) {
        return this;
    }

    public FishBun textOnNothingSelected(String message) {
        textOnNothingSelected = message;
        return this;
    }

    public void startAlbum() {
        activity.startActivityForResult(new Intent(activity, PickerActivity.class)
                .putExtra(PickerActivity.MAX_COUNT, maxCount)
                .putExtra(PickerActivity.MIN_COUNT, minCount)
                .putExtra(PickerActivity.EXCEPT_GIF, exceptGif)
                .putExtra(PickerActivity.NOTHING_SELECTED, textOnNothingSelected), FISHBUN_REQUEST_CODE);
    }
}
