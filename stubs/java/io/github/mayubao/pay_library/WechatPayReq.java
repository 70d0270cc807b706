// Stand-in for io.github.mayubao.pay_library.WechatPayReq (WeChat pay helper): the builder the app
// fills and the listener PayAPI answers. Nothing is sent, so the order fields are not kept.
package io.github.mayubao.pay_library;

import android.app.Activity;

public class WechatPayReq {
    OnWechatPayListener listener;

    public void setOnWechatPayListener(OnWechatPayListener listener) {
        this.listener = listener;
    }

    public interface OnWechatPayListener {
        void onPaySuccess(int errCode);

        void onPayFailure(int errCode);
    }

    public static class Builder {
        public Builder with(Activity activity) {
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setPartnerId(String partnerId) {
            return this;
        }

        public Builder setPrepayId(String prepayId) {
            return this;
        }

        public Builder setPackageValue(String packageValue) {
            return this;
        }

        public Builder setNonceStr(String nonceStr) {
            return this;
        }

        public Builder setTimeStamp(String timeStamp) {
            return this;
        }

        public Builder setSign(String sign) {
            return this;
        }

        public WechatPayReq create() {
            return new WechatPayReq();
        }
    }
}
