/*
 * Shows a resort's name, phone number, address and HTML description, and offers dialing and
 * navigation. setUp reads the resort id and location from the launching intent, wires the buttons
 * and requests the description with is_hebei set to 1. onSuccess fills the views, keeps the phone
 * number in telString and renders the description in the web view. The phone button dials straight
 * away when CALL_PHONE is already granted. Otherwise a MyPopWindow dialog comes first, and its
 * callback, onClickListenerBefore, runs the same permission request.
 */
package com.garvotia.user.activity.hebei;

import android.Manifest;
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
import com.garvotia.user.bean.ResortDesc;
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

public class IntroduceActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {
    private int mId;
    private String location;
    private TextView tv_title,tv_xuechang,tv_location,tv_number;
    private WebViewMod web_contents;
    /**
     * Callers pass the resort id and the location text that the navigation button hands to Tools.
     */
    public static void  newInstance(Context context, int id, String location){
        Intent intent = new Intent(context,IntroduceActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("location",location);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_introduce;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("雪场介绍");

        // Falls back to 0 when the intent carries no id.
        mId = getIntent().getIntExtra("id", 0);
        location = getIntent().getStringExtra("location");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String HOME_NAVIGATION = (String) SharedPreferencesHelper.get(this,
                "nav_back_img", "");
        Glide.with(this).load(HOME_NAVIGATION).into(im_title_bg);

        tv_xuechang = findViewById(R.id.tv_xuechang);
        tv_location = findViewById(R.id.tv_location);
        tv_number = findViewById(R.id.tv_number);

        web_contents = (WebViewMod) findViewById(R.id.web_contents);
        web_contents.setVerticalScrollBarEnabled(false);
        web_contents.setHorizontalScrollBarEnabled(false);
        // JavaScript is on for the description HTML, and a plain WebViewClient keeps page loads
        // inside this view instead of handing them to a browser.
        web_contents.getSettings().setJavaScriptEnabled(true);
        web_contents.setWebViewClient(new WebViewClient());
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.setVerticalScrollBarEnabled(false);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.iv_tel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission already held, the request is made at once; otherwise the
                // dialog is shown and this activity is registered for its callback.
                if (ContextCompat.checkSelfPermission(IntroduceActivity.this, Manifest.permission.CALL_PHONE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(IntroduceActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(IntroduceActivity.this);
                }
            }
        });
        findViewById(R.id.iv_location).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation uses the location passed in the intent, not the address from the
                // reply.
                Tools.getInstance().daoHang(IntroduceActivity.this, location);
            }
        });
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("id", mId+""));
        list.add(new Rong("is_hebei", "1"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortDesc, list);
    }

    @Override
    public void onSuccess(int what, final Object msg) {
        switch (what) {
            case ApiConfig.resortDesc: //雪场介绍
                ResortDesc resortDesc = (ResortDesc) msg;
                if (resortDesc.getCode() == 200) {
                    ResortDesc.DataBean.InfoBean infoBean = resortDesc.getData().getInfo();
                    tv_xuechang.setText(infoBean.getName());
                    tv_number.setText(infoBean.getConsult_tel());
                    // Stored for the dial intent; until this reply arrives it is null and the
                    // phone button opens nothing.
                    telString = infoBean.getConsult_tel();
                    tv_location.setText(infoBean.getAddress());
                    // Without description HTML the web view stays blank.
                    if (infoBean.getContents() != null) {
                        loadWebView(web_contents, infoBean.getContents());
                    }
                }
                break;
        }
    }
    /**
     * Rewrites the HTML with regex replaceAll before loading it. Every <img tag gets an inline
     * style that caps its width at the view and keeps its aspect ratio, so <img src="a.png">
     * becomes <img style="max-width: 100% ..." src="a.png">. Only <p tags that already start with
     * style=" get zero padding and margin prepended to that style.
     */
    private void loadWebView(WebViewMod webview, String contents) {
        String body = contents;
        body = body.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;" + "\" ");
        body = body.replaceAll("<p style=\"", "<p " + "style=\"padding : 0 !important;" + "margin : 0 !important; ");
        webview.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
    }
    private String telString;

    private void permissions() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // The dial screen starts in onSubscribe, which runs as soon as the request is subscribed
        // rather than after the user answers; the result passed to onNext is not read.
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Nothing opens when no number has been loaded or the number is empty.
                        if (telString != null && !telString.equals("")) {
                            Intent phoneIntent = new Intent(
                                    "android.intent.action.DIAL");
                            // 将telString作为拨号的号码
                            phoneIntent.setData(Uri.parse("tel:"
                                    + telString));
                            // 启动
                            startActivity(phoneIntent);
                        }
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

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
