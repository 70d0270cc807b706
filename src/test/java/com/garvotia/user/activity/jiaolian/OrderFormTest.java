/*
 * Checks the order form DingDanActivity on Robolectric, along with the two pickers it opens:
 * TuanDuiActivity for travellers and UsableCouponActivity for platform coupons. form serves every
 * path a resort order loads, starts the form with goods extras and checks the first requests, so
 * each resort test begins from a form showing one traveller and the goods coupon. A picker's
 * result reaches the form by reading the picker's result code and intent and passing them to
 * receiveResult. Submitted fields are compared as one string built by join.
 */
package com.garvotia.user.activity.jiaolian;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.coupon.UsableCouponActivity;
import com.garvotia.user.activity.saishi.TuanDuiActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import java.util.Map;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order form applies the goods coupon, needs one traveller a ticket and the agreement, then submits. */
public class OrderFormTest extends AppTest {

    /**
     * Two travellers with ids 11 and 12; the form starts with only the first one listed, and an
     * order sends the chosen ids comma-joined in that order.
     */
    static final String PEOPLE = "{'code':200,'data':{'list':[{'id':11,'name':'张三','id_number':'110101199001011234','phone':'13800000001'},"
            + "{'id':12,'name':'李四','id_number':'110101199202025678','phone':'13800000002'}]}}";

    /**
     * Measures with both specs 0, which is MeasureSpec.UNSPECIFIED, and lays the list out at 1000
     * by 4000 px so findViewHolderForAdapterPosition finds the rows; the same list is returned for
     * chaining.
     */
    static RecyclerView unfold(RecyclerView rv) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    /** Opens the form of resort goods 31 for 2027-01-11, whose 100.00 price gets the 10.00 goods coupon. */
    private Activity form(String platformCoupons) throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/resortGoods/goodsInfo", "{'code':200,'data':{'info':{'goods_name':'单板半日票','price':'100','is_deposit':0,'is_multi':1,'note':''}}}");
        serve("/api/resortGoods/getCouponList", "{'code':200,'data':{'goodsCouponList':[{'id':3,'where_money':'50','coupon_money':'10','coupon_type':'1'}]}}");
        serve("/api/ticketPerson/lists", PEOPLE);
        // platformCoupons is spliced into the data array, so an empty string gives no platform
        // coupons and one object gives one.
        serve("/api/coupon/getUsableCoupon", "{'code':200,'data':[" + platformCoupons + "]}");
        serve("/api/activityCoupon/getUsableCoupon", "{'code':200,'data':{'showStatus':'1'}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanActivity.class);
        intent.putExtra("goods_id", "31");
        intent.putExtra("goods_type", "resort");
        intent.putExtra("rili", "2027-01-11");
        intent.putExtra("zone_type", 2);
        Activity form = start(DingDanActivity.class, intent);
        assertEquals("2027-01-11", request("/api/resortGoods/goodsInfo").fields.get("date"));
        assertEquals("31", request("/api/resortGoods/getCouponList").fields.get("goods_id"));
        request("/api/ticketPerson/lists");
        // The goods coupon's 10 is sent back as coupon_money 10.0, the way a double prints.
        assertEquals("10.0", request("/api/coupon/getUsableCoupon").fields.get("coupon_money"));
        request("/api/activityCoupon/getUsableCoupon");
        // The traveller list is laid out so that its rows can be read by texts.
        unfold(form.findViewById(R.id.rv_qupiao));
        return form;
    }

