/*
 * Runs the client side of paying for an order through one of several channels. Each entry method
 * stores the calling Activity and order type, shows a blocking progress dialog and asks the
 * server, through CommonPresenter, to prepare a payment for the order. onSuccess switches on the
 * same ApiConfig constants the entry methods request, and hands the server's data to the matching
 * wallet or bank SDK, an app-link Intent or a web page. For Alipay, the SDK result comes back
 * through mHandler, which navigates to an order list and clears stored order keys. Activity, order
 * type and dialog are single shared fields of the singleton, so every callback acts on whichever
 * entry method ran last.
 */
package com.garvotia.user.frame;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.example.caller.BankABCCaller;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.model.UnionPayReq;
import com.garvotia.user.activity.PaymentTransferActivity;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.DcPay;
import com.garvotia.user.bean.PayAbcPlaceOrder;
import com.garvotia.user.bean.PayICBCPlaceOrder;
import com.garvotia.user.bean.PayUcPay;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ShuBi;
import com.garvotia.user.bean.WxOrder;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.mine.ShopOrderListActivity;
import com.unionpay.UPPayAssistEx;

import io.github.mayubao.pay_library.PayAPI;
import io.github.mayubao.pay_library.WechatPayReq;
import io.github.mayubao.pay_library.alipay.PayResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds itself to its own presenter as the view, so results for every payment channel are handled
 * in onSuccess or onFailed here.
 */
public class Pay implements ICommonView{
    /**
     * Single shared instance; the private constructor leaves getInstance as the only way to obtain
     * one.
     */
    private static Pay pay;
    /**
     * Set by each entry method and read by every callback and handler, so an entry method must run
     * before any reply is handled; a later call replaces the Activity for replies still pending.
     */
    private Activity activity;
    private Alert mAlert;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Either "" or "shop" in the shown branches; it chooses the endpoint on request and the
     * navigation after an Alipay result. It starts as "", so reads before any entry call take the
     * first branch.
     */
    private String mOrderType = "";
    /**
     * Lazily creates the instance under the class lock, so concurrent first calls still share one
     * object.
     */
    public static synchronized Pay getInstance()  {
        if (pay == null) {
            pay = new Pay();
        }
        return pay;
    }
    /**
     * 微信支付接口
     *
     * @param orderId   订单号
     * @param orderType 订单类型，"" 或 "shop"
     * @param mc        优惠券id (pay_coupon_id)
     */
    public void Wxpay(Activity activity,String orderId, String orderType, int mc) {
        // A new dialog per call replaces the previous reference, so onSuccess and onFailed dismiss
        // only the dialog of the latest call.
        mAlert = new Alert(activity);
        // Registers the Activity so that ActivityManager.finishZhiFuAll in mHandler can close it
        // later; among the entry methods shown, only Wxpay registers.
        ActivityManager.addZhiFUActivity(activity);
        this.activity = activity;
        mOrderType = orderType;
        // Every request carries the stored login token as its first pair; the Rong pairs form the
        // request parameters in insertion order.
        String token = Tools.getInstance().getToken(activity);
        List<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", token));
        lists.add(new Rong("order_id", orderId));
        lists.add(new Rong("use_scene", "app"));

        // Binding again on each call attaches this view and a fresh TestModel before the request
        // goes out.
        mPresenter.bind(this, new TestModel());
        // orderType must be non-null because equals is called on it; any value other than "" or
        // "shop" sends no request, though JiaZai still shows the dialog.
        if (mOrderType.equals("")) {
            //方式一
            lists.add(new Rong("pay_coupon_id", mc + ""));
            mPresenter.getData(ApiConfig.wxOrder, lists);
        } else if (mOrderType.equals("shop")) {
            //方式二
            mPresenter.getData(ApiConfig.shopOrderWechatPay, lists);
        }

        // The dialog is not cancelable, so it stays until onSuccess or onFailed dismisses it.
        JiaZai();
    }
    /**
     * 支付宝支付接口
     *
     * @param orderId   订单号
     * @param orderType 订单类型，"" 或 "shop"
     * @param mc        优惠券id (pay_coupon_id)
     */
    public void Zfpay(Activity activity,String orderId, String orderType, int mc) {
        // Same flow as Wxpay, minus the use_scene pair and the activity registration, with replies
        // handled in the aliOrder or shopOrderAliPay case.
        mAlert = new Alert(activity);
        this.activity = activity;
        mOrderType = orderType;
        String token = Tools.getInstance().getToken(activity);
        List<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", token));
        lists.add(new Rong("order_id", orderId));
        mPresenter.bind(this, new TestModel());
        if (mOrderType.equals("")) {
            //方式一
            lists.add(new Rong("pay_coupon_id", mc + ""));
            mPresenter.getData(ApiConfig.aliOrder, lists);
        } else if (mOrderType.equals("shop")) {
            //方式二
            mPresenter.getData(ApiConfig.shopOrderAliPay, lists);
        }

        JiaZai();
    }
    /**
     * 数币支付接口
     *
     * @param orderId   订单号
     * @param orderType 订单类型，"" 或 "shop"
     * @param mc        优惠券id (pay_coupon_id)
     */
    public void Sbpay(Activity activity,String orderId, String orderType, int mc) {
        // Same flow again; replies are handled in the dcPay or shopOrderDcGoodsPay case, which
        // opens a dcep scheme link.
        mAlert = new Alert(activity);
        this.activity = activity;
        mOrderType = orderType;
        String token = Tools.getInstance().getToken(activity);
        List<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", token));
        lists.add(new Rong("order_id", orderId));
        mPresenter.bind(this, new TestModel());
        if (mOrderType.equals("")) {
            //方式一
            lists.add(new Rong("pay_coupon_id", mc + ""));
            mPresenter.getData(ApiConfig.dcPay, lists);
        } else if (mOrderType.equals("shop")) {
            //方式二
            mPresenter.getData(ApiConfig.shopOrderDcGoodsPay, lists);
        }

        JiaZai();
    }

