/*
 * Declares no members, so inherited WXCallbackActivity handles every WeChat callback.
 */
package com.garvotia.user.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
