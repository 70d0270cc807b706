/*
 * Drives the WeChat pay callback end to end: it saves the order in preferences and the backend's
 * paySuccess answer, then hands a successful response to WXPayEntryActivity through
 * WXAPIFactory.testResp. It checks that the entry screen closes and starts the transfer screen and
 * the order list, that the saved order id was sent, that the amount and goods name are shown, and
 * that the saved id is gone.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Intent;

import com.garvotia.user.AppTest;
import com.garvotia.user.activity.PaymentTransferActivity;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** When WeChat reports paid, the app opens the paid orders and the success page of the stored order. */
public class WeChatPaidTest extends AppTest {

    @Test
    public void aPaidWeChatResultOpensPaidOrdersAndTheSuccessPage() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "order_id", "7");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "order_type", "");
        serve("/api/order/paySuccess", "{'code':200,'data':{'status':2,'goods_name':'单板半日票','ordersn':'SN7','pay_money':'180.00','tips':''}}");
        BaseResp paid = new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        };
        // errCode 0 marks the response as a success.
        paid.errCode = 0;
        // Set before the activity is started, so the response is already in place when the entry
        // activity is created.
        WXAPIFactory.testResp = paid;
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, new Intent());
        assertTrue(entry.isFinishing());
        Activity done = follow(entry);
        assertTrue(done instanceof PaymentTransferActivity);
        assertEquals("7", request("/api/order/paySuccess").fields.get("order_id"));
        assertTrue(texts(done).contains("恭喜您，支付成功\n180.00\n单板半日票"));
        // Robolectric's getNextStartedActivity returns started intents one at a time and removes
        // each, so this is the order list started by the same entry activity.
        Intent list = shadowOf(entry).getNextStartedActivity();
        assertEquals(ZhuDingDanActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("ind", 0));
        // Handling the payment removes the stored order id, so the default "" comes back.
        assertEquals("", SharedPreferencesHelper.get(entry, "order_id", ""));
    }
}
