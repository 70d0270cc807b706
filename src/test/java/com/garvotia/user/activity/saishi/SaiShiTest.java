/*
 * Walks the match entry flow against a stub backend: the match list, the detail with its projects,
 * the entry form, the saved-people picker, the confirmation page and the hand-off to payment. It
 * also covers a password-guarded project and a team entry with coach, leader, members and an
 * uploaded photo. Each step asserts the fields sent to the stub and the toasts or started
 * activities that follow. The static click helper is reused by MatchFilesTest, and pickPeople
 * wraps the picker round trip by feeding its result back into the form by hand.
 */
package com.garvotia.user.activity.saishi;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.luck.picture.lib.config.PictureConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a match, pick a project, fill the entry form from a saved person and submit. */
public class SaiShiTest extends AppTest {

    /**
     * Measures the list at exactly 1000 pixels wide and at most 3000 tall, then lays it out so the
     * adapter binds view holders. Without this layout, findViewHolderForAdapterPosition returns
     * null and the click throws a NullPointerException. A row lying past the 3000-pixel bound
     * would also have no bound holder.
     */
    public static void click(Activity screen, int list, int position) {
        RecyclerView rv = screen.findViewById(list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1000, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void registersForAMatchFromTheListToTheCashier() throws Exception {
        // Match 7 is the first row, and its id must reach the detail screen's navigation request.
        serve("/api/matchActivity/lists", "{'code':200,'data':{'list':[{'id':7,'match_title':'冬季越野赛','type_name':'赛事',"
                + "'match_type':1,'address':'崇礼'},{'id':8,'match_title':'滑雪公开赛','type_name':'赛事'}]}}");
        serve("/api/matchActivity/matchActivityNavigation", "{'code':200,'data':[{'id':1,'type':'base','navTitle':'赛事项目'}]}");
        serve("/api/matchActivity/info", "{'code':200,'data':{'match_type':1,'match_title':'冬季越野赛','official_tel':'','address':'崇礼'}}");
        // Project 31 has status 2 and no password, and tapping it opens the form. Project 32 has
        // status 4, and tapping it must only produce the full-project toast.
        serve("/api/matchProject/lists", "{'code':200,'data':{'list':[{'id':'31','title':'青年组','status':2,'is_password':0,"
                + "'is_show_verify':'0','each_cost':'50'},{'id':'32','title':'少年组','status':4,'is_show_verify':'0'}]}}");
        serve("/api/matchProject/info", "{'code':200,'data':{'match_title':'冬季越野赛','project_title':'青年组','deposit_money':'0',"
                + "'each_cost':'50','address':'崇礼','age_arr':[],'match_type':1,'match_type_name':'个人赛'}}");
        serve("/api/matchProject/field", "{'code':200,'data':[]}");
        // Person 9 has an id number and a phone, so picking it fills all three values the submit
        // checks. Person 10 has only a name and a sex.
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':9,'name':'张三','sex':1,'id_number':'110101200001011234',"
                + "'phone':'13800000000','birth':'2000'},{'id':10,'name':'李四','sex':2}]}}");
        serve("/api/order/matchSubmit", "{'code':200,'data':{'order_id':'88'}}");
        // A token is put into shared preferences before any screen starts, as every test in this
        // class does.
        SharedPreferencesHelper.put(org.robolectric.RuntimeEnvironment.getApplication(), "token", "t1");

        Activity saishi = start(SaiShiActivity.class, new Intent().putExtra("name", "赛事"));
        // A screen started with the name extra 赛事 must send is_train 2 in its list request.
        assertEquals("2", request("/api/matchActivity/lists").fields.get("is_train"));
        assertTrue(texts(saishi).contains("冬季越野赛"));
        click(saishi, R.id.rv_saishi, 0);

        Activity detail = follow(saishi);
        assertTrue(detail instanceof SunSaiShiDetailActivity);
        // The id 7 from the tapped row is passed to the detail screen, which sends it as
        // match_activity_id.
        assertEquals("7", request("/api/matchActivity/matchActivityNavigation").fields.get("match_activity_id"));
        request("/api/matchProject/lists");
        assertTrue(texts(detail).contains("青年组"));
        click(detail, R.id.rv_xiangmu, 1);
        // The full-project toast is polled for rather than asserted right after the click.
        waitUntil(() -> "该项目已报满".equals(ShadowToast.getTextOfLatestToast()));
        click(detail, R.id.rv_xiangmu, 0);
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);

        Activity form = follow(detail);
        assertEquals("31", request("/api/matchProject/info").fields.get("match_project_id"));
        request("/api/matchProject/field");
        // Submitting before any person is filled in is refused with the empty-name toast.
        form.findViewById(R.id.tv_baoming).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_yijian).performClick();
        // The picker intent is peeked before follow takes it, because receiveResult needs that
        // same intent to route the result back to the form.
        Intent pick = shadowOf(form).peekNextStartedActivity();
        Activity people = follow(form);
        request("/api/ticketPerson/lists");
        click(people, R.id.rv_fuyong, 0);
        people.findViewById(R.id.tv_queding).performClick();
        assertTrue(people.isFinishing());
        // The picker's result is not passed between activities on its own in this test, so its
        // result code and intent are handed to the form explicitly.
        shadowOf(form).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

