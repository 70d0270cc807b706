/*
 * Lazily created single instance that forwards a push alias to JPush, numbering each call with its
 * own sequence.
 */
package com.garvotia.user.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 设置极光推送别名（登录后以手机号作为别名）
 */
public class TagAliasOperatorHelper {

    private static TagAliasOperatorHelper mInstance;
    /**
     * 每次设置别名的请求序号
     */
    private int sequence = 1;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void setAlias(Context context, String alias) {
        // Post-increment means the first call sends sequence 1 and the next sends 2. The
        // application context is passed so no activity is held.
        JPushInterface.setAlias(context.getApplicationContext(), sequence++, alias);
    }
}
