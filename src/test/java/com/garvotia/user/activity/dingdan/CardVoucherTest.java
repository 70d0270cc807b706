/*
 * Walks a paid ski card through to a booking. The 已付款 ("paid") page of the orders tab leads to the
 * card list in ErCiActivity, whose first card opens YuYueActivity. After the second day and a
 * resort are picked, the card is either exchanged directly or, for a resort with a deposit, sent
 * through DepositActivity to the cashier. openCard does the shared walk and each test finishes one
 * branch. The values asserted later come from the CARD and CARD_INFO payloads: order 7, card C1,
 * goods 31 and 32, year 2026 and deposit 200.
 */
package com.garvotia.user.activity.dingdan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the paid orders, book a day and resort with a ski card, exchanging it or paying a deposit. */
public class CardVoucherTest extends AppTest {

    /**
     * Format for one order row: the first %d is the id, the second gives ordersn SN<n>, and %s is
     * the name. For example, String.format(CARD, 8, 8, "五次卡") gives id 8 and SN8, which the list
     * shows as 次卡:SN8.
     */
    static final String CARD = "{'id':%d,'year':2026,'goods_type':'resort_card','goods_cover':'','team_status_name':'','goods_type_name':'次卡',"
            + "'ordersn':'SN%d','goods_price':'500.00','total_money':'500.00','coupon_money':'0.00','pay_money':'500.00',"
            + "'business_name':'通滑','goods_name':'%s','use_date':'','order_tag':0,'status':2,'goods_num':'1'}";

    /**
     * The day buttons count from min_date 2027-01-10, so rb_day2 means 2027-01-11, shown as 01-11
     * 周一 ("Monday"). Resort 31 exchanges without a deposit. Resort 32 has is_deposit 1 and
     * deposit_money 200, which makes the button read 请支付押金200 ("pay a 200 deposit").
     */
    static final String CARD_INFO = "{'code':200,'data':{'info':{'id':'7','min_date':'2027-01-10','appointment_rules':'<p>提前一天预约</p>',"
            + "'card_sn':'C1','year':'2026','goods_type':'resort_card','goods_name':'十次卡','ordersn':'SN7','status':2,'team_sn':'','team_status':0,"
            + "'pay_money':'500.00'},'goods_list':[{'id':31}],'cateList':[{'cate_name':'崇礼','goods_list':["
            + "{'id':31,'goods_name':'万龙单板','goods_type':'resort','is_exchange':1,'is_deposit':0},"
            + "{'id':32,'goods_name':'云顶双板','goods_type':'resort','is_exchange':1,'is_deposit':1,'deposit_money':'200'}]},"
            + "{'cate_name':'延庆','goods_list':[{'id':41,'goods_name':'万科单板','is_exchange':1,'is_deposit':0}]}]}}";

