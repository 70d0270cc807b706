/*
 * Shows fitness sites both as a paged list and as markers on an AMap 2D map, fetching data through
 * CommonPresenter and receiving replies in onSuccess or onFailed by ApiConfig tag. Building the
 * view sends the region request and the first site-list request together. Text search, region
 * selection from the popup and pulling up for more each change the shared filter fields (mOneId,
 * mTwoId, mThreeId, mSearchName, mPage) and then call loadSiteList, which reads them. The fragment
 * forwards its lifecycle callbacks to the MapView.
 */
package com.garvotia.user.fragment.intserv.fitness;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.fitness.ApparatusActivity;
import com.garvotia.user.activity.intserv.fitness.RepairListActivity;
import com.garvotia.user.activity.intserv.fitness.SiteDetailsActivity;
import com.garvotia.user.bean.CityBean;
import com.garvotia.user.bean.FitnessPathGetRegion;
import com.garvotia.user.bean.FitnessPathSiteList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves as the presenter's view, the click handler, the map info-window handler and
 * the city-popup listener, so every reply and user action lands on the fields below.
 */
public class FitnessPathFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener, AMap.OnInfoWindowClickListener, MyPopWindow.onListenerFitnessPathCity {

    private CommonPresenter mPresenter = new CommonPresenter();
    private RecyclerView mRvSite;
    private MapView mMapView = null;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private LinearLayout ll_loading;
    /**
     * Holds the marker added for each site that has coordinates. Search and region selection
     * remove them all; loading another page only adds more.
     */
    private List<Marker> markers = new ArrayList<>();
    /**
     * Stays null until a region reply with data arrives. It then holds the server list with a "全部"
     * entry of id 0 inserted at index 0, and is passed to the city popup.
     */
    private List<FitnessPathGetRegion.DataBean.ListBean> getRegionList;
    private TextView mTvSelect;
    private Alert mAlert;
    /**
     * The region filter ids are sent as decimal strings. 0 is the value that search resets them to
     * and the id of the prepended "全部" entry.
     */
    private int mOneId = 0;
    private int mTwoId = 0;
    private int mThreeId = 0;
    private String mSearchName = "";
    /**
     * One-based page number. It is incremented before a load-more request, decremented when that
     * request fails, and reset to the server's current_page on success.
     */
    private int mPage = 1;
    private int mLimit = 10;
    /**
     * Message shown when a site-list reply leaves the list empty. Search and region selection set
     * it to different texts.
     */
    private String mToastStr = "";
    private CommonAdapter mCommonAdapter;
    private RefreshLayout mRefreshLayout;
    private EditText edit_query;
    /**
     * False for the first successful site-list reply, so that reply does not move the camera. Set
     * true after each successful reply that carries data.
     */
    private boolean isStart = false;

    //站点列表
    private List<FitnessPathSiteList.DataBean.ListBean> siteList = new ArrayList<>();

    private List<CityBean> oneList = new ArrayList<>();
    private List<List<CityBean>> twoList = new ArrayList<>();
    private List<List<List<CityBean>>> threeList = new ArrayList<>();

    /**
     * Attaches an empty argument bundle; nothing in the fragment reads it.
     */
    public static FitnessPathFragment newInstance() {
        FitnessPathFragment newFragment = new FitnessPathFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_fitness_path, container, false);

        mMapView = view.findViewById(R.id.mapView);
        ll_loading = view.findViewById(R.id.ll_loading);

        view.findViewById(R.id.ll_repair).setOnClickListener(this);
        view.findViewById(R.id.ll_maintenance).setOnClickListener(this);
        mTvSelect = view.findViewById(R.id.tv_select);
        mTvSelect.setOnClickListener(this);

