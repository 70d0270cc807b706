/*
 * Covers login by SMS code. The path runs from the My tab's header through LoginSelectActivity to
 * the code screen. Along it come the phone and code checks, the agreement box or consent dialog,
 * and storing the token in preferences and Config.TOKEN. After login, the My tab requests userInfo
 * with that token and shows the nickname and signature. A logged-out tap on the message tab opens
 * login instead of its fragment. tab and find are helpers that other tests reuse to switch the
 * main screen's tabs.
 */
package com.garvotia.user.activity.denglu;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login from the My page, and the login gate of the main screen's tabs. */
public class SmsLoginTest extends AppTest {

    /** Clicks the main screen's tab with the given title. */
    public static void tab(Activity main, String title) {
        // The title is searched inside navigationBar, and the click goes to its parent view, not
        // to the text itself.
        View tab = find(main.findViewById(R.id.navigationBar), title);
        ((View) tab.getParent()).performClick();
        // Idling lets the tab switch finish before the caller looks up the new tab's views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the argument, or null.
     * With no match, tab throws a NullPointerException at getParent.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logsInWithPhoneAndCodeAndTheMyPageShowsTheUser() throws Exception {
        serve("/api/user/getSms", "{'code':200,'msg':'ok'}");
        serve("/api/user/phoneSmsLogin", "{'code':200,'data':{'token':'t9','nickname':'小雪','phone':'13800000000'}}");
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'小雪','signature_content':'爱滑雪'}}");
        TestActivity main = start(TestActivity.class, null);
        tab(main, "我的");
        // While logged out, ll_bianji opens the login picker.
        main.findViewById(R.id.ll_bianji).performClick();
        Activity select = follow(main);
        assertTrue(select instanceof LoginSelectActivity);
        select.findViewById(R.id.tv_sms_login).performClick();
        Activity login = follow(select);

        TextView phone = login.findViewById(R.id.et_shojihao);
        TextView code = login.findViewById(R.id.et_yezhengma);
        // A seven-digit number is rejected with 请输入正确的手机号 ("enter a valid phone number").
        phone.setText("1380000");
        login.findViewById(R.id.tv_huiqu).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("13800000000");
        login.findViewById(R.id.tv_huiqu).performClick();
        assertEquals("13800000000", request("/api/user/getSms").fields.get("phone"));
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());

        // A five-digit code is rejected; the six-digit one below is accepted.
        code.setText("12345");
        login.findViewById(R.id.tv_denglu).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        code.setText("123456");
        // With the box ticked, submit goes straight to phoneSmsLogin.
        login.findViewById(R.id.cb_tongyi).performClick();
        login.findViewById(R.id.tv_denglu).performClick();
        assertEquals("123456", request("/api/user/phoneSmsLogin").fields.get("sms_code"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("t9", SharedPreferencesHelper.get(login, "token", ""));
        // The token is written to both preferences and the static Config.TOKEN.
        assertEquals("t9", Config.TOKEN);

        // The main screen follows. Its My tab sends the token to userInfo and shows the nickname
        // in tv_mingzi and signature_content in tv_shojihao.
        Activity again = follow(login);
        tab(again, "我的");
        assertEquals("t9", request("/api/user/userInfo").fields.get("token"));
        assertEquals("小雪", ((TextView) again.findViewById(R.id.tv_mingzi)).getText().toString());
        assertEquals("爱滑雪", ((TextView) again.findViewById(R.id.tv_shojihao)).getText().toString());
    }

    @Test
    public void messageTabSendsALoggedOutUserToLogin() throws Exception {
        TestActivity main = start(TestActivity.class, null);
        // Logged out, the message tab opens the login picker, and ParentMessageFragment is not
        // added.
        tab(main, "消息");
        assertTrue(follow(main) instanceof LoginSelectActivity);
        assertTrue(main.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f.getClass().getSimpleName().equals("ParentMessageFragment")));
    }

    @Test
    public void withoutTheAgreementTickedTheConsentDialogSendsTheLoginAndAWrongCodeIsShown() throws Exception {
        serve("/api/user/phoneSmsLogin", "{'code':400,'msg':'验证码错误'}");
        Activity login = start(DengLuActivity.class, null);
        ((TextView) login.findViewById(R.id.et_shojihao)).setText("13800000000");
        ((TextView) login.findViewById(R.id.et_yezhengma)).setText("000000");
        // With the box unticked a consent dialog appears. Its tv_agreement button both agrees and
        // sends the login request.
        login.findViewById(R.id.tv_denglu).performClick();
        Dialog consent = ShadowDialog.getLatestDialog();
        consent.findViewById(R.id.tv_agreement).performClick();
        assertEquals("000000", request("/api/user/phoneSmsLogin").fields.get("sms_code"));
        // The 400 answer is toasted, no token is stored and the screen stays open.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", SharedPreferencesHelper.get(login, "token", ""));
        assertTrue(!login.isFinishing());
    }
}