    @Test
    public void twoTicketsForTwoTravellersWithTheGoodsCouponReachTheCashier() throws Exception {
        Activity form = form("");
        String texts = texts(form);
        assertTrue(texts, texts.contains("单板半日票\n游玩日：2027-01-11") && texts.contains("¥ 100.00/张"));
        // The id number is shown masked in the middle, and the second traveller is not listed yet.
        assertTrue(texts, texts.contains("张三\n13800000001\n110101*********234") && !texts.contains("李四"));
        // ¥ 90.00 is the 100.00 price less the 10.00 goods coupon, whose where_money of 50 the
        // price clears.
        assertTrue(texts, texts.contains("-¥10.00") && texts.contains("实付\n¥ 90.00"));

        // Raising the count to two tickets makes the form ask for one more traveller before
        // paying.
        form.findViewById(R.id.tv_plus).performClick();
        assertEquals("2", ((TextView) form.findViewById(R.id.tv_num_1)).getText().toString());
        form.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("还需填写1位游客信息", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.rl_tianjia).performClick();
        Activity picker = follow(form);
        assertTrue(picker instanceof TuanDuiActivity);
        request("/api/ticketPerson/lists");
        // Row 1 of the picker is the second traveller, id 12.
        unfold(picker.findViewById(R.id.rv_fuyong)).findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.tv_queding).performClick();
        assertTrue(picker.isFinishing());
        // The picker finishes on confirm, and its result code and intent are passed to the form as
        // the result of the picker's own start intent.
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        unfold(form.findViewById(R.id.rv_qupiao));
        texts = texts(form);
        // With two tickets the coupon applies once per ticket: 2 × 100.00 − 2 × 10.00 = 180.00.
        assertTrue(texts, texts.contains("李四") && texts.contains("-¥10.00*2") && texts.contains("实付\n¥ 180.00"));

        form.findViewById(R.id.tv_zhifu).performClick();
        assertEquals("请勾选并同意《条件退款 | 预定须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        serve("/api/order/submit", "{'code':200,'data':{'order_id':'55'}}");
        form.findViewById(R.id.tv_zhifu).performClick();
        // The order sends goods 31, both traveller ids, goods coupon 3 of type 1, and
        // user_coupon_id 0, since no platform coupon was picked.
        assertEquals("31|resort|11,12|3|1|2027-01-11|0", join(request("/api/order/submit").fields, "goods_id", "goods_type", "ticket_person_ids", "coupon_id", "coupon_type", "use_date", "user_coupon_id"));
        Intent cashier = shadowOf(form).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("55", cashier.getStringExtra("order_id"));
        // Starting the cashier also finishes the form.
        assertTrue(form.isFinishing());
    }

