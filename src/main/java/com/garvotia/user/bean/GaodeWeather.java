/*
 * Holds a code and a data object with temperature, city, weather and icon, all as strings, so
 * temperature must be parsed before any numeric use.
 */
package com.garvotia.user.bean;

public class GaodeWeather {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String temperature;
        private String city;
        private String weather;
        private String icon;

        public String getTemperature() {
            return temperature;
        }

        public String getCity() {
            return city;
        }

        public String getWeather() {
            return weather;
        }

        public String getIcon() {
            return icon;
        }
    }
}
