/*
 * Walks the sports-venue booking screens under Robolectric with stubbed API replies. The screens
 * covered are the tabbed list and its search, a product detail whose day buttons re-fetch product
 * info, and a venue page whose products open a product detail for the chosen day. The tests check
 * the fields each screen sends and the extras on the intents it starts. A refused navigation call
 * and a sold-out product cover the failure paths. List layout and clicks use the helpers imported
 * from the resort test.
 */
package com.garvotia.user.activity.venue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.backend.StubBackend;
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

/** Book a sports-venue product: tabs, search, product detail with its dates, order form. */
public class StadiumBookingTest extends AppTest {

    @Test
    public void searchProductPickDateThenOrderForm() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Three tabs come back. The search below is awaited on a lists request with goods_type '1'
        // and also reaches venueList as venue_name, so one query updates both lists.
        serve("/api/venue/navigation", "{'code':200,'data':{'list':[{'id':1,'title':'惠民产品'},{'id':2,'title':'商业产品'},{'id':3,'title':'场馆'}]}}");
        serve("/api/venue/lists", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':41,'goods_name':'羽毛球场','venu_name':'奥体','price':'40','coupon_price':'0','goods_type':1},{'id':42,'goods_name':'游泳票','venu_name':'水立方','price':'50','coupon_price':'0','goods_type':1}]}}");
        serve("/api/venue/venueList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[]}}");
        // Two bookable days are returned, and the detail first asks goodsInfo for the first date.
        serve("/api/venue/priceDate", "{'code':200,'data':[{'date':'2027-03-01','week':'周一','price':'40','remain_num':'3','stock':'5','pay_num':0},{'date':'2027-03-02','week':'周二','price':'45','remain_num':'2','stock':'5','pay_num':0}]}");
        serve("/api/venue/goodsInfo", "{'code':200,'data':{'goods_name':'羽毛球场','price':'45','goods_type':'venue','address':'奥体','remain_num':2,'note':'自带球拍','content':'<p>一小时</p>'}}");

        Activity stadium = start(StadiumActivity.class, null);
        request("/api/venue/navigation");
        request("/api/venue/lists");
        ((EditText) stadium.findViewById(R.id.edit_query)).setText("羽毛");
        stadium.findViewById(R.id.tv_sosuo).performClick();
        waitUntil(() -> backend.requests().stream().anyMatch(r -> "羽毛".equals(r.fields.get("goods_name")) && "1".equals(r.fields.get("goods_type"))));
        assertEquals("羽毛", request("/api/venue/venueList").fields.get("venue_name"));
        RecyclerView products = stadium.findViewById(R.id.recycler);
        // The product list must be laid out before its rows exist for texts and for click.
        layout(products);
        String texts = texts(stadium);
        assertTrue(texts, texts.contains("惠民产品") && texts.contains("场馆") && texts.contains("羽毛球场") && texts.contains("游泳票"));

        click(products, 0);
        Activity detail = follow(stadium);
        assertTrue(detail instanceof ProductStadiumDetailActivity);
        assertEquals("41", request("/api/venue/priceDate").fields.get("goods_id"));
        // The first priceDate entry supplies the initial date for goodsInfo.
        assertEquals("2027-03-01", request("/api/venue/goodsInfo").fields.get("date"));
        ((android.widget.RadioButton) detail.findViewById(R.id.rb_day2)).setChecked(true);
        // Checking the second day button re-requests goodsInfo with the second priceDate date.
        // That call follows the check change, so backend.last is polled until it arrives.
        waitUntil(() -> "2027-03-02".equals(backend.last("/api/venue/goodsInfo").fields.get("date")));
        request("/api/venue/goodsInfo");
        texts = texts(detail);
        // The stock line shows goodsInfo's remain_num of 2.
        assertTrue(texts, texts.contains("羽毛球场") && texts.contains("库存：2"));

        detail.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(DingDanActivity.class.getName(), order.getComponent().getClassName());
        // goods_id arrives as the string '41' although the list item id is a number, and rili
        // carries the chosen day rather than the first one.
        assertEquals("41", order.getStringExtra("goods_id"));
        assertEquals("2027-03-02", order.getStringExtra("rili"));
        assertEquals("venue", order.getStringExtra("goods_type"));
        assertEquals("自带球拍", order.getStringExtra("note"));
    }

