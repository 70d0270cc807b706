/*
 * Shows one rink's details, using the rink_id and location extras from its Intent. setUp fills the
 * header and address, wires the back, call and navigation buttons, then asks the presenter for
 * ApiConfig.rinkRinkDetail. onSuccess fills the name, per-person price and phone, and renders two
 * HTML fragments through loadWebView. telString is set only in onSuccess, so the call button dials
 * nothing until a reply with code 200 has arrived.
 */
package com.garvotia.user.activity.zonghe;

import android.Manifest;
import android.app.Dialog;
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
import com.garvotia.user.bean.RinkRinkDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class XueChangJieShaoActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo{

    private TextView tv_xuechang;
    private TextView tv_people;
    private TextView tv_location;
    private TextView tv_number;
    private WebViewMod web_contents;
    private WebViewMod web_features;
    private String mToken;

    /**
     * Phone number from the last successful detail reply; it stays null until then, and
     * permissions() skips dialing while it is null or empty.
     */
    private String telString;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        // rink_id defaults to 0 when the extra is absent, and 0 is still sent as the id.
        int rink_id = getIntent().getIntExtra("rink_id", 0);
        final String location = getIntent().getStringExtra("location");
        mToken = Tools.getInstance().getToken(this);
        // location must hold at least three comma-separated parts because index 2 is shown as the
        // address, so "a,b,c" displays "c". A shorter string throws
        // ArrayIndexOutOfBoundsException, and a missing extra makes split throw
        // NullPointerException.
        String[] split = location.split(",");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = findViewById(R.id.tv_title);
        tv.setText("冰场介绍");
        tv_xuechang = findViewById(R.id.tv_xuechang);
        tv_people = findViewById(R.id.tv_people);
        tv_location = findViewById(R.id.tv_location);
        tv_location.setText(split[2]);
        tv_number = findViewById(R.id.tv_number);
        web_contents = findViewById(R.id.web_contents);
        web_features = findViewById(R.id.web_features);

        //会场简介
        web_contents.setVerticalScrollBarEnabled(false);
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside the view instead of handing it to an
        // external browser.
        web_contents.setWebViewClient(new WebViewClient());
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.setVerticalScrollBarEnabled(false);
        //会场特色
        web_features.setVerticalScrollBarEnabled(false);
        web_features.setHorizontalScrollBarEnabled(false);
        web_features.getSettings().setJavaScriptEnabled(true);
        web_features.setWebViewClient(new WebViewClient());
        web_features.setHorizontalScrollBarEnabled(false);
        web_features.setVerticalScrollBarEnabled(false);
        findViewById(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Even when the permission is already granted, the request still goes through
                // permissions(). Otherwise an explanation dialog appears first, and this activity
                // is registered so that its onClickListenerBefore continues the flow.
                if (ContextCompat.checkSelfPermission(XueChangJieShaoActivity.this,
                        Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    permissions();
                }else {
                    MyPopWindow.getInstance().dialogBeforePermissions(XueChangJieShaoActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(XueChangJieShaoActivity.this);
                }
            }
        });
        // 定位
        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole location string goes to the navigation helper, not just the address
                // part.
                Tools.getInstance().daoHang(XueChangJieShaoActivity.this, location);
            }
        });
        List<Rong> params = new ArrayList<>();
        // The token is sent only when it is non-null and non-empty; the id is always sent.
        if (mToken != null && !mToken.equals("")){
            params.add(new Rong("token", mToken));
        }
        params.add(new Rong("id", rink_id+""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkRinkDetail, params);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_chang_jie_shao;
    }

    @Override
    public void onSuccess(int request, Object data1) {
        // Only the rink detail reply is handled, and a code other than 200 leaves the views as
        // setUp left them.
        if (request == ApiConfig.rinkRinkDetail){
            RinkRinkDetail data = (RinkRinkDetail) data1;
            if (data.getCode() == 200){
                tv_xuechang.setText(data.getData().getRink_name());
                tv_people.setText(data.getData().getPeople_price()+"元/人");
                tv_number.setText(data.getData().getTel());
                telString = data.getData().getTel();
                //加载 + 适配
                String contents = data.getData().getContents();
                loadWebView(web_contents, contents);
                String features = data.getData().getFeatures();
                loadWebView(web_features, features);
            }
        }
    }
    /**
     * Injects inline styles before rendering. Every "<img" gets a style that caps its width at the
     * container and keeps its aspect ratio. Every paragraph opening with <p style=" gets padding
     * and margin zeroed ahead of its own rules, so <p style="color:red"> becomes <p style="padding
     * : 0 !important;margin : 0 !important; color:red">, while a bare <p> is untouched. Both
     * patterns hold no regex metacharacters, so they match literally. contents must be non-null or
     * replaceAll throws.
     */
    private void loadWebView(WebViewMod webView, String contents){
        String img = contents.replaceAll("<img",
                "<img style=\"max-width: 100% !important;" +
                        "height: auto !important;" +
                        "margin: 0 auto;" +
                        "border-radius: 8rpx;" +
                        "overflow: hidden;\" ");
        String center = img.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;" +
                "margin : 0 !important; ");
        webView.loadDataWithBaseURL(null, center, "text/html", "utf-8", null);
    }

    private void permissions(){
        // A one-element array lets the anonymous Observer store the dialog made in onSubscribe and
        // dismiss it in onNext.
        Dialog[] d = new Dialog[1];
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d1) {
                        d[0] = MyPopWindow.getInstance().dialogPermissions(XueChangJieShaoActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        d[0].dismiss();
                        // On a grant with a known number, ACTION_DIAL opens the dialer prefilled
                        // with "tel:" plus the number, without placing the call.
                        if (granted){
                            if (telString != null && !telString.equals("")){
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:" + telString);
                                intent.setData(data);
                                startActivity(intent);
                            }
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
    public void onClickListenerBefore(int i) {
        permissions();
    }
}
