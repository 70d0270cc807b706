// Stand-in for com.mobile.auth.gatewayauth.PhoneNumberAuthHelper (Aliyun one-key login SDK). There is
// no carrier network here: checkEnvAvailable and getLoginToken answer, on the main thread, through
// the listener's onTokenFailed with code 600008 (environment unavailable). No token is ever issued.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;

    private TokenResultListener listener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public PnsReporter getReporter() {
        return new PnsReporter();
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void checkEnvAvailable(int type) {
        reportUnavailable();
    }

    public void expandAuthPageCheckedScope(boolean expand) {
    }

    public void getLoginToken(Context context, int timeout) {
        reportUnavailable();
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    private void reportUnavailable() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onTokenFailed("{\"code\":\"600008\",\"msg\":\"移动网络未开启\"}");
                }
            }
        });
    }
}
