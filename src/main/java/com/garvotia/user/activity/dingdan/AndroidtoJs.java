/*
 * Bridges JavaScript in a web page to native screens. Each @JavascriptInterface method takes plain
 * arguments or one comma-separated string and turns it into an Intent, a dial request, a share
 * popup, a mini program launch or a banner lookup. setContext must run first, since most methods
 * use the stored Activity to start screens or show dialogs. The two booking methods first check
 * the login token through MyPopWindow and act only inside the callback. banner stores its split
 * fields in a field and sends a request through the presenter; the reply reaches onSuccess, which
 * reads the second field again to pick the banner entry.
 */
package com.garvotia.user.activity.dingdan;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.denglu.LoginSelectActivity;
import com.garvotia.user.activity.jiaolian.DingDanActivity;
import com.garvotia.user.bean.GetBanner;
import com.garvotia.user.bean.JsShare;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.permissions.RxPermissions;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AndroidtoJs implements ICommonView  {

    private Activity context;
    /**
     * Holds the fields of the last banner message. banner writes it and onSuccess reads index 1
     * from it, so a newer banner call before a reply changes which entry is picked.
     */
    private String[] split;
    //创建MVP的 P 层
    private CommonPresenter mPresenter = new CommonPresenter();

    /**
     * The Activity stored here starts the Intents, hosts the dialogs and is closed by webFinish.
     */
    public void setContext(Activity context){
        this.context = context;
    }
   //场馆预定
    @JavascriptInterface
    public void pay(String msg) {
        // The token check result arrives in the listener registered next. When the token is not
        // valid, the callback returns without starting anything.
        MyPopWindow.getInstance().isTokenReal(context);
        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
            @Override
            public void onListenerisTokenReal(boolean tokenReal) {
                if (tokenReal) {
                    Log.e("90909090", msg);
                    // The limit of -1 keeps trailing empty fields, so "venue,12,x,30,5,3," still
                    // splits into seven parts, with an empty last part.
                    String[] split = msg.split(",", -1);
                    if (split[0].equals("venue")){
                        Intent intent = new Intent(context, DingDanActivity.class);
                        //0  1     2    3   4   5  6
                        //类型 id  出行 钱  押金 库存 备注
                        intent.putExtra("goods_type", split[0]);
                        intent.putExtra("goods_id", split[1]);
                        intent.putExtra("rili", split[2]);
                        intent.putExtra("qian", split[3]);
                        intent.putExtra("yajin", split[4]);
                        intent.putExtra("kucun", split[5]);
                        // When the message ends in a comma, the note field is empty, so a single
                        // space is sent instead. Otherwise index 6 is used.
                        String substring = msg.substring(msg.length()-1, msg.length());
                        intent.putExtra("note", substring.equals(",")? " " :split[6]);
                        // Stock of exactly "0" shows a toast instead of opening the order screen,
                        // so "venue,12,x,30,5,0,hi" never starts DingDanActivity.
                        if (!split[5].equals("0")){
                            context.startActivity(intent);
                        }else {
                            MyToast.showToast("该商品暂无库存");
                        }
                    }else if (split[0].equals("hotel")||split[0].equals("hotel_resort")){
                        // Hotel messages need at least ten fields. Index 5 is sent as the name
                        // rather than the stock, index 7 is not read, and indexes 8 and 9 carry
                        // the pay contents.
                        Intent intent = new Intent(context, DingDanActivity.class);

                        //8微信样式  9银联样式
                        intent.putExtra("goods_type", split[0]);
                        intent.putExtra("goods_id", split[1]);
                        intent.putExtra("rili", split[2]);
                        intent.putExtra("qian", split[3]);
                        intent.putExtra("yajin", split[4]);
                        intent.putExtra("name", split[5]);
                        intent.putExtra("note", split[6]);
                        intent.putExtra("wx_pay_message", split[8]);
                        // Values longer than three characters lose their first three, so "abcXYZ"
                        // becomes "XYZ". "abc" is sent as it is.
                        if (split[9].length()>3){
                            intent.putExtra("china_bank_content", split[9].substring(3,split[9].length()));
                        }else {
                            intent.putExtra("china_bank_content", split[9]);
                        }
                        context.startActivity(intent);
                    }
                }else {
                    return;
                }
            }
        });
    }

    //套餐预定
    @JavascriptInterface
    public void comboMeal(String msg) {
        MyPopWindow.getInstance().isTokenReal(context);
        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
            @Override
            public void onListenerisTokenReal(boolean tokenReal) {
                if (tokenReal) {
                    Log.e("comboMealcomboMeal", msg + " ");
                    // With no limit, trailing empty fields are dropped. The last field read must
                    // therefore be non-empty for the array to reach it: index 8, or index 9 when
                    // the type is "3".
                    String[] split = msg.split(",");
                    Intent intent = new Intent(context, DingDanActivity.class);
                    intent.putExtra("goods_type", split[0]);
                    intent.putExtra("goods_id", split[1]);
                    intent.putExtra("rili", split[2]);
                    intent.putExtra("qian", split[3]);
                    // The field order differs from pay: here index 4 is the name, index 5 is the
                    // deposit, and index 6 is not read.
                    intent.putExtra("yajin", split[5]);
                    intent.putExtra("name", split[4]);
                    intent.putExtra("note", split[7]);
                    // Type "2" adds is_team_one and type "3" adds team_sn from index 9; any other
                    // type adds neither. For example, a message ending ",3,T9" sends team_sn "T9".
                    intent.putExtra("type", split[8]);
                    //判断类型
                    if (split[8].equals("2")) {
                        intent.putExtra("is_team_one", "1");
                    } else if (split[8].equals("3")) {
                        intent.putExtra("team_sn", "" + split[9]);
                    }
                    context.startActivity(intent);
                }else {
                    return;
                }
            }
        });
    }

    @JavascriptInterface
    public void phone(final String msg) {
        Log.e("999999999", msg + "ll");
        // The single-element array lets the anonymous Observer assign the dialog in onSubscribe
        // and dismiss it later in onNext.
        final Dialog[] dialog = new Dialog[1];

        new RxPermissions(context)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The permission dialog is shown as the request starts and is dismissed
                        // when the answer arrives, whether the permission was granted or denied.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(context, 1);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        dialog[0].dismiss();
                        if (value) {
                            // ACTION_DIAL only fills the dialer with the number; placing the call
                            // is left to the user.
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                            dialIntent.setData(Uri.parse("tel:" + msg));
                            context.startActivity(dialIntent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @JavascriptInterface
    public void navigate(String msg) {
        Tools.getInstance().daoHang(context,msg);
    }

    @JavascriptInterface
    public void banner(String msg) {
        Log.e("androidjs", "banner " + msg);
        // A null or empty message is ignored, which leaves the previous split untouched.
        if (msg != null&&msg.length()>0) {
             split = msg.split(",");
            List<Rong> rongs = new ArrayList<>();
            // Only the first field goes to the server, as the modular parameter, after the
            // presenter is bound again. The second field stays in split for onSuccess: "home,2"
            // requests modular "home" and later uses entry 2 of the reply.
            rongs.add(new Rong("modular",split[0]));
            //把 M 层绑定到 P层 中
            mPresenter.bind(this, new TestModel());
            //获取广告位数据
            mPresenter.getData(ApiConfig.getBanner , rongs);

        }


    }
    @JavascriptInterface
    public void share(String msg) {
        // The message needs at least five fields, and the first must parse as an int, or parseInt
        // throws NumberFormatException.
        String[] split = msg.split(",");

        for (int i = 0 ; i < split.length ; i++){
            Log.e("10010101010", split[i] + "");
        }
        JsShare jsShare = new JsShare();
        // The arguments are reordered: field 0 as an int, then fields 2, 3 and 4, with field 1
        // last.
        MyPopWindow.getInstance().share(context,
              Integer.parseInt(  split[0]),
              split[2] ,
              split[3] ,
              split[4] ,
              split[1] );
    }

    /**
     *
     * @param userName 开发者在小程序平台申请的微信小程序的原始id
     */
    @JavascriptInterface
    public void jumpWxProgram(String userName,String path,int miniprogramType) {
        /*
        userName	格式为：gh_xxxxxxxxxxxx
        path	小程序路径
        miniprogramType	正式版（0），测试版（1），体验版（2）
         */
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        // An empty path leaves req.path unset. userName and miniprogramType are passed through
        // unchanged.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if(!path.equals(""))
            req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     *
     * @param userName 开发者在小程序平台申请的微信小程序的原始id
     */
    @JavascriptInterface
    public void jumpWxProgram_v1(String userName,String path,int miniprogramType) {
        /*
        userName	格式为：gh_xxxxxxxxxxxx
        path	小程序路径
        miniprogramType	正式版（0），测试版（1），体验版（2）
         */
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID_V1");
        // Same steps as jumpWxProgram, but the client is created from a different app id string.
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        if(!path.equals(""))
            req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        req.miniprogramType = miniprogramType;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * orderId：订单号
     * year：渠道号
     */
    @JavascriptInterface
    public void jumpToCashier(String orderId,String year) {
        // Forwards the order id and channel as extras to ZhiFuActivity without checking them.
        Intent intent = new Intent(context, ZhiFuActivity.class);
        intent.putExtra("order_id",orderId);
        intent.putExtra("year",year);
        context.startActivity(intent);
    }

    @JavascriptInterface
    public String getToken() {
        String token = Tools.getInstance().getToken(context);
        // Returns an empty string instead of null, so the page always receives a string.
        if(token ==null){
            token = "";
        }
        return token;
    }

    @Override
    public void onSuccess(int num , Object o) {
        switch (num){
            case  ApiConfig.getBanner:
                GetBanner getBanner = (GetBanner) o;
                if (getBanner.getCode() ==200){
                    // The reply is used only when its code is 200. split[1] is parsed as the list
                    // index, so a banner message without a numeric second field, or with an index
                    // past the list size, throws here.
                    GetBanner.DataBean beans = getBanner.getData().get(Integer.parseInt(split[1]));
                    MyBanner.getInstance().setOnCliBanner(context ,beans);

            }
            break;

            default:
                break;

        }
    }

    @Override
    public void onFailed(int num , Throwable throwable) {

    }

    @JavascriptInterface
    public void webFinish() {
        // Closes the Activity that was passed to setContext.
        context.finish();
    }

    @JavascriptInterface
    public void goToLogin() {
        LoginSelectActivity.newInstance(context);
    }

}
