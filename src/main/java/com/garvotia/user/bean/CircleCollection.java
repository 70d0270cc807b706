/*
 * Holds only an int code, exposed through a getter and 0 unless filled.
 */
package com.garvotia.user.bean;

public class CircleCollection {

    private int code;

    public int getCode() {
        return code;
    }
}
