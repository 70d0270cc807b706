/*
 * Walks the hotel-and-ski-package booking flow in Robolectric against canned backend responses. It
 * checks the fields each step posts and the extras each next screen receives. The first test goes
 * from the region list to the hotel list, the hotel page with a day choice, the package page and
 * the order form, carrying the hotel id, goods id and chosen date along. The second checks that a
 * failed area load toasts the server message and requests no hotels, and that a package with zero
 * stock toasts instead of opening the order form. The third follows a tag card to its see-more
 * list, and a hotel to its introduction page.
 */
package com.garvotia.user.activity.zhuhua;

import android.app.Activity;
import android.content.Intent;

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

/** Book a hotel + ski package: region, hotel, hotel page with packages, package, order form. */
public class HotelPackageTest extends AppTest {

    @Test
    public void regionHotelPackageThenOrderForm() throws Exception {
        // Stores a token under the token key so the booking path runs as a signed-in user.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Two areas; the home screen loads hotels for the first one, area 3, before any tap.
        serve("/api/hotelCombo/getArea", "{'code':200,'data':{'list':[{'area_id':3,'name':'崇礼'},{'area_id':4,'name':'延庆'}]}}");
        serve("/api/hotelCombo/getResorts", "{'code':200,'data':{'list':[]}}");
        serve("/api/hotelCombo/homePage", "{'code':200,'data':{'tags_list':[],'total':{'max_page':1,'current_page':'1'},'list':[{'hotel_id':61,'hotel_name':'雪乡酒店','price':'900','coupon_price':'0','address':'延庆'},{'hotel_id':62,'hotel_name':'山居民宿','price':'500','coupon_price':'0','address':'延庆'}]}}");
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2027-01-15'}}");
        serve("/api/hotelCombo/hotelInfo", "{'code':200,'data':{'info':{'hotel_name':'雪乡酒店','address':'延庆','label':[],'stars_level':4},'list':[{'id':81,'goods_name':'一晚住宿+双人雪票','price':'1200','coupon_price':'0'},{'id':82,'goods_name':'两晚套餐','price':'2000','coupon_price':'0'}],'nearby_list':[]}}");
        serve("/api/hotelCombo/priceDate", "{'code':200,'data':[{'date':'2027-01-15','week':'周五','price':'1200','remain_num':'3','stock':'3','pay_num':0},{'date':'2027-01-16','week':'周六','price':'1300','remain_num':'2','stock':'3','pay_num':0}]}");
        serve("/api/hotelCombo/info", "{'code':200,'data':{'info':{'goods_name':'一晚住宿+双人雪票','goods_type':'hotel_resort','price':'1300','stock':2,'note':'含早','hotel_id':61,'label':[],'content':'<p>套餐</p>'},'list':[]}}");

        Activity home = start(HotelResortNewActivity.class, null);
        assertEquals("3", request("/api/hotelCombo/homePage").fields.get("area_id"));
        RecyclerView regions = home.findViewById(R.id.recycler_region);
        // Tapping the second region re-requests the hotel list with that region's area 4.
        click(regions, 1);
        waitUntil(() -> "4".equals(backend.last("/api/hotelCombo/homePage").fields.get("area_id")));
        request("/api/hotelCombo/homePage");
        RecyclerView hotels = home.findViewById(R.id.rc_vertical);
        // Lays the hotel list out so its rows exist as views before texts reads them.
        layout(hotels);
        String texts = texts(home);
        assertTrue(texts, texts.contains("崇礼") && texts.contains("延庆") && texts.contains("雪乡酒店") && texts.contains("山居民宿"));

        click(hotels, 0);
        Activity hotel = follow(home);
        assertTrue(hotel instanceof HotelDetailActivity);
        // The hotel page asks getMinDate with the tapped hotel's id 61 as business_id.
        assertEquals("61", request("/api/index/getMinDate").fields.get("business_id"));
        request("/api/hotelCombo/hotelInfo");
        ((android.widget.RadioButton) hotel.findViewById(R.id.rb_day2)).setChecked(true);
        waitUntil(() -> "2027-01-16".equals(backend.last("/api/hotelCombo/hotelInfo").fields.get("date")));
        request("/api/hotelCombo/hotelInfo");
        layout(hotel.findViewById(R.id.rv_liebiao));
        texts = texts(hotel);
        assertTrue(texts, texts.contains("雪乡酒店") && texts.contains("一晚住宿+双人雪票") && texts.contains("两晚套餐"));

        // Row 0 is package 81, the id the package page then sends to priceDate.
        click(hotel.findViewById(R.id.rv_liebiao), 0);
        Activity pack = follow(hotel);
        assertTrue(pack instanceof LivePlayPackageDetailActivity);
        assertEquals("81", request("/api/hotelCombo/priceDate").fields.get("goods_id"));
        // The day chosen on the hotel page carries into the package info request.
        assertEquals("2027-01-16", request("/api/hotelCombo/info").fields.get("date"));
        texts = texts(pack);
        // The stock line is built from info.stock, 2 here.
        assertTrue(texts, texts.contains("一晚住宿+双人雪票") && texts.contains("库存：2"));

        pack.findViewById(R.id.tv_yuding).performClick();
        // The order screen may start after the click returns, so the test polls with peek, which
        // leaves the intent queued for getNextStartedActivity.
        waitUntil(() -> shadowOf(pack).peekNextStartedActivity() != null);
        Intent order = shadowOf(pack).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("81", order.getStringExtra("goods_id"));
        assertEquals("2027-01-16", order.getStringExtra("rili"));
        assertEquals("hotel_resort", order.getStringExtra("goods_type"));
        // qian carries the package info price of 1300, not the hotel page's list price of 1200.
        assertEquals("1300", order.getStringExtra("qian"));
    }

