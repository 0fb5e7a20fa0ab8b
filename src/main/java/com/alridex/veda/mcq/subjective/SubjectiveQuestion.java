/*
 * Holds one subjective exam question as Gson maps it from JSON. Every field that Gson maps is a
 * String, including numeric ones such as points, answer_time and playback_limit, so callers must
 * parse them themselves. SubjectiveQuestionListAdapter reads name, category_name, points, type and
 * image to draw each row, and treats type "2" together with a non-empty image as an audio
 * question. audioPlayCount is the only field that is not mapped. It starts at 0 on each newly
 * built object and changes only through its setter. The class and its inner Answer implement
 * Serializable, so a question can be put into a Bundle or Intent.
 */
package com.alridex.veda.mcq.subjective;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubjectiveQuestion implements Serializable {

@SerializedName("id")
@Expose
private String id;
@SerializedName("name")
@Expose
private String name;
@SerializedName("category_id")
@Expose
private String category_id;
@SerializedName("learning_exam_detail_id")
@Expose
private String learning_exam_detail_id;
@SerializedName("points")
@Expose
private String points;
@SerializedName("type")
@Expose
private String type;
@SerializedName("answer_time")
@Expose
private String answer_time;
@SerializedName("playback_limit")
@Expose
private String playback_limit;
@SerializedName("answer_text")
@Expose
private String answer_text;
@SerializedName("question_type")
@Expose
private String question_type;
@SerializedName("image")
@Expose
private String image;
@SerializedName("added_date")
@Expose
private String added_date;
@SerializedName("updated_date")
@Expose
private String updated_date;
@SerializedName("question_type_name")
@Expose
private String question_type_name;
@SerializedName("category_name")
@Expose
private String category_name;
/**
 * Each answer option from the "answers" array. This is null if the JSON omits the array, and the
 * getter returns it as is.
 */
@SerializedName("answers")
@Expose
private List<Answer> answers;
    /**
     * Carries no Gson annotation. It counts plays kept on the device, and callers can compare it
     * with playback_limit after parsing that string.
     */
    private int audioPlayCount = 0;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPoints() {
        return points;
    }

    public String getLearning_exam_detail_id() {
        return learning_exam_detail_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getType() {
        return type;
    }

    public String getAnswer_time() {
        return answer_time;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public String getImage() {
        return image;
    }

    public String getAdded_date() {
        return added_date;
    }

    public String getUpdated_date() {
        return updated_date;
    }

    public String getQuestion_type_name() {
        return question_type_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getAnswer_text() {
        return answer_text;
    }

    public List<Answer> getAnswers() {
            return answers;
    }

    public String getPlayback_limit() {
        return playback_limit;
    }

    /**
     * The only mapped field with a setter, so a caller can change the playback limit after the
     * question has been parsed.
     */
    public void setPlayback_limit(String playback_limit) {
        this.playback_limit = playback_limit;
    }

    public int getAudioPlayCount() {
        return audioPlayCount;
    }

    public void setAudioPlayCount(int audioPlayCount) {
        this.audioPlayCount = audioPlayCount;
    }

    /**
     * A non-static inner class. Each Answer holds a reference to its enclosing SubjectiveQuestion,
     * and its fields are read-only through getters.
     */
    class Answer implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("learning_question_id")
        @Expose
        private String learning_question_id;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("selected")
        @Expose
        private String selected;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("type")
        @Expose
        private String type;


        public String getId() {
            return id;
        }

        public String getLearning_question_id() {
            return learning_question_id;
        }

        public String getName() {
            return name;
        }

        public String getSelected() {
            return selected;
        }

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }
    }

}
