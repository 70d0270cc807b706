/*
 * Drives the order screens end to end on Robolectric against a stubbed backend. Each test stubs
 * JSON answers with serve and opens a screen, either through the main screen's 订单 tab or with a
 * direct intent. It then taps views and checks the request fields the backend received and the
 * texts, toasts, dialogs and started activities that result. openOrder is the shared route to the
 * ordinary detail screen, and it leaves the list switched to its 退款中 tab. ORDER and info build
 * list rows and detail bodies, and the static helpers walk or lay out view trees so rows can be
 * tapped and all visible text read as one string.
 */
package com.garvotia.user.fragment.sho;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.dingdan.DingDanXiangQIngActivity;
import com.garvotia.user.activity.dingdan.RefundDetailsActivity;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.activity.hebei.HeBeiOrderActivity;
import com.garvotia.user.activity.sportsschool.SchoolOrderActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.frame.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My orders by status, order detail, refund with a reason, re-book, cancel, change date. */
public class MyOrdersTest extends AppTest {

    /**
     * List row template for String.format: the first %d is the id, the second the number after SN
     * in ordersn, and %s the goods name. Each row has goods_num '2' at goods_price '100.00', which
     * the list shows as the unit price line with x2. order_tag is 0, and tests rewrite it by
     * replacing the exact text 'order_tag':0.
     */
    static final String ORDER = "{'id':%d,'year':2026,'goods_type':'resort','goods_cover':'','team_status_name':'',"
            + "'goods_type_name':'雪票','ordersn':'SN%d','goods_price':'100.00','total_money':'200.00','coupon_money':'10.00',"
            + "'pay_money':'190.00','business_name':'北大湖','goods_name':'%s','use_date':'2026-12-20','order_tag':0,'status':1,'goods_num':'2'}";

