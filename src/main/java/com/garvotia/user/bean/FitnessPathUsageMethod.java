/*
 * Holds a code, a message and an info object with a content string and a video url; both are plain
 * strings and null when unset.
 */
package com.garvotia.user.bean;

public class FitnessPathUsageMethod {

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

        public InfoBean getInfo() {
            return info;
        }

        public static class InfoBean {

            private String content;
            private String video_url;

            public String getContent() {
                return content;
            }

            public String getVideo_url() {
                return video_url;
            }
        }
    }
}
