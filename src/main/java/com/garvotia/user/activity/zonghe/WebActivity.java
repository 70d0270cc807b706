/*
 * Extends NoBarWebActivity with the activity_web layout. It adds a back row, a share button shown
 * only when the is_share extra is true, and, on Android 8.0 and later, the page title in the title
 * bar.
 */
package com.garvotia.user.activity.zonghe;

import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvotia.user.R;
import com.garvotia.user.activity.NoBarWebActivity;
import com.garvotia.user.frame.MyPopWindow;

/**
 * 带标题栏的网页：NoBarWebActivity 的网页、选图和支付结果处理，加返回键、页面标题，
 * is_share 为 true 时显示分享。
 */
public class WebActivity extends NoBarWebActivity {

    private TextView tv_title;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void setUp() {
        // super.setUp runs first so the WebView already holds the parent's WebChromeClient when it
        // is read below.
        super.setUp();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        final String url = getIntent().getStringExtra("url");
        TextView tv_share = findViewById(R.id.tv_share);
        tv_share.setVisibility(getIntent().getBooleanExtra("is_share", false) ? View.VISIBLE : View.GONE);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is read at tap time, so sharing uses the last title the page reported,
                // along with the url extra.
                MyPopWindow.getInstance().fenXiang(WebActivity.this, tv_title.getText().toString(), "", url, "");
            }
        });
        // 页面标题写到标题栏，其余仍交给 NoBarWebActivity 设的 WebChromeClient（8.0 以下取不到它，不显示标题）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView webView = findViewById(R.id.webView);
            // Only onReceivedTitle and onShowFileChooser are passed on to the captured client;
            // every other callback now gets WebChromeClient's defaults.
            final WebChromeClient client = webView.getWebChromeClient();
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    tv_title.setText(title);
                    client.onReceivedTitle(view, title);
                }

                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    return client.onShowFileChooser(webView, filePathCallback, fileChooserParams);
                }
            });
        }
    }
}
