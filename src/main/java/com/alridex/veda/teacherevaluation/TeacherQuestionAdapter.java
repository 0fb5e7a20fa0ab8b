/*
 * Shows the answer options of one evaluation question as a checkbox list and keeps at most one
 * option selected. A tap on the row or a change of the checkbox updates the "true"/"false"
 * selected flag on the Answers objects. It also writes the chosen answer id, or an empty string on
 * deselect, into each entry of the static TeacherEvaluationActivity.mcqAnswerSubmitModelList whose
 * question id equals this adapter's question. Every change ends in notifyDataSetChanged, so each
 * row is rebound and its checkbox redrawn from the flags.
 */
package com.alridex.veda.teacherevaluation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.teacherevaluation.TeacherGetEvaluationDataModel.Answers;

import java.util.ArrayList;
import java.util.List;

public class TeacherQuestionAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Answers> answersList = new ArrayList<>();
    /**
     * Static, so one flag is shared by all instances; a row tap sets it to true and nothing in
     * this class resets it, while the checkbox listener never touches it.
     */
    public static boolean isEdited;
    /**
     * Must hold an integer string, since every selection change runs Integer.parseInt on it to
     * find the matching submit entry.
     */
    private String questionid;

    public TeacherQuestionAdapter(Context context, List<Answers> answersList, String questionid) {
        this.context = context;
        this.answersList = answersList;
        this.questionid = questionid;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_mcq_answer_row, parent, false);

        return new VHItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof VHItem) {
            final VHItem vhItem = (VHItem) holder;

            final Answers mcqAnswerModel = answersList.get(position);

            vhItem.tvAnswer.setVisibility(View.VISIBLE);
            // Numbers options from 1 and passes the text through Utilities.fromHtml, so answer names
            // may carry HTML markup.
            vhItem.tvAnswer.setText(Utilities.fromHtml((position + 1) + ".   " + mcqAnswerModel.getName()));

            //select answer
            vhItem.parentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isEdited = true;

                    // Toggles the flag: null or "false" becomes "true", and "true" becomes
                    // "false". For example, with three options and none chosen, tapping option 2
                    // sets it to "true"; the branch below then sets options 1 and 3 to "false" and
                    // stores option 2's id as the answer.
                    if (mcqAnswerModel.getSelected() == null) {
                        mcqAnswerModel.setSelected("true");
                    } else if (mcqAnswerModel.getSelected().equalsIgnoreCase("true")) {
                        mcqAnswerModel.setSelected("false");
                    } else {
                        mcqAnswerModel.setSelected("true");
                    }

                    if (mcqAnswerModel.getSelected().equalsIgnoreCase("true")) {
                        //selected
                        answersList.get(position).setSelected("true");

                        //deselect other check box
                        for (int i = 0; i < answersList.size(); i++) {
                            if (i != position) {
                                answersList.get(i).setSelected("false");
                            } else {
                                // Every submit entry with this question id gets the id, so
                                // duplicate entries for one question all follow the selection.
                                for (MCQAnswerSubmitModel submitModel : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (submitModel.getQuestion_id() == Integer.parseInt(questionid)) {
                                        submitModel.setAnswer_id(answersList.get(i).getId());
                                    }
                                }
                            }
                        }
                    }
                    //de-selected
                    else {
                        answersList.get(position).setSelected("false");
                        //clear the submitted answer for this question
                        for (int i = 0; i < answersList.size(); i++) {
                            if (i == position) {
                                for (MCQAnswerSubmitModel submitModel : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (submitModel.getQuestion_id() == Integer.parseInt(questionid)) {
                                        // An empty string marks the question as unanswered in the
                                        // submit list instead of removing its entry.
                                        submitModel.setAnswer_id("");
                                    }
                                }
                            }
                        }
                    }

                    // Rebinding all rows is what unticks the other checkboxes after their flags
                    // were set to "false".
                    notifyDataSetChanged();

                }
            });

            if (mcqAnswerModel.getSelected() != null) {
                //when there is answer for question
                vhItem.cbTick.setOnCheckedChangeListener(null);

                if (mcqAnswerModel.getSelected().equalsIgnoreCase("true")) {
                    //selected
                    vhItem.cbTick.setChecked(true);

                } else {
                    //de-selected
                    vhItem.cbTick.setChecked(false);
                }
            }

            // Mirrors the row click but takes the new state from the checkbox instead of toggling
            // the flag; it is installed after the checked state is restored, so only user changes
            // reach it.
            vhItem.cbTick.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        //selected
                        answersList.get(position).setSelected("true");

                        //deselect other check box
                        for (int i = 0; i < answersList.size(); i++) {
                            if (i != position) {
                                answersList.get(i).setSelected("false");
                            } else {
                                for (MCQAnswerSubmitModel submitModel : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (submitModel.getQuestion_id() == Integer.parseInt(questionid)) {
                                        submitModel.setAnswer_id(answersList.get(i).getId());
                                    }
                                }
                            }
                        }

                    } else {
                        //de-selected
                        answersList.get(position).setSelected("false");

                        //clear the submitted answer for this question
                        for (int i = 0; i < answersList.size(); i++) {
                            if (i == position) {
                                for (MCQAnswerSubmitModel submitModel : TeacherEvaluationActivity.mcqAnswerSubmitModelList) {
                                    if (submitModel.getQuestion_id() == Integer.parseInt(questionid)) {
                                        submitModel.setAnswer_id("");
                                    }
                                }
                            }
                        }

                    }

                    notifyDataSetChanged();

                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return answersList.size();
    }

    /**
     * Holds the views of rv_mcq_answer_row; binding uses only tvAnswer, cbTick and parentLL.
     */
    public class VHItem extends RecyclerView.ViewHolder {


        TextView tvAnswer;
        AppCompatCheckBox cbTick;
        ImageView ivAnswerImage;
        LinearLayout lLAnswer;
        LinearLayout parentLL;
        ConstraintLayout audioPlayerView;


        public VHItem(View itemView) {
            super(itemView);

            tvAnswer = itemView.findViewById(R.id.tvAnswer);
            cbTick = itemView.findViewById(R.id.cbTick);
            ivAnswerImage = itemView.findViewById(R.id.ivAnswerImage);
            lLAnswer = itemView.findViewById(R.id.lLAnswer);
            parentLL = itemView.findViewById(R.id.parentLL);
            audioPlayerView = itemView.findViewById(R.id.audioPlayerView);
            // The shared answer row layout contains an audio player, which this list always hides.
            audioPlayerView.setVisibility(View.GONE);
        }
    }

}
