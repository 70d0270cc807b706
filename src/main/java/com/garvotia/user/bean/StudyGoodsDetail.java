/*
 * Models a response with a code, a message and one DataBean that nests two lists, ProjectListBean
 * entries and HodometerBean entries. Every field is read through a getter. Only the select and
 * open flags have setters, so those two can change after the object is built while the rest stay
 * as filled in.
 */
package com.garvotia.user.bean;

import java.util.List;

public class StudyGoodsDetail {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Fields never filled stay null, so img, projectList and hodometer may each be null rather
     * than empty; check them before iterating.
     */
    public static class DataBean {

        private List<String> img;
        private String stu_name;
        private String note;
        private String time_long;
        private String wx_pay_message;
        private List<ProjectListBean> projectList;
        private List<HodometerBean> hodometer;
        private String desc;

        public List<String> getImg() {
            return img;
        }

        public String getStu_name() {
            return stu_name;
        }

        public String getNote() {
            return note;
        }

        public String getTime_long() {
            return time_long;
        }

        public String getWx_pay_message() {
            return wx_pay_message;
        }

        public List<ProjectListBean> getProjectList() {
            return projectList;
        }

        public List<HodometerBean> getHodometer() {
            return hodometer;
        }

        public String getDesc() {
            return desc;
        }

        /**
         * Mixes int values (id, people_limit, stock, status) with strings. price, start_time and
         * end_time are text, so any arithmetic or date comparison needs parsing first.
         */
        public static class ProjectListBean {

            private int id;
            private int people_limit;
            /**
             * select starts false when unset, and its setter lets each item's flag be flipped
             * after parsing, independently of the other items.
             */
            private boolean select;
            private String project_name;
            private String start_time;
            private String end_time;
            private int stock;
            private String price;
            private int status;
            private String desc;

            public int getId() {
                return id;
            }

            public int getPeople_limit() {
                return people_limit;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getStock() {
                return stock;
            }

            public String getPrice() {
                return price;
            }

            public int getStatus() {
                return status;
            }

            public String getDesc() {
                return desc;
            }
        }

        /**
         * open is the one mutable field here. It defaults to false, and setOpen lets a caller
         * toggle each entry on its own.
         */
        public static class HodometerBean {

            private boolean open;
            private String day;
            private String title;
            private String desc;

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public String getDay() {
                return day;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }
        }
    }
}
