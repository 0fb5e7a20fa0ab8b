/*
 * Adapter that binds a list of phone numbers to "contacts_rv" rows labelled "Call <number>".
 * Tapping a row's dialUser area passes that number to Utilities.callPhone. The list reference
 * given to the constructor is kept and read directly by getItemCount and binding.
 */
package com.alridex.veda.helper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ContactsRecyclerView extends RecyclerView.Adapter{
    private Context context;
    List<String> phoneList = new ArrayList<>();

    public ContactsRecyclerView(Context context, List<String> phoneList) {
        this.context = context;
        this.phoneList = phoneList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_rv, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared over the base RecyclerView.ViewHolder type, so it narrows before
        // touching this class's views.
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.phoneNumber.setText("Call "+phoneList.get(position));

            viewHolder.dialUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click handler captures the position from bind time and looks up the
                    // number from the shared list when it is clicked.
                    new Utilities(ContactsRecyclerView.this.context).callPhone(phoneList.get(position));
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return phoneList.size();
    }

    /**
     * Caches the label and the clickable container of one row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView phoneNumber;
        private LinearLayout dialUser;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneNumber = itemView.findViewById(R.id.phoneNumber);
            dialUser = itemView.findViewById(R.id.dialUser);
        }
    }
}
