/*
 * Shows an assignment's attached files as tiles. Image files load through Glide, other files show
 * a PDF icon, and a non-empty caption appears under the tile. The constructor copies image paths
 * and captions, in list order, into two parallel lists so that the full-screen viewer pages
 * through images only. Tapping an image turns its adapter position into its index in those lists;
 * tapping any other file opens it in ViewPDF. Tapping a caption opens a dialog with the full text.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.model.AssignmentFile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AssignmentViewerRecyclerViewAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * This order sets both the tile order and the order of images in the viewer.
     */
    List<AssignmentFile> assignmentFileDetailArrayList;
    /**
     * Runs parallel to imageCaptionList: index i in both lists refers to the i-th image file in
     * the list.
     */
    private List<String> imagePathList = new ArrayList<>();
    private List<String> imageCaptionList = new ArrayList<>();
    /**
     * The index into imagePathList of the most recently tapped image, worked out again on every
     * tap.
     */
    private int pos;

    public AssignmentViewerRecyclerViewAdapter(Context context, List<AssignmentFile> assignmentFileDetailArrayList) {
        this.context = context;
        this.assignmentFileDetailArrayList = assignmentFileDetailArrayList;
        // This check ignores case, so files typed "Image" also enter the viewer lists.
        for (int i = 0; i < assignmentFileDetailArrayList.size(); i++) {
            AssignmentFile assignmentFile = assignmentFileDetailArrayList.get(i);
            if (assignmentFile.getType().equalsIgnoreCase("image")) {
                imagePathList.add(assignmentFile.getFile());
                imageCaptionList.add(assignmentFile.getCaption());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_view_assignment, viewGroup, false);
        return new VHHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHolder) {
            VHHolder vhHolder = (VHHolder) holder;
            final AssignmentFile assignmentFile = assignmentFileDetailArrayList.get(position);
             final String caption = assignmentFile.getCaption();
             final String file = assignmentFile.getFile();
             final String type = assignmentFile.getType();
            // The type "image", in any letter case as for the viewer lists, loads a picture,
            // cropped to fill the tile as the layout sets it; any other type shows the PDF icon,
            // scaled to fit inside the tile.
            if (type.equalsIgnoreCase("image")) {
                Glide.with(context).load(file).into(vhHolder.addedImageView);
                vhHolder.addedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                vhHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                vhHolder.addedImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            // A caption that is empty or is the literal text "null" hides the label, so no blank
            // or placeholder text is shown.
            if (caption.equals("")) {
                vhHolder.tvCaption.setVisibility(View.GONE);
            } else if (caption.equals("null")) {
                vhHolder.tvCaption.setVisibility(View.GONE);
            } else if (caption.isEmpty()) {
                vhHolder.tvCaption.setVisibility(View.GONE);
            } else {
                vhHolder.tvCaption.setVisibility(View.VISIBLE);
                vhHolder.tvCaption.setText(caption);
                // Horizontal scrolling keeps the caption on one line instead of wrapping it.
                vhHolder.tvCaption.setHorizontallyScrolling(true);
                vhHolder.tvCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_assignment_caption_add, null);
                        builder.setView(dialogView);
                        EditText etCaption = dialogView.findViewById(R.id.etCaption);
                        Button btnDone = dialogView.findViewById(R.id.btnDone);
                        Button btnCancel = dialogView.findViewById(R.id.btnCancel);
                        btnDone.setText("Done");
                        etCaption.setText(caption);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        btnDone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                            }
                        });
                        // With Cancel hidden, Done is the only button, and it just closes the
                        // dialog, so text edited in the field is not kept.
                        btnCancel.setVisibility(View.GONE);
                    }
                });
            }
            // images open in the gallery viewer, other files in the PDF viewer
            vhHolder.addedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type.equalsIgnoreCase("image")) {
                        // Counts the image files before this position. For the types pdf, image,
                        // pdf, image and a tap at position 3, pos becomes 1, which is the second
                        // entry in imagePathList.
                        pos = 0;
                          for (int i = 0; i < position; i++) {
                            if (assignmentFileDetailArrayList.get(i).getType().equalsIgnoreCase("image")) {
                                pos = pos + 1;
                            }
                        }
                        Intent intent = new Intent(context, FullImage.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("imagePathList", (Serializable) imagePathList);
                        bundle.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                        bundle.putInt("position", pos);
                        bundle.putInt("albumId", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ViewPDF.class);
                        // The file path is passed as it is, and isDownload is false.
                        intent.putExtra("pdfPath",file);
                        intent.putExtra("isDownload",false);
                        context.startActivity(intent);
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero tiles instead of throwing.
        return assignmentFileDetailArrayList == null ? 0 : assignmentFileDetailArrayList.size();
    }

    @SuppressWarnings("deprecation")
    int containerWidth(Activity activity) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return (int) (displaymetrics.widthPixels / 4.0);
    }

    /**
     * Holds the tile's image and caption views, looked up once per inflated tile.
     */
    public class VHHolder extends RecyclerView.ViewHolder {
        private ImageView addedImageView;
        private RelativeLayout mainLayoutContainer;
        private TextView tvCaption;
        private CardView cardParent;

        public VHHolder(View itemView) {
            super(itemView);
            mainLayoutContainer = itemView.findViewById(R.id.container);
            addedImageView = itemView.findViewById(R.id.image_view);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            cardParent = itemView.findViewById(R.id.cardParent);
        }
    }

    private void openPdf(String link) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(link), "application/pdf");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFullImage(String stringToImage){
        ArrayList<String> stringArrayList=new ArrayList<>();
        stringArrayList.add(stringToImage);
        Intent intentFullImage=new Intent(context, HomeworkFullImage.class);
        intentFullImage.putStringArrayListExtra("PhotosOfHomework",stringArrayList);
        context.startActivity(intentFullImage);
    }
}
