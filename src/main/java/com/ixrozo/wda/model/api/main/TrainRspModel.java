/*
 * Training page payload with a head of banner and classification entries and a list of courses.
 * Each course nests chapters and each chapter nests videos, so a video is reached through list,
 * then courseChapters, then courseVideo. CourseVideoBean is the only class with a constructor; the
 * others are filled field by field.
 */
package com.ixrozo.wda.model.api.main;

import java.io.Serializable;
import java.util.List;

public class TrainRspModel implements Serializable {

    public HeadBean head;
    public List<ListBean> list;

    public static class HeadBean implements Serializable {
        public List<BannerBean> banner;
        public List<ClassificationBean> classification;

        /**
         * outKey is a String here, although the sample value is 2.
         */
        public static class BannerBean implements Serializable{
            /**
             * id : 2
             * outKey : 2
             */

            public String image;
            public int id;
            public String outKey;
        }

        public static class ClassificationBean implements Serializable{
            /**
             * id : 8
             * name : 教授
             */

            public String headImg;
            public int id;
            public String name;
        }
    }

    /**
     * One course. price and duration are doubles, while teachDuration and buyEndTime are plain
     * strings that nothing here parses.
     */
    public static class ListBean implements Serializable {

        public String imgUrl;
        public double price;
        public String freeVideo;
        public String courseName;
        public String desc;
        public int num;
        public int id;
        public String type;
        public String prelectObject;
        public String teacherSubject;
        public String teachContents;
        public String teachDuration;
        public String lectures;
        public int type_num;
        public int payState;
        public String buyEndTime;
        public double duration;
        public String teacherName;
        public String synopsis;
        public String teacherImgUrl;
        public boolean buyType;
        /**
         * Null until populated, so code that walks the chapters should check it first.
         */
        public List<CourseChaptersBean> courseChapters;

        public static class CourseChaptersBean implements Serializable{
            /**
             * synopsis : 讲解天气中雨
             * id : 83
             * title : 雨
             */

            public String synopsis;
            public int id;
            public String title;
            /**
             * Nothing here filters on isDel or charge, so every video received is listed.
             */
            public List<CourseVideoBean> courseVideo;

            /**
             * Declaring the six-argument constructor removes the implicit no-argument one, so
             * creating an instance needs all six values.
             */
            public static class CourseVideoBean implements Serializable {
                /**
                 * charge : 1
                 * duration : 5:28
                 * id : 277
                 * isDel : 1
                 * title : 第一节
                 */

                public int charge;
                /**
                 * A clock-style string such as 5:28, unlike the course-level duration, which is a
                 * double.
                 */
                public String duration;
                public int id;
                public int isDel;
                public String title;
                public String videoUrl;

                /**
                 * @param id       视频id
                 * @param duration 视频时长
                 * @param isDel    是否已删除
                 * @param title    标题
                 * @param charge   付费
                 * @param videoUrl 视频地址
                 */
                public CourseVideoBean(int id, String duration, int isDel, String title, int charge, String videoUrl) {
                    // Parameters come in the order id, duration, isDel, title, charge, videoUrl,
                    // and each one is stored unchanged in the field of the same name.
                    this.charge = charge;
                    this.duration = duration;
                    this.id = id;
                    this.isDel = isDel;
                    this.title = title;
                    this.videoUrl = videoUrl;
                }
            }
        }
    }
}
