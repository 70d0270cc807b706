/*
 * Exercises the Hebei zone screens under Robolectric with stubbed replies. The zone screen builds
 * its tabs from tabbar and takes the first city of the first province from getCityList_V2 for its
 * list requests. The tests follow a ski venue to a product and a paid order, retry a failed page
 * load, and gate a password team buy behind checkCode. They also open youth products and order a
 * rink exam whose assessor, place and level fee pass from product to order form. The last test
 * checks the level fee after a ticket slot is removed. Each test that opens the zone stores
 * hebei_first_boot before launch.
 */
package com.garvotia.user.activity.zhuanqu;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garvotia.backend.StubBackend;
import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.hebei.PlaceOrderActivity;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.hebei.VenueActivity;
import com.garvotia.user.activity.saishi.SaiShiTest;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.PullToRefreshTest;
import com.garvotia.user.frame.refresh.RefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Hebei zone from its ski list, by city and search, to a venue, a product and the order. */
public class HeBeiTest extends AppTest {

    @Test
    public void ordersASubsidisedSkiTicketFromTheZone() throws Exception {
        serve("/api/zone/topTabbar", "{'code':200,'data':[{'name':'青少年专享','type':1},{'name':'公益活动','type':4}]}");
        serve("/api/zone/tabbar", "{'code':200,'data':[{'keywords':'resort','name':'滑雪'}]}");
        serve("/api/zone/getCityList_V2", "{'code':200,'data':[{'name':'河北','cityList':[{'name':'张家口'},{'name':'承德'}]}]}");
        // Place 3 carries a min_date, which becomes the date for its venue page. Place 4 has none.
        serve("/api/zone/placeList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'id':3,'name':'万龙雪场','min_date':'2026-12-20','coupon_price':'99','operation_status':1},"
                + "{'id':4,'name':'云顶雪场','operation_status':1}]}}");
        serve("/api/index/getMinDate", "{'code':200,'data':{'min_date':'2026-12-20'}}");
        serve("/api/resort/resortInfo", "{'code':200,'data':{'info':{'name':'万龙雪场','label':[],'banner_list':[]},"
                + "'list':[{'id':21,'goods_name':'成人滑雪票','price':'120','coupon_price':'0'},{'id':22,'goods_name':'儿童滑雪票','price':'60','coupon_price':'0'}]}}");
        serve("/api/resortGoods/priceDate", "{'code':200,'data':[{'date':'2026-12-20','week':'周日'},{'date':'2026-12-21','week':'周一'}]}");
        serve("/api/resortGoods/info", "{'code':200,'data':{'goods_name':'成人滑雪票','price':'120','remain_num':'5','zone_type':1,"
                + "'goods_type':'resort','product_type':1,'is_evaluate':2,'is_split':0,'banner_list':[]}}");
        // The only level costs resort_money '0', so no level fee is added to the 120 ticket price.
        serve("/api/zone/getLevel", "{'code':200,'data':{'list1':[{'val':1,'name':'初级','resort_tips':'绿道','resort_money':'0'}]}}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':9,'name':'张三','id_number':'130101200001011234','is_adult':1}]}}");
        serve("/api/order/evaluationSubmit", "{'code':200,'data':{'order_id':'77'}}");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "hebei_first_boot", 1);

