/*
 * Holds a code, a message and a DataBean of fifteen string settings covering image locations,
 * icons and colors, all read-only through getters.
 */
package com.garvotia.user.bean;

public class SystemImgConfig {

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
     * The icon fields come in pairs, each X_icon beside an orgi_X_icon, for home, message, order
     * and my. The two halves are independent fields, and either may be null on its own.
     */
    public static class DataBean {

        /**
         * home_back_img, nav_back_img, direct_bak_img and my_back_img are four separate image
         * strings with no fallback between them.
         */
        private String home_back_img;
        private String home_icon;
        private String orgi_home_icon;
        private String message_icon;
        private String orgi_message_icon;
        private String order_icon;
        private String orgi_order_icon;
        private String my_icon;
        private String orgi_my_icon;
        /**
         * font_color, nav_bar_color and nav_font_color are plain strings. They must be parsed into
         * color values before use, and a null or malformed one is left for the caller to handle.
         */
        private String font_color;
        private String nav_bar_color;
        private String nav_back_img;
        private String direct_bak_img;
        private String my_back_img;
        private String nav_font_color;

        public String getHome_back_img() {
            return home_back_img;
        }

        public String getHome_icon() {
            return home_icon;
        }

        public String getOrgi_home_icon() {
            return orgi_home_icon;
        }

        public String getMessage_icon() {
            return message_icon;
        }

        public String getOrgi_message_icon() {
            return orgi_message_icon;
        }

        public String getOrder_icon() {
            return order_icon;
        }

        public String getOrgi_order_icon() {
            return orgi_order_icon;
        }

        public String getMy_icon() {
            return my_icon;
        }

        public String getOrgi_my_icon() {
            return orgi_my_icon;
        }

        public String getFont_color() {
            return font_color;
        }

        public String getNav_bar_color() {
            return nav_bar_color;
        }

        public String getNav_back_img() {
            return nav_back_img;
        }

        public String getDirect_bak_img() {
            return direct_bak_img;
        }

        public String getMy_back_img() {
            return my_back_img;
        }

        public String getNav_font_color() {
            return nav_font_color;
        }
    }
}
