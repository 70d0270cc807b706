/*
 * Holds comment entries under data.list with no code, message or paging. Each entry carries
 * content, time, avatar, ids, like flag, like count, nickname and an int pid.
 */
package com.garvotia.user.bean;

import java.util.List;

/**
 * With no code field, a response can only be judged by whether data and its list are null.
 */
public class CommentListXia {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String content;
            private String create_time;
            private String head_img;
            private String id;
            private int is_likes;
            private String likes_num;
            private String nickname;
            private String user_id;
            /**
             * pid is an int that reads 0 when unset, while id and user_id are Strings compared
             * with equals.
             */
            private int pid;

            public String getContent() {
                return content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getId() {
                return id;
            }

            public int getIs_likes() {
                return is_likes;
            }

            public String getLikes_num() {
                return likes_num;
            }

            public String getNickname() {
                return nickname;
            }

            public String getUser_id() {
                return user_id;
            }

            public int getPid() {
                return pid;
            }
        }
    }
}
