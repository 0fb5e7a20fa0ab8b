/*
 * Shows one picture on the whole screen under its caption: extras "imageURL" (an address, or the
 * path of a file on this device) and "imageCaption". Every caller sends "isDownload" false: the
 * picture is only shown.
 */
package com.alridex.veda.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alridex.veda.R;
import com.alridex.veda.helper.AppController;
import com.bumptech.glide.Glide;

public class FullImage_Single extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image_single);
        Bundle extras = getIntent().getExtras();
        Toolbar toolbar = findViewById(R.id.fullImageToolbar);
        toolbar.setTitle((String) extras.getSerializable("imageCaption"));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        Glide.with(this)
                .load(AppController.rewriteUrl(extras.getString("imageURL")))
                .into((ImageView) findViewById(R.id.fullImageIV));
    }
}
