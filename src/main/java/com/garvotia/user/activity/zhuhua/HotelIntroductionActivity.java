/*
 * Shows one hotel's name, price, phone number and two HTML sections, fetched by hotel id, and lets
 * the user open the dialer with that number. newInstance passes the id as an extra. setUp reads
 * the id, prepares the views and sends the request. onSuccess fills the views and stores the phone
 * number in telString. The phone icon reaches permissions() either directly or through a
 * pre-permission dialog whose callback is onClickListenerBefore, and permissions() then opens the
 * dialer with telString.
 */
package com.garvotia.user.activity.zhuhua;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.HotelComboHotelInfos;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class HotelIntroductionActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {
    private TextView tv_xuechang,tv_people,tv_number;

    private WebViewMod web_contents,web_features;
    /**
     * Set only in onSuccess, so it stays null until the hotel data arrives; permissions() checks
     * it before dialing.
     */
    private String telString;
    private int mHotelId;
    private String mToken;

    /**
     * hotelId is the hotel id passed on as the "hotel_id" extra.
     */
    public static void newInstance(Context context, int hotelId) {
        Intent intent = new Intent(context, HotelIntroductionActivity.class);
        intent.putExtra("hotel_id", hotelId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(HotelIntroductionActivity.this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);//加载图片


        // Falls back to 0 when the activity is started without the "hotel_id" extra.
        mHotelId = getIntent().getIntExtra("hotel_id",0);
        mToken = Tools.getInstance().getToken(this);

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title)).setText("酒店介绍");

        tv_xuechang = findViewById(R.id.tv_xuechang);
        tv_people = findViewById(R.id.tv_people);
        tv_number = findViewById(R.id.tv_number);
        web_contents = findViewById(R.id.web_contents);
        web_features = findViewById(R.id.web_features);


        // Both WebViews get the same setup: no scrollbars, JavaScript on, and a plain
        // WebViewClient so that followed links load inside the view instead of being handed to a
        // browser.
        web_contents.setVerticalScrollBarEnabled(false);
        web_contents.setHorizontalScrollBarEnabled(false);
        //获取webview设置
        WebSettings webSettings = web_contents.getSettings();
        /**支持javascript*/
        webSettings.setJavaScriptEnabled(true);
        //重写WebViewClient
        web_contents.setWebViewClient(new WebViewClient());
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.setVerticalScrollBarEnabled(false);

        web_features.setVerticalScrollBarEnabled(false);
        web_features.setHorizontalScrollBarEnabled(false);
        //获取webview设置
        WebSettings nwebSettings = web_features.getSettings();
        /**支持javascript*/
        nwebSettings.setJavaScriptEnabled(true);
        //重写WebViewClient
        web_features.setWebViewClient(new WebViewClient());
        web_features.setHorizontalScrollBarEnabled(false);
        web_features.setVerticalScrollBarEnabled(false);

        findViewById(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If CALL_PHONE is already granted it goes straight to permissions(). Otherwise an
                // explanatory dialog is shown first, and this activity is registered as its
                // callback so onClickListenerBefore can continue the flow.
                if (ContextCompat.checkSelfPermission(HotelIntroductionActivity.this,
                        Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED){
                    permissions();
                }else {
                    MyPopWindow.getInstance().dialogBeforePermissions(HotelIntroductionActivity.this,1,1);
                    MyPopWindow.getInstance().setBeforeInfo(HotelIntroductionActivity.this);/*接口回调*/
                }
            }
        });
        // Sent last, after every view field has been found, because onSuccess writes into those
        // fields.
        loadHotelComboHotelInfos();
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Only the hotel info request is handled here; any other request code is ignored.
        if (requestCode==ApiConfig.hotelComboHotelInfos){
            HotelComboHotelInfos hotelComboHotelInfos = (HotelComboHotelInfos) o;
            // Any code other than 200 shows the server message. A 200 with null data leaves the
            // views as they were.
            if (hotelComboHotelInfos.getCode() == 200){
                if (hotelComboHotelInfos.getData()!=null){
                    HotelComboHotelInfos.DataBean dataBean = hotelComboHotelInfos.getData();
                    tv_xuechang.setText(dataBean.getHotel_name());
                    // For example, a price of 299 is shown as "299元/人".
                    tv_people.setText(dataBean.getPrice()+"元/人");
                    tv_number.setText(dataBean.getTel());
                    // Kept for the dial flow in permissions().
                    telString = dataBean.getTel();
                    loadWebView(web_contents,dataBean.getIntroduce());
                    loadWebView(web_features,dataBean.getHotel_features());
                }
            }else {
                MyToast.showToast(hotelComboHotelInfos.getMsg());
            }
        }
    }

    private void loadHotelComboHotelInfos(){
        ArrayList<Rong> rongList = new ArrayList<>();
        // The id is sent as a string, so a missing extra sends "0".
        rongList.add(new Rong("id", "" + mHotelId));
        // The presenter is bound to this view with a new model before every request.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.hotelComboHotelInfos,rongList);
    }



    /**
     * A null str is shown as empty. Every "<img" gets an inline style so images fit the view
     * width, and every paragraph that already has a style attribute gets zero padding and margin.
     * Paragraphs without a style attribute are left unchanged.
     */
    private void loadWebView(WebViewMod webView, String str){
        if (str == null) str = "";
        // replaceAll takes a regex, but "<img" and "<p style=\"" contain no special characters, so
        // they match literally. For example, <img src=a> becomes <img style="max-width: 100%
        // !important;..." src=a>.
        String html = str.replaceAll("<img",
                    "<img style=" + "\"" + "max-width: 100% !important;" +
                            "height: auto !important;" + "margin: 0 auto;"
                            + "border-radius: 8rpx;" + "overflow: hidden;" + "\"" + " ")
                    .replaceAll("<p style=" + "\"",
                            "<p style=" + "\"" + "padding : 0 !important;"
                                    + "margin : 0 !important; ");

        // The HTML is loaded as a string with UTF-8 encoding, so relative URLs in it have no site
        // to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_introduction;
    }

    /*获取权限*/
    private void permissions(){
        // A one-element array lets the anonymous observer set the dialog in onSubscribe and read
        // it in onNext, since a captured local variable cannot be reassigned.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog is shown when the request is subscribed and dismissed in
                        // onNext.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(HotelIntroductionActivity.this,1);
                    }

                    @Override
                    public void onNext(Boolean value) {
                        dialog[0].dismiss();
                        // The dialer opens only when the permission is granted and a non-empty
                        // number has been loaded. ACTION_DIAL fills in the number, and the user
                        // still places the call.
                        if (value){
                            if (telString!=null&&!telString.equals("")){
                                Intent intent_phone = new Intent(Intent.ACTION_DIAL);// 直接显示拨号界面
                                intent_phone.setData(Uri.parse("tel:"+telString));
                                startActivity(intent_phone);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    public void onClickListenerBefore(int num) {
        // The num argument is ignored; every callback from the pre-permission dialog continues to
        // the permission request.
        permissions();
    }
}
