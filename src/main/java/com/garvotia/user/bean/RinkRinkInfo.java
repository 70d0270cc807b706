/*
 * Read-only response for one rink page: data holds an info object describing the rink and a list
 * of goods rows. A caller reads getInfo() for the header and getList() for the rows; each is null
 * when its key was absent, and nothing in this file sets the fields.
 */
package com.garvotia.user.bean;

import java.util.List;

public class RinkRinkInfo {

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

        private InfoBean info;
        private List<ListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class InfoBean {

            private List<String> banner_list;
            /**
             * InfoBean has both name and rink_name; they are separate fields filled from separate
             * keys, so either can be null while the other is set.
             */
            private String name;
            /**
             * label is a list of Strings, named differently from the label_name lists on the rows.
             */
            private List<String> label;
            /**
             * stars is an int, so a missing value reads as 0, the same as an explicit 0.
             */
            private int stars;
            private String address;
            private String tel;
            /**
             * Coordinates are Strings; check for null and parse before any map use.
             */
            private String longitude;
            private String latitude;
            private String rink_name;

            public List<String> getBanner_list() {
                return banner_list;
            }

            public String getName() {
                return name;
            }

            public List<String> getLabel() {
                return label;
            }

            public int getStars() {
                return stars;
            }

            public String getAddress() {
                return address;
            }

            public String getTel() {
                return tel;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getRink_name() {
                return rink_name;
            }
        }

        public static class ListBean {

            /**
             * Row id is an int, matching ResortGoodsLists rows but not RinkGoodsList rows, where
             * id is a String.
             */
            private int id;
            private List<String> label_name;
            private List<String> coupon_tag;
            private String price;
            private String coupon_price;
            private String goods_name;
            private String pay_num;
            private String cover;
            /**
             * Corner marks are independent Strings; either may be null while the other is set.
             */
            private String corner_mark_top;
            private String corner_mark_bottom;
            /**
             * zone_type is an int defaulting to 0 when absent.
             */
            private int zone_type;

            public int getId() {
                return id;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getPrice() {
                return price;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getCover() {
                return cover;
            }

            public String getCorner_mark_top() {
                return corner_mark_top;
            }

            public String getCorner_mark_bottom() {
                return corner_mark_bottom;
            }

            public int getZone_type() {
                return zone_type;
            }
        }
    }
}
