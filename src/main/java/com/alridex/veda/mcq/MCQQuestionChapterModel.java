/*
 * One objective question of a chapter as the server sends it (chapterQuestion, and reviewAnswers
 * with each option marked): its id, text and options. An option is text, or a picture when its
 * type is "0"; "selected" is "1" for the chosen one, and in a review is_correct is "1" for the
 * right one.
 */
package com.alridex.veda.mcq;

import java.io.Serializable;
import java.util.List;

public class MCQQuestionChapterModel implements Serializable {
    private String id;
    private String name;
    private List<MCQAnswerModel> answers;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<MCQAnswerModel> getAnswers() {
        return answers;
    }

    public static class MCQAnswerModel implements Serializable {
        private String id;
        private int learning_question_id;
        private String name;
        private String selected;
        private String image;
        private String type;
        private String is_correct;

        public String getId() {
            return id;
        }

        public int getLearning_question_id() {
            return learning_question_id;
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

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getIs_correct() {
            return is_correct;
        }
    }
}
