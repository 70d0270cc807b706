/*
 * Covers the home tab of the main screen: the module grid, recommendation tabs, area chips, the
 * goods feed and the popup notice. It also covers the screens reached from an area's hot resorts.
 * serveHome stubs the four endpoints the home tab loads, and only the feed varies between tests.
 * Other endpoints are stubbed per test, and requests are checked by their fields. For example,
 * choosing an area switches the feed's recommend_type from 1 to 2 and sends the area id to the
 * resort lookups. Notices are remembered in shared preferences as pipe-separated ids, and
 * invitation-only goods need a code check before the product screen opens.
 */
package com.garvotia.user.fragment.sho;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.home.HomeResortMoreActivity;
import com.garvotia.user.activity.home.HomeSnowRankActivity;
import com.garvotia.user.activity.home.ResortPolymerizationActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import java.util.Map;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: module grid, recommendations, area chips with hot resorts, the feed and the popup notice. */
public class HomePageTest extends AppTest {

    /**
     * Lays the list out at 1080 px wide and at most 4000 px tall, then clicks the row at position.
     * The position must fall among the laid-out rows, because findViewHolderForAdapterPosition
     * returns null for rows that are not laid out.
     */
    static void click(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Measures the whole window at an exact 1080 x 2200, so every view on the screen gets a size
     * and position, not just one list.
     */
    private static void layOut(Activity screen) {
        View page = screen.getWindow().getDecorView();
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2200, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 2200);
    }

    /**
     * feed is spliced in as the raw JSON list of /api/index/homePage. The other three stubs give
     * two modules, two recommendation tabs and one area, id 3.
     */
    private void serveHome(String feed) throws Exception {
        serve("/api/system/modularByPosition", "{'code':200,'data':[{'modular_name':'滑雪场','modular':'resort','type':1},{'modular_name':'冰场','modular':'rink','type':1}]}");
        serve("/api/index/recommendList", "{'code':200,'data':[{'cid':1,'name':'本周推荐雪场','jump_type':1,'type':1},{'cid':2,'name':'新人特惠','jump_type':1,'type':2}]}");
        serve("/api/hotelCombo/getArea", "{'code':200,'data':{'list':[{'area_id':3,'name':'崇礼'}]}}");
        serve("/api/index/homePage", "{'code':200,'data':{'total':{'current_page':'1','max_page':1},'list':" + feed + "}}");
    }

