/*
 * Shows the per-subject attendance of one month model received through fragment arguments.
 * onCreateView reads the model from "data" and loads preferences. onViewCreated then chooses a
 * list adapter: a month named "Today" gets a present/absent row per subject plus a placeholder
 * when there are no subjects, and any other month gets rows with operating, present and absent
 * days and a percentage. The inner adapters read the fragment's model and prefs fields directly,
 * so those must be set before any of them creates or binds a row. Row accent colours come from the
 * "primaryColor" preference.
 */
package com.alridex.veda.SubjectBasedAttendance.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedAttendanceDetailModel;
import com.alridex.veda.SubjectBasedAttendance.model.SubjectBasedMonthAttendanceModel;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout;
import com.alridex.veda.Utilities.ProgressBarAnimation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.Locale;

public class SubjectBasedAttendanceDetail extends Fragment {
    /**
     * Set only from the "data" argument; onViewCreated dereferences it without a check, so the
     * fragment must be created with that argument present.
     */
    private SubjectBasedMonthAttendanceModel subjectBasedMonthAttendanceModel;
    private RelativeLayout parentNoDataRL, no_data_placeholder;
    private SharedPreferences prefs;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectBasedMonthAttendanceModel = (SubjectBasedMonthAttendanceModel) bundle.getSerializable("data");
        }
        // Assigned before the view exists because the inner adapters read prefs in
        // onCreateViewHolder.
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        return inflater.inflate(R.layout.fragment_subject_based_attendance_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_recycleView);
        parentNoDataRL = view.findViewById(R.id.parentNoDataRL);
        no_data_placeholder = view.findViewById(R.id.no_data_placeholder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout());
        // Case-insensitive, so "today" or "TODAY" also choose the daily layout.
        if (subjectBasedMonthAttendanceModel.getMonth().equalsIgnoreCase("Today") ) {
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is attached before the emptiness check; when the list is empty the list
            // is hidden just below and the placeholder takes its place.
            recyclerView.setAdapter(new ToDayDetailAdapter());

            // True only when the subject list has zero entries.
            if (!(subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size() >= 1)){

                // Both the outer container and the placeholder inside it must be made visible for
                // the placeholder to show.
                view.findViewById(R.id.parentNoDataRL).setVisibility(View.VISIBLE);
                view.findViewById(R.id.no_data_placeholder).setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ImageView imageView = no_data_placeholder.findViewById(R.id.no_data_holder_iv);
                Glide.with(this).load(R.mipmap.no_exam_results_placeholder).into(imageView);
                TextView header = no_data_placeholder.findViewById(R.id.no_data_header);
                header.setText(R.string.no_attendance_ph_title);
                TextView footer = no_data_placeholder.findViewById(R.id.no_data_footer);
                footer.setText(R.string.no_attendance_ph_message);
            }

        } else {
            // Monthly view has no placeholder: an empty list simply shows zero rows.
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setAdapter(new AttendanceDetailAdapterNew());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * While a finger moves on the list, or whenever it scrolls, asks the parent chain not to
     * intercept touch events so the vertical list keeps the gesture instead of an enclosing
     * scrolling container. Returning false from onInterceptTouchEvent leaves normal RecyclerView
     * handling in place.
     */
    private void touchInterceptor(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }


    /**
     * One row per subject for the current day, marked present or absent with a matching icon.
     */
    public class ToDayDetailAdapter extends RecyclerView.Adapter<ToDayDetailAdapter.VHToday> {
        private String primaryColor;

        @NonNull
        @Override
        public VHToday onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_subject_based_attendence_detail_today_row, parent, false);
            // Re-read on every holder creation and stored in one field, so all rows bind with the
            // most recently read value; Color.parseColor needs a colour string such as "#RRGGBB".
            primaryColor = prefs.getString("primaryColor", "");

            return new VHToday(v);
        }

        @Override
        public void onBindViewHolder(VHToday holder, final int position) {
            holder.subject_name.setText(subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getSubject());
            holder.viewContainer.setBackgroundColor(Color.parseColor(primaryColor));

            // Any positive present-day count counts as present, e.g. 1 shows present and 0 shows
            // absent; only the day count decides, not operating days.
            if (subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getPresent_days() > 0) {
                holder.tvStatus.setText(R.string.present);
                holder.cIVStatus.setImageResource(R.mipmap.checked);
            } else {
                holder.tvStatus.setText(R.string.absent);
                holder.cIVStatus.setImageResource(R.mipmap.warning);
            }
        }

        /**
         * Ignores its argument and returns the screen width divided by 1.45, truncated, e.g. 1080
         * px gives 744.
         */
        public int containerHeight(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return (int) (displayMetrics.widthPixels / 1.45);
        }

        @Override
        public int getItemCount() {
            // Row count equals the number of subject models; unlike the monthly adapter there is
            // no null guard here.
            return subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size();
        }

        private class VHToday extends RecyclerView.ViewHolder {
            TextView subject_name;
            View viewContainer;
            CircleImageView cIVStatus;
            TextView tvStatus;

            VHToday(View v) {
                super(v);
                subject_name = v.findViewById(R.id.subject_name);
                cIVStatus = v.findViewById(R.id.cIVStatus);
                tvStatus = v.findViewById(R.id.tvStatus);
                viewContainer = v.findViewById(R.id.view_indicator);
            }
        }
    }

    /**
     * Monthly row per subject showing operating, present and absent day counts and an attendance
     * percentage with two decimals.
     */
    public class AttendanceDetailAdapterNew extends RecyclerView.Adapter<AttendanceDetailAdapterNew.VHItem> {
        private String primaryColor;
        private SharedPreferences sharedPreferences;
        private ProgressBarAnimation progressBarAnimation;
        private String userImage;
        private String userName;

        @NonNull
        @Override
        public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            primaryColor = prefs.getString("primaryColor", "");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_recycleview_attendance_row, parent, false);
            return new VHItem(view);
        }

        //on binding data to ui elements
        @Override
        public void onBindViewHolder(@NonNull VHItem holder, final int position) {
            // A null list leaves the row unbound, but getItemCount already returns 0 in that case
            // so binding is not reached.
            if (subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels() != null) {
                SubjectBasedAttendanceDetailModel subjectBasedAttendanceDetailModel = subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position);

                holder.tvAbsentDays.setText(String.valueOf(subjectBasedAttendanceDetailModel.getAbsent_days()));
                // The subject name goes into the view whose id says month; the row layout is
                // shared with month-based attendance.
                holder.tvMonthName.setText(subjectBasedAttendanceDetailModel.getSubject());
                holder.tvOperatingDays.setText(String.valueOf(subjectBasedAttendanceDetailModel.getOperating_days()));
                // The aggregate container is hidden on every bind, whatever tvAggregate is set to
                // below.
                holder.llAggregate.setVisibility(View.GONE);
                holder.tvPresentDays.setText(String.valueOf(subjectBasedAttendanceDetailModel.getPresent_days()));

                // Float division is needed; with ints, e.g. 18 / 20 would be 0 instead of 0.9.
                float operatingDays, presentDays;
                operatingDays = subjectBasedAttendanceDetailModel.getOperating_days();
                presentDays = subjectBasedAttendanceDetailModel.getPresent_days();

                // The row's background must be a GradientDrawable or this cast throws; it gets a
                // white stroke 2 px wide.
                GradientDrawable bgColor =(GradientDrawable) holder.mainLayout.getBackground();
                bgColor.setStroke(2, Color.WHITE);
                // Guards the division: with zero operating days the float result would be Infinity
                // or NaN rather than an exception. Example: 18 present of 20 operating gives 0.9 *
                // 100 = 90, formatted by "##.00" as "90.00 %"; the pattern has no required integer
                // digit, so 0 present days prints ".00 %".
                if (operatingDays > 0.0f) {
                    DecimalFormat decimalFormat = new DecimalFormat("##.00");
                    String aggregate = decimalFormat.format((presentDays / operatingDays) * 100.0f) + " %";
                    holder.tvAggregate.setText(aggregate);
                } else {
                    // Zero operating days print a plain "0 %" rather than the two-decimal form.
                    holder.tvAggregate.setText("0 %");
                }
            }
        }

        public int containerHeight(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return (int) (displayMetrics.widthPixels / 1.45);
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        private boolean isPositionHeaderTwo(int position) {
            return position == 1;
        }

        @Override
        public int getItemCount() {
            // Null-safe count: a month without a subject list shows no rows.
            return subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels() == null ? 0 : subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size();
        }

        private class VHItem extends RecyclerView.ViewHolder {
            TextView tvMonthName, tvOperatingDays, tvPresentDays, tvAbsentDays, tvAggregate;
            LinearLayout llAggregate, mainLayout;

            private VHItem(View view) {
                super(view);
                tvMonthName = view.findViewById(R.id.tvMonthName);
                tvOperatingDays = view.findViewById(R.id.tvOperatingDays);
                tvPresentDays = view.findViewById(R.id.tvPresentDays);
                tvAbsentDays = view.findViewById(R.id.tvAbsentDays);
                tvAggregate = view.findViewById(R.id.tvAggregate);
                llAggregate = view.findViewById(R.id.llAggregate);
                mainLayout = view.findViewById(R.id.mainLayout);
            }
        }
    }

    /**
     * Card-style row per subject with operating and present days, an accent strip in the primary
     * colour and a progress bar animated from 0 up to the attendance percentage.
     */
    public class AttendanceDetailAdapter extends RecyclerView.Adapter<AttendanceDetailAdapter.VHItem> {
        private String primaryColor;
        private SharedPreferences sharedPreferences;
        private ProgressBarAnimation progressBarAnimation;
        private String userImage;
        private String userName;

        @NonNull
        @Override
        public VHItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Read each time a holder is created; onBindViewHolder parses whichever value was read
            // last.
            primaryColor = prefs.getString("primaryColor", "");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_list_row, parent, false);
            return new VHItem(view);
        }

        //on binding data to ui elements
        @Override
        public void onBindViewHolder(@NonNull VHItem holder, final int position) {
            if (subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels() != null) {
                holder.operatingDays.setText(String.valueOf(subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getOperating_days()));
                holder.presentDays.setText(String.valueOf(subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getPresent_days()));
                holder.monthName.setText(subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getSubject());
                holder.viewContainer.setBackgroundColor(Color.parseColor(primaryColor));

                try {
                    float operatingDays, presentDays;
                    operatingDays = subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getOperating_days();
                    presentDays = subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().get(position).getPresent_days();
                    // The percentage is truncated by the int cast, e.g. 2 present of 3 operating
                    // gives 66.67, shown as "66%".
                    if (operatingDays > 0.0f) {
                        holder.textViewProgressBar.setText(String.format(Locale.US, "%d", (int) ((presentDays / operatingDays) * 100.0f)) + "%");
                        try {
                            // The animation runs from 0 to the same truncated percentage over 1200
                            // ms; AnticipateInterpolator pulls back slightly before moving
                            // forward. Any exception while setting it up is caught, leaving the
                            // text already set.
                            progressBarAnimation = new ProgressBarAnimation(holder.progressBar, 0, (int) ((presentDays / operatingDays) * 100.0f));
                            progressBarAnimation.setDuration(1200);
                            progressBarAnimation.setInterpolator(new AnticipateInterpolator());
                            holder.progressBar.startAnimation(progressBarAnimation);
                        } catch (Exception e) {

                        }
                    } else {
                        // Resets the bar explicitly, so a recycled holder that showed an earlier
                        // value does not keep it.
                        holder.textViewProgressBar.setText("0%");
                        holder.progressBar.setProgress(0);
                    }
                } catch (ArithmeticException e) {
                }
            }
        }

        public int containerHeight(Context context) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return (int) (displayMetrics.widthPixels / 1.45);
        }

        private boolean isPositionHeader(int position) {
            return position == 0;
        }

        private boolean isPositionHeaderTwo(int position) {
            return position == 1;
        }

        @Override
        public int getItemCount() {
            // One row per subject model.
            return subjectBasedMonthAttendanceModel.getSubjectBasedAttendanceDetailModels().size();
        }

        /**
         * Holds the card row's views; onClick shows a short toast with a fixed text.
         */
        private class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {
            private TextView operatingDays, presentDays, monthName, textViewProgressBar;
            private View viewContainer;
            private ProgressBar progressBar;
            private CardView mainContainerLayout;

            private VHItem(View view) {
                super(view);
                mainContainerLayout = view.findViewById(R.id.mainContainerLayout);
                operatingDays = view.findViewById(R.id.operating_days);
                presentDays = view.findViewById(R.id.present_days);
                monthName = view.findViewById(R.id.month_name);
                viewContainer = view.findViewById(R.id.view_indicator);
                progressBar = view.findViewById(R.id.progress_bar);
                textViewProgressBar = view.findViewById(R.id.progress_bar_text);
            }

            @Override
            public void onClick(View view) {
                Toast.makeText(getContext(), "this", Toast.LENGTH_SHORT).show();

            }
        }

    }
}
