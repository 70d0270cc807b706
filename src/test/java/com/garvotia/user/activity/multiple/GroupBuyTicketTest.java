/*
 * The two tests drive the group-buy ticket flow in Robolectric against stubbed backend responses.
 * The first searches the multi-person home list, opens a ticket's detail screen, then fills the
 * order form with holders chosen on the shared picker screen, and ends on the payment screen with
 * the order id and total. The second starts on the order form directly and checks that a refused
 * submit leaves the user on the form and reloads the usable coupons. Picker results never reach
 * the form on their own here, so each test hands them over with receiveResult.
 */
package com.garvotia.user.activity.multiple;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.jiaolian.SaiShiQuPiaoActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvotia.user.activity.zonghe.ResortTicketTest.click;
import static com.garvotia.user.activity.zonghe.ResortTicketTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group-buy ski tickets: search, detail, fill in exactly the group size of ticket holders, submit. */
public class GroupBuyTicketTest extends AppTest {

    @Test
    public void searchDetailPickGroupThenSubmitToCashier() throws Exception {
        // The login token goes into shared preferences before any screen is started.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Two entries are served although the query names one; the assertion after the search
        // expects both titles, so the list shows whatever the response holds rather than filtering
        // it on the device.
        serve("/api/groupBuy/homePage", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':21,'goods_name':'三人团雪票','price':'600','coupon_price':'0'},{'id':22,'goods_name':'五人团雪票','price':'900','coupon_price':'0'}]}}");
        // group_people_limit 2 is the holder count the form demands: it reaches the picker as the
        // "shu" extra and appears in the shortfall toast, and price 200 times two holders gives
        // the 400.00 total asserted later.
        serve("/api/resortGoods/goodsInfo", "{'code':200,'data':{'info':{'goods_name':'三人团雪票','goods_type':'resort','price':'200','remain_num':'10','group_people_limit':2,'note':'同日使用','cost_desc':'','money_desc':'','refund_desc':'','use_desc':''},'team_list':[]}}");
        serve("/api/resortGoods/getCouponList", "{'code':200,'data':{'allCouponList':[]}}");
        serve("/api/coupon/getUsableCoupon", "{'code':200,'data':[]}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':1,'name':'张三','is_adult':1},{'id':2,'name':'李四','is_adult':1},{'id':3,'name':'王五','is_adult':1}]}}");
        serve("/api/order/groupBuySubmit", "{'code':200,'data':{'order_id':'G100'}}");

        Activity home = start(MultiplePersonHomeActivity.class, null);
        // Collects the page load made on start, before the query is typed.
        request("/api/groupBuy/homePage");
        ((EditText) home.findViewById(R.id.edit_query)).setText("三人");
        home.findViewById(R.id.tv_sosuo).performClick();
        // The search goes out in the background, so the test polls until the latest homePage call
        // carries the typed text as its name field.
        waitUntil(() -> "三人".equals(backend.last("/api/groupBuy/homePage").fields.get("name")));
        request("/api/groupBuy/homePage");
        RecyclerView list = home.findViewById(R.id.recycler);
        // Rows are laid out before their text is read or one is clicked.
        layout(list);
        String texts = texts(home);
        assertTrue(texts, texts.contains("三人团雪票") && texts.contains("五人团雪票"));

        click(list, 0);
        Activity detail = follow(home);
        assertTrue(detail instanceof MultiplePersonSnowDetailsActivity);
        // Row 0 is the entry with id 21, which the detail screen sends as goods_id.
        assertEquals("21", request("/api/resortGoods/goodsInfo").fields.get("goods_id"));
        // The stock line comes from remain_num 10.
        assertTrue(texts(detail).contains("库存：10"));
        detail.findViewById(R.id.tv_go_pay).performClick();
        // The form is started only after some background work, so the test polls for the started
        // activity before following it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity form = follow(detail);
        assertTrue(form instanceof MultiplePersonFillInOrderActivity);
        request("/api/coupon/getUsableCoupon");
        assertTrue(texts(form).contains("注意：同日使用"));

        form.findViewById(R.id.tv_go_pay).performClick();
        // The agreement check fires before the holder check: an unticked box gives this toast even
        // though no holder is chosen yet.
        assertEquals("请勾选并同意《条件退款 | 预定须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        form.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("请添加取票人", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rl_tianjia).performClick();
        Intent pickIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        // The picker receives the group limit, 2 here, as the "shu" extra.
        assertEquals(2, pickIntent.getIntExtra("shu", 0));
        Activity picker = follow(form);
        assertTrue(picker instanceof SaiShiQuPiaoActivity);
        assertEquals("ticket", request("/api/ticketPerson/lists").fields.get("type"));
        RecyclerView people = picker.findViewById(R.id.rv_fuyong);
        click(people, 0);
        picker.findViewById(R.id.tv_queding).performClick();
        // The picker's result code and intent are fed back to the form with the same request
        // intent that started the picker.
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        form.findViewById(R.id.tv_go_pay).performClick();
        // One holder out of the two required is refused, and the toast names the required count.
        assertEquals("请添加够2人", ShadowToast.getTextOfLatestToast());

        // The picker keeps the first selection, so after row 1 is added the result carries ids 1
        // and 2, sent as "1,2".
        click(people, 1);
        picker.findViewById(R.id.tv_queding).performClick();
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // No coupon applies, so the total is 200 × 2 = 400.00.
        assertTrue(texts(form), texts(form).contains("¥ 400.00"));
        form.findViewById(R.id.tv_go_pay).performClick();
        assertEquals("1,2", request("/api/order/groupBuySubmit").fields.get("ticket_person_ids"));
        assertEquals("21", backend.last("/api/order/groupBuySubmit").fields.get("goods_id"));
        // The payment intent carries the order id from the submit response and the total without
        // the currency sign.
        Intent pay = shadowOf(form).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("G100", pay.getStringExtra("order_id"));
        assertEquals("400.00", pay.getStringExtra("qian"));
    }

    /**
     * A refused submit shows the server's message, starts no payment screen and reloads the
     * platform coupons.
     */
    @Test
    public void refusedSubmitShowsTheMessageAndReloadsThePlatformCoupons() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // A group limit of 1 lets the single picked holder pass the count check.
        serve("/api/resortGoods/goodsInfo", "{'code':200,'data':{'info':{'goods_name':'单人团','goods_type':'resort','price':'100','remain_num':'5','group_people_limit':1},'team_list':[]}}");
        serve("/api/resortGoods/getCouponList", "{'code':200,'data':{'allCouponList':[]}}");
        // One usable coupon makes the form show the coupons-available hint.
        serve("/api/coupon/getUsableCoupon", "{'code':200,'data':[{'id':9,'coupon_money':'5','coupon_name':'平台券'}]}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':1,'name':'张三','is_adult':1}]}}");
        // Code 201 is a refusal; its msg is what the toast must show.
        serve("/api/order/groupBuySubmit", "{'code':201,'msg':'优惠券已失效'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiplePersonFillInOrderActivity.class);
        // goods_id is put as an int extra.
        intent.putExtra("goods_id", 23);
        Activity form = start(MultiplePersonFillInOrderActivity.class, intent);
        request("/api/coupon/getUsableCoupon");
        assertTrue(texts(form).contains("您有优惠券可用"));
        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        form.findViewById(R.id.rl_tianjia).performClick();
        Intent pickIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        Activity picker = follow(form);
        request("/api/ticketPerson/lists");
        click(picker.findViewById(R.id.rv_fuyong), 0);
        picker.findViewById(R.id.tv_queding).performClick();
        shadowOf(form).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Counts the coupon loads so far, so the wait below succeeds only once a new load follows
        // the refused submit.
        int couponRequests = (int) backend.requests().stream().filter(r -> r.path.endsWith("/api/coupon/getUsableCoupon")).count();
        form.findViewById(R.id.tv_go_pay).performClick();
        request("/api/order/groupBuySubmit");
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.endsWith("/api/coupon/getUsableCoupon")).count() > couponRequests);
        assertEquals("优惠券已失效", ShadowToast.getTextOfLatestToast());
        // No payment screen is started after a refusal.
        assertTrue(shadowOf(form).getNextStartedActivity() == null);
    }
}
