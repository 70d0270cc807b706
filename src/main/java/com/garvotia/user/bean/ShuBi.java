/*
 * Packs seven strings, all fixed by the constructor, into one object whose toString yields their
 * JSON form.
 */
package com.garvotia.user.bean;

import com.google.gson.Gson;

/**
 * 数币支付唤起钱包时带的参数，toString 给出 JSON 串（调用方再做 URL 编码）。
 */
public class ShuBi {

    private String appId;
    private String reserve;
    private String bizType;
    private String cdtrPtyId;
    private String mrchntNo;
    private String encryptKey;
    private String encryptInfo;

    public ShuBi(String appId, String reserve, String bizType, String cdtrPtyId, String mrchntNo, String encryptKey, String encryptInfo) {
        this.appId = appId;
        this.reserve = reserve;
        this.bizType = bizType;
        this.cdtrPtyId = cdtrPtyId;
        this.mrchntNo = mrchntNo;
        this.encryptKey = encryptKey;
        this.encryptInfo = encryptInfo;
    }

    @Override
    public String toString() {
        // A new Gson writes the private fields by reflection, so each JSON key is the Java field
        // name as spelled. A field passed as null is left out, because default Gson skips nulls.
        return new Gson().toJson(this);
    }
}
