/*
 * The home screen: the school's name and a menu that opens every screen of the app. Opening it
 * also records the device's network for the weekly report.
 */
package com.alridex.veda.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.UserUtil;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.fragment.ComplaintTabs;
import com.alridex.veda.menu.adapter.MenuAdapter;
import com.alridex.veda.menu.model.MenuModel;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(preferences.getString("collegeName", getString(R.string.app_name)));
        toolbar.setBackgroundColor(Color.parseColor(preferences.getString("primaryColor", "#D84315")));
        RecyclerView menuRecyclerView = findViewById(R.id.menuRecyclerView);
        menuRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        menuRecyclerView.setAdapter(new MenuAdapter(getMenuList(), this::openMenu));
        new Utilities(this).getNetworkInfo();
    }

    private List<MenuModel> getMenuList() {
        List<MenuModel> menuList = new ArrayList<>();
        menuList.add(new MenuModel(R.string.complaints, R.string.complaintsDesc, R.drawable.ic_menu_complaints));
        menuList.add(new MenuModel(R.string.appreciation, R.string.appreciationDesc, R.drawable.ic_menu_appreciation));
        menuList.add(new MenuModel(R.string.logOut, R.string.logOutDesc, R.drawable.ic_menu_log_out));
        return menuList;
    }

    /**
     * Opens a screen that is a fragment in FragmentHostActivity, under the entry's name.
     */
    private void openFragment(Class<? extends Fragment> fragment, int title) {
        startActivity(new Intent(this, FragmentHostActivity.class)
                .putExtra("fragment", fragment.getName())
                .putExtra("title", getString(title)));
    }

    private void openMenu(MenuModel menu) {
        switch (menu.getMenuName()) {
            case R.string.complaints:
            case R.string.appreciation:
                startActivity(new Intent(this, FragmentHostActivity.class)
                        .putExtra("fragment", ComplaintTabs.class.getName())
                        .putExtra("title", getString(menu.getMenuName()))
                        .putExtra("type", menu.getMenuName() == R.string.complaints ? "complaint" : "feedback"));
                break;
            case R.string.logOut:
                new UserUtil().logOutJSON(this, new UserUtil.LogOutCallBack() {
                    @Override
                    public void onLogOutSuccess(String message) {
                        finish();
                    }

                    @Override
                    public void onLogOutFailure(String message) {
                        Utilities.CustomToast.show(message, Utilities.CustomToast.ERROR);
                    }
                });
                break;
        }
    }
}
