/*
 * Hosts a payment web page from the intent's url and lets the user confirm the payment result with
 * the server. setUp reads the order extras, wires the back, close and result buttons, installs a
 * WebViewClient and an H5FaceWebChromeClient, then loads the page. When the page asks for the
 * camera or a file chooser, the chrome client calls getCamera or getVideo, which request runtime
 * permissions and call back into the client. Pressing the result button shows a blocking progress
 * dialog and sends SUN_PAY_JFQ_PAY_RESULT; onSuccess and onFailed both dismiss it.
 */
package com.garvotia.user.activity.pay;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.PaymentTransferActivity;
import com.garvotia.user.activity.dingdan.ZhuDingDanActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.http.inteceptor.LogUtils;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PayJfqActivity extends BaseMvpActivity implements MyPopWindow.OnClickListenerBeforeInfo {

    private String TAG = "PayJfqActivity";
    /**
     * Used once in onActivityResult to pass the picked image to the page, then cleared.
     */
    private ValueCallback<Uri[]> fileUploadCallback;
    private TextView tv_title;
    private WebView webView;
    String order_id;
    private String order_type = "", token;
    private ProgressBar progressBar;
    private Alert mAlert;
    /**
     * Sent as the "year" parameter of the payment result query.
     */
    private String mYear;
    private List<LocalMedia> selectList = new ArrayList<>();
    H5FaceWebChromeClient webChromeClient;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_jfq;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        mYear = getIntent().getStringExtra("year");
        // A missing or empty year falls back to today's date from Tools.
        if (mYear == null || mYear.equals("")) {
            mYear = Tools.getInstance().getTodayDatedate();
        }
        order_id = getIntent().getStringExtra("order_id") ;
        // Saved in shared preferences; onSuccess removes it again after a confirmed payment.
        SharedPreferencesHelper.put(this, "order_id", order_id);
        order_type = getIntent().getStringExtra("order_type");
        // Normalised to "" so the equals checks in onSuccess treat a missing type as empty.
        if (order_type == null) {
            order_type = "";
        }
        mAlert = new Alert(this);
        progressBar = findViewById(R.id.progressBar);
        token = Tools.getInstance().getToken(this);
        progressBar.setMax(100);
        this.findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow does not finish directly; it shows MyPopWindow's TuiChu prompt
                // with mode 3.
                MyPopWindow.getInstance().TuiChu(PayJfqActivity.this, 3);
            }
        });
        this.findViewById(R.id.payResultTv).setOnClickListener(v -> {
            queryOrder();
        });
        this.findViewById(R.id.closeTv).setOnClickListener(v -> {
            finish();
        });
        String url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webView);
        tv_title = findViewById(R.id.tv_title);
        webView.setBackgroundColor(Color.WHITE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                LogUtils.d("shouldOverrideUrlLoading():" + view.getUrl());
                String url = view.getUrl();
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling aborts the load on any SSL error; the error is only logged on API 23
                // and later.
                handler.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtils.i(error.toString());
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // WebResourceError.getDescription is only called on API 23 and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    LogUtils.i(error.getDescription());
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 页面加载完成后，注入js把超出页面宽度的图片缩放到页面宽度
                LogUtils.i("url =====>>>" + url);
                // Defines a page function that sets any image wider than the body's client width
                // to that width with auto height; the next line runs it.
                view.loadUrl("javascript:function ResizeImages() {var myimg,oldwidth,oldHeight,newHeight;var maxwidth = document.body.clientWidth;for(i=0;i <document.images.length;i++){myimg = document.images[i];if(myimg.width > maxwidth){oldwidth = myimg.width;myimg.width = maxwidth;oldHeight = myimg.height;        myimg.style.height = 'auto';myimg.height = newHeight;}}}");
                view.loadUrl("javascript:ResizeImages();");
            }
        });
        webChromeClient = new H5FaceWebChromeClient(this, webView);
        webChromeClient.setInterfaceProgress(new H5FaceWebChromeClient.InterfaceProgress() {
            @Override
            public void onProgress(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar is hidden once loading reaches 100.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        webView.setWebChromeClient(webChromeClient);
        // WebView settings are applied before loadUrl so the first page load uses them.
        WBH5FaceVerifySDK.getInstance().setWebViewSettings(webView, getApplicationContext());
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through the page history first, and only falls to the default
        // action when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.SUN_PAY_JFQ_PAY_RESULT:
                // The progress dialog from JiaZai is closed before the response is examined.
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                BaseBean baseBean = (BaseBean) data;
                if (baseBean.getCode() == 200) {
                    Intent intent = new Intent(this, ZhuDingDanActivity.class);
                    intent.putExtra("ind", 1);
                    // Opens the order list with ind=1 under request code 20 before this screen
                    // closes.
                    startActivityForResult(intent, 20);
                    // The transfer screen opens only for a non-empty order_id with an empty
                    // order_type. For example, order_id "123" with order_type "" opens it, while
                    // order_type "2" skips it.
                    if (!order_id.equals("") && order_type.equals("")) {
                        PaymentTransferActivity.newInstance(this, order_id, order_type);
                    }
                    // ActivityManager.finishZhiFuAll runs before this activity finishes, and the
                    // saved order keys are removed afterwards.
                    ActivityManager.finishZhiFuAll();
                    finish();
                    SharedPreferencesHelper.remove(this, "order_id");
                    SharedPreferencesHelper.remove(this, "order_type");

                } else {
                    // On any code other than 200, the server message is shown and the page stays
                    // open so the user can retry.
                    MyToast.showToast(baseBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        super.onFailed(requestCode, throwable);
        // Needed because the progress dialog is not cancelable; without this a failed query would
        // leave the user stuck behind it.
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    private void queryOrder() {
        // Blocks the screen with a non-cancelable progress dialog until onSuccess or onFailed.
        JiaZai();
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", token));
        list.add(new Rong("year", mYear));
        list.add(new Rong("order_id", order_id));
        // The presenter is bound again before every query.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_PAY_JFQ_PAY_RESULT, list);
    }

    @Override
    public void onClickListenerBefore(int integers) {
    }

    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    public void getCamera() {
        // Asks for CAMERA only. The result is handled on the UI thread because it leads to
        // PermissionRequest.grant or WebView navigation.
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                runOnUiThread(() -> {
                    if (aBoolean) {
                        webChromeClient.enterTrtcFaceVerify();
                    } else {
                        MyToast.showToast("需要打开相机权限");
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // A failure in the permission stream shows the same message as a denial.
                MyToast.showToast("需要打开相机权限");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void getVideo() {
        // Asks for camera, audio and storage permissions. onNext ignores the individual results,
        // and enterTrtcFaceVerify runs on the UI thread once the stream completes.
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA
                        , Manifest.permission.RECORD_AUDIO
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE
                        , Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.showToast("需要打开相机权限");
                    }

                    @Override
                    public void onComplete() {
                        runOnUiThread(() -> webChromeClient.enterTrtcFaceVerify());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from PictureSelector's chooser is handled; everything else goes
        // to the base class only.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList = PictureSelector.obtainMultipleResult(data);
            if (fileUploadCallback == null) {
                return;
            } else {
                if (selectList.size() > 0) {
                    String cutPath = selectList.get(0).getCutPath();
                    String imgUri = "";
                    Uri imgFile;
                    if (cutPath != null) {
                        imgUri = "file://" + selectList.get(0).getCutPath();
                    } else {
                        imgUri = "file://" + selectList.get(0).getPath();
                    }
                    imgFile = Uri.parse(imgUri);
                    fileUploadCallback.onReceiveValue(new Uri[]{imgFile});
                    // Cleared after one delivery so a later result is not sent to the same
                    // callback again.
                    fileUploadCallback = null;
                }
            }
        }
    }

}
