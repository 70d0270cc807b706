/*
 * Holds a code, a message and data with three lists. resort_list and list share the ListBean type
 * of name, resort_id and select flag, while hotel_list holds TbHotelListBean entries.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboGetResorts {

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

        private List<ListBean> resort_list;
        private List<TbHotelListBean> hotel_list;
        private List<ListBean> list;

        public List<ListBean> getResort_list() {
            return resort_list;
        }

        public List<TbHotelListBean> getHotel_list() {
            return hotel_list;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Only select has a setter; name and resort_id are read-only, so a caller can mark entries
         * as chosen but cannot rename them.
         */
        public static class ListBean {

            private String name;
            /**
             * select starts false unless set.
             */
            private boolean select;
            private int resort_id;

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getResort_id() {
                return resort_id;
            }
        }
    }
}
