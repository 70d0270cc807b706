/*
 * Holds one lazily created instance. That instance configures a WebView for the H5 face check and,
 * when the page's file chooser asks for video, opens the camera to record it. Both recordVideo
 * methods return true only when they started a recording. The recording result reaches the
 * activity's onActivityResult under request code VIDEO_REQUEST.
 */
package com.garvotia.user.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * H5 人脸核身用到的 WebView 设置，以及旧方式下用前置摄像头录制视频
 */
public class WBH5FaceVerifySDK {

    private static final int VIDEO_REQUEST = 0x11;
    private static WBH5FaceVerifySDK mInstance;

    /**
     * Synchronized so that two threads calling at the same moment cannot each create an instance.
     */
    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (mInstance == null) {
            mInstance = new WBH5FaceVerifySDK();
        }
        return mInstance;
    }

    /**
     * 开启 JS、DOM 存储，允许页面不经点击就播放摄像头画面
     */
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // These settings also let the page use file URLs and let script open windows without a
        // user tap.
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Activity activity) {
        if (acceptType == null || !acceptType.contains("video")) {
            return false;
        }
        startRecordVideo(activity);
        return true;
    }

    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity, WebChromeClient.FileChooserParams fileChooserParams) {
        if (fileChooserParams == null) {
            return false;
        }
        // Any accept type containing "video" is enough; the first match starts a single recording
        // and returns.
        for (String type : fileChooserParams.getAcceptTypes()) {
            if (type.contains("video")) {
                startRecordVideo(activity);
                return true;
            }
        }
        return false;
    }

    private void startRecordVideo(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 前置摄像头
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        activity.startActivityForResult(intent, VIDEO_REQUEST);
    }
}
