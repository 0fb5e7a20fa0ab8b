/*
 * The rows of a text page of the about screen: each text of the list rendered from its HTML, with
 * the principal's picture above the first one when a picture address is given.
 */
package com.alridex.veda.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;

import java.util.List;

/**
 * One row per string; every row has the picture slot, but only row 0 can show it.
 */
public class MessageRecyclerViewAdapter extends RecyclerView.Adapter<MessageRecyclerViewAdapter.MessageViewHolder> {

    private List<String> messageList;
    /**
     * Empty or null means no picture in any row, since TextUtils.isEmpty covers both.
     */
    private String principalImageUrl;

    public MessageRecyclerViewAdapter(List<String> messageList, String principalImageUrl) {
        this.messageList = messageList;
        this.principalImageUrl = principalImageUrl;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Each string is parsed as HTML by Utilities.fromHtml, so tags shape the text instead of
        // showing as characters.
        holder.messageText.setText(Utilities.fromHtml(messageList.get(position)));
        // Both conditions are needed: the picture goes only on the first row, and only when an
        // address exists.
        if (position == 0 && !TextUtils.isEmpty(principalImageUrl)) {
            holder.principalImage.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext()).load(principalImageUrl).into(holder.principalImage);
        } else {
            // Hiding it explicitly matters because a holder that showed the picture at position 0
            // can be rebound to a later position.
            holder.principalImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * Holds the picture and text views found once per row.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView principalImage;
        TextView messageText;

        MessageViewHolder(View itemView) {
            super(itemView);
            principalImage = itemView.findViewById(R.id.principalImage);
            messageText = itemView.findViewById(R.id.messageText);
        }
    }
}
