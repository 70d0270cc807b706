// Stand-in for com.tencent.mm.sdk.openapi.WXAPIFactory (old WeChat SDK). No WeChat app is here, so
// handleIntent finds no result in any intent and calls nothing: a payment is never reported paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** Test-only: a test in this package may set one response; the next handleIntent hands it over once. */
    static BaseResp testResp;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                BaseResp resp = testResp;
                testResp = null;
                if (resp == null) {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }
}
