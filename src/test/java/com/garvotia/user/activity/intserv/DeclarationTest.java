/*
 * Tests the sports programme screens: IntservNewActivity's home list, ProjectDetailActivity's
 * notes, DeclarationActivity's dynamic form, the publicity list with voting, and declaration
 * records with resubmission. Every test starts logged in with token t1, serves canned JSON, and
 * follows started activities, checking the fields the backend recorded. Form fields come from
 * fieldList entries, and each value is sent under that entry's field_value key. File and image
 * fields upload through STS credentials whose endpoint is the stub backend, and the submit then
 * sends JSON holding each uploaded address.
 */
package com.garvotia.user.activity.intserv;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.sports.DeclarationActivity;
import com.garvotia.user.activity.intserv.sports.ProjectDetailActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.fileselet.AllFileActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Declaring for a sports programme and its records; publicity and voting. */
public class DeclarationTest extends AppTest {

    /**
     * Runs before each test, so every screen here sees token t1.
     */
    @Before
    public void logIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
    }

    /**
     * Runs pending main-looper work first, so that adapter updates posted by replies are applied,
     * then lays the list out in an exact 1000 by 20000 box and taps the given row.
     */
    public static void click(RecyclerView rv, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 20000);
        rv.findViewHolderForAdapterPosition(i).itemView.performClick();
    }

    /** Types the text into the input dialog on top and confirms it. */
    public static void type(String text) {
        // Only the newest dialog is used, so this must run right after the tap that opens the
        // input dialog.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input_msg)).setText(text);
        input.findViewById(R.id.tv_input_send).performClick();
    }

    @Test
    public void declaresForAProgrammeWithTheFieldsTyped() throws Exception {
        // Home row 0 has cid 2, which later becomes type_id for typeDetail and cid for fieldList.
        serve("/api/event/homePage", "{'code':200,'data':{'list':[{'id':2,'title':'赛事申报','content':'c','cid':2},{'id':12,'title':'申报纪录','content':'r','cid':0}]}}");
        serve("/api/event/typeDetail", "{'code':200,'data':{'content':'<p>说明</p>','file_list':[{'name':'表格.doc','url':'http://f/a.doc'},{'name':'须知.pdf','url':'http://f/b.pdf'}]}}");
        serve("/api/event/fieldList", "{'code':200,'data':{'list':[{'id':7,'field_name':'队名','field_value':'team','field_type':'text','is_must':1},"
                + "{'id':8,'field_name':'人数','field_value':'num','field_type':'number','is_must':0}]}}");
        serve("/api/event/application", "{'code':200,'msg':'ok'}");
        Activity home = start(IntservNewActivity.class, null);
        request("/api/event/homePage");
        RecyclerView rows = home.findViewById(R.id.recycler);
        assertTrue(texts(home).contains("申报纪录"));
        click(rows, 0);
        waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Activity project = follow(home);
        assertTrue(project instanceof ProjectDetailActivity);
        assertEquals("2", request("/api/event/typeDetail").fields.get("type_id"));
        assertTrue(texts(project).contains("须知.pdf"));

        // Agreeing opens the declaration form for the same programme.
        project.findViewById(R.id.tv_agree).performClick();
        Activity form = follow(project);
        assertTrue(form instanceof DeclarationActivity);
        assertEquals("2", request("/api/event/fieldList").fields.get("cid"));
        RecyclerView list = form.findViewById(R.id.recycler_declaration);
        // 队名 has is_must 1, so submitting with it empty toasts 请填写 followed by the field name; 人数
        // has is_must 0 and is never asked for.
        form.findViewById(R.id.tv_declaration_determine).performClick();
        assertEquals("请填写队名", ShadowToast.getTextOfLatestToast());

        click(list, 0);
        type("雪狼队");
        assertTrue(texts(form).contains("雪狼队"));
        // 2100 ms puts 100 ms of margin past the two-second window.
        Thread.sleep(2100); // the screen blocks a second submit within 2 s of real time
        form.findViewById(R.id.tv_declaration_determine).performClick();
        StubBackend.Request sent = request("/api/event/application");
        // The typed value is sent under the field_value team, together with type_id 2.
        assertEquals("雪狼队", sent.fields.get("team"));
        assertEquals("2", sent.fields.get("type_id"));
        assertEquals("申报成功，请查看申请记录", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void searchesThePublicityAndVotesForOne() throws Exception {
        serve("/api/event/homePage", "{'code':200,'data':{'list':[]}}");
        serve("/api/event/showList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'id':5,'project_name':'冰壶赛','type_name':'赛事','create_time':'2024-01-02'},"
                + "{'id':6,'project_name':'滑雪赛','type_name':'赛事','create_time':'2024-01-03'}]}}");
        serve("/api/event/showDetail", "{'code':200,'data':{'list':[{'field_name':'领队','value':'张三','field_type':'text'},{'field_name':'简介','value':'冬季赛','field_type':'textarea'}]}}");
        serve("/api/event/vote", "{'code':200}");
        Activity home = start(IntservNewActivity.class, null);
        // tv_banner opens the publicity list, whose first load sends an empty project_name.
        home.findViewById(R.id.tv_banner).performClick();
        Activity list = follow(home);
        assertEquals("", request("/api/event/showList").fields.get("project_name"));
        assertTrue(texts(list).contains("滑雪赛"));
        // Searching with an empty keyword only toasts.
        list.findViewById(R.id.tv_sosuo).performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        ((EditText) list.findViewById(R.id.edit_query)).setText("冰壶");
        list.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> "冰壶".equals(backend.last("/api/event/showList").fields.get("project_name")));

        // Row 1 is the entry with id 6, the one whose detail and vote are checked.
        click(list.findViewById(R.id.recycler_publicity), 1);
        Activity detail = follow(list);
        assertEquals("6", request("/api/event/showDetail").fields.get("id"));
        String shown = texts(detail);
        assertTrue(shown.contains("张三") && shown.contains("冬季赛"));
        detail.findViewById(R.id.tv_vote).performClick();
        assertEquals("6", request("/api/event/vote").fields.get("id"));
        assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopensARefusedDeclarationFromTheRecordsAndResubmitsIt() throws Exception {
        // Record 91 is a type 1 declaration with status 3 that is titled by other_name; record 92
        // is type 2 and shows its applicant name.
        serve("/api/event/declarationRecords", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'id':91,'type':1,'status':3,'type_name':'赛事申报','other_name':'冬季联赛','create_time':'2024-01-01'},"
                + "{'id':92,'type':2,'status':1,'type_name':'等级申请','name':'李雷','status_name':'通过','create_time':'2024-01-02'}]}}");
        // Status 3 with a proposal gives a refused record, whose reason the history screen shows;
        // is_old 1 is later passed on to fieldList.
        serve("/api/event/applicationDetail", "{'code':200,'data':{'info':{'event_type_id':2,'step_num':1,'is_old':1,'status':3,'status1':1,'status2':0,'status3':0,'proposal':'缺少队员名单'}}}");
        serve("/api/event/fieldList", "{'code':200,'data':{'list':[{'id':7,'field_name':'队名','field_value':'team','field_type':'text','is_must':1},"
                + "{'id':8,'field_name':'队照','field_value':'photo','field_type':'image','is_must':0},{'id':9,'field_name':'队徽','field_value':'logo','field_type':'image','is_must':0}]}}");
        // The saved answers hold team and a local photo path but no logo, so the resubmit must
        // upload the photo and leave the logo empty.
        File photo = new File(data.getRoot(), "p1.jpg");
        Files.write(photo.toPath(), new byte[]{1});
        serve("/api/event/applicationInfo", "{'code':200,'data':{'info':{'json_data':'{\\'team\\':\\'雪狼队\\',\\'photo\\':\\'" + photo + "\\'}'}}}");
        serve("/api/event/application", "{'code':200}");
        // The STS endpoint is the stub backend's own URL, so uploads land on the stub.
        serve("/api/sts/getToken", "{'code':200,'data':{'accessKeyId':'k','accessKeySecret':'s','securityToken':'t','bucketName':'bkt','endpoint':'" + backend.url() + "'}}");
        Activity records = start(DeclarationRecordsActivity.class, null);
        request("/api/event/declarationRecords");
        String shown = texts(records);
        assertTrue(shown.contains("冬季联赛") && shown.contains("申请人：李雷"));
        click(records.findViewById(R.id.recycler_history), 0);
        Activity history = follow(records);
        assertEquals("91", request("/api/event/applicationDetail").fields.get("id"));
        assertTrue(texts(history).contains("缺少队员名单"));
        history.findViewById(R.id.tv_failed_update).performClick();
        Activity form = follow(history);
        assertEquals("1", request("/api/event/fieldList").fields.get("is_old"));
        request("/api/event/applicationInfo");
        assertTrue(texts(form).contains("雪狼队"));
        request("/api/sts/getToken");
        // The click must return within one second, 1,000,000,000 ns, on the test thread; the
        // message is what a failure reports.
        long clicked = System.nanoTime();
        form.findViewById(R.id.tv_declaration_determine).performClick();
        assertTrue("submit blocks the main thread", System.nanoTime() - clicked < 1_000_000_000L);
        StubBackend.Request sent = request("/api/event/application");
        assertEquals("雪狼队", sent.fields.get("team"));
        // The photo field is JSON whose url starts with http and ends in p1.jpg, which is the
        // uploaded copy of the local file.
        assertTrue(sent.fields.get("photo"), sent.fields.get("photo").matches(".*\"url\":\"http[^,]*p1\\.jpg\".*"));
        assertTrue(sent.fields.get("logo"), sent.fields.get("logo").contains("\"url\":\"\""));
        // The resubmission carries the record id 91 and type_id 2 from event_type_id.
        assertEquals("91", sent.fields.get("id"));
        assertEquals("2", sent.fields.get("type_id"));
    }

    @Test
    public void attachesAPickedFileAndAPhotoThroughTheUploadAndSendsTheirAddresses() throws Exception {
        // Storage permissions are granted so that file and photo picking open their pickers
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        serve("/api/sts/getToken", "{'code':200,'data':{'accessKeyId':'k','accessKeySecret':'s','securityToken':'t','bucketName':'bkt','endpoint':'" + backend.url() + "'}}");
        serve("/api/event/fieldList", "{'code':200,'data':{'list':[{'id':7,'field_name':'报名表','field_value':'form','field_type':'file','is_must':1},"
                + "{'id':8,'field_name':'队照','field_value':'photo','field_type':'image','is_must':1,'is_more':1}]}}");
        serve("/api/event/application", "{'code':200}");
        // Two files go into Downloads; setting the .txt's modified time to 0 makes it the older of
        // the two and fixes their order in the file list.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        Files.write(new File(downloads, "报名表.pdf").toPath(), new byte[]{1});
        Files.write(new File(downloads, "说明.txt").toPath(), new byte[]{2});
        new File(downloads, "说明.txt").setLastModified(0);
        Activity form = start(DeclarationActivity.class, new Intent().putExtra("name", "赛事申报").putExtra("type_id", 2).putExtra("step_num", 1));
        request("/api/event/fieldList");
        RecyclerView fields = form.findViewById(R.id.recycler_declaration);

        // The loop picks position 1 and then position 0: the rejected .txt leaves the format
        // toast, and the .pdf is what gets uploaded.
        for (int pick = 1; pick >= 0; pick--) {
            click(fields, 0);
            // Peeking keeps the started intent in place for follow() and keeps it for
            // receiveResult below.
            Intent toFiles = shadowOf(form).peekNextStartedActivityForResult().intent;
            Activity files = follow(form);
            assertTrue(files instanceof AllFileActivity);
            click(files.findViewById(R.id.rv_file), pick);
            shadowOf(form).receiveResult(toFiles, shadowOf(files).getResultCode(), shadowOf(files).getResultIntent());
        }
        // The upload shows a dialog; waiting until it hides means the upload reply has been
        // handled.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntil(() -> !uploading.isShowing());
        assertEquals("选择文件仅支持word、excel、pdf、ppt格式", ShadowToast.getTextOfLatestToast());
        click(fields, 1);
        // PersonnelTest.picked builds the picker result for a photo under the temp folder.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, PersonnelTest.picked(data.getRoot()));
        Dialog uploadingPhoto = ShadowDialog.getLatestDialog();
        waitUntil(() -> !uploadingPhoto.isShowing());
        form.findViewById(R.id.tv_declaration_determine).performClick();
        StubBackend.Request sent = request("/api/event/application");
        // The file field's JSON ends with the .pdf address, and the photo field names p1.jpg.
        assertTrue(sent.fields.get("form").endsWith(".pdf\"}"));
        assertTrue(sent.fields.get("photo").contains("p1.jpg\""));
    }
}