    @Test
    public void refusedAreasShowTheMessageAndSoldOutPackageCannotBeBooked() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // A code of 500 with a msg makes the home screen toast that message.
        serve("/api/hotelCombo/getArea", "{'code':500,'msg':'暂无酒店'}");
        start(HotelResortNewActivity.class, null);
        request("/api/hotelCombo/getArea");
        assertEquals("暂无酒店", ShadowToast.getTextOfLatestToast());
        // With no areas loaded, no hotel-list request is made, so last finds nothing for that
        // path.
        assertTrue(backend.last("/api/hotelCombo/homePage") == null);

        // remain_num 0 in the calendar and stock 0 in info describe a sold-out package.
        serve("/api/hotelCombo/priceDate", "{'code':200,'data':[{'date':'2027-01-15','week':'周五','price':'1200','remain_num':'0','stock':'3','pay_num':3}]}");
        serve("/api/hotelCombo/info", "{'code':200,'data':{'info':{'goods_name':'一晚住宿+双人雪票','goods_type':'hotel_resort','price':'1200','stock':0,'label':[],'content':''},'list':[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayPackageDetailActivity.class);
        // product_id is put as an int; the see-more test reads the same extra with getIntExtra.
        intent.putExtra("product_id", 81);
        Activity pack = start(LivePlayPackageDetailActivity.class, intent);
        request("/api/hotelCombo/info");
        pack.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        // The toast takes the place of navigation: no activity is started.
        assertTrue(shadowOf(pack).getNextStartedActivity() == null);
    }

    @Test
    public void tagSeeMorePackageAndHotelIntroduction() throws Exception {
        serve("/api/hotelCombo/getArea", "{'code':200,'data':{'list':[{'area_id':3,'name':'崇礼'}]}}");
        serve("/api/hotelCombo/getResorts", "{'code':200,'data':{'list':[]}}");
        // One tag whose goods_ids are 81,82; the see-more screen is expected to post that string
        // unchanged.
        serve("/api/hotelCombo/homePage", "{'code':200,'data':{'tags_list':[{'name':'亲子游','goods_ids':'81,82','goods_list':[{'goods_id':81,'goods_name':'亲子套餐','price':'1500','save_price':'300','coupon_price':'1200'}]}],'list':[]}}");
        serve("/api/hotelCombo/recommendedList", "{'code':200,'data':{'list':[{'goods_id':81,'goods_name':'亲子套餐','hotel_name':'雪乡酒店','price':'1200'},{'goods_id':82,'goods_name':'亲子三日','hotel_name':'山居民宿','price':'2000'}]}}");
        serve("/api/hotelCombo/hotelInfos", "{'code':200,'data':{'hotel_name':'雪乡酒店','price':'600','tel':'0313-1234567','introduce':'<p>温泉</p>','hotel_features':'<p>滑进滑出</p>'}}");

        Activity home = start(HotelResortNewActivity.class, null);
        request("/api/hotelCombo/homePage");
        RecyclerView tags = home.findViewById(R.id.recycler_rink);
        layout(tags);
        assertTrue(texts(home), texts(home).contains("亲子游") && texts(home).contains("亲子套餐"));
        // Clicking the tag card's root view opens the see-more screen.
        tags.getChildAt(0).performClick();
        Activity more = follow(home);
        assertTrue(more instanceof HotelResortSeeMoreActivity);
        assertEquals("81,82", request("/api/hotelCombo/recommendedList").fields.get("goods_ids"));
        RecyclerView list = more.findViewById(R.id.recycler_more);
        layout(list);
        assertTrue(texts(more), texts(more).contains("亲子三日"));
        // Row 1 is goods 82, passed on as the int product_id.
        click(list, 1);
        Intent pack = shadowOf(more).getNextStartedActivity();
        assertEquals(LivePlayPackageDetailActivity.class.getName(), pack.getComponent().getClassName());
        assertEquals(82, pack.getIntExtra("product_id", 0));

        // The hotel page is started directly with id 61 as an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class);
        intent.putExtra("id", 61);
        Activity hotel = start(HotelDetailActivity.class, intent);
        hotel.findViewById(R.id.tv_jieshao).performClick();
        Activity intro = follow(hotel);
        assertTrue(intro instanceof HotelIntroductionActivity);
        // The hotel id reaches hotelInfos as a string field.
        assertEquals("61", request("/api/hotelCombo/hotelInfos").fields.get("id"));
        // The served price 600 is shown with a per-person unit, and the served phone number
        // appears as given.
        assertTrue(texts(intro).contains("600元/人") && texts(intro).contains("0313-1234567"));
    }
}
