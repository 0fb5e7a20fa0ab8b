/*
 * A strip of attachments: a tile per file with its picture (or a PDF mark) and its caption.
 */
package com.alridex.veda.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.model.AssignmentFile;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Holds the caller's list itself rather than a copy, so files the caller adds appear once the
 * caller notifies the adapter.
 */
public class AddedImageVedaAdapter extends RecyclerView.Adapter<AddedImageVedaAdapter.FileViewHolder> {
    private AbsentNote activity;
    private ArrayList<AssignmentFile> fileList;

    /**
     * activity supplies the inflater and the lifecycle Glide loads are tied to.
     */
    public AddedImageVedaAdapter(AbsentNote activity, ArrayList<AssignmentFile> fileList) {
        this.activity = activity;
        this.fileList = fileList;
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(activity).inflate(R.layout.added_file_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        AssignmentFile file = fileList.get(position);
        // A file counts as a PDF when its type is "pdf" or its path ends in ".pdf", both
        // case-insensitive; e.g. type "image" with path "Scan.PDF" still gets the PDF mark and is
        // not loaded as a picture.
        if (file.getType().equalsIgnoreCase("pdf") || file.getFile().toLowerCase().endsWith(".pdf")) {
            holder.image.setImageResource(R.drawable.ic_pdf);
        } else {
            // Every other file is loaded from its path, with the image icon shown while it loads.
            Glide.with(activity).load(file.getFile()).placeholder(R.drawable.ic_image).into(holder.image);
        }
        holder.caption.setText(file.getCaption());
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    /**
     * Finds the two views once per row, so binding does not search the layout again.
     */
    static class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView caption;

        FileViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.addedFileImage);
            caption = itemView.findViewById(R.id.addedFileCaption);
        }
    }
}
