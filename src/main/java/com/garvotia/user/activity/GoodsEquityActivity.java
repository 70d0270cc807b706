/*
 * Shows a goods-equity HTML fragment in a WebViewMod under a fixed title bar; newInstance passes
 * the fragment in as the goods_equity extra. setUp restyles the HTML before loading it, and the
 * back row finishes the screen.
 */
package com.garvotia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;

/**
 * 商品权益：订单详情里商品权益的富文本（HTML）
 */
public class GoodsEquityActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * goodsEquity must not be null, because setUp calls replaceAll on the extra.
     */
    public static void newInstance(Context mContext, String goodsEquity) {
        Intent intent = new Intent(mContext, GoodsEquityActivity.class);
        intent.putExtra("goods_equity", goodsEquity);
        mContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_equity;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("商品权益");

        WebViewMod webView = findViewById(R.id.web_equity);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        // 权益里的链接在本页打开
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps tapped links inside
                // this WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        });
        //图片适应屏幕宽度，去除段落的内外边距
        String content = getIntent().getStringExtra("goods_equity")
                .replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ")
                .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // Both patterns contain no regex special characters, so they match literally. For example,
        // <p style="color:red"> becomes <p style="padding : 0 !important;margin : 0 !important;
        // color:red">. With a null base URL, the page loads as about:blank.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Nothing is loaded through the model; all content comes from the intent extra.
     */
    @Override
    public void onSuccess(int code, Object response) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_fanhui) {
            finish();
        }
    }
}
