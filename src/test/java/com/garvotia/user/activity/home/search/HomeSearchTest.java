/*
 * Tests the home search flow: TestActivity's search bar starts HomeSearchActivity, whose hot words
 * and history lead to HomeSearchResultActivity, where type tabs and result rows open detail
 * screens. The search screen is built through a controller so it can be destroyed, then started
 * again to show that the history persists. click() lays out a list at a phone-like width before
 * tapping a row.
 */
package com.garvotia.user.activity.home.search;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.frame.flow.TagFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search the catalogue from the home search bar; the search history outlives the screen. */
public class HomeSearchTest extends AppTest {

    /**
     * Measures exactly 1080 wide and at most 4000 tall, then lays the list out at the measured
     * height, so that the requested row has a bound holder to click.
     */
    static void click(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void searchesByTypeAndKeepsTheHistory() throws Exception {
        serve("/api/index/hotSearchByPosition", "{'code':200,'data':{'list':[{'title':'万龙'},{'title':'冰场'}]}}");
        serve("/api/index/searchBar", "{'code':200,'data':{'list':[{'type':'1','title':'雪场'},{'type':'4','title':'酒店'}]}}");
        serve("/api/index/searchList", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':["
                + "{'modular':'hotel','id':41,'goods_name':'崇礼山庄','address':'太子城','price':'680'},"
                + "{'modular':'resort_goods','id':42,'goods_name':'万龙日场票','price':'300','coupon_price':'260','pay_num':'9'}]}}");
        Activity main = start(TestActivity.class, null);
        main.findViewById(R.id.et_shojihao).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The intent started by the search-bar tap is reused to build the search screen, keeping
        // whatever extras the home screen put in it.
        ActivityController<HomeSearchActivity> controller = Robolectric.buildActivity(HomeSearchActivity.class, next).setup();
        HomeSearchActivity search = controller.get();
        // Hot searches are requested with position resort.
        assertEquals("resort", request("/api/index/hotSearchByPosition").fields.get("position"));
        String texts = texts(search);
        assertTrue(texts, texts.contains("万龙") && texts.contains("冰场"));
        // With no history yet, the history section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_content).getVisibility());

        // An empty query starts nothing.
        search.findViewById(R.id.tv_sosuo).performClick();
        assertTrue(shadowOf(search).getNextStartedActivity() == null);
        ((EditText) search.findViewById(R.id.edit_query)).setText("崇礼");
        search.findViewById(R.id.tv_sosuo).performClick();
        Activity result = follow(search);
        assertTrue(result instanceof HomeSearchResultActivity);
        // The result screen first searches with type 1, the first tab served by searchBar, and the
        // typed name.
        assertEquals("1", request("/api/index/searchList").fields.get("type"));
        assertEquals("崇礼", backend.last("/api/index/searchList").fields.get("name"));
        texts = texts(result);
        // The resort goods shows its price of 300 as the original price, since a coupon price of
        // 260 is set.
        assertTrue(texts, texts.contains("雪场") && texts.contains("酒店") && texts.contains("崇礼山庄")
                && texts.contains("太子城") && texts.contains("万龙日场票") && texts.contains("原价：￥300"));

        // Tab 1 is the type 4 entry, so the next search must send type 4.
        click(result.findViewById(R.id.rv_tab), 1);
        waitUntil(() -> "4".equals(backend.last("/api/index/searchList").fields.get("type")));
        // Row 0 is the hotel result, which opens HotelDetailActivity.
        click(result.findViewById(R.id.rv_search), 0);
        Intent detail = shadowOf(result).getNextStartedActivity();
        assertEquals(HotelDetailActivity.class.getName(), detail.getComponent().getClassName());

        ((EditText) result.findViewById(R.id.edit_query)).setText("");
        // An empty query on the result screen toasts instead of searching.
        result.findViewById(R.id.tv_sosuo).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // 历史记录：关掉搜索页再打开，仍在
        controller.pause().stop().destroy();
        HomeSearchActivity again = start(HomeSearchActivity.class, null);
        waitUntil(() -> again.findViewById(R.id.ll_history_content).getVisibility() == View.VISIBLE);
        TagFlowLayout records = again.findViewById(R.id.fl_search_records);
        // Only the non-empty search 崇礼 was recorded, so the history holds one chip.
        assertEquals(1, records.getChildCount());
        // Tapping a history chip opens the results with that word as search_name.
        records.getChildAt(0).performClick();
        assertEquals("崇礼", follow(again).getIntent().getStringExtra("search_name"));

        // Clearing every record hides the history section again.
        again.findViewById(R.id.clear_all_records).performClick();
        waitUntil(() -> again.findViewById(R.id.ll_history_content).getVisibility() == View.GONE);
    }
}
