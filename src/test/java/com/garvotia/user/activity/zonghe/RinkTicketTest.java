/*
 * Drives the ice-rink purchase path end to end against stubbed endpoints. The split list screen
 * loads rinks, a row opens the rink detail screen, a product row opens the product screen, and
 * booking starts the order form. Each step checks both what is shown and which fields the screen
 * sent, so ids and the earliest date must carry from one response into the next request. A second
 * test covers a failing date lookup and a sold-out product. A third reaches the same detail screen
 * through search.
 */
package com.garvotia.user.activity.zonghe;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvotia.user.activity.zonghe.ResortTicketTest.click;
import static com.garvotia.user.activity.zonghe.ResortTicketTest.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy an ice-rink ticket: rink list, rink page with its products, product, order form. */
public class RinkTicketTest extends AppTest {

    @Test
    public void rinkListRinkProductThenOrderForm() throws Exception {
        // The token goes into shared preferences before any screen starts, so it is already stored
        // when the first request is built.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Two rinks with ids 5 and 6. Row 0 is id 5, which the detail screen must send later.
        serve("/api/rink/rinkList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':5,'rink_name':'首体冰场','price':'60','address':'海淀'},{'id':6,'rink_name':'华熙冰场','price':'80','address':'五棵松'}]}}");
        // The detail screen must pass this date on as the date of its rink info request, as
        // checked further down.
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2027-02-01'}}");
        // Products 51 and 52 come in that order, so row 0 of the product list is goods 51.
        serve("/api/rink/rinkInfo", "{'code':200,'data':{'info':{'rink_name':'首体冰场','label':[],'stars':3,'address':'海淀'},'list':[{'id':51,'zone_type':1,'goods_name':'畅滑两小时','price':'60','coupon_price':'0'},{'id':52,'zone_type':1,'goods_name':'夜场','price':'50','coupon_price':'0'}]}}");
        // remain_num 8 is the figure the product screen must show as its stock.
        serve("/api/rink/priceDate", "{'code':200,'data':[{'date':'2027-02-01','week':'周一','price':'60','remain_num':'8','stock':'10','pay_num':2}]}");
        serve("/api/rink/goodsInfo", "{'code':200,'data':{'goods_name':'畅滑两小时','price':'60','remain_num':'8','stock':'10','goods_type':'rink','goods_content':'<p>含冰鞋</p>','address':'海淀'}}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResortSplitActivity.class);
        // With type 1 the split screen requests /api/rink/rinkList, the only list endpoint this
        // test serves.
        intent.putExtra("type", 1);
        intent.putExtra("title", "冰场");
        Activity split = start(ResortSplitActivity.class, intent);
        request("/api/rink/rinkList");
        // RecyclerView creates row views only after it is laid out, so without this step the rink
        // names would be missing from the collected texts.
        layout(split.findViewById(R.id.rv_chanpin));
        String texts = texts(split);
        assertTrue(texts, texts.contains("首体冰场") && texts.contains("华熙冰场"));

        click(split.findViewById(R.id.rv_chanpin), 0);
        Activity rink = follow(split);
        assertTrue(rink instanceof XueChangXiangQing2Activity);
        // The detail screen first asks for the earliest date, keyed by the clicked rink id 5. It
        // then requests rink info for that same id with the returned date.
        assertEquals("5", request("/api/index/getMinDate").fields.get("business_id"));
        assertEquals("5", request("/api/rink/rinkInfo").fields.get("id"));
        assertEquals("2027-02-01", backend.last("/api/rink/rinkInfo").fields.get("date"));
        texts = texts(rink);
        assertTrue(texts, texts.contains("首体冰场") && texts.contains("畅滑两小时") && texts.contains("夜场"));

        click(rink.findViewById(R.id.rv_liebiao), 0);
        Activity product = follow(rink);
        assertTrue(product instanceof RinkProductActivity);
        // The clicked product id 51 keys the price calendar, and the goods info request carries
        // the same date, 2027-02-01.
        assertEquals("51", request("/api/rink/priceDate").fields.get("goods_id"));
        assertEquals("2027-02-01", request("/api/rink/goodsInfo").fields.get("date"));
        texts = texts(product);
        // The stock label must show remain_num 8, not stock 10.
        assertTrue(texts, texts.contains("畅滑两小时") && texts.contains("库存：8"));

        product.findViewById(R.id.tv_yuding).performClick();
        // The order screen may start after the click returns, so the test polls with peek. Peek
        // leaves the intent queued for the get on the next line.
        waitUntil(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent order = shadowOf(product).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        // The order form receives the goods id, the chosen date under the extra rili, and the
        // goods type taken from goods info.
        assertEquals("51", order.getStringExtra("goods_id"));
        assertEquals("2027-02-01", order.getStringExtra("rili"));
        assertEquals("rink", order.getStringExtra("goods_type"));
    }

    @Test
    public void closedRinkShowsTheServerMessageAndSoldOutProductCannotBeBooked() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // A 400 date response carries the message that must reach the user as a toast.
        serve("/api/index/getMinDate", "{'code':400,'msg':'冰场维护中'}");
        // The detail screen also requests this endpoint. It is served a failure so that it
        // supplies nothing.
        serve("/api/system/getModularTop", "{'code':400,'msg':'无'}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XueChangXiangQing2Activity.class);
        intent.putExtra("id", 5);
        start(XueChangXiangQing2Activity.class, intent);
        request("/api/system/getModularTop");
        request("/api/index/getMinDate");
        assertEquals("冰场维护中", ShadowToast.getTextOfLatestToast());
        // Without an earliest date the screen stops here, and no rink info request is made.
        assertTrue(backend.last("/api/rink/rinkInfo") == null);

        // remain_num 0 against stock 10 makes this product sold out for that date.
        serve("/api/rink/priceDate", "{'code':200,'data':[{'date':'2027-02-01','week':'周一','price':'60','remain_num':'0','stock':'10','pay_num':10}]}");
        serve("/api/rink/goodsInfo", "{'code':200,'data':{'goods_name':'畅滑两小时','price':'60','remain_num':'0','stock':'10','goods_type':'rink','goods_content':''}}");
        intent = new Intent(RuntimeEnvironment.getApplication(), RinkProductActivity.class);
        intent.putExtra("goods_id", "51");
        Activity product = start(RinkProductActivity.class, intent);
        request("/api/rink/goodsInfo");
        product.findViewById(R.id.tv_yuding).performClick();
        // Booking a sold-out product only shows a toast. The check below confirms that no screen
        // was started.
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(product).getNextStartedActivity() == null);
    }

    @Test
    public void searchARinkByNameAndOpenIt() throws Exception {
        // With only one rink, row 0 of the search results is id 5.
        serve("/api/rink/rinkList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':5,'rink_name':'首体冰场','price':'60'}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResortSplitActivity.class);
        intent.putExtra("type", 1);
        Activity split = start(ResortSplitActivity.class, intent);
        request("/api/rink/rinkList");
        split.findViewById(R.id.rl_sosuo).performClick();
        Activity search = follow(split);
        assertTrue(search instanceof SoSuoActivity);
        ((EditText) search.findViewById(R.id.edit_query)).setText("首体");
        search.findViewById(R.id.iv_search).performClick();
        Activity results = follow(search);
        assertTrue(results instanceof RinkSearchActivity);
        assertEquals("首体", request("/api/rink/rinkList").fields.get("goods_name"));
        // rv_fuyong holds the results. Its row 0 opens the same detail screen, which again asks
        // for the earliest date for rink 5.
        click(results.findViewById(R.id.rv_fuyong), 0);
        Activity rink = follow(results);
        assertTrue(rink instanceof XueChangXiangQing2Activity);
        assertEquals("5", request("/api/index/getMinDate").fields.get("business_id"));
    }
}
