// Stand-in for cn.jpush.android.api.JPushInterface (JPush): push is not rebuilt, so these do nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }
}
