/*
 * Follows a travel package from the departure list through the hotel list, one hotel's page and
 * one package to the order screen it launches. At each hop it checks the id passed to the next
 * request. The chosen departure id carries from the hotel list into the hotel info request, and
 * the first priced date feeds the goods info request and the order extras. The second test shows
 * that a refused departure list prevents the hotel list from loading, and that booking a package
 * with no stock only shows a toast.
 */
package com.garvotia.user.activity.sun.tb;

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

/** Book a travel package: departure city, hotel, hotel page with packages, package, order form. */
public class TravelPackageTest extends AppTest {

    @Test
    public void departureHotelPackageThenOrderForm() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/comboGoods/getStartingPlaceList", "{'code':200,'data':[{'id':11,'starting_place':'北京'},{'id':12,'starting_place':'上海'}]}");
        serve("/api/comboGoods/homePage", "{'code':200,'data':{'tags_list':[]}}");
        serve("/api/comboGoods/getHotelList", "{'code':200,'data':{'resort_list':[],'hotel_list':[{'hotel_id':91,'hotel_name':'机酒雪乡','price':'3000','coupon_price':'0'},{'hotel_id':92,'hotel_name':'机酒长白山','price':'4000','coupon_price':'0'}]}}");
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2027-02-10'}}");
        serve("/api/comboGoods/hotelInfo", "{'code':200,'data':{'info':{'hotel_name':'机酒雪乡','address':'牡丹江','label_name':[],'stars_level':3},'list':[{'id':95,'goods_name':'往返机票+两晚','price':'3000','coupon_price':'0'},{'id':96,'goods_name':'往返高铁+一晚','price':'2000','coupon_price':'0'}],'nearby_list':[]}}");
        serve("/api/comboGoods/coupon", "{'code':200,'data':[{'coupon_name':'满3000减200'}]}");
        serve("/api/comboGoods/priceDate", "{'code':200,'data':[{'date':'2027-02-10','week':'周三','price':'3000','remain_num':'6','stock':'6','pay_num':0}]}");
        serve("/api/comboGoods/goodsInfo", "{'code':200,'data':{'info':{'goods_name':'往返机票+两晚','goods_type':'combo','price':'3000','stock':6,'note':'含机票','label':[],'content':'<p>行程</p>'},'list':[]}}");

        Activity home = start(TbHotelResortNewActivity.class, null);
        // The first departure, id 11, is used for the initial hotel list request.
        assertEquals("11", request("/api/comboGoods/getHotelList").fields.get("starting_place"));
        // Tapping departure row 1 reloads the hotels with id 12, and the test polls for that
        // second request.
        click(home.findViewById(R.id.recycler_region), 1);
        waitUntil(() -> "12".equals(backend.last("/api/comboGoods/getHotelList").fields.get("starting_place")));
        request("/api/comboGoods/getHotelList");
        RecyclerView hotels = home.findViewById(R.id.rc_vertical);
        // The hotel list is laid out so its rows are bound for texts and for the click on row 0.
        layout(hotels);
        String texts = texts(home);
        assertTrue(texts, texts.contains("北京") && texts.contains("上海") && texts.contains("机酒雪乡") && texts.contains("机酒长白山"));

        click(hotels, 0);
        Activity hotel = follow(home);
        assertTrue(hotel instanceof TbHotelDetailActivity);
        assertEquals("91", request("/api/index/getMinDate").fields.get("business_id"));
        // The departure chosen on the list screen, 12, is passed on to the hotel info request,
        // while the hotel id 91 goes to the date and coupon requests.
        assertEquals("12", request("/api/comboGoods/hotelInfo").fields.get("starting_place"));
        assertEquals("91", request("/api/comboGoods/coupon").fields.get("hotel_id"));
        layout(hotel.findViewById(R.id.rv_liebiao));
        texts = texts(hotel);
        assertTrue(texts, texts.contains("02-10") && texts.contains("满3000减200") && texts.contains("机酒雪乡") && texts.contains("往返机票+两晚") && texts.contains("往返高铁+一晚"));

        click(hotel.findViewById(R.id.rv_liebiao), 0);
        Activity pack = follow(hotel);
        assertTrue(pack instanceof TbLivePlayPackageDetailActivity);
        // The package page requests price dates for package 95, then loads goods info for the
        // first returned date.
        assertEquals("95", request("/api/comboGoods/priceDate").fields.get("id"));
        assertEquals("2027-02-10", request("/api/comboGoods/goodsInfo").fields.get("date"));
        texts = texts(pack);
        assertTrue(texts, texts.contains("往返机票+两晚") && texts.contains("库存：6"));

        // Booking opens the order screen with the package id, the chosen date and the goods type
        // taken from goods info.
        pack.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> shadowOf(pack).peekNextStartedActivity() != null);
        Intent order = shadowOf(pack).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("95", order.getStringExtra("goods_id"));
        assertEquals("2027-02-10", order.getStringExtra("rili"));
        assertEquals("combo", order.getStringExtra("goods_type"));
    }

    @Test
    public void refusedDeparturesShowTheMessageAndSoldOutPackageCannotBeBooked() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // The departure list answers 500, so its message is shown and no hotel list request is
        // ever made.
        serve("/api/comboGoods/getStartingPlaceList", "{'code':500,'msg':'暂无出发地'}");
        start(TbHotelResortNewActivity.class, null);
        request("/api/comboGoods/getStartingPlaceList");
        assertEquals("暂无出发地", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.last("/api/comboGoods/getHotelList") == null);

        // The only date has remain_num 0 and pay_num 6, and goods info reports stock 0.
        serve("/api/comboGoods/priceDate", "{'code':200,'data':[{'date':'2027-02-10','week':'周三','price':'3000','remain_num':'0','stock':'6','pay_num':6}]}");
        serve("/api/comboGoods/goodsInfo", "{'code':200,'data':{'info':{'goods_name':'往返机票+两晚','goods_type':'combo','price':'3000','stock':0,'label':[],'content':''},'list':[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbLivePlayPackageDetailActivity.class);
        // The package page is opened directly by product_id 95.
        intent.putExtra("product_id", 95);
        Activity pack = start(TbLivePlayPackageDetailActivity.class, intent);
        request("/api/comboGoods/goodsInfo");
        pack.findViewById(R.id.tv_yuding).performClick();
        // Booking a package with no stock only shows the no-stock toast and starts nothing.
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(pack).getNextStartedActivity() == null);
    }
}
