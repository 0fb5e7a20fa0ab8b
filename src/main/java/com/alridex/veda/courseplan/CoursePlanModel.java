/*
 * A course plan or lesson plan as coursePlanList and lessonPlanList send it: Data is one entry
 * (a course: subject, code, credits; a lesson: chapter and its files), Files one file of a lesson.
 * Both are Serializable because an entry travels to CourseDetailActivity in its Intent.
 */
package com.alridex.veda.courseplan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CoursePlanModel {

    public static class Data implements Serializable {
        private String id;
        private String subject;
        private String code;
        private String credits;
        private String chapter;
        private String teaching_minutes;
        private String description;
        private String expected_outcomes;
        private List<String> website_links;
        @SerializedName("files")
        private List<Files> filesList;

        public String getId() {
            return id;
        }

        public String getSubject() {
            return subject;
        }

        public String getCode() {
            return code;
        }

        public String getCredits() {
            return credits;
        }

        public String getChapter() {
            return chapter;
        }

        public String getTeaching_minutes() {
            return teaching_minutes;
        }

        public String getDescription() {
            return description;
        }

        public String getExpected_outcomes() {
            return expected_outcomes;
        }

        public List<String> getWebsite_links() {
            return website_links;
        }

        public List<Files> getFilesList() {
            return filesList;
        }
    }

    public static class Files implements Serializable {
        private String file;
        private String type;
        private String caption;

        public String getFile() {
            return file;
        }

        public String getType() {
            return type;
        }

        public String getCaption() {
            return caption;
        }
    }
}
