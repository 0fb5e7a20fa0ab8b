/*
 * Shows absence notes in a RecyclerView. Each row shows the note's cause, detail, date range with
 * a day count, an approval badge and an optional horizontal strip of attached files. The primary
 * colour is read once from default shared preferences in the constructor. It tints the divider
 * line, the dialog header and the dialog's done button. Tapping a row opens a dialog with the
 * note's cause, detail and date range. The attachment strip casts the adapter's context to
 * AbsentNote, so the adapter must be created from that activity.
 */
package com.alridex.veda.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.EqualSpacingRecyclerViewItemDecorationLinearLayout2;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.AbsentNote;
import com.alridex.veda.model.AssignmentFile;
import com.alridex.veda.model.AttendanceModel;

import java.util.ArrayList;
import java.util.List;

public class AbsentNoteListAdapter extends RecyclerView.Adapter<AbsentNoteListAdapter.AbsentListViewHolder> {

    /**
     * Used both for the AbsentNote cast in prepareAddImageAdapter and as the AlertDialog's
     * context, so it must be an activity.
     */
    private Context context;
    private List<AttendanceModel> attendanceModelList;
    /**
     * Colour string stored under "primaryColor" and passed to Color.parseColor on every bind and
     * dialog.
     */
    private String primaryColor;

    public AbsentNoteListAdapter(Context context, List<AttendanceModel> attendanceModelList) {
        this.context = context;
        this.attendanceModelList = attendanceModelList;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        primaryColor = sharedPreferences.getString("primaryColor", "#D84315");
    }


    class AbsentListViewHolder extends RecyclerView.ViewHolder {
        protected LinearLayout parent;
        protected TextView date;
        protected TextView cause;
        private TextView details;
        private View viewLine;
        private RecyclerView recycler_view_new_style;
        private Button approveStatus;


