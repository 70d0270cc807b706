/*
 * Holds one page of certificate records and its paging totals under data, plus a top-level code.
 * Fields have only getters and no code here assigns them. Unfilled ints read 0, and Strings, lists
 * and nested objects read null.
 */
package com.garvotia.user.bean;

import java.util.List;

public class CertificateList {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ListBean> list;
        private TotalBean total;

        public List<ListBean> getList() {
            return list;
        }

        public TotalBean getTotal() {
            return total;
        }

        public static class ListBean {

            private String certificate_name;
            private String certificate_number;
            private String level_name;
            private String assessor;
            private String appraisal_location;
            /**
             * use_date is a plain String, so any date comparison must parse it where it is used.
             */
            private String use_date;
            private String certificate_url;
            private String name;
            /**
             * The only int in each entry; every other attribute is a String and may be null.
             */
            private int id;

            public String getCertificate_name() {
                return certificate_name;
            }

            public String getCertificate_number() {
                return certificate_number;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getAssessor() {
                return assessor;
            }

            public String getAppraisal_location() {
                return appraisal_location;
            }

            public String getUse_date() {
                return use_date;
            }

            public String getCertificate_url() {
                return certificate_url;
            }

            public String getName() {
                return name;
            }

            public int getId() {
                return id;
            }
        }

        public static class TotalBean {

            /**
             * current_page is a String and max_page an int; for example "3" and 3 mark the last
             * page only after current_page is parsed.
             */
            private String current_page;
            private int max_page;

            public String getCurrent_page() {
                return current_page;
            }

            public int getMax_page() {
                return max_page;
            }
        }
    }
}
