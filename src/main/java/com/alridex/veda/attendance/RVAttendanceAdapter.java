/*
 * Builds an attendance table whose position 0 is a summary header and whose later positions are
 * one month each. getItemViewType marks position 0 as HEADER, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills the row from the StudentAttendance passed to the
 * constructor. Both kinds of row show operating, present and absent days as stored, plus a present
 * percentage worked out from those strings. The header also shows today's status and is outlined
 * in the saved primary colour.
 */
package com.alridex.veda.attendance;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.ProgressBarAnimation;
import com.alridex.veda.model.Monthly;
import com.alridex.veda.model.StudentAttendance;

import java.text.DecimalFormat;
import java.util.List;

public class RVAttendanceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private StudentAttendance studentAttendance;
    /**
     * onCreateViewHolder only checks for HEADER, so any other code, DATA included, gets the
     * monthly row layout.
     */
    private final int HEADER = 0, DATA = 2;
    private String userImage, userName, primaryColor;
    private SharedPreferences sharedPreferences;
    private ProgressBarAnimation progressBarAnimation;

    public RVAttendanceAdapter(Context context, StudentAttendance studentAttendance) {
        this.context = context;
        this.studentAttendance = studentAttendance;

        // Preferences are read once, at construction. primaryColor later sets the header outline,
        // the screen's own default when none is stored, and later changes to these preferences
        // are not seen by this adapter.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.primaryColor = sharedPreferences.getString("primaryColor", "#D84315");
        this.userName = sharedPreferences.getString("userName", "");
        this.userImage = sharedPreferences.getString("studentImage" + userName, "");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != HEADER)
            return new VHAttendance(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_recycleview_attendance_row, parent, false));

        return new VHHeader( LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_recycleview_attendance_header_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VHAttendance) {
            VHAttendance vhAttendance = (VHAttendance) holder;

            List<Monthly> monthlyList = studentAttendance.getMonthlyList();

            // Position 1 maps to the first month, because position 0 is taken by the header.
            Monthly monthly = monthlyList.get(position - 1);

            vhAttendance.tvAbsentDays.setText(monthly.getAbsentDays());
            vhAttendance.tvMonthName.setText(monthly.getMonth());
            vhAttendance.tvOperatingDays.setText(monthly.getOperatingDays());

            vhAttendance.llAggregate.setVisibility(View.GONE);

            vhAttendance.tvPresentDays.setText(monthly.getPresentDays());

            // The day counts arrive as strings. They are parsed as whole numbers and widened to
            // float, so the percentage below is not an integer division.
            float operatingDays = Integer.parseInt(studentAttendance.getMonthlyList().get(position - 1).getOperatingDays());
            float presentDays = Integer.parseInt(studentAttendance.getMonthlyList().get(position - 1).getPresentDays());

            // Monthly rows get a thin white outline; the header uses a wider stroke in the primary
            // colour.
            GradientDrawable backgroundGradient = (GradientDrawable) vhAttendance.mainLayout.getBackground();
            backgroundGradient.setStroke(2, Color.WHITE);

            // This guards the division: with zero operating days the row shows 0 % rather than a
            // non-finite value. For 18 present out of 20 operating days the aggregate is 90,
            // printed as 90.00 %. The pattern has no required integer digit, so a value such as
            // 0.5 prints as .50 %.
            if (operatingDays > 0) {
                DecimalFormat df = new DecimalFormat("##.00");
                float aggregate = (presentDays/operatingDays) * 100;

                vhAttendance.tvAggregate.setText(df.format(aggregate) + " %");
            } else {
                vhAttendance.tvAggregate.setText("0 %");
            }


        } else if (holder instanceof VHHeader) {
            VHHeader headerHolder = (VHHeader) holder;

            headerHolder.tvAbsentDays.setText(studentAttendance.getTotal().getAbsentDays());
            // The header reuses the month column to label the totals.
            headerHolder.tvMonthName.setText("Total");
            headerHolder.tvOperatingDays.setText(studentAttendance.getTotal().getOperatingDays());
            headerHolder.tvPresentDays.setText(studentAttendance.getTotal().getPresentDays());

            float operatingDays = Integer.parseInt(studentAttendance.getTotal().getOperatingDays());
            float presentDays = Integer.parseInt(studentAttendance.getTotal().getPresentDays());

            GradientDrawable backgroundGradient = (GradientDrawable) headerHolder.mainLayout.getBackground();
            backgroundGradient.setStroke(3, Color.parseColor(primaryColor));

            // The totals use the same zero guard and two-decimal format as the monthly rows.
            if (operatingDays > 0) {
                DecimalFormat df = new DecimalFormat("##.00");
                float aggregate = (presentDays/operatingDays) * 100;

                headerHolder.tvAggregate.setText(df.format(aggregate) + " %");
            } else {
                headerHolder.tvAggregate.setText("0 %");
            }

            // Today's status comes from the today record. Zero operating days means attendance was
            // not taken; otherwise zero present days means absent, and anything else means
            // present.
            if (Integer.parseInt(studentAttendance.getToday().getOperatingDays()) == 0) {
                headerHolder.ivStatus.setImageResource(R.mipmap.warning);
                headerHolder.tvStatus.setText("ATTENDANCE NOT TAKEN");
            } else {
                if (Integer.parseInt(studentAttendance.getToday().getPresentDays()) == 0) {
                    headerHolder.ivStatus.setImageResource(R.drawable.ic_red_cross);
                    headerHolder.tvStatus.setText("ABSENT TODAY");
                } else {
                    headerHolder.ivStatus.setImageResource(R.mipmap.checked);
                    headerHolder.tvStatus.setText("PRESENT TODAY");
                }
            }

        }

    }

    @Override
    public int getItemCount() {
        // With no monthly list there are no rows at all, not even the header. Otherwise the count
        // is one more than the number of months, so 12 months give 13 rows.
        if (studentAttendance.getMonthlyList() != null) {
            return studentAttendance.getMonthlyList().size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER;
        } else {
            return DATA;
        }
    }

    /**
     * Holder for a monthly row. Its views are looked up once here, so binding does not search the
     * view tree again.
     */
    class VHAttendance extends RecyclerView.ViewHolder {

        TextView tvMonthName, tvOperatingDays, tvPresentDays, tvAbsentDays, tvAggregate;
        LinearLayout llAggregate, mainLayout;


        VHAttendance(View v) {
            super(v);

            tvMonthName = v.findViewById(R.id.tvMonthName);
            tvOperatingDays = v.findViewById(R.id.tvOperatingDays);
            tvPresentDays = v.findViewById(R.id.tvPresentDays);
            tvAbsentDays = v.findViewById(R.id.tvAbsentDays);
            tvAggregate = v.findViewById(R.id.tvAggregate);
            llAggregate = v.findViewById(R.id.llAggregate);
            mainLayout = v.findViewById(R.id.mainLayout);
        }
    }

    /**
     * Holder for the header. It has the same columns as a monthly row plus the icon and text for
     * today's status.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        TextView tvMonthName, tvOperatingDays, tvPresentDays, tvAbsentDays, tvAggregate, tvStatus;
        LinearLayout llAggregate, mainLayout;
        ImageView ivStatus;

        VHHeader(View v) {
            super(v);

            tvMonthName = v.findViewById(R.id.tvMonthName);
            tvOperatingDays = v.findViewById(R.id.tvOperatingDays);
            tvPresentDays = v.findViewById(R.id.tvPresentDays);
            tvAbsentDays = v.findViewById(R.id.tvAbsentDays);
            tvAggregate = v.findViewById(R.id.tvAggregate);
            llAggregate = v.findViewById(R.id.llAggregate);
            mainLayout = v.findViewById(R.id.mainLayout);
            ivStatus = v.findViewById(R.id.ivStatus);
            tvStatus = v.findViewById(R.id.tvStatus);
        }
    }
}
