/*
 * Turns null and the literal text "null" into an empty string so they display as blank.
 */
package com.garvotia.user.utils;

/**
 * 小工具
 */
public class SunUtils {

    //空值（null 或 "null"）转为 ""，其余原样返回
    public static String isEmptySetValue(String value) {
        if (value == null || value.equals("null")) {
            return "";
        }
        return value;
    }
}
