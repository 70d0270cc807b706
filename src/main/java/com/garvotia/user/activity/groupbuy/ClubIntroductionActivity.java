/*
 * Shows a club's introduction text in a WebView under a fixed title. setUp reads the text from the
 * "web_url" extra, loads the shared header background image from preferences with Glide,
 * configures the WebViewMod and renders the text through loadWebView. No requests are sent, so
 * onSuccess has no cases to handle.
 */
package com.garvotia.user.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;

/**
 * 俱乐部介绍
 */
public class ClubIntroductionActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mWebUrl;

    private WebViewMod web_contents;


    /**
     * ClubDetailActivity calls this with the club's contents string.
     */
    public static void newInstance(Context mContext,String webUrl){
        Intent intent = new Intent(mContext, ClubIntroductionActivity.class);
        intent.putExtra("web_url", webUrl);
        mContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //修改标题栏的颜色(状态栏)
        ImmersionBar.with(this).init();
        //标题头内容
        ((TextView)findViewById(R.id.tv_title)).setText("俱乐部介绍");

        // The extra is HTML text that is rendered as data below, not fetched from the network.
        mWebUrl = getIntent().getStringExtra("web_url");



        //设置标题头背景图
        ImageView imageView = (ImageView) findViewById(R.id.im_title_bg);
        // The background image address is stored under "nav_back_img" and defaults to "" when it
        // was never saved.
        String navBackImg= (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(navBackImg).into(imageView);
        //点击事件
        findViewById(R.id.ll_fanhui).setOnClickListener(this);



        web_contents = (WebViewMod) findViewById(R.id.web_contents);
        web_contents.setVerticalScrollBarEnabled(false);
        web_contents.setHorizontalScrollBarEnabled(false);
        WebSettings settings = web_contents.getSettings();
        settings.setJavaScriptEnabled(true);
        // Setting a plain WebViewClient keeps link loads inside this WebView instead of handing
        // them to another app.
        web_contents.setWebViewClient(new WebViewClient());
        web_contents.setHorizontalScrollBarEnabled(false);
        web_contents.setVerticalScrollBarEnabled(false);
        loadWebView(web_contents,mWebUrl);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_introduction;
    }

    @Override
    public void onSuccess(int requestType, Object result) {
        switch (requestType){

            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;

            default:
                break;
        }
    }


    /** 加载网页数据
     * @param web_contents
     * @param shuju
     */
    private void loadWebView(WebViewMod web_contents, String shuju) {
        // replaceAll treats "<img" as a regex, but it has no special characters, so each literal
        // occurrence gets an inline style inserted; for example, <img src="a.png"> becomes <img
        // style="max-width: 100% !important;..." src="a.png">, which caps images at the page
        // width.
        shuju =  shuju.replaceAll("<img" , "<img style=" + "\"" + "max-width: 100% !important;" + "height: auto !important;" +"margin: 0 auto;"+"border-radius: 8rpx;"+"overflow: hidden;" + "\" ");
        // Only paragraphs written as <p style="..." are changed: zero padding and margin go in
        // front of their own style, so <p style="color:red"> becomes <p style="padding : 0
        // !important;margin : 0 !important; color:red">. A bare <p> is left as it is.
        shuju =  shuju.replaceAll("<p style=" + "\"",  "<p style=\"padding : 0 !important;" + "margin : 0 !important; ");
        // The rewritten markup is loaded as text/html in UTF-8 with no base URL.
        web_contents.loadDataWithBaseURL(null, shuju,"text/html", "utf-8", null);
    }


}
