/*
 * Lists modules, each with an icon, a name, a string id, an int type, a modular string and a
 * nested MustParamBean. The bare list under data has no paging summary.
 */
package com.garvotia.user.bean;

import java.util.List;

public class ModularByPosition {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String icon;
        private String modular_name;
        /**
         * id is a string here, not an int, so a numeric comparison needs a parse.
         */
        private String id;
        private MustParamBean must_param;
        private int type;
        private String modular;

        public String getIcon() {
            return icon;
        }

        public String getModular_name() {
            return modular_name;
        }

        public String getId() {
            return id;
        }

        public MustParamBean getMust_param() {
            return must_param;
        }

        public int getType() {
            return type;
        }

        public String getModular() {
            return modular;
        }

        public static class MustParamBean {

            /**
             * This type is a string and is separate from the int type on DataBean; the class does
             * not link the two.
             */
            private String type;

            public String getType() {
                return type;
            }
        }
    }
}
