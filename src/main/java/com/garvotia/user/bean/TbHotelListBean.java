/*
 * Describes one hotel entry: an int hotel_id, coupon and regular prices as strings, a list of
 * label names, a photo, a name and an address, all read through getters.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TbHotelListBean {

    private int hotel_id;
    private String coupon_price;
    private String price;
    private List<String> label_names;
    private String photo;
    private String hotel_name;
    private String address;

    public int getHotel_id() {
        return hotel_id;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getLabel_names() {
        return label_names;
    }

    public String getPhoto() {
        return photo;
    }

    public String getHotel_name() {
        return hotel_name;
    }

    public String getAddress() {
        return address;
    }
}