    /** The platform coupon picked on the usable-coupon screen is taken off the total and sent with the order. */
    @Test
    public void aPickedPlatformCouponLowersTheTotalAndIsSent() throws Exception {
        Activity form = form("{'id':9,'coupon_name':'满80减5','coupon_money':'5','start_date':'2027-01-01','end_date':'2027-02-01'}");
        assertEquals("您有优惠券可用", ((TextView) form.findViewById(R.id.tv_platform_coupon_money)).getText().toString());
        form.findViewById(R.id.rl_platform_coupon).performClick();
        Activity coupons = follow(form);
        assertTrue(coupons instanceof UsableCouponActivity);
        // The coupon screen asks for coupons with modular 1, the same value the later coupon test
        // passes as an extra.
        assertEquals("1", request("/api/coupon/getUsableCoupon").fields.get("modular"));
        unfold(coupons.findViewById(R.id.recycler_coupon)).findViewHolderForAdapterPosition(0).itemView.performClick();
        coupons.findViewById(R.id.tv_confirm).performClick();
        // The request count before the result is kept, so the wait looks only at later requests
        // for a new getUsableCoupon call.
        int before = backend.requests().size();
        shadowOf(form).receiveResult(coupons.getIntent(), shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        waitUntil(() -> backend.requests().stream().skip(before).anyMatch(r -> r.path.equals("/api/coupon/getUsableCoupon")));
        request("/api/activityCoupon/getUsableCoupon");
        String texts = texts(form);
        // The 90.00 left after the goods coupon, less the 5 platform coupon, gives ¥ 85.00.
        assertTrue(texts, texts.contains("平台优惠券\n-¥ 5") && texts.contains("实付\n¥ 85.00"));

        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        serve("/api/order/submit", "{'code':200,'data':{'order_id':'56'}}");
        form.findViewById(R.id.tv_zhifu).performClick();
        // The picked coupon's id 9 is sent as user_coupon_id, where the first test sent 0.
        assertEquals("9", request("/api/order/submit").fields.get("user_coupon_id"));
    }

    /** A hotel order sends the hotel coupon it gets as coupon_id and coupon_type, next to its two dates. */
    @Test
    public void aHotelOrderSendsItsCoupon() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/hotelCombo/coupon", "{'code':200,'data':[{'id':3,'where_money':'50','coupon_money':'10','coupon_type':'1'}]}");
        serve("/api/ticketPerson/lists", PEOPLE);
        serve("/api/coupon/getUsableCoupon", "{'code':200,'data':[]}");
        serve("/api/activityCoupon/getUsableCoupon", "{'code':200,'data':{'showStatus':'1'}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanActivity.class);
        intent.putExtra("goods_id", "88");
        intent.putExtra("goods_type", "hotel");
        // rili holds the two hotel dates separated by a slash, and the order sends them
        // comma-separated as use_dates.
        intent.putExtra("rili", "2027-01-20/2027-01-21");
        intent.putExtra("qian", "500");
        intent.putExtra("name", "大床房");
        Activity form = start(DingDanActivity.class, intent);
        // Hotel goods get their coupon from hotelCombo/coupon rather than
        // resortGoods/getCouponList.
        assertEquals("88", request("/api/hotelCombo/coupon").fields.get("goods_id"));
        request("/api/ticketPerson/lists");
        request("/api/activityCoupon/getUsableCoupon");

        ((CheckBox) form.findViewById(R.id.cb_item)).setChecked(true);
        serve("/api/order/submit", "{'code':200,'data':{'order_id':'57'}}");
        form.findViewById(R.id.tv_zhifu).performClick();
        // Only traveller 11 is sent, the one listed when the form opened, together with coupon 3
        // of type 1.
        assertEquals("hotel|3|1|2027-01-20,2027-01-21|11", join(request("/api/order/submit").fields, "goods_type", "coupon_id", "coupon_type", "use_dates", "ticket_person_ids"));
    }

    /** The applied platform coupon, tapped off and on again, is still the one handed back. */
    @Test
    public void theAppliedCouponCanBeUnselectedAndChosenAgain() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/coupon/getUsableCoupon", "{'code':200,'data':[{'id':9,'coupon_name':'满80减5','coupon_money':'5','start_date':'2027-01-01','end_date':'2027-02-01'}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UsableCouponActivity.class);
        intent.putExtra("modular", 1);
        intent.putExtra("goods_id", 31);
        // coupon_id 9 marks the coupon as already applied when the screen opens, so the first tap
        // unselects it and the second selects it again.
        intent.putExtra("coupon_id", 9);
        Activity coupons = start(UsableCouponActivity.class, intent);
        request("/api/coupon/getUsableCoupon");
        unfold(coupons.findViewById(R.id.recycler_coupon)).findViewHolderForAdapterPosition(0).itemView.performClick();
        unfold(coupons.findViewById(R.id.recycler_coupon)).findViewHolderForAdapterPosition(0).itemView.performClick();
        coupons.findViewById(R.id.tv_confirm).performClick();
        // getIntExtra falls back to 0, so a result without the coupon would read 0 rather than 9.
        assertEquals(9, shadowOf(coupons).getResultIntent().getIntExtra("coupon_id", 0));
    }

    /** Joins the named request fields with '|'. */
    static String join(Map<String, String> fields, String... names) {
        StringBuilder b = new StringBuilder();
        for (String name : names) {
            // The separator is added only once the builder holds text, so an empty first value
            // makes the next one start without a bar; a missing field is appended as the string
            // null, giving for example 31|null.
            b.append(b.length() == 0 ? "" : "|").append(fields.get(name));
        }
        return b.toString();
    }

    /** Picking a second traveller in single-pick mode unticks the first one's box. */
    @Test
    public void aSinglePickUnticksThePreviousTraveller() throws Exception {
        serve("/api/ticketPerson/lists", PEOPLE);
        // Setting leixing to 出行人 opens the picker in the single-pick mode this test checks.
        Activity picker = start(TuanDuiActivity.class, new Intent(RuntimeEnvironment.getApplication(), TuanDuiActivity.class).putExtra("leixing", "出行人"));
        request("/api/ticketPerson/lists");
        unfold(picker.findViewById(R.id.rv_fuyong)).findViewHolderForAdapterPosition(0).itemView.performClick();
        unfold(picker.findViewById(R.id.rv_fuyong)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // The list is unfolded again after the taps so the rows are bound with their current check
        // state.
        RecyclerView rows = unfold(picker.findViewById(R.id.rv_fuyong));
        assertFalse(((CheckBox) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_item)).isChecked());
        assertTrue(((CheckBox) rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cb_item)).isChecked());
    }
}
