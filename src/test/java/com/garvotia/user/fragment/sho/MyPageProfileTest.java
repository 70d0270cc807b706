/*
 * Exercises the 我的 page and the profile screens against stubbed backend answers. The first test
 * goes from the page into GeRenActivity, edits the nickname, feeds a photo through the picture
 * picker and saves. It then checks that the page shows the new name after resuming. The second
 * covers an unverified account's rows and replacing the phone number in ReplaceActivity, while the
 * public static helpers tap list rows, count requests on a path and answer the picker.
 */
package com.garvotia.user.fragment.sho;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.SmsLoginTest;
import com.garvotia.user.activity.geren.GeRenActivity;
import com.garvotia.user.activity.geren.ReplaceActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The My page, editing the profile with a new avatar, and changing the phone number. */
public class MyPageProfileTest extends AppTest {

    /**
     * Lays the list out at 1000 by 3000 pixels so rows get view holders, then taps the row at
     * position. A row beyond that height has no holder, and the call fails.
     */
    public static void clickRow(Activity screen, int id, int position) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** How many requests the backend has received on the path. */
    public static long count(StubBackend backend, String path) {
        // Counts every recorded request on the path, whatever its fields.
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    /** Hands the screen's open picture picker the photo as the user's choice. */
    public static void pick(Activity screen, File photo) {
        ShadowActivity.IntentForResult picker;
        // Pops started-for-result intents until one targets PictureSelectorActivity, dropping any
        // earlier ones. If the queue runs out first, picker is null and the loop throws.
        do {
            picker = shadowOf(screen).getNextStartedActivityForResult();
        } while (!picker.intent.getComponent().getClassName().equals(PictureSelectorActivity.class.getName()));
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers RESULT_OK with a one-item LocalMedia list under EXTRA_RESULT_SELECTION, and
        // that item carries only the photo's path.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
    }

    @Test
    public void editsTheProfileWithANewAvatarAndTheMyPageShowsIt() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'老王','head_img':'','signature_content':''}}");
        serve("/api/system/getSetting", "{'code':200,'data':{'list':[{'id':1,'type':1,'name':'实名认证'},{'id':16,'type':1,'name':'优惠券'}]}}");
        serve("/api/attestation/getIdNumber", "{'code':200,'data':{'name':'王五','sex':1,'birthday':'1990-01-02','id_number':'110101199001020011'}}");
        serve("/api/system/uploadImg", "{'code':200,'data':{'image':'http://img/a.png'}}");
        serve("/api/user/UpdateUserInfo", "{'code':200,'msg':'ok'}");
        // Built with a controller so the page can later be paused and resumed to reload userInfo.
        ActivityController<TestActivity> home = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity main = home.get();
        SmsLoginTest.tab(main, "我的");
        request("/api/system/getSetting");
        String texts = texts(main);
        assertTrue(texts.contains("老王") && texts.contains("查看或编辑个人资料"));
        assertTrue(texts.contains("实名认证") && texts.contains("优惠券"));

        main.findViewById(R.id.ll_bianji).performClick();
        Activity profile = follow(main);
        assertTrue(profile instanceof GeRenActivity);
        request("/api/attestation/getIdNumber");
        texts = texts(profile);
        // sex 1 is shown as 男. The real name comes from getIdNumber and the nickname from
        // userInfo.
        assertTrue(texts, texts.contains("老王") && texts.contains("王五") && texts.contains("男"));

        // Row 0 of rv_geren opens an AlertDialog whose view is the nickname EditText.
        clickRow(profile, R.id.rv_geren, 0);
        AlertDialog edit = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(edit).getView()).setText("雪王");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Storage permission is granted before the avatar tap, and the dialog that tap opens is
        // confirmed with its positive button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        profile.findViewById(R.id.rl_toxiang).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        File photo = data.newFile("me.jpg");
        // Writes two bytes so the picked file exists and has content to upload.
        Files.write(photo.toPath(), new byte[]{1, 2});
        pick(profile, photo);
        // The image URL from the upload answer is what the save request must later send as
        // head_img.
        request("/api/system/uploadImg");

        // Saving sends the edited nickname, the uploaded avatar URL and the token. It then toasts
        // 成功, finishes, and stores the nickname in shared preferences.
        profile.findViewById(R.id.tv_baocun).performClick();
        StubBackend.Request saved = request("/api/user/UpdateUserInfo");
        assertEquals("雪王", saved.fields.get("nickname"));
        assertEquals("http://img/a.png", saved.fields.get("head_img"));
        assertEquals("t1", saved.fields.get("token"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        assertTrue(profile.isFinishing());
        assertEquals("雪王", SharedPreferencesHelper.get(profile, "nickname", ""));

        // The next userInfo answer carries the new name, and pausing and resuming the home screen
        // must reload it and show it.
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'雪王','head_img':'http://img/a.png','signature_content':'冲'}}");
        home.pause().resume();
        waitUntil(() -> texts(main).contains("雪王"));
    }

    @Test
    public void unverifiedRowsAskForVerificationAndThePhoneIsReplaced() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "phone", "13800000000");
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'老王'}}");
        // An empty getIdNumber answer leaves the account unverified, so tapping row 2 only toasts
        // a request to verify.
        serve("/api/attestation/getIdNumber", "{'code':200,'data':{}}");
        serve("/api/user/getSms", "{'code':200,'msg':'已发送'}");
        serve("/api/user/updatePhone", "{'code':200,'msg':'ok'}");
        Activity profile = start(GeRenActivity.class, null);
        request("/api/attestation/getIdNumber");
        clickRow(profile, R.id.rv_geren, 2);
        assertEquals("需要实名认证，请先实名认证", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(profile).contains("13800000000"));

        // Row 6 opens ReplaceActivity.
        clickRow(profile, R.id.rv_geren, 6);
        Activity replace = follow(profile);
        assertTrue(replace instanceof ReplaceActivity);
        ((TextView) replace.findViewById(R.id.et_shojihao)).setText("13911112222");
        // tv_huiqu asks for an SMS code for the typed number. tv_denglu refuses an empty code with
        // a toast; with 112233 it sends updatePhone and stores the new phone.
        replace.findViewById(R.id.tv_huiqu).performClick();
        assertEquals("13911112222", request("/api/user/getSms").fields.get("phone"));
        replace.findViewById(R.id.tv_denglu).performClick();
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((TextView) replace.findViewById(R.id.et_yezhengma)).setText("112233");
        replace.findViewById(R.id.tv_denglu).performClick();
        StubBackend.Request sent = request("/api/user/updatePhone");
        assertEquals("112233", sent.fields.get("sms_code"));
        assertEquals("t1", sent.fields.get("token"));
        assertEquals("已更换", ShadowToast.getTextOfLatestToast());
        assertEquals("13911112222", SharedPreferencesHelper.get(replace, "phone", ""));
    }
}
