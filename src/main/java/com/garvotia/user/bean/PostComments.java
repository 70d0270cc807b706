/*
 * Holds a reply of code and a single data record of six Strings: comment text, head image,
 * creation time, nickname, a user id and an id.
 */
package com.garvotia.user.bean;

public class PostComments {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String content;
        private String head_img;
        private String create_time;
        private String nickname;
        /**
         * user_id and id are Strings here, not ints, so comparing them with int ids from other
         * replies needs parsing.
         */
        private String user_id;
        private String id;

        public String getContent() {
            return content;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getId() {
            return id;
        }
    }
}
