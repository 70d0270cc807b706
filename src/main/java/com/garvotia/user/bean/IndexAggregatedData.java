/*
 * Models a response whose DataBean groups a tab list with three lists of the same ListBean type.
 * The envelope and TabListBean are getter-only holders. ListBean also implements Android's
 * Parcelable: writeToParcel flattens an entry into a Parcel, and CREATOR rebuilds it through the
 * protected Parcel constructor, which must read fields in exactly the order they were written.
 */
package com.garvotia.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

public class IndexAggregatedData {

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

        /**
         * ListBean declares only the Parcel constructor, so Java supplies no no-argument
         * constructor for it.
         */
        public static class ListBean implements Parcelable {

            private String modular;
            private int id;
            private String min_date;
            private int zone_type;
            private String cover;
            private String goods_name;
            private String pay_num;
            private String address;
            private String coupon_price;
            private String price;
            private List<String> label_names;
            private List<String> coupon_tag;

            public String getModular() {
                return modular;
            }

            public int getId() {
                return id;
            }

            public String getMin_date() {
                return min_date;
            }

            public int getZone_type() {
                return zone_type;
            }

            public String getCover() {
                return cover;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getPay_num() {
                return pay_num;
            }

            public String getAddress() {
                return address;
            }

            public String getCoupon_price() {
                return coupon_price;
            }

            public String getPrice() {
                return price;
            }

            public List<String> getLabel_names() {
                return label_names;
            }

            public List<String> getCoupon_tag() {
                return coupon_tag;
            }

            /**
             * Reads fields in the same sequence writeToParcel writes them: modular, id, min_date
             * and zone_type, then the six strings from cover to price, then the two string lists.
             * Parcel data carries no field names, so swapping cover and goods_name here but not in
             * writeToParcel would silently put each value in the other field. A new field must be
             * added at the same position in both methods.
             */
            protected ListBean(Parcel in) {
                modular = in.readString();
                id = in.readInt();
                min_date = in.readString();
                zone_type = in.readInt();
                cover = in.readString();
                goods_name = in.readString();
                pay_num = in.readString();
                address = in.readString();
                coupon_price = in.readString();
                price = in.readString();
                // createStringArrayList returns null when the writer stored a null list, so
                // label_names and coupon_tag can be null after unparcelling, just as before.
                label_names = in.createStringArrayList();
                coupon_tag = in.createStringArrayList();
            }

            /**
             * flags is ignored and every field is written unconditionally; writeString and
             * writeStringList both accept null values.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(modular);
                dest.writeInt(id);
                dest.writeString(min_date);
                dest.writeInt(zone_type);
                dest.writeString(cover);
                dest.writeString(goods_name);
                dest.writeString(pay_num);
                dest.writeString(address);
                dest.writeString(coupon_price);
                dest.writeString(price);
                dest.writeStringList(label_names);
                dest.writeStringList(coupon_tag);
            }

            /**
             * Returns 0 because no field is a file descriptor, which is the only content this
             * bitmask reports.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * CREATOR is the public static field Parcelable requires for unparcelling ListBean.
             * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
             * array of nulls of the requested size.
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
