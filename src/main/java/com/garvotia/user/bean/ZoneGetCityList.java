/*
 * Holds a code and a list of DataBean groups, each with a name and its own list of CityListBean
 * entries.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZoneGetCityList {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * A group name plus its nested entries; getCityList returns the stored list or null.
     */
    public static class DataBean {

        private String name;
        private List<CityListBean> cityList;

        public String getName() {
            return name;
        }

        public List<CityListBean> getCityList() {
            return cityList;
        }

        /**
         * Each entry holds only a name.
         */
        public static class CityListBean {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
