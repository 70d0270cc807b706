/*
 * Drives three zone screens in Robolectric against a stubbed backend. Each test registers canned
 * JSON per API path with serve, starts an activity, then checks the form fields the screen posted
 * and the texts and list counts it renders. The Jilin test follows an advertisement tile into a
 * product list. It then checks that search, the price-sort popup and the resort filter each
 * re-request the goods list with the new field, while keeping the zone tag and going back to page
 * 1. The bank-zone and official-zone tests check an agreement dialog or a category load, then a
 * search, then that tapping the first row starts the detail screen with that item's extras.
 */
package com.garvotia.user.activity.zhuanqu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.SaiShiTest;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partner zones and their product lists. */
public class ZhuanQuTest extends AppTest {

    /**
     * Canned goods response with two resort items on a single page (max_page 1), so the list in
     * the first test should bind exactly two rows.
     */
    private static final String GOODS = "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
            + "{'modular':'resort','id':5,'goods_name':'长白山雪票','coupon_price':'0','price':'300','pay_num':'3'},"
            + "{'modular':'resort','id':6,'goods_name':'北大湖雪票','coupon_price':'0','price':'280','pay_num':'1'}]}}";

    @Test
    public void opensTheJilinProductListSearchesAndSortsByPrice() throws Exception {
        // Three advertisement entries with types 1, 10 and 11; the zone screen must show the Jilin
        // pass entry among them.
        serve("/api/system/advertisement", "{'code':200,'data':{'list':[{'name':'上雪','jump_type':1,'type':1},"
                + "{'name':'吉林通滑','jump_type':1,'type':10},{'name':'专属','jump_type':1,'type':11}]}}");
        serve("/api/zone/resortGoodsList", GOODS);
        serve("/api/hotelCombo/getResort", "{'code':200,'data':{'list':[{'id':7,'name':'长白山'}]}}");
        Activity zone = start(JiLinZhuanQuActivity.class, null);
        // The advertisements are requested under modular jilin, which ties these canned entries to
        // this screen.
        assertEquals("jilin", request("/api/system/advertisement").fields.get("modular"));
        assertTrue(texts(zone).contains("吉林通滑"));
        // The second image tile opens the product list; follow returns the activity that the click
        // started.
        zone.findViewById(R.id.iv_tu2).performClick();

        Activity list = follow(zone);
        StubBackend.Request first = request("/api/zone/resortGoodsList");
        // These three fields are what the list posts on its first load; the sort and filter steps
        // below check that zone_tags_id stays 2.
        assertEquals("4", first.fields.get("modular_id"));
        assertEquals("2", first.fields.get("zone_tags_id"));
        assertEquals("1", first.fields.get("type"));
        String shown = texts(list);
        assertTrue(shown.contains("吉林通滑"));
        assertTrue(shown.contains("长白山雪票"));
        // Two items in GOODS give an adapter count of 2.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_xuechang)).getAdapter().getItemCount());

        ((EditText) list.findViewById(R.id.edit_query)).setText("长白");
        // The search click re-requests the list, but the request need not be recorded right after
        // the click, so the test polls until the latest goods-list request carries the typed text
        // as goods_name.
        list.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> "长白".equals(backend.last("/api/zone/resortGoodsList").fields.get("goods_name")));

