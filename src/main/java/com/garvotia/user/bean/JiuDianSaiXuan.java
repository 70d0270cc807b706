/*
 * Holds one selectable option with five values fixed at construction (id, title, leixing, and
 * optionally key and value), a mutable selection flag, and several price and payment texts set
 * afterwards. Callers toggle the flag through setIsxuan and fill the remaining texts through their
 * setters.
 */
package com.garvotia.user.bean;

/**
 * 筛选项/支付方式项：列表里的一个可选条目，isxuan 记选中状态，leixing 区分所属的筛选组。
 */
public class JiuDianSaiXuan {

    private int id;
    private String title;
    private boolean isxuan;
    private int leixing;
    /**
     * key and value are set only by the six-argument constructor; objects made with the
     * four-argument constructor keep both null.
     */
    private String key;
    private String value;
    /**
     * The fields from here down have no constructor argument and stay null until their setters are
     * called.
     */
    private String str;
    private String photo;
    private String wx_pay_message;
    private String china_bank_content;
    /**
     * coupon_price is a string, so any amount arithmetic needs a parse first.
     */
    private String coupon_price;

    public JiuDianSaiXuan(int id, String title, boolean isxuan, int leixing) {
        this.id = id;
        this.title = title;
        this.isxuan = isxuan;
        this.leixing = leixing;
    }

    public JiuDianSaiXuan(int id, String title, boolean isxuan, int leixing, String key, String value) {
        // Delegates to the four-argument constructor so the shared fields are assigned in one
        // place before key and value are set.
        this(id, title, isxuan, leixing);
        this.key = key;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isIsxuan() {
        return isxuan;
    }

    public void setIsxuan(boolean isxuan) {
        this.isxuan = isxuan;
    }

    public int getLeixing() {
        return leixing;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getWx_pay_message() {
        return wx_pay_message;
    }

    public void setWx_pay_message(String wx_pay_message) {
        this.wx_pay_message = wx_pay_message;
    }

    public String getChina_bank_content() {
        return china_bank_content;
    }

    public void setChina_bank_content(String china_bank_content) {
        this.china_bank_content = china_bank_content;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }
}
