/*
 * Shows a student's attendance as a RecyclerView list made of two fixed header rows followed by
 * one row per month. Position 0 is a profile card with today's status. Position 1 sums up the
 * totals with an animated bar and a percentage. Positions 2 onward bind entries of the monthly
 * list, offset by two. getItemViewType picks the row type from the position, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder chooses a branch by holder class. The colour,
 * user name and image key are read from default shared preferences once, in the constructor.
 */
package com.alridex.veda.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.ProgressBarAnimation;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.model.StudentAttendance;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceAdapter extends RecyclerView.Adapter{
    /**
     * View type codes returned by getItemViewType. onCreateViewHolder maps each one to its own
     * layout and throws for any other value.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_HEADER_TWO = 1;
    private static final int TYPE_ITEMS = 2;

    /**
     * Shared by every animation started in onBindViewHolder, so it only ever holds the most
     * recently created one. Each animation is already started on its own bar.
     */
    private ProgressBarAnimation progressBarAnimation;
    private StudentAttendance studentAttendance;
    private Context context;
    private SharedPreferences sharedPreferences;
    private String primaryColor;
    private String userName;
    private String userImage;

    /**
     * Preference values are captured here once. A change to the stored colour or user after
     * construction is not seen until a new adapter is built.
     */
    public AttendanceAdapter(Context context, StudentAttendance studentAttendance) {
        this.context = context;
        this.studentAttendance = studentAttendance;

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = sharedPreferences.getString("primaryColor", "");
        userName = sharedPreferences.getString("userName", "");
        // The image key ends with the user name, so each stored user has a separate image entry.
        userImage = sharedPreferences.getString("studentImage" + userName, "");

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one of three layouts by view type and wraps each in its own holder class.
        // onBindViewHolder later tells the holders apart with instanceof.
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_header, parent, false);
            return new VHHeader(v);
        } else if (viewType == TYPE_HEADER_TWO) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_header_two, parent, false);
            return new VHHeaderTwo(v);
        } else if (viewType == TYPE_ITEMS) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_list_row, parent, false);
            return new VHItem(v);
        }
        // Reached only for a view type other than the three constants, and getItemViewType never
        // returns one.
        throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the position. The class was fixed by the view
        // type, so position 0 always lands here.
        if (holder instanceof VHHeader) {
            VHHeader vhHeader = (VHHeader) holder;
            // Both header rows get a height proportional to the screen width, so they keep the
            // same shape across screen sizes (see containerHeight).
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, containerHeight(context));
            vhHeader.mainContainerLayout.setLayoutParams(layoutParams);

            // The placeholder shows while the image loads. dontAnimate and dontTransform skip
            // Glide's crossfade and transformations, leaving the cropping to the circular image
            // view.
            Glide.with(context)
                    .load(userImage)
                    .placeholder(R.mipmap.person_placeholder)
                    .dontAnimate()
                    .dontTransform()
                    .into(vhHeader.userProfilePicture);

            // Unlike the values set in the constructor, the display name and profile JSON are read
            // fresh on every bind.
            vhHeader.userName.setText(sharedPreferences.getString("name", ""));
            String studentDetail = sharedPreferences.getString("studentProfileDetail" + userName, "");
            // Expects a JSON object with "class" and "section" strings, shown joined by a comma,
            // for example "Five, A". If parsing fails or a key is missing, the text view is left
            // as it was.
            try {
                JSONObject jObject = new JSONObject(studentDetail);
                String className =  jObject.getString("class");
                String section = jObject.getString("section");
                vhHeader.userClassSection.setText(className + ", " + section);
            } catch (JSONException ignored) {}

            // The status is chosen in order. Zero operating days today means attendance was not
            // taken (grey); otherwise zero present days means absent (red); otherwise present
            // (green). Checking operating days first means a day with no session is never shown as
            // absent.
            if(Integer.parseInt(studentAttendance.getToday().getOperatingDays()) == 0){
                vhHeader.cardViewStatus.setCardBackgroundColor(Color.parseColor("#aaaaaa"));
                vhHeader.statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                vhHeader.statusTextView.setText("ATTENDANCE NOT TAKEN");
            }
            else if(Integer.parseInt(studentAttendance.getToday().getPresentDays()) == 0){
                vhHeader.cardViewStatus.setCardBackgroundColor(Color.parseColor("#e74c3c"));
                vhHeader.statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                vhHeader.statusTextView.setText("ABSENT TODAY");
            } else {
                vhHeader.cardViewStatus.setCardBackgroundColor(Color.parseColor("#27ae60"));
                vhHeader.statusTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                vhHeader.statusTextView.setText("PRESENT TODAY");
            }
        } else if (holder instanceof VHHeaderTwo) {
            VHHeaderTwo vhHeaderTwo = (VHHeaderTwo) holder;
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, containerHeight(context));
            vhHeaderTwo.mainContainerLayout.setLayoutParams(layoutParams);

            // The bar's maximum is the total operating days, and the animation fills it up to the
            // total present days. The fill is therefore the raw ratio: 150 of 180 days fills five
            // sixths.
            vhHeaderTwo.progressBar.setMax(Integer.parseInt(studentAttendance.getTotal().getOperatingDays()));

            progressBarAnimation = new ProgressBarAnimation(vhHeaderTwo.progressBar, 0,
                    Integer.parseInt(studentAttendance.getTotal().getPresentDays()));
            progressBarAnimation.setDuration(800);
            // AnticipateInterpolator pulls slightly backwards before moving forward, which gives
            // the 800 ms fill a small wind-up.
            progressBarAnimation.setInterpolator(new AnticipateInterpolator());
            vhHeaderTwo.progressBar.startAnimation(progressBarAnimation);
            // SRC_IN tints only the drawn pixels of the progress drawable with the stored primary
            // colour.
            vhHeaderTwo.progressBar.getProgressDrawable().setColorFilter(Color.parseColor(primaryColor) , PorterDuff.Mode.SRC_IN);

            // Rendered through Utilities.fromHtml into a spannable, for example a large bold
            // "150/180" with "days" on the line below.
            String progressBarString = "<font color ='black'><big> <b>" + studentAttendance.getTotal().getPresentDays() + "/" +
                    studentAttendance.getTotal().getOperatingDays() + "</b> </big></font> <br />days";

            vhHeaderTwo.progressBarText.setText(Utilities.fromHtml(progressBarString), TextView.BufferType.SPANNABLE);

            try {
                // Parsed into floats so the division below keeps its fraction instead of
                // truncating to zero.
                float operatingDays = Integer.parseInt(studentAttendance.getTotal().getOperatingDays());
                float presentDays = Integer.parseInt(studentAttendance.getTotal().getPresentDays());

                // Zero operating days would mean dividing by zero, so that case shows plain text
                // reading 0% instead of the HTML version.
                if ((operatingDays > 0)){
                    // The result is truncated, not rounded: 150 / 180 = 0.833..., times 100 is
                    // 83.33, cast to 83.
                    int percent = (int) ((presentDays / operatingDays) * 100);
                    String percentageText = "<small>Present Percentage</small> <br /><font color ='black'><b>" + percent + "%</b></font>";

                    vhHeaderTwo.userStatusMessage.setText(Utilities.fromHtml(percentageText), TextView.BufferType.SPANNABLE);
                } else {
                    String percentageText = "Present Percentage: 0%";
                    vhHeaderTwo.userStatusMessage.setText(percentageText);
                }
            } catch (ArithmeticException ignored) {}
        }  else if (holder instanceof VHItem) {
            VHItem vhItem = (VHItem) holder;

            // The first two positions are the headers, so monthly rows start at position 2
            vhItem.operatingDays.setText(studentAttendance.getMonthlyList().get(position - 2).getOperatingDays());
            vhItem.presentDays.setText(studentAttendance.getMonthlyList().get(position - 2).getPresentDays());
            vhItem.monthName.setText(studentAttendance.getMonthlyList().get(position - 2).getMonth());
            // The row's indicator strip and progress bar both take the stored primary colour,
            // matching the summary header.
            vhItem.viewContainer.setBackgroundColor(Color.parseColor(primaryColor));
            vhItem.progressBar.getProgressDrawable().setColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.SRC_IN);

            try {
                // Same float conversion as the summary header, applied to this month's entry at
                // position - 2, so position 2 reads the first month.
                float operatingDays = Integer.parseInt(studentAttendance.getMonthlyList().get(position - 2).getOperatingDays());
                float presentDays = Integer.parseInt(studentAttendance.getMonthlyList().get(position - 2).getPresentDays());

                if ((operatingDays > 0)){
                    // Example: 18 present of 22 operating gives 0.818..., times 100 is 81.8,
                    // truncated to 81, so the row shows "81%".
                    int percent = (int) ((presentDays / operatingDays) * 100);
                    vhItem.textViewProgressBar.setText(String.format("%d", percent) + "%");
                    try {
                        // Unlike the summary header, this bar animates from 0 to the percentage
                        // rather than to the day count, so its scale is percent.
                        progressBarAnimation = new ProgressBarAnimation(vhItem.progressBar, 0, percent);
                        progressBarAnimation.setDuration(1200);
                        progressBarAnimation.setInterpolator(new AnticipateInterpolator());
                        vhItem.progressBar.startAnimation(progressBarAnimation);
                    } catch (Exception ignored) {}
                } else {
                    // A month with no operating days shows 0% and sets the bar directly, without
                    // an animation.
                    vhItem.textViewProgressBar.setText("0%");
                    vhItem.progressBar.setProgress(0);
                }
            } catch (ArithmeticException ignored) {}
        }
    }

    /**
     * Returns the screen width divided by 1.45: a 1080 px wide screen gives 744.8, cast to 744 px.
     * The metrics come from this.context, which therefore must be an Activity.
     */
    public int containerHeight(Context context){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return (int)(displaymetrics.widthPixels / 1.45);
    }

    @Override
    public int getItemCount() {
        // Two header rows plus one row per month. For example, 12 months give 14 rows at positions
        // 0 to 13, with positions 2 to 13 mapping to months 0 to 11. An empty monthly list still
        // shows both headers.
        return studentAttendance.getMonthlyList().size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are the headers, and every later position is a month row, which
        // matches the offset of two used when binding.
        if (isPositionHeader(position))
            return TYPE_HEADER;
        else if (isPositionHeaderTwo(position))
            return TYPE_HEADER_TWO;
        return TYPE_ITEMS;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private boolean isPositionHeaderTwo(int position) {
        return position == 1;
    }

    /**
     * Caches one month row's views so that binding avoids repeated findViewById lookups.
     */
    private class VHItem extends RecyclerView.ViewHolder {
        private CardView mainContainerLayout;
        private TextView operatingDays;
        private TextView presentDays;
        private TextView monthName;
        private TextView textViewProgressBar;
        private ProgressBar progressBar;
        private View viewContainer;

        private VHItem(View itemView) {
            super(itemView);
            mainContainerLayout = itemView.findViewById(R.id.container);
            operatingDays = itemView.findViewById(R.id.operating_days);
            presentDays = itemView.findViewById(R.id.present_days);
            monthName = itemView.findViewById(R.id.month_name);
            viewContainer = itemView.findViewById(R.id.view_indicator);
            progressBar = itemView.findViewById(R.id.progress_bar);
            textViewProgressBar = itemView.findViewById(R.id.progress_bar_text);
        }
    }

    /**
     * Caches the summary header's views: the total progress bar, its day-count text and the
     * percentage message.
     */
    private class VHHeaderTwo extends RecyclerView.ViewHolder {
        private LinearLayout mainContainerLayout;
        private ProgressBar progressBar;
        private TextView progressBarText;
        private TextView userStatusMessage;

        VHHeaderTwo(View itemView) {
            super(itemView);
            mainContainerLayout = itemView.findViewById(R.id.container);
            progressBar = itemView.findViewById(R.id.progress_bar);
            progressBarText = itemView.findViewById(R.id.progress_bar_text);
            userStatusMessage = itemView.findViewById(R.id.user_status_text);
        }
    }

    /**
     * Caches the profile header's views, including the status card whose background colour
     * onBindViewHolder sets.
     */
    private class VHHeader extends RecyclerView.ViewHolder {
        private LinearLayout mainContainerLayout;
        private TextView userName;
        private TextView userClassSection;
        private CircleImageView userProfilePicture;
        private CardView cardViewStatus;
        private TextView statusTextView;


        public VHHeader(View itemView) {
            super(itemView);
            mainContainerLayout = itemView.findViewById(R.id.container);
            userName = itemView.findViewById(R.id.user_name);
            userClassSection = itemView.findViewById(R.id.user_details);
            userProfilePicture = itemView.findViewById(R.id.user_profile_pic);
            cardViewStatus = itemView.findViewById(R.id.card_view_status);
            statusTextView = itemView.findViewById(R.id.status_text);
        }
    }


}
