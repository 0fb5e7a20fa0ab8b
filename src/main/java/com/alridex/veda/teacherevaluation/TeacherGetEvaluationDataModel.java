/*
 * One question of a teacher's evaluation as getTeacherEvaluationData sends it: its id, its text
 * and the answers to choose from. An answer's "selected" is "true" for the one chosen in the
 * student's stored evaluation of this teacher, and follows the student's taps after that.
 */
package com.alridex.veda.teacherevaluation;

import java.util.List;

public class TeacherGetEvaluationDataModel {
    private String id;
    private String question;
    private List<Answers> answers;

    public String getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public List<Answers> getAnswers() {
        return answers;
    }

    public static class Answers {
        private String id;
        private String name;
        private String selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
