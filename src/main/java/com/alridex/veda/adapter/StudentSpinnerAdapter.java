/*
 * Spinner adapter over a list of names whose last entry is a prompt: getCount leaves that entry
 * out, and getItem returns the position itself, so callers read the name from their own list.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alridex.veda.R;

import java.util.ArrayList;

public class StudentSpinnerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> nameList;

    public StudentSpinnerAdapter(Context context, ArrayList<String> nameList) {
        this.context = context;
        this.nameList = nameList;
    }

    @Override
    public int getCount() {
        return nameList.size() - 1;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.nameTv);
        tv.setText(nameList.get(position));
        tv.setTextColor(Color.parseColor("#3c3b42"));
        return convertView;
    }
}
