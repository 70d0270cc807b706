/*
 * Shows instructor sites and check-in points as markers on a 2D map. setUp starts the MapView with
 * the saved bundle, sets up the location dot and zoom, and requests the site list for
 * mProjectName. onSuccess appends the returned site and check-in lists and posts a message to
 * handler, which adds a blue pin for each site and a red pin for each check-in that has
 * coordinates. Tapping a marker's info window passes "longitude,latitude,snippet" to
 * Tools.daoHang. The other lifecycle overrides forward to the MapView so the map's lifecycle
 * follows the activity's.
 */
package com.garvotia.user.activity.intserv.guide;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.InstructorSiteList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class SiteListActivity extends BaseMvpActivity implements View.OnClickListener,AMap.OnInfoWindowClickListener{
    /**
     * Progress dialog, created in setUp and shown by JiaZai.
     */
    private Alert mAlert;//加载弹框
    /**
     * Holds the bundle from the two-argument onCreate for mMapView.onCreate in setUp. It stays
     * null if that overload has not run.
     */
    private Bundle mBundle;//地图相关
    private MapView mMapView = null;//地图控件
    private MyLocationStyle myLocationStyle;//定位对象
    private AMap aMap;//地图
    /**
     * Every marker added by handler is kept here.
     */
    private List<Marker> markers = new ArrayList<>();//Marker集合
    /**
     * Both lists are appended to by onSuccess and read in full by handler each time it runs.
     */
    private List<InstructorSiteList.DataBean.ListBean> mSiteList = new ArrayList<>();//站点集合
    private List<InstructorSiteList.DataBean.ClockListBean> mClockList = new ArrayList<>();//打卡数据集合
    /**
     * Sent as the project_name parameter of the site request.
     */
    private String mProjectName = "";//练习项目名称
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context,SiteListActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_list;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Only stores the saved state; the map itself is created later, in setUp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        //获取Bundle对象，地图相关
        mBundle = savedInstanceState;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("站点信息");
        ImageView imageView = findViewById(R.id.im_title_bg);
        String img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(img).into(imageView);


        //创建地图
        mMapView = (MapView) findViewById(R.id.mapView);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(mBundle);

        // The map object is taken from the view only once, when aMap is still unset.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //定位蓝点样式
        myLocationStyle = new MyLocationStyle();
        //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        // 设置圆形的边框颜色，透明
        myLocationStyle.strokeColor(0x00FFFFFF);
        //设置圆形的填充颜色，透明
        myLocationStyle.radiusFillColor(0x00FFFFFF);
        //设置定位模式
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // The style takes effect only once it is set on the map, before the location layer is
        // turned on just below.
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setMyLocationEnabled(true);
        // Animates the camera to zoom level 16 without moving its center.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));//地图缩放级别
        aMap.getUiSettings().setScaleControlsEnabled(true);

        mAlert = new Alert(this);

        // The reply is handled in onSuccess, which hands off to handler to draw the markers.
        loadInstructorSiteList();

        //关闭自动填充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
    }

    //关闭自动填充
    @RequiresApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Excludes the decor view and all its descendants from autofill. The call needs API 26,
        // which is why setUp guards it with a version check.
        getWindow().getDecorView().setImportantForAutofill(
                View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;

        }
    }

    /**
     * Only instructorSiteList replies with code 200 and non-null data add points. Any other code
     * shows the server message.
     */
    @Override
    public void onSuccess(int what, Object ob) {
        if (what == ApiConfig.instructorSiteList) {
            InstructorSiteList entity = (InstructorSiteList) ob;
            if (entity.getCode() == 200){
                if (entity.getData() != null){
                    //获取站点列表和打卡列表中的经纬度，地图展示
                    InstructorSiteList.DataBean dataBean = entity.getData();
                    // Sites and check-ins come in one reply as two separate lists.
                    List<InstructorSiteList.DataBean.ListBean> listBeans = dataBean.getList();
                    List<InstructorSiteList.DataBean.ClockListBean> clockList = dataBean.getClock_list();

                    mSiteList.addAll(listBeans);
                    mClockList.addAll(clockList);

                    // The message carries no data; handler reads the whole of mSiteList and
                    // mClockList when it runs.
                    handler.sendMessage(Message.obtain());
                }
            }else {
                MyToast.showToast(entity.getMsg());
            }
        }
    }

    private void loadInstructorSiteList(){
        ArrayList<Rong> params = new ArrayList<>();
        // mProjectName is the only filter sent with this request.
        params.add(new Rong("project_name",mProjectName));

        // Rebinds the presenter to this activity with a new model before each request.
        mPresenter.bind(SiteListActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.instructorSiteList, params);
    }


    /**
     * 给Marker绘制图标、标题
     * 获取站点列表中的经纬度
     */
    private Handler handler = new Handler() {
        // The handler is created while the activity is being built, so it uses that thread's
        // looper. Each message redraws from the full lists and adds every marker to aMap and
        // markers.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (InstructorSiteList.DataBean.ListBean bean:mSiteList) {
                // Site coordinates are strings. Null or empty values skip the site, and the rest
                // are parsed, so "30.5" becomes 30.5.
                if (bean.getLatitude() != null && !bean.getLatitude().equals("") && bean.getLongitude() != null && !bean.getLongitude().equals("")){
                    double lat = Double.parseDouble(bean.getLatitude());
                    double lon = Double.parseDouble(bean.getLongitude());
                    LatLng latLng = new LatLng(lat, lon);
                    //地图添加标记
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    // The snippet holds the site address, which onInfoWindowClick later puts at
                    // the end of the location string.
                    markerOption.title(bean.getName()).snippet(bean.getAddress());
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_pin_blue)));
                    Marker marker = aMap.addMarker(markerOption);
                    markers.add(marker);
                }
            }

            for (InstructorSiteList.DataBean.ClockListBean bean:mClockList) {
                // Check-in coordinates are numbers, and a value of 0 in either one skips the
                // entry.
                if (bean.getLatitude() != 0 && bean.getLongitude() != 0){
                    LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
                    //地图添加标记
                    MarkerOptions markerOption = new MarkerOptions();
                    markerOption.position(latLng);
                    markerOption.title("打卡信息").snippet(bean.getAddress());
                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                            R.mipmap.ic_pin_red)));
                    Marker marker = aMap.addMarker(markerOption);
                    markers.add(marker);
                }
            }
        }
    };

    //地图监听事件,点击瞬间触发
    @Override
    public void onInfoWindowClick(Marker marker) {
        //“，”前面为经度，“，”后面为纬度
        LatLng latLng = marker.getPosition();

        // A marker at latitude 30.5 and longitude 120.1 with snippet "A" gives "120.1,30.5,A".
        String location = latLng.longitude+","+latLng.latitude+","+marker.getSnippet();
        //打开导航
        Tools.getInstance().daoHang(SiteListActivity.this,location);
    }

    //加载弹框
    private void JiaZai() {
        // The dialog is built with the progress type and cannot be dismissed by the user.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }
    //刷新加载功能
    private void setRefreshLayout(final RefreshLayout layout, final Context context, final String key) {
        // Pull-to-refresh is turned off here and the load-more listener does nothing.
        layout.setRefreshEnable(false);
        layout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * 地图生命周期与activity生命周期同步
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }
    /**
     * 地图生命周期与activity生命周期同步
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        mMapView.onResume();
    }
    /**
     * 地图生命周期与activity生命周期同步
     */
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        mMapView.onPause();
    }
    /**
     * 地图生命周期与activity生命周期同步
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        mMapView.onSaveInstanceState(outState);
    }

}