        list.findViewById(R.id.tv_jiage).performClick();
        // The price option opens a popup window; the application shadow keeps the latest one so
        // its content view can be reached.
        PopupWindow pop = shadowOf(list.getApplication()).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(R.id.rv_pop);
        // The popup list has no size until it is measured and laid out, and
        // findViewHolderForAdapterPosition finds nothing in a list with no laid-out rows.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        // Position 1 is the option expected to sort ascending by price, as the wait below checks
        // through price_sort asc.
        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_xuan).performClick();
        waitUntil(() -> "asc".equals(backend.last("/api/zone/resortGoodsList").fields.get("price_sort")));
        StubBackend.Request sorted = backend.last("/api/zone/resortGoodsList");
        // Sorting keeps the zone tag and starts again from page 1.
        assertEquals("2", sorted.fields.get("zone_tags_id"));
        assertEquals("1", sorted.fields.get("page"));

        // The filter popup lists resorts from getResort, served above with one resort of id 7; the
        // result of this call is not used.
        request("/api/hotelCombo/getResort");
        list.findViewById(R.id.tv_zonghe).performClick();
        View filter = shadowOf(list.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) ((ViewGroup) filter.findViewById(R.id.ll_pop)).getChildAt(0)).setChecked(true);
        filter.findViewById(R.id.tv_ok).performClick();
        waitUntil(() -> "7".equals(backend.last("/api/zone/resortGoodsList").fields.get("resort_id")));
        // Applying the filter also resets paging to page 1.
        assertEquals("1", backend.last("/api/zone/resortGoodsList").fields.get("page"));
    }

    @Test
    public void showsTheBankZoneAgreementItsGoodsAndOpensOne() throws Exception {
        // The agreement document is served before start because the bank zone shows it in a dialog
        // as it opens.
        serve("/api/system/getDocById", "{'code':200,'data':{'title':'中行专区协议','content':'<p>条款</p>'}}");
        serve("/api/zone/zoneHome", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'modular':'resort','id':15,'min_date':'2026-12-24','goods_name':'中行特惠雪票','coupon_price':'0','price':'199'},"
                + "{'modular':'resort','id':16,'goods_name':'中行双人票','coupon_price':'0','price':'350'}]}}");
        Activity zone = start(ZhongZhuanQuActivity.class, new Intent().putExtra("name", "中行专区"));
        // The agreement is fetched by a type field that names the bank zone.
        assertEquals("china_bank", request("/api/system/getDocById").fields.get("type"));
        android.app.AlertDialog agreement = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("中行专区协议", shadowOf(agreement).getTitle().toString());
        // The positive button accepts the agreement; idling the main looper runs whatever the
        // click queued before the stored zongxieyi value is read back as 1.
        agreement.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", SharedPreferencesHelper.get(zone, "zongxieyi", ""));

        // The bank zone's goods come from zoneHome under modular_id 8.
        assertEquals("8", request("/api/zone/zoneHome").fields.get("modular_id"));
        assertTrue(texts(zone).contains("中行特惠雪票"));
        assertEquals(2, ((RecyclerView) zone.findViewById(R.id.rv_zhong)).getAdapter().getItemCount());
        ((EditText) zone.findViewById(R.id.edit_query)).setText("双人");
        zone.findViewById(R.id.tv_sosuo).performClick();
        // Polls the latest zoneHome request until its goods_name matches the typed text.
        waitUntil(() -> "双人".equals(backend.last("/api/zone/zoneHome").fields.get("goods_name")));

        // Row 0 is item 15, so the detail intent carries goods_id 15 and that item's min_date as
        // date.
        SaiShiTest.click(zone, R.id.rv_zhong, 0);
        Intent detail = shadowOf(zone).getNextStartedActivity();
        assertEquals(com.garvotia.user.activity.zonghe.XiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("15", detail.getStringExtra("goods_id"));
        assertEquals("2026-12-24", detail.getStringExtra("date"));
    }

    @Test
    public void listsTheOfficialZoneByCategorySearchesAndOpensAResortGood() throws Exception {
        // Two categories; the first, cate_id 5, is the one loaded on start.
        serve("/api/zone/productCate", "{'code':200,'data':[{'cate_id':'5','cate_name':'雪票'},{'cate_id':'6','cate_name':'雪卡'}]}");
        serve("/api/zone/zoneHome", "{'code':200,'data':{'list':[{'modular':'resort','id':25,'min_date':'2026-12-27','zone_type':2,"
                + "'goods_name':'六山雪票','coupon_price':'0','price':'260'},{'modular':'resort','id':26,'goods_name':'六山夜场','coupon_price':'0','price':'90'}]}}");
        Activity zone = start(LiuShanActivity.class, null);
        // Scans every recorded request, not only the last one, for a goods call carrying the first
        // category's id 5 together with modular_id 15.
        waitUntil(() -> backend.requests().stream().anyMatch(r -> "5".equals(r.fields.get("cate_id"))
                && "15".equals(r.fields.get("modular_id"))));
        request("/api/zone/zoneHome");
        String shown = texts(zone);
        assertTrue(shown.contains("雪票") && shown.contains("雪卡") && shown.contains("六山雪票"));
        // Two served items give two rows in rv_saishi.
        assertEquals(2, ((RecyclerView) zone.findViewById(R.id.rv_saishi)).getAdapter().getItemCount());

        ((EditText) zone.findViewById(R.id.edit_query)).setText("夜场");
        zone.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> "夜场".equals(backend.last("/api/zone/zoneHome").fields.get("goods_name")));

        // Row 0 is item 25, whose id goes out as goods_id.
        SaiShiTest.click(zone, R.id.rv_saishi, 0);
        Intent detail = shadowOf(zone).getNextStartedActivity();
        assertEquals(com.garvotia.user.activity.zonghe.XiangQingActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("25", detail.getStringExtra("goods_id"));
        // zone_type travels as an int extra taken from the item's zone_type 2.
        assertEquals(2, detail.getIntExtra("zone_type", 0));
    }
}
