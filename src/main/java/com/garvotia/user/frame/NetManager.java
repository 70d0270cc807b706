/*
 * Builds and caches Retrofit services and runs RxJava requests whose results go to a view
 * callback. getNetService creates one INetService per base URL, and all of them share one
 * OkHttpClient that is built lazily and logs full request and response bodies through HttpLog.
 * method subscribes an Observable on the io scheduler and hands each emitted value, or the error,
 * to the ICommonView on the main thread. Each call is tagged with the caller's requestType, so one
 * view can tell several requests apart.
 */
package com.garvotia.user.frame;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求：Retrofit + OkHttp + RxJava2，结果在主线程交给 ICommonView。
 */
public class NetManager {

    /**
     * Single instance, created on the first getNetManager call; the synchronized getter keeps two
     * threads from creating two of them.
     */
    private static NetManager netManager;
    //每个 baseUrl 一个 service
    private final Map<String, INetService> mServices = new HashMap<>();
    private OkHttpClient mClient;

    private NetManager() {
    }

    public static synchronized NetManager getNetManager() {
        if (netManager == null) {
            netManager = new NetManager();
        }
        return netManager;
    }

    public synchronized INetService getNetService(String... url) {
        // Only the first argument is used; calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String baseUrl = url[0];
        INetService service = mServices.get(baseUrl);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(getClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(INetService.class);
            mServices.put(baseUrl, service);
        }
        return service;
    }

    private OkHttpClient getClient() {
        // Not guarded itself; it is only reached from the synchronized getNetService, so the
        // client is built once and shared by every cached service.
        if (mClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLog());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mClient = new OkHttpClient.Builder()
                    .addInterceptor(interceptor)
                    .build();
        }
        return mClient;
    }

    //io 线程请求，主线程回调
    public <T> void method(Observable<T> observable, final int requestType, final ICommonView view) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<T>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(T t) {
                        view.onSuccess(requestType, t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or conversion, goes to onFailed with the same
                        // requestType; onComplete does nothing, so a view gets no extra signal
                        // after success.
                        view.onFailed(requestType, e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
