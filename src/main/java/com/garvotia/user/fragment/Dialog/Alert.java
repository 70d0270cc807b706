/*
 * Builds a progress-only dialog with a transparent, untitled window through the chain builder,
 * setCancelable, show, and hides it with dissmiss. builder must run first, since setCancelable and
 * show do nothing while no dialog exists.
 */
package com.garvotia.user.fragment.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框：new Alert(ctx).builder(Alert.Type.PROGRESS).setCancelable(false).show()，用 dissmiss() 关闭。
 */
public class Alert {

    public enum Type {
        PROGRESS
    }

    private final Context mContext;
    private Dialog mDialog;

    public Alert(Context context) {
        mContext = context;
    }

    public Alert builder(Type type) {
        //同一个 Alert 只保留一个对话框
        dissmiss();
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(new ProgressBar(mContext));
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the spinner visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return this;
    }

    public Alert setCancelable(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCancelable(cancel);
        }
        return this;
    }

    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    public void dissmiss() {
        // The isShowing check makes repeated calls harmless. The dialog object is kept, so show
        // can display it again.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
