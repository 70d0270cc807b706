/*
 * Forwards each OkHttp logging interceptor line to Logcat at error level, under a fixed tag.
 */
package com.garvotia.user.frame;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLog implements HttpLoggingInterceptor.Logger{
    @Override
    public void log(String message) {
        Log.e("Http============>>",message);
    }
}
