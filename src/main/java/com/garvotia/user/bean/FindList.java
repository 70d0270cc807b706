/*
 * Holds a page of list items plus a total object with the current and maximum page, under a code
 * but no message. Each item carries an integer type, a float height, and strings for id, images,
 * head image, title, look count, nickname and address.
 */
package com.garvotia.user.bean;

import java.util.List;

public class FindList {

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

            private int type;
            /**
             * height is the only float field here; every other field is an int or a string.
             */
            private float height;
            private String images;
            /**
             * id is a String here, not an int as in most sibling list entries.
             */
            private String id;
            private String head_img;
            private String title;
            /**
             * look_num is held as a string, so numeric use needs a parse.
             */
            private String look_num;
            private String nickname;
            private String address;

            public int getType() {
                return type;
            }

            public float getHeight() {
                return height;
            }

            public String getImages() {
                return images;
            }

            public String getId() {
                return id;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getTitle() {
                return title;
            }

            public String getLook_num() {
                return look_num;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAddress() {
                return address;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String while max_page is an int, so compare them only after
             * parsing.
             */
            private String current_page;
            private int max_page;

            public String getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }
    }
}
