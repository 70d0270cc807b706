/*
 * Holds one record under data with a code beside it: title and contents, an image list, counters,
 * int flags and user fields. All of them are read-only and left at 0 or null unless filled from
 * outside.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CircleDetail {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<String> images;
        private String title;
        private String contents;
        private int comment_num;
        private String create_time;
        /**
         * collection_num is a String while comment_num and likes_num are ints, so adding or
         * comparing the counts means parsing this one first.
         */
        private String collection_num;
        private int likes_num;
        private String nickname;
        /**
         * The is_ fields are ints rather than booleans, so tests compare against a value; an unset
         * flag reads 0.
         */
        private int is_collection;
        private int is_likes;
        private int is_follow;
        private int user_id;
        private String head_img;
        private String video_url;

        public List<String> getImages() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public String getContents() {
            return contents;
        }

        public int getComment_num() {
            return comment_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getCollection_num() {
            return collection_num;
        }

        public int getLikes_num() {
            return likes_num;
        }

        public String getNickname() {
            return nickname;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public int getIs_likes() {
            return is_likes;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getVideo_url() {
            return video_url;
        }
    }
}
