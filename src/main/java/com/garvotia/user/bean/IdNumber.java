/*
 * Carries an int code, a msg string and a nested DataBean of identity text fields, all read only
 * through getters. No field is assigned in this class, so any value left unset reads as 0 for code
 * and null for every object field.
 */
package com.garvotia.user.bean;

public class IdNumber {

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

    /**
     * All seven fields are Strings, so a birth date or ID value arrives as text and needs parsing
     * before any date or numeric use.
     */
    public static class DataBean {

        private String name;
        private String birthDate;
        private String nationality;
        private String IDNumber;
        private String adress;
        private String gender;
        private String front_image;

        public String getName() {
            return name;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public String getNationality() {
            return nationality;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public String getAdress() {
            return adress;
        }

        public String getGender() {
            return gender;
        }

        public String getFront_image() {
            return front_image;
        }
    }
}