    /**
     * 农行支付
     */
    public void loadPayAbcPlaceOrder(Activity activity, String order_id , String orderType,int id) {
        // Same shared-state setup; unlike the three methods above, the request also carries a year
        // value taken from today's date.
        mAlert = new Alert(activity);
        this.activity = activity;
        mOrderType = orderType;
        ArrayList<Rong> list = new ArrayList<Rong>();
        String token = Tools.getInstance().getToken(activity);
        list.add(new Rong("token", token));
        // The format of this value comes from Tools.getTodayDatedate and is sent as given.
        String todayDate = Tools.getInstance().getTodayDatedate();
        list.add(new Rong("year", todayDate));
        list.add(new Rong("order_id", order_id));
        mPresenter.bind(this,new TestModel());
        // Both branches are handled by one shared case in onSuccess, since both responses are cast
        // to PayAbcPlaceOrder.
        if (mOrderType.equals("")) {
            //方式一
            list.add(new Rong("pay_coupon_id", id + ""));
            mPresenter.getData(ApiConfig.payAbcPlaceOrder, list);
        } else if (mOrderType.equals("shop")) {
            //方式二
            mPresenter.getData(ApiConfig.shopOrderAbcGoodsPay, list);
        }
    JiaZai();
    }

    /**
     * 银联支付
     */
    public void loadPayUcPay(Activity activity,String order_id,  String orderType) {
        // orderType is stored but not used to pick an endpoint here: every call goes to payUcPay.
        mAlert = new Alert(activity);
        this.activity = activity;
        mOrderType = orderType;
        ArrayList<Rong> list = new ArrayList<Rong>();
        String token = Tools.getInstance().getToken(activity);
        list.add(new Rong("token", token));
        String todayDate = Tools.getInstance().getTodayDatedate();
        list.add(new Rong("year", todayDate));
        list.add(new Rong("order_id", order_id));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.payUcPay,list);
    JiaZai();
    }

    /**
     * 工商支付
     */
    public void loadPayICBCPlaceOrder(Activity activity, String order_id, String orderType) {
        // Like loadPayUcPay, always requests shopOrderICBCGoodsPay whatever orderType holds; the
        // stored value is read only by the Alipay handler.
        mAlert = new Alert(activity);
        this.activity = activity;
        mOrderType = orderType;
        ArrayList<Rong> list = new ArrayList<Rong>();
        String token = Tools.getInstance().getToken(activity);
        list.add(new Rong("token", token));
        String todayDate = Tools.getInstance().getTodayDatedate();
        list.add(new Rong("year", todayDate));
        list.add(new Rong("order_id", order_id));
        mPresenter.bind(this,new TestModel());

        mPresenter.getData(ApiConfig.shopOrderICBCGoodsPay,list);
    JiaZai();
    }

    /**
     * 支付加载动画
     */
    private void JiaZai() {
        // Shared by all entry methods; it relies on mAlert having just been assigned by the
        // caller.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onSuccess(int type, Object data) {
        // Each case matches an ApiConfig constant used by an entry method and casts data to that
        // endpoint's response class; a code of 200 means the payment data is present, and any
        // other code shows the server's msg as a toast.
        switch (type) {
            case ApiConfig.wxOrder://微信支付回调成功 方式一
                WxOrder wxOrder = (WxOrder) data;
                if (wxOrder.getCode() == 200){
                    Log.e("=======","支付");
                    WxOrder.DataBean wxOrderData = wxOrder.getData();
                    // Copies the server's prepay fields one by one into the request; the timestamp
                    // is turned into text by appending "", so 12345 becomes "12345".
                    final WechatPayReq req = new WechatPayReq.Builder()
                            .with(activity)
                            .setAppId(wxOrderData.getAppid())//你的微信appid
                            .setPartnerId(wxOrderData.getPartnerid())//商户号
                            .setPrepayId(wxOrderData.getPrepayid())//预支付交易会话ID
                            .setPackageValue(wxOrderData.getPackageX())//扩展字段
                            .setNonceStr(wxOrderData.getNoncestr())//随机字符串
                            .setTimeStamp(wxOrderData.getTimestamp() + "")//时间戳
                            .setSign(wxOrderData.getSign())//签名
                            .create();
                    // The listener is attached after the request is sent; both of its callbacks
                    // only log the error code.
                    PayAPI.getInstance().sendPayRequest(req);
                    req.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
                        @Override
                        public void onPaySuccess(int errCode) {
                            Log.e("10101010101",errCode+"lll");
                        }

                        @Override
                        public void onPayFailure(int errCode) {
                            Log.e("10101010101",errCode+"lll");
                        }
                    });
                }else {
                    MyToast.showToast(wxOrder.getMsg());
                }
                // Dismissed on both the 200 path and the error path of this case.
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.aliOrder://支付宝支付支付回调成功  方式一
                AliOrder aliOrder = (AliOrder) data;
                if (aliOrder.getCode() == 200){
                    String pay = aliOrder.getData().getPay();
                    // Hands the order string returned by the server to the Alipay SDK on a
                    // background thread; the outcome comes back through mHandler.
                    doAlipay(pay);
                }else {
                    MyToast.showToast(aliOrder.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.dcPay://数币支付成功 方式一


                DcPay dcPay = (DcPay) data;
                if (dcPay.getCode() == 200){
                    DcPay.DataBean dataBean = dcPay.getData();
                    // The second argument is always an empty string; the seven values are passed
                    // in the ShuBi constructor's order.
                    ShuBi shuBi =new ShuBi(
                            dataBean.getAppId(),
                            "",
                            dataBean.getBizType(),
                            dataBean.getCdtrPtyId(),
                            dataBean.getMrchntNo(),
                            dataBean.getEncryptKey(),
                            dataBean.getEncryptInfo());
                    Log.e("33333333333",shuBi.toString());
                    // ShuBi.toString passes through Tools.toURLEncoded before becoming the context
                    // query value of the scheme URI.
                    String scheme=
                            "dcep://uniwallet/unipay?sourceApplication=alipayLBX&context=" +
                              Tools.getInstance().toURLEncoded(shuBi.toString());
                    Log.e("33333333333",scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(scheme));
                    // If no installed app handles the dcep scheme, startActivityForResult throws
                    // ActivityNotFoundException and a failure toast is shown instead of crashing;
                    // request code 10 returns to the Activity's onActivityResult.
                    try {
                        activity.startActivityForResult(intent, 10);
                    } catch (ActivityNotFoundException e) {
                        MyToast.showToast("支付失败");
                    }

                }else {
                    MyToast.showToast(dcPay.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;

            case ApiConfig.shopOrderWechatPay://微信支付回调成功  方式二
                WxOrder wxOrder2 = (WxOrder) data;
                if (wxOrder2.getCode() == 200){
                    Log.e("=======","支付");
                    WxOrder.DataBean wxOrderData2 = wxOrder2.getData();
                    final WechatPayReq req = new WechatPayReq.Builder()
                            .with(activity)
                            .setAppId(wxOrderData2.getAppid())//你的微信appid
                            .setPartnerId(wxOrderData2.getPartnerid())//商户号
                            .setPrepayId(wxOrderData2.getPrepayid())//预支付交易会话ID
                            .setPackageValue(wxOrderData2.getPackageX())//扩展字段
                            .setNonceStr(wxOrderData2.getNoncestr())//随机字符串
                            .setTimeStamp(wxOrderData2.getTimestamp() + "")//时间戳
                            .setSign(wxOrderData2.getSign())//签名
                            .create();
                    PayAPI.getInstance().sendPayRequest(req);
                    req.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
                        @Override
                        public void onPaySuccess(int errCode) {
                            Log.e("10101010101",errCode+"lll");
                        }

                        @Override
                        public void onPayFailure(int errCode) {
                            Log.e("10101010101",errCode+"lll");
                        }
                    });

                }else {
                    MyToast.showToast(wxOrder2.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.shopOrderAliPay://支付宝支付支付回调成功  方式二
                AliOrder aliOrder1 = (AliOrder) data;
                if (aliOrder1.getCode() == 200){
                    String pay = aliOrder1.getData().getPay();
                    doAlipay(pay);
                }else {
                    MyToast.showToast(aliOrder1.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.shopOrderDcGoodsPay://数币支付回调成功  方式二
                DcPay dcPay2 = (DcPay) data;
                if (dcPay2.getCode() == 200){
                    DcPay.DataBean dataBean = dcPay2.getData();
                    ShuBi shuBi =new ShuBi(
                            dataBean.getAppId(),
                            "",
                            dataBean.getBizType(),
                            dataBean.getCdtrPtyId(),
                            dataBean.getMrchntNo(),
                            dataBean.getEncryptKey(),
                            dataBean.getEncryptInfo());
                    Log.e("33333333333",shuBi.toString());
                    String scheme=
                            "dcep://uniwallet/unipay?sourceApplication=alipayLBX&context=" +
                                    Tools.getInstance().toURLEncoded(shuBi.toString());
                    Log.e("33333333333",scheme);
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(scheme));

                    try {
                        activity.startActivityForResult(intent, 10);
                    } catch (ActivityNotFoundException e) {
                        MyToast.showToast("支付失败");
                    }

                }else {
                    MyToast.showToast(dcPay2.getMsg());
                }
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                break;
            /**
             * 创建农行支付订单
             */
            case ApiConfig.payAbcPlaceOrder:  //农行支付回调成功  方式一
            // Both ABC endpoints fall through to one branch, since both are cast to
            // PayAbcPlaceOrder.
            case ApiConfig.shopOrderAbcGoodsPay: //农行支付回调成功  方式二
                // Unlike the cases above, the dialog is dismissed before the response is
                // inspected, so every path through this case leaves it closed.
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                PayAbcPlaceOrder payAbcPlaceOrder = (PayAbcPlaceOrder) data;
                if (payAbcPlaceOrder.getCode() == 200) {
                    // A 200 reply with null data does nothing further.
                    if (payAbcPlaceOrder.getData() != null) {
                        PayAbcPlaceOrder.DataBean dataBean = payAbcPlaceOrder.getData();
                        // Opens the bank app when BankABCCaller reports it available, passing this
                        // app's package, a return Activity class name, the "pay" action and the
                        // server's rst value; otherwise the payment URL opens in WebActivity under
                        // the "url" extra.
                        if (BankABCCaller.isBankABCAvaiable(activity)) {
                            BankABCCaller.startBankABC(activity, "com.garvotia.user", "com.garvotia.user.activity.ZhiFuActivity", "pay", dataBean.getRst());
                        } else {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("url", dataBean.getPaymentUrl());
                            activity.startActivity(intent);
                        }
                    }
                }else {
                    MyToast.showToast(payAbcPlaceOrder.getMsg());
                }

                break;
            case ApiConfig.payUcPay://银联支付接口回调方法
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                PayUcPay payUcPay = (PayUcPay) data;
                if (payUcPay.getCode() == 200) {
                    // The early return happens after the dialog is dismissed above, so a 200 reply
                    // without data closes silently.
                    if (payUcPay.getData() == null) return;

                    // Only the transaction number tn from the server's appPayRequest is passed to
                    // UPPayAssistEx; the two nulls and "00" are sent as written.
                    String tn = payUcPay.getData().getAppPayRequest().getTn();
                    UPPayAssistEx.startPay(activity,  null, null, tn, "00");

                }else {
                    MyToast.showToast(payUcPay.getMsg());
                }
                break;

            case ApiConfig.shopOrderICBCGoodsPay://工行支付接口回调方法
                if (mAlert != null){
                    mAlert.dissmiss();
                }
                PayICBCPlaceOrder payICBCPlaceOrder = (PayICBCPlaceOrder) data;
                if (payICBCPlaceOrder.getCode() == 200) {
                    // Same dismiss-then-return order as the UnionPay case above.
                    if (payICBCPlaceOrder.getData() == null) return;

                    // getUnionPayReq reads getData without a null check, which is why the null
                    // return just above must come first.
                    UnionPayReq unionPayReq = getUnionPayReq(payICBCPlaceOrder);
                    ICBCAPI.getInstance().sendReq(activity, unionPayReq);

                }else {
                    MyToast.showToast(payICBCPlaceOrder.getMsg());
                }
                break;
        }

    }

    //tdo ---------------------------------------工行支付---------------------------------------------
    /**
     * 获取工行支付 UnionPayReq
     */
    private UnionPayReq getUnionPayReq(PayICBCPlaceOrder payICBCPlaceOrder) {
        // Copies the server's fields into the ICBC request; two names differ: getMerSignMsg goes
        // to setSign and getTranData goes to setBizContent.
        PayICBCPlaceOrder.DataBean unionPayEntity = payICBCPlaceOrder.getData();
        UnionPayReq unionPayReq = new UnionPayReq();
        unionPayReq.setAppId(unionPayEntity.getAppId());
        unionPayReq.setMsgId(unionPayEntity.getMsgId());
        unionPayReq.setFormat(unionPayEntity.getFormat());
        unionPayReq.setCharset(unionPayEntity.getCharset());
        unionPayReq.setSignType(unionPayEntity.getSignType());
        unionPayReq.setSign(unionPayEntity.getMerSignMsg());
        unionPayReq.setTimestamp(unionPayEntity.getTimestamp());
        unionPayReq.setBizContent(unionPayEntity.getTranData());
        return unionPayReq;
    }
//tdo ---------------------------------------支付宝---------------------------------------------

    /**
     * 支付宝
     * @param orderInfo
     */
    private void doAlipay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow finishes, so it runs on a new thread rather
        // than on the caller's.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // Uses the Activity stored by the latest entry call.
                PayTask alipay = new PayTask(activity);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfo, true);
                Log.e("111111111",result+"");
                // The raw result string travels as msg.obj; no what code is set, and mHandler does
                // not check one.
                Message msg = new Message();

                msg.obj = result;

                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created with the no-argument Handler constructor while the instance is built, so it uses the
     * Looper of the thread that first calls getInstance; handleMessage runs there, not on the pay
     * thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
                // PayResult parses the raw SDK string; only its resultStatus chooses the branch.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Status "9000" runs the success route and "6001" runs the give-up route; any
                // other status only shows a failure toast and leaves the Activity open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功  方式一
                    if (mOrderType.equals("")) {
                        // For "" orders, opens ZhuDingDanActivity with ind 1 under request code
                        // 20; for "shop" orders, opens the shop order list at index 0.
                        Intent intent = new Intent(activity, ZhuDingDanActivity.class);
                        intent.putExtra("ind", 1);
                        activity.startActivityForResult(intent,20);

                    } else if (mOrderType.equals("shop")) {
                        //方式二
                        ShopOrderListActivity.newInstance(activity, 0);
                    }
                    // Read before the removals below; a stored non-empty order_id for a "" order
                    // also opens PaymentTransferActivity.
                    String order_id = (String) SharedPreferencesHelper.get(activity, "order_id", "");
                    if (!order_id.equals("")) {
                        if (mOrderType.equals("")) {
                            //方式一
                            PaymentTransferActivity.newInstance(activity, order_id, mOrderType);
                        }
                    }
                    // Closes the Activities registered through ActivityManager.addZhiFUActivity,
                    // then the current one.
                    ActivityManager.finishZhiFuAll();
                    activity.finish();
                    // Both keys are cleared after the navigation, so the next payment starts
                    // without the previous order_id.
                    SharedPreferencesHelper.remove(activity,"order_id");
                    SharedPreferencesHelper.remove(activity,"shop");
                } else if (TextUtils.equals(resultStatus, "6001")){

                    // Mirrors the success route with ind 0 and request code 30, but does not
                    // consult the stored order_id and does not call finishZhiFuAll.
                    if (mOrderType.equals("")) {
                        //方式一
                        Intent intent2 = new Intent(activity, ZhuDingDanActivity.class);
                        intent2.putExtra("ind", 0);
                        activity.startActivityForResult(intent2,30);

                    } else if (mOrderType.equals("shop")) {
                        //方式二
                        ShopOrderListActivity.newInstance(activity, 0);
                    }

                    MyToast.showToast("您放弃了支付");
                    activity.finish();
                    SharedPreferencesHelper.remove(activity,"order_id");
                    SharedPreferencesHelper.remove(activity,"shop");
                } else {
                    // No navigation or cleanup here, so the stored order keys remain.
                    MyToast.showToast("支付失败");
                }
        }
    };
    private Handler mAbdHandler= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Intent intent3 = new Intent(activity, ZhuDingDanActivity.class);
            intent3.putExtra("ind",((Integer)msg.obj).intValue());
            activity.startActivity(intent3);
            activity.finish();
            ActivityManager.finishZhiFuAll();
        }
    };

    @Override
    public void onFailed(int type, Throwable e) {
        // Any failed request, whatever its type, shows the same server-error toast and dismisses
        // the dialog; no payment is started.
        MyToast.showToast("服务器错误");
        if (mAlert != null){
            mAlert.dissmiss();
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private Pay() {

    }
}
