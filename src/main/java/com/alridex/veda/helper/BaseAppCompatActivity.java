/*
 * Base of the screens that colour their status bar and toolbar with the school's colour
 * ("#RRGGBB"): setStatusBar takes a darker shade of it, configureToolbar makes the toolbar the
 * action bar with a title and an up arrow that closes the screen. initializeViews finds the
 * screen's views.
 */
package com.alridex.veda.helper;

import android.graphics.Color;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    public abstract void initializeViews();

    public void setStatusBar(String color) {
        getWindow().setStatusBarColor(Color.HSVToColor(new ColorGenerator(Color.parseColor(color)).generateDarkColor()));
    }

    public void configureToolbar(Toolbar toolbar, String title, String color) {
        toolbar.setTitle(title);
        toolbar.setBackgroundColor(Color.parseColor(color));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
