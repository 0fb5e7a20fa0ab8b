/*
 * Lists the assignment files downloaded to this device: the files in the app's assignments
 * folder (type "assignments"; other types list the documents folder), newest first. updateData
 * reads the folder again and tells the NoDataCallback whether anything is there. A tap on a row
 * goes to the OnCustomClickListener with its position.
 */
package com.alridex.veda.assignments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.Constants.AppConstants;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.AssetsDownloadUtil;
import com.alridex.veda.helper.CustomOnClickListener;
import com.alridex.veda.school_meridian.interfaces.OnCustomClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RVDownloadedAssignmentAdapter extends RecyclerView.Adapter<RVDownloadedAssignmentAdapter.ViewHolder> {

    public interface NoDataCallback {
        void onNoDataFound();

        void onDataFound();
    }

    private final Context context;
    private final OnCustomClickListener clickListener;
    private final NoDataCallback noDataCallback;
    private final String type;
    /**
     * Rows in position order. Only updateData fills this list, so the list shows nothing until
     * updateData is first called.
     */
    private final List<File> files = new ArrayList<>();

    /**
     * A single object serves as both the click listener and the no-data callback, because the
     * bound requires a type that implements both. As a result, the two fields always refer to the
     * same object.
     */
    public <T extends OnCustomClickListener & NoDataCallback> RVDownloadedAssignmentAdapter(Context context, T listener, String type) {
        this.context = context;
        this.clickListener = listener;
        this.noDataCallback = listener;
        this.type = type;
    }

    public void updateData() {
        // Only a type equal to exactly "assignments" reads the assignments folder, and every other
        // value reads the documents folder. The type must not be null, because equals is called on
        // it.
        File folder = AssetsDownloadUtil.downloadsFolder(type.equals("assignments")
                ? AppConstants.DOWNLOADED_ASSIGNMENTS_FILES_PATH : AppConstants.DOWNLOADED_DOCUMENTS_FILES_PATH);
        // listFiles returns null when the folder is missing or is not a readable directory. That
        // case leaves the list empty and ends in onNoDataFound. Subfolders are listed alongside
        // the files.
        File[] found = folder.listFiles();
        files.clear();
        if (found != null) {
            files.addAll(Arrays.asList(found));
        }
        // Sorts by lastModified with b before a, so the order is newest first. For example, a file
        // changed at 2000 ms comes before one changed at 1000 ms.
        Collections.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // The views are refreshed before the callback runs, so the list is already current when
        // the callback shows or hides it.
        notifyDataSetChanged();
        if (files.isEmpty()) {
            noDataCallback.onNoDataFound();
        } else {
            noDataCallback.onDataFound();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloaded_assignment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = files.get(position).getName();
        holder.nameTV.setText(name);
        // Only a name ending in lowercase ".pdf" gets the PDF icon. A name such as "Notes.PDF"
        // gets the image icon, like every other file.
        holder.iconIV.setImageResource(name.endsWith(".pdf") ? R.mipmap.ic_pdf2 : R.mipmap.ic_image);
        // Each bind replaces the row's listener with one that carries the current position, so a
        // recycled row reports its new position rather than an old one.
        holder.itemView.setOnClickListener(new CustomOnClickListener(clickListener, position));
    }

    /**
     * Turns a position reported by a click into its File. The position must be below getItemCount.
     */
    public File getFile(int position) {
        return files.get(position);
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Finds the name and icon views once for each inflated row, so that binding does not search
     * the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameTV;
        final ImageView iconIV;

        ViewHolder(View itemView) {
            super(itemView);
            nameTV = itemView.findViewById(R.id.downloadedAssignmentNameTV);
            iconIV = itemView.findViewById(R.id.downloadedAssignmentIconIV);
        }
    }
}
