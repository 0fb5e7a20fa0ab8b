/*
 * Shows one picture of an answer on the whole screen before it is sent: the picture at the
 * address in the "imageURL" extra or, when that is empty, the file on this device in imageUri,
 * under the "title" extra and the "imageCaption" extra.
 */
package com.alridex.veda;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alridex.veda.helper.AppController;
import com.bumptech.glide.Glide;

public class AssignmentImageFullActivity extends AppCompatActivity {
    /** The picture on this device to show, set by the caller before it starts this screen. */
    public static Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_single);
        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.fullImageToolbar);
        toolbar.setTitle(extras.getString("title"));
        toolbar.setSubtitle((String) extras.getSerializable("imageCaption"));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        String imageURL = extras.getString("imageURL", "");
        ImageView imageView = findViewById(R.id.fullImageIV);
        if (imageURL.isEmpty()) {
            Glide.with(this).load(imageUri).into(imageView);
        } else {
            Glide.with(this).load(AppController.rewriteUrl(imageURL)).into(imageView);
        }
    }
}
