// Stand-in for com.hjq.toast.ToastUtils: a real Toast on the main thread, in the layout given to
// setView (its text goes into the root TextView or the view with id android:id/message) and at the
// gravity given to setGravity. The app never initialises it, so it takes the application context
// from the running process.
package com.hjq.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static int sLayoutId;
    private static int sGravity;
    private static Toast sToast;

    public static void setView(int layoutId) {
        sLayoutId = layoutId;
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void show(final CharSequence text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    showNow(text);
                }
            });
        }
    }

    private static void showNow(CharSequence text) {
        Context context = application();
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        if (sLayoutId != 0) {
            View view = LayoutInflater.from(context).inflate(sLayoutId, null);
            TextView textView = view instanceof TextView ? (TextView) view : (TextView) view.findViewById(android.R.id.message);
            if (textView != null) {
                textView.setText(text);
                sToast.setView(view);
            }
        }
        if (sGravity != 0) {
            sToast.setGravity(sGravity, 0, 0);
        }
        sToast.show();
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
