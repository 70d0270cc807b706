/*
 * Walks the ski-ticket purchase paths in Robolectric against a stubbed backend. The main path goes
 * from the main screen's centre button through the area-and-resort split screen and the venue page
 * to the ticket detail page and the order form. Another test covers team-up buying: without a
 * token it goes to login, and with one it opens the order form either to start a team or to join
 * one by its team number. A sold-out ticket toasts instead. The static click and layout helpers
 * give RecyclerViews a fixed phone width so view holders exist before a tap; the hotel package
 * tests reuse them.
 */
package com.garvotia.user.activity.zonghe;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy a ski-resort ticket from the centre button, through area, resort and product to the order form. */
public class ResortTicketTest extends AppTest {

    /** Lays the list out and clicks its item, as a tap would. */
    public static void click(RecyclerView rv, int position) {
        // A list that has not been laid out has no view holders, so the lookup on the next line
        // would return null without this step.
        layout(rv);
        // Only rows that fit within the laid-out height get holders, so a position past that
        // height can still return null here.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lays the list out at a phone's width. */
    public static void layout(RecyclerView rv) {
        // Width is exactly 1080 pixels and height is capped at 4000, so the list measures to its
        // content up to that cap.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        // Lays out at the measured height so that every row that fits is bound.
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
    }

    @Test
    public void areaResortProductDateThenOrderForm() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // One area, 崇礼, with two resorts; the first one, id 7, is the resort the venue page is
        // later opened for.
        serve("/api/resort/getAreaV2", "{'code':200,'data':[{'id':1,'name':'崇礼','is_re':1,'snowList':[{'id':7,'name':'万龙','order_num':'12','min_date':'2027-01-10','recommend':0},{'id':8,'name':'云顶','order_num':'3','min_date':'','recommend':0}]}]}");
        // The second item has coupon_price 180 against price 200, so the split screen also shows
        // the original price of 200; both items have num above zero, so no sold-out mark appears.
        serve("/api/resortGoods/lists", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':31,'zone_type':1,'goods_name':'万龙日场票','price':'300','coupon_price':'0','num':'5'},{'id':32,'zone_type':1,'goods_name':'万龙夜场票','price':'200','coupon_price':'180','num':'2'}]}}");
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2027-01-10'}}");
        serve("/api/resort/resortInfo", "{'code':200,'data':{'info':{'name':'万龙滑雪场','label':['高级道'],'stars':4,'address':'张家口'}}}");
        serve("/api/resortGoods/priceDate", "{'code':200,'data':[{'date':'2027-01-10','week':'周日','price':'300','remain_num':'9','stock':'20','pay_num':1},{'date':'2027-01-11','week':'周一','price':'280','remain_num':'5','stock':'20','pay_num':0}]}");
        serve("/api/resortGoods/goodsInfo", "{'code':200,'data':{'info':{'id':'31','goods_name':'万龙日场票','goods_type':'resort','zone_type':1,'is_team':0,'remain_num':'5','address':'张家口','cost_desc':'<p>含缆车</p>','money_desc':'','refund_desc':'','use_desc':''},'team_list':[]}}");

        Activity main = start(TestActivity.class, null);
        // iv_fabu is the centre button that opens the split screen.
        main.findViewById(R.id.iv_fabu).performClick();
        Activity split = follow(main);
        assertTrue(split instanceof ResortSplitActivity);
        request("/api/resort/getAreaV2");
        request("/api/resortGoods/lists");
        String texts = texts(split);
        assertTrue(texts, texts.contains("崇礼") && texts.contains("万龙") && texts.contains("云顶"));
        assertTrue(texts.contains("万龙夜场票") && texts.contains("原价：￥200") && !texts.contains("已售罄"));

        RecyclerView areas = split.findViewById(R.id.rv_quyu);
        click(areas, 0);
        // The resort list is nested inside the area row, so it is reached through that row's
        // holder after the area has been clicked.
        RecyclerView resorts = areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_jilin);
        click(resorts, 0);
        Activity venue = follow(split);
        assertTrue(venue instanceof VenueDetailsActivity);
        // Both the min-date request and the goods request carry resort id 7.
        assertEquals("7", request("/api/index/getMinDate").fields.get("business_id"));
        assertEquals("7", request("/api/resortGoods/lists").fields.get("resort_id"));
        request("/api/resort/resortInfo");
        texts = texts(venue);
        // The second day is rendered as month-day and weekday on two lines, which is the form this
        // check looks for.
        assertTrue(texts, texts.contains("万龙滑雪场") && texts.contains("01-11\n周一") && texts.contains("万龙日场票"));

        ((RadioButton) venue.findViewById(R.id.rb_day2)).setChecked(true);
        click(venue.findViewById(R.id.rv_liebiao), 0);
        Activity detail = follow(venue);
        assertTrue(detail instanceof XiangQingActivity);
        assertEquals("31", request("/api/resortGoods/priceDate").fields.get("goods_id"));
        assertEquals("2027-01-11", request("/api/resortGoods/goodsInfo").fields.get("date"));
        texts = texts(detail);
        // The price shown, 280, is the second day's price from priceDate rather than the list
        // price of 300, and the stock comes from remain_num 5.
        assertTrue(texts, texts.contains("万龙日场票") && texts.contains(" 280") && texts.contains("库存：5"));

        detail.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("31", order.getStringExtra("goods_id"));
        assertEquals("2027-01-11", order.getStringExtra("rili"));
        assertEquals("resort", order.getStringExtra("goods_type"));
    }

