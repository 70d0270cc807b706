/*
 * Holds a code, a message and one page of hotel data: a tags list of TbTagsBean, a list of
 * TbHotelListBean and a total object with page numbers.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboHomePage {

    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {

        private List<TbTagsBean> tags_list;
        private List<TbHotelListBean> list;
        private TotalBean total;

        public List<TbTagsBean> getTags_list() {
            return tags_list;
        }

        public List<TbHotelListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class TotalBean {

            /**
             * As in the other paged beans, current_page is text and max_page an int, so compare
             * only after parsing current_page.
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
