/*
 * Checks that the web pages hosted by WaiActivity hand orders to the native order form. The type
 * and id extras decide which page URL is loaded. The test then calls the placeOrder bridge object
 * directly with a comma-separated string and reads the extras of the order form intent that
 * results.
 */
package com.garvotia.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.AndroidtoJs;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book a hotel room or join a team-up order from the H5 pages through the JS bridge. */
public class WaiBookingTest extends AppTest {

    /**
     * Polls rather than reading once, so a hand-over that happens after the bridge call returns is
     * still caught. It then checks that the intent opens the order form and takes it off the
     * started queue.
     */
    private Intent next(Activity page) throws Exception {
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        return order;
    }

    @Test
    public void hotelPageAndTeamUpPageOpenTheOrderForm() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaiActivity.class);
        intent.putExtra("type", "酒店再次预定");
        intent.putExtra("id", "88");
        Activity hotel = start(WaiActivity.class, intent);
        WebView web = hotel.findViewById(R.id.webView);
        // The hotel page gets the id in its route. Only the prefix is checked because the check-in
        // date follows it.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(backend.url() + "appH5/hotel/index.html#/pages/liveAndSkiing/hotelDetail?id=88&checkInDate="));
        AndroidtoJs bridge = (AndroidtoJs) shadowOf(web).getJavascriptInterface("placeOrder");
        // Fields are read by position: goods type, goods id, rili, qian, then name in the sixth
        // and note in the seventh. The tenth is split at the colon, and its second half becomes
        // china_bank_content.
        bridge.pay("hotel,88,2027-01-20,500,0,大床房,含早,x,微信立减,中行:满减");
        Intent order = next(hotel);
        assertEquals("hotel", order.getStringExtra("goods_type"));
        assertEquals("88", order.getStringExtra("goods_id"));
        assertEquals("2027-01-20", order.getStringExtra("rili"));
        assertEquals("500", order.getStringExtra("qian"));
        assertEquals("大床房", order.getStringExtra("name"));
        assertEquals("含早", order.getStringExtra("note"));
        assertEquals("满减", order.getStringExtra("china_bank_content"));

        intent = new Intent(RuntimeEnvironment.getApplication(), WaiActivity.class);
        intent.putExtra("type", "拼单详情");
        intent.putExtra("id", "31");
        intent.putExtra("modular", "resort");
        intent.putExtra("date", "2027-01-21");
        Activity team = start(WaiActivity.class, intent);
        web = team.findViewById(R.id.webView);
        // The team-up route carries modular, id and date from the intent extras.
        assertEquals(backend.url() + "appH5/crowdorder/index.html#/?modular=resort&id=31&date=2027-01-21", shadowOf(web).getLastLoadedUrl());
        ((AndroidtoJs) shadowOf(web).getJavascriptInterface("placeOrder")).comboMeal("resort,31,2027-01-21,300,日场票,0,x,无,3,T9");
        // The first two fields of the comboMeal string become the goods type and id, as with pay,
        // and its last field, T9, becomes team_sn.
        order = next(team);
        assertEquals("resort", order.getStringExtra("goods_type"));
        assertEquals("31", order.getStringExtra("goods_id"));
        assertEquals("T9", order.getStringExtra("team_sn"));
    }

    @Test
    public void venuePageChecksStockAndKeepsAnEmptyNote() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaiActivity.class);
        intent.putExtra("type", "场馆产品");
        intent.putExtra("id", "41");
        Activity venue = start(WaiActivity.class, intent);
        WebView web = venue.findViewById(R.id.webView);
        AndroidtoJs bridge = (AndroidtoJs) shadowOf(web).getJavascriptInterface("placeOrder");
        // The sixth field is the stock. A value of 0 stops with a no-stock toast and starts
        // nothing, while 3 opens the form with kucun 3.
        bridge.pay("venue,41,2027-03-01,40,0,0,");
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(venue).getNextStartedActivity() == null);

        bridge.pay("venue,41,2027-03-01,40,0,3,");
        Intent order = next(venue);
        assertEquals("venue", order.getStringExtra("goods_type"));
        assertEquals("3", order.getStringExtra("kucun"));
        // An empty last field gives a note of a single space rather than an empty string.
        assertEquals(" ", order.getStringExtra("note"));
    }
}
