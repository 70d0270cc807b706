/*
 * Opens the coupon wallet from the first settings row of the My tab, then checks its coupon list,
 * code redemption and rules page. The list is requested with two different status values. The
 * exchange dialog sends the typed code and toasts the server's msg. A successful redemption
 * reloads page 1 of status 1. The class runs on a screen 1200dp tall.
 */
package com.garvotia.user.activity.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.SmsLoginTest;
import com.garvotia.user.fragment.sho.MyPageProfileTest;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coupon wallet from the My page: coupons by state, redeeming a code, the rules. */
@Config(qualifiers = "h1200dp")
public class CouponWalletTest extends AppTest {

    /**
     * Clicks tv_exchange and types the code into the dialog's view, which must be an EditText. It
     * then presses the positive button and idles the main looper, so the resulting toast or
     * request has run before the caller asserts.
     */
    private static void redeem(Activity wallet, String code) {
        wallet.findViewById(R.id.tv_exchange).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsCouponsRedeemsACodeAndOpensTheRules() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'老王'}}");
        // Setting id 16 sits at row 0, the row clicked below to open the wallet.
        serve("/api/system/getSetting", "{'code':200,'data':{'list':[{'id':16,'type':1,'name':'优惠券'},{'id':4,'type':1,'name':'关于我们'}]}}");
        serve("/api/coupon/userCouponList", "{'code':200,'data':{'total':{'current_page':1,'max_page':1},'list':["
                + "{'coupon_name':'满100减20','coupon_money':'20','desc':'仅限雪票','label':['雪票']},"
                + "{'coupon_name':'新人券','coupon_money':'5','desc':'通用','label':[]}]}}");
        serve("/api/coupon/getCouponByExchangeCode", "{'code':400,'msg':'兑换码无效'}");
        TestActivity main = start(TestActivity.class, null);
        SmsLoginTest.tab(main, "我的");
        request("/api/system/getSetting");
        MyPageProfileTest.clickRow(main, R.id.recycler_setting, 0);
        Activity wallet = follow(main);
        assertTrue(wallet instanceof UserCouponActivity);
        request("/api/coupon/userCouponList");
        // The test waits until list requests with two distinct status values have been seen, so
        // both lists are loaded before the text is read.
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/coupon/userCouponList"))
                .map(r -> r.fields.get("status")).distinct().count() == 2);
        String texts = texts(wallet);
        // coupon_money "20" is expected to be shown as "¥20".
        assertTrue(texts, texts.contains("满100减20") && texts.contains("¥20") && texts.contains("新人券"));
        // Splitting with limit -1 keeps trailing empties, so parts minus one counts the 兑换
        // ("redeem") labels on their own lines. For example, "a\n兑换\nb" gives 2 parts, which is
        // one label.
        assertEquals(1, texts.split("\n兑换\n", -1).length - 1);

        // An empty code is answered with the toast 请输入兑换码 ("enter a code").
        redeem(wallet, "");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // The code reaches the server as exchange_code, and the 400 answer's msg is toasted.
        redeem(wallet, "BAD1");
        assertEquals("BAD1", request("/api/coupon/getCouponByExchangeCode").fields.get("exchange_code"));
        assertEquals("兑换码无效", ShadowToast.getTextOfLatestToast());
        serve("/api/coupon/getCouponByExchangeCode", "{'code':200,'msg':'ok'}");
        // The list requests are counted first, so the wait below detects the single reload that
        // the successful redemption triggers.
        long lists = MyPageProfileTest.count(backend, "/api/coupon/userCouponList");
        redeem(wallet, "GOOD2");
        waitUntil(() -> MyPageProfileTest.count(backend, "/api/coupon/userCouponList") == lists + 1);
        StubBackend.Request reload = request("/api/coupon/userCouponList");
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());
        // The reload asks for status 1, page 1.
        assertEquals("1", reload.fields.get("status"));
        assertEquals("1", reload.fields.get("page"));

        // Clicking the first coupon row opens its rules page, titled with that coupon's name.
        MyPageProfileTest.clickRow(wallet, R.id.recycler_coupon, 0);
        Activity rules = follow(wallet);
        assertTrue(rules instanceof UserCouponIntroActivity);
        assertEquals("满100减20", ((TextView) rules.findViewById(R.id.tv_coupon_title)).getText().toString());
    }
}
