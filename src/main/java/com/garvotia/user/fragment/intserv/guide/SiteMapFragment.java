/*
 * Shows an AMap 2D map that follows the device's location. The MapView is created in initView, and
 * the fragment's resume, pause, save-state and destroy callbacks are passed on to it. The location
 * dot is set to update every 2000 ms and the camera zooms to level 16. The data callbacks from
 * ICommonView do nothing here.
 */
package com.garvotia.user.fragment.intserv.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;

/**
 * 场地地图
 */
public class SiteMapFragment extends BaseLazyLoadFragment implements ICommonView {

    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    private CommonPresenter mPresenter = new CommonPresenter();

    private MapView mMapView = null;

    public static SiteMapFragment newInstance() {
        SiteMapFragment fragment = new SiteMapFragment();


        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_site_map, container, false);


        mMapView = view.findViewById(R.id.mapView);
        // The MapView must get onCreate before getMap is used. It is given a new Bundle rather
        // than any saved state.
        mMapView.onCreate(new Bundle());
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        myLocationStyle = new MyLocationStyle();
        // Interval in milliseconds between location updates for the location dot.
        myLocationStyle.interval(2000);
        // 透明的白色
        myLocationStyle.strokeColor(0x00FFFFFF);
        myLocationStyle.radiusFillColor(0x00FFFFFF);

        // LOCATE mode locates once and moves the camera to that position, rather than following
        // continuously.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        // Turns on the location layer with the style set above.
        aMap.setMyLocationEnabled(true);

        aMap.animateCamera(CameraUpdateFactory
                .zoomTo(16));


        return view;
    }

    @Override
    public void onSuccess(int whichApi, Object object) {

    }

    @Override
    public void onFailed(int whichApi, Throwable throwable) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the fragment lifecycle to the MapView so the map releases its resources together
        // with the fragment.
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing on resume and pause keeps map rendering in step with the fragment's visibility.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView add its own state to the bundle the fragment saves.
        mMapView.onSaveInstanceState(outState);
    }

}
