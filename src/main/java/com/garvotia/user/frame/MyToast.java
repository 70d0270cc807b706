/*
 * Static helpers that show centered toasts through ToastUtils, using the app's toast layout.
 */
package com.garvotia.user.frame;

import android.view.Gravity;

import com.hjq.toast.ToastUtils;
import com.garvotia.user.R;

public class MyToast {
    public static void shoCuoWuToast() {
        showToast("网络异常，请稍后再试");
    }

    public static void shoGengXinToast() {
    }

    /**
     * A null message is dropped. The layout and centering are set again on every call, and one
     * exact message is never shown.
     */
    public static void showToast(String msg) {
        if (msg == null) {
            return;
        }
        if (msg != null) {
            ToastUtils.setView(R.layout.toast);
            ToastUtils.setGravity(Gravity.CENTER);
            if (!msg.equals("用户唯一标识错误")) {
                ToastUtils.show(msg);
            }
        }
    }

}
