/*
 * Shows a hotel introduction screen. setUp wires the title bar, the back button, two HTML views
 * and a phone button, then requests hotel details for the id passed through newInstance. onSuccess
 * fills in the name, the per-person price and the phone number, and renders the introduction and
 * features HTML. The phone button reaches permissions() by one of two routes: directly when
 * CALL_PHONE is already granted, or through a pre-permission popup that calls back
 * onClickListenerBefore. permissions() opens the dialer only after the hotel data has supplied a
 * non-empty phone number.
 */
package com.garvotia.user.activity.sun.tb;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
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

/**
 * 酒店介绍
 *
 */
public class TbHotelIntroductionActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {

    private TextView tv_xuechang;
    private TextView tv_people;
    private TextView tv_number;
    private WebViewMod web_contents;
    private WebViewMod web_features;
    /*
    * 请求所需要的参数
    * */
    private int mHotelId;
    private String mToken;
    private String telString;

    /**
     * Puts the hotel id under the "hotel_id" extra, which initParams reads back when the screen is
     * set up.
     */
    public static void newInstance(Context context,int hotelId){
        Intent intent = new Intent(context, TbHotelIntroductionActivity.class);
        intent.putExtra("hotel_id",hotelId);
        context.startActivity(intent);
    }


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg= findViewById(R.id.im_title_bg);
        // The title background URL comes from shared preferences under "nav_back_img", with an
        // empty string returned when nothing is stored.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        // Must run before loadHotelComboHotelInfos at the end of setUp, because the request is
        // built from mHotelId.
        initParams();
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
        web_contents.setVerticalScrollBarEnabled(false);
        web_contents.setHorizontalScrollBarEnabled(false);
        // Enables JavaScript and installs a plain WebViewClient so that links inside the HTML load
        // in this view rather than being passed to another app.
        web_contents.getSettings().setJavaScriptEnabled(true);
        web_contents.setWebViewClient(new WebViewClient());
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.setVerticalScrollBarEnabled(false);
        web_features.setVerticalScrollBarEnabled(false);
        web_features.setHorizontalScrollBarEnabled(false);
        web_features.getSettings().setJavaScriptEnabled(true);
        web_features.setWebViewClient(new WebViewClient());
        web_features.setHorizontalScrollBarEnabled(false);
        web_features.setVerticalScrollBarEnabled(false);
        findViewById(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the permission is already granted, go straight to permissions(). Otherwise
                // show an explanatory popup first; its confirmation arrives later through
                // onClickListenerBefore.
                if (ContextCompat.checkSelfPermission(TbHotelIntroductionActivity.this, Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                }else {
                    MyPopWindow.getInstance().dialogBeforePermissions(TbHotelIntroductionActivity.this,1,1);
                    MyPopWindow.getInstance().setBeforeInfo(TbHotelIntroductionActivity.this);
                }
            }
        });
        // Sent last, after every view field is assigned, because onSuccess writes into those
        // fields.
        loadHotelComboHotelInfos();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_introduction;
    }
    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            //获取酒店套餐详情
            case ApiConfig.hotelComboHotelInfos:
                HotelComboHotelInfos hotelHotels = (HotelComboHotelInfos) object;
                // Only code 200 with non-null data updates the screen. A 200 response with null
                // data changes nothing and shows no message, and any other code shows the server's
                // msg.
                if (hotelHotels.getCode() == 200) {
                    if (hotelHotels.getData() != null) {
                        HotelComboHotelInfos.DataBean data = hotelHotels.getData();
                        tv_xuechang.setText(data.getHotel_name());
                        tv_people.setText(data.getPrice() + "元/人");
                        tv_number.setText(data.getTel());
                        // telString stays null until this response arrives, so tapping the phone
                        // button before then never opens the dialer.
                        telString=data.getTel();
                        loadWebView(web_contents,data.getIntroduce());
                        loadWebView(web_features,data.getHotel_features());
                    }
                } else {
                    MyToast.showToast(hotelHotels.getMsg());
                }
                break;
        }
    }
    private void initParams() {
        // A missing extra yields 0, which is still sent as the request id.
        mHotelId = getIntent().getIntExtra("hotel_id", 0);
        mToken = Tools.getInstance().getToken(this);

    }
    /**
     * 获取酒店套餐详情
     */
    private void loadHotelComboHotelInfos() {
        ArrayList<Rong> list = new ArrayList<>();
        // The id is sent as text, so hotel 42 becomes "42".
        list.add(new Rong("id", mHotelId + ""));

        // The presenter is bound to a fresh TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboHotelInfos, list);
    }
    private void loadWebView(WebViewMod webView,String data) {
        // Null HTML is treated as empty so that replaceAll cannot throw and the view simply loads
        // blank.
        if (data == null) {
            data = "";
        }
        // Every "<img" gets an inline style that keeps it within the view width, so "<img src=a>"
        // becomes "<img style=\"max-width: 100% ...\"  src=a>".
        data = data.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
        // Only paragraphs that already have a style attribute get zero padding and margin
        // prepended; a bare "<p>" is left unchanged.
        data = data.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // Loads the HTML with no base URL as UTF-8 text/html.
        webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

    }
    /***
     * 调用系统拨打电话
     */
    private void permissions() {
        // A one-element array lets the anonymous observer set the dialog in onSubscribe and
        // dismiss it in onNext.
        final Dialog[] dialog= new Dialog[1];
        new RxPermissions(this)
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(TbHotelIntroductionActivity.this,1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // Depends on onSubscribe having already stored the dialog.
                        dialog[0].dismiss();
                        // Opens the dialer only when the permission is granted and a number is
                        // known; a denial just closes the dialog.
                        if (aBoolean&&telString!=null && !telString.equals("")) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + telString);
                            intent.setData(data);
                            startActivity(intent);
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

    @Override
    public void onClickListenerBefore(int type) {
        // Reached from the popup shown by the phone button; the type argument is not used.
        permissions();
    }
}
