// Stand-in for com.mobile.auth.gatewayauth.PnsReporter (Aliyun one-key login SDK): logging switch only.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
