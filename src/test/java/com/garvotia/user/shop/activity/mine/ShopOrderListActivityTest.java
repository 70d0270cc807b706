/*
 * Covers the buyer's order screens end to end against canned replies: the order list with cancel
 * and refund request, an order's detail with logistics and confirm receipt, the refund list with
 * its progress page and return waybill, and reaching the list from the shop's own page. logIn
 * stores a token before every test. row lays a RecyclerView out on a tall fixed canvas before
 * fetching a row, and withText finds a visible TextView by exact text; both reach controls the
 * activity holds no direct handle to. Confirmations are answered by clicking tv_share in the
 * latest dialog shown.
 */
package com.garvotia.user.shop.activity.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.shop.activity.order.ShopOrderDetailActivity;
import com.garvotia.user.shop.activity.order.ShopOrderRequestRefundActivity;
import com.garvotia.user.shop.activity.order.ShopRefundDetailActivity;
import com.garvotia.user.shop.activity.order.ShopViewLogisticsActivity;
import com.garvotia.user.shop.fragment.order.ShopOrderListFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My shop orders: cancel, request a refund, logistics, confirm receipt and the refund's progress. */
public class ShopOrderListActivityTest extends AppTest {

    /**
     * Runs before every test, so each screen starts with a token stored under the same key the
     * shared helper reads.
     */
    @Before
    public void logIn() {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
    }

