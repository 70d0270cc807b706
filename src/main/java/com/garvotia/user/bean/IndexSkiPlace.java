/*
 * Wraps code, msg and a DataBean that pairs a list of resort entries with one AreaInfoBean of two
 * photo strings. Each ListBean identifies its resort by an int resort_id rather than an id field.
 * It carries a name, an address, a head_img and a label_names list that stays null if never
 * assigned.
 */
package com.garvotia.user.bean;

import java.util.List;

public class IndexSkiPlace {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private AreaInfoBean area_info;

        public List<ListBean> getList() {
            return list;
        }

        public AreaInfoBean getArea_info() {
            return area_info;
        }

        public static class ListBean {

            private int resort_id;
            private String name;
            private String address;
            private String head_img;
            private List<String> label_names;

            public int getResort_id() {
                return resort_id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getHead_img() {
                return head_img;
            }

            public List<String> getLabel_names() {
                return label_names;
            }
        }

        /**
         * area_info is a single object, not a list, so it holds one pair of ad_list_photo and
         * ad_detail_photo strings for the whole response.
         */
        public static class AreaInfoBean {

            private String ad_list_photo;
            private String ad_detail_photo;

            public String getAd_list_photo() {
                return ad_list_photo;
            }

            public String getAd_detail_photo() {
                return ad_detail_photo;
            }
        }
    }
}
