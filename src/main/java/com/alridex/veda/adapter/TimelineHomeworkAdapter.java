/*
 * Shows homework messages as cards, each with a subject, a text, a deadline in days and a preview
 * of the first attached file. Tapping a card opens a dialog with the full details. The constructor
 * reads the primary colour from default shared preferences once. It also builds imagesList, which
 * holds one list of file paths per message at the same index. Both the binds and the dialog index
 * imagesList by adapter position, so it must stay in step with the message list given at
 * construction. In the dialog, the first path decides whether the files are treated as PDFs or as
 * images. Several PDFs open a chooser of AssignmentFile items, one PDF opens ViewPDF, and images
 * open HomeworkFullImage.
 */
package com.alridex.veda.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.activities.HomeworkFullImage;
import com.alridex.veda.activities.ViewPDF;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.TimelineHomeworkModel;

import java.util.ArrayList;
import java.util.List;

public class TimelineHomeworkAdapter extends RecyclerView.Adapter<TimelineHomeworkAdapter.VHItem> {
    private String primaryColor;

    private List<TimelineHomeworkModel.Message> timelineHomeworkModelList;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Built only in the constructor, one entry per message. Later changes to the message list are
     * not reflected here.
     */
    private List<List<String>> imagesList = new ArrayList<>();
    private AssignmentViewerRecyclerViewAdapter assignmentViewerRecyclerViewAdapter;
    /**
     * One shared list for every dialog opened from this adapter. It is cleared before each
     * multi-PDF chooser is filled.
     */
    List<AssignmentFile> assignmentFileDetailArrayList = new ArrayList<>();

    public TimelineHomeworkAdapter(Context context, List<TimelineHomeworkModel.Message> messages) {
        this.context = context;
        this.timelineHomeworkModelList = messages;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().apply();
        // Every Color.parseColor call in this adapter parses this one stored string, or the app's
        // default colour when none is stored.
        primaryColor = prefs.getString("primaryColor","#D84315");
        // Each message contributes one ArrayList of paths, even when it has no images, so
        // imagesList.get(position) always exists for positions in the original list. The id,
        // caption and homework-id lists are filled but not stored.
        for (int i = 0; i < timelineHomeworkModelList.size(); i++) {

            List<TimelineHomeworkModel.Message.TodayHomeworkImages> todayHomeworkImagesList = timelineHomeworkModelList.get(i).getTodayHomeworkImagesList();
            List<String> idList = new ArrayList<>();
            List<String> homeworkIdList = new ArrayList<>();
            List<String> captionList = new ArrayList<>();
            List<String> imageList = new ArrayList<>();
            for (int k = 0; k < todayHomeworkImagesList.size(); k++) {
                TimelineHomeworkModel.Message.TodayHomeworkImages todayHomeworkImages = todayHomeworkImagesList.get(k);
                idList.add(todayHomeworkImages.getId());
                captionList.add(todayHomeworkImages.getCaption());
                homeworkIdList.add(todayHomeworkImages.getHomework_id());
                imageList.add(todayHomeworkImages.getImages());
            }

            //store each homework's images in imagesList,
            //which is later used to show the homework files


            imagesList.add(imageList);
        }
    }

