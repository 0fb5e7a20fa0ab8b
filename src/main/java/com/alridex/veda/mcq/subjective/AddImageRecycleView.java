/*
 * Shows the files attached to a subjective answer behind one leading "Add File" tile, and lets the
 * user add, open full screen, caption or delete them. Adapter position 0 is always that tile, and
 * every later position p shows filePath[p - 1], so binding and every click handler subtract one.
 * The tile opens a chooser dialog whose options start the custom camera, the FishBun album or the
 * system PDF picker on the host activity. Results go to that activity; this adapter only changes
 * when a caller passes models to its add methods, or when the user deletes or captions an entry.
 */
package com.alridex.veda.mcq.subjective;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.AssignmentImageFullActivity;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.FileHelper;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.activities.ViewPdf_Offline;
import com.alridex.veda.eclassroom.MCQStartExamRevisedActivity;
import com.alridex.veda.eclassroom.listener.PauseAudioListener;
import com.alridex.veda.helper.CustomCameraActivity;
import com.sangcomz.fishbun.FishBun;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddImageRecycleView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Request code sent with the PDF chooser. It is public so the host activity can match it
     * against the code it gets back.
     */
    public static final int FILE_SELECT_CODE = 126;
    /**
     * View type for a row that shows one file from filePath. TYPE_ADD_IMAGE is used only for
     * position 0.
     */
    private static final int TYPE_ADDED_IMAGE = 0;
    private static final int TYPE_ADD_IMAGE = 1;
    /**
     * Backing list. It mixes remote entries, which have a non-empty source, and local entries,
     * which have a non-null localUri. getSubmitFiles hands out this same object.
     */
    public ArrayList<MCQSubjectiveFileSubmitModel> filePath = new ArrayList<>();
    public ArrayList<MCQSubjectiveFileSubmitModel> retainedImages = new ArrayList<>();
    /**
     * Used as the context for Glide and dialogs and to start activities. On API 23 and above it
     * must be an MCQStartExamRevisedActivity, because VHAddImage casts it to that type.
     */
    private Activity mcqStartExamActivity;
    /**
     * Told to pause audio whenever one of the picker options takes the user away from the screen.
     */
    private PauseAudioListener listener;

    public AddImageRecycleView(Activity mcqStartExamActivity, PauseAudioListener listener) {
        this.mcqStartExamActivity = mcqStartExamActivity;
        this.listener = listener;
    }

    /**
     * Appends without checking for duplicates, so passing the same models twice shows them twice.
     */
    public void addImagePaths(ArrayList<MCQSubjectiveFileSubmitModel> imagePathList) {
        filePath.addAll(imagePathList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole contents rather than appending.
     */
    public void addImageOnPageChange(ArrayList<MCQSubjectiveFileSubmitModel> imagePathList) {
        filePath.clear();
        filePath.addAll(imagePathList);
        notifyDataSetChanged();
    }

    /**
     * Drops every local entry (non-null localUri) and keeps remote ones. The indices are collected
     * first because removing inside the first loop would shift the later elements.
     */
    public void addImagePathsClearUri() {
        ArrayList<Integer> removeIndexList = new ArrayList<>();
        for (int i = 0; i < filePath.size(); i++)
            if (filePath.get(i).getLocalUri() != null)
                removeIndexList.add(i);
        // Removes indices from last to first, so each removal leaves the lower indices still
        // valid. For [remote, local, remote, local], removeIndexList is [1, 3]; index 3 goes
        // first, then 1, leaving both remote entries. Going in forward order would try index 3 on
        // a list that is only three long and throw.
        for (int i = 0; i < removeIndexList.size(); i++) {
            int index = removeIndexList.get(removeIndexList.size() - 1 - i);
            filePath.remove(index);
        }
        notifyDataSetChanged();
    }

    public void addRetainedImagePaths(ArrayList<MCQSubjectiveFileSubmitModel> imagePathList) {
        filePath.clear();
        filePath.addAll(imagePathList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy, so any edits a caller makes show up here after the next
     * notify.
     */
    public ArrayList<MCQSubjectiveFileSubmitModel> getSubmitFiles() {
        return filePath;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the two constants throws at once instead of producing an empty
        // holder.
        if (viewType == TYPE_ADDED_IMAGE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_added_image, parent, false);
            return new VHHolder(view);
        } else if (viewType == TYPE_ADD_IMAGE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add, parent, false);
            return new VHAddImage(view);
        } else throw new RuntimeException("there is no type that matches the type " + viewType
                + " + make sure your using types correctly");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        // The tile has no model to bind. Its label is set once, in the VHAddImage constructor.
        if (adapterPosition == 0) return;
        int position = adapterPosition - 1;
        if (holder instanceof VHHolder) {
            VHHolder vhHolder = (VHHolder) holder;

            if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
                MCQSubjectiveFileSubmitModel fileModel = filePath.get(position);
                // getCaption maps null to "", so both a missing and an empty caption hide the
                // caption view.
                if (fileModel.getCaption().equalsIgnoreCase(""))
                    vhHolder.tvCaption.setVisibility(View.GONE);
                else {
                    vhHolder.tvCaption.setVisibility(View.VISIBLE);
                    vhHolder.tvCaption.setText(fileModel.getCaption());
                }

                // A remote source takes priority: if both source and localUri are set, the URL is
                // loaded. If neither is set, nothing is loaded into the view.
                if (!fileModel.getSource().equalsIgnoreCase("")) {
                    Glide.with(mcqStartExamActivity).load(fileModel.getSource()).into(vhHolder.addedImageView);
                } else if (fileModel.getLocalUri() != null) {
                    // Local PDFs get a fixed icon instead of being loaded. FIT_CENTER is set only
                    // on this branch.
                    if (Utilities.checkFileType(fileModel.getLocalUri()).equalsIgnoreCase(".pdf")) {
                        vhHolder.addedImageView.setImageResource(R.mipmap.ic_pdf_png);
                        vhHolder.addedImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else
                        Glide.with(mcqStartExamActivity).load(fileModel.getLocalUri()).into(vhHolder.addedImageView);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the tile, so an empty list still shows it. For example, 3 files give 4
        // items, with files at positions 1 to 3.
        return (filePath != null) ? filePath.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_ADD_IMAGE : TYPE_ADDED_IMAGE;
    }

    /**
     * Each of the three options launches its picker, then closes the dialog and pauses audio.
     */
    private void onPickImageClickShowDialog(View v) {
        final Dialog dialog = new Dialog(mcqStartExamActivity);
        View view = LayoutInflater.from(mcqStartExamActivity).inflate(R.layout.dialog_file_selector, null, false);
        dialog.setContentView(view);

        LinearLayout llCamera = dialog.findViewById(R.id.llCamera);
        LinearLayout llPdf = dialog.findViewById(R.id.llPdf);
        LinearLayout llImage = dialog.findViewById(R.id.llimage);

        llCamera.setOnClickListener(view1 -> {
            Intent intent = new Intent(mcqStartExamActivity, CustomCameraActivity.class);
            // The camera result goes back to the host activity under request code 27.
            mcqStartExamActivity.startActivityForResult(intent, 27);
            dialog.dismiss();
            listener.pauseAudioOnDialogOpen();
        });

        llImage.setOnClickListener(view1 -> {
            // Lets the user pick between 1 and 100 images in the album. The in-picker camera is
            // off, GIFs are excluded, and the picker closes on its own when the limit is reached.
            FishBun.with(mcqStartExamActivity).setImageAdapter(new GlideAdapter())
                    .setMaxCount(100)
                    .setMinCount(1)
                    .setPickerSpanCount(3)
                    .setAlbumSpanCount(2, 3)
                    .setButtonInAlbumActivity(false)
                    .setCamera(false)
                    .exceptGif(true)
                    .setReachLimitAutomaticClose(true)
                    .setAllViewTitle("All")
                    .textOnNothingSelected("Please select image")
                    .startAlbum();

            dialog.dismiss();
            listener.pauseAudioOnDialogOpen();
        });

        llPdf.setOnClickListener(v1 -> {
            showFileChooser();
            dialog.dismiss();
            listener.pauseAudioOnDialogOpen();
        });

        // The dialog's submit button only closes it.
        dialog.findViewById(R.id.submit).setOnClickListener(view1 -> dialog.dismiss());
        dialog.show();
    }

    private void showFileChooser() {
        // Asks for a PDF that can be opened as a stream. If no app can handle the intent, the
        // ActivityNotFoundException is caught and a warning toast is shown.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            mcqStartExamActivity.startActivityForResult(
                    Intent.createChooser(intent, "Select a File to Upload"),
                    FILE_SELECT_CODE);
        } catch (ActivityNotFoundException ex) {
            Utilities.CustomToast.show("Please install a File Manager.", Utilities.CustomToast.WARNING);
        }
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * position is already a filePath index, not an adapter position. There are four routes: a
     * local PDF, a local image, a remote PDF and a remote image.
     */
    private void showFullScreenImage(int position) {
        if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
            MCQSubjectiveFileSubmitModel fileModel = filePath.get(position);
            if (fileModel.getSource().equalsIgnoreCase("")) {
                if (Utilities.checkFileType(fileModel.getLocalUri()).equalsIgnoreCase(".pdf")) {
                    // A local PDF is turned into a File, and its absolute path is given to the
                    // offline viewer.
                    File file = FileHelper.createFile(Utilities.checkFileType(fileModel.getLocalUri()), fileModel.getLocalUri());
                    Intent intent = new Intent(mcqStartExamActivity, ViewPdf_Offline.class);
                    intent.putExtra("pdfPath", (file.getAbsolutePath()));
                    intent.putExtra("pdfName", "pdf view");
                    intent.putExtra("title", "PDF");
                    mcqStartExamActivity.startActivity(intent);
                } else {
                    Intent intent = new Intent(mcqStartExamActivity, AssignmentImageFullActivity.class);
                    // The local image Uri is passed through a static field rather than an extra.
                    // It must be set before startActivity, and each call overwrites it.
                    AssignmentImageFullActivity.imageUri = fileModel.getLocalUri();
                    Bundle args = new Bundle();
                    args.putString("imageURL", "");
                    intent.putExtra("imgPostion", position);
                    intent.putExtra("title", "Assignment");
                    args.putSerializable("imageCaption", "Assignment Image");
                    intent.putExtras(args);
                    mcqStartExamActivity.startActivity(intent);
                }
            } else {
                if (Utilities.checkFileTypeSource(fileModel.getSource()).equalsIgnoreCase(".pdf")) {
                    Intent intent = new Intent(mcqStartExamActivity, ViewPDF.class);
                    intent.putExtra("pdfPath", fileModel.getSource());
                    intent.putExtra("isDownload", false);
                    mcqStartExamActivity.startActivity(intent);
                } else {
                    // FullImage takes parallel lists. Here it gets a one-item image list, an empty
                    // caption list and a start position of 0.
                    List<String> imagePathList = new ArrayList<>();
                    List<String> imageCaptionList = new ArrayList<>();
                    imagePathList.add(fileModel.getSource());
                    Intent intent = new Intent(mcqStartExamActivity, FullImage.class);
                    Bundle args = new Bundle();
                    args.putSerializable("imagePathList", (Serializable) imagePathList);
                    args.putSerializable("imageCaptionList", (Serializable) imageCaptionList);
                    args.putInt("position", 0);
                    args.putInt("albumId", 0);
                    intent.putExtras(args);
                    mcqStartExamActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * The entry is removed only after the user confirms with Ok. Cancel leaves filePath unchanged.
     */
    private void deletePhotoFromList(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mcqStartExamActivity);
        builder.setMessage("Are you sure want to delete this file?");
        builder.setPositiveButton(Html.fromHtml("<font color='#000000'>Ok</font>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses the index captured when the dialog was built. If the list changes
                        // while the dialog is open, that index may now point at a different entry.
                        if (filePath.get(position) instanceof MCQSubjectiveFileSubmitModel) {
                            filePath.remove(position);
                            notifyDataSetChanged();
                        }
                    }
                });
        builder.setNegativeButton(Html.fromHtml("<font color='#000000'>Cancel</font>"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The field is pre-filled with the current caption. Done writes the text back, rebinds so the
     * caption row shows or hides, and hides the keyboard using the dialog's focused view.
     */
    private void addCaption(final int position) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mcqStartExamActivity);
        View view = LayoutInflater.from(mcqStartExamActivity).inflate(R.layout.dialog_assignment_caption_add, null);
        builder.setView(view);

        final EditText etCaption = view.findViewById(R.id.etCaption);
        Button btnDone = view.findViewById(R.id.btnDone);
        Button btnCancel = view.findViewById(R.id.btnCancel);

        etCaption.setText(filePath.get(position).getCaption());

        final android.app.AlertDialog dialog = builder.create();
        dialog.show();

        btnDone.setOnClickListener(view1 -> {
            filePath.get(position).setCaption(etCaption.getText().toString());
            notifyDataSetChanged();
            InputMethodManager imm = (InputMethodManager) mcqStartExamActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 0);
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(view1 -> dialog.dismiss());
    }

    /**
     * Binds one file row, which has three tap targets: the image area, the delete icon and the
     * caption link.
     */
    private class VHHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mainLayoutContainer;
        private ImageView addedImageView;
        private TextView tvCaption;

        VHHolder(View view) {
            super(view);
            mainLayoutContainer = view.findViewById(R.id.container);
            addedImageView = view.findViewById(R.id.image_view);
            tvCaption = view.findViewById(R.id.tvCaption);
            view.findViewById(R.id.tvAddCation).setOnClickListener(this);
            view.findViewById(R.id.delete).setOnClickListener(this);
            mainLayoutContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() - 1 turns the adapter position into a filePath index, because
            // position 0 is the tile.
            switch (view.getId()) {
                case R.id.container: //full screen
                    showFullScreenImage(getAdapterPosition() - 1);
                    break;
                case R.id.delete: //remove selected image
                    deletePhotoFromList(getAdapterPosition() - 1);
                    break;
                case R.id.tvAddCation:
                    addCaption(getAdapterPosition() - 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Holder for the tile at position 0. Only its card responds to taps.
     */
    private class VHAddImage extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RelativeLayout mainLayoutContainer;
        private CardView cardViewContainer;
        private TextView tvAddFile;

        VHAddImage(View view) {
            super(view);
            tvAddFile = view.findViewById(R.id.tvAddFile);
            tvAddFile.setText("Add File");
            mainLayoutContainer = view.findViewById(R.id.container);
            cardViewContainer = view.findViewById(R.id.cardViewContainer);
            cardViewContainer.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The permission check runs only on API 23 (M) and above. If permission is missing,
            // askPermission is called and no dialog opens, so the user has to tap again after
            // granting it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (((MCQStartExamRevisedActivity) mcqStartExamActivity).checkPermission()) {   //fetch file from storage
                    onPickImageClickShowDialog(view); // show dialog to pick a file
                } else  //ask file permission
                    ((MCQStartExamRevisedActivity) mcqStartExamActivity).askPermission();
            } else
                onPickImageClickShowDialog(view); // show dialog to pick a file
        }
    }
}
