// Stand-in for com.mobile.auth.gatewayauth.TokenResultListener (Aliyun one-key login SDK).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