        Activity zone = start(HeBeiActivity.class, null);
        // The wait ends at a placeList call carrying the first listed city.
        waitUntil(() -> backend.last("/api/zone/placeList") != null
                && "张家口".equals(backend.last("/api/zone/placeList").fields.get("city")));
        request("/api/zone/placeList");
        // The place list request carries type '1', matching the first topTabbar entry's type.
        assertEquals("1", backend.last("/api/zone/placeList").fields.get("type"));
        String shown = texts(zone);
        assertTrue(shown.contains("青少年专享") && shown.contains("张家口"));
        // Both places appear as rows of the ski list.
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) zone.findViewById(R.id.rv_skiing)).getAdapter().getItemCount());

        ((EditText) zone.findViewById(R.id.edit_query)).setText("万龙");
        zone.findViewById(R.id.tv_sosuo).performClick();
        // The search keeps the current city and restarts at page 1.
        waitUntil(() -> "万龙".equals(backend.last("/api/zone/placeList").fields.get("name")));
        StubBackend.Request searched = backend.last("/api/zone/placeList");
        assertEquals("张家口", searched.fields.get("city"));
        assertEquals("1", searched.fields.get("page"));

        SaiShiTest.click(zone, R.id.rv_skiing, 0);
        Activity venue = follow(zone);
        assertTrue(venue instanceof VenueActivity);
        StubBackend.Request info = request("/api/resort/resortInfo");
        assertEquals("3", info.fields.get("id"));
        // The venue request uses row 0's id 3 and the place's min_date as date.
        assertEquals("2026-12-20", info.fields.get("date"));
        assertTrue(texts(venue).contains("成人滑雪票"));
        SaiShiTest.click(venue, R.id.rv_liebiao, 0);

        Activity product = follow(venue);
        assertTrue(product instanceof ProductActivity);
        StubBackend.Request goods = request("/api/resortGoods/info");
        assertEquals("21", goods.fields.get("goods_id"));
        assertEquals("2026-12-20", goods.fields.get("date"));
        // The stock text comes from remain_num '5'.
        assertTrue(texts(product).contains("库存：5"));
        product.findViewById(R.id.tv_yuding).performClick();
        waitUntil(() -> shadowOf(product).peekNextStartedActivity() != null);

        Activity order = follow(product);
        assertTrue(order instanceof PlaceOrderActivity);
        // The holder list for a ski ticket is requested with type 'ticket', while the exam order
        // later asks with 'team'.
        assertEquals("ticket", request("/api/ticketPerson/lists").fields.get("type"));
        waitUntil(() -> texts(order).contains("张三"));
        order.findViewById(R.id.tv_zhifu).performClick();
        // Pay is refused with the agreement toast until the terms checkbox is ticked.
        assertEquals("请勾选并同意《条件退款 | 预定须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) order.findViewById(R.id.cb_item)).setChecked(true);
        order.findViewById(R.id.tv_zhifu).performClick();
        StubBackend.Request submit = request("/api/order/evaluationSubmit");
        assertEquals("21", submit.fields.get("goods_id"));
        assertEquals("resort", submit.fields.get("goods_type"));
        assertEquals("2026-12-20", submit.fields.get("use_date"));
        // Holder 9, the only one listed, is sent as ticket_person_ids.
        assertEquals("9", submit.fields.get("ticket_person_ids"));
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("77", pay.getStringExtra("order_id"));
        // The qian extra is 120.00: the goods price of 120 for one holder, plus a level fee of 0.
        assertEquals("120.00", pay.getStringExtra("qian"));
    }

    @Test
    public void loadsTheSameSkiPageAgainAfterAFailedLoadMore() throws Exception {
        serve("/api/zone/tabbar", "{'code':200,'data':[{'keywords':'resort','name':'滑雪'}]}");
        serve("/api/zone/getCityList_V2", "{'code':200,'data':[{'name':'河北','cityList':[{'name':'张家口'}]}]}");
        // max_page 3 leaves further pages to load after page 1.
        serve("/api/zone/placeList", "{'code':200,'data':{'total':{'max_page':3,'current_page':'1'},'list':[{'id':3,'name':'万龙雪场','operation_status':1}]}}");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "hebei_first_boot", 1);
        Activity zone = start(HeBeiActivity.class, null);
        waitUntil(() -> backend.last("/api/zone/placeList") != null
                && "张家口".equals(backend.last("/api/zone/placeList").fields.get("city")));
        request("/api/zone/placeList");
        RefreshLayout list = (RefreshLayout) zone.findViewById(R.id.rv_skiing).getParent();

        // Deleting the stub file for placeList leaves the next call without a reply, so the page-2
        // load fails.
        new java.io.File(data.getRoot(), "api/zone/placeList.json").delete();
        // Pulling the list up by 800 pixels triggers loading the next page.
        PullToRefreshTest.pull(list, -800);
        waitUntil(() -> "2".equals(backend.last("/api/zone/placeList").fields.get("page")));
        request("/api/zone/placeList");
        // The placeList call count is taken after the failed attempt, so the next wait ends on the
        // retry.
        long asked = backend.requests().stream().filter(r -> r.path.equals("/api/zone/placeList")).count();
        serve("/api/zone/placeList", "{'code':200,'data':{'total':{'max_page':3,'current_page':'2'},'list':[{'id':4,'name':'云顶雪场','operation_status':1}]}}");
        PullToRefreshTest.pull(list, -800);
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/zone/placeList")).count() > asked);
        // The retry asks for page 2 again rather than page 3, so a failed load does not advance
        // the page counter.
        assertEquals("2", request("/api/zone/placeList").fields.get("page"));
    }

    @Test
    public void opensAPasswordTeamBuyOnlyWithTheRightInvitationCode() throws Exception {
        serve("/api/zone/tabbar", "{'code':200,'data':[{'keywords':'team','name':'团购'}]}");
        serve("/api/zone/getCityList_V2", "{'code':200,'data':[{'name':'河北','cityList':[{'name':'张家口'}]}]}");
        // is_password 1 makes a row click open an invitation-code dialog instead of the product.
        serve("/api/zone/teamGoods", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'modular':'rink','id':51,'min_date':'2026-12-22','is_password':1,'goods_name':'冰场团购票','price':'30','coupon_price':'20'}]}}");
        serve("/api/zone/checkCode", "{'code':400,'msg':'邀请码不正确'}");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "hebei_first_boot", 1);
        Activity zone = start(HeBeiActivity.class, null);
        waitUntil(() -> backend.last("/api/zone/teamGoods") != null
                && "张家口".equals(backend.last("/api/zone/teamGoods").fields.get("city")));
        request("/api/zone/teamGoods");

        SaiShiTest.click(zone, R.id.rv_team, 0);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_queding).performClick();
        // An empty code is rejected on the spot with the enter-code toast.
        assertEquals("请先输入邀请码", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_shojihao)).setText("X1");
        dialog.findViewById(R.id.tv_queding).performClick();
        StubBackend.Request check = request("/api/zone/checkCode");
        assertEquals("X1", check.fields.get("password"));
        assertEquals("51", check.fields.get("goods_id"));
        // The goods id and type '2' accompany the code, and the same type 2 later reaches the
        // product screen for this rink row.
        assertEquals("2", check.fields.get("type"));
        assertEquals("邀请码不正确", ShadowToast.getTextOfLatestToast());
        // A 400 reply shows its msg and starts no activity.
        assertTrue(shadowOf(zone).peekNextStartedActivity() == null);

        serve("/api/zone/checkCode", "{'code':200}");
        // The row is clicked again and the earlier dialog reference is reused, so this step relies
        // on that same dialog instance taking the second code.
        SaiShiTest.click(zone, R.id.rv_team, 0);
        ((EditText) dialog.findViewById(R.id.et_shojihao)).setText("K9");
        dialog.findViewById(R.id.tv_queding).performClick();
        waitUntil(() -> shadowOf(zone).peekNextStartedActivity() != null);
        Intent product = shadowOf(zone).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        // goods_id and type are int extras. Rink rows open ProductActivity with type 2, as they do
        // in the youth test.
        assertEquals(51, product.getIntExtra("goods_id", 0));
        assertEquals(2, product.getIntExtra("type", 0));
    }

    @Test
    public void listsTheYouthProductsOfTheFirstCityAndOpensARinkProduct() throws Exception {
        // The only city is 保定, so the youth list is requested for it.
        serve("/api/zone/getCityList_V2", "{'code':200,'data':[{'name':'河北','cityList':[{'name':'保定'}]}]}");
        serve("/api/zone/getProductList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'id':61,'type':'rink','min_date':'2026-12-26','goods_name':'青少年冰场票','price':'40','coupon_price':'10'},"
                + "{'id':62,'type':'resort','goods_name':'青少年雪票','price':'80','coupon_price':'20'}]}}");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "hebei_first_boot", 1);
        Activity zone = start(HeBeiActivity.class, null);
        // The youth entry opens its own list screen, which requests getProductList with type '1'.
        zone.findViewById(R.id.ll_adolescent).performClick();
        Activity youth = follow(zone);
        StubBackend.Request list = request("/api/zone/getProductList");
        assertEquals("1", list.fields.get("type"));
        assertEquals("保定", list.fields.get("city"));
        assertTrue(texts(youth).contains("青少年专享"));
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) youth.findViewById(R.id.recycler)).getAdapter().getItemCount());

        ((EditText) youth.findViewById(R.id.edit_query)).setText("冰场");
        youth.findViewById(R.id.tv_sosuo).performClick();
        // Search sends the text as name. The row then clicked is rink product 61, and its min_date
        // is forwarded to the product.
        waitUntil(() -> "冰场".equals(backend.last("/api/zone/getProductList").fields.get("name")));
        SaiShiTest.click(youth, R.id.recycler, 0);
        Intent product = shadowOf(youth).getNextStartedActivity();
        assertEquals(ProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(61, product.getIntExtra("goods_id", 0));
        assertEquals(2, product.getIntExtra("type", 0));
        assertEquals("2026-12-26", product.getStringExtra("min_date"));
    }

    @Test
    public void ordersARinkExamWithItsAssessorPlaceAndLevelFee() throws Exception {
        serve("/api/zone/tabbar", "{'code':200,'data':[{'keywords':'level','name':'考级'}]}");
        serve("/api/zone/getCityList_V2", "{'code':200,'data':[{'name':'河北','cityList':[{'name':'张家口'}]}]}");
        // Exam rows carry a modular field. Row 0 is rink goods 71, so its detail comes from the
        // rink endpoints.
        serve("/api/zone/examList", "{'code':200,'data':{'total':{'max_page':1,'current_page':'1'},'list':["
                + "{'modular':'rink','id':71,'min_date':'2026-12-28','goods_name':'滑冰考级'},{'modular':'resort','id':72,'goods_name':'滑雪考级'}]}}");
        serve("/api/rink/priceDate", "{'code':200,'data':[{'date':'2026-12-28','week':'周一'}]}");
        serve("/api/rink/goodsInfo", "{'code':200,'data':{'goods_name':'滑冰考级','price':'100','remain_num':'3','zone_type':3,'goods_type':'rink',"
                + "'is_evaluate':1,'goods_content':'','banner_list':[],'assessor_list':[{'id':7,'name':'王考评'}],'appraisal_location':['张家口冰场']}}");
        // Level 1 costs 30 and level 2 costs 50. Holder 9 already has rink_level 1, and the order
        // later shows 50.00, the fee of level 2.
        serve("/api/zone/getLevel", "{'code':200,'data':{'list1':[{'val':1,'name':'一级','rink_money':'30'},{'val':2,'name':'二级','rink_money':'50'}]}}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':9,'name':'张三','id_number':'130101200001011234','is_adult':1,'rink_level':1}]}}");
        serve("/api/order/evaluationSubmit", "{'code':200,'data':{'order_id':'78'}}");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "hebei_first_boot", 1);
        Activity zone = start(HeBeiActivity.class, null);
        waitUntil(() -> backend.last("/api/zone/examList") != null
                && "张家口".equals(backend.last("/api/zone/examList").fields.get("city")));
        // The exam tab requests its list with zone_type '3'.
        assertEquals("3", request("/api/zone/examList").fields.get("zone_type"));
        SaiShiTest.click(zone, R.id.rv_exam, 0);

        Activity product = follow(zone);
        assertEquals("71", request("/api/rink/goodsInfo").fields.get("id"));
        product.findViewById(R.id.tv_yuding).performClick();
        // Booking goods with is_evaluate 1 first shows a dialog; the ski goods with is_evaluate 2
        // went straight to the order. The wait is for a dialog that holds tv_ok.
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        android.app.Dialog evaluation = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(texts(product).contains("滑冰考级"));
        evaluation.findViewById(R.id.tv_ok).performClick();
        // Confirming passes the first assessor's name and id and the first appraisal location to
        // the order screen.
        Intent ordered = shadowOf(product).peekNextStartedActivity();
        assertEquals("王考评", ordered.getStringExtra("name"));
        assertEquals(7, ordered.getIntExtra("name_id", 0));
        assertEquals("张家口冰场", ordered.getStringExtra("address"));

        Activity order = follow(product);
        assertEquals("team", request("/api/ticketPerson/lists").fields.get("type"));
        // The fee line shows 50.00, the level above holder 9's rink_level 1.
        waitUntil(() -> texts(order).contains("¥ 50.00"));
        ((CheckBox) order.findViewById(R.id.cb_item)).setChecked(true);
        order.findViewById(R.id.tv_zhifu).performClick();
        StubBackend.Request submit = request("/api/order/evaluationSubmit");
        assertEquals("7", submit.fields.get("staff_id"));
        assertEquals("张家口冰场", submit.fields.get("appraisal_location"));
        assertEquals("50.00", submit.fields.get("other_cost"));
        // level_data names the second level, and qian of 150.00 is the 100 goods price plus the
        // 50.00 fee.
        assertTrue(submit.fields.get("level_data").contains("二级"));
        assertEquals("150.00", shadowOf(order).getNextStartedActivity().getStringExtra("qian"));
    }

    /**
     * Starts the order form directly with the extras a product screen would send, for goods marked
     * is_multi 1, and waits for the first slot's 50.00 fee.
     */
    @Test
    public void removingAFilledExamSlotTakesItsLevelFeeOff() throws Exception {
        serve("/api/zone/getLevel", "{'code':200,'data':{'list1':[{'val':0,'name':'入门','rink_money':'20'},{'val':1,'name':'一级','rink_money':'30'},{'val':2,'name':'二级','rink_money':'50'}]}}");
        serve("/api/ticketPerson/lists", "{'code':200,'data':{'list':[{'id':9,'name':'张三','id_number':'130101200001011234','is_adult':1,'rink_level':1},"
                + "{'id':10,'name':'李四','id_number':'130101200202021234','is_adult':1}]}}");
        serve("/api/rink/goodsInfo", "{'code':200,'data':{'goods_name':'滑冰考级','price':'100','remain_num':'3','zone_type':3,'goods_type':'rink',"
                + "'is_evaluate':1,'is_multi':1,'banner_list':[]}}");
        serve("/api/order/evaluationSubmit", "{'code':200,'data':{'order_id':'79'}}");
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class);
        intent.putExtra("goods_id", 71);
        intent.putExtra("goods_type", "rink");
        intent.putExtra("product_type", 1);
        intent.putExtra("date", "2026-12-28");
        intent.putExtra("name", "王考评");
        intent.putExtra("name_id", 7);
        intent.putExtra("address", "张家口冰场");
        intent.putExtra("num", 1);
        Activity order = start(PlaceOrderActivity.class, intent);
        request("/api/ticketPerson/lists");
        request("/api/rink/goodsInfo");
        waitUntil(() -> texts(order).contains("¥ 50.00"));

        // Plus adds a second slot, and rl_tianjia opens the holder picker, where row 1 is the
        // second holder.
        order.findViewById(R.id.tv_plus).performClick();
        order.findViewById(R.id.rl_tianjia).performClick();
        Activity picker = follow(order);
        request("/api/ticketPerson/lists");
        SaiShiTest.click(picker, R.id.rv_fuyong, 1);
        picker.findViewById(R.id.tv_queding).performClick();
        // Robolectric does not pass results back by itself, so the picker's result code and intent
        // are handed to the order form.
        shadowOf(order).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("¥ 40.00", ((android.widget.TextView) order.findViewById(R.id.tv_kaoping)).getText().toString());

        // Removing a slot lowers the shown fee from 40.00 to 20.00.
        order.findViewById(R.id.tv_reduce).performClick();
        assertEquals("¥ 20.00", ((android.widget.TextView) order.findViewById(R.id.tv_kaoping)).getText().toString());
        ((CheckBox) order.findViewById(R.id.cb_item)).setChecked(true);
        order.findViewById(R.id.tv_zhifu).performClick();
        StubBackend.Request submit = request("/api/order/evaluationSubmit");
        assertEquals("9", submit.fields.get("ticket_person_ids"));
        assertEquals("20.00", submit.fields.get("other_cost"));
        // The cashier amount of 120.00 is the 100 goods price plus the remaining 20.00 fee, with
        // only holder 9 sent.
        assertEquals("120.00", shadowOf(order).getNextStartedActivity().getStringExtra("qian"));
    }
}
