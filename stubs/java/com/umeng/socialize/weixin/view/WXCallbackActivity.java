// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng share): WeChat share
// callbacks are not rebuilt, so the activity only closes itself.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
