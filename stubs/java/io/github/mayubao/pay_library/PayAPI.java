// Stand-in for io.github.mayubao.pay_library.PayAPI (WeChat pay helper). No WeChat app is here: each
// request is answered, on the main thread, with onPayFailure(-2) (not paid).
package io.github.mayubao.pay_library;

import android.os.Handler;
import android.os.Looper;

public class PayAPI {
    private static final PayAPI INSTANCE = new PayAPI();

    public static PayAPI getInstance() {
        return INSTANCE;
    }

    public void sendPayRequest(final WechatPayReq req) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (req.listener != null) {
                    req.listener.onPayFailure(-2);
                }
            }
        });
    }
}
