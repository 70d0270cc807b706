/*
 * Covers the study tour purchase path against a stub backend. The path runs through the home list
 * and its search, the detail with itinerary and two sessions, switching sessions through a dialog,
 * the order form with a coupon, and the hand-off to payment. The second test checks that a full
 * session cannot be reserved and that a refused submit only shows the server message. Layout and
 * row clicks come from the ResortTicketTest helpers, and each step asserts both request fields and
 * the text rendered from the stubbed responses.
 */
package com.garvotia.user.activity.study;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garvotia.user.activity.zonghe.ResortTicketTest.click;
import static com.garvotia.user.activity.zonghe.ResortTicketTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ski study tours: search, detail with itinerary, choose a session, fill in the order, submit. */
public class StudyTourTest extends AppTest {

    @Test
    public void searchChooseSessionOrderThenCashier() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/study/goodsList", "{'code':200,'data':{'total':{'max_page':1,'current_page':1},'list':[{'id':14,'stu_name':'冬令营','intro':'五天','resort_name':'万龙','price':'3000','coupon_price':'0'},{'id':15,'stu_name':'周末营','intro':'两天','resort_name':'云顶','price':'1000','coupon_price':'0'}]}}");
        serve("/api/study/goodsDetail", "{'code':200,'data':{'stu_name':'冬令营','note':'带雪服','time_long':'5天','img':[],'desc':'<p>介绍</p>','hodometer':[{'day':'D1','title':'报到','desc':'<p>集合</p>'}],'projectList':[{'id':141,'project_name':'一期','start_time':'01-10','end_time':'01-14','stock':5,'price':'3000','status':1,'people_limit':3,'desc':'一期说明'},{'id':142,'project_name':'二期','start_time':'01-20','end_time':'01-24','stock':4,'price':'2800','status':1,'people_limit':3,'desc':'二期说明'}]}}");
        serve("/api/study/coupon", "{'code':200,'data':[{'id':7,'coupon_name':'减100','where_money':'1000','coupon_money':'100'}]}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':31,'name':'小明','id_number':'110101201001011234','phone':'13800000001'},{'id':32,'name':'小红','id_number':'110101201102021234','phone':'13800000002'}]}}");
        serve("/api/study/submit", "{'code':200,'data':{'order_id':'S77'}}");

        // The title extra is expected among the home screen texts checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyHomeActivity.class);
        intent.putExtra("title", "滑雪研学");
        Activity home = start(StudyHomeActivity.class, intent);
        request("/api/study/goodsList");
        ((EditText) home.findViewById(R.id.edit_query)).setText("冬令");
        home.findViewById(R.id.tv_sosuo).performClick();
        // The search button reloads the list with stu_name set to the query, and the test polls
        // until that request arrives.
        waitUntil(() -> "冬令".equals(backend.last("/api/study/goodsList").fields.get("stu_name")));
        request("/api/study/goodsList");
        RecyclerView goods = home.findViewById(R.id.recycler_goods);
        // The list is laid out so its rows are bound before texts reads them and click finds row
        // 0.
        layout(goods);
        String texts = texts(home);
        assertTrue(texts, texts.contains("滑雪研学") && texts.contains("冬令营") && texts.contains("周末营"));

        click(goods, 0);
        Activity detail = follow(home);
        assertTrue(detail instanceof StudyDetailActivity);
        assertEquals("14", request("/api/study/goodsDetail").fields.get("id"));
        // The coupon lookup sends the first session's id 141, not the tour id 14.
        assertEquals("141", request("/api/study/coupon").fields.get("id"));
        layout(detail.findViewById(R.id.recycler_path));
        texts = texts(detail);
        assertTrue(texts, texts.contains("冬令营") && texts.contains("报到") && texts.contains("一期说明") && texts.contains("库存：5"));

        detail.findViewById(R.id.ll_date_more).performClick();
        // Item 1 of the session dialog is the second session, id 142, and choosing it triggers a
        // new coupon request for that session.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("142", request("/api/study/coupon").fields.get("id"));
        texts = texts(detail);
        assertTrue(texts, texts.contains("二期说明") && texts.contains("2800") && texts.contains("库存：4"));

        detail.findViewById(R.id.tv_reservation).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity form = follow(detail);
        assertTrue(form instanceof StudyPlaceOrderActivity);
        // The order form loads saved people with type team.
        assertEquals("team", request("/api/ticketPerson/lists").fields.get("type"));
        texts = texts(form);
        // The session price of 2800 minus the 100 coupon gives the shown total of 2700.00, and the
        // coupon's threshold of 1000 is met. The first saved person is listed and is sent below
        // without being picked.
        assertTrue(texts, texts.contains("冬令营") && texts.contains("二期: 01-20 ~ 01-24") && texts.contains("小明") && texts.contains("¥2700.00"));

        form.findViewById(R.id.tv_go_pay).performClick();
        // Payment is refused until the agreement box is checked.
        assertEquals("请勾选并同意《条件退款 | 预定须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        form.findViewById(R.id.tv_go_pay).performClick();
        java.util.Map<String, String> sent = request("/api/study/submit").fields;
        assertEquals("142", sent.get("goods_id"));
        assertEquals("31", sent.get("ticket_person_ids"));
        // The submit carries session 142 as goods_id, person 31 and coupon 7.
        assertEquals("7", sent.get("coupon_id"));
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("S77", pay.getStringExtra("order_id"));
        // The payment screen receives the order id from the response and the discounted amount as
        // a two-decimal string.
        assertEquals("2700.00", pay.getStringExtra("qian"));
    }

    @Test
    public void fullSessionCannotBeBookedAndRefusedSubmitShowsTheMessage() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // The only session has status 3 and stock 0, and the screen must render it as full.
        serve("/api/study/goodsDetail", "{'code':200,'data':{'stu_name':'冬令营','img':[],'desc':'','hodometer':[],'projectList':[{'id':141,'project_name':'一期','start_time':'01-10','end_time':'01-14','stock':0,'price':'3000','status':3,'people_limit':3,'desc':''}]}}");
        serve("/api/study/coupon", "{'code':200,'data':[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyDetailActivity.class);
        intent.putExtra("goods_id", 14);
        Activity detail = start(StudyDetailActivity.class, intent);
        request("/api/study/coupon");
        assertTrue(texts(detail).contains("已满员"));
        detail.findViewById(R.id.tv_reservation).performClick();
        // The main looper is idled so that any posted navigation would have run before the test
        // asserts that none was started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);

        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':31,'name':'小明','id_number':'110101201001011234','phone':'13800000001'}]}}");
        serve("/api/study/submit", "{'code':400,'msg':'场次已截止'}");
        // The order form is started directly with session extras, bypassing the detail screen.
        Intent order = new Intent(RuntimeEnvironment.getApplication(), StudyPlaceOrderActivity.class);
        order.putExtra("goods_name", "冬令营");
        order.putExtra("cycle_id", 142);
        order.putExtra("price", "2800");
        order.putExtra("note", "");
        Activity form = start(StudyPlaceOrderActivity.class, order);
        request("/api/ticketPerson/lists");
        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        form.findViewById(R.id.tv_go_pay).performClick();
        request("/api/study/submit");
        // The form sends no coupon_id in this case.
        assertEquals(null, backend.last("/api/study/submit").fields.get("coupon_id"));
        assertEquals("场次已截止", ShadowToast.getTextOfLatestToast());
        // A refused submit shows the server message and starts no payment screen.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }
}
