/*
 * Holds a code, a message and a data block carrying a tab list and three lists of one entry type.
 * Only that entry type, ListBean, implements Parcelable, so single entries can be written to and
 * rebuilt from an Android Parcel while the enclosing classes cannot. writeToParcel and the Parcel
 * constructor must handle the ten fields in the same order, and CREATOR connects the constructor
 * to the platform.
 */
package com.garvotia.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class ClubAggregatedData {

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

    public static class DataBean {

        private List<TabListBean> tab_list;
        /**
         * The three lists share ListBean and are returned without copying, or null if unfilled.
         */
        private List<ListBean> list1;
        private List<ListBean> list2;
        private List<ListBean> list3;

        public List<TabListBean> getTab_list() {
            return tab_list;
        }

        public List<ListBean> getList1() {
            return list1;
        }

        public List<ListBean> getList2() {
            return list2;
        }

        public List<ListBean> getList3() {
            return list3;
        }

        public static class TabListBean {

            private String title;
            private int id;

            public String getTitle() {
                return title;
            }

            public int getId() {
                return id;
            }
        }

        public static class ListBean implements Parcelable {

            private int id;
            private String min_date;
            private String modular;
            private String goods_name;
            private List<String> label_names;
            private List<String> coupon_tag;
            private String coupon_price;
            private String price;
            private String business_name;
            private String cover;

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public String getModular() {
                return modular;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public List<String> getLabel_names() {
                return label_names;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public String getBusiness_name() {
                return business_name;
            }

            public String getCover() {
                return cover;
            }

            /**
             * Reads in the order writeToParcel writes: int id, then Strings and the two String
             * lists. Parcel reads are positional, so reordering either side shifts later values,
             * for example handing modular's text to min_date.
             */
            protected ListBean(Parcel in) {
                id = in.readInt();
                min_date = in.readString();
                modular = in.readString();
                goods_name = in.readString();
                // createStringArrayList returns a new ArrayList, or null when a null list was
                // written, so a null label_names survives the round trip.
                label_names = in.createStringArrayList();
                coupon_tag = in.createStringArrayList();
                coupon_price = in.readString();
                price = in.readString();
                business_name = in.readString();
                cover = in.readString();
            }

            /**
             * Mirrors the constructor's read order; flags is not consulted, since every field is
             * an int, a String or a String list.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(min_date);
                dest.writeString(modular);
                dest.writeString(goods_name);
                dest.writeStringList(label_names);
                dest.writeStringList(coupon_tag);
                dest.writeString(coupon_price);
                dest.writeString(price);
                dest.writeString(business_name);
                dest.writeString(cover);
            }

            @Override
            public int describeContents() {
                // Returns 0 since no field holds a file descriptor.
                return 0;
            }

            /**
             * The platform looks up this static field by name to rebuild entries; createFromParcel
             * delegates to the protected constructor, and newArray only allocates an array of
             * nulls.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };
        }
    }
}
