/*
 * Today's homework for the timeline: one Message per subject with the homework text, the days
 * given for it and its images. Field names are the JSON keys, so either Gson reads it.
 */
package com.alridex.veda.model;

import java.util.List;

public class TimelineHomeworkModel {

    private List<Message> message;

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public static class Message {
        private String subject;
        private String homework;
        private String days;
        private List<TodayHomeworkImages> images;

        public String getSubject() {
            return subject;
        }

        public String getHomework() {
            return homework;
        }

        public String getDays() {
            return days;
        }

        public List<TodayHomeworkImages> getTodayHomeworkImagesList() {
            return images;
        }

        public static class TodayHomeworkImages {
            private String id;
            private String caption;
            private String homework_id;
            private String images;

            public String getId() {
                return id;
            }

            public String getCaption() {
                return caption;
            }

            public String getHomework_id() {
                return homework_id;
            }

            public String getImages() {
                return images;
            }
        }
    }
}
