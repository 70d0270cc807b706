/*
 * Shows usage instructions for one type: HTML text and an optional video. setUp sets the title bar
 * image from the stored "nav_back_img" URL, sets up the WebView, and requests the instructions
 * with the "type_id" from the intent. onSuccess sends the content to loadWebView and starts the
 * video when a URL is present.
 */
package com.garvotia.user.activity.intserv.fitness;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.FitnessPathUsageMethod;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/*
    使用方法与说明
 */
public class InstructionsActivity extends BaseMvpActivity implements View.OnClickListener {


    private VideoView mVideoView;
    private WebViewMod mWebMod;
    private int mTypeId;

    /**
     * Stores the type under "type_id", the key setUp reads back.
     */
    public static void newInstance(Context context, int typeId) {
        Intent intent = new Intent(context, InstructionsActivity.class);
        intent.putExtra("type_id", typeId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        //背景图片
        ImageView backImage = (ImageView) findViewById(R.id.im_title_bg);
        // Image URL kept in shared preferences, with an empty string as the default when nothing
        // is stored.
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(backImage);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("使用方法及说明");
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        // Falls back to 0 when the extra is missing; this value is sent as the "type_id"
        // parameter.
        mTypeId = getIntent().getIntExtra("type_id",0);

        mWebMod = (WebViewMod) findViewById(R.id.web_contents);
        mWebMod.setVerticalScrollBarEnabled(false);
        mWebMod.setHorizontalScrollBarEnabled(false);
        WebSettings mWebViewSettings = mWebMod.getSettings();
        // A plain WebViewClient makes link taps load inside this WebView instead of starting an
        // external browser.
        mWebViewSettings.setJavaScriptEnabled(true);
        //创建WebViewClient对象
        WebViewClient mWebViewClient = new WebViewClient();
        //设置WebViewClient对象
        mWebMod.setWebViewClient(mWebViewClient);
        mWebMod.setVerticalScrollBarEnabled(false);

        mVideoView = (VideoView) findViewById(R.id.video);

        loadUsageMethod();
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.fitnessPathUsageMethod:
                FitnessPathUsageMethod instructions = (FitnessPathUsageMethod) data;
                if (instructions.getCode() == 200) {
                    if (instructions.getData() == null) {
                        return;
                    }
                    FitnessPathUsageMethod.DataBean.InfoBean info = instructions.getData().getInfo();
                    loadWebView(mWebMod,info.getContent());
                    // A null or empty video URL hides the player; otherwise it is shown and
                    // playback starts as soon as the path is set.
                    if(info.getVideo_url()==null||info.getVideo_url().equals("")){
                        mVideoView.setVisibility(View.GONE);
                    }else{
                        mVideoView.setVisibility(View.VISIBLE);
                        mVideoView.setVideoPath(info.getVideo_url());
                        mVideoView.start();
                    }
                } else {
                    // Any code other than 200 shows the server message as a toast.
                    MyToast.showToast(instructions.getMsg());
                }
                break;
        }
    }

    /**
     * Sends one parameter, "type_id"; the result comes back to onSuccess under
     * ApiConfig.fitnessPathUsageMethod.
     */
    private void loadUsageMethod() {
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("type_id", mTypeId+""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathUsageMethod, rongList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_instructions;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    /**
     * Adds an inline style to every img tag so images fit the width, and puts zero padding and
     * margin in front of the style of p tags that already have one. It then loads the result as
     * UTF-8 HTML with a null base URL.
     */
    private void loadWebView(WebViewMod mWebView, String html) {
        html = html.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
        html = html.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
