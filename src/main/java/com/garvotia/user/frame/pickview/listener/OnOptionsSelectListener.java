package com.garvotia.user.frame.pickview.listener;

import android.view.View;

/**
 * 条件选择器点"确定"后回调三级各自选中的下标（没有的级为 0），v 为确定按钮
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
