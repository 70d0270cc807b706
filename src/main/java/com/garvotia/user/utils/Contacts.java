/*
 * Shared string constants used as Intent extra keys and as one page-type value, so the sending
 * page and the receiving page use the same text.
 */
package com.garvotia.user.utils;

/**
 * Intent 传值的 key 和页面类型常量
 */
public class Contacts {
    /**
     * Each value is only a key name; if sender and receiver use different keys, the receiver finds
     * no extra.
     */
    public static final String EXTRA_ID = "extra_id";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_YEAR = "extra_year";
    public static final String EXTRA_ORDER_NEW_TYPE = "extra_order_new_type";
    public static final String EXTRA_SEAT_TYPE_ID = "extra_seat_type_id";
    public static final String EXTRA_ORDER_ID = "extra_order_id";
    public static final String EXTRA_AREA_ID = "extra_area_id";
    public static final String EXTRA_SEAT_ID = "extra_seat_id";
    public static final String EXTRA_DATA = "extra_data";
    public static final String EXTRA_ITEM = "extra_item";

    //观赛订单的支付结果页
    public static final String ORDER_TYPE_PAGE_WATCH = "order_type_page_watch";
}
