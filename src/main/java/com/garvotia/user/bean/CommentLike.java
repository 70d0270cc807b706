/*
 * Carries only an integer code, read through its getter.
 */
package com.garvotia.user.bean;

public class CommentLike {

    private int code;

    public int getCode() {
        return code;
    }
}
