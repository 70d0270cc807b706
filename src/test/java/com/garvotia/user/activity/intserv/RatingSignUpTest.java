/*
 * Drives two rating flows on Robolectric: signing up for a training session and reaching the
 * payment screen, and mailing application forms and then submitting a level-exchange application.
 * Each test first registers with serve the JSON answer for every API path the screens call. It
 * then starts MultiplexActivity with a numeric type extra that selects the flow, reads each
 * expected request back with request, and moves between screens with follow. The click order
 * mirrors the order in which the screens run their checks, as the expected toasts show.
 */
package com.garvotia.user.activity.intserv;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.sportsschool.InformationActivity;
import com.garvotia.user.activity.sportsschool.SignUpPayActivity;
import com.garvotia.user.activity.sportsschool.TrainInfoActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.garvotia.user.activity.intserv.DeclarationTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing up for a skill-level assessment or training and paying, or applying for a level exchange. */
public class RatingSignUpTest extends AppTest {

    /**
     * Runs before each test and writes a token and a phone number into shared preferences, so both
     * flows begin with those values already stored.
     */
    @Before
    public void logIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "phone", "13800000000");
    }

    @Test
    public void signsUpForATrainingAndOpensTheCashier() throws Exception {
        // Two trainings are listed, and the click on position 1 below must open the second one,
        // which is why the detail request is expected to carry rating_id 32.
        serve("/api/rating/ratingList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':[{'id':31,'title':'冰球培训','start_time':'3.1','end_time':'3.9','address':'崇礼'},"
                + "{'id':32,'title':'速滑培训','start_time':'4.1','end_time':'4.9','address':'张家口'}]}}");
        // Session 77 is open for sign-up and has a 20.00 deposit, while session 78 has ended; row
        // 0, the open one, is the one signed up for.
        serve("/api/rating/ratingDetail", "{'code':200,'data':{'info':{'title':'速滑培训','tel':'0313','address':'张家口','content':'<p>x</p>'},"
                + "'list':[{'id':77,'goods_name':'一期','price':'100.00','deposit_money':'20.00','pay_num':'1','people_num':'9','status':2,'status_name':'报名中'},"
                + "{'id':78,'goods_name':'二期','price':'90.00','deposit_money':'0','status':3,'status_name':'已结束'}]}}");
        serve("/api/rating/coupon", "{'code':200,'data':[{'id':4,'coupon_money':'10.00','coupon_type':'rating'}]}");
        serve("/api/rating/fieldList", "{'code':200,'data':{'list':[{'id':9,'field_name':'证件照','field_value':'photo','field_type':'image','is_must':0}]}}");
        serve("/api/rating/getCate", "{'code':200,'data':{'cate_list':[{'field_name':'速滑','level_name':['一级','二级']}]}}");
        serve("/api/attestation/getIdNumber", "{'code':200,'data':{'name':'李雷','id_number':'130701200001011234'}}");
        serve("/api/rating/getAssessor", "{'code':200,'data':{'cate_list':[]}}");
        serve("/api/order/ratingSubmit", "{'code':200,'data':{'order_id':'R900'}}");
        // Type 13 selects the training flow of MultiplexActivity; the second test passes 14 for
        // the exchange flow.
        Activity multiplex = start(MultiplexActivity.class, new Intent().putExtra("type", 13).putExtra("title", "技能培训"));
        assertEquals("2", request("/api/rating/ratingList").fields.get("type_id"));
        assertTrue(texts(multiplex).contains("速滑培训"));
        click(multiplex.findViewById(R.id.recycler_sports), 1);
        Activity train = follow(multiplex);
        assertTrue(train instanceof TrainInfoActivity);
        assertEquals("32", request("/api/rating/ratingDetail").fields.get("rating_id"));
        RecyclerView sessions = train.findViewById(R.id.rv_train);
        click(sessions, 0);
        sessions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_train_sign_up).performClick();
        Activity pay = follow(train);
        assertTrue(pay instanceof SignUpPayActivity);
        request("/api/rating/coupon");
        // ¥110.00 equals the 100.00 price plus the 20.00 deposit less the 10.00 coupon, the only
        // one the coupon endpoint returns.
        assertTrue(texts(pay).contains("¥110.00"));

        // Pay is pressed three times in this test: with the agreement unticked, then ticked with
        // no attendee added, then with both; the expected toasts show the agreement is checked
        // before the attendee.
        pay.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("请勾选并同意《安全协议》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) pay.findViewById(R.id.cb_item)).setChecked(true);
        pay.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("请添加取票人", ShadowToast.getTextOfLatestToast());

        pay.findViewById(R.id.ll_information).performClick();
        // The request intent is captured before following, because receiveResult later needs that
        // same intent to hand the information screen's result back to the pay screen.
        Intent toInfo = shadowOf(pay).peekNextStartedActivityForResult().intent;
        Activity info = follow(pay);
        assertTrue(info instanceof InformationActivity);
        request("/api/rating/getCate");
        request("/api/attestation/getIdNumber");
        RecyclerView rows = info.findViewById(R.id.recycler_information);
        assertTrue(texts(info).contains("李雷"));
        // Row 4 opens the project list and row 5 the level list; item 0 picks the only project and
        // item 1 the second level, which is the level later shown on the pay screen and sent as
        // level.
        click(rows, 4);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(rows, 5);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        // The submit click must return within one second of wall time (1_000_000_000 ns), and the
        // following idleFor then lets work posted to the main looper run.
        long clicked = System.nanoTime();
        info.findViewById(R.id.tv_information_determine).performClick();
        assertTrue("submit blocks the main thread", System.nanoTime() - clicked < 1_000_000_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Result code 10 is what the pay screen receives below; the latest toast serves as the
        // failure message, so a wrong code comes with whatever the screen showed.
        assertEquals(ShadowToast.getTextOfLatestToast(), 10, shadowOf(info).getResultCode());
        // The latest toast is still the one from the pay screen, so submitting the information
        // screen showed none.
        assertEquals("请添加取票人", ShadowToast.getTextOfLatestToast());
        shadowOf(pay).receiveResult(toInfo, 10, shadowOf(info).getResultIntent());
        assertTrue(texts(pay).contains("二级"));

        pay.findViewById(R.id.tv_zhifu).performClick();
        // The order carries the name from getIdNumber, the chosen project and level, and coupon_id
        // 4, the id of the served coupon.
        StubBackend.Request order = request("/api/order/ratingSubmit");
        assertEquals("李雷", order.fields.get("name"));
        assertEquals("速滑", order.fields.get("project_name"));
        assertEquals("二级", order.fields.get("level"));
        assertEquals("4", order.fields.get("coupon_id"));
        Intent cashier = shadowOf(pay).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("R900", cashier.getStringExtra("order_id"));
        assertEquals("110.00", cashier.getStringExtra("qian"));
    }

    @Test
    public void mailsTheFormsAndAppliesForALevelExchange() throws Exception {
        // Two downloadable files are listed; clicking position 1 must mail the second one, so the
        // url sent is the PDF's.
        serve("/api/rating/typeDetail", "{'code':200,'data':{'content':'<p>置换说明</p>','file_list':[{'name':'置换表.doc','url':'http://f/z.doc'},{'name':'须知.pdf','url':'http://f/x.pdf'}]}}");
        serve("/api/rating/sendEmail", "{'code':200}");
        serve("/api/rating/fieldList", "{'code':200,'data':{'list':[{'id':3,'field_name':'原等级','field_value':'old_level','field_type':'text','is_must':1}]}}");
        serve("/api/rating/getCate", "{'code':200,'data':{'cate_list':[{'field_name':'冰壶','level_name':['一级']}]}}");
        serve("/api/attestation/getIdNumber", "{'code':200,'data':{'name':'李雷','id_number':'130701200001011234'}}");
        serve("/api/rating/getAssessor", "{'code':200,'data':{'cate_list':[]}}");
        serve("/api/rating/ratingApplication", "{'code':200}");
        Activity apply = start(MultiplexActivity.class, new Intent().putExtra("type", 14).putExtra("title", "等级置换"));
        assertEquals("2", request("/api/rating/typeDetail").fields.get("type_id"));
        RecyclerView files = apply.findViewById(R.id.recycler_apply);
        // Sending needs an email address: the first click has none, the second has an address
        // lacking a domain, and only the third, with a full address, reaches sendEmail.
        click(files, 1);
        assertEquals("请先输入邮箱地址！", ShadowToast.getTextOfLatestToast());
        // ll_input opens the email entry that DeclarationTest.type fills, and it is reopened
        // before each new address.
        apply.findViewById(R.id.ll_input).performClick();
        DeclarationTest.type("li@");
        click(files, 1);
        assertEquals("请输入正确格式的邮箱地址！", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.ll_input).performClick();
        DeclarationTest.type("li@qq.com");
        click(files, 1);
        StubBackend.Request mail = request("/api/rating/sendEmail");
        assertEquals("li@qq.com", mail.fields.get("email"));
        assertEquals("http://f/x.pdf", mail.fields.get("url"));
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

        // Unlike the training flow, this information screen also loads fieldList, which adds a
        // required text field as row 6.
        apply.findViewById(R.id.tv_apply_determine).performClick();
        Activity info = follow(apply);
        request("/api/rating/fieldList");
        request("/api/rating/getCate");
        request("/api/attestation/getIdNumber");
        RecyclerView rows = info.findViewById(R.id.recycler_information);
        // The project list and the level list each have a single entry, so item 0 is picked in
        // each.
        click(rows, 4);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        click(rows, 5);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Row 6 is the field from fieldList, and its field_value old_level becomes the request key
        // for the typed text.
        click(rows, 6);
        DeclarationTest.type("二级");
        info.findViewById(R.id.tv_information_determine).performClick();
        StubBackend.Request sent = request("/api/rating/ratingApplication");
        assertEquals("李雷", sent.fields.get("name"));
        assertEquals("冰壶", sent.fields.get("project_name2"));
        assertEquals("二级", sent.fields.get("old_level"));
        // This type_id 2 matches the one the exchange screen sent to typeDetail when it started.
        assertEquals("2", sent.fields.get("type_id"));
        assertEquals("申报成功", ShadowToast.getTextOfLatestToast());
    }
}
