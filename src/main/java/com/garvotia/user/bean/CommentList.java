/*
 * Models a paged comment thread. data.list holds top-level comments, each with content, time,
 * avatar, ids, like flag and count, nickname, a comment count and a sublist of replies; data.total
 * gives paging. Replies repeat most comment fields and add pid2 and reply_nickname. Every member
 * is private with only a getter, so a value missing from input stays at its Java default: 0 for
 * ints, null for strings and lists.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CommentList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class ListBean {

            private String content;
            private String create_time;
            private String head_img;
            /**
             * id and user_id are Strings, so matching them needs equals rather than ==.
             */
            private String id;
            private String user_id;
            /**
             * is_likes is an int while likes_num is a String, so changing a count means parsing
             * it, e.g. "12" becomes 12, plus one gives 13, written out as "13".
             */
            private int is_likes;
            private String likes_num;
            private String nickname;
            /**
             * comment_num is separate from sublist; nothing here makes it equal sublist's size.
             */
            private int comment_num;
            /**
             * Null, not empty, when unset; check before iterating.
             */
            private List<SublistBean> sublist;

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

            public String getUser_id() {
                return user_id;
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

            public int getComment_num() {
                return comment_num;
            }

            public List<SublistBean> getSublist() {
                return sublist;
            }

            public static class SublistBean {

                private String content;
                private String create_time;
                private String head_img;
                private String id;
                private String user_id;
                private int is_likes;
                private String likes_num;
                private String nickname;
                /**
                 * pid2 is an int and reads 0 when absent.
                 */
                private int pid2;
                /**
                 * reply_nickname is a separate string from nickname; both are returned exactly as
                 * held.
                 */
                private String reply_nickname;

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

                public String getUser_id() {
                    return user_id;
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

                public int getPid2() {
                    return pid2;
                }

                public String getReply_nickname() {
                    return reply_nickname;
                }
            }
        }

        public static class TotalBean {

            /**
             * Field order differs from the other TotalBean classes, but the types match: max_page
             * int, current_page String.
             */
            private int max_page;
            private String current_page;

            public int getMax_page() {
                return max_page;
            }

            public String getCurrent_page() {
                return current_page;
            }
        }
    }
}
