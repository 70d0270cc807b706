/*
 * Receives results that WeChat hands back through the IWXAPI handler, both when the activity is
 * created and when a running instance is reused through onNewIntent. onResp acts only on pay
 * responses. It reads the order_type, order_id and related keys stored in SharedPreferencesHelper
 * before payment to decide where to send the user. On success or cancel it opens an order screen,
 * calls ActivityManager.finishZhiFuAll, finishes itself and removes stored keys; on error it shows
 * a toast and finishes. onReq and the ICommonView callbacks do nothing.
 */
package com.garvotia.user.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.shop.activity.mine.ShopOrderListActivity;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.PayResultJumpUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler, ICommonView {

    /**
     * Created in onCreate; onNewIntent relies on it already existing.
     */
    private IWXAPI api;
    public CommonPresenter mPresenter = new CommonPresenter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_basepickerview);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent parses the launching intent and calls back onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);

    }
  @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Replacing the stored intent keeps later getIntent calls in step with the newest WeChat
        // result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
    @Override
    public void onResp(BaseResp resp) {

        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // An empty default stands for "no type stored", which the branches below treat as the
            // regular order flow.
            String orderType = (String) SharedPreferencesHelper.get(WXPayEntryActivity.this, "order_type", "");

            // These follow the WeChat SDK codes: 0 is success, -1 a general error, -2 cancellation
            // by the user.
            switch (resp.errCode) {
                case 0:
                    // Empty type opens ZhuDingDanActivity with ind 1, "shop" opens the shop order
                    // list at index 0, and any other type opens neither but still reaches
                    // jumpOrderSuccess.
                    if (orderType.equals("")){
                        Intent intent = new Intent(WXPayEntryActivity.this, ZhuDingDanActivity.class);
                        intent.putExtra("ind",1);
                        startActivityForResult(intent, 20);
                    }else if (orderType.equals("shop")){
                        ShopOrderListActivity.newInstance(WXPayEntryActivity.this,0);
                    }
                    // These reads must come before the removals below, or jumpOrderSuccess would
                    // receive empty strings.
                    String order_id = (String) SharedPreferencesHelper.get(WXPayEntryActivity.this, "order_id", "");
                    String orderNewType = (String)SharedPreferencesHelper.get(WXPayEntryActivity.this, Contacts.EXTRA_ORDER_NEW_TYPE, "");
                    String year = (String)SharedPreferencesHelper.get(WXPayEntryActivity.this, Contacts.EXTRA_YEAR, "");
                    PayResultJumpUtils.INSTANCE.jumpOrderSuccess(WXPayEntryActivity.this,orderNewType,order_id,year,orderType);
                    ActivityManager.finishZhiFuAll();
                    finish();
                    SharedPreferencesHelper.remove(WXPayEntryActivity.this, "order_id");
                    SharedPreferencesHelper.remove(WXPayEntryActivity.this, "order_type");
                    Log.e("微信支付", "支付成功");
                    // 支付成功跳转逻辑
                    break;
                case -1:
                    MyToast.showToast("您的订单发成了错误");
                    Log.e("微信支付", "您的订单发成了错误");
                    finish();
                    break;
                case -2:
                    // Same routing as success, but passes ind 0 and request code 30.
                    if (orderType.equals("")){
                        Intent intent = new Intent(WXPayEntryActivity.this, ZhuDingDanActivity.class);
                        intent.putExtra("ind",0);
                        startActivityForResult(intent, 30);
                    }else if (orderType.equals("shop")){
                        ShopOrderListActivity.newInstance(WXPayEntryActivity.this,0);
                    }
                    MyToast.showToast("您放弃了支付");
                    Log.e("微信支付", "您的订单已取消");
                    ActivityManager.finishZhiFuAll();
                    finish();
                    SharedPreferencesHelper.remove(WXPayEntryActivity.this, "order_id");
                    break;
                // Other codes are only logged; the activity stays open.
                default:
                    Log.e("微信支付", "支付异常");
                    break;
            }
        }
    }

    @Override
    public void onSuccess(int flag, Object o) {

    }

    @Override
    public void onFailed(int flag, Throwable throwable) {

    }
}