        private AbsentListViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            date = itemView.findViewById(R.id.date);
            cause = itemView.findViewById(R.id.cause);
            details = itemView.findViewById(R.id.details);
            viewLine = itemView.findViewById(R.id.view);
            recycler_view_new_style = itemView.findViewById(R.id.recycler_view_new_style);
            approveStatus = itemView.findViewById(R.id.approveStatus);

        }
        /**
         * Keeps the red, green and blue bytes of the parsed colour and forces alpha to 255. For
         * example, "#80FF0000" parses to 0x80FF0000 and filters as opaque red (255, 255, 0, 0).
         */
        private void changeColor(String color, View view) {
            int parseColor = Color.parseColor(color);
            ImageView imageView = (ImageView) view;
            imageView.setColorFilter(Color.argb(255, parseColor >> 16 & 0xFF, parseColor >> 8 & 0xFF, parseColor & 0xFF));
        }

    }

    private void prepareAddImageAdapter(AbsentListViewHolder holder, ArrayList<AssignmentFile> imageList) {

        // Sets up a horizontal, non-reversed layout so attachments scroll sideways inside the row.
        LinearLayoutManager prepareHorizontalLayoutNewStyle = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        holder.recycler_view_new_style.setLayoutManager(prepareHorizontalLayoutNewStyle);
        // Adds a spacing decoration to the nested list once; a recycled row already has it.
        if (holder.recycler_view_new_style.getItemDecorationCount() == 0)
            holder.recycler_view_new_style.addItemDecoration(new EqualSpacingRecyclerViewItemDecorationLinearLayout2(10, LinearLayout.HORIZONTAL, 20, 0));

        // Copies the list so the child adapter holds its own ArrayList and not the model's.
        ArrayList<AssignmentFile> newFileList = new ArrayList<>(imageList);
        // This cast throws ClassCastException unless the adapter was built with an AbsentNote
        // activity.
        AddedImageVedaAdapter addedImageAdapterNewStyle = new AddedImageVedaAdapter((AbsentNote) context, newFileList);
        holder.recycler_view_new_style.setAdapter(addedImageAdapterNewStyle);
    }

    @NonNull
    @Override
    public AbsentNoteListAdapter.AbsentListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.absent_note_detail, parent, false);

        return new AbsentNoteListAdapter.AbsentListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AbsentNoteListAdapter.AbsentListViewHolder holder, int position) {

        AttendanceModel attendanceModel = attendanceModelList.get(position);

        // The badge is shown only when the status text is non-empty, and hidden otherwise, as a
        // recycled row may still show another note's. "Accepted" and "Declined" are matched
        // case-insensitively. Any other status gets the button's own theme colour back.
        if(!attendanceModel.getApprovedStatus().isEmpty() && !attendanceModel.getApprovedStatus().equalsIgnoreCase("")){
            holder.approveStatus.setVisibility(View.VISIBLE);
            holder.approveStatus.setText(attendanceModel.getApprovedStatus());
            if(attendanceModel.getApprovedStatus().equalsIgnoreCase("Accepted")){
                holder.approveStatus.setBackgroundColor(Color.GREEN);
            }else if(attendanceModel.getApprovedStatus().equalsIgnoreCase("Declined")){
                holder.approveStatus.setBackgroundColor(Color.RED);
            }else {
                holder.approveStatus.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            }
        }else {
            holder.approveStatus.setVisibility(View.GONE);
        }

        if (attendanceModel.getCause()!=null){
            // Upper-cases only the first character. For example, "sick" becomes "Sick".
            String cause= ((attendanceModel.getCause().substring(0,1)).toUpperCase()+attendanceModel.getCause().substring(1));
            holder.cause.setText(cause);
        }
        holder.details.setText(attendanceModel.getDetail());
        // Builds text such as "Leave Date :<from> - <to> (<days>)", where the day count comes from
        // Utilities.getDifferenceDays on the two dates run through Utilities.formatDate.
        holder.date.setText("Leave Date :" +Utilities.formatToLeaveNoteDate(attendanceModel.getAbsentFrom())+" - "+  Utilities.formatToLeaveNoteDate(attendanceModel.getAbsentTo())+" (" + Utilities.getDifferenceDays(Utilities.formatDate(attendanceModel.getAbsentFrom()), Utilities.formatDate(attendanceModel.getAbsentTo())) + ")");

        holder.viewLine.setBackgroundColor(Color.parseColor(primaryColor));
        // The divider uses the theme colour at 70% opacity.
        holder.viewLine.setAlpha(0.7f);


        // The attachment strip is shown only when the note has at least one file; otherwise it is
        // removed from layout with GONE.
        if (attendanceModel.getImageList().size() > 0) {
            prepareAddImageAdapter(holder, attendanceModel.getImageList());
            holder.recycler_view_new_style.setVisibility(View.VISIBLE);
        } else {
            holder.recycler_view_new_style.setVisibility(View.GONE);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The listener captures this row's model, so the dialog shows the data that was
                // bound at this position.
                showDescriptionDialog(attendanceModel.getCause(), attendanceModel.getDetail(),attendanceModel.getAbsentFrom(),attendanceModel.getAbsentTo());

            }
        });
    }

    @Override
    public int getItemCount() {
        return attendanceModelList.size();
    }

    private void showDescriptionDialog(String cause, String detail,  String fromDate, String toDate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View absentDialogView = View.inflate(context, R.layout.absent_note_description, null);


        TextView causeTV = absentDialogView.findViewById(R.id.cause);
        TextView detailTV = absentDialogView.findViewById(R.id.detail);
        TextView dateRangeTV = absentDialogView.findViewById(R.id.date_range);
        Button doneButton = absentDialogView.findViewById(R.id.done);

        // Uses the same from–to and day-count formatting as the row, with the day count on a
        // second line.
        dateRangeTV.setText(Utilities.formatToLeaveNoteDate(fromDate)+" - "+  Utilities.formatToLeaveNoteDate(toDate)+"\n ("+Utilities.getDifferenceDays(Utilities.formatDate(fromDate), Utilities.formatDate(toDate))+")");

        Drawable drawable = context.getResources().getDrawable(R.drawable.drawable_button);
        // MULTIPLY blends the button drawable with the primary colour, tinting it while keeping
        // its shape.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(primaryColor), PorterDuff.Mode.MULTIPLY));
        doneButton.setBackground(drawable);


        causeTV.setText(cause);
        detailTV.setText(detail);
        causeTV.setBackgroundColor(Color.parseColor(primaryColor));
        builder.setView(absentDialogView);



        // The dialog is created from the builder only after the custom view is set. The done
        // button's listener below captures this instance to dismiss it.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();


        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

}
