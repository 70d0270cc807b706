/*
 * The three tests cover real-name verification. In the ID-card test the server reads the uploaded
 * photo and fills in the identity fields, and the SMS code then completes the submit. In the
 * permit test the photos are uploaded with PUT requests to a storage endpoint taken from the STS
 * token response. In the third test a refused verification shows its reason and can be applied for
 * again. Small helpers create a photo file and fill the screens' text-input and date dialogs.
 */
package com.garvotia.user.activity.realname;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification from the My page. */
public class RealNameTest extends AppTest {

    /**
     * Creates a new file from data and writes three bytes so the picked photo is not empty; the
     * content itself plays no part.
     */
    private File photo() throws Exception {
        File photo = data.newFile();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return photo;
    }

    /**
     * Opens the code row's input dialog, types the code and taps send, which is the same pattern
     * as enter with the row fixed.
     */
    private static void enterCode(Activity screen, String code) {
        screen.findViewById(R.id.rl_code).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_msg)).setText(code);
        input.findViewById(R.id.tv_input_send).performClick();
    }

    @Test
    public void verifiesWithAnIdCardPhotoRecognisedByTheServer() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "phone", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // authentication_status 0 makes the settings row open the method-selection screen; with
        // status 3 in the last test the same row opens the status screen instead.
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'老王','authentication_status':0}}");
        serve("/api/system/getSetting", "{'code':200,'data':{'list':[{'id':1,'type':1,'name':'实名认证'},{'id':3,'type':1,'name':'意见反馈'}]}}");
        // The submit later echoes these recognised fields; this gender value is sent as sex "1"
        // and front_image is passed on unchanged.
        serve("/api/attestation/idNumber", "{'code':200,'data':{'name':'王五','birthDate':'1990-01-02','IDNumber':'110101199001020011',"
                + "'nationality':'汉','adress':'北京','gender':'男','front_image':'http://img/f.png'}}");
        serve("/api/user/getSms", "{'code':200}");
        serve("/api/attestation/idNumberSubmit", "{'code':200,'data':{'account':''}}");
        TestActivity main = start(TestActivity.class, null);
        SmsLoginTest.tab(main, "我的");
        request("/api/system/getSetting");
        // Row 0 is the first entry of the getSetting list.
        MyPageProfileTest.clickRow(main, R.id.recycler_setting, 0);
        Activity select = follow(main);
        assertTrue(select instanceof RealNameSelectActivity);
        select.findViewById(R.id.rl_id_card).performClick();
        Activity idCard = follow(select);

        // Submit checks run in order: agreement first, then the ID photo, then the SMS code.
        idCard.findViewById(R.id.tv_submit).performClick();
        assertEquals("请勾选并同意《实名认证协议》", ShadowToast.getTextOfLatestToast());
        idCard.findViewById(R.id.cb_agreement).performClick();
        idCard.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());

        idCard.findViewById(R.id.iv_frontal_view).performClick();
        // pick hands the file to the screen as the chosen image, and the screen then posts it to
        // idNumber along with the token.
        MyPageProfileTest.pick(idCard, photo());
        assertEquals("t1", request("/api/attestation/idNumber").fields.get("token"));
        String texts = texts(idCard);
        assertTrue(texts, texts.contains("王五") && texts.contains("110101199001020011") && texts.contains("北京"));
        idCard.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        idCard.findViewById(R.id.tv_get_code).performClick();
        // The SMS request uses the phone number saved in preferences.
        assertEquals("13800000000", request("/api/user/getSms").fields.get("phone"));
        enterCode(idCard, "246810");
        idCard.findViewById(R.id.tv_submit).performClick();
        StubBackend.Request sent = request("/api/attestation/idNumberSubmit");
        assertEquals("246810", sent.fields.get("sms_code"));
        assertEquals("1", sent.fields.get("sex"));
        assertEquals("110101199001020011", sent.fields.get("id_number"));
        assertEquals("http://img/f.png", sent.fields.get("front_image"));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
        // A successful submit sets result code 200 and finishes the screen.
        assertEquals(200, shadowOf(idCard).getResultCode());
        assertTrue(idCard.isFinishing());
    }

    /**
     * Opens the date row's dialog and confirms its default date, then idles the main looper so the
     * work queued by the confirmation runs before the next step.
     */
    private static void confirmDate(Activity screen, int row) {
        screen.findViewById(row).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills any row whose click opens the shared text-input dialog.
     */
    private static void enter(Activity screen, int row, String text) {
        screen.findViewById(row).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_input_msg)).setText(text);
        input.findViewById(R.id.tv_input_send).performClick();
    }

    @Test
    public void verifiesWithAPermitWhosePhotosGoToObjectStorage() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "phone", "13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The endpoint is the stub backend itself, so the storage uploads reach it as PUT
        // requests, which the loop below counts, and the image addresses begin with backend.url().
        serve("/api/sts/getToken", "{'code':200,'data':{'accessKeyId':'k','accessKeySecret':'s','securityToken':'st',"
                + "'endpoint':'" + backend.url() + "','bucketName':'snow'}}");
        serve("/api/attestation/otherAuthentication", "{'code':200}");
        Activity select = start(RealNameSelectActivity.class, null);
        select.findViewById(R.id.rl_hong_kong).performClick();
        Activity permit = follow(select);
        // The permit screen requests the STS token as soon as it opens.
        assertEquals("t1", request("/api/sts/getToken").fields.get("token"));

        permit.findViewById(R.id.cb_agreement).performClick();
        permit.findViewById(R.id.tv_submit).performClick();
        // With the agreement ticked but no photos, the front photo is the first thing demanded.
        assertEquals("请上传正面照", ShadowToast.getTextOfLatestToast());
        for (int side : new int[]{R.id.iv_frontal_view, R.id.iv_backside_photo}) {
            // The PUT count taken before each pick lets the wait tell that side's upload apart
            // from the previous one.
            long puts = backend.requests().stream().filter(r -> r.method.equals("PUT")).count();
            permit.findViewById(side).performClick();
            MyPageProfileTest.pick(permit, photo());
            waitUntil(() -> backend.requests().stream().filter(r -> r.method.equals("PUT")).count() > puts);
            // the upload's callback closes the progress dialog, then hands the address to the screen
            waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            // Runs the queued main-thread work that passes the uploaded address to the screen.
            shadowOf(Looper.getMainLooper()).idle();
        }
        permit.findViewById(R.id.tv_submit).performClick();
        // Once both photos are in, the name is the next required field.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        enter(permit, R.id.rl_name, "陈大文");
        enter(permit, R.id.rl_id_card, "H1234567");
        // Choosing this radio button is what makes the submit send sex "2".
        permit.findViewById(R.id.rb_woman).performClick();
        // Both dates keep the picker's default, which depends on the day the test runs, so only
        // the effective_date format is asserted.
        confirmDate(permit, R.id.rl_birthday);
        confirmDate(permit, R.id.rl_effective_date);
        enter(permit, R.id.rl_code, "135790");
        permit.findViewById(R.id.tv_submit).performClick();

        StubBackend.Request sent = request("/api/attestation/otherAuthentication");
        assertEquals("陈大文", sent.fields.get("name"));
        assertEquals("2", sent.fields.get("sex"));
        assertEquals("135790", sent.fields.get("sms_code"));
        assertTrue(sent.fields.get("front_image").startsWith(backend.url()));
        assertTrue(sent.fields.get("back_image").startsWith(backend.url()));
        assertTrue(sent.fields.get("effective_date").matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf(permit).getResultCode());
    }

    @Test
    public void aRefusedVerificationShowsTheReasonAndCanBeAppliedForAgain() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Status 3 with refuse_content opens the status screen, which must show the reason and not
        // the pending-review text.
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'老王','authentication_status':3,'authentication_type':3,'refuse_content':'照片模糊'}}");
        serve("/api/system/getSetting", "{'code':200,'data':{'list':[{'id':1,'type':1,'name':'实名认证'},{'id':3,'type':1,'name':'意见反馈'}]}}");
        TestActivity main = start(TestActivity.class, null);
        SmsLoginTest.tab(main, "我的");
        request("/api/system/getSetting");
        MyPageProfileTest.clickRow(main, R.id.recycler_setting, 0);
        Activity status = follow(main);
        assertTrue(status instanceof RealNameActivity);
        String texts = texts(status);
        assertTrue(texts, texts.contains("照片模糊") && !texts.contains("审核中"));

        status.findViewById(R.id.tv_reapply).performClick();
        Activity select = follow(status);
        assertTrue(select instanceof RealNameSelectActivity);
        select.findViewById(R.id.rl_passport).performClick();
        // The select screen started from reapply passes isReapply true to the passport screen it
        // opens.
        assertTrue(shadowOf(select).getNextStartedActivity().getBooleanExtra("isReapply", false));
    }
}