    /**
     * Polls until an activity start is queued, then takes it, so each call consumes one started
     * intent.
     */
    private Intent order(Activity detail) throws Exception {
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void teamUpStartOrJoinNeedsLoginAndStock() throws Exception {
        serve("/api/resortGoods/priceDate", "{'code':200,'data':[{'date':'2027-01-10','week':'周日','price':'300','remain_num':'2','stock':'20','pay_num':1}]}");
        // is_team 1 with one open team (T5, one member) turns on the team-up section at team_price
        // 250.
        serve("/api/resortGoods/goodsInfo", "{'code':200,'data':{'info':{'id':'31','goods_name':'拼团票','goods_type':'resort','zone_type':1,'is_team':1,'team_price':'250','remain_num':'2','cost_desc':'','money_desc':'','refund_desc':'','use_desc':''},'team_list':[{'nickname':'老王','team_sn':'T5','people_num':'1','second':3600}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiangQingActivity.class);
        intent.putExtra("goods_id", "31");
        intent.putExtra("zone_type", 1);
        Activity detail = start(XiangQingActivity.class, intent);
        request("/api/resortGoods/goodsInfo");
        String texts = texts(detail);
        assertTrue(texts, texts.contains("250") && texts.contains("老王") && texts.contains("1人在拼团，可直接参与"));

        // Without a token, starting a team opens the login choice screen instead of the order
        // form.
        detail.findViewById(R.id.rl_shuang2).performClick();
        assertEquals(LoginSelectActivity.class.getName(), order(detail).getComponent().getClassName());

        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        detail.findViewById(R.id.rl_shuang2).performClick();
        Intent start = order(detail);
        assertEquals(DingDanActivity.class.getName(), start.getComponent().getClassName());
        // Starting a new team sends is_team_one 1 and no team_sn.
        assertEquals("1", start.getStringExtra("is_team_one"));
        assertEquals(null, start.getStringExtra("team_sn"));

        RecyclerView teams = detail.findViewById(R.id.rv_shaixuan);
        layout(teams);
        // Joining goes through the row's tv_ping and a confirm dialog; its positive button opens
        // the order form with team_sn T5 and no is_team_one.
        teams.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_ping).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent join = order(detail);
        assertEquals(DingDanActivity.class.getName(), join.getComponent().getClassName());
        assertEquals("T5", join.getStringExtra("team_sn"));
        assertEquals(null, join.getStringExtra("is_team_one"));

        // goodsInfo is served again with remain_num 0, and the same intent starts a fresh detail
        // page that reads this version.
        serve("/api/resortGoods/goodsInfo", "{'code':200,'data':{'info':{'id':'31','goods_name':'拼团票','goods_type':'resort','zone_type':1,'is_team':0,'remain_num':'0','cost_desc':'','money_desc':'','refund_desc':'','use_desc':''},'team_list':[]}}");
        Activity soldOut = start(XiangQingActivity.class, intent);
        request("/api/resortGoods/goodsInfo");
        soldOut.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(soldOut).getNextStartedActivity() == null);
    }

