/*
 * Serializable draft of one subjective question's answer: its question id, typed answer text,
 * attached file models and a submitted flag that starts false until setSubmitted changes it.
 */
package com.alridex.veda.eclassroom;

import com.alridex.veda.mcq.subjective.MCQSubjectiveFileSubmitModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TempSubjectiveAnswerModel implements Serializable{
    private String questionId;
    private String answer;
    private ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModelList;
    /**
     * False from construction until setSubmitted is called.
     */
    private boolean isSubmitted;

    public TempSubjectiveAnswerModel(String questionId, String answer, ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModelList) {
        this.questionId = questionId;
        this.answer = answer;
        this.subjectiveFileSubmitModelList = subjectiveFileSubmitModelList;
        isSubmitted=false;

    }

    public String getQuestionId() {
        return questionId;
    }
    public void setSubmitted(boolean submitted){
        isSubmitted=submitted;



    }

    public String getAnswer() {
        return answer;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setSubjectiveFileSubmitModelList(ArrayList<MCQSubjectiveFileSubmitModel> subjectiveFileSubmitModelList) {
        this.subjectiveFileSubmitModelList = subjectiveFileSubmitModelList;
    }

    public ArrayList<MCQSubjectiveFileSubmitModel> getSubjectiveFileSubmitModelList() {
        // Never returns null; when no list is set it returns a new empty list that is not stored,
        // so items added to it are lost.
        return this.subjectiveFileSubmitModelList==null?new ArrayList<>():subjectiveFileSubmitModelList;
    }

    public boolean isSubmitted(){
      return isSubmitted;
    }

    @Override
    public String toString() {
        // Debug text; a null list prints as "null" here even though the getter would return an
        // empty list.
        return "questionId: "+questionId+", answer:"+answer+", isSubmitted"+isSubmitted+", images: "+subjectiveFileSubmitModelList;
    }
}
