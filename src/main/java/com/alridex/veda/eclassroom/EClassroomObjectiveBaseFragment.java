/*
 * The objective questions of an exam, one under another, each with its options
 * (RvMCQAnswerRevisedAdapter). Arguments: "questions" (the chapter's MCQQuestionChapterModels) and
 * "resume" (the ObjectiveResumeModels of options chosen before, ticked again). The chosen option
 * of every question is kept in mcqAnswerSubmitModelList, one entry per question, "" while none.
 */
package com.alridex.veda.eclassroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.veda.R;
import com.alridex.veda.Utilities.Utilities;
import com.alridex.veda.eclassroom.resume.ObjectiveResumeModel;
import com.alridex.veda.mcq.MCQAnswerSubmitModel;
import com.alridex.veda.mcq.MCQQuestionChapterModel;

import java.util.ArrayList;
import java.util.List;

public class EClassroomObjectiveBaseFragment extends Fragment {
    /**
     * This list is static, so the activity can read and submit the answers without holding the
     * fragment. Entry i belongs to question i in display order, and each entry holds the numeric
     * question id.
     */
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout questionsLayout = (LinearLayout) inflater.inflate(R.layout.fragment_eclassroom_objective, container, false);
        // Both arguments must be set, because the code has no path for a missing bundle or a
        // missing list.
        List<MCQQuestionChapterModel> questions = (List<MCQQuestionChapterModel>) getArguments().getSerializable("questions");
        List<ObjectiveResumeModel> resumeList = (List<ObjectiveResumeModel>) getArguments().getSerializable("resume");
        // Clearing before the loop keeps a recreated view from adding a second set of entries
        // after the first one.
        mcqAnswerSubmitModelList.clear();
        for (int i = 0; i < questions.size(); i++) {
            MCQQuestionChapterModel question = questions.get(i);
            MCQAnswerSubmitModel answer = new MCQAnswerSubmitModel();
            // Question ids arrive as strings and must be numeric. For example, "42" becomes 42,
            // while any non-numeric id throws NumberFormatException.
            answer.setQuestion(Integer.parseInt(question.getId()));
            answer.setAnswer("");
            mcqAnswerSubmitModelList.add(answer);

            View questionView = inflater.inflate(R.layout.item_objective_question, questionsLayout, false);
            ((TextView) questionView.findViewById(R.id.objectiveQuestionTv)).setText(Utilities.fromHtml((i + 1) + ". " + question.getName()));
            RecyclerView answerRv = questionView.findViewById(R.id.objectiveAnswerRv);
            answerRv.setLayoutManager(new LinearLayoutManager(getContext()));
            // Nested scrolling is turned off so that each option list moves with the page instead
            // of scrolling inside it.
            answerRv.setNestedScrollingEnabled(false);
            RvMCQAnswerRevisedAdapter adapter = new RvMCQAnswerRevisedAdapter(getContext(), question.getAnswers(), question.getId());
            answerRv.setAdapter(adapter);
            // Ids are compared as strings. Every resume entry that matches is passed to the
            // adapter in list order, so with duplicate entries the adapter receives each one.
            for (ObjectiveResumeModel resume : resumeList) {
                if (resume.getQuestion_id().equals(question.getId())) {
                    adapter.setResumeAnswer(resume);
                }
            }
            // Views are added in question order, which matches the order of
            // mcqAnswerSubmitModelList.
            questionsLayout.addView(questionView);
        }
        return questionsLayout;
    }
}
