/*
 * A single mutable row type with five constructors, each filling a different subset of fields and
 * leaving the rest null or 0, so callers must read only the fields their constructor set.
 */
package com.garvotia.user.bean;

import java.io.File;
import java.io.Serializable;

/**
 * 请求参数（key/value，上传时带 file），也用作列表行：展示名 zhanshi、类型 type、长度 changdu、提示 tishi。
 */
public class Rong implements Serializable {

    private String key;
    private String value;
    /**
     * File is Serializable, so it travels with the object when Rong is serialized; only the path
     * is stored, not the file bytes.
     */
    private File file;
    private String zhanshi;
    private String type;
    private int changdu;
    private String tishi;
    private String ecode_img;
    private String project_name;

    public Rong(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public Rong(String key, String value, File file) {
        this.key = key;
        this.value = value;
        this.file = file;
    }

    public Rong(String key, String value, String zhanshi) {
        this.key = key;
        this.value = value;
        this.zhanshi = zhanshi;
    }

    //个人信息行：type 为 text/riqi/tiao，changdu 为最大输入长度（0 不限）
    public Rong(String key, String value, String zhanshi, String type, int changdu, String tishi) {
        // Chains through the three-argument constructor, so key, value and zhanshi are set the
        // same way; this form leaves ecode_img and project_name null.
        this(key, value, zhanshi);
        this.type = type;
        this.changdu = changdu;
        this.tishi = tishi;
    }

    //取票人行：type 为答题识别码
    public Rong(String key, String value, String zhanshi, String type, String ecode_img, String project_name) {
        // The fifth argument's type picks the overload: an int chooses the changdu form, a String
        // or null chooses this one, which leaves changdu 0 and tishi null.
        this(key, value, zhanshi);
        this.type = type;
        this.ecode_img = ecode_img;
        this.project_name = project_name;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getZhanshi() {
        return zhanshi;
    }

    public String getType() {
        return type;
    }

    public int getChangdu() {
        return changdu;
    }

    public String getTishi() {
        return tishi;
    }

    public String getEcode_img() {
        return ecode_img;
    }

    public String getProject_name() {
        return project_name;
    }
}
