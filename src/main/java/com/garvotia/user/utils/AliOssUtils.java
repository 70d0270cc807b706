/*
 * Uploads local files to Alibaba Cloud OSS through one shared instance. init sends the credential
 * request through CommonPresenter, and onSuccess turns the reply into an OSS client and a bucket
 * name. Any upload made before that reply arrives fails at once. uploadFile names each object by
 * timestamp and file name and returns its URL, and uploadFiles chains uploadFile calls through
 * callbacks so the files go up one at a time, in order.
 */
package com.garvotia.user.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.garvotia.user.bean.OssToken;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云 OSS 上传。init 先用请求 126 取临时凭证（STS）、endpoint 和 bucket，之后才能上传。
 * 回调在 OSS 的工作线程上，调用方自己用 Handler 切回主线程。
 */
public class AliOssUtils implements ICommonView {

    private static AliOssUtils mInstance;
    private CommonPresenter mPresenter = new CommonPresenter();
    private Context mContext;
    /**
     * Null until a reply with code 200 arrives; uploadFile checks it to decide whether an upload
     * can start.
     */
    private OSS mOss;
    private String mBucketName;

    public static synchronized AliOssUtils getInstance() {
        if (mInstance == null) {
            mInstance = new AliOssUtils();
        }
        return mInstance;
    }

    public void init(Context context) {
        // Keeps the application context so the singleton holds no Activity; the OSS client is
        // built from this context later.
        mContext = context.getApplicationContext();
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", Tools.getInstance().getToken(context)));
        // Binds a new TestModel on each call, so calling init again requests credentials again,
        // and a later success replaces the client and bucket.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ossToken, list);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == ApiConfig.ossToken) {
            OssToken ossToken = (OssToken) result;
            // Any other code leaves the earlier client and bucket as they were, which on the first
            // call means null.
            if (ossToken.getCode() == 200) {
                OssToken.DataBean data = ossToken.getData();
                mOss = new OSSClient(mContext, data.getEndpoint(),
                        new OSSStsTokenCredentialProvider(data.getAccessKeyId(), data.getAccessKeySecret(), data.getSecurityToken()));
                mBucketName = data.getBucketName();
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
    }

    /**
     * 上传一个文件，成功后返回它的访问地址
     */
    public void uploadFile(final UploadFileListener listener, String localPath) {
        if (mOss == null) {
            listener.uploadFailed("上传凭证未获取");
            return;
        }
        // The timestamp prefix keeps keys apart when uploads share a file name; for example,
        // photo.jpg uploaded at 12345 ms becomes 12345_photo.jpg.
        final String objectKey = System.currentTimeMillis() + "_" + new File(localPath).getName();
        PutObjectRequest put = new PutObjectRequest(mBucketName, objectKey, localPath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                listener.uploadProgress(objectKey, currentSize, totalSize);
            }
        });
        mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // The URL comes from the client, built from the bucket and object key, not from
                // the put result.
                listener.uploadSuccess(mOss.presignPublicObjectURL(mBucketName, objectKey));
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // Either exception can carry the error; when both are set, the client exception's
                // message wins.
                listener.uploadFailed(clientException != null ? clientException.getMessage() : serviceException.getMessage());
            }
        });
    }

    /**
     * 依次上传多个文件，全部成功后按顺序返回地址；有一个失败就停止
     */
    public void uploadFiles(MultiUploadFileListener listener, String... localPaths) {
        uploadNext(listener, localPaths, new ArrayList<String>());
    }

    private void uploadNext(final MultiUploadFileListener listener, final String[] localPaths, final List<String> urls) {
        // The size of urls is also the index of the next file. With no paths, size 0 equals length
        // 0 and the listener gets an empty list at once. With three paths, the third success makes
        // the size 3 and ends the chain.
        if (urls.size() == localPaths.length) {
            listener.uploadSuccess(urls);
            return;
        }
        uploadFile(new UploadFileListener() {
            @Override
            public void uploadSuccess(String url) {
                urls.add(url);
                uploadNext(listener, localPaths, urls);
            }

            @Override
            public void uploadFailed(String errorMsg) {
                // Stops the chain: later paths are never uploaded, and the URLs gathered so far
                // are not passed on.
                listener.uploadFailed(errorMsg);
            }

            @Override
            public void uploadProgress(String objectKey, long currentSize, long totalSize) {
                // Passes the per-file object key along, so the caller can tell which file the
                // progress belongs to.
                listener.uploadProgress(objectKey, currentSize, totalSize);
            }
        }, localPaths[urls.size()]);
    }

    public interface UploadFileListener {
        void uploadSuccess(String url);

        void uploadFailed(String errorMsg);

        void uploadProgress(String objectKey, long currentSize, long totalSize);
    }

    public interface MultiUploadFileListener {
        void uploadSuccess(List<String> urls);

        void uploadFailed(String errorMsg);

        void uploadProgress(String objectKey, long currentSize, long totalSize);
    }
}
