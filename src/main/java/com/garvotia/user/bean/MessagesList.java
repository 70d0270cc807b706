/*
 * Pages through messages: DataBean pairs a TotalBean paging summary with a list of ListBean
 * entries. Each entry carries ids, a read flag, a title, a time, content, several type codes and
 * order-related fields. is_read is the only field in the file with a setter, so an entry already
 * held can have its read state changed in memory while everything else stays as received.
 */
package com.garvotia.user.bean;

import java.util.List;

public class MessagesList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private TotalBean total;
        private List<ListBean> list;

        public TotalBean getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * cid, order_id, id and the int type codes are primitives, so any that are absent read
             * 0.
             */
            private int cid;
            private int order_id;
            private int is_read;
            private String title;
            private String create_time;
            private String content;
            private int message_type;
            private int id;
            private int type;
            private String url;
            private int order_tag;
            /**
             * year and goods_type are strings, even though the other codes in the entry are ints.
             */
            private String year;
            private String goods_type;
            private String type_name;

            public int getCid() {
                return cid;
            }

            public int getOrder_id() {
                return order_id;
            }

            public int getIs_read() {
                return is_read;
            }

            /**
             * Changes only this object's field; nothing here passes the change on, so any further
             * update must be made by the caller.
             */
            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public String getTitle() {
                return title;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getContent() {
                return content;
            }

            public int getMessage_type() {
                return message_type;
            }

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getOrder_tag() {
                return order_tag;
            }

            public String getYear() {
                return year;
            }

            public String getGoods_type() {
                return goods_type;
            }

            public String getType_name() {
                return type_name;
            }
        }

        public static class TotalBean {

            private int max_page;
            /**
             * current_page is a string while max_page is an int, so parse before comparing, e.g.
             * "3" to 3.
             */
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
