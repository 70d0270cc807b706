/*
 * Shows nearby fitness venues both as a paged list and as markers on an AMap map, driven by the
 * device location and by search and filter inputs. Once the view exists, onLazyLoad sets up the
 * map, list, search box and location listener, and loads the venue categories. Each location fix,
 * search, region or category choice resets mPage to 1, removes all markers and calls
 * loadFitnessPathVenueList. Load-more raises mPage and fetches the next page. The CommonPresenter
 * answers in onSuccess or onFailed, which update the shared list, the markers, mPage and the
 * footer state. The map's own lifecycle is forwarded from this fragment's onResume, onPause,
 * onSaveInstanceState and onDestroy.
 */
package com.garvotia.user.fragment.intserv.fitness;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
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
import com.garvotia.user.activity.intserv.fitness.FitnessStadiumActivity;
import com.garvotia.user.bean.CateBean;
import com.garvotia.user.bean.FitnessPathVenueCate;
import com.garvotia.user.bean.FitnessPathVenueList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.GaoDe;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.permissions.RxPermissions;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 场馆
 */
public class FitnessVenueFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, AMap.OnInfoWindowClickListener, MyPopWindow.OnClickListenerCateInfo {

    /**
     * Root view from initView; onLazyLoad and initEvent look up every child view through it, so
     * both need initView to have run first.
     */
    private View inflate;
    private RecyclerView mRecycler;
    private RefreshLayout mRefreshLayout;
    private EditText edit_query;
    private CommonAdapter mAdapter;

    private AMap aMap;
    private MyLocationStyle myLocationStyle;

    /**
     * One presenter serves both requests; onSuccess and onFailed tell the answers apart by the
     * ApiConfig action code.
     */
    private CommonPresenter mPresenter = new CommonPresenter();

    private MapView mMapView = null;

    /**
     * Markers on the map for the venues loaded so far. Page-1 loads remove them all first, while
     * load-more pages add to them.
     */
    private List<Marker> markers = new ArrayList<Marker>();

    private TextView mTvRegion; //区域
    private TextView mTvCate;  //类型
    private Dialog mRegionDialog;
    private Dialog mCateDialog;

    /**
     * Backing list of the adapter, updated in onSuccess and redrawn with notifyDataSetChanged.
     */
    private List<FitnessPathVenueList.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Last page asked for or confirmed. Load-more raises it before the request, and onFailed
     * lowers it again so the same page is asked for next time.
     */
    private int mPage = 1;    //页码
    private int mLimit = 10;  //每页显示数量
    private double mLongitude = 0;     //经度
    private double mLatitude = 0;      //纬度
    private String mSearchName = "";   //搜索名称
    /**
     * Set from the chosen region entry's id, 0 to 5, so choosing "3千米" sends range 3.
     */
    private int mRange = 0;     //搜索范围（千米/km）
    /**
     * Sent to the server as cate_id; -1 is also the id of the "全部" entry that onSuccess puts first
     * in mCateList.
     */
    private int mCateId = -1;      //场馆类型，-1为全部
    /**
     * Shown when page 1 comes back empty. Searches and filters replace it with their own wording.
     */
    private String mToastStr = "暂无场馆信息";

    /**
     * Region ids double as the range in kilometres, so the id can be sent as range without any
     * lookup.
     */
    private List<CateBean> mRegionList = new ArrayList<>();   //区域列表
    private List<CateBean> mCateList = new ArrayList<>();     //类型列表


    /**
     * The Bundle is empty, so the fragment carries no arguments and all of its state comes from
     * the map, location and server answers.
     */
    public static FitnessVenueFragment newInstance() {
        FitnessVenueFragment fragment = new FitnessVenueFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only inflates and keeps the layout. Views are looked up later in onLazyLoad and initEvent.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        inflate = inflater.inflate(R.layout.fragment_fitness_venue, container, false);
        return inflate;
    }

    /**
     * Last fix from the GaoDe listener; only its longitude and latitude are copied into the
     * request fields.
     */
    private AMapLocation amapLocation;

