/*
 * Models a response envelope as nested Serializable types: the outer object carries an int code, a
 * msg string and one DataBean, and DataBean holds the details of a single project record. Neither
 * class declares a constructor, so each has Java's default no-argument one and starts with zeros
 * and nulls; values arrive only through setters. Times and money amounts are kept as strings and
 * are never parsed or compared here, so any format passes through unchanged.
 */
package com.garvotia.user.bean;

import java.io.Serializable;
import java.util.List;

public class MatchProjectInfo implements Serializable {

    /**
     * code and msg are stored exactly as set; this class does not interpret any code value.
     */
    private int code;
    private String msg;
    /**
     * Null until setData is called; callers reading nested fields must handle a missing data
     * object.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so a DataBean can be created and serialized without an outer MatchProjectInfo
     * instance.
     */
    public static class DataBean implements Serializable {

        private int id;
        /**
         * match_activity_id is an int separate from id; this class never links or checks the two.
         */
        private int match_activity_id;
        private String project_title;
        private int sex;
        /**
         * The four time fields are plain strings, so ordering between enroll and project times is
         * not enforced; for example an end time earlier than its start time is stored as is.
         */
        private String enroll_start_time;
        private String enroll_end_time;
        private String project_start_time;
        private String project_end_time;
        /**
         * team_num_type is an int stored alongside the three team counts; nothing here chooses
         * between const_team_num and the min/max pair based on it.
         */
        private int team_num_type;
        /**
         * Amounts are strings, so arithmetic on them needs parsing by the caller, which then must
         * handle null or non-numeric text.
         */
        private String each_deposit;
        private String each_cost;
        private int is_deposit;
        private String deposit_money;
        /**
         * No relation is kept between the three counts, e.g. min_team_num 5 with max_team_num 3 is
         * accepted.
         */
        private int const_team_num;
        private int min_team_num;
        private int max_team_num;
        private String match_title;
        private String address;
        /**
         * sex_name and match_type_name are independent strings; setting sex or match_type does not
         * update them.
         */
        private String sex_name;
        private int match_type;
        private String match_type_name;
        /**
         * Null until setAge_arr; setter and getter share the same list reference.
         */
        private List<String> age_arr;

        /**
         * The four message and content strings are declared between accessors; Java field scope
         * spans the whole class body, so getters placed above a field's declaration still compile
         * and read it.
         */
        private String wx_pay_message;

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

        private String china_bank_content;

        public String getNumber_pay_message() {
            return number_pay_message;
        }

        public void setNumber_pay_message(String number_pay_message) {
            this.number_pay_message = number_pay_message;
        }

        private String number_pay_message;

        public String getNumber_currency_content() {
            return number_currency_content;
        }

        public void setNumber_currency_content(String number_currency_content) {
            this.number_currency_content = number_currency_content;
        }

        private String number_currency_content;

        public List<String> getAge_arr() {
            return age_arr;
        }

        public void setAge_arr(List<String> age_arr) {
            this.age_arr = age_arr;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMatch_activity_id() {
            return match_activity_id;
        }

        public void setMatch_activity_id(int match_activity_id) {
            this.match_activity_id = match_activity_id;
        }

        public String getProject_title() {
            return project_title;
        }

        public void setProject_title(String project_title) {
            this.project_title = project_title;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getEnroll_start_time() {
            return enroll_start_time;
        }

        public void setEnroll_start_time(String enroll_start_time) {
            this.enroll_start_time = enroll_start_time;
        }

        public String getEnroll_end_time() {
            return enroll_end_time;
        }

        public void setEnroll_end_time(String enroll_end_time) {
            this.enroll_end_time = enroll_end_time;
        }

        public String getProject_start_time() {
            return project_start_time;
        }

        public void setProject_start_time(String project_start_time) {
            this.project_start_time = project_start_time;
        }

        public String getProject_end_time() {
            return project_end_time;
        }

        public void setProject_end_time(String project_end_time) {
            this.project_end_time = project_end_time;
        }

        public int getTeam_num_type() {
            return team_num_type;
        }

        public void setTeam_num_type(int team_num_type) {
            this.team_num_type = team_num_type;
        }

        public String getEach_deposit() {
            return each_deposit;
        }

        public void setEach_deposit(String each_deposit) {
            this.each_deposit = each_deposit;
        }

        public String getEach_cost() {
            return each_cost;
        }

        public void setEach_cost(String each_cost) {
            this.each_cost = each_cost;
        }

        /**
         * is_deposit is an int kept next to deposit_money; neither is checked against the other
         * when set.
         */
        public int getIs_deposit() {
            return is_deposit;
        }

        public void setIs_deposit(int is_deposit) {
            this.is_deposit = is_deposit;
        }

        public String getDeposit_money() {
            return deposit_money;
        }

        public void setDeposit_money(String deposit_money) {
            this.deposit_money = deposit_money;
        }

        public int getConst_team_num() {
            return const_team_num;
        }

        public void setConst_team_num(int const_team_num) {
            this.const_team_num = const_team_num;
        }

        public int getMin_team_num() {
            return min_team_num;
        }

        public void setMin_team_num(int min_team_num) {
            this.min_team_num = min_team_num;
        }

        public int getMax_team_num() {
            return max_team_num;
        }

        public void setMax_team_num(int max_team_num) {
            this.max_team_num = max_team_num;
        }

        public String getMatch_title() {
            return match_title;
        }

        public void setMatch_title(String match_title) {
            this.match_title = match_title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSex_name() {
            return sex_name;
        }

        public void setSex_name(String sex_name) {
            this.sex_name = sex_name;
        }

        public int getMatch_type() {
            return match_type;
        }

        public void setMatch_type(int match_type) {
            this.match_type = match_type;
        }

        public String getMatch_type_name() {
            return match_type_name;
        }

        public void setMatch_type_name(String match_type_name) {
            this.match_type_name = match_type_name;
        }

    }
}
