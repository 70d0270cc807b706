/*
 * Holds a code and a list of entries that each carry one image String; the list itself may be null
 * when unfilled.
 */
package com.garvotia.user.bean;

import java.util.List;

public class BannerByGoodsId {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String img;

        public String getImg() {
            return img;
        }
    }
}
