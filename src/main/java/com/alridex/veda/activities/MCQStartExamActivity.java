/*
 * The earlier exam screen, of which only its answer list is named (by the unused checkAnswer of
 * RvMCQAnswerRevisedAdapter); exams are taken in eclassroom.MCQStartExamRevisedActivity.
 */
package com.alridex.veda.activities;

import com.alridex.veda.mcq.MCQAnswerSubmitModel;

import java.util.ArrayList;
import java.util.List;

public class MCQStartExamActivity {
    public static List<MCQAnswerSubmitModel> mcqAnswerSubmitModelList = new ArrayList<>();
}
