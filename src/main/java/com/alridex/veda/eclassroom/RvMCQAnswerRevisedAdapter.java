/*
 * Displays the answer options of one multiple-choice question as checkbox rows, each showing
 * either option text or an option image. Selection is kept as a "1"/"0" string on each option
 * model. It is also mirrored into the shared static
 * EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList: the submit entry whose question
 * matches an option's learning question id gets that option's id, or "" when it is cleared.
 * Choosing one option sets every other option to "0", so at most one is marked. Row clicks and
 * checkbox toggles both update the models and then redraw all rows, and setResumeAnswer pushes in
 * a previously saved choice that the first bind of each option applies.
 */
package com.alridex.veda.eclassroom;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.activities.MCQStartExamActivity;
import com.alridex.veda.eclassroom.resume.ObjectiveResumeModel;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.mcq.MCQQuestionChapterModel;

import java.util.List;

public class RvMCQAnswerRevisedAdapter extends RecyclerView.Adapter<RvMCQAnswerRevisedAdapter.VHAnswer> {

    private Context context;
    private List<MCQQuestionChapterModel.MCQAnswerModel> mcqAnswerModelList;
    private String questionId;
    /**
     * Saved choice from a resumed exam; an option's first bind, while its flag is still unset,
     * sets the flag from whether its id equals the saved selected answer id.
     */
    ObjectiveResumeModel answer=null;

    public RvMCQAnswerRevisedAdapter(Context context, List<MCQQuestionChapterModel.MCQAnswerModel> mcqAnswerModelList,
                                     String questionId) {
        this.context = context;
        this.mcqAnswerModelList = mcqAnswerModelList;
        this.questionId = questionId;

    }
    /**
     * Stores the saved choice and rebinds every row so the comparison in onBindViewHolder runs on
     * all options.
     */
    public void setResumeAnswer(ObjectiveResumeModel answer){
        this.answer=answer;
        this.notifyDataSetChanged();

    }

