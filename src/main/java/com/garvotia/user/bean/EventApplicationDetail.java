/*
 * Holds a three-level response: a top-level code and message, a data wrapper, and an info object
 * carrying an event type id, a step number, several integer status values and a proposal text. The
 * class has no setters or constructors, so each field keeps its default of 0 or null unless set
 * from outside. Callers reaching info must check data and info for null first.
 */
package com.garvotia.user.bean;

public class EventApplicationDetail {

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

            private int event_type_id;
            private int step_num;
            private int is_old;
            private int status;
            /**
             * status1 to status3 are separate ints alongside status, and nothing here links their
             * values.
             */
            private int status1;
            private int status2;
            private int status3;
            private String proposal;

            public int getEvent_type_id() {
                return event_type_id;
            }

            public int getStep_num() {
                return step_num;
            }

            public int getIs_old() {
                return is_old;
            }

            public int getStatus() {
                return status;
            }

            public int getStatus1() {
                return status1;
            }

            public int getStatus2() {
                return status2;
            }

            public int getStatus3() {
                return status3;
            }

            public String getProposal() {
                return proposal;
            }
        }
    }
}