    @NonNull
    @Override
    public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_timeline_homework_details, parent, false);
        return new VHItem(v);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineHomeworkAdapter.VHItem holder, int position) {

        // A lone card fills the available width. Otherwise every card gets the fixed width from
        // containerWidth.
        if(timelineHomeworkModelList.size()==1 && position==0)
        {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(layoutParams);
        }
        else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    containerWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
            holder.mainContianer.setLayoutParams(layoutParams);
        }
        TimelineHomeworkModel.Message model = timelineHomeworkModelList.get(position);

        holder.homeworkSubject.setText(model.getSubject());
        holder.homeworkDetail.setText(model.getHomework());

        // A message without files hides the preview, as an earlier bind may have shown it.
        if (!imagesList.get(position).isEmpty()) {
            holder.homeworkImageHolder.setVisibility(View.VISIBLE);
            // Only the first path is checked: if it contains "pdf" anywhere, a PDF icon is shown
            // instead of loading the path with Glide.
            if (imagesList.get(position).get(0).contains("pdf")) {
                holder.homeworkImageHolder.setImageResource(R.mipmap.ic_pdf_png);
                holder.homeworkImageHolder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else {
                Glide.with(context)
                        .load(imagesList.get(position).get(0))
                        .centerCrop()
                        .placeholder(R.mipmap.no_data_placeholder).into(holder.homeworkImageHolder);
            }
        } else {
            holder.homeworkImageHolder.setVisibility(View.GONE);
        }

        // getDays must be a numeric string, or parseInt throws. A value of exactly 1 reads "1
        // day", and anything else, including 0, gets "days".
        if (Integer.parseInt(model.getDays()) == 1) {
            holder.homeworkDeadline.setText(model.getDays() + " day");
        } else {
            holder.homeworkDeadline.setText(model.getDays() + " days");
        }

        holder.viewTitle.setBackgroundColor(Color.parseColor(primaryColor));

    }

    /**
     * Returns two-thirds of the screen width in pixels, truncated to an int. For example, 1080 /
     * 1.5 = 720.0, which gives 720.
     */
    public int containerWidth() {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) (displayMetrics.widthPixels / 1.5);
    }


    @Override
    public int getItemCount() {
        return timelineHomeworkModelList.size();
    }


    /**
     * Holds one card's views and handles its tap by opening the detail dialog.
     */
    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView homeworkImageHolder;
        private TextView homeworkSubject, homeworkDetail, homeworkDeadline;
        private View viewTitle;
        private LinearLayout mainContianer;

        private VHItem(@NonNull View itemView) {
            super(itemView);
            homeworkImageHolder = itemView.findViewById(R.id.homeworkImageHolder);
            homeworkSubject = itemView.findViewById(R.id.homework_subject);
            homeworkDetail = itemView.findViewById(R.id.homework_details);
            homeworkDeadline = itemView.findViewById(R.id.homework_deadline);
            viewTitle = itemView.findViewById(R.id.homework_subject_view);
            mainContianer = itemView.findViewById(R.id.main_container);

            mainContianer.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.main_container:

                    // getAdapterPosition picks the message and its path list from both
                    // index-aligned lists at once.
                    configureHomeworkDetail(timelineHomeworkModelList.get(getAdapterPosition()), imagesList.get(getAdapterPosition()));

                    break;
            }

        }

        //configure homework detail dialog box, shown on click of a homework item
        private void configureHomeworkDetail(TimelineHomeworkModel.Message model, List<String> imageList) {

            // The layout is inflated with no parent because the Dialog becomes its container when
            // setContentView is called below.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogLayout = inflater.inflate(R.layout.notification_detail, null);
            final Dialog d = new Dialog(context,
                    R.style.Theme_AppCompat_DayNight_Dialog_Alert);

            TextView notificationTitle = dialogLayout.findViewById(R.id.notificationTitle);
            TextView notificationDetail = dialogLayout.findViewById(R.id.notificationDetail);
            TextView dateTV = dialogLayout.findViewById(R.id.dateTV);
            Button doneButton = dialogLayout.findViewById(R.id.doneBtn);
            ImageView iconIV = dialogLayout.findViewById(R.id.notificationIcon);
            ImageView homeworkImageView = dialogLayout.findViewById(R.id.homeworkHolder);
            ImageView notificationImageView = dialogLayout.findViewById(R.id.notificationImageView);
            View colorView = dialogLayout.findViewById(R.id.title_view);
            TextView parentAvaTV = dialogLayout.findViewById(R.id.parentAvaTV);
            LinearLayout parentsRequirement = dialogLayout.findViewById(R.id.parentsRequirement);

            LinearLayout detailContainer = dialogLayout.findViewById(R.id.detailContainer);

            ScrollView scrollView = dialogLayout.findViewById(R.id.scrollView);

            notificationImageView.setVisibility(View.GONE);
            parentsRequirement.setVisibility(View.GONE);

            // cap the dialog's scroll area height at 700px
            detailContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered, so the cap is checked again on every later
                    // layout pass of the container.
                    if (scrollView.getHeight() > 700) {

                        scrollView.getLayoutParams().height = 700;
                        scrollView.requestLayout();
                    }
                }
            });

            d.setContentView(dialogLayout);

            notificationTitle.setText(model.getSubject());
            notificationDetail.setText(model.getHomework());

            // The same first-path rule as in the card decides between the PDF icon and a
            // Glide-loaded image.
            if (!imageList.isEmpty()) {
                homeworkImageView.setVisibility(View.VISIBLE);
                if (imageList.get(0).contains("pdf")) {
                    homeworkImageView.setImageResource(R.mipmap.ic_pdf_png);
                    homeworkImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                } else {
                    Glide.with(context)
                            .load(imageList.get(0))
                            .centerCrop()
                            .placeholder(R.mipmap.no_data_placeholder).into(homeworkImageView);
                }
            }


            // Same numeric-string rule as in the card, but prefixed with "Deadline: ".
            if (Integer.parseInt(model.getDays()) == 1) {
                dateTV.setText("Deadline: " + model.getDays() + " day");
            } else {
                dateTV.setText("Deadline: " + model.getDays() + " days");
            }

            dateTV.setTextColor(Color.parseColor(primaryColor));
            customizeButton(doneButton);
            colorView.setBackgroundColor(Color.parseColor(primaryColor));

            iconIV.setImageResource(R.mipmap.ic_more_homework);
            iconIV.setColorFilter(Color.parseColor(primaryColor));

            // The dialog is shown before the click listeners below are attached. This still works
            // because they are set on the UI thread before any tap can be handled.
            d.show();

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    d.cancel();
                }
            });

            if (!imageList.isEmpty()) {

                homeworkImageView.setVisibility(View.VISIBLE);

                // This check re-tests the first path to choose the click behaviour, so a list that
                // mixes PDFs and images follows whatever type its first path is.
                if (imageList.get(0).contains("pdf")) {

                    homeworkImageView.setOnClickListener(view1 -> {

                        // Two or more paths open a horizontal chooser in an AlertDialog. A single
                        // path goes straight to ViewPDF.
                        if(imageList.size()>1)      //if there are multiple pdf files
                        {
                            // Clearing first keeps files from an earlier chooser out of this one,
                            // since the list is a shared field.
                            assignmentFileDetailArrayList.clear();

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View pdfChooserView = layoutInflater.inflate(R.layout.custom_layout_multiple_pdf, null);

                            RecyclerView recyclerView = pdfChooserView.findViewById(R.id.recycler_view_view_assignment);

                            LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

                            recyclerView.setLayoutManager(llm);

                            // The four spacing values are passed as given to the decoration, which
                            // spaces the horizontal file items.
                            recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10,0,20,0));

                            for (int i = 0; i < imageList.size(); i++) {

                                String pdfPath = imageList.get(i);
                                // Each path becomes an AssignmentFile whose first two arguments
                                // are empty, with only the path filled.
                                assignmentFileDetailArrayList.add(new AssignmentFile("", "", pdfPath));
                            }

                            // The field is replaced on each open, so it always refers to the most
                            // recently shown chooser's adapter.
                            assignmentViewerRecyclerViewAdapter = new AssignmentViewerRecyclerViewAdapter(context, assignmentFileDetailArrayList);
                            recyclerView.setAdapter(assignmentViewerRecyclerViewAdapter);

                            builder.setView(pdfChooserView);
                            builder.create().show();
                        }
                        else {
                            Intent intent = new Intent(context, ViewPDF.class);

                            intent.putExtra("pdfPath", imageList.get(0));
                            // The PDF opens for viewing, with the isDownload flag set to false.
                            intent.putExtra("isDownload", false);
                            context.startActivity(intent);
                        }

                    });
                } else {

                    homeworkImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, HomeworkFullImage.class);

                            // The cast holds because the constructor built every path list as an
                            // ArrayList. All paths are sent, not just the first.
                            intent.putStringArrayListExtra("PhotosOfHomework", (ArrayList<String>) imageList);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }


        //method to customize notification detail dialog boxs buttons according to primary color of application
        private void customizeButton(View button) {
            // The instanceof check guards only the Button type. The cast still requires the
            // background drawable to be a GradientDrawable.
            if (button instanceof Button) {
                ((GradientDrawable) button.getBackground()).setColor(Color.parseColor(primaryColor));
            }
        }
    }
}
