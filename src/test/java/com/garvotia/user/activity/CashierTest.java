/*
 * Drives the cashier screen against stubbed server replies and checks what it requests and shows.
 * Most tests go through open, which stubs the order, pay-way, coupon and banner replies before the
 * screen starts, because the screen asks for them while it is created. The payment endpoint is
 * stubbed just before the click that calls it. The pay button takes a different path depending on
 * the amount and the way: a WeChat order, a zero-amount settlement that leads to the result page
 * and the order list, or the instalment page, whose result button queries the server.
 */
package com.garvotia.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.activity.pay.PayJfqActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cashier lists the server's payment ways, applies the channel coupon, pays, and shows the result. */
public class CashierTest extends AppTest {

    /**
     * Uses two ways, WeChat first and marked with a tip, then Alipay, so the WeChat coupon has a
     * row to show on.
     */
    private ZhiFuActivity open(String payMoney) throws Exception {
        return open(payMoney, "{'id':1,'title':'微信支付','tips':'推荐'},{'id':2,'title':'支付宝'}");
    }

    /**
     * The ways string is spliced into the list array as it stands, so it must be JSON objects
     * separated by commas, without brackets. Returns only after the order, pay-way and coupon
     * requests have been seen, so callers start from a fully loaded cashier.
     */
    private ZhiFuActivity open(String payMoney, String ways) throws Exception {
        // A token is stored first so the screen runs as a signed-in user.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // An expireTime of 900 is seconds, which the countdown shows as 15 minutes.
        serve("/api/order/info", "{'code':200,'data':{'info':{'id':'7','status':1,'goods_name':'单板半日票','pay_money':'"
                + payMoney + "','expireTime':'900'}}}");
        serve("/api/order/getPayModes", "{'code':200,'data':{'list':[" + ways + "]}}");
        serve("/api/payCoupon/getPayCouponList", "{'code':200,'data':{'wx':{'coupon_name':'立减','coupon_money':'10','id':5}}}");
        serve("/api/system/getBanner", "{'code':200,'data':[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiFuActivity.class);
        intent.putExtra("order_id", "7");
        intent.putExtra("year", "2026");
        ZhiFuActivity cashier = start(ZhiFuActivity.class, intent);
        // The year extra is passed on to the order request, and the order id to the pay-way
        // request.
        assertEquals("2026", request("/api/order/info").fields.get("year"));
        assertEquals("7", request("/api/order/getPayModes").fields.get("order_id"));
        // Waits for the coupon request too, so the coupon is in place before any test reads the
        // list.
        request("/api/payCoupon/getPayCouponList");
        return cashier;
    }

    @Test
    public void showsPaymentWaysWithTheCouponAndAsksWeChatToPay() throws Exception {
        ZhiFuActivity cashier = open("190.00");
        // The list is measured and laid out by hand so its rows are bound and their texts can be
        // read.
        RecyclerView ways = cashier.findViewById(R.id.rv_zhifu);
        ways.measure(0, 0);
        ways.layout(0, 0, 1000, 2000);
        String texts = texts(cashier);
        // The price shown is pay_money minus the WeChat coupon, 190.00 - 10 = 180.00, followed by
        // the original 190.00. The coupon shows beside WeChat as -¥10.
        assertTrue(texts, texts.contains("单板半日票\n¥ 180.00\n190.00") && texts.contains("微信支付\n-¥10\n推荐\n支付宝"));
        // 900 seconds start the countdown at 15 min 00 s. By the time the texts are read it may
        // have ticked to 14 minutes and some seconds, so both forms match.
        assertTrue(texts, texts.matches("(?s).*剩余支付时间\n(15\n分\n00|14\n分\n[0-5]\\d)\n秒.*"));

        // With no WeChat app installed, the click only warns to pick another channel. A second
        // click right after it hits the repeated-click guard instead.
        cashier.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("未检测微信，请选择其他支付渠道支付", ShadowToast.getTextOfLatestToast());
        cashier.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("请勿重复点击", ShadowToast.getTextOfLatestToast());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package under WeChat's package name makes the app count as present.
        shadowOf(cashier.getPackageManager()).installPackage(weChat);
        serve("/api/pay/wxOrder", "{'code':200,'data':{'appid':'wx1','prepayid':'p1','timestamp':'1'}}");
        // Sleeps past the repeated-click guard so the next click is taken.
        Thread.sleep(2000);
        cashier.findViewById(R.id.tv_zhifu).performClick();
        // The WeChat order carries coupon id 5 from the coupon reply, along with order id 7.
        assertEquals("5", request("/api/pay/wxOrder").fields.get("pay_coupon_id"));
        assertEquals("7", backend.last("/api/pay/wxOrder").fields.get("order_id"));
        // The stand-in never reports paid: the order stays at the cashier.
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void aFreeOrderIsSettledAndShowsTheSuccessPage() throws Exception {
        // A pay_money of 0.00 makes the pay button settle the order through pay0 rather than
        // through a pay channel.
        ZhiFuActivity cashier = open("0.00");
        serve("/api/pay/pay0", "{'code':200,'msg':''}");
        serve("/api/order/paySuccess", "{'code':200,'data':{'status':2,'goods_name':'单板半日票','ordersn':'SN7',"
                + "'pay_money':'0.00','tips':''}}");
        cashier.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("7", request("/api/pay/pay0").fields.get("order_id"));
        // Settling finishes the cashier and starts two screens: the payment result page, and the
        // order list opened with ind 1.
        assertTrue(cashier.isFinishing());
        Activity done = follow(cashier);
        Intent list = shadowOf(cashier).getNextStartedActivity();
        assertEquals(ZhuDingDanActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("ind", 0));
        assertTrue(done instanceof PaymentTransferActivity);
        // The result page loads its content with the order id, then shows the success text, the
        // amount 0.00, the goods name and the order number SN7.
        assertEquals("7", request("/api/order/paySuccess").fields.get("order_id"));
        String texts = texts(done);
        assertTrue(texts, texts.contains("恭喜您，支付成功\n0.00\n单板半日票") && texts.contains("SN7"));
    }

    /** The pay ways and the WeChat coupon can come before the order's price (here its reply fails): the coupon is still shown. */
    @Test
    public void theWeChatCouponShowsWhenItComesBeforeThePrice() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/order/getPayModes", "{'code':200,'data':{'list':[{'id':1,'title':'微信支付'}]}}");
        serve("/api/payCoupon/getPayCouponList", "{'code':200,'data':{'wx':{'coupon_name':'立减','coupon_money':'10','id':5}}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhiFuActivity.class);
        intent.putExtra("order_id", "7");
        ZhiFuActivity cashier = start(ZhiFuActivity.class, intent);
        // The order request is still made and awaited even though it gets no stubbed reply.
        request("/api/order/info");
        request("/api/payCoupon/getPayCouponList");
        RecyclerView ways = cashier.findViewById(R.id.rv_zhifu);
        ways.measure(0, 0);
        ways.layout(0, 0, 1000, 2000);
        String texts = texts(cashier);
        assertTrue(texts, texts.contains("微信支付\n-¥10"));
        // The failed order reply leaves the screen open.
        assertFalse(cashier.isFinishing());
    }

    /** The instalment way opens the lender's page; asking for the result of an unpaid order shows the server's message. */
    @Test
    public void instalmentOpensTheLendersPageAndReportsAnUnpaidOrder() throws Exception {
        // A single way with id 9 is the instalment way, so the pay button uses it.
        ZhiFuActivity cashier = open("190.00", "{'id':9,'title':'分期支付'}");
        serve("/api/pay/installmentPay", "{'code':200,'data':{'appPayRequest':'http://localhost/jfq'}}");
        cashier.findViewById(R.id.tv_zhifu).performClick();
        // The instalment request is sent with platform set to app, and the lender page loads the
        // appPayRequest URL from the reply.
        assertEquals("app", request("/api/pay/installmentPay").fields.get("platform"));
        Activity lender = follow(cashier);
        assertTrue(lender instanceof PayJfqActivity);
        assertEquals("http://localhost/jfq", shadowOf((android.webkit.WebView) lender.findViewById(R.id.webView)).getLastLoadedUrl());

        // A code of 0 means not paid: its msg is shown as a toast and the lender page stays open.
        serve("/api/pay/installmentQuery", "{'code':0,'msg':'订单未支付'}");
        lender.findViewById(R.id.payResultTv).performClick();
        assertEquals("7", request("/api/pay/installmentQuery").fields.get("order_id"));
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(lender.isFinishing());
    }
}
