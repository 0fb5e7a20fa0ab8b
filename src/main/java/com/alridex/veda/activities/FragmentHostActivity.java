/*
 * Hosts one screen that is a fragment: the fragment class named by the "fragment" extra, given
 * the intent's extras as its arguments, under a toolbar with the "title" extra when one is sent.
 */
package com.alridex.veda.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.alridex.veda.R;

public class FragmentHostActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        Toolbar toolbar = findViewById(R.id.toolbar);
        String title = getIntent().getStringExtra("title");
        if (title == null) {
            toolbar.setVisibility(View.GONE);
        } else {
            toolbar.setTitle(title);
            toolbar.setBackgroundColor(Color.parseColor(PreferenceManager.getDefaultSharedPreferences(this).getString("primaryColor", "#D84315")));
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(view -> finish());
        }
        if (savedInstanceState == null) {
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra("fragment"));
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, fragment).commit();
        }
    }
}
