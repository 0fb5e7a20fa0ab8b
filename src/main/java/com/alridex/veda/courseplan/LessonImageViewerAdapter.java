/*
 * Shows the files attached to a lesson plan as rows of thumbnails, one row per file in the order
 * given. png and jpg files load through Glide and open FullImage, while pdf files show a fixed
 * icon and open ViewPDF. The constructor builds parallel path and caption lists holding only the
 * images. A tap converts the row position into an index within those lists, so FullImage pages
 * through images alone. Captions that are present are shown and open a dialog with the full text.
 */
package com.alridex.veda.courseplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessonImageViewerAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds all files, images or not; row positions index this list.
     */
    List<CoursePlanModel.Files> filesList = new ArrayList<>();
    /**
     * Image paths and captions in file order, filled once in the constructor. The two lists are
     * always appended together, so one index fits both.
     */
    private List<String> imagePathList;
    private List<String> imageCaptionList;
    /**
     * Shared scratch value, reset at the start of each image tap.
     */
    private int pos = 0;

    public LessonImageViewerAdapter(Context context, List<CoursePlanModel.Files> filesList) {
        imagePathList = new ArrayList<>();
        imageCaptionList = new ArrayList<>();
        this.filesList = filesList;
        this.context = context;

        // The type match ignores case here, so "PNG" and "Jpg" count as images.
        for (int i = 0; i < filesList.size(); i++) {
            String type = filesList.get(i).getType();
            if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg")) {
                imagePathList.add(filesList.get(i).getFile());
                imageCaptionList.add(filesList.get(i).getCaption());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_view_assignment, viewGroup, false);
        return new VHItem(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof VHItem) {
            VHItem vhviewHolder = (VHItem) viewHolder;

            // position indexes filesList directly; unlike CoursePlanAdapter, this adapter has no
            // header row.
            final CoursePlanModel.Files assignedFile = filesList.get(position);
            final String file = assignedFile.getFile();
            final String caption = assignedFile.getCaption();
            final String type = assignedFile.getType();

            if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg")) {
                Glide
                    .with(context)
                    .load(file)
                    .into(vhviewHolder.addedImageView);
            } else if (type.equalsIgnoreCase("pdf")) {
                // Only pdf rows get this icon and the CENTER_INSIDE scale type; types that are
                // neither image nor pdf set nothing on the image view.
                vhviewHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                vhviewHolder.addedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            if (caption.equals("")) {
                vhviewHolder.tvCaption.setVisibility(View.GONE);
            } else if (caption.equals("null")) {
                vhviewHolder.tvCaption.setVisibility(View.GONE);
            } else if (caption.isEmpty()) {
                vhviewHolder.tvCaption.setVisibility(View.GONE);
            } else {
                vhviewHolder.tvCaption.setVisibility(View.VISIBLE);
                vhviewHolder.tvCaption.setText(caption);
                vhviewHolder.tvCaption.setHorizontallyScrolling(true);
                // Reuses the caption entry layout for viewing only: the box is prefilled, Cancel
                // is hidden and Done only closes the dialog, so any edits are never read back.
                vhviewHolder.tvCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View view = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
                        builder.setView(view);
                        final EditText etCaption = view.findViewById(R.id.etCaption);
                        final Button btnDone = view.findViewById(R.id.btnDone);
                        Button btnCancel = view.findViewById(R.id.btnCancel);
                        btnDone.setText("Done");
                        etCaption.setText(caption);
                        final AlertDialog dialog = builder.create();
                        dialog.show();

                        btnDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        btnCancel.setVisibility(View.GONE);
                    }
                });
            }

            // type, file and position are captured for each bind, so each listener acts on its own
            // row.
            vhviewHolder.addedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Like the binding above, this check ignores case, so png, jpg or pdf types in
                    // any letter case open a viewer.
                    if (type.equalsIgnoreCase("png") || type.equalsIgnoreCase("jpg")) {
                        // index of this image among the image files only
                        pos = 0;
                        // Counts the image files before this row to turn a filesList position into
                        // an imagePathList index. For example, with files pdf, jpg, png, a tap at
                        // position 2 gives pos 1, which is the png.
                        for (int i = 0; i < position; i++) {
                            String type = filesList.get(i).getType();
                            if (type.equalsIgnoreCase("jpg") || type.equalsIgnoreCase("png")) {
                                pos++;
                            }
                        }
                        intent = new Intent(context, FullImage.class);
                        Bundle bundle = new Bundle();
                        // Both lists are created as ArrayList, which is Serializable, so these
                        // casts hold.
                        bundle.putSerializable("imagePathList", (Serializable) imagePathList);
                        bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                        bundle.putInt("position", pos);
                        bundle.putInt("albumId", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else if (type.equalsIgnoreCase("pdf")) {
                        intent = new Intent(context, ViewPDF.class);
                        // The file string is passed to ViewPDF as its path, with isDownload set to
                        // false.
                        intent.putExtra("pdfPath", file);
                        intent.putExtra("isDownload", false);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every file, so pdf and other rows appear alongside images.
        return filesList.size();
    }

    public class VHItem extends RecyclerView.ViewHolder {
        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;
        private TextView tvCaption;
        private CardView cardParent;

        public VHItem(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            cardParent = itemView.findViewById(R.id.cardParent);
        }
    }

}