    /**
     * Runs the setup in this order: map, list, search, region options, then location and
     * categories. The location listener is registered after the adapter and markers exist, because
     * its callback reloads the list.
     */
    @Override
    public void onLazyLoad() {

        //获取地图控件引用
        mMapView = (MapView) inflate.findViewById(R.id.mapView);

        // If fine location is missing, a MyPopWindow notice is shown first, and the real request
        // follows in onClickListenerBefore through onLocation.
        int per = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        if (per != PackageManager.PERMISSION_GRANTED) {
            MyPopWindow.getInstance().dialogBeforePermissions(getActivity(), 2, 1);
            MyPopWindow.getInstance().setBeforeInfo(this);
        }
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        Bundle savedInstanceState = new Bundle();
        // The map gets a new empty Bundle, so no earlier map state is restored here.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        //初始化定位蓝点样式类
        myLocationStyle = new MyLocationStyle();
        // Position is refreshed every 2000 ms. The colours have an alpha byte of zero, so the
        // accuracy circle's stroke and fill stay invisible.
        myLocationStyle.interval(2000);//定位间隔
        myLocationStyle.strokeColor(0x00ffffff);
        myLocationStyle.radiusFillColor(0x00ffffff);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //设置定位蓝点的Style
        aMap.setMyLocationStyle(myLocationStyle);
        // 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false
        aMap.setMyLocationEnabled(true);

        // Sets the zoom level to 16 without moving the centre; the same level is used when a list
        // row is focused.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));
        //设置点击事件
        aMap.setOnInfoWindowClickListener(this);

        mRefreshLayout = (RefreshLayout) inflate.findViewById(R.id.refresh_layout);
        mRecycler = (RecyclerView) inflate.findViewById(R.id.recycler_venue);
        // Each row shows the photo with rounded corners of 8 and a fallback image, the name, the
        // categories and "距离" before the server's distance text, plus two actions.
        mAdapter = new CommonAdapter<FitnessPathVenueList.DataBean.ListBean>(getActivity(), R.layout.item_fitness_venue, mList) {

            @Override
            public void convert(ViewHolder holder, FitnessPathVenueList.DataBean.ListBean listBean) {
                ImageView ivPhoto = holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getPhoto(), 8, ivPhoto, R.mipmap.ic_none_pictures_square);
                holder.setText(R.id.tv_title, listBean.getVenue_name());  //标题
                holder.setText(R.id.tv_category, listBean.getCate_names());//分类
                holder.setText(R.id.tv_distance, "距离" + listBean.getDistance());  //距离
                //定位
                holder.setOnClickListener(R.id.tv_location, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Venues without both coordinates are ignored, which keeps
                        // Double.parseDouble away from null or empty text.
                        if (listBean.getLatitude() == null || listBean.getLatitude().equals("")) {
                            return;
                        }
                        if (listBean.getLongitude() == null || listBean.getLongitude().equals("")) {
                            return;
                        }
                        double latitude = Double.parseDouble(listBean.getLatitude());
                        double longitude = Double.parseDouble(listBean.getLongitude());
                        LatLng target = new LatLng(latitude, longitude);
                        // Centres on the venue at zoom 16 with tilt 0 and bearing 0, matching the
                        // level set at startup.
                        CameraUpdate cameraUpdate = CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(target,
                                        16,
                                        0,
                                        0));
                        aMap.animateCamera(cameraUpdate);
                    }
                });
                //查看
                holder.setOnClickListener(R.id.tv_view, new View.OnClickListener() {
                    // Opens the venue detail screen by venue_id, so it works even when the venue
                    // has no coordinates.
                    @Override
                    public void onClick(View view) {
                        //场馆ID
                        FitnessStadiumActivity.newInstance(mContext, listBean.getVenue_id());
                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setNestedScrollingEnabled(false);
        // Pull-to-refresh is turned off here; after that, new data comes only from load-more,
        // location, search and filters.
        setRefreshLayout(mRefreshLayout, getActivity(), "FitnessVenueFragment");

          //搜索事件
        edit_query = (EditText) inflate.findViewById(R.id.edit_query);
        //虚拟键盘“搜索键”的点击事件需要单独设置OnEditorActionListener来处理：
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any other editor action returns false and is left to the default handling. The
                // search button below does the same steps as the search key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //加载搜索内容的数据
                    mToastStr = "当前搜索暂无场馆信息";
                    mSearchName = edit_query.getText().toString();
                    mPage = 1;
                    loadFitnessPathVenueList();
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    //删除所有的地图标记
                    for (Marker marker : markers) {
                        marker.remove();
                    }
                    markers.clear();
                    return true;
                }
                return false;
            }
        });

        //搜索按钮
        inflate.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToastStr = "当前搜索暂无场馆信息";
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadFitnessPathVenueList();
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                //删除所有的地图标记
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();
            }
        });

        // setImportantForAutofill exists only from API 26, so disableAutofill is only called on
        // those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        //区域-初始化
        mRegionList.clear();
        // Entry 0 means no distance limit in the UI, and choosing it puts the "区域" label back in
        // onClickListenerCateInfo.
        mRegionList.add(new CateBean(0, "默认"));
        mRegionList.add(new CateBean(1, "1千米"));
        mRegionList.add(new CateBean(2, "2千米"));
        mRegionList.add(new CateBean(3, "3千米"));
        mRegionList.add(new CateBean(4, "4千米"));
        mRegionList.add(new CateBean(5, "5千米"));

        //定位
        GaoDe.getInstance().DingWei(getActivity());
        // Each reported location updates the coordinates and reloads the venue list from the
        // first page with the current filters. This is the only place the list loads without user
        // action.
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            //返回数据
            @Override
            public void onListenerweizhi1(AMapLocation location) {
                // The doubles are turned into strings and parsed back, which yields the same
                // values for mLongitude and mLatitude.
                amapLocation = location;
                mLongitude = Double.parseDouble(amapLocation.getLongitude() + "");
                mLatitude = Double.parseDouble(amapLocation.getLatitude() + "");

                //获取场馆数据
                mPage = 1;
                // Markers are removed before the reload, so a new fix never leaves pins from the
                // old position.
                for (Marker marker : markers) {
                    marker.remove();
                }
                markers.clear();
                loadFitnessPathVenueList();
            }
        });
        //获取场馆类型
        loadVenueGetCate();
    }

    /**
     * Excludes the whole window, decor view and all descendants, from autofill.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutofill() {
        getActivity().getWindow().getDecorView()
                // Disables autofill
                .setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    /**
     * Sets up the two filter labels; onClickListenerCateInfo later writes the chosen names into
     * them.
     */
    @Override
    public void initEvent() {
        //区域
        mTvRegion = inflate.findViewById(R.id.tv_region);
        mTvRegion.setOnClickListener(this);
        //类型
        mTvCate = inflate.findViewById(R.id.tv_cate);
        mTvCate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_region:    //区域
                // Each dialog is built once on first tap and then reused. The shared MyPopWindow
                // listener is pointed back at this fragment, which tells the two dialogs apart by
                // the 1 or 2 passed in.
                if (mRegionDialog == null) {
                    mRegionDialog = MyPopWindow.getInstance().dialogCateSelect(getActivity(), mRegionList, 1);
                    MyPopWindow.getInstance().setOnClickListenerCateInfo(this);
                }
                mRegionDialog.show();
                break;
            case R.id.tv_cate:      //类型
                if (mCateDialog == null) {
                    mCateDialog = MyPopWindow.getInstance().dialogCateSelect(getActivity(), mCateList, 2);
                    MyPopWindow.getInstance().setOnClickListenerCateInfo(this);
                }
                mCateDialog.show();
                break;
        }
    }

    /**
     * Both responses treat code 200 as success; any other code shows the server's message as a
     * toast.
     */
    @Override
    public void onSuccess(int action, Object model) {
        switch (action) {
            case ApiConfig.fitnessPathVenueList:
                FitnessPathVenueList mFitnessPathVenueList = (FitnessPathVenueList) model;
                // Refresh is turned off, but finishing it here keeps the layout from staying in a
                // loading state.
                mRefreshLayout.finishRefresh(true);
                if (mFitnessPathVenueList.getCode() == 200) {
                    if (mFitnessPathVenueList.getData() != null) {
                        FitnessPathVenueList.DataBean data = mFitnessPathVenueList.getData();
                        List<FitnessPathVenueList.DataBean.ListBean> list = data.getList();
                        FitnessPathVenueList.DataBean.TotalBean total = data.getTotal();
                        // current_page arrives as text and max_page as a number. With max_page 3,
                        // pages 1 and 2 leave load-more on, and when mPage reaches 3 the footer is
                        // told there is nothing more.
                        if (total != null) {
                            //是否第一次加载
                            if (total.getCurrent_page().equals("1")) {
                                if (list.size() == 0) {
                                    MyToast.showToast(mToastStr);
                                }
                                mList.clear();
                                mRefreshLayout.finishLoadMore(true, true);
                            }
                            //是否需要加载
                            if (mPage != total.getMax_page()) {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        } else {
                            // With no paging data the page is treated as the whole result: the
                            // list is replaced and load-more is turned off.
                            mList.clear();
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                        // On page 1 the list was just cleared, so this replaces it; on later pages
                        // it appends.
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                        // Adds a marker only for venues with both coordinates. The address goes
                        // into the snippet, which onInfoWindowClick later passes on for
                        // navigation.
                        for (FitnessPathVenueList.DataBean.ListBean listBean : list) {
                            if (listBean.getLatitude() == null || listBean.getLatitude().equals("")) {
                                continue;
                            }
                            if (listBean.getLongitude() == null || listBean.getLongitude().equals("")) {
                                continue;
                            }
                            double latitude = Double.parseDouble(listBean.getLatitude());
                            double longitude = Double.parseDouble(listBean.getLongitude());
                            LatLng latLng = new LatLng(latitude, longitude);
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng);
                            markerOption.title(listBean.getVenue_name()).snippet(listBean.getAddress());
                            // The custom pin is set only while attached to an activity; otherwise
                            // the marker keeps the map's default icon.
                            if (getActivity() != null) {
                                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                                        .decodeResource(getActivity().getResources(), R.mipmap.ic_dingweidaohang)));
                            }
                            if (aMap != null) {
                                Marker marker = aMap.addMarker(markerOption);
                                markers.add(marker);
                            }
                        }
                    }
                } else {
                    MyToast.showToast(mFitnessPathVenueList.getMsg());
                }
                break;
            case ApiConfig.fitnessPathVenueCate:
                FitnessPathVenueCate mFitnessPathVenueCate = (FitnessPathVenueCate) model;
                if (mFitnessPathVenueCate.getCode() == 200) {
                    if (mFitnessPathVenueCate.getData() != null) {
                        List<FitnessPathVenueCate.DataBean.ListBean> list = mFitnessPathVenueCate.getData().getList();
                        // The list is rebuilt on every answer, with "全部" (-1) first so that
                        // choosing it clears the category filter.
                        mCateList.clear();
                        //添加全部数据
                        mCateList.add(new CateBean(-1, "全部"));

                        for (FitnessPathVenueCate.DataBean.ListBean listBean : list) {
                            mCateList.add(new CateBean(listBean.getCate_id(), listBean.getCate_name()));
                        }
                    }
                } else {
                    MyToast.showToast(mFitnessPathVenueCate.getMsg());
                }
                break;
        }
    }

    /**
     * 获取场馆列表
     */
    private void loadFitnessPathVenueList() {
        // Sends every filter on each call. Example: the first page with no filters sends page 1,
        // limit 10, the current coordinates, an empty name, range 0 and cate_id -1. venue_type is
        // always "1".
        List<Rong> datas = new ArrayList<>();
        datas.add(new Rong("page", mPage + ""));
        datas.add(new Rong("limit", mLimit + ""));
        datas.add(new Rong("longitude", mLongitude + ""));
        datas.add(new Rong("latitude", mLatitude + ""));
        datas.add(new Rong("name", mSearchName));
        datas.add(new Rong("range", mRange + ""));
        datas.add(new Rong("cate_id", mCateId + ""));
        datas.add(new Rong("venue_type", "1"));
        // The presenter is bound again with a new TestModel before each request, so the answer
        // comes back to this fragment.
        mPresenter.bind(FitnessVenueFragment.this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathVenueList, datas);
    }

    /**
     * 获取场馆分类
     */
    private void loadVenueGetCate() {
        // Requests the category list with type "1"; onSuccess uses the answer to rebuild
        // mCateList.
        List<Rong> datas = new ArrayList<>();
        datas.add(new Rong("type", "1"));
        mPresenter.bind(FitnessVenueFragment.this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathVenueCate, datas);
    }

    /**
     * Asks for fine location at runtime. The explanatory dialog opens when subscribing and closes
     * with the result; a grant starts GaoDe location, and a refusal finishes the host activity.
     */
    private void onLocation() {
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.ACCESS_FINE_LOCATION)//这里填写所需要的权限，可以多个
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The dialog lives in a one-element array so the anonymous observer
                        // methods can set it and read it back.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(getActivity(), 2);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        if (aBoolean) {
                            GaoDe.getInstance().DingWei(getActivity());
                        } else {
                            getActivity().finish();
                            MyToast.showToast("需要打开读取权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The fragm argument is not used inside. Only the footer load-more path remains active.
     */
    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, String fragm) {
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setFooterView(new FooterView(context));
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raises the page before the request; on failure onFailed lowers it again, so a
                // failed page 3 leaves mPage at 2 and the next load-more asks for 3 again.
                mPage++;
                loadFitnessPathVenueList();
            }
        });
    }

    /**
     * Only venue-list failures are handled; a failed category request gives no feedback. Load-more
     * stays on so the user can retry.
     */
    @Override
    public void onFailed(int action, Throwable errorMsg) {
        if (action == ApiConfig.fitnessPathVenueList) {
            if (mPage > 1) {
                mPage--;
            }
            mRefreshLayout.finishRefresh(true);
            mRefreshLayout.finishLoadMore(true, true);
            MyToast.showToast("加载失败");
        }
    }

    /**
     * The map view exists only after onLazyLoad, so each lifecycle forward checks for null.
     */
    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * Starts the system permission request whatever value isAllow has.
     */
    @Override
    public void onClickListenerBefore(int isAllow) {
        onLocation();
    }


    //地图信息窗点击事件
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Builds "longitude,latitude,address" for Tools.daoHang; for example a pin at 116.4, 39.9
        // gives "116.4,39.9," followed by the snippet.
        LatLng position = marker.getPosition();
        Tools.getInstance().daoHang(getActivity(), position.longitude + "," + position.latitude + "," + marker.getSnippet());
    }

    /**
     * Called by both filter dialogs. Either choice resets to page 1 and removes all markers; the
     * other filter keeps its current value.
     */
    @Override
    public void onClickListenerCateInfo(int cate, CateBean cateBean) {
        mToastStr = "当前筛选暂无场馆信息";
        mPage = 1;
        //删除所有的地图标记
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // cate 1 is the region dialog and cate 2 the category dialog. The default entries (0 and
        // -1) put back the plain labels "区域" and "类型".
        if (cate == 1) {
            mRange = cateBean.getId();
            if (cateBean.getId() == 0) {
                mTvRegion.setText("区域");
            } else {
                mTvRegion.setText(cateBean.getName());
            }
            loadFitnessPathVenueList();
        } else if (cate == 2) {
            mCateId = cateBean.getId();
            if (cateBean.getId() == -1) {
                mTvCate.setText("类型");
            } else {
                mTvCate.setText(cateBean.getName());
            }
            loadFitnessPathVenueList();
        }
    }

    /**
     * Frees the map when the fragment is destroyed, after the base class has run its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    /**
     * Pauses map drawing while the fragment is not visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Saves the map state into the fragment's outState, although onLazyLoad gives the map a new
     * empty Bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }
}
