/*
 * Holds only an int code, read through a getter and 0 until filled.
 */
package com.garvotia.user.bean;

public class CircleLikes {

    private int code;

    public int getCode() {
        return code;
    }
}
