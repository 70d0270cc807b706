// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig (Aliyun one-key login SDK): the auth page
// texts BaseUIConfig sets. The page is never shown here, so they are not kept.
package com.mobile.auth.gatewayauth;

public class AuthUIConfig {

    public static class Builder {
        public Builder setNavText(String navText) {
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            return this;
        }

        public Builder setSwitchAccText(String switchAccText) {
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig();
        }
    }
}
