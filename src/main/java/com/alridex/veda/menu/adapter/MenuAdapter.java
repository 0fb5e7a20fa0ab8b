/*
 * The home menu: one row per entry with its icon, name and description; a tap hands the entry
 * to the listener.
 */
package com.alridex.veda.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.menu.model.MenuModel;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

    public interface OnMenuClickListener {
        void onMenuClick(MenuModel menu);
    }

    /**
     * The list is held by reference, not copied; changes to it show only after the matching notify
     * call on this adapter.
     */
    private List<MenuModel> menuList;
    private OnMenuClickListener listener;

    public MenuAdapter(List<MenuModel> menuList, OnMenuClickListener listener) {
        this.menuList = menuList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
        // position indexes menuList directly, so the list must still have the size that
        // getItemCount reported to the RecyclerView.
        MenuModel menu = menuList.get(position);
        // getIcon must return a drawable resource id, since setImageResource takes one.
        holder.menuIcon.setImageResource(menu.getIcon());
        holder.menuName.setText(menu.getMenuName());
        holder.menuDesc.setText(menu.getMenuDesc());
        // A new click handler is set on every bind, so a recycled row always reports the entry it
        // currently shows, not the one it showed before.
        holder.itemView.setOnClickListener(view -> listener.onMenuClick(menu));
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Holds the three child views, looked up once per inflated row, so binding does not search the
     * layout again.
     */
    static class MenuViewHolder extends RecyclerView.ViewHolder {
        ImageView menuIcon;
        TextView menuName, menuDesc;

        MenuViewHolder(View itemView) {
            super(itemView);
            menuIcon = itemView.findViewById(R.id.menuIcon);
            menuName = itemView.findViewById(R.id.menuName);
            menuDesc = itemView.findViewById(R.id.menuDesc);
        }
    }
}
