/*
 * Holds a code, a message and a data object with a content string and a list of files, each given
 * by a name and a url.
 */
package com.garvotia.user.bean;

import java.util.List;

public class EventTypeDetail {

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

        /**
         * file_list is null when never set, and getFile_list returns the stored list itself.
         */
        private List<FileListBean> file_list;
        private String content;

        public List<FileListBean> getFile_list() {
            return file_list;
        }

        public String getContent() {
            return content;
        }

        public static class FileListBean {

            private String name;
            private String url;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
