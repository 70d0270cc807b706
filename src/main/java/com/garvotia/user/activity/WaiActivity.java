/*
 * Shows one H5 page in a WebView, chosen by the "type" intent extra, and exposes an AndroidtoJs
 * bridge to it as the JavaScript object placeOrder. Each type maps to a fixed path under
 * Config.BASEURL, with the "id" extra and, for most types, Config.TOKEN appended as query
 * parameters. Links on the same host over http or https stay in the WebView, and any other link is
 * handed to the system as an ACTION_VIEW intent. Both the on-screen back view and the hardware
 * back key walk the WebView history before closing the activity.
 */
package com.garvotia.user.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.AndroidtoJs;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;

public class WaiActivity extends AppCompatActivity{
    private  WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wai);
        // 初始化沉浸式
        ImmersionBar.with(this).init();
        // webView is assigned further down in onCreate, and this listener only runs on a click, by
        // which point it is set.
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        String leixing = getIntent().getStringExtra("type");
        // city stays "" when the didian key is absent; only the 住滑 case uses it.
        boolean didian = SharedPreferencesHelper.contains(this,"didian");
        String city ="";
        if (didian){
            city = (String) SharedPreferencesHelper.get(this,"didian","");
        }

        String url="";
        String properties_detail_id = getIntent().getStringExtra("id");
        // The type extra must be present, since switching on a null String throws
        // NullPointerException. A type that matches no case leaves url as the empty string.
        switch (leixing){
            case "酒店列表": //   酒店列表
                url = Config.BASEURL+"appH5/hotel/index.html#/pages/liveAndSkiing/ticketHotelDetail?id="+properties_detail_id+"&token="+Config.TOKEN;
                break;
            case "酒店再次预定": //  酒店再次预定
                // This rebooking link carries no token; its check-in and check-out dates come from
                // Tools' getDayRiQi() and beforeAfterDate(1).
                url = Config.BASEURL+"appH5/hotel/index.html#/pages/liveAndSkiing/hotelDetail?id="+properties_detail_id+"&checkInDate="+ Tools.getInstance().getDayRiQi()+"&checkOutDate="+Tools.getInstance().beforeAfterDate(1);
                break;
            case "套餐再次预定":  //  套餐再次预定
                url = Config.BASEURL+"appH5/hotel/index.html#/pages/liveAndSkiing/packageTicketDetail?id="+properties_detail_id+"&token="+Config.TOKEN;
                break;
            case "拼单详情": // 拼单详情
                String modular = getIntent().getStringExtra("modular");
                String date = getIntent().getStringExtra("date");

                // date falls back to getDayRiQi() when the extra is missing or empty. modular is
                // concatenated as-is, so a missing extra becomes the text "null" in the URL.
                if (date == null || date.length() == 0) {
                    date = Tools.getInstance().getDayRiQi();
                }
                url = Config.BASEURL+"appH5/crowdorder/index.html#/?modular="+modular+"&id="+properties_detail_id+"&date="+date;
                break;
            case "住滑": //  住滑
                url = Config.BASEURL+"appH5/hotel/index.html#/?city="+city;
                break;
            case "场馆产品":  //  场馆产品
                url = Config.BASEURL+"appH5/venue/index.html#/pages/venueTickets/venue?id="+properties_detail_id+"&token="+Config.TOKEN;
                break;
            case "场馆再次预定": // 场馆再次预定
                url = Config.BASEURL+"appH5/venue/index.html#/pages/venueTickets/admissionTicket?id="+properties_detail_id+"&token="+Config.TOKEN;
                break;
            case "场馆": // 场馆
                url = Config.BASEURL+"appH5/venue/index.html#/?token="+Config.TOKEN;
                break;

        }
        // Masks the token before logging. The regex replaces everything after "token=" up to the
        // next & or #, so "id=7&token=abc&x=1" is logged as "id=7&token=***&x=1".
        Log.e("999999999", String.valueOf(url).replaceAll("token=[^&#]*", "token=***"));
        webView = (WebView) findViewById(R.id.webView);
        //设置WebView属性，能够执行JavaScript脚本
        webView.getSettings().setJavaScriptEnabled(true);//支持js
        webView.getSettings().setDomStorageEnabled(true);
        // 提升优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.setWebViewClient(new WebViewClient());
        AndroidtoJs jsCallAndroid = new AndroidtoJs();
        jsCallAndroid.setContext(this);
        // Page scripts reach the bridge as window.placeOrder; the bridge was given this activity
        // through setContext just above.
        webView.addJavascriptInterface(jsCallAndroid, "placeOrder"); //给JS对象命名
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never navigates on its own here.
                // Same-host pages are loaded explicitly; other links go to an external app. If no
                // app can handle the intent, the exception is printed and the link is dropped.
                if (isBaseUrlHost(url)) {
                    view.loadUrl(url);//在当前WebView中加载新的网页
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;//表示当前WebView处理打开新网页的请求，其他站点的网页交给系统处理
            }
        });


    }

    /**
     * Returns true only for http or https URLs whose host equals Config.BASEURL's host, ignoring
     * case. A null URL, another scheme such as tel, or any other host, including a subdomain of
     * the base host, returns false.
     */
    private boolean isBaseUrlHost(String url) {
        if (url == null) {
            return false;
        }
        String baseHost = Uri.parse(Config.BASEURL).getHost();
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        return baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
                && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key steps back through page history first; only when there is none
        // does the default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the WebView after the activity is torn down.
        if (webView != null) {
            webView.destroy();
        }
    }

}
