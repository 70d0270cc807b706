/*
 * Shows one coupon's usage rules: a title in a TextView and an HTML description rendered in a
 * WebViewMod. newInstance passes both strings as extras, and setUp reads them and hands the HTML
 * to loadWebView. Before display, loadWebView rewrites the markup with inline styles so images fit
 * the view width and paragraph spacing is removed. Links tapped inside the content open in the
 * same view. Rows on the usable-coupon screen open this page through their details link.
 */
package com.garvotia.user.activity.coupon;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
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

public class UserCouponIntroActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mCouponTitle;
    private String mCouponIntro;
    private TextView mTvCouponTitle;
    private WebViewMod mWebCouponIntro;
    /**
     * The title and the HTML intro travel as the extras coupon_title and coupon_intro, which setUp
     * reads back.
     */
    public static void newInstance(Context mContext, String title, String intro) {
        Intent intent = new Intent(mContext, UserCouponIntroActivity.class);
        intent.putExtra("coupon_title", title);
        intent.putExtra("coupon_intro", intro);
        mContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("优惠券使用规则");
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        String back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(back_img).into(imTitleBg);

        Intent intent = getIntent();
        mCouponTitle = intent.getStringExtra("coupon_title");
        mCouponIntro = intent.getStringExtra("coupon_intro");

        mTvCouponTitle = findViewById(R.id.tv_coupon_title);
        mWebCouponIntro = findViewById(R.id.web_coupon_intro);

        mTvCouponTitle.setText(mCouponTitle);

        // The intro must be non-null here, because loadWebView calls replaceAll on it.
        loadWebView(mWebCouponIntro, mCouponIntro);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_coupon_intro;
    }

    @Override
    public void onSuccess(int code, Object response) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadWebView(WebViewMod webView, String WebContent) {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false); //水平
        // JavaScript is enabled so scripts embedded in the description HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient ());
        // Tapped links load in this same WebView; returning true tells the WebView the app has
        // handled the navigation itself.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Inserts an inline style into every <img tag, so "<img src=..." becomes "<img
        // style=\"max-width: 100% ...\" src=...". Images then scale down to the view width with
        // auto height and are centred.
        WebContent = WebContent.replaceAll("<img", "<img " +
                "style=\"max-width: 100% !important;height: auto !important;" +
                "margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
        //去除段落的内外边距
        WebContent = WebContent.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // The rewritten HTML is loaded as a UTF-8 string with no base URL, so relative links in it
        // have no page address to resolve against.
        webView.loadDataWithBaseURL(null, WebContent, "text/html", "utf-8", null);
    }
}
