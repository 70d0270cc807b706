/*
 * Hosts a full-screen WebView that loads the page named by the "url" extra, gives page scripts a
 * bridge named "placeOrder", and watches page titles for payment-notice paths. Link taps go
 * through shouldOverrideUrlLoading, which reloads web links in place with a referer header and
 * hands other schemes to the system. File inputs go through onShowFileChooser, which keeps the
 * page's callback in fileUploadCallback until onActivityResult answers it with the picked image or
 * with null. A title that contains a notice path clears the stored order keys, opens the matching
 * order screen and closes this activity.
 */
package com.garvotia.user.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.dingdan.AndroidtoJs;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.mine.ShopOrderListActivity;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.PayResultJumpUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoBarWebActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {

    private WebView webView;
    /**
     * Pending answer for the page's file input. It is set in onShowFileChooser and reset to null
     * after each reply, so a callback is answered at most once.
     */
    private ValueCallback<Uri[]> fileUploadCallback;
    /**
     * Replaced with the picker's result list in onActivityResult. Only its first entry is sent
     * back to the page.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_no_bar_web;
    }


    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        webView = findViewById(R.id.webView);
        // The address of the first page comes from the launching intent's "url" extra.
        String url = getIntent().getStringExtra("url");
        WebSettings webSettings = webView.getSettings();
        //缓存相关
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);// 开启DOM
        webSettings.setDatabaseEnabled(true); // 开启 database storage API 功能
        webSettings.supportMultipleWindows();// 多窗口
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setUseWideViewPort(true);// 设置为true,将图片调整到适合WebView的大小
        webSettings.setLoadWithOverviewMode(true);// 设置为true,缩放至屏幕的大小
        // 是否保存密码
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);// 是否保存表单数据
        webSettings.setLoadsImagesAutomatically(true); // 是否自动加载图片
        // Pins text scaling at 100 percent, so the system font-size setting does not enlarge page
        // text.
        webSettings.setTextZoom(100);// 设置网页内容的文本缩放百分比
        webSettings.setJavaScriptEnabled(true);//开启JavaScript支持
        // 支持插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 设置是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        // File URLs may still be loaded, but their scripts cannot read other file URLs or any
        // other origin.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        AndroidtoJs androidtoJs = new AndroidtoJs();
        androidtoJs.setContext(this);
        // Registered before the first loadUrl, so the initial page already sees the object as
        // window.placeOrder. The page can call the object's script-exposed methods, which run with
        // this activity as their context.
        webView.addJavascriptInterface(androidtoJs, "placeOrder");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                try {
                    // Web links load in the same view, sending the previous page's address as the
                    // referer header, and then become the referer for the next hop. For example,
                    // tapping page B while page A is shown sends A as the referer and then stores
                    // B.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("referer", referer);
                        view.loadUrl(url, map);
                        referer = url;
                    } else {
                        // Any other scheme, such as tel:, is offered to installed apps through
                        // ACTION_VIEW.
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;//没有安装该app时，返回true，表示拦截自定义链接，但不跳转，避免弹出上面的错误页面
                }
            }

            // Starts empty, so the first intercepted link is sent with an empty referer unless a
            // page has already finished loading.
            private String referer = "";

            @Override
            public void onPageFinished(WebView view, String url) {
                //此处可获取title和url
                super.onPageFinished(view, url);
                // Keeps the referer in step with pages that were loaded without interception, such
                // as the initial load.
                referer = url;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Stored before any UI is shown, so the later reply from onActivityResult reaches
                // this request. A newer request replaces an older one that was never answered.
                fileUploadCallback = filePathCallback;

                // With storage access granted, the picker opens at once. Otherwise a
                // pre-permission dialog is shown, and onClickListenerBefore opens the picker when
                // the dialog reports back. Returning true tells the WebView that the app will
                // answer filePathCallback itself.
                if (ContextCompat.checkSelfPermission(NoBarWebActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoActivity(NoBarWebActivity.this, null);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(NoBarWebActivity.this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(NoBarWebActivity.this);
                }
                return true;
            }

            //获取web页面的title标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                //示例：支付成功  用于回调
                int mPayResult = title.indexOf("/api/notice/abcPayNotice");
                int mPayResultAff = title.indexOf("/api/notice/abcPayGoodsNotice");
                // General orders open ZhuDingDanActivity with "ind" set to 1. When an order id was
                // saved but no order type, the code also jumps to the success screen using the
                // saved type and year keys. It then clears both order keys and closes this page
                // and the tracked payment screens.
                if (mPayResult > 0) {
                    Intent in = new Intent(NoBarWebActivity.this, ZhuDingDanActivity.class);
                    in.putExtra("ind", 1);
                    MyToast.showToast("支付成功");
                    startActivity(in);
                    String order_type = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, "order_type", "");
                    String orderId = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, "order_id", "");
                    // A saved order_type suppresses the success jump. Both stored values default
                    // to an empty string when they are missing.
                    if (!orderId.equals("") && order_type.equals("")) {
                        String orderNewType = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, Contacts.EXTRA_ORDER_NEW_TYPE, "");
                        String mOrderyear = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, Contacts.EXTRA_YEAR, "");
                        PayResultJumpUtils.INSTANCE.jumpOrderSuccess(NoBarWebActivity.this, orderNewType, orderId, mOrderyear, order_type);

                    }
                    ActivityManager.finishZhiFuAll();
                    SharedPreferencesHelper.remove(NoBarWebActivity.this, "order_id");
                    SharedPreferencesHelper.remove(NoBarWebActivity.this, "order_type");
                    NoBarWebActivity.this.finish();
                    ActivityManager.finishZhiFuAll();
                }

                // Goods orders follow the same steps but open the shop order list with argument 2
                // instead of the order screen.
                if (mPayResultAff > 0) {//商品支付成功通知
                    ShopOrderListActivity.newInstance(NoBarWebActivity.this, 2);
                    MyToast.showToast("支付成功");
                    String order_type = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, "order_type", "");
                    String orderId = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, "order_id", "");
                    if (!orderId.equals("") && order_type.equals("")) {
                        String orderNewType = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, Contacts.EXTRA_ORDER_NEW_TYPE, "");
                        String mOrderyear = (String) SharedPreferencesHelper.get(NoBarWebActivity.this, Contacts.EXTRA_YEAR, "");
                        PayResultJumpUtils.INSTANCE.jumpOrderSuccess(NoBarWebActivity.this, orderNewType, orderId, mOrderyear, order_type);

                    }
                    SharedPreferencesHelper.remove(NoBarWebActivity.this, "order_id");
                    SharedPreferencesHelper.remove(NoBarWebActivity.this, "order_type");
                    NoBarWebActivity.this.finish();
                    ActivityManager.finishZhiFuAll();
                }
            }


        });
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 设置返回键动作
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the page history. Only when there is no history left does the
        // activity's default key handling take over.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result from the picker falls to the else branch, which answers the page with
        // null.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {// 图片选择结果回调
                selectList = PictureSelector.obtainMultipleResult(data);

                // Without a pending page request, the selection is only kept in selectList.
                if (fileUploadCallback == null) {
                    return;
                }
                if (selectList.size() > 0) {
                    Uri[] results = new Uri[]{Uri.parse(selectList.get(0).getCutPath() != null ? "file://" + selectList.get(0).getCutPath() : "file://" + selectList.get(0).getPath())};
                    fileUploadCallback.onReceiveValue(results);//返回结果给web页面
                    fileUploadCallback = null;
                }
            }
        } else if (requestCode == PictureConfig.CHOOSE_REQUEST && fileUploadCallback != null) {
            //取消选图也要回给web页面，否则页面的选文件再也打不开
            fileUploadCallback.onReceiveValue(null);
            fileUploadCallback = null;
        }

    }

    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    @Override
    public void onClickListenerBefore(int tag) {
        // Called back from the pre-permission dialog shown in onShowFileChooser. It opens the same
        // picker that the granted-permission path uses.
        Tools.getInstance().PaiZhaoActivity(this, null);
    }
}
