/*
 * Wraps a public content object whose data list holds untyped Object elements, which callers must
 * check and cast.
 */
package com.garvotia.user.bean;

import java.util.List;

public class TeamerRankInfo {

    public ContentBean content;

    public static class ContentBean {
        public List<Object> data;
    }
}