    /**
     * Builds an /api/order/info body for order id 7 with goods_id 3, taking status, order_tag and
     * goods_type from the arguments. extra is pasted just before the info object closes, so it
     * must be empty or begin with a comma, as in ,'expireTime':'600'. The people array holds two
     * travellers, and only the first has an ecode_img.
     */
    static String info(String type, int status, int tag, String extra) {
        return "{'code':200,'data':{'info':{'id':'7','goods_id':3,'status':" + status + ",'year':'2026','goods_type':'" + type + "',"
                + "'goods_equity':'','goods_name':'单板半日票','business_name':'北大湖','use_date':'2026-12-20','ordersn':'SN7',"
                + "'status_name':'已付款','goods_type_name':'雪票','add_time':'2026-12-15 10:00:00','order_tag':" + tag + ",'team_status':0,"
                + "'refund_show':'1','total_money':'200.00','coupon_money':'10.00','pay_money':'190.00','is_deposit':0,"
                + "'cn_coupon_money':'0.00','end_use_date':'2099-12-31','is_usable':1" + extra + "},"
                + "'authentication':{'name':'张三','phone':'13800000000'},'leader':{'name':'张三','phone':'13800000000'},"
                + "'people':[{'name':'张三','id_number':'110101','now_count':'0','total_count':'1','ecode_img':'e.png'},"
                + "{'name':'李四','id_number':'110102','now_count':'0','total_count':'1'}]}}";
    }

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * text exactly. It checks the view itself before its children and returns null when nothing
     * matches, so callers that chain getParent on the result fail at that point.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first walk as find but matching by class. The root itself counts, subclasses
     * match through isInstance, and null means no view of that type exists under view.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out tall enough to hold all its rows. */
    static RecyclerView unfold(RecyclerView rv) {
        // A zero measure spec is UNSPECIFIED, so the list measures with no size limit before the
        // fixed layout below.
        rv.measure(0, 0);
        // A 1000 by 4000 pixel layout makes the RecyclerView bind a view holder for each row that
        // fits. Rows outside that height get none, and findViewHolderForAdapterPosition returns
        // null for them.
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    static void clickRow(View parent, int position) {
        // Taps the row at the adapter position in the first RecyclerView under parent, laying it
        // out first so the holder exists. A position with no bound holder fails with a
        // NullPointerException.
        unfold(first(parent, RecyclerView.class)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Whether the backend got a request on the path with the field set to the value. */
    boolean asked(String path, String field, String value) {
        // Calling equals on value means a request that lacks the field does not throw; it simply
        // does not match.
        return backend.requests().stream().anyMatch(r -> r.path.equals(path) && value.equals(r.fields.get(field)));
    }

    /** Opens the 订单 tab of the main screen and the first order of the 待付款 list. */
    private Activity openOrder(String detail) throws Exception {
        // The token is stored before the main screen starts, and the list request is later checked
        // to carry it.
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // Two rows, ids 7 and 8, so tapping row 0 opens order 7, the id the detail request must
        // send.
        serve("/api/order/lists", "{'code':200,'data':{'list':[" + String.format(ORDER, 7, 7, "单板半日票") + ","
                + String.format(ORDER, 8, 8, "双板全日票") + "],'total':{'max_page':1,'current_page':'1'}}}");
        serve("/api/order/info", detail);
        serve("/api/order/cancelMessage", "{'code':200,'data':[{'title':'12月19日前可退','content':'免费取消'}]}");
        TestActivity main = start(TestActivity.class, null);
        ((View) find(main.findViewById(R.id.navigationBar), "订单").getParent()).performClick();
        // The tab's first list load asks for status 1.
        waitUntil(() -> asked("/api/order/lists", "status", "1"));
        request("/api/order/lists");
        assertEquals("t1", backend.last("/api/order/lists").fields.get("token"));
        // Rows are laid out here so that texts can see their TextViews.
        unfold(first(main.findViewById(R.id.vp_dibu_dingdan), RecyclerView.class));
        String list = texts(main);
        // 雪票:SN8 joins the second row's goods_type_name and ordersn. The price line pairs
        // goods_price with goods_num, and 实付 shows pay_money.
        assertTrue(list, list.contains("单板半日票") && list.contains("双板全日票") && list.contains("雪票:SN8"));
        assertTrue(list, list.contains("单价：¥100.00\n x2") && list.contains("实付:\n¥190.00"));
        clickRow(main.findViewById(R.id.vp_dibu_dingdan), 0);
        Activity detailScreen = follow(main);
        assertTrue(detailScreen instanceof DingDanXiangQIngActivity);
        // order_id comes from the tapped row. goods_id 3 in the cancelMessage request exists only
        // in the info body, so that request follows the detail load.
        assertEquals("7", request("/api/order/info").fields.get("order_id"));
        assertEquals("3", request("/api/order/cancelMessage").fields.get("goods_id"));
        // Switching the list to 退款中 while the detail screen is open must trigger a status 4 load,
        // and that request is waited for before returning.
        find(main.findViewById(R.id.tb_dibu_dingdan), "退款中").performClick();
        waitUntil(() -> asked("/api/order/lists", "status", "4"));
        return detailScreen;
    }

    @Test
    public void listsOrdersOpensOneRequestsARefundWithAReasonAndRebooks() throws Exception {
        // Status 2 with tag 0 is a paid ordinary order, which shows 申请退款 on tv_quxiao and 再次预定 on
        // tv_yuding.
        Activity detail = openOrder(info("resort", 2, 0, ""));
        unfold(detail.findViewById(R.id.rv_caidan));
        String texts = texts(detail);
        // Label and value sit in separate TextViews, so texts joins them with a newline, as in
        // 产品名称：\n单板半日票.
        assertTrue(texts, texts.contains("产品名称：\n单板半日票") && texts.contains("订单号：\nSN7"));
        assertTrue(texts, texts.contains("张三") && texts.contains("李四") && texts.contains("12月19日前可退"));
        assertTrue(texts, texts.contains("¥ 190.00") && texts.contains("再次预定"));

        // The refund screen shows refund_money as its 预估 estimate, here 171.00 against a pay_money
        // of 190.00.
        serve("/api/order/refundDetail", "{'code':200,'data':{'goods_name':'单板半日票','use_date':'2026-12-20',"
                + "'business_name':'北大湖','pay_money':'190.00','breach_desc':'扣10%','deposit_money':'0','refund_money':'171.00'}}");
        serve("/api/system/getEnableReasonList", "{'code':200,'data':[{'content':'行程有变'},{'content':'天气原因'}]}");
        TextView refund = detail.findViewById(R.id.tv_quxiao);
        assertEquals("申请退款", refund.getText().toString());
        refund.performClick();
        Activity refundScreen = follow(detail);
        assertTrue(refundScreen instanceof RefundDetailsActivity);
        request("/api/system/getEnableReasonList");
        // refundDetail must carry the year taken from the loaded order.
        assertEquals("2026", request("/api/order/refundDetail").fields.get("year"));
        assertTrue(texts(refundScreen), texts(refundScreen).contains("预估 ¥171.00"));

        // The first submit comes before any reason is picked, and it is expected to stop at the
        // toast.
        refundScreen.findViewById(R.id.tv_refund_submit).performClick();
        assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
        refundScreen.findViewById(R.id.ll_refund).performClick();
        // The reason picker is an AlertDialog holding a RecyclerView, and row 1 is the second
        // reason, 天气原因.
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        clickRow(reasons.getWindow().getDecorView(), 1);
        reasons.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the dialog's button before the chosen reason
        // is read back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("天气原因", ((TextView) refundScreen.findViewById(R.id.tv_refund_reason)).getText().toString());

        serve("/api/order/refund", "{'code':200,'data':{}}");
        // The second submit sends the picked reason with order id 7, then finishes the refund
        // screen after the success toast.
        refundScreen.findViewById(R.id.tv_refund_submit).performClick();
        assertEquals("天气原因", request("/api/order/refund").fields.get("refund_reason"));
        assertEquals("7", backend.last("/api/order/refund").fields.get("order_id"));
        assertEquals("退款中，请耐心等待。系统审核通过后按原支付路径退还", ShadowToast.getTextOfLatestToast());
        assertTrue(refundScreen.isFinishing());

        // On this order tv_yuding is 再次预定, and it starts XiangQingActivity with goods_id 3 as a
        // string extra.
        detail.findViewById(R.id.tv_yuding).performClick();
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(XiangQingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("3", again.getStringExtra("goods_id"));
    }

    /** A watch order's expireTime is the seconds left to pay; the unpaid order can be cancelled. */
    @Test
    public void unpaidOrderCountsDownTheServersSecondsAndCancels() throws Exception {
        // expireTime '600' is the seconds left, so the countdown in tv_fen and tv_miao starts at
        // 10:00.
        Activity detail = openOrder(info("watch", 1, 0, ",'expireTime':'600'"));
        String left = ((TextView) detail.findViewById(R.id.tv_fen)).getText() + ":" + ((TextView) detail.findViewById(R.id.tv_miao)).getText();
        // The pattern also accepts 09:00 through 09:59, allowing the clock to tick during setup.
        assertTrue(left, left.matches("10:00|09:[0-5]\\d"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_daojishi).getVisibility());

        serve("/api/order/cancel", "{'code':200,'msg':''}");
        TextView cancel = detail.findViewById(R.id.tv_quxiao);
        assertEquals("取消订单", cancel.getText().toString());
        // Cancelling first asks for confirmation in a dialog, and its tv_share view confirms.
        cancel.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定要取消订单？"));
        ask.findViewById(R.id.tv_share).performClick();
        // The cancel request carries order id 7 and the order's year. After success the screen
        // sets result code 20 and finishes.
        assertEquals("7", request("/api/order/cancel").fields.get("order_id"));
        assertEquals("2026", backend.last("/api/order/cancel").fields.get("year"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, shadowOf(detail).getResultCode());
        assertTrue(detail.isFinishing());
    }

    /** Back from paying, the reloaded order is paid: the old countdown must not later expire and close it. */
    @Test
    public void aPaidOrderReloadedOnReturnDoesNotExpire() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/order/info", info("watch", 1, 0, ",'expireTime':'600'"));
        OrderList.DataBean.ListBean bean = new OrderList.DataBean.ListBean();
        bean.setId(7);
        bean.setYear(2026);
        // Opens the detail screen directly with a bean holding id 7 and a year, plus post 1,
        // instead of going through the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DingDanXiangQIngActivity.class).putExtra("bean", bean).putExtra("post", 1);
        ActivityController<DingDanXiangQIngActivity> controller = Robolectric.buildActivity(DingDanXiangQIngActivity.class, intent).setup();
        Activity detail = controller.get();
        request("/api/order/info");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_daojishi).getVisibility());

        // The next load returns the same order as paid, status 2, with no expireTime.
        serve("/api/order/info", info("watch", 2, 0, ""));
        // Stopping and restarting the screen, as a return from paying does, must cause a second
        // info request.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> backend.requests().stream().filter(r -> r.path.equals("/api/order/info")).count() == 2);
        request("/api/order/info");
        // Eleven minutes is past the 600 second countdown, so any timer still running from the
        // first load would fire during this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse(ShadowToast.getTextOfLatestToast(), detail.isFinishing());
        assertNotEquals("订单已失效", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_daojishi).getVisibility());
    }

    /** A changed-booking order (tag 2) offers 改签: the picked date goes to changeUseDate. */
    @Test
    public void changesTheDateOfARebookableOrder() throws Exception {
        // Tag 2 turns tv_yuding into 改签.
        Activity detail = openOrder(info("resort", 2, 2, ""));
        serve("/api/order/changeUseDate", "{'code':200,'msg':''}");
        TextView change = detail.findViewById(R.id.tv_yuding);
        assertEquals("改签", change.getText().toString());
        change.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 is sent as 01 in use_date.
        picker.updateDate(2099, 0, 2);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The changeUseDate request carries the formatted date and order id 7; on success the
        // screen toasts and finishes.
        assertEquals("2099-01-02", request("/api/order/changeUseDate").fields.get("use_date"));
        assertEquals("7", backend.last("/api/order/changeUseDate").fields.get("order_id"));
        assertEquals("更改完成", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    /** Tag 3 (evaluation) and tag 6 (sports school) rows open their own detail screens with the order id. */
    @Test
    public void evaluationAndSchoolOrdersOpenTheirOwnDetails() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        // The replace calls turn row 0 into a tag 3 order and row 1 into a tag 6 order. The row's
        // tag picks both the screen and the info path.
        serve("/api/order/lists", "{'code':200,'data':{'list':[" + String.format(ORDER, 7, 7, "滑雪考评").replace("'order_tag':0", "'order_tag':3") + ","
                + String.format(ORDER, 8, 8, "体校培训").replace("'order_tag':0", "'order_tag':6") + "],'total':{'max_page':1,'current_page':'1'}}}");
        serve("/api/order/evaluationOrderInfo", "{'code':200,'data':{'info':{'status':2,'order_tag':3,'goods_name':'滑雪考评',"
                + "'add_time':'2026-12-15 10:00:00','goods_type_name':'考评','business_name':'崇礼','use_date':'2026-12-20',"
                + "'appraisal_location':'一号道','assessor':'王教练','ordersn':'SN7','status_name':'已付款','total_money':'300.00',"
                + "'other_cost':'20.00','coupon_money':'10.00','cn_coupon_money':'0.00','goods_equity':'','pay_money':'280.00'},"
                + "'people_list':[{'is_adult':1,'name':'张三','level_name':'初级','id_number':'110101','appraisal_money':'150.00'},"
                + "{'is_adult':0,'name':'李四','level_name':'中级','id_number':'110102','appraisal_money':'130.00'}]}}");
        serve("/api/order/ratingOrderInfo", "{'code':200,'data':{'info':{'status':2,'goods_name':'体校培训','add_time':'2026-12-15 10:00:00',"
                + "'level_name':'二级','ordersn':'SN8','status_name':'已付款','total_money':'500.00','coupon_money':'5','pay_money':'495.00'},"
                + "'people_list':[{'name':'王五','staff_name':'赵老师','project_name':'单板','level_name':'二级'}]}}");
        TestActivity main = start(TestActivity.class, null);
        ((View) find(main.findViewById(R.id.navigationBar), "订单").getParent()).performClick();
        waitUntil(() -> asked("/api/order/lists", "status", "1"));
        request("/api/order/lists");

        clickRow(main.findViewById(R.id.vp_dibu_dingdan), 0);
        // Row 0, with tag 3, opens HeBeiOrderActivity, which loads /api/order/evaluationOrderInfo
        // with the row's id and year.
        Activity hebei = follow(main);
        assertTrue(hebei instanceof HeBeiOrderActivity);
        assertEquals("7", request("/api/order/evaluationOrderInfo").fields.get("order_id"));
        assertEquals("2026", backend.last("/api/order/evaluationOrderInfo").fields.get("year"));
        unfold(hebei.findViewById(R.id.rv_caidan));
        unfold(hebei.findViewById(R.id.rv_qupiao));
        String texts = texts(hebei);
        assertTrue(texts, texts.contains("考评地点：\n一号道") && texts.contains("考评员：\n王教练") && texts.contains("订单号：\nSN7"));
        // is_adult 1 shows as (成人) and 0 as (青少年), each followed by level_name.
        assertTrue(texts, texts.contains("张三(成人)初级") && texts.contains("李四(青少年)中级") && texts.contains("-¥ 10.00*2人"));
        assertEquals("申请退款", ((TextView) hebei.findViewById(R.id.tv_quxiao)).getText().toString());

        // main's list is still in place, so row 1 can be tapped after the first detail screen has
        // opened.
        clickRow(main.findViewById(R.id.vp_dibu_dingdan), 1);
        Activity school = follow(main);
        assertTrue(school instanceof SchoolOrderActivity);
        // Tag 6 opens SchoolOrderActivity, which asks /api/order/ratingOrderInfo for order 8.
        assertEquals("8", request("/api/order/ratingOrderInfo").fields.get("order_id"));
        unfold(school.findViewById(R.id.rv_caidan));
        texts = texts(school);
        assertTrue(texts, texts.contains("培训等级：\n二级") && texts.contains("订单号：\nSN8") && texts.contains("赵老师"));
        assertTrue(texts, texts.contains("已付款") && texts.contains("¥ 495.00") && texts.contains("-¥ 5"));
    }

    /** 立即支付 tapped while the evaluation order is still loading does nothing; once it has loaded it opens the cashier. */
    @Test
    public void evaluationOrderPayButtonWaitsForTheOrder() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/order/evaluationOrderInfo", "{'code':200,'data':{'info':{'status':1,'order_tag':3,'goods_name':'滑雪考评',"
                + "'add_time':'2099-12-15 10:00:00','business_name':'崇礼','use_date':'2026-12-20','ordersn':'SN7','total_money':'300.00',"
                + "'other_cost':'20.00','coupon_money':'10.00','cn_coupon_money':'0.00','goods_equity':'','pay_money':'280.00'},'people_list':[]}}");
        // The screen is started directly with an int order_id and year rather than from a list
        // row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HeBeiOrderActivity.class)
                .putExtra("order_id", 7).putExtra("year", 2026).putExtra("post", 1);
        Activity hebei;
        // The start and the first tap both run while this thread holds the backend's monitor. The
        // assertion after the block expects that tap to have started no activity.
        synchronized (backend) {
            hebei = start(HeBeiOrderActivity.class, intent);
            hebei.findViewById(R.id.tv_yuding).performClick();
        }
        assertEquals(null, shadowOf(hebei).getNextStartedActivity());
        assertEquals("7", request("/api/order/evaluationOrderInfo").fields.get("order_id"));
        // Once the order has been taken, the same tap opens ZhiFuActivity and passes order_id on
        // as the string 7.
        hebei.findViewById(R.id.tv_yuding).performClick();
        Intent cashier = shadowOf(hebei).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("7", cashier.getStringExtra("order_id"));
    }

    /** The 我的 page's 退款中 shortcut opens the order screen on that tab. */
    @Test
    public void myPageShortcutOpensOrdersOnItsTab() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/order/lists", "{'code':200,'data':{'list':[" + String.format(ORDER, 7, 7, "单板半日票") + "],'total':{'max_page':1,'current_page':'1'}}}");
        TestActivity main = start(TestActivity.class, null);
        ((View) find(main.findViewById(R.id.navigationBar), "我的").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // ll_tuikuan on the 我的 page is the 退款中 shortcut.
        main.findViewById(R.id.ll_tuikuan).performClick();
        Activity orders = follow(main);
        assertTrue(orders instanceof ZhuDingDanActivity);
        // The orders screen loads status 4 and settles on ViewPager page 3, the same status the
        // 退款中 tab requests in openOrder.
        waitUntil(() -> asked("/api/order/lists", "status", "4"));
        assertEquals(3, ((ViewPager) orders.findViewById(R.id.vp_yhj)).getCurrentItem());
    }

    /**
     * Concatenates the text of every TextView under root, the root included, in depth-first child
     * order, each followed by a newline. EditText and Button count too because they extend
     * TextView, and an empty text still adds its newline.
     */
    static String texts(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) {
            b.append(((TextView) root).getText()).append('\n');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                b.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
