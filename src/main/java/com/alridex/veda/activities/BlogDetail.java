/*
 * One blog post in full, opened from the blog list with the post in the "blog" extra: its title,
 * author, picture (when it has one) and the text rendered from its HTML.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.Blog;

/**
 * Everything comes from the passed post; no request is made here.
 */
public class BlogDetail extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_detail);
        // The "blog" extra is required, since the fields below are read from it without a null
        // check.
        Blog blog = (Blog) getIntent().getSerializableExtra("blog");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.blog);
        toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.title)).setText(blog.getTitle());
        ((TextView) findViewById(R.id.name)).setText(blog.getAuthor());
        ((TextView) findViewById(R.id.description)).setText(Utilities.fromHtml(blog.getDescription()));
        ImageView image = findViewById(R.id.image);
        // isEmpty is true for null and "" alike. GONE, unlike INVISIBLE, also gives up the view's
        // space in the layout.
        if (TextUtils.isEmpty(blog.getImage())) {
            image.setVisibility(View.GONE);
        } else {
            // Glide loads the picture off the main thread and sets it into the view when it is
            // ready.
            Glide.with(this).load(blog.getImage()).into(image);
        }
    }
}
