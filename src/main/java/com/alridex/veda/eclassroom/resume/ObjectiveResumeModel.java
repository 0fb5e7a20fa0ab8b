/*
 * An objective question's option that the student chose and stored before (chapterQuestion's
 * "resume" list), ticked again when the exam is opened again.
 */
package com.alridex.veda.eclassroom.resume;

import java.io.Serializable;

public class ObjectiveResumeModel implements Serializable {
    private String question_id;
    private String selected_answer_id;

    public String getQuestion_id() {
        return question_id;
    }

    public String getSelectedAnswerId() {
        return selected_answer_id;
    }
}
