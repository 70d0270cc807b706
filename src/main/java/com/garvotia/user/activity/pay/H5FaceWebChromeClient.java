/*
 * Connects a WebView's chrome callbacks to PayJfqActivity for an H5 face verification page. A
 * camera permission request from the page is stored, and the activity asks for the runtime
 * permission and then calls enterTrtcFaceVerify to grant it. A file chooser request stores its
 * callback and parameters and triggers the activity's getVideo. enterOldModeFaceVerify passes that
 * stored state to WBH5FaceVerifySDK to record video. Title and progress events go to an optional
 * InterfaceProgress listener.
 */
package com.garvotia.user.activity.pay;

import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 处理H5人脸核身的相机权限请求与视频录制
 */
public class H5FaceWebChromeClient extends WebChromeClient {

    private static final String TAG = "H5FaceWebChromeClient";

    /**
     * Only the latest pending web permission request is held; each new one replaces it.
     */
    private PermissionRequest request;
    private PayJfqActivity activity;
    InterfaceProgress mInterfaceProgress;
    private WebView webView;
    private ValueCallback<Uri[]> filePathCallback;

    private ValueCallback<Uri> uploadMsg;
    private String acceptType;

    private WebChromeClient.FileChooserParams fileChooserParams;

    public H5FaceWebChromeClient(PayJfqActivity activity,WebView webView) {
        this.activity = activity;
        this.webView=webView;
    }
    public interface InterfaceProgress {
        void onProgress(WebView view, int newProgress);
        void onTitle(WebView view, String title);
    }
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The listener is optional; with none set, titles and progress are only passed to the base
        // class.
        if (mInterfaceProgress != null) {
            mInterfaceProgress.onTitle(view, title);
        }
    }
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mInterfaceProgress != null) {
            mInterfaceProgress.onProgress(view, newProgress);
        }
    }
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }
    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // Every JavaScript confirm dialog is accepted at once without showing anything; returning
        // true tells the WebView it was handled.
        result.confirm();
        return true;
    }

    //保存权限请求，先向用户申请相机权限
    @Override
    public void onPermissionRequest(PermissionRequest request) {
        Log.d(TAG, "onPermissionRequest " + request.getOrigin().toString());
        // Kept until enterTrtcFaceVerify grants it after the activity has obtained the runtime
        // camera permission.
        this.request = request;
        if (activity != null) {
            activity.getCamera();
        }
    }

    public void enterTrtcFaceVerify() {
        Log.d(TAG, "enterTrtcFaceVerify");
        // The check is strictly greater than LOLLIPOP, so on API 21 itself this method does
        // nothing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (request != null && request.getOrigin() != null) {
                Log.d(TAG, "enterTrtcFaceVerify getOrigin()!=null");
                // Grants exactly the resources the page asked for, no more.
                request.grant(request.getResources());
                request.getOrigin();
            } else if (request == null) {
                Log.d(TAG, "enterTrtcFaceVerify request==null");
                // With no stored request, the page steps back in its history if it can.
                if(webView != null && webView.canGoBack()){
                    webView.goBack();
                }
            }else{
                Log.d(TAG, "enterTrtcFaceVerify getOrigin()is null"+request.getOrigin());
            }
        }
    }
    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        Log.d(TAG, "MainActivity onShowFileChooser-------");
        // Replaces the WebView given to the constructor with the one that opened the chooser.
        this.webView=webView;
        this.filePathCallback = filePathCallback;
        this.fileChooserParams = fileChooserParams;
        if (activity != null) {
            activity.getVideo();
        }
        // Returning true means the chooser is handled here, so the WebView waits for
        // filePathCallback.
        return true;
    }

    public boolean enterOldModeFaceVerify() {
        Log.d(TAG, "enterOldFaceVerify");
        // This reads the state stored by onShowFileChooser, so it has to run after that callback
        // or it passes nulls. The single-Uri callback is used below API 21 and the Uri[] callback
        // from API 21 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, activity);
        } else {
            return WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams);
        }
    }

    public void setInterfaceProgress(InterfaceProgress mInterfaceProgress) {
        this.mInterfaceProgress = mInterfaceProgress;
    }

}