    /**
     * Measures and lays the list out at 1080×4000 so rows are bound before the holder for the
     * position is fetched; the tall height lets the later rows get holders too.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The same depth-first search as in the shop home test, typed to TextView: hidden subtrees are
     * skipped and null means no match.
     */
    private static TextView withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cancelsAnUnpaidOrderAndRequestsARefundWithAReason() throws Exception {
        serve("/api/shopOrder/orderList", "{'code':200,'data':{'list':[{'order_id':21,'ordersn':'S21','status':1,'status_name':'待付款','goods_name':'头盔','num':'1','pay_money':'199'},"
                + "{'order_id':22,'ordersn':'S22','status':2,'status_name':'待发货','goods_name':'手套','num':'2','pay_money':'118'}],"
                + "'total':{'current_page':'1','max_page':1}}}");
        serve("/api/shopOrder/cancelOrder", "{'code':200}");
        serve("/api/shopOrder/getrefundContent", "{'code':200,'data':{'list':[{'title':'不想要了'},{'title':'发错货'}]}}");
        serve("/api/shopOrder/refund", "{'code':200}");

        // index 0 selects the first tab, whose list fragment carries index 0 in its arguments.
        Activity orders = start(ShopOrderListActivity.class, new Intent().putExtra("index", 0));
        request("/api/shopOrder/orderList");
        Fragment all = null;
        // The list fragments sit in the child manager of the fragment placed in frame_layout, so
        // that manager is searched rather than the activity's own.
        for (Fragment f : ((FragmentActivity) orders).getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof ShopOrderListFragment && f.getArguments().getInt("index") == 0) {
                all = f;
            }
        }
        RecyclerView list = all.getView().findViewById(R.id.recycler);
        View unpaid = row(list, 0);
        // Status 1 is the unpaid order: its row shows the pay button and hides the refund button.
        assertTrue(unpaid.findViewById(R.id.tv_order_pay).isShown() && !unpaid.findViewById(R.id.tv_order_refund).isShown());
        // The second order's num of 2 must appear in its summary as the item count.
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tv_content)).getText().toString().contains("共2件商品"));

        unpaid.findViewById(R.id.tv_order_cancel).performClick();
        // Clicking tv_share in the dialog the cancel opened confirms it, and the cancel must name
        // order 21, the first row.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        assertEquals("21", request("/api/shopOrder/cancelOrder").fields.get("order_id"));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());

        // The refund is requested for row 1, order 22 with status 2.
        row(list, 1).findViewById(R.id.tv_order_refund).performClick();
        Activity refund = follow(orders);
        assertTrue(refund instanceof ShopOrderRequestRefundActivity);
        request("/api/shopOrder/getrefundContent");
        // Until a reason is picked, requesting the refund is refused with a toast.
        refund.findViewById(R.id.tv_request_refund).performClick();
        assertEquals("请先选择退款理由", ShadowToast.getTextOfLatestToast());
        refund.findViewById(R.id.ll_reason).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        ((NumberPicker) ((ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2)).getChildAt(0)).setValue(1);
        // The dialog's confirm button is found by its text.
        withText(root, "确定").performClick();
        refund.findViewById(R.id.tv_request_refund).performClick();
        Map<String, String> sent = request("/api/shopOrder/refund").fields;
        assertEquals("22", sent.get("order_id"));
        assertEquals("发错货", sent.get("refund_content"));
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // A successful request also closes the refund screen.
        assertTrue(refund.isFinishing());
    }

    @Test
    public void showsTheLogisticsOfAShippedOrderAndConfirmsReceipt() throws Exception {
        // Status 3 is an order awaiting receipt, so its detail must offer confirm receipt and must
        // not offer payment.
        serve("/api/shopOrder/orderDetail", "{'code':200,'data':{'info':{'status':3,'status_name':'待收货','ordersn':'S23','name':'王五','goods_name':'头盔','num':'1','pay_money':'199'}}}");
        serve("/api/shopOrder/ViewLogistics", "{'code':200,'data':{'returnCode':'200','data':[{'context':'已签收','time':'10:00'},{'context':'运输中','time':'08:00'}]}}");
        serve("/api/shopOrder/confirmOrder", "{'code':200}");

        Activity detail = start(ShopOrderDetailActivity.class, new Intent().putExtra("order_id", 23));
        assertEquals("23", request("/api/shopOrder/orderDetail").fields.get("order_id"));
        String shown = texts(detail);
        assertTrue(shown, shown.contains("订单编号：S23") && shown.contains("确认收货") && !shown.contains("去支付"));

        detail.findViewById(R.id.tv_order_logistics).performClick();
        Activity logistics = follow(detail);
        assertTrue(logistics instanceof ShopViewLogisticsActivity);
        // The logistics screen asks with the same order id and must list each entry of the nested
        // data array.
        assertEquals("23", request("/api/shopOrder/ViewLogistics").fields.get("order_id"));
        shown = texts(logistics);
        assertTrue(shown, shown.contains("已签收") && shown.contains("运输中"));

        // The detail screen is still the one clicked after following the logistics screen, and its
        // confirm also goes through a dialog.
        detail.findViewById(R.id.tv_order_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share).performClick();
        assertEquals("23", request("/api/shopOrder/confirmOrder").fields.get("order_id"));
        assertEquals("确认收货成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void followsARefundAndSendsTheReturnWaybill() throws Exception {
        serve("/api/shopOrder/orderList", "{'code':200,'data':{'list':[{'order_id':24,'ordersn':'S24','status':9,'status_name':'退款中','goods_name':'雪板','num':'1','pay_money':'999'}],"
                + "'total':{'current_page':'1','max_page':1}}}");
        serve("/api/shopOrder/refundDetail", "{'code':200,'data':{'order_res':{'status':9,'return_delivery_number':'','delivery_number':'SF1','phone':'400','ordersn':'S24'},"
                + "'list':[{'title':'商家同意退款','time':'09:00'}]}}");
        serve("/api/shopOrder/writeNumber", "{'code':200}");

        Activity refunds = start(ShopOrderRefundActivity.class, null);
        // The refund list asks the shared order list endpoint with status 5, even though the order
        // itself reports status 9.
        assertEquals("5", request("/api/shopOrder/orderList").fields.get("status"));
        row(refunds.findViewById(R.id.recycler), 0).findViewById(R.id.tv_view).performClick();
        Activity progress = follow(refunds);
        assertTrue(progress instanceof ShopRefundDetailActivity);
        assertEquals("24", request("/api/shopOrder/refundDetail").fields.get("order_id"));
        // The page shows the entries of the reply's list as the refund's progress.
        assertTrue(texts(progress).contains("商家同意退款"));

        progress.findViewById(R.id.tv_delivery_submit).performClick();
        // An empty waybill number is refused with a toast; once filled, it is sent as
        // return_delivery_number.
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        ((EditText) progress.findViewById(R.id.et_delivery_number)).setText("YT9");
        progress.findViewById(R.id.tv_delivery_submit).performClick();
        assertEquals("YT9", request("/api/shopOrder/writeNumber").fields.get("return_delivery_number"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheAwaitingShipmentTabFromMyShopPage() throws Exception {
        serve("/api/user/userInfo", "{'code':200,'data':{'nickname':'雪友'}}");
        serve("/api/shopOrder/orderList", "{'code':200,'data':{'list':[{'order_id':22,'ordersn':'S22','status':2,'status_name':'待发货','goods_name':'手套','num':'2','pay_money':'118'}],"
                + "'total':{'current_page':'1','max_page':1}}}");

        Activity shop = start(com.garvotia.user.shop.activity.ShopHomeActivity.class, null);
        // The label may not be clickable itself, so parents are climbed until one with a click
        // listener is found.
        View tab = withText(shop.getWindow().getDecorView(), "我的");
        while (!tab.hasOnClickListeners()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        request("/api/user/userInfo");
        // Idling runs the work posted by the tab switch, so the nickname from userInfo is shown
        // before it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(shop).contains("雪友"));
        shop.findViewById(R.id.ll_paid).performClick();

        Activity orders = follow(shop);
        assertTrue(orders instanceof ShopOrderListActivity);
        request("/api/shopOrder/orderList");
        // ll_paid must open the order list on pager item 2, the tab showing order S22 with status
        // 2.
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) orders.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(texts(orders).contains("订单号：S22"));
    }
}
