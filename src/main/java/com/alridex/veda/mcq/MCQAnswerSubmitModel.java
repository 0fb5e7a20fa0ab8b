/*
 * One answer to submit: the chosen option of an e-classroom objective question (question,
 * answer) or of a teacher evaluation question (question_id, answer_id); "" while none is chosen.
 */
package com.alridex.veda.mcq;

public class MCQAnswerSubmitModel {
    private int question;
    private String answer;
    private int question_id;
    private String answer_id;

    public int getQuestion() {
        return question;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getAnswer_id() {
        return answer_id;
    }

    public void setQuestion(int question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }
}
