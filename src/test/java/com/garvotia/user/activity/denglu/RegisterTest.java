/*
 * Starts LoginActivity directly with "post" and "title" extras. Post "1" registers an account and
 * post "2" resets a password. Both fill the same four fields and press tv_denglu. Registration
 * needs the agreement box, requests its SMS code with type 2 and rejects mismatched passwords. It
 * then stores the returned token and opens the main screen. A failed reset toasts the server's msg
 * and stays open; a successful one finishes.
 */
package com.garvotia.user.activity.denglu;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LoginActivity, started as LogInFragment's account page would start it. */
public class RegisterTest extends AppTest {

    /**
     * The intent names LoginActivity explicitly and carries the two extras the screen reads.
     */
    private static Activity open(String post, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        intent.putExtra("post", post);
        intent.putExtra("title", title);
        return start(LoginActivity.class, intent);
    }

    /**
     * Sets the phone, the SMS code and both passwords, then presses submit. Each call is one
     * submit attempt.
     */
    private static void fill(Activity screen, String phone, String code, String password1, String password2) {
        ((TextView) screen.findViewById(R.id.et_shojihao)).setText(phone);
        ((TextView) screen.findViewById(R.id.et_yezhengma)).setText(code);
        ((TextView) screen.findViewById(R.id.et_mima1)).setText(password1);
        ((TextView) screen.findViewById(R.id.et_mima2)).setText(password2);
        screen.findViewById(R.id.tv_denglu).performClick();
    }

    @Test
    public void registersWithSmsCodeAndPasswordAndLogsIn() throws Exception {
        serve("/api/user/getSms", "{'code':200,'msg':'已发送'}");
        serve("/api/user/register", "{'code':200,'data':{'token':'r1','nickname':'新人','phone':'13900000000'}}");
        Activity screen = open("1", "注册账号");
        assertEquals("注册账号", ((TextView) screen.findViewById(R.id.tv_title1)).getText().toString());
        fill(screen, "13900000000", "654321", "abcdefgh", "abcdefgh");
        // The agreement box starts unticked, so the first submit stops at the consent toast.
        assertEquals("请勾选并同意《用户服务协议》《用户隐私协议》", ShadowToast.getTextOfLatestToast());

        // After the box is ticked, the phone is set again before tv_huiqu requests the code.
        screen.findViewById(R.id.cb_tongyi).performClick();
        ((TextView) screen.findViewById(R.id.et_shojihao)).setText("13900000000");
        screen.findViewById(R.id.tv_huiqu).performClick();
        StubBackend.Request sms = request("/api/user/getSms");
        assertEquals("13900000000", sms.fields.get("phone"));
        // Registration asks for its code with type "2".
        assertEquals("2", sms.fields.get("type"));
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());

        // A second password differing only in its last letter is rejected with 两次密码输入不一致
        // ("passwords do not match").
        fill(screen, "13900000000", "654321", "abcdefgh", "abcdefgx");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        fill(screen, "13900000000", "654321", "abcdefgh", "abcdefgh");
        StubBackend.Request sent = request("/api/user/register");
        assertEquals("654321", sent.fields.get("sms_code"));
        assertEquals("abcdefgh", sent.fields.get("password"));
        // The register response's token is stored under "token", and the main screen follows.
        assertEquals("r1", SharedPreferencesHelper.get(screen, "token", ""));
        assertTrue(follow(screen) instanceof TestActivity);
    }

    @Test
    public void resetsThePasswordOrShowsTheServersMessage() throws Exception {
        serve("/api/user/updatePassword", "{'code':400,'msg':'验证码已过期'}");
        Activity screen = open("2", "忘记密码");
        fill(screen, "13900000000", "111111", "pass1234", "pass1234");
        // On code 400 the msg is toasted and the screen stays open.
        assertEquals("111111", request("/api/user/updatePassword").fields.get("sms_code"));
        assertEquals("验证码已过期", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        serve("/api/user/updatePassword", "{'code':200,'msg':'ok'}");
        fill(screen, "13900000000", "222222", "pass1234", "pass1234");
        // Success is detected by waiting for the screen to finish; the 修改成功 ("changed") toast is
        // checked afterwards.
        waitUntil(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