        mRvSite = view.findViewById(R.id.recycler_site);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);

        // The MapView must receive onCreate before getMap is used. A new empty Bundle is passed
        // here, so no saved map state is read.
        mMapView.onCreate(new Bundle());

        // getMap is called only while aMap is still null.
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        // 定位蓝点样式
        myLocationStyle = new MyLocationStyle();
        // Requests a location update every 2000 ms for the blue-dot layer.
        myLocationStyle.interval(2000);

        // 自定义精度范围的圆形边框颜色透明
        myLocationStyle.strokeColor(0x00FFFFFF);
        //精度范围的圆形填充颜色透明
        myLocationStyle.radiusFillColor(0x00FFFFFF);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        //开启定位图层
        aMap.setMyLocationEnabled(true);
        // Zoom 16 matches the zoom used later when centring on the first site.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        mAlert = new Alert(getContext());

        aMap.setOnInfoWindowClickListener(this);

        // The adapter is built on siteList itself, so changing siteList and calling
        // notifyDataSetChanged refreshes the rows. Tapping a row opens SiteDetailsActivity with
        // that site's id.
        mCommonAdapter = new CommonAdapter<FitnessPathSiteList.DataBean.ListBean>(getActivity(), R.layout.item_site_list, siteList) {
            @Override
            public void convert(ViewHolder holder, final FitnessPathSiteList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SiteDetailsActivity.newInstance(getActivity(), listBean.getId());
                    }
                });
                holder.setText(R.id.tv_title, "站点名称：" + listBean.getName());
                holder.setText(R.id.tv_context, "接收单位：" + listBean.getAddress());
            }
        };

        mRvSite.setNestedScrollingEnabled(true);
        mRvSite.setAdapter(mCommonAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRvSite.setLayoutManager(layoutManager);


        edit_query = view.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchName = edit_query.getText().toString();
                    mPage = 1;
                    // Search clears the region filter and starts again from page 1, so the address
                    // label is reset to match.
                    mOneId = 0;
                    mTwoId = 0;
                    mThreeId = 0;
                    mTvSelect.setText("选择地址");
                    mToastStr = "当前搜索暂无站点信息";
                    loadSiteList();
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    // Markers are removed right after the request is sent. The reply's markers are
                    // added later in onSuccess.
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                    markers.clear();

                    return true;
                }
                return false;
            }
        });

        view.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reset-and-reload sequence as the keyboard search action, started by the
                // search button.
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                mOneId = 0;
                mTwoId = 0;
                mThreeId = 0;
                mTvSelect.setText("选择地址");
                mToastStr = "当前搜索暂无站点信息";
                loadSiteList();
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();
            }
        });

        // setImportantForAutofill exists only from API 26 (O), so the call is guarded by version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // Both requests run at once with separate tags, so their replies can arrive in either
        // order.
        loadGetRegion();
        loadSiteList();

        // Disables pull-down refresh and makes pull-up load the next page.
        setRefreshLayout(mRefreshLayout, getActivity(), "FitnessPathFragment");

        return view;
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void disableAutofill() {
        // Excludes the whole window, including every descendant view, from autofill.
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onSuccess(int tag, Object success) {
        switch (tag) {
            case ApiConfig.fitnessPathGetRegion:
                FitnessPathGetRegion fitnessPathGetRegion = (FitnessPathGetRegion) success;
                if (fitnessPathGetRegion.getCode() == 200) {
                    if (fitnessPathGetRegion.getData() == null) {
                        return;
                    }
                    // The list returned by the bean is changed in place. The inserted id 0 lets
                    // the popup offer "全部", which matches the unfiltered state.
                    getRegionList = fitnessPathGetRegion.getData().getList();
                    FitnessPathGetRegion.DataBean.ListBean listBean = new FitnessPathGetRegion.DataBean.ListBean();
                    listBean.setId(0);
                    listBean.setName("全部");
                    getRegionList.add(0, listBean);
                } else {
                    MyToast.showToast(fitnessPathGetRegion.getMsg());
                }
                break;
            case ApiConfig.fitnessPathSiteList:
                FitnessPathSiteList getSuccess = (FitnessPathSiteList) success;
                //完成刷新
                mRefreshLayout.finishRefresh(true);
                if (getSuccess.getCode() == 200) {
                    // With no data, only the progress dialog is closed; rows, markers, mPage and
                    // isStart stay as they were.
                    if (getSuccess.getData() == null) {
                        if (mAlert != null) {
                            mAlert.dissmiss();
                        }
                        return;
                    }
                    FitnessPathSiteList.DataBean.TotalBean total = getSuccess.getData().getTotal();
                    List<FitnessPathSiteList.DataBean.ListBean> list = getSuccess.getData().getList();

                    // total carries the paging. current_page is text and is compared with "1",
                    // while max_page is compared as a number with mPage.
                    if (total != null) {
                        // Page "1" means a new result set, so the old rows are cleared before this
                        // page is appended.
                        if (total.getCurrent_page().equals("1")) {
                            siteList.clear();
                            mRefreshLayout.finishLoadMore(true, true);
                        }
                        // Example: with mPage 2 and max_page 3, mPage becomes current_page and
                        // finishLoadMore gets true as its second argument. With mPage 3 and
                        // max_page 3, it gets false.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                            mRefreshLayout.finishRefresh(true);

                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                            mRefreshLayout.finishRefresh(true);
                        }
                    } else {
                        //清空
                        siteList.clear();
                        mRefreshLayout.finishLoadMore(true, false);
                        mRefreshLayout.finishRefresh(true);
                    }

                    // Appends this reply's rows to rows kept from earlier pages.
                    siteList.addAll(getSuccess.getData().getList());
                    mCommonAdapter.notifyDataSetChanged();
                    // Centres the camera at zoom 16 on the first row of the whole list, not of
                    // this page. An empty list, or the very first reply, goes to the toast branch
                    // instead.
                    if (siteList.size() > 0 && isStart) {
                        FitnessPathSiteList.DataBean.ListBean listBean = siteList.get(0);
                        String lat = listBean.getLat();
                        String lng = listBean.getLng();
                        // Coordinates are text and must be non-null and non-empty.
                        // Double.parseDouble throws NumberFormatException for text that is not a
                        // number.
                        if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                            double latitude = Double.parseDouble(lat);
                            double longitude = Double.parseDouble(lng);
                            LatLng latLng = new LatLng(latitude, longitude);
                            CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16, 0, 0));
                            aMap.animateCamera(cu);
                        }
                    } else {
                        MyToast.showToast(mToastStr);
                    }
                    // Set after the branch above, so the first successful reply never moves the
                    // camera.
                    isStart = true;
                    if (mAlert != null) {
                        mAlert.dissmiss();
                    }

                    // Markers are built only from this reply's rows, so each page adds its own
                    // markers next to those already on the map.
                    for (FitnessPathSiteList.DataBean.ListBean siteListBean : list) {
                        String lat = siteListBean.getLat();
                        String lng = siteListBean.getLng();
                        if (lat != null && !lat.equals("") && lng != null && !lng.equals("")) {
                            double latitude = Double.parseDouble(lat);
                            double longitude = Double.parseDouble(lng);
                            LatLng latLng = new LatLng(latitude, longitude);
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            // The snippet holds the address, which onInfoWindowClick later passes
                            // on for navigation.
                            markerOptions.title(siteListBean.getName()).snippet(siteListBean.getAddress());
                            // The icon bitmap is decoded from resources again for every marker.
                            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                    .decodeResource(getResources(), R.mipmap.ic_dingweidaohang)));
                            Marker marker = aMap.addMarker(markerOptions);
                            markers.add(marker);
                        }
                    }


                } else {
                    // ll_loading is hidden only on this path, when the server returns a non-200
                    // code.
                    MyToast.showToast(getSuccess.getMsg());
                    ll_loading.setVisibility(View.GONE);
                    if (mAlert != null) {
                        mAlert.dissmiss();
                    }
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void onFailed(int tag, Throwable fail) {
        // Only site-list failures are handled; a failed region request changes nothing. Example: a
        // failed load-more with mPage 3 sets it back to 2, so the next pull retries page 3. mPage
        // never drops below 1.
        if (tag == ApiConfig.fitnessPathSiteList) {
            if (mPage > 1) {
                mPage--;
            }
            mRefreshLayout.finishLoadMore(false, true);
            mRefreshLayout.finishRefresh(false);
            if (mAlert != null) {
                mAlert.dissmiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //报修
            case R.id.ll_repair:
                //判断是否登录
                if (MyPopWindow.getInstance().IsToKenCode(getActivity()) == false) {
                    return;
                }
                ApparatusActivity.newInstance(getActivity(), 1, 0, "");
                break;
            //保养
            case R.id.ll_maintenance:
                //判断是否登录
                if (MyPopWindow.getInstance().IsToKenCode(getActivity()) == false) {
                    return;
                }
                RepairListActivity.newInstance(getActivity());
                break;
            //地址
            case R.id.tv_select:
                // The listener is registered on the shared MyPopWindow instance before the popup
                // opens. getRegionList is still null if no region reply has arrived yet.
                MyPopWindow.getInstance().setOnListenerFitnessPathCity(this);
                MyPopWindow.getInstance().popFitnessPathCity(getActivity(), getRegionList);
                break;
            default:
                break;

        }
    }

    /**
     * 获取三级地域
     */
    private void loadGetRegion() {
        // The region request sends no parameters.
        List<Rong> rongs = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathGetRegion, rongs);
    }

    /**
     * 获取站点列表
     */
    private void loadSiteList() {
        // Shows the progress dialog first. Each site-list reply path in onSuccess, and the failure
        // path in onFailed, closes it.
        JiaZai();
        List<Rong> rongs = new ArrayList<>();
        // Every filter value is sent as text; limit is fixed at 10 rows per page.
        rongs.add(new Rong("one_id", mOneId + ""));
        rongs.add(new Rong("two_id", mTwoId + ""));
        rongs.add(new Rong("three_id", mThreeId + ""));
        rongs.add(new Rong("name", mSearchName));
        rongs.add(new Rong("page", mPage + ""));
        rongs.add(new Rong("limit", mLimit + ""));

        // Rebinds the presenter with a new TestModel on every request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathSiteList, rongs);
    }

    @Override
    public void onDestroy() {
        // The map is destroyed before the fragment's own teardown.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 生命周期
     */
    @Override
    public void onResume() {
        super.onResume();
        // Each MapView lifecycle call follows the fragment's matching call.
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
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        //处理弹出框的点击事件
        LatLng latLng = marker.getPosition();
        Double latitude = latLng.latitude;
        Double longitude = latLng.longitude;
        String snippet = marker.getSnippet();
        // The destination puts longitude first. Example: latitude 30.1, longitude 120.2 and
        // snippet "X" give "120.2,30.1,X".
        String destination = longitude + "," + latitude + "," + snippet;


        Tools.getInstance().daoHang(getActivity(), destination);
    }

    /**
     * 加载
     */
    private void JiaZai() {
        // Not cancelable, so the user cannot dismiss it while a request is in progress.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    /**
     * 公共上拉下拉控件
     */
    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, final String str) {
        //关闭下拉刷新，设置上拉加载监听
        refreshLayout.setRefreshEnable(false);
        // The footer view is what the load-more listener below is attached to.
        refreshLayout.setFooterView(new FooterView(context));
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before loading. onFailed steps it back if the request
                // fails.
                mPage++;
                loadSiteList();
            }
        });
    }

    @Override
    public void onListenerFitnessPathCity(String one, String two, String three, int oneId, int twoId, int threeId) {
        // The label joins, with no separator, the names of the levels whose id is non-zero.
        // Example: ids 5, 0, 7 with names "A", "B", "C" give "AC"; all zero gives "选择地址".
        StringBuilder builder = new StringBuilder();
        if (oneId != 0) {
            builder.append(one);
        }
        if (twoId != 0) {
            builder.append(two);
        }
        if (threeId != 0) {
            builder.append(three);
        }
        String name = builder.toString();
        if (name.equals("")) {
            name = "选择地址";
        }
        mTvSelect.setText(name);

        // mSearchName is not cleared here, so an earlier search term still applies together with
        // the new region filter.
        mOneId = oneId;
        mTwoId = twoId;
        mThreeId = threeId;
        mPage = 1;
        mToastStr = "当前筛选暂无站点信息";
        loadSiteList();
        // Old markers are removed so that only the filtered reply's markers remain.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }
}
