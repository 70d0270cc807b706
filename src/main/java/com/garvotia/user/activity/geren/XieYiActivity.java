/*
 * Shows an agreement or notice page in a WebView, using the type extra both to choose the URL and
 * as the header title. Each listed type maps to a fixed query under Config.BASEURL. The exceptions
 * are 系统通知, which takes its address from the url extra, and the personal-info list, which appends
 * Config.TOKEN. The page loads with DOM storage and JavaScript enabled. A WebViewClient keeps http
 * and https navigation inside the view and hands other schemes to the system.
 */
package com.garvotia.user.activity.geren;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.SharedPreferencesHelper;

/**
 * @Description :协议
 */
public class XieYiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);

        ImmersionBar.with(this).init();
        //顶部布局背景
        ImageView imageView = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(XieYiActivity.this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imageView);
        // This listener does nothing except remove itself on the first change in window focus.
        getWindow().getDecorView().getViewTreeObserver().addOnWindowFocusChangeListener(
                new ViewTreeObserver.OnWindowFocusChangeListener() {
                    @Override
                    public void onWindowFocusChanged(boolean hasFocus) {
                        getWindow().getDecorView().getViewTreeObserver().removeOnWindowFocusChangeListener(this);
                    }
                }
        );
        // The type extra is both the switch key and the title text; a type with no matching case
        // leaves url empty.
        String title = getIntent().getStringExtra("type");
        String url = "";
        switch (title) {
            case "系统通知":
                url = getIntent().getStringExtra("url");
                break;
            case "用户协议":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=user";
                break;
            case "隐私协议":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=privacy";
                break;
            case "安全协议":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=rating";
                break;
            case "个人用户信息收集清单":

                // Only this page carries the login token, taken from Config.TOKEN at launch, so
                // the token is empty after consent has been withdrawn.
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=personalInfo&token="+ Config.TOKEN;
                break;
            case "第三方共享信息清单":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=sharedInfo";
                break;
            case "公司简介":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=company";

                break;
            case "条件退款 | 预定须知":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=refund";

                break;

            case "实名认证协议":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=authentication";

                break;
            case "赛事协议":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=match";

                break;
            case "用户注销协议":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=cancellationAgreement";

                break;
            case "补贴规则":
                url = Config.BASEURL + "appH5/agreement/index.html#/?type=hebei";
                break;
        }
        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        //显示网页
        WebView webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        //启用数据库和存储api
        webSettings.setDomStorageEnabled(true);
        webSettings.supportMultipleWindows();
        webSettings.setAllowContentAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport combined with overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        try {
            // setForceDark exists only from API 29, hence the version check; any exception in this
            // block is only logged, so setup continues.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) webSettings.setForceDark(WebSettings.FORCE_DARK_OFF);
            webSettings.setBlockNetworkLoads(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        //日志中隐藏登录凭证
        Log.e("url", "shouldOverrideUrlLoading: " + String.valueOf(url).replaceAll("token=[^&#]*", "token=***"));
        // This client replaces the plain one set above and handles every navigation after the
        // first load. Returning true in each branch means the code here, not the WebView, decides
        // what happens with each link.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A null URL is left to the WebView's default handling.
                if (url == null) return false;

                //处理自定义scheme
                try {
                    // Any scheme other than http or https, such as tel: or mailto:, is passed to
                    // an ACTION_VIEW intent. If starting it throws, the exception is swallowed and
                    // true still stops the WebView from loading it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                // http and https links are loaded in this same WebView instead of an external
                // browser.
                view.loadUrl(url);
                return true;
            }
        });
    }
}
