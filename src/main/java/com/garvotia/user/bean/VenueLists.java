/*
 * Holds a code, a message and a DataBean that pairs a page of ListBean rows with a TotalBean of
 * paging values. Each level has getters only, and the lists are returned as the stored references,
 * so a caller that edits them changes the bean's own list.
 */
package com.garvotia.user.bean;

import java.util.List;

public class VenueLists {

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

    /**
     * Combines one page of rows with the paging totals; both getters return null when unset.
     */
    public static class DataBean {

        private List<ListBean> list;
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        /**
         * One row with nine values; id and goods_type are ints, the price and count values are
         * Strings.
         */
        public static class ListBean {

            private int id;
            private String coupon_price;
            private String price;
            private List<String> label_name;
            /**
             * Named venu_name here, while VenueVenueInfo.ListBean carries venue_name with
             * otherwise the same field set, so the two row classes do not share field names.
             */
            private String venu_name;
            private String goods_name;
            private String pay_num;
            private String cover;
            private int goods_type;

            public int getId() {
                return id;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getLabel_name() {
                return label_name;
            }

            public String getVenu_name() {
                return venu_name;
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

            public int getGoods_type() {
                return goods_type;
            }
        }

        /**
         * max_page is an int but current_page a String, so comparing them needs parsing first,
         * e.g. current_page "2" becomes 2 before checking it against max_page 5.
         */
        public static class TotalBean {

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
