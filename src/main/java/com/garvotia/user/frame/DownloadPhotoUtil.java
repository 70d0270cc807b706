/*
 * Saves a bitmap as a JPEG into the shared image collection through MediaStore. On systems older
 * than Android 10 it first asks for storage permission, then reports the outcome with a toast
 * posted to the UI thread. requestPermission is the entry point, and saveToGallery does the insert
 * and the write.
 */
package com.garvotia.user.frame;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.OutputStream;

/**
 * 把图片保存到系统相册（MediaStore）。可在子线程调用，提示回到主线程。
 */
public class DownloadPhotoUtil {

    public static void requestPermission(final Activity activity, Bitmap bitmap) {
        //Android 10 以下写相册需要存储权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 comes back to the activity's permission callback. Nothing here
            // retries, so the user has to save again after granting.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            toast(activity, "请允许存储权限后再保存");
            return;
        }
        toast(activity, saveToGallery(activity, bitmap) ? "已保存到相册" : "保存失败");
    }

    private static boolean saveToGallery(Activity activity, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        // The display name is IMG_ followed by the current epoch milliseconds and .jpg, so two
        // saves in the same millisecond share a name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // insert creates an empty entry and returns its Uri; a null result counts as failure.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            // Quality 100 is the top JPEG setting. try-with-resources closes the stream whether
            // compress succeeds or throws, and a null stream counts as failure.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void toast(Activity activity, final String msg) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so callers on worker threads can use this.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MyToast.showToast(msg);
            }
        });
    }
}
