/*
 * Holds a code and a DataBean with two lists, list1 and list2, both of List1Bean. List1Bean is the
 * only class here with a setter, for its select flag, so a caller can mark entries in place; since
 * the getters return the stored lists, such changes stay visible through the same DataBean.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ZoneGetLevel {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Both lists use List1Bean, so one entry type serves both; which list an entry came from
         * is known only by the getter used.
         */
        private List<List1Bean> list1;
        private List<List1Bean> list2;

        public List<List1Bean> getList1() {
            return list1;
        }

        public List<List1Bean> getList2() {
            return list2;
        }

        public static class List1Bean {

            /**
             * Defaults to false; it is the only field in these beans that callers can change after
             * creation.
             */
            private boolean select;
            /**
             * The only int value in the entry; it reads as 0 when unset.
             */
            private int val;
            private String name;
            private String resort_tips;
            private String rink_tips;
            /**
             * resort_money and rink_money are Strings, so amounts need parsing before arithmetic.
             */
            private String resort_money;
            private String rink_money;

            public boolean isSelect() {
                return select;
            }

            /**
             * Changes only this entry; nothing here clears select on other entries, so keeping a
             * single choice is up to the caller.
             */
            public void setSelect(boolean select) {
                this.select = select;
            }

            public int getVal() {
                return val;
            }

            public String getName() {
                return name;
            }

            public String getResort_tips() {
                return resort_tips;
            }

            public String getRink_tips() {
                return rink_tips;
            }

            public String getResort_money() {
                return resort_money;
            }

            public String getRink_money() {
                return rink_money;
            }
        }
    }
}
