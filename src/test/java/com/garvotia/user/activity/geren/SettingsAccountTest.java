/*
 * Drives the settings screen started from ShiXiaoActivity, and the screens it opens, under
 * Robolectric while a stub backend returns canned JSON for each API path. Each test stores a token
 * through SharedPreferencesHelper, starts a screen, taps list rows by adapter position or views by
 * id, and follows each started activity. It then checks the request fields the backend recorded
 * and what the screens show, toast or store. The private helpers lay out a RecyclerView before
 * tapping a row, press the positive button of the newest alert dialog, and search a view tree for
 * an exact text.
 */
package com.garvotia.user.activity.geren;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.myter.login.OneKeyLoginActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, feedback, log out, account cancellation, withdrawing privacy consent. */
public class SettingsAccountTest extends AppTest {

    /**
     * Robolectric's application context, shared by every test here for preferences and the files
     * directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Measures the list and lays it out in a 1000 by 20000 box before asking for the holder,
     * because findViewHolderForAdapterPosition returns null for rows that have not been laid out,
     * and a null holder ends in a NullPointerException instead of a click.
     */
    private static void row(Activity screen, int id, int position) {
        RecyclerView rv = screen.findViewById(id);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 20000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Clicks the positive button of the most recent alert dialog, then runs every pending
     * main-looper task so that work posted from the button's handler finishes before the next
     * assertion.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * trying children in index order, or null when nothing in the tree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup skips
        // the loop and falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void settingsOpenAgreementsBusinessInfoPrivacySettingsAndClearTheCache() throws Exception {
        // The two config entries, one with type 1 and one with type 2, carry the e-mail and the
        // phone number that the business-info screen must later show.
        serve("/api/system/getCustomConfig", "{'code':200,'data':[{'key':'商务邮箱','value':'biz@example.com','type':'1'},{'key':'客服电话','value':'400100','type':'2'}]}");
        // A 2048-byte file in the files directory gives cache clearing something to delete; its
        // removal and the 0B size shown afterwards prove that clearing reached this directory.
        File cached = new File(app.getFilesDir(), "c.tmp");
        Files.write(cached.toPath(), new byte[2048]);
        Activity settings = start(ShiXiaoActivity.class, null);
        assertTrue(texts(settings).contains("商务合作"));

        // Row 2 opens the user agreement, which loads the user-type agreement page under
        // Config.BASEURL into its WebView.
        row(settings, R.id.rv_daifu, 2);
        Activity agreement = follow(settings);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Config.BASEURL + "appH5/agreement/index.html#/?type=user",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());

        row(settings, R.id.rv_daifu, 4);
        Activity about = follow(settings);
        // The business-info screen asks for the custom config with classify 1.
        assertEquals("1", request("/api/system/getCustomConfig").fields.get("classify"));
        String shown = texts(about);
        assertTrue(shown.contains("biz@example.com") && shown.contains("400100"));
        // CALL_PHONE is granted first, so tapping row 1 leads straight to the dialog that
        // confirm() presses.
        shadowOf(about.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        row(about, R.id.recyclerView, 1);
        confirm();
        // The dial intent carries the value of the type 2 config entry as a tel: URI.
        assertEquals("tel:400100", shadowOf(about).getNextStartedActivity().getData().toString());

        row(settings, R.id.rv_daifu, 8);
        Activity privacy = follow(settings);
        // The camera row sends the user to this app's details page in system settings, which the
        // test checks through the intent action.
        click(privacy, R.id.rl_camera);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(privacy).getNextStartedActivity().getAction());