    @Override
    public VHAnswer onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView adds the row itself.
        return new VHAnswer(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_mcq_answer_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VHAnswer holder, final int position) {

        final MCQQuestionChapterModel.MCQAnswerModel mcqAnswerModel = mcqAnswerModelList.get(position);
        // Runs only until the option has a flag, so the rebinds that follow a tap keep the tap.
        if (answer!=null && mcqAnswerModel.getSelected()==null){
            if(mcqAnswerModel.getId().equals(answer.getSelectedAnswerId())){
                holder.cbTick.setChecked(true);
                mcqAnswerModelList.get(position).setSelected("1");

                //for setting the answer for submitted questions on resume exam
                for(int i=0;i<mcqAnswerModelList.size();i++){
                    for(MCQAnswerSubmitModel mcqAnswerSubmitModel:EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList){
                        if (mcqAnswerSubmitModel.getQuestion()==mcqAnswerModelList.get(i).getLearning_question_id()){
                            mcqAnswerSubmitModel.setAnswer(mcqAnswerModel.getId());

                        }
                    }
                }

            }else {
                holder.cbTick.setChecked(false);
                mcqAnswerModelList.get(position).setSelected("0");
            }
        }

        // Type "0" marks an image option: the image is loaded with Glide and the text holds only
        // the number, e.g. position 2 shows "3.   ".
        if (mcqAnswerModel.getType().equalsIgnoreCase("0")) {
            Glide.with(context).load(mcqAnswerModel.getImage()).into(holder.ivAnswerImage);

            holder.ivAnswerImage.setVisibility(View.VISIBLE);
            holder.tvAnswer.setVisibility(View.VISIBLE);

            holder.tvAnswer.setText(Utilities.fromHtml((position + 1) + ".   "));
        } else {

            // Text options get the same numbered prefix; the image is hidden explicitly because a
            // recycled row may still show one.
            holder.tvAnswer.setText(Utilities.fromHtml((position + 1) + ".   " + mcqAnswerModel.getName()));
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.ivAnswerImage.setVisibility(View.GONE);
        }

        holder.parentLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null flag counts as unselected, so the first tap on a fresh option selects it.
                if(mcqAnswerModel.getSelected() == null){

                    mcqAnswerModel.setSelected("1");
                }else {
                    if (mcqAnswerModel.getSelected().equalsIgnoreCase("1")) {
                        mcqAnswerModel.setSelected("0");
                    } else {
                        mcqAnswerModel.setSelected("1");
                    }
                }

                // On select, all other options are set to "0" and the matching submit entry
                // receives this option's id.
                if(mcqAnswerModel.getSelected().equalsIgnoreCase("1")){

                    mcqAnswerModelList.get(position).setSelected("1");

                    //unselect other
                    for(int len=0;len<mcqAnswerModelList.size();len++){
                        if (len!=position)
                            mcqAnswerModelList.get(len).setSelected("0");
                        else{

                            //for setting answer in list
                            for( MCQAnswerSubmitModel model:EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList){
                                if (model.getQuestion()==mcqAnswerModelList.get(len).getLearning_question_id()){
                                    model.setAnswer(mcqAnswerModelList.get(len).getId());
                                }
                            }
                        }
                    }

                }else{

                    // On deselect, the matching submit entry's answer becomes "" rather than the
                    // entry being removed.
                    mcqAnswerModelList.get(position).setSelected("0");

                    //for setting answer in list
                    for(int len=0;len<mcqAnswerModelList.size();len++){
                        if (len==position){
                            for( MCQAnswerSubmitModel model:EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList){
                                if (model.getQuestion()==mcqAnswerModelList.get(len).getLearning_question_id()){
                                    model.setAnswer("");
                                }
                            }
                        }
                    }

                }

                // Redraws every row so options turned off by the loop above lose their tick.
                notifyDataSetChanged();
            }
        });
        if (mcqAnswerModel.getSelected() != null) {
            // Detaches the checkbox listener so the setChecked calls below do not re-run the
            // toggle logic, then reattaches it so a tap on the checkbox itself still selects.
            holder.cbTick.setOnCheckedChangeListener(null);

            if (mcqAnswerModel.getSelected().equalsIgnoreCase("1")) {
                holder.cbTick.setChecked(true);
                Log.d("Objective ", "Answer test : Checked true, Position: "+position);
            } else {
                holder.cbTick.setChecked(false);
                Log.d("Objective ", "Answer test : Checked false, Position: "+position);
            }
            holder.cbTick.setOnCheckedChangeListener(holder.onTick);
        }

    }

    @Override
    public int getItemCount() {
        // One row per option; an empty list gives an empty question.
        return mcqAnswerModelList.size();
    }

    private void checkAnswer(int position) {
        for (int j = 0; j < mcqAnswerModelList.size(); j++) {
            for (MCQAnswerSubmitModel model : MCQStartExamActivity.mcqAnswerSubmitModelList) {
                if (model.getQuestion() == mcqAnswerModelList.get(j).getLearning_question_id()) {
                    model.setAnswer("1");
                } else {
                    model.setAnswer("0");
                }
            }
        }
    }

    /**
     * Holds one row's views; the checkbox listener is made once here, when the holder is created,
     * and bind only detaches it around its own setChecked calls.
     */
    class VHAnswer extends RecyclerView.ViewHolder {

        TextView tvAnswer;
        AppCompatCheckBox cbTick;
        ImageView ivAnswerImage;
        LinearLayout lLAnswer,parentLL;
        CompoundButton.OnCheckedChangeListener onTick;

        public VHAnswer(View v) {
            super(v);
            tvAnswer = v.findViewById(R.id.tvAnswer);
            cbTick = v.findViewById(R.id.cbTick);
            ivAnswerImage = v.findViewById(R.id.ivAnswerImage);
            lLAnswer = v.findViewById(R.id.lLAnswer);
            parentLL =  v.findViewById(R.id.parentLL);

            // Mirrors the row-click logic, but reads the row's current index from
            // getAdapterPosition instead of a captured position.
            cbTick.setOnCheckedChangeListener(onTick = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        Log.d("Objective ", "Answer test : Checked true");
                        mcqAnswerModelList.get(getAdapterPosition()).setSelected("1");

                        //unselect other
                        for(int len=0;len<mcqAnswerModelList.size();len++){
                            if (len!=getAdapterPosition())
                                mcqAnswerModelList.get(len).setSelected("0");
                            else
                            {

                                //for setting answer in list
                                for( MCQAnswerSubmitModel model:EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList){
                                        if (model.getQuestion()==mcqAnswerModelList.get(len).getLearning_question_id()){

                                            model.setAnswer(mcqAnswerModelList.get(len).getId());
                                    }
                                }
                            }
                        }
                    } else {
                        Log.d("Objective ", "Answer test : Checked false");
                        mcqAnswerModelList.get(getAdapterPosition()).setSelected("0");

                        //for setting answer in list
                        for(int len=0;len<mcqAnswerModelList.size();len++){
                            if (len==getAdapterPosition()){
                                for( MCQAnswerSubmitModel model:EClassroomObjectiveBaseFragment.mcqAnswerSubmitModelList){
                                    if (model.getQuestion()==mcqAnswerModelList.get(len).getLearning_question_id()){
                                        model.setAnswer("");
                                    }
                                }
                            }
                        }

                    }
                    // Delays the full redraw by 500 ms on the current thread's Looper, so it runs
                    // after this callback returns rather than inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    }, 500);

                }
            });

        }

    }
}
