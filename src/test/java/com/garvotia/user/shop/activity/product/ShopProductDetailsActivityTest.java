/*
 * Follows buying from a product page to the cashier, guarding the order button, and address
 * management. The first test picks the second size, raises the quantity past stock and back, swaps
 * the delivery address through HarvestAddressesActivity and checks each submitted field and the
 * cashier intent. The second checks that a quick double tap sends one request and that a failed
 * request leaves the button usable. The third adds a default address with its field checks, then
 * edits and deletes another; holder lays a list out so row holders exist before they are clicked.
 */
package com.garvotia.user.shop.activity.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.AppTest;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.shop.activity.mine.HarvestAddressesActivity;
import com.garvotia.user.shop.activity.order.ShopPlaceAnOrderActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a spec and quantity, pick another delivery address and place the shop order. */
public class ShopProductDetailsActivityTest extends AppTest {

    /**
     * Measures and lays out at 1080×1920 so the list binds its rows before the holder is fetched;
     * without a layout pass findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void ordersTheChosenSpecAndQuantityToTheChosenAddress() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/shop/goodsDetail", "{'code':200,'data':{'goods_info':{'goods_name':'单板B','pay_num':'12','price':'2999',"
                + "'goods_content':'c','after_sales_content':'a','goods_type':3,'banner':[]},"
                + "'spec_goods_price':[{'stock':5,'price':'2999','spec_price_id':'p1','spec_item_ids':'1'},"
                + "{'stock':2,'price':'100.5','spec_price_id':'p2','spec_item_ids':'2'}],"
                + "'spec_list':[{'spec_item_name':'尺寸','item_list':[{'id':1,'spec_item_name':'150'},{'id':2,'spec_item_name':'155'}]}]}}");
        serve("/api/shop/favoriteList", "{'code':200,'data':{'list':[]}}");
        serve("/api/address/lists", "{'code':200,'data':{'list':[{'address_id':11,'name':'王五','phone':'13700000000','area':'北京','address':'一号','is_default':1},"
                + "{'address_id':12,'name':'赵六','phone':'13600000000','area':'河北','address':'二号'}],'total':{'current_page':'1','max_page':1}}}");
        serve("/api/shopOrder/orderSubmit", "{'code':200,'data':{'order_id':'55'}}");

        Activity product = start(ShopProductDetailsActivity.class, new Intent().putExtra("goods_id", 8));
        request("/api/shop/goodsDetail");
        // The buy button opens the spec dialog, and idling lets it show before it is fetched as
        // the latest dialog.
        product.findViewById(R.id.tv_buying).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        RecyclerView specs = dialog.findViewById(R.id.recycler_product);
        // Each spec group row holds its own list of values; row 0 is the only group, the size.
        RecyclerView sizes = holder(specs, 0).itemView.findViewById(R.id.recycler_spec);
        // Position 1 is size 155, which matches spec_price_id p2 with price 100.5 and stock 2, so
        // the dialog price switches to 100.5.
        holder(sizes, 1).itemView.findViewById(R.id.tv_spec).performClick();
        assertEquals("100.5", ((TextView) dialog.findViewById(R.id.tv_goods_price)).getText().toString());
        // From a quantity of 1, two taps give 3, above the stock of 2, so buying is refused; one
        // tap down leaves 2, which is what is later sent.
        dialog.findViewById(R.id.iv_add).performClick();
        dialog.findViewById(R.id.iv_add).performClick();
        dialog.findViewById(R.id.tv_buying).performClick();
        assertEquals("商品库存不足", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.iv_delete).performClick();
        dialog.findViewById(R.id.tv_buying).performClick();

        Activity order = follow(product);
        request("/api/address/lists");
        String shown = texts(order);
        // The total is 2 × 100.5 = 201.00, and the address shown first is 王五, the one marked
        // is_default 1.
        assertTrue(shown, shown.contains("王五") && shown.contains("¥ 201.00"));
        order.findViewById(R.id.rl_user).performClick();
        Activity addresses = follow(order);
        assertTrue(addresses instanceof HarvestAddressesActivity);
        request("/api/address/lists");
        holder(addresses.findViewById(R.id.recycler), 1).itemView.performClick();
        addresses.findViewById(R.id.tv_submit).performClick();
        assertTrue(addresses.isFinishing());
        // The finished address screen's result code and intent are handed back to the order screen
        // through its shadow, after which the second address must be shown.
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent,
                shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(texts(order).contains("河北二号"));

        order.findViewById(R.id.tv_buying).performClick();
        // The order must carry p2, address 12 chosen above and quantity 2; the cashier then gets
        // the returned order id 55, type shop and the amount 201.00.
        Map<String, String> sent = request("/api/shopOrder/orderSubmit").fields;
        assertEquals("8", sent.get("goods_id"));
        assertEquals("p2", sent.get("spec_price_id"));
        assertEquals("12", sent.get("address_id"));
        assertEquals("2", sent.get("num"));
        Intent cashier = shadowOf(order).getNextStartedActivity();
        assertEquals(ZhiFuActivity.class.getName(), cashier.getComponent().getClassName());
        assertEquals("55", cashier.getStringExtra("order_id"));
        assertEquals("shop", cashier.getStringExtra("order_type"));
        assertEquals("201.00", cashier.getStringExtra("qian"));
    }

    @Test
    public void aDoubleTapSendsOneOrderAndAFailedOneCanBeSentAgain() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/address/lists", "{'code':200,'data':{'list':[{'address_id':11,'name':'王五','phone':'13700000000','area':'北京','address':'一号','is_default':1}],'total':{'current_page':'1','max_page':1}}}");
        // The order screen is started directly with its extras, without passing through the
        // product page.
        Activity order = start(ShopPlaceAnOrderActivity.class, new Intent().putExtra("goods_id", 8).putExtra("goods_name", "单板B")
                .putExtra("pay_num", 1).putExtra("goods_price", "2999").putExtra("spec_item_ids", "p1"));
        request("/api/address/lists");

        // no reply is served yet, so the order request fails
        order.findViewById(R.id.tv_buying).performClick();
        // The second tap comes before the first request has an answer, and the count below
        // requires that only one request was sent.
        order.findViewById(R.id.tv_buying).performClick();
        request("/api/shopOrder/orderSubmit");
        waitUntil(() -> "网络异常，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.requests().stream().filter(r -> r.path.equals("/api/shopOrder/orderSubmit")).count());

        // Once a reply is served, tapping again must send a second request and open the cashier
        // with the new order id 57.
        serve("/api/shopOrder/orderSubmit", "{'code':200,'data':{'order_id':'57'}}");
        order.findViewById(R.id.tv_buying).performClick();
        waitUntil(() -> shadowOf(order).peekNextStartedActivity() != null);
        assertEquals(2, backend.requests().stream().filter(r -> r.path.equals("/api/shopOrder/orderSubmit")).count());
        assertEquals("57", shadowOf(order).getNextStartedActivity().getStringExtra("order_id"));
    }

    @Test
    public void addsANewDefaultAddressAndDeletesAnEditedOne() throws Exception {
        SharedPreferencesHelper.put(RuntimeEnvironment.getApplication(), "token", "t1");
        serve("/api/address/lists", "{'code':200,'data':{'list':[{'address_id':11,'name':'王五','phone':'13700000000','area':'北京','address':'一号','is_default':1},"
                + "{'address_id':12,'name':'赵六','phone':'13600000000','area':'河北','address':'二号'}],'total':{'current_page':'1','max_page':1}}}");
        serve("/api/address/adds", "{'code':200,'msg':'保存成功'}");
        serve("/api/address/del", "{'code':200,'msg':'删除成功'}");

        Activity chooser = start(HarvestAddressesActivity.class, new Intent().putExtra("type", 2));
        request("/api/address/lists");
        chooser.findViewById(R.id.tv_subtitle).performClick();
        Activity add = follow(chooser);
        // Fields are checked in order: the name first, and after name, phone and area are filled,
        // the detail address.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_user_name)).setText("孙七");
        ((EditText) add.findViewById(R.id.et_user_phone)).setText("13500000000");
        ((EditText) add.findViewById(R.id.et_user_adre)).setText("吉林");
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_user_address)).setText("三号");
        // Tapping the default toggle makes the request send is_default 1, and a new address sends
        // no address_id.
        add.findViewById(R.id.iv_default).performClick();
        add.findViewById(R.id.tv_submit).performClick();
        Map<String, String> sent = request("/api/address/adds").fields;
        assertEquals("孙七", sent.get("name"));
        assertEquals("吉林", sent.get("area"));
        assertEquals("1", sent.get("is_default"));
        assertTrue(!sent.containsKey("address_id"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());

        Activity manage = start(HarvestAddressesActivity.class, new Intent().putExtra("type", 1));
        request("/api/address/lists");
        // Editing row 1 opens the form filled with 赵六's data, and its subtitle action deletes
        // address 12.
        holder(manage.findViewById(R.id.recycler), 1).itemView.findViewById(R.id.iv_edit).performClick();
        Activity edit = follow(manage);
        assertEquals("赵六", ((EditText) edit.findViewById(R.id.et_user_name)).getText().toString());
        edit.findViewById(R.id.tv_subtitle).performClick();
        assertEquals("12", request("/api/address/del").fields.get("address_id"));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
