/*
 * Lists subjective questions, each showing its serial number, HTML-rendered text, chapter name and
 * marks. The image column changes with the question. A non-empty image with type "2" shows only an
 * audio label. A URL ending in ".pdf" shows a PDF icon that opens ViewPDF. Any other image is
 * loaded with Glide and opens FullImage_Single when tapped. addData must be called before any rows
 * appear; until then getItemCount returns 0.
 */
package com.alridex.veda.mcq.subjective;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.FullImage_Single;
import com.alridex.veda.activities.ViewPDF;

import java.util.List;

public class SubjectiveQuestionListAdapter extends RecyclerView.Adapter<SubjectiveQuestionListAdapter.VHQuestion> {
    private Context context;
    private List<SubjectiveQuestion> subjectiveQuestionList;

    public SubjectiveQuestionListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the caller's list by reference, not as a copy, so later changes to it show up only
     * after another notify.
     */
    public void addData(List<SubjectiveQuestion> data) {
        subjectiveQuestionList = data;
        notifyDataSetChanged();
    }

    @Override
    public VHQuestion onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VHQuestion(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_subjective_question_list, parent, false));
    }

    @Override
    public void onBindViewHolder(VHQuestion holder, int position) {
        // Numbers rows from 1, so position 0 shows "1.".
        holder.tvSN.setText((position + 1) + ".");
        holder.tvQuestion.setText(Utilities.fromHtml(subjectiveQuestionList.get(position).getName()));
        holder.chapterName.setText(subjectiveQuestionList.get(position).getCategory_name());
        holder.tvPoints.setText("Marks:" + subjectiveQuestionList.get(position).getPoints() + " Point(s)");
        // Needs image to be non-null; an empty string hides both the image and the audio label.
        // When the image is non-empty, type must also be non-null for the check below.
        if (!subjectiveQuestionList.get(position).getImage().isEmpty()) {
            // Type "2" shows the audio label and hides the image view. No click handler is set on
            // this branch.
            if (subjectiveQuestionList.get(position).getType().equals("2")) {
                holder.audioQuestion.setVisibility(View.VISIBLE);
                holder.ivQuestionImage.setVisibility(View.GONE);
            } else {
                holder.ivQuestionImage.setVisibility(View.VISIBLE);
                holder.audioQuestion.setVisibility(View.GONE);
                // A PDF is detected only by the URL ending in ".pdf", so the match is
                // case-sensitive.
                if (subjectiveQuestionList.get(position).getImage().endsWith(".pdf")) {
                    holder.ivQuestionImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_pdf_png_new));
                    // The lambda captures the position from binding time. addData's
                    // notifyDataSetChanged rebinds every row, so the captured position is
                    // refreshed.
                    holder.ivQuestionImage.setOnClickListener(view -> {
                        Intent intent = new Intent(context, ViewPDF.class);
                        intent.putExtra("pdfPath", subjectiveQuestionList.get(position).getImage());
                        intent.putExtra("isDownload",false);
                        context.startActivity(intent);
                    });
                } else {
                    Glide.with(context)
                            .load(subjectiveQuestionList.get(position).getImage())
                            .into(holder.ivQuestionImage);

                    // Sends the image URL and the question_type_name as the caption, with
                    // downloading turned off.
                    holder.ivQuestionImage.setOnClickListener(view -> {
                        Intent intent = new Intent(context, FullImage_Single.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("imageURL", subjectiveQuestionList.get(position).getImage());
                        bundle.putSerializable("imageCaption", subjectiveQuestionList.get(position).getQuestion_type_name());
                        bundle.putBoolean("isDownload", false);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    });

                }
            }
        } else {
            holder.ivQuestionImage.setVisibility(View.GONE);
            holder.audioQuestion.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 until addData has supplied a list.
        return subjectiveQuestionList==null?0:subjectiveQuestionList.size();
    }

    class VHQuestion extends RecyclerView.ViewHolder {

        private TextView tvSN;
        private TextView tvQuestion;
        private TextView tvDescription;
        private TextView tvPoints;
        private ImageView ivQuestionImage;
        private TextView audioQuestion;
        private TextView chapterName;

        public VHQuestion(View itemView) {
            super(itemView);

            tvPoints = itemView.findViewById(R.id.tvPoints);
            audioQuestion = itemView.findViewById(R.id.audioQuestion);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            ivQuestionImage = itemView.findViewById(R.id.ivQuestionImage);
            // The description view is hidden when the holder is created, and nothing in
            // onBindViewHolder shows it again.
            tvDescription.setVisibility(View.GONE);
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvSN = itemView.findViewById(R.id.tvSN);
            chapterName=itemView.findViewById(R.id.chapterName);
        }
    }
}