        // Row 1 clears the cache only after the alert is confirmed.
        row(settings, R.id.rv_daifu, 1);
        confirm();
        assertFalse(cached.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        RecyclerView rows = settings.findViewById(R.id.rv_daifu);
        // Laying the list out again rebinds row 1, so its tv_context shows the size after
        // clearing, which is 0B.
        rows.layout(0, 0, 1000, 20000);
        assertEquals("0B", ((TextView) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_context)).getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndAPictureThenSendsBoth() throws Exception {
        // The stored token t1 is expected back in the proposal request.
        SharedPreferencesHelper.put(app, "token", "t1");
        serve("/api/system/officialData", "{'code':200,'data':{'contact_tel':'400200'}}");
        serve("/api/system/uploadImg", "{'code':200,'data':{'image':'http://img/f.jpg'}}");
        serve("/api/userProposal/add", "{'code':200}");
        Activity settings = start(ShiXiaoActivity.class, null);
        row(settings, R.id.rv_daifu, 7);
        Activity feedback = follow(settings);
        // The official-data call must have been made before its contact_tel can appear on the
        // feedback screen.
        request("/api/system/officialData");
        assertTrue(texts(feedback).contains("400200"));

        // The submit checks run in order: first the text, then the picture, each failure ending in
        // its own toast.
        click(feedback, R.id.tv_tijiao);
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.tv_jianyi)).setText("雪道太挤");
        click(feedback, R.id.tv_tijiao);
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // Storage permission is granted so that the add-picture tap starts the picker for a result
        // rather than asking for permission.
        shadowOf(feedback.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(feedback, R.id.iv_tianjia);
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // The picker result is built by hand: a single LocalMedia pointing at a fresh temp file,
        // returned under PictureConfig.EXTRA_RESULT_SELECTION with RESULT_OK.
        LocalMedia media = new LocalMedia();
        media.setPath(data.newFile("p.jpg").getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        // The image URL in the upload reply is what the proposal later sends in its image field.
        request("/api/system/uploadImg");

        click(feedback, R.id.tv_tijiao);
        Map<String, String> sent = request("/api/userProposal/add").fields;
        assertEquals("雪道太挤", sent.get("content"));
        assertEquals("http://img/f.jpg", sent.get("image"));
        assertEquals("t1", sent.get("token"));
        assertEquals("提交成功，感谢您的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logOutRemovesTheTokenAndTheMyPageShowsLoggedOut() throws Exception {
        SharedPreferencesHelper.put(app, "token", "t1");
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'雪友阿明'}}");
        // A controller is kept so that the main screen can be paused and resumed later to reload
        // the My page.
        ActivityController<TestActivity> main = Robolectric.buildActivity(TestActivity.class).setup();
        ((View) find(main.get().getWindow().getDecorView(), "我的").getParent()).performClick();
        waitUntil(() -> texts(main.get()).contains("雪友阿明"));

        click(main.get(), R.id.iv_shezhi);
        Activity settings = follow(main.get());
        click(settings, R.id.tv_tuichu);
        confirm();
        // Confirming the log-out stores an empty token.
        assertEquals("", SharedPreferencesHelper.get(app, "token", ""));
        assertTrue(settings.isFinishing());

        // After log-out the backend answers 401, so the refreshed My page must show the logged-out
        // text.
        serve("/api/user/userInfo", "{'code':401,'msg':'请先登录'}");
        // Pausing and then resuming makes the My page fetch the user info again.
        main.pause().resume();
        waitUntil(() -> texts(main.get()).contains("未登录"));
        assertEquals("", backend.last("/api/user/userInfo").fields.get("token"));

        // With no token stored, a fresh settings screen answers the log-out tap only with the
        // toast asking the user to log in.
        click(start(ShiXiaoActivity.class, null), R.id.tv_tuichu);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancellingTheAccountNeedsTheBoxShowsARefusalAndOnSuccessLogsOut() throws Exception {
        SharedPreferencesHelper.put(app, "token", "t1");
        serve("/api/system/getDocById", "{'code':200,'data':{'content':'<p>注销须知</p>'}}");
        // The first cancellation reply is code 201 with a refusal message, which the screen must
        // display.
        serve("/api/user/cancellation", "{'code':201,'msg':'有未完成订单'}");
        Activity settings = start(ShiXiaoActivity.class, null);
        row(settings, R.id.rv_daifu, 6);
        Activity cancel = follow(settings);
        // The cancellation notice is fetched as the document of type userLogout.
        assertEquals("userLogout", request("/api/system/getDocById").fields.get("type"));
        assertFalse(texts(cancel).contains("确定"));

        // Without the box ticked, the apply button only toasts.
        click(cancel, R.id.tv_apply);
        assertEquals("请仔细阅读并同意勾选《用户注销协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) cancel.findViewById(R.id.cb_item)).setChecked(true);
        click(cancel, R.id.tv_apply);
        assertEquals("t1", request("/api/user/cancellation").fields.get("token"));
        // A non-200 reply makes ll_fail visible and shows the backend's msg in it.
        assertEquals(View.VISIBLE, cancel.findViewById(R.id.ll_fail).getVisibility());
        assertTrue(texts(cancel).contains("有未完成订单"));

        serve("/api/user/cancellation", "{'code':200}");
        click(cancel, R.id.tv_apply);
        // Finishing happens after the async reply, hence the wait; success also clears the token
        // and starts OneKeyLoginActivity.
        waitUntil(cancel::isFinishing);
        assertEquals("", SharedPreferencesHelper.get(app, "token", ""));
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawingPrivacyConsentNeedsTheBoxThenForgetsTheLogin() throws Exception {
        // The token in preferences, the tishi flag and Config.TOKEN are all seeded, and all three
        // must be empty after the withdrawal.
        SharedPreferencesHelper.put(app, "token", "t1");
        SharedPreferencesHelper.put(app, "tishi", "1");
        Config.TOKEN = "t1";
        Activity settings = start(ShiXiaoActivity.class, null);
        row(settings, R.id.rv_daifu, 9);
        Activity withdraw = follow(settings);
        // Unticked, the submit only toasts, and the stored token stays t1.
        click(withdraw, R.id.tv_submit);
        assertEquals("请您勾选并阅读以上内容", ShadowToast.getTextOfLatestToast());
        assertEquals("t1", SharedPreferencesHelper.get(app, "token", ""));

        ((CheckBox) withdraw.findViewById(R.id.cb_item)).setChecked(true);
        // Ticked, one submit clears all three values and finishes the screen.
        click(withdraw, R.id.tv_submit);
        assertEquals("", SharedPreferencesHelper.get(app, "token", ""));
        assertEquals("", SharedPreferencesHelper.get(app, "tishi", ""));
        assertEquals("", Config.TOKEN);
        assertTrue(withdraw.isFinishing());
    }
}
