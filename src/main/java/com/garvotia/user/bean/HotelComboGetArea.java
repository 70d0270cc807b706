/*
 * Holds a code, a message and a data object that wraps a list of areas, each with a photo, name,
 * area_id and select flag.
 */
package com.garvotia.user.bean;

import java.util.List;

public class HotelComboGetArea {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Unlike most beans here, ListBean has setters for name, select and area_id. Callers can
         * therefore change entries in place, for example toggling select to mark one area as
         * chosen.
         */
        public static class ListBean {

            private String photo;
            private String name;
            /**
             * select starts false for every entry unless set.
             */
            private boolean select;
            private int area_id;

            public String getPhoto() {
                return photo;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getArea_id() {
                return area_id;
            }

            public void setArea_id(int area_id) {
                this.area_id = area_id;
            }
        }
    }
}
