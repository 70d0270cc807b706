/*
 * Drives the server-configured web screens under Robolectric. Main-screen tiles and
 * recommendations are clicked, and the URL each opened screen loaded is read back from its
 * WebView's shadow. A second test calls the "placeOrder" bridge object directly. It checks the
 * Intent that each of its order, pay, dial and cashier calls starts, and that webFinish finishes
 * the page. A third test answers the WebChromeClient's file chooser with a picked picture and with
 * a cancelled pick. Responses are registered with serve before a screen starts, and each is
 * awaited with request before anything is asserted.
 */
package com.garvotia.user.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.activity.dingdan.AndroidtoJs;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server-configured web pages and their JS bridge "placeOrder". */
public class WebPagesTest extends AppTest {

    /**
     * Measures the list at an exact width of 1080 pixels and at most 4000 pixels of height, then
     * lays it out, so the rows have view holders. Without this layout pass,
     * findViewHolderForAdapterPosition finds no holder and the click throws a
     * NullPointerException.
     */
    private static void click(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Every web screen checked here is looked up through the same R.id.webView. The result is
     * whatever URL its shadow recorded last, so a later load replaces an earlier one.
     */
    private static String url(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void homeTilesAndRecommendationsOpenTheirPages() throws Exception {
        // The token "t1" stored here reappears as "?token=t1" on the camp tile's URL.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // The first tile, type 2, carries a full URL and opens NoBarWebActivity on it. The second,
        // type 1, carries only the key "insure" and opens WebActivity on Config.BASEURL +
        // "appH5/insure/index.html#/".
        serve("/api/system/modularByPosition", "{'code':200,'data':[{'modular_name':'冬令营','modular':'https://h5.example.com/camp','type':2},{'modular_name':'保险','modular':'insure','type':1}]}");
        // Only the second recommendation has cid 9, the id the hotel assertion expects in its
        // detail URL.
        serve("/api/index/recommendList", "{'code':200,'data':[{'cid':1,'name':'雪场','jump_type':1,'type':1},{'cid':9,'name':'温泉酒店','jump_type':1,'type':6}]}");
        Activity main = start(TestActivity.class, null);
        // Both answers are awaited before rv_index is read, so that positions 0 and 1 are bound
        // when they are clicked.
        request("/api/system/modularByPosition");
        request("/api/index/recommendList");
        RecyclerView tiles = main.findViewById(R.id.rv_index);

        click(tiles, 0);
        Activity page = follow(main);
        assertTrue(page instanceof NoBarWebActivity);
        assertEquals("https://h5.example.com/camp?token=t1", url(page));
        // This is the same bridge type that theBridgeOrdersPaysAndSignsIn calls directly.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("placeOrder") instanceof AndroidtoJs);

        click(tiles, 1);
        Activity insure = follow(main);
        assertTrue(insure instanceof WebActivity);
        assertEquals(Config.BASEURL + "appH5/insure/index.html#/", url(insure));
        // Of the pages checked here, only the WebActivity opened from the type 1 tile has its
        // share button checked, and it is expected visible.
        assertEquals(View.VISIBLE, insure.findViewById(R.id.tv_share).getVisibility());
        WebView web = insure.findViewById(R.id.webView);
        // The title callback is fired by hand, as a loaded page would fire it, and tv_title must
        // copy the received text.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "滑雪保险");
        assertEquals("滑雪保险", ((TextView) insure.findViewById(R.id.tv_title)).getText().toString());

        // iv_bang2 is clicked outside the lists. The id=9 expected below matches only the second
        // recommendation served above.
        main.findViewById(R.id.iv_bang2).performClick();
        Activity hotel = follow(main);
        assertTrue(hotel instanceof WaiActivity);
        // Only the prefix is compared, because a checkInDate value follows and is not fixed by
        // this test. The URL is passed as the failure message.
        assertTrue(url(hotel), url(hotel).startsWith(Config.BASEURL + "appH5/hotel/index.html#/pages/liveAndSkiing/hotelDetail?id=9&checkInDate="));
    }

    @Test
    public void theBridgeOrdersPaysAndSignsIn() throws Exception {
        // No token is stored yet, so the first comboMeal runs logged out.
        Intent intent = new Intent().putExtra("url", "https://h5.example.com/hotel");
        NoBarWebActivity page = start(NoBarWebActivity.class, intent);
        // Bridge methods are then called on the test thread, as page JavaScript would call them.
        AndroidtoJs js = (AndroidtoJs) shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("placeOrder");

        // The message is one comma-separated string. Here field 2 ("5") becomes goods_id and field
        // 5 becomes name. Logged out, the call opens LoginSelectActivity instead of an order.
        js.comboMeal("hotel_resort,5,2027-01-02,399,双人套餐,0,x,无,2");
        // The started screen is polled for rather than read right after the call, so the test
        // still passes if the bridge starts it later.
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LoginSelectActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Storing the token is enough for getToken to return it, without restarting the page.
        SharedPreferencesHelper.put(page, "token", "t1");
        assertEquals("t1", js.getToken());
        js.comboMeal("hotel_resort,5,2027-01-02,399,双人套餐,0,x,无,2");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("5", order.getStringExtra("goods_id"));
        assertEquals("双人套餐", order.getStringExtra("name"));
        // is_team_one is "1" although no field of the message is "1", so the bridge sets it rather
        // than copying a field.
        assertEquals("1", order.getStringExtra("is_team_one"));

        // This venue message is answered with the toast 该商品暂无库存 ("no stock") and opens nothing.
        js.pay("venue,3,2027-01-02,100,0,0,");
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        // A null next activity confirms the rejected pay queued no screen.
        assertNull(shadowOf(page).getNextStartedActivity());

        // These are ten hotel fields: field 2 goes to goods_id, 6 to name, 7 to note and 9 to
        // wx_pay_message. From the tenth, only the text after the colon becomes
        // china_bank_content.
        js.pay("hotel,6,2027-01-03,520,0,山景房,含早,x,微信说明,中行:立减10元");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent room = shadowOf(page).getNextStartedActivity();
        assertEquals("6", room.getStringExtra("goods_id"));
        assertEquals("山景房", room.getStringExtra("name"));
        assertEquals("含早", room.getStringExtra("note"));
        assertEquals("微信说明", room.getStringExtra("wx_pay_message"));
        assertEquals("立减10元", room.getStringExtra("china_bank_content"));
        // Without a bank text the message ends with a comma; the order still opens, with its note.
        js.pay("hotel,6,2027-01-03,520,0,山景房,含早,x,微信说明,");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        room = shadowOf(page).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("含早", room.getStringExtra("note"));
        assertEquals("微信说明", room.getStringExtra("wx_pay_message"));
        // An empty tenth field yields an empty string, not null.
        assertEquals("", room.getStringExtra("china_bank_content"));

        // CALL_PHONE is granted first. The call then starts an ACTION_DIAL intent whose data is
        // "tel:" plus the number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        js.phone("0313-1234567");
        waitUntil(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0313-1234567", dial.getDataString());

        // No wait is used here, so ZhiFuActivity must be started within the call, with the first
        // argument as order_id.
        js.jumpToCashier("A100", "2026");
        Intent cashier = shadowOf(page).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("A100", cashier.getStringExtra("order_id"));

        // webFinish finishes the hosting activity.
        js.webFinish();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aFileInputGetsThePickedPictureOrNothingWhenCancelled() throws Exception {
        // The storage permission is granted up front, so the chooser goes straight to the picture
        // selector.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NoBarWebActivity page = start(NoBarWebActivity.class, new Intent().putExtra("url", "https://h5.example.com/form"));
        WebView web = page.findViewById(R.id.webView);
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // Single-element arrays let the lambda record both the value and whether it ran, which
        // tells a null answer apart from no answer.
        final Uri[][] answer = new Uri[1][];
        final boolean[] answered = new boolean[1];
        ValueCallback<Uri[]> callback = value -> {
            answer[0] = value;
            answered[0] = true;
        };

        // onShowFileChooser claims the request by returning true, even with null chooser params.
        assertTrue(chrome.onShowFileChooser(web, callback, null));
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(PictureSelectorActivity.class.getName(), picker.getComponent().getClassName());
        LocalMedia picked = new LocalMedia();
        picked.setPath("/sdcard/DCIM/a.jpg");
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        assertEquals("file:///sdcard/DCIM/a.jpg", answer[0][0].toString());

        // The flag is reset so that the cancel case proves the callback runs a second time.
        answered[0] = false;
        chrome.onShowFileChooser(web, callback, null);
        // A RESULT_CANCELED with no data must still call the callback, with null. A WebView waits
        // for that answer before its file input works again.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(answered[0]);
        assertNull(answer[0]);
    }
}