    @Test
    public void areaMoreListsItsResortsAndHotSearchListsMatchingGoods() throws Exception {
        serve("/api/resort/getAreaV2", "{'code':200,'data':[{'id':1,'name':'崇礼','is_re':0,'snowList':[{'id':7,'name':'万龙','min_date':'','recommend':0}]}]}");
        // Two hot-search terms; the first, 夜场, is the term the search screen is expected to send
        // as goods_name.
        serve("/api/system/hotSearchByPosition", "{'code':200,'data':[{'title':'夜场'},{'title':'亲子'}]}");
        serve("/api/resort/getResortByArea", "{'code':200,'data':[{'id':7,'name':'万龙','min_date':'2027-01-10','recommend':0,'min_price':'200','describe':'高山','address':'崇礼'},{'id':8,'name':'云顶','min_date':'2027-01-12','recommend':0,'min_price':'180','describe':'冬奥','address':'崇礼'}]}");
        serve("/api/resortGoods/lists", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':32,'zone_type':1,'goods_name':'万龙夜场票','price':'200','coupon_price':'0','num':'2'}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResortSplitActivity.class);
        intent.putExtra("title", "雪票");
        Activity split = start(ResortSplitActivity.class, intent);
        request("/api/resort/getAreaV2");
        request("/api/system/hotSearchByPosition");
        RecyclerView areas = split.findViewById(R.id.rv_quyu);
        layout(areas);
        // ll_gengduo is the area row's more link, which opens the area screen for area 1.
        areas.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_gengduo).performClick();
        Activity area = follow(split);
        assertTrue(area instanceof ZhanQuActivity);
        assertEquals("1", request("/api/resort/getResortByArea").fields.get("area_id"));
        layout(area.findViewById(R.id.rv_fuyong));
        String texts = texts(area);
        assertTrue(texts, texts.contains("崇礼") && texts.contains("云顶") && texts.contains("冬奥"));
        // Row 1 is 云顶, so the venue intent carries its id 8 as an int.
        click(area.findViewById(R.id.rv_fuyong), 1);
        Intent venue = shadowOf(area).getNextStartedActivity();
        assertEquals(VenueDetailsActivity.class.getName(), venue.getComponent().getClassName());
        assertEquals(8, venue.getIntExtra("id", 0));

        // rv_reso holds the hot-search terms; tapping the first one opens the product list
        // searching for it.
        click(split.findViewById(R.id.rv_reso), 0);
        Activity found = follow(split);
        assertTrue(found instanceof FuYongActivity);
        // Scans every recorded request, not just the latest goods-list call, for one whose
        // goods_name is 夜场.
        waitUntil(() -> backend.requests().stream().anyMatch(r -> "夜场".equals(r.fields.get("goods_name"))));
        request("/api/resortGoods/lists");
        layout(found.findViewById(R.id.rv_fuyong));
        assertTrue(texts(found).contains("万龙夜场票"));
        click(found.findViewById(R.id.rv_fuyong), 0);
        Intent goods = shadowOf(found).getNextStartedActivity();
        assertEquals(XiangQingActivity.class.getName(), goods.getComponent().getClassName());
        // The goods id travels as a string extra.
        assertEquals("32", goods.getStringExtra("goods_id"));
    }

    /** The ticket-kind radio sends its choice under the options' field, apart from the dropdowns. */
    @Test
    public void ticketKindRadioSendsItsOwnFilter() throws Exception {
        // One top option with is_son_page 2 and two children; each child has the field
        // ticket_type, with values 1 and 2 under filed_value.
        serve("/api/system/getModularTop", "{'code':200,'data':[{'name':'票种选择','is_son_page':2,'son':[{'name':'成人票','field':'ticket_type','filed_value':'1'},{'name':'儿童票','field':'ticket_type','filed_value':'2'}]}]}");
        serve("/api/resortGoods/lists", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[]}}");
        // modular_id 5 is passed to the list as a string extra.
        Activity list = start(FuYongActivity.class, new Intent(RuntimeEnvironment.getApplication(), FuYongActivity.class).putExtra("modular_id", "5"));
        request("/api/system/getModularTop");
        ((RadioButton) list.findViewById(R.id.rb_2)).performClick();
        waitUntil(() -> backend.requests().stream().anyMatch(r -> "2".equals(r.fields.get("ticket_type"))));
    }
}