    @Test
    public void refusedNavigationShowsTheMessageAndSoldOutProductCannotBeBooked() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // A non-200 code shows the reply's msg as a toast.
        serve("/api/venue/navigation", "{'code':500,'msg':'场馆暂未开放'}");
        start(StadiumActivity.class, null);
        request("/api/venue/navigation");
        assertEquals("场馆暂未开放", ShadowToast.getTextOfLatestToast());

        // remain_num is 0 both in the day entry and in goodsInfo, so this product has nothing left
        // to book.
        serve("/api/venue/priceDate", "{'code':200,'data':[{'date':'2027-03-01','week':'周一','price':'40','remain_num':'0','stock':'5','pay_num':5}]}");
        serve("/api/venue/goodsInfo", "{'code':200,'data':{'goods_name':'羽毛球场','price':'40','goods_type':'venue','remain_num':0,'content':''}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductStadiumDetailActivity.class);
        // product_id is an int extra, the same form the venue page uses when it opens a product.
        intent.putExtra("product_id", 41);
        Activity detail = start(ProductStadiumDetailActivity.class, intent);
        request("/api/venue/goodsInfo");
        detail.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> "该商品暂无库存".equals(ShadowToast.getTextOfLatestToast()));
        // Booking only shows the out-of-stock toast and starts no order screen.
        assertTrue(shadowOf(detail).getNextStartedActivity() == null);
    }

    @Test
    public void venueTabVenuePageThenItsProductForTheChosenDay() throws Exception {
        // With only the venue tab, id 3, the screen loads venueList.
        serve("/api/venue/navigation", "{'code':200,'data':{'list':[{'id':3,'title':'场馆'}]}}");
        serve("/api/venue/venueList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':[{'id':8,'venue_name':'奥体中心','price':'30','coupon_price':'0'},{'id':9,'venue_name':'工人体育馆','price':'20','coupon_price':'0'}]}}");
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2027-03-05'}}");
        serve("/api/venue/coupon", "{'code':200,'data':[]}");
        serve("/api/venue/venueInfo", "{'code':200,'data':{'info':{'venue_name':'奥体中心','address':'朝阳','label':[],'content':'<p>场馆</p>'},'list':[{'id':43,'goods_name':'网球场','price':'80','coupon_price':'0'},{'id':44,'goods_name':'篮球场','price':'60','coupon_price':'0'}]}}");

        Activity stadium = start(StadiumActivity.class, null);
        request("/api/venue/venueList");
        RecyclerView venues = stadium.findViewById(R.id.recycler);
        layout(venues);
        assertTrue(texts(stadium).contains("工人体育馆"));
        click(venues, 0);
        Activity venue = follow(stadium);
        assertTrue(venue instanceof VenueStadiumDetailActivity);
        // The venue page sends the venue id to getMinDate as business_id and uses the returned
        // min_date for venueInfo.
        assertEquals("8", request("/api/index/getMinDate").fields.get("business_id"));
        assertEquals("2027-03-05", request("/api/venue/venueInfo").fields.get("date"));
        ((android.widget.RadioButton) venue.findViewById(R.id.rb_day3)).setChecked(true);
        waitUntil(() -> "2027-03-07".equals(backend.last("/api/venue/venueInfo").fields.get("date")));
        request("/api/venue/venueInfo");
        RecyclerView products = venue.findViewById(R.id.rv_liebiao);
        layout(products);
        String texts = texts(venue);
        assertTrue(texts, texts.contains("奥体中心") && texts.contains("网球场") && texts.contains("篮球场"));

        // Position 1 is product 44. Its detail receives the id as an int and the chosen day as
        // min_date.
        click(products, 1);
        Intent product = shadowOf(venue).getNextStartedActivity();
        assertEquals(ProductStadiumDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(44, product.getIntExtra("product_id", 0));
        assertEquals("2027-03-07", product.getStringExtra("min_date"));
    }
}