    @Test
    public void showsTheHomePageAndOpensAHotResortOfAnArea() throws Exception {
        // The first item has coupon_price 0 and is expected to show its price, ¥398. The second
        // has coupon_price 50 and is expected to show ¥50.
        serveHome("[{'id':11,'modular':'resort_goods','goods_name':'万龙全天票','price':'398','coupon_price':'0','pay_num':'12','zone_type':1},"
                + "{'id':12,'modular':'venue_goods','goods_name':'冰场次卡','business_name':'首体','price':'60','coupon_price':'50','pay_num':'3'}]");
        // A closable notice with id 5 that nothing has recorded yet, so it is shown.
        serve("/api/index/homePop", "{'code':200,'data':{'id':'5','content':'<p>开板啦</p>','is_closable':1}}");
        serve("/api/index/skiPlace", "{'code':200,'data':{'list':[{'resort_id':7,'name':'万龙滑雪场'},{'resort_id':8,'name':'云顶滑雪场'}],'area_info':{'ad_list_photo':'','ad_detail_photo':''}}}");
        serve("/api/resort/resortInfo", "{'code':200,'data':{'info':{'name':'万龙滑雪场','label':['高级道'],'stars':4,'address':'张家口崇礼'}}}");
        serve("/api/index/aggregatedData", "{'code':200,'data':{'tab_list':[{'title':'门票','id':1},{'title':'酒店','id':2}],"
                + "'list1':[{'modular':'resort_goods','id':31,'goods_name':'万龙夜场票','price':'200','coupon_price':'0'}],'list2':[]}}");
        serve("/api/resort/resortDesc", "{'code':200,'data':{'info':{'name':'万龙滑雪场','consult_tel':'0313-1234567','address':'崇礼','contents':'<p>雪道 22 条</p>'}}}");
        serve("/api/index/snowRanking", "{'code':200,'data':{'list':[{'id':'51','goods_name':'人气第一雪票','price':'300','coupon_price':'0'},{'id':'52','goods_name':'人气第二雪票','price':'200','coupon_price':'0'}]}}");

        Activity main = start(TestActivity.class, null);
        // The first feed load uses recommend_type 1.
        assertEquals("1", request("/api/index/homePage").fields.get("recommend_type"));
        request("/api/index/homePop");
        String texts = texts(main);
        for (String shown : new String[]{"滑雪场", "冰场", "本周推荐雪场", "新人特惠", "强烈推荐", "崇礼", "万龙全天票", "¥398", "冰场次卡", "¥50", "首体"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // The hot-resort strip stays hidden until an area is chosen.
        assertEquals(View.GONE, main.findViewById(R.id.ll_hot_resort).getVisibility());
        View notice = main.findViewById(R.id.layout_index);
        assertEquals(View.VISIBLE, notice.getVisibility());
        main.findViewById(R.id.img_close).performClick();
        assertEquals(View.GONE, notice.getVisibility());

        // The single served area, id 3, sits at chip position 1, so this click selects it. The
        // screen then loads that area's ski places and reloads the feed with recommend_type 2.
        click(main.findViewById(R.id.rv_screen), 1);
        assertEquals("3", request("/api/index/skiPlace").fields.get("area_id"));
        assertEquals("2", request("/api/index/homePage").fields.get("recommend_type"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_hot_resort).getVisibility());
        texts = texts(main);
        assertTrue(texts, texts.contains("万龙滑雪场") && texts.contains("云顶滑雪场"));

        // The ranking screen receives the selected area id 3.
        main.findViewById(R.id.iv_rank).performClick();
        Activity rank = follow(main);
        assertTrue(rank instanceof HomeSnowRankActivity);
        assertEquals("3", request("/api/index/snowRanking").fields.get("area_id"));
        texts = texts(rank);
        assertTrue(texts, texts.contains("人气第一雪票") && texts.contains("人气第二雪票"));

        // The more-resorts screen lists the same ski places as the strip.
        main.findViewById(R.id.rl_resort_more).performClick();
        Activity more = follow(main);
        assertTrue(more instanceof HomeResortMoreActivity);
        request("/api/index/skiPlace");
        texts = texts(more);
        assertTrue(texts, texts.contains("万龙滑雪场") && texts.contains("云顶滑雪场"));

        // Row 0 is resort_id 7, which keys both the resort info request and the aggregated data
        // request.
        click(main.findViewById(R.id.rv_hot_resort), 0);
        Activity resort = follow(main);
        assertTrue(resort instanceof ResortPolymerizationActivity);
        assertEquals("7", request("/api/resort/resortInfo").fields.get("id"));
        texts = texts(resort);
        assertTrue(texts, texts.contains("万龙滑雪场") && texts.contains("张家口崇礼") && texts.contains("高级道"));
        assertEquals("7", request("/api/index/aggregatedData").fields.get("resort_id"));
        // Views that appear only after queued main-looper work runs need another pass. The page is
        // laid out, that work is run, and the page is laid out again so the new tabs and rows are
        // measured before their text is read.
        layOut(resort);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layOut(resort);
        texts = texts(resort);
        assertTrue(texts, texts.contains("门票") && texts.contains("酒店") && texts.contains("万龙夜场票"));

        // The introduction screen requests the description for the same resort id 7.
        resort.findViewById(R.id.tv_introduce).performClick();
        Activity intro = follow(resort);
        assertEquals("7", request("/api/resort/resortDesc").fields.get("id"));
        texts = texts(intro);
        assertTrue(texts, texts.contains("雪场介绍") && texts.contains("0313-1234567"));
    }

    @Test
    public void aClosableNoticeShowsOncePerNotice() throws Exception {
        serveHome("[]");
        // index_home_pop holds the ids of notices already shown, separated by |. Id 5 is among
        // them.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "index_home_pop", "3|5");
        serve("/api/index/homePop", "{'code':200,'data':{'id':'5','content':'<p>旧公告</p>','is_closable':1}}");
        Activity main = start(TestActivity.class, null);
        request("/api/index/homePop");
        // Notice 5 is closable and already recorded, so it stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.layout_index).getVisibility());

        // Notice 6 is new, so it is shown and its id is appended, turning 3|5 into 3|5|6.
        serve("/api/index/homePop", "{'code':200,'data':{'id':'6','content':'<p>新公告</p>','is_closable':1}}");
        Activity again = start(TestActivity.class, null);
        waitUntil(() -> again.findViewById(R.id.layout_index).getVisibility() == View.VISIBLE);
        assertEquals("3|5|6", SharedPreferencesHelper.get(again, "index_home_pop", ""));

        // is_closable 0 makes notice 5 show even though its id is recorded, and it hides the close
        // button.
        serve("/api/index/homePop", "{'code':200,'data':{'id':'5','content':'<p>必读公告</p>','is_closable':0}}");
        Activity third = start(TestActivity.class, null);
        waitUntil(() -> third.findViewById(R.id.layout_index).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, third.findViewById(R.id.img_close).getVisibility());
    }

    @Test
    public void invitationGoodsAskForTheCodeBeforeOpening() throws Exception {
        // is_password 1 marks the goods as needing an invitation code, which the feed labels 需邀请码.
        serveHome("[{'id':21,'modular':'resort_goods','goods_name':'会员专享票','price':'100','coupon_price':'0','pay_num':'1','zone_type':2,'is_password':1,'min_date':'2027-01-02'}]");
        serve("/api/zone/checkCode", "{'code':500,'msg':'邀请码错误'}");
        Activity main = start(TestActivity.class, null);
        request("/api/index/homePage");
        assertTrue(texts(main).contains("需邀请码"));

        click(main.findViewById(R.id.rv_home), 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming with an empty field only shows a toast and leaves the dialog open.
        dialog.findViewById(R.id.tv_queding).performClick();
        assertEquals("请先输入邀请码", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_shojihao)).setText("AB12");
        dialog.findViewById(R.id.tv_queding).performClick();
        Map<String, String> fields = request("/api/zone/checkCode").fields;
        // The code check sends type 1, goods id 21, and the typed code as password.
        assertEquals("1", fields.get("type"));
        assertEquals("21", fields.get("goods_id"));
        assertEquals("AB12", fields.get("password"));
        // A failed check shows the server's message and opens nothing.
        assertEquals("邀请码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(main).getNextStartedActivity() == null);

        // Once the check succeeds, the same confirm opens the product screen. The wait below
        // covers a start that may happen after the click returns.
        serve("/api/zone/checkCode", "{'code':200}");
        click(main.findViewById(R.id.rv_home), 0);
        ((EditText) dialog.findViewById(R.id.et_shojihao)).setText("AB12");
        dialog.findViewById(R.id.tv_queding).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(ProductActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
