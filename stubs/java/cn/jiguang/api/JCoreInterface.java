// Stand-in for cn.jiguang.api.JCoreInterface (JCore, under JPush): does nothing.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    public static void setWakeEnable(Context context, boolean enable) {
    }
}