        // The test waits 1.6 seconds of real time before tapping submit again, and the team test
        // pauses the same way before its submit.
        Thread.sleep(1600);
        form.findViewById(R.id.tv_baoming).performClick();
        // The first submit from the form carries the picked person's name, id number and phone,
        // plus project 31.
        StubBackend.Request check = request("/api/order/matchSubmit");
        assertEquals("张三", check.fields.get("name"));
        assertEquals("110101200001011234", check.fields.get("id_number"));
        assertEquals("13800000000", check.fields.get("phone"));
        assertEquals("31", check.fields.get("match_project_id"));
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);

        Activity confirm = follow(form);
        assertTrue(confirm instanceof BaoMingActivity);
        // The confirmation page shows each_cost 50 formatted with two decimals.
        assertTrue(texts(confirm).contains("¥ 50.00"));
        confirm.findViewById(R.id.tv_zhifu).performClick();
        // Payment is refused with a toast until the agreement box is checked.
        assertEquals("请勾选并同意《乐冰雪赛事协议》", ShadowToast.getTextOfLatestToast());
        ((android.widget.CheckBox) confirm.findViewById(R.id.cb_item)).setChecked(true);
        confirm.findViewById(R.id.tv_zhifu).performClick();
        // The payment tap sends matchSubmit again with is_submit 1, which distinguishes it from
        // the form's earlier call.
        waitUntil(() -> "1".equals(backend.last("/api/order/matchSubmit").fields.get("is_submit")));
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        // The order id 88 from the stub response and the amount as the string 50.00 are passed to
        // the payment screen.
        assertEquals("88", pay.getStringExtra("order_id"));
        assertEquals("50.00", pay.getStringExtra("qian"));
    }

    @Test
    public void opensAPasswordProjectOnlyWithTheRightCode() throws Exception {
        // The navigation, info and project stubs are the same kind as in the first test. The
        // single project 33 has is_password 1, and checkCode first answers 400.
        serve("/api/matchActivity/matchActivityNavigation", "{'code':200,'data':[{'id':1,'type':'base','navTitle':'赛事项目'}]}");
        serve("/api/matchActivity/info", "{'code':200,'data':{'match_type':1,'match_title':'冬季越野赛','official_tel':'','address':''}}");
        serve("/api/matchProject/lists", "{'code':200,'data':{'list':[{'id':'33','title':'邀请组','status':2,'is_password':1,'is_show_verify':'0'}]}}");
        serve("/api/matchProject/checkCode", "{'code':400}");
        SharedPreferencesHelper.put(org.robolectric.RuntimeEnvironment.getApplication(), "token", "t1");
        Activity detail = start(SunSaiShiDetailActivity.class, new Intent().putExtra("id", "7").putExtra("type", "赛事"));
        request("/api/matchProject/lists");
        click(detail, R.id.rv_xiangmu, 0);
        // Tapping a password project opens a dialog instead of starting the form, so the test
        // polls for the dialog.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.et_shojihao)).setText("P1");
        dialog.findViewById(R.id.tv_queding).performClick();
        // The dialog sends the project id and the typed code, here the first, refused code P1.
        StubBackend.Request check = request("/api/matchProject/checkCode");
        assertEquals("33", check.fields.get("match_project_id"));
        assertEquals("P1", check.fields.get("password"));
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the dialog open and shows the wrong-code toast.
        assertTrue(dialog.isShowing());

        // Re-serving checkCode with 200 makes the next attempt with P2 pass.
        serve("/api/matchProject/checkCode", "{'code':200}");
        ((android.widget.EditText) dialog.findViewById(R.id.et_shojihao)).setText("P2");
        dialog.findViewById(R.id.tv_queding).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent form = shadowOf(detail).getNextStartedActivity();
        assertEquals(JianShaoActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("33", form.getStringExtra("match_project_id"));
        // On success the dialog is dismissed and the form is started for project 33.
        assertTrue(!dialog.isShowing());
    }

    /** Picks rows of the saved people that the button opens and hands the choice back to the form. */
    private void pickPeople(Activity form, int button, int... rows) throws Exception {
        // The peeked intent is kept for receiveResult. The loop waits for the picker's list to
        // have items before clicking the given rows in order.
        form.findViewById(button).performClick();
        Intent asked = shadowOf(form).peekNextStartedActivity();
        Activity people = follow(form);
        waitUntil(() -> ((RecyclerView) people.findViewById(R.id.rv_fuyong)).getAdapter().getItemCount() > 0);
        for (int row : rows) {
            click(people, R.id.rv_fuyong, row);
        }
        people.findViewById(R.id.tv_queding).performClick();
        shadowOf(form).receiveResult(asked, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
    }

    @Test
    public void entersATeamWithCoachLeaderMembersAndAPhoto() throws Exception {
        // This is a team project with match_type 2 and a member range of 1 to 2, which the size
        // toast below quotes.
        serve("/api/matchProject/info", "{'code':200,'data':{'match_title':'接力赛','project_title':'团体组','deposit_money':'0','each_cost':'30',"
                + "'address':'','age_arr':[],'match_type':2,'team_num_type':3,'min_team_num':1,'max_team_num':2,'sex':3}}");
        // One extra field of type file is keyed team_photo, and the uploaded image name is
        // submitted under that key.
        serve("/api/matchProject/field", "{'code':200,'data':[{'input_type':'file','input_name':'队伍合影','input_field':'team_photo'}]}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':9,'name':'张三','id_number':'110101199001011234','phone':'13800000000','birth':'1990'},"
                + "{'id':10,'name':'李四','id_number':'110101199202021234','phone':'13900000000','birth':'1992'}]}}");
        serve("/api/system/uploadImg", "{'code':200,'data':{'image':'team.jpg'}}");
        // Submit is refused with code 500, so the form must show the message and start nothing.
        serve("/api/order/matchSubmit", "{'code':500,'msg':'名额已满'}");
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        SharedPreferencesHelper.put(app, "token", "t1");
        // Write-storage permission is granted on the application before the form starts, ahead of
        // the gallery launch below.
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity form = start(JianShaoActivity.class, new Intent().putExtra("match_project_id", "35").putExtra("type", "赛事"));
        request("/api/matchProject/field");

        // Row 0 becomes the coach and row 1 becomes the leader. With no members picked yet, the
        // submit is refused by the member-count check.
        pickPeople(form, R.id.tv_yijian, 0);
        pickPeople(form, R.id.tv_add_leader, 1);
        form.findViewById(R.id.tv_baoming).performClick();
        assertEquals("此项目只能选择1到2团队成员", ShadowToast.getTextOfLatestToast());

        // Both rows are picked as members, which gives ticket_person_ids 9,10 in the submit.
        pickPeople(form, R.id.rl_tianjia, 0, 1);
        // Tapping row 4 of the info list must start the picture picker with CHOOSE_REQUEST.
        click(form, R.id.rv_xinxi, 4);
        Intent gallery = shadowOf(form).getNextStartedActivity();
        assertEquals(PictureConfig.CHOOSE_REQUEST, shadowOf(form).getNextStartedActivityForResult().requestCode);
        java.io.File photo = data.newFile("photo.jpg");
        com.luck.picture.lib.entity.LocalMedia media = new com.luck.picture.lib.entity.LocalMedia();
        media.setPath(photo.getPath());
        java.util.ArrayList<com.luck.picture.lib.entity.LocalMedia> chosen = new java.util.ArrayList<>();
        chosen.add(media);
        // The new file is returned as the single selected media in the result intent.
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().putExtra(com.luck.picture.lib.config.PictureConfig.EXTRA_RESULT_SELECTION, chosen));
        // The upload request's image field is 111.jpg regardless of the chosen file's name. The
        // value later submitted is team.jpg, taken from the upload response.
        assertEquals("111.jpg", request("/api/system/uploadImg").fields.get("image"));
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        Thread.sleep(1600);
        form.findViewById(R.id.tv_baoming).performClick();
        StubBackend.Request entry = request("/api/order/matchSubmit");
        assertEquals("张三", entry.fields.get("coach_name"));
        assertEquals("13800000000", entry.fields.get("coach_phone"));
        assertEquals("李四", entry.fields.get("leader_name"));
        assertEquals("110101199202021234", entry.fields.get("leader_id_number"));
        // Member ids are joined with a comma in the order the rows were picked.
        assertEquals("9,10", entry.fields.get("ticket_person_ids"));
        assertEquals("team.jpg", entry.fields.get("team_photo"));
        assertEquals("35", entry.fields.get("match_project_id"));
        assertEquals("名额已满", ShadowToast.getTextOfLatestToast());
        // A refused submit starts no further screen.
        assertTrue(shadowOf(form).peekNextStartedActivity() == null);
    }
}
