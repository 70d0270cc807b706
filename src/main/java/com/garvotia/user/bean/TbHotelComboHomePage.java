/*
 * Holds a code, a message and a DataBean whose only content is a list of TbTagsBean entries under
 * tags_list.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TbHotelComboHomePage {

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

        public List<TbTagsBean> getTags_list() {
            return tags_list;
        }
    }
}
