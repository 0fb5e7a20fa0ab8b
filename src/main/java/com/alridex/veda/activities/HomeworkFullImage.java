/*
 * A homework's pictures full screen: FullImage, opened with the StringArrayList
 * "PhotosOfHomework" (picture addresses), from the first picture.
 */
package com.alridex.veda.activities;

import android.os.Bundle;

import java.util.ArrayList;

public class HomeworkFullImage extends FullImage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("imagePathList", getIntent().getStringArrayListExtra("PhotosOfHomework"))
                .putExtra("imageCaptionList", new ArrayList<String>())
                .putExtra("position", 0);
        super.onCreate(savedInstanceState);
    }
}