    /**
     * Searches depth-first and returns the first TextView whose text equals the argument, or null
     * when none does.
     */
    static View find(View view, String text) {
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

    /**
     * Measure specs of 0 are UNSPECIFIED. The fixed 1000 by 4000 layout then creates holders for
     * the rows that fit. The same list is returned, for chaining.
     */
    static RecyclerView unfold(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    /**
     * Lays out the list and clicks a row; it throws a NullPointerException if that row got no
     * holder.
     */
    static void clickRow(Activity screen, int list, int position) {
        unfold(screen.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the card booking of the first card from the 已付款 tab's card entry, with the second day picked. */
    private Activity openCard() throws Exception {
        // The token is stored before the main screen starts, so the orders tab loads as logged in.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/order/lists", "{'code':200,'data':{'list':[" + String.format(CARD, 7, 7, "十次卡") + ","
                + String.format(CARD, 8, 8, "五次卡") + "],'total':{'max_page':1,'current_page':'1'}}}");
        serve("/api/order/cardInfo", CARD_INFO);
        TestActivity main = start(TestActivity.class, null);
        ((View) find(main.findViewById(R.id.navigationBar), "订单").getParent()).performClick();
        // The orders tab is opened by clicking the parent of its 订单 text. The test then waits for
        // a request carrying status 2.
        waitUntil(() -> backend.requests().stream().anyMatch(r -> "2".equals(r.fields.get("status"))));
        find(main.findViewById(R.id.tb_dibu_dingdan), "已付款").performClick();
        // The paid page is found among the child fragments of every tab by arguments with post ==
        // 2. If none matches, paid stays null and the click below throws.
        View paid = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (f.getArguments() != null && f.getArguments().getInt("post") == 2) {
                    paid = f.getView();
                }
            }
        }
        paid.findViewById(R.id.rl_dingdan).performClick();
        Activity cards = follow(main);
        assertTrue(cards instanceof ErCiActivity);
        // The card list requests orders with goods_type resort_card, and its last list request
        // must carry status 2.
        waitUntil(() -> backend.requests().stream().anyMatch(r -> "resort_card".equals(r.fields.get("goods_type"))));
        request("/api/order/lists");
        assertEquals("2", backend.last("/api/order/lists").fields.get("status"));
        unfold(cards.findViewById(R.id.rv_erci));
        String texts = texts(cards);
        assertTrue(texts, texts.contains("十次卡") && texts.contains("五次卡") && texts.contains("次卡:SN8"));
        clickRow(cards, R.id.rv_erci, 0);
        Activity booking = follow(cards);
        assertTrue(booking instanceof YuYueActivity);
        assertEquals("7", request("/api/order/cardInfo").fields.get("order_id"));
        unfold(booking.findViewById(R.id.rv_chanpin));
        unfold(booking.findViewById(R.id.recyclerRight));
        texts = texts(booking);
        assertTrue(texts, texts.contains("十次卡\n订单号：\nSN7") && texts.contains("01-11\n周一"));
        assertTrue(texts, texts.contains("崇礼") && texts.contains("延庆") && texts.contains("万龙单板\n详情\n云顶双板"));

        // Resort 31 is picked before any day, so the button reads 兑换 ("exchange") and tapping it
        // toasts 请选择游玩日期 ("pick a play date").
        clickRow(booking, R.id.recyclerRight, 0);
        TextView go = booking.findViewById(R.id.tv_duihuan);
        assertEquals("兑换", go.getText().toString());
        go.performClick();
        assertEquals("请选择游玩日期", ShadowToast.getTextOfLatestToast());
        // rb_day2 re-requests cardInfo with date 2027-01-11. openCard returns only after that
        // answer, so callers see the reloaded lists.
        booking.findViewById(R.id.rb_day2).performClick();
        waitUntil(() -> "2027-01-11".equals(backend.last("/api/order/cardInfo").fields.get("date")));
        request("/api/order/cardInfo");
        return booking;
    }

    @Test
    public void picksADayAndResortAndExchangesTheCard() throws Exception {
        Activity booking = openCard();
        serve("/api/order/exchange", "{'code':200,'data':{'id':'90','year':'2027'}}");
        // After the reload, row 0 is clicked again to select resort 31 before exchanging.
        clickRow(booking, R.id.recyclerRight, 0);
        booking.findViewById(R.id.tv_duihuan).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The confirm dialog's tv_share button confirms the exchange.
        ask.findViewById(R.id.tv_share).performClick();
        // The five exchange fields are joined with '|', so one assertion checks all of them: order
        // 7, card C1, goods 31, the picked day and the card's year, 2026.
        StringBuilder sent = new StringBuilder();
        for (String key : new String[]{"order_id", "card_sn", "goods_id", "use_date", "year"}) {
            sent.append(request("/api/order/exchange").fields.get(key)).append('|');
        }
        assertEquals("7|C1|31|2027-01-11|2026|", sent.toString());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(booking.isFinishing());
        // On success the booking screen finishes and opens the new order's detail, whose bean id
        // 90 comes from the exchange answer.
        Intent detail = shadowOf(booking).getNextStartedActivity();
        assertEquals(DingDanXiangQIngActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(90, ((OrderList.DataBean.ListBean) detail.getSerializableExtra("bean")).getId());
    }

    @Test
    public void aResortWithADepositIsPaidAtTheCashier() throws Exception {
        Activity booking = openCard();
        // Row 1 is resort 32, which needs the 200 deposit.
        clickRow(booking, R.id.recyclerRight, 1);
        TextView go = booking.findViewById(R.id.tv_duihuan);
        assertEquals("请支付押金200", go.getText().toString());
        go.performClick();
        Activity deposit = follow(booking);
        assertTrue(deposit instanceof DepositActivity);
        String texts = texts(deposit);
        assertTrue(texts, texts.contains("十次卡") && texts.contains("游玩日：2027-01-11") && texts.contains("押金\n¥ 200.00"));

        // The first pay tap is refused because cb_item is unticked. Ticking it and serving
        // createDeposit lets the second tap through.
        deposit.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("请勾选并同意《条件退款 | 预定须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) deposit.findViewById(R.id.cb_item)).setChecked(true);
        serve("/api/order/createDeposit", "{'code':200,'data':{'order_id':'91'}}");
        deposit.findViewById(R.id.tv_zhifu).performClick();
        // The deposit order is for goods 32 on card C1 and the picked day, and its order_id 91 is
        // passed to ZhiFuActivity.
        assertEquals("32", request("/api/order/createDeposit").fields.get("goods_id"));
        assertEquals("C1", backend.last("/api/order/createDeposit").fields.get("card_sn"));
        assertEquals("2027-01-11", backend.last("/api/order/createDeposit").fields.get("use_date"));
        Intent cashier = shadowOf(deposit).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("91", cashier.getStringExtra("order_id"));
    }
}
