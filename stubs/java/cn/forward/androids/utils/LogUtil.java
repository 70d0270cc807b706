// Stand-in for cn.forward.androids.utils.LogUtil: debug log.
package cn.forward.androids.utils;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("LogUtil", msg);
    }
}
