/*
 * Only carries the SelectMode enum, which says whether a choice allows one option or many.
 */
package com.garvotia.user.adapter;

/**
 * 筛选弹窗（MyPopWindow.PopShaixuanDuo）的选择方式。外面只用到这个枚举。
 */
public class EasyAdapter {

    public enum SelectMode {
        /**
         * 单选
         */
        SINGLE_SELECT,
        /**
         * 多选
         */
        MULTI_SELECT
    }
}
