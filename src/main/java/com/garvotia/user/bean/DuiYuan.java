/*
 * Holds a person record as a mutable, Serializable value, built by one of three constructors that
 * each fill a different subset of fields and leave the rest at Java defaults (0, false or null).
 * Only the eight-argument constructor taking current_level derives target_level; afterwards every
 * field, including both levels, changes only through its own setter, so the two levels can drift
 * apart.
 */
package com.garvotia.user.bean;

import java.io.Serializable;

public class DuiYuan implements Serializable {
    private int id;
    private String user_tips;

    private String name;
    private int sex;
    private String id_number;
    private String image;
    private String phone;
    private String sex_name;
    private boolean istrue;
    private int is_adult;
    private int current_level;
    private int target_level;
    private String money;

    /**
     * birth is filled only by the constructor that takes it and by setBirth; image, sex_name,
     * money and user_tips have no constructor parameter and stay null until set.
     */
    private String birth;

    public String getUser_tips() {
        return user_tips;
    }

    public void setUser_tips(String user_tips) {
        this.user_tips = user_tips;
    }

    public String getBirth() {
        return birth;
    }

    public void setBirth(String birth) {
        this.birth = birth;
    }

    /**
     * Leaves sex, is_adult, both levels and birth at 0 or null.
     */
    public DuiYuan(int id, String name, String id_number, String phone, boolean istrue) {
        this.id = id;
        this.name = name;
        this.id_number = id_number;
        this.phone = phone;
        this.istrue = istrue;
    }

    public DuiYuan(int id, String name, String id_number, String phone ,boolean istrue, int is_adult, int current_level, int sex) {
        this.sex = sex;
        this.id = id;
        this.name = name;
        this.id_number = id_number;
        this.phone = phone;
        this.istrue = istrue;
        this.is_adult = is_adult;
        this.current_level = current_level;
        // target_level is one above the level passed in, e.g. current_level 3 gives 4; for
        // Integer.MAX_VALUE the sum overflows to Integer.MIN_VALUE. The other constructors leave
        // target_level at 0.
        this.target_level = current_level+1;

    }

    /**
     * Takes sex before id_number, unlike the other constructors, and sets neither level.
     */
    public DuiYuan(int id, String name, int sex, String id_number, String phone, boolean istrue, String birth, int is_adult) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.id_number = id_number;
        this.phone = phone;
        this.istrue = istrue;
        this.birth = birth;
        this.is_adult = is_adult;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getId_number() {
        return id_number;
    }

    public void setId_number(String id_number) {
        this.id_number = id_number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSex_name() {
        return sex_name;
    }

    public void setSex_name(String sex_name) {
        this.sex_name = sex_name;
    }

    public boolean isIstrue() {
        return istrue;
    }

    public void setIstrue(boolean istrue) {
        this.istrue = istrue;
    }

    public int getIs_adult() {
        return is_adult;
    }

    public void setIs_adult(int is_adult) {
        this.is_adult = is_adult;
    }

    public int getCurrent_level() {
        return current_level;
    }

    public int getTarget_level() {
        return target_level;
    }

    public void setTarget_level(int target_level) {
        this.target_level = target_level;
    }

    /**
     * Changes only current_level; target_level keeps its old value, so callers that want the two
     * linked must also call setTarget_level.
     */
    public void setCurrent_level(int current_level) {
        this.current_level = current_level;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
