/*
 * Holds a single int code, read-only and 0 until filled.
 */
package com.garvotia.user.bean;

public class CheckCode {

    private int code;

    public int getCode() {
        return code;
    }
}
