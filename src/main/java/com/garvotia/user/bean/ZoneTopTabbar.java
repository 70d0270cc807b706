/*
 * Holds a response whose data is a list of tab entries, each with a name, an icon string and an
 * integer type. There are getters only, so a missing list reads as null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZoneTopTabbar {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String icon;
        private int type;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public int getType() {
            return type;
        }
    }
}
