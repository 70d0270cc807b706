/*
 * Holds only an integer code; there is no message or data.
 */
package com.garvotia.user.bean;

public class FollowUsers {

    private int code;

    public int getCode() {
        return code;
    }
}
