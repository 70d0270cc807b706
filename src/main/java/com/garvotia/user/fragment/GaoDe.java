/*
 * Wraps the AMap location and POI search SDKs behind one process-wide instance. ShoQuan asks for
 * the fine-location permission. DingWei starts a location client whose fixes go to the listener
 * registered with onListenerweizhi1. doSearchQuery looks up points of interest within 10 km of a
 * coordinate. Results arrive in onPoiSearched and are listed in a bottom-sheet dialog on the
 * Activity held in the shared activity field, and tapping a row passes that PoiItem to the
 * onListenertiaojian listener. Because only DingWei and dingwei set that field, one of them must
 * run before a search whose results are to be shown.
 */
package com.garvotia.user.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.garvotia.user.R;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GaoDe implements AMapLocationListener, PoiSearch.OnPoiSearchListener {

    /**
     * Assigned only in DingWei, so it stays null until DingWei has been called.
     */
    public AMapLocationClient mlocationClient;

    public AMapLocationClientOption mLocationOption = null;
    private Activity activity;
    /**
     * Lazily created single instance; getInstance guards its creation with the class lock.
     */
    private static GaoDe gaoDe;
    /**
     * Result dialog cached across searches: once built, later calls only reshow it, so it keeps
     * the first search's items until setDel clears it.
     */
    private Dialog dialog;

    private GaoDe() {

    }
    //提示打开定位服务
    private void dingwei(Activity activity){
        this.activity = activity;
        // This local dialog shadows the cached result dialog, so setDel and ShowDIalogWeiZhi never
        // touch it.
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_dingwei,null);
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体右侧弹出
        dialogWindow.setGravity(Gravity.RIGHT);
        //获得窗体的属性
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivityForResult(intent, 90);
                dialog.dismiss();
            }
        });
    }
    //判断权限
    public void ShoQuan(final Activity context){
        // A one-element array lets the anonymous observer set the dialog in onSubscribe and
        // dismiss it in onNext. A plain local variable would have to be effectively final, so it
        // could not be assigned inside the callback.
        final Dialog[] dialog = new Dialog[1];
        new RxPermissions(context).request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The explanation dialog appears as soon as the request is subscribed,
                        // while the system prompt is still pending.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(context,2);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // onNext receives true for granted and false for denied, and dismisses the
                        // dialog in both cases. A denial is therefore not reported here; the toast
                        // appears only if the stream errors.
                        dialog[0].dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        MyToast.showToast("请您打开定位权限，否则无法进行定位");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stores the activity for later result dialogs and declares privacy consent before
     * constructing the client. It then starts high-accuracy location, and each result is delivered
     * to onLocationChanged on this instance.
     */
    public void DingWei(Activity acti){
        activity = acti;

        Log.e("1221212121212","DingWei");
        AMapLocationClient.updatePrivacyShow(acti, true, true);
        AMapLocationClient.updatePrivacyAgree(acti, true);
        try {
            //初始化AMapLocationClient，并且Context需要为Activity context，并且声明自己已经同意了当前合规使用检测
            mlocationClient = new AMapLocationClient(acti);
        } catch (Exception e) {
            Log.e("1221212121212","" +e);
            e.printStackTrace();
        }
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is in milliseconds, so 600000 requests a new fix every 10 minutes while the
        // client runs.
        mLocationOption.setInterval(600000);
        //给定位客户端对象设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }
    /**
     * With an empty keyword, category and city, the query asks for any POI near the point. Page 0
     * with a page size of 100 fetches at most the first 100 results. The true flag in SearchBound
     * asks for results sorted by distance from the 10,000 m circle's center.
     */
    public void doSearchQuery( LatLonPoint latLonPoint,Activity activity) {
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageSize(100);
        query.setPageNum(0);
        PoiSearch poiSearch = null;//定义一个用于检索的对象
        // The search SDK, like the location client, refuses to work before privacy consent is declared.
        ServiceSettings.updatePrivacyShow(activity, true, true);
        ServiceSettings.updatePrivacyAgree(activity, true);
        try {
            // If the constructor throws AMapException, no search starts and onPoiSearched is never
            // called, so no dialog appears.
            poiSearch = new PoiSearch(activity, query);
            poiSearch.setOnPoiSearchListener(this);
            PoiSearch.SearchBound searchBound = new PoiSearch.SearchBound(latLonPoint, 10000, true);//设置周边搜索的中心点以及半径
            poiSearch.setBound(searchBound);
            // The search is asynchronous: results come back later through onPoiSearched on this
            // singleton, not as a return value.
            poiSearch.searchPOIAsyn();// 开始搜索
        } catch (AMapException  e) {
            e.printStackTrace();
        }
    }
    public static synchronized GaoDe getInstance() {
        if (gaoDe == null){

            gaoDe = new GaoDe();
        }
        return gaoDe;
    }
    private onListenerweizhi1 listenerweizhi1;
    /**
     * Only one location listener is held, so registering again replaces the previous one.
     */
    public void onListenerweizhi1(onListenerweizhi1 listener) {
        this.listenerweizhi1 = listener;
    }
    public interface onListenerweizhi1 {
        void onListenerweizhi1(AMapLocation aMapLocation);
    }
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means success in the SDK. Any other code is only logged, and the
            // listener is not called.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。

                //定位类型
                int type =aMapLocation.getLocationType();
                //获取纬度
                double latitude =aMapLocation.getLatitude();
                //获取经度
                double longitude =aMapLocation.getLongitude();
                //获取精度信息
                float accuracy = aMapLocation.getAccuracy();

                //获取定位时间
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(aMapLocation.getTime());
                df.format(date);
                Log.e("1221212121212",aMapLocation.toString()+"   0");
                // Every successful fix, including each periodic one, is forwarded to the
                // registered listener.
                listenerweizhi1.onListenerweizhi1(aMapLocation);
            } else {
                Log.e("1221212121212","location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());

            }
        }
    }
    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A non-success code or a null result is logged and returns early, so no dialog opens.
        if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            Log.e("313131331313", "poi search error, code: " + i);
            return;
        }
        ArrayList<PoiItem> poiItems= poiResult.getPois();
        Log.e("313131331313",(poiItems.size()) +"s");
        for (int j = 0; j < poiItems.size(); j++) {
            Log.e("313131331313",(poiItems.get(j).getDistance()) +" " +((poiItems.get(j).getTitle())) +" "+poiItems.get(j).getSnippet());
        }
        // The results are shown on the activity field set by DingWei, not on the activity passed
        // to doSearchQuery.
        ShowDIalogWeiZhi(poiItems,activity);
    }
    /**
     * Dropping the cached dialog makes the next ShowDIalogWeiZhi call build a new one from fresh
     * data. This method does not dismiss a dialog that is already showing.
     */
    public void setDel(){
        dialog = null;
    }
    private onListenertiaojian listenertiaojian;
    /**
     * The first call builds the dialog, list and adapter from data. Later calls only reshow the
     * existing dialog and ignore the new data argument.
     */
    public  void ShowDIalogWeiZhi(List<PoiItem> data,Activity activity){
        Log.e("313131331313","ShowDIalogWeiZhi");
        if (dialog==null){
            dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_weizhi,null);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            //设置Dialog从窗体底部弹出
            dialogWindow.setGravity(Gravity.BOTTOM);
            //获得窗体的属性
            android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.y = 0;
            //设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;

            // Together with bottom gravity and full width, this makes the sheet cover the whole
            // window.
            lp.height =   ViewGroup.LayoutParams.MATCH_PARENT;

            //将属性设置给窗体
            dialogWindow.setAttributes(lp);
            dialog.show();
            RecyclerView rcShaixuan =view.findViewById(R.id.rv_shaixuan);
            rcShaixuan.setLayoutManager(new LinearLayoutManager(activity));

            CommonAdapter<PoiItem> adapter = new CommonAdapter<PoiItem>(activity,R.layout.weizhi_item,data) {
                @Override
                public void convert(ViewHolder holder, PoiItem bean) {
                    View view = holder.getConvertView();
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvContext = view.findViewById(R.id.tv_context);
                    TextView tvJuli = view.findViewById(R.id.tv_juli);
                    tvTitle.setText(bean.getTitle());
                    tvContext.setText(bean.getSnippet());
                    tvJuli.setText(bean.getDistance() +"m");
                    // Tapping a row hands that row's PoiItem to the onListenertiaojian listener,
                    // then closes the dialog.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listenertiaojian.onListenerrili(bean);
                            dialog.dismiss();
                        }
                    });
                }
            };
            rcShaixuan.setAdapter(adapter);
            view.findViewById(R.id.iv_fanhui).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }else {
            dialog.show();
        }
    }
    /**
     * Only one selection listener is held, so registering again replaces the previous one.
     */
    public void onListenertiaojian(onListenertiaojian listener) {
        this.listenertiaojian = listener;
    }
    public interface onListenertiaojian {
        void onListenerrili(PoiItem poiItem);
    }
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Callback for single-POI lookups; here it only logs the item's area name and result code.
        Log.e("313131331313",(poiItem.getAdName()) +"   "+i);
    }
}
