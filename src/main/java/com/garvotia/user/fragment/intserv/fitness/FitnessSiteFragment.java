/*
 * Shows fitness-path venues both as a paged list and as markers on an AMap 2D map, filtered by the
 * user's location, a search name, a distance range and a category. onLazyLoad builds the map, the
 * list adapter, the search box and the location listener. After that, every search, filter pick,
 * location fix or load-more sets the shared query fields (mPage, mSearchName, mRange, mCateId and
 * the coordinates) and calls loadFitnessPathVenueList. Replies reach onSuccess or onFailed under
 * the same ApiConfig code: page 1 replaces the list, later pages append to it, and each venue with
 * coordinates adds a marker to markers. The map view only works if the fragment lifecycle is
 * forwarded to it in onResume, onPause, onSaveInstanceState and onDestroy.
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
import com.garvotia.user.activity.intserv.fitness.SiteDetailsActivity;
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
 * Receives presenter results as ICommonView, label clicks as View.OnClickListener, marker
 * info-window taps from AMap, and the permission-prompt and selector-dialog callbacks from
 * MyPopWindow.
 */
public class FitnessSiteFragment extends BaseLazyLoadFragment  implements ICommonView,View.OnClickListener, AMap.OnInfoWindowClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.OnClickListenerCateInfo {

    /**
     * One presenter carries both the venue-list request and the category request, and it is bound
     * again before each request.
     */
    private CommonPresenter mPresenter=new CommonPresenter();
    private View inflate;

    private MapView mMapView = null;
    private AMap aMap;
    private AMapLocation amapLocation;
    private MyLocationStyle myLocationStyle;
    /**
     * Holds every marker added for the venues now in mList, so each restart from page 1 can remove
     * all of them before the new reply draws its own.
     */
    private List<Marker> markers = new ArrayList<>();
    private EditText edit_query;

    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;

    /**
     * The adapter was built around this exact list instance, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<FitnessPathVenueList.DataBean.ListBean> mList = new ArrayList<>();

    /**
     * Page to request: set to 1 on every restart, raised by load-more, lowered again when a load
     * fails, and synced to the server's current_page after a success.
     */
    private int mPage = 1;//页码
    private int mLimit = 10;//每页数
    /**
     * Stays 0 until the first location fix, so any request sent before then carries 0 for both
     * coordinates.
     */
    private double mLongitude = 0;//经度(用户当前)
    private double mLatitude = 0;//维度(用户当前)
    private String mSearchName = "";//搜索内容
    /**
     * Id of the chosen region entry: 0 is the default entry, and 1 to 5 match the kilometre labels
     * built in onLazyLoad.
     */
    private int mRange = 0;//距离
    /**
     * -1 matches the "全部" entry that leads the category list, so the default request is for every
     * category.
     */
    private int mCateId = -1;//分类id

    private TextView mTvRegion;
    private TextView mTvCate;

    private Dialog mRegionDialog;
    private Dialog mCateDialog;

    /**
     * Toast text shown when page 1 comes back empty; search and filter change it so the message
     * says which action found nothing.
     */
    private String mToastStr = "暂无场馆信息";
    private List<CateBean> mRegionList = new ArrayList<>();//区域
    private List<CateBean> mCateList = new ArrayList<>();//分类

    public static FitnessSiteFragment newInstance() {
        FitnessSiteFragment fragment = new FitnessSiteFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The root view is kept because onLazyLoad and initEvent look up all their child views
        // from it.
        inflate = inflater.inflate(R.layout.fragment_fitness_site, container, false);
        return inflate;
    }

    /**
     * The map, the adapter and the listeners are created here, not in initView, so mMapView stays
     * null until the lazy load; the lifecycle overrides check for that null.
     */
    @Override
    public void onLazyLoad() {
        //获取地图控件引用
        mMapView = (MapView) inflate.findViewById(R.id.mapView);
        //积极申请定位权限
        if (ContextCompat.checkSelfPermission(getContext(),"android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            // Shows a prompt before asking for permission; its confirm callback arrives at
            // onClickListenerBefore, which runs onLocation.
            MyPopWindow.getInstance().dialogBeforePermissions(getActivity(), 2, 1);
            MyPopWindow.getInstance().setBeforeInfo(this);
        }
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(new Bundle());
        if (aMap == null) {
            aMap = mMapView.getMap();
        }

        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeColor(0x00FFFFFF);//设置定位蓝点精度圆圈的边框颜色的方法（透明）。
        myLocationStyle.radiusFillColor(0x00FFFFFF);//设置定位蓝点精度圆圈的填充颜色的方法（透明）。
        // In AMap's single-locate mode the blue dot locates once and the camera moves to it, so
        // the 2000 ms interval above does not apply.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        aMap.animateCamera(CameraUpdateFactory.zoomTo(16));//比例尺级别
        aMap.setOnInfoWindowClickListener(this);

        mRefreshLayout = inflate.findViewById(R.id.refresh_layout);
        mRecycler = inflate.findViewById(R.id.recycler_site);

        // Each row shows a venue's photo, name, categories and distance, plus two actions: centre
        // the map on it, or open its detail screen.
        mAdapter = new CommonAdapter<FitnessPathVenueList.DataBean.ListBean>(getActivity(), R.layout.item_fitness_venue, mList) {
            @Override
            public void convert(ViewHolder holder,final FitnessPathVenueList.DataBean.ListBean listBean) {
                ImageView view = holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getPhoto(), 8, view,R.mipmap.ic_none_pictures_square);

                holder.setText(R.id.tv_title, listBean.getVenue_name());
                holder.setText(R.id.tv_category, listBean.getCate_names());
                // The distance text is shown as the server sent it, with only a prefix added.
                holder.setText(R.id.tv_distance,"距离"+listBean.getDistance());


                holder.setOnClickListener(R.id.tv_location, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 高德地图
                        if (listBean.getLatitude() != null && !listBean.getLatitude().equals("") &&
                                listBean.getLongitude() != null && !listBean.getLongitude().equals("")) {
                            double infoLatitude = Double.parseDouble(listBean.getLatitude());
                            double infoLongitude = Double.parseDouble(listBean.getLongitude());
                            LatLng latLng=new LatLng(infoLatitude,infoLongitude);
                            CameraUpdate mCameraUpdate= CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng,16,0,0));
                            aMap.animateCamera(mCameraUpdate);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tv_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 1 opens the stadium screen and type 2 the site-details screen; any
                        // other type does nothing on tap.
                        if (listBean.getType() == 1) {
                            FitnessStadiumActivity.newInstance(mContext,listBean.getVenue_id());
                        } else if (listBean.getType() == 2) {
                            SiteDetailsActivity.newInstance(getActivity(),listBean.getVenue_id());
                        }
                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycler.setNestedScrollingEnabled(false);
        // Only load-more is set up here; pull-to-refresh is turned off inside setRefreshLayout.
        setRefreshLayout(mRefreshLayout,getActivity(),"FitnessSiteFragment");

        edit_query = inflate.findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // 判断是否是搜索键
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    mToastStr = "当前搜索暂无场馆信息";
                    mSearchName = edit_query.getText().toString();
                    mPage = 1;
                    loadFitnessPathVenueList();
                    // 隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    //删除所有标签
                    for (Marker m :markers ) {
                        m.remove();
                    }
                    markers.clear();
                    return true;
                }
                return false;
            }
        });

        // The search button does the same steps as the IME search action, without a return value.
        inflate.findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mToastStr = "当前搜索暂无场馆信息";
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadFitnessPathVenueList();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                //删除所有标签
                for (Marker m :markers ) {
                    m.remove();
                }
                markers.clear();
            }
        });

        // setImportantForAutofill exists only from API 26, so the call is guarded here and
        // disableAutofill is annotated to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // Clearing first keeps the six fixed region options from piling up if the lazy load runs
        // again.
        mRegionList.clear();
        mRegionList.add(new CateBean(0, "默认"));
        mRegionList.add(new CateBean(1, "1千米"));
        mRegionList.add(new CateBean(2, "2千米"));
        mRegionList.add(new CateBean(3, "3千米"));
        mRegionList.add(new CateBean(4, "4千米"));
        mRegionList.add(new CateBean(5, "5千米"));

        // DingWei starts locating; the fixes it delivers reach the listener registered just below.
        GaoDe.getInstance().DingWei(getActivity());
        // Every location fix stores the user's coordinates and reloads the venue list from the
        // first page with the current filters, because distances and the range filter depend on them.
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation amapLocation1) {
                amapLocation=amapLocation1;
                mLongitude = amapLocation1.getLongitude();
                mLatitude = amapLocation1.getLatitude();
                mPage = 1;
                for (Marker m :markers ) {
                    m.remove();
                }
                markers.clear();
                loadFitnessPathVenueList();
            }
        });

        // The category request runs on its own, and mCateList stays empty until its reply arrives
        // in onSuccess.
        loadVenueGetCate();


    }

    // 禁用 Autofill 功能
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutofill() {
        // NO_EXCLUDE_DESCENDANTS keeps the whole window view tree, the search box included, out of
        // autofill.
        getActivity().getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void initEvent() {
        mTvRegion = inflate.findViewById(R.id.tv_region_site);
        mTvRegion.setOnClickListener(this);

        mTvCate = inflate.findViewById(R.id.tv_cate_site);
        mTvCate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_region_site) {
            // Each dialog is built once and reused; the third argument (1 region, 2 category)
            // comes back as status in onClickListenerCateInfo.
            if (mRegionDialog == null) {
                mRegionDialog = MyPopWindow.getInstance().dialogCateSelect1(getActivity(), mRegionList, 1);
                MyPopWindow.getInstance().setOnClickListenerCateInfo1(this);
            }
            mRegionDialog.show();

        } else if (id == R.id.tv_cate_site) {
            if (mCateDialog == null) {
                mCateDialog = MyPopWindow.getInstance().dialogCateSelect1(getActivity(), mCateList, 2);
                MyPopWindow.getInstance().setOnClickListenerCateInfo1(this);
            }
            mCateDialog.show();
        }
    }

    @Override
    public void onSuccess(int what, Object o) {
        // The ApiConfig code passed to getData chooses the branch, so each request's reply is
        // handled on its own.
        switch (what) {
            case ApiConfig.fitnessPathVenueList:
                FitnessPathVenueList model1 = (FitnessPathVenueList)o;
                //关闭刷新
                mRefreshLayout.finishRefresh(true);
                if (model1.getCode()==200){
                    if (model1.getData() != null) {
                        //页码和总页数
                        FitnessPathVenueList.DataBean data = model1.getData();
                        List<FitnessPathVenueList.DataBean.ListBean> l = data.getList();
                        FitnessPathVenueList.DataBean.TotalBean total = data.getTotal();
                        if (total != null) {
                            // A page-1 reply clears mList before appending, so a new query
                            // replaces the old rows; an empty page 1 shows mToastStr. current_page
                            // is compared as a string.
                            if (total.getCurrent_page().equals("1")) {
                                if (l.size() == 0) {
                                    //清除数据并提示
                                    MyToast.showToast(mToastStr);
                                }
                                mList.clear();
                                mRefreshLayout.finishLoadMore(true, true);
                            }
                            // For example, with max_page 3, pages 1 and 2 leave load-more open;
                            // once mPage reaches 3 the footer is told there is no more to load.
                            if (mPage != total.getMax_page()) {
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else {
                                mRefreshLayout.finishLoadMore(true, false);
                            }
                        } else {
                            // Without paging totals the reply is treated as the full result: the
                            // rows are replaced and load-more is closed.
                            mList.clear();
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                        mList.addAll(l);
                        mAdapter.notifyDataSetChanged();

                        //添加Maker
                        for (FitnessPathVenueList.DataBean.ListBean bean: l ) {
                            if (bean.getLatitude() != null && !bean.getLatitude().equals("") &&
                                    bean.getLongitude() != null && !bean.getLongitude().equals("")) {

                                double infoLatitude = Double.parseDouble(bean.getLatitude());
                                double infoLongitude = Double.parseDouble(bean.getLongitude());

                                //绘制点
                                LatLng latLng = new LatLng(infoLatitude, infoLongitude);
                                MarkerOptions markerOption = new MarkerOptions();
                                markerOption.position(latLng);
                                markerOption.title(bean.getVenue_name()).snippet(bean.getAddress());
                                // The custom icon needs the activity's resources; when the
                                // fragment is detached the marker keeps the default icon.
                                if (getActivity() != null) {
                                    markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.ic_dingweidaohang)));
                                }
                                if (aMap != null) {
                                    Marker marker = aMap.addMarker(markerOption);
                                    markers.add(marker);
                                }
                            }
                        }
                    }
                }else{
                    MyToast.showToast(model1.getMsg());
                }
                break;
            case ApiConfig.fitnessPathVenueCate:
                //状态（2:健身路径）
                FitnessPathVenueCate model2 = (FitnessPathVenueCate)o;
                if (model2.getCode() == 200) {
                    if (model2.getData() != null) {
                        List<FitnessPathVenueCate.DataBean.ListBean> l = model2.getData().getList();
                        // The list is rebuilt in the order "全部" (-1), then the server's
                        // categories, then "健身路径" with id 0.
                        mCateList.clear();
                        mCateList.add(new CateBean(-1, "全部"));
                        for (FitnessPathVenueCate.DataBean.ListBean bean : l) {
                            mCateList.add(new CateBean(bean.getCate_id(), bean.getCate_name()));
                        }
                        mCateList.add(new CateBean(0, "健身路径"));
                    }
                } else {
                    MyToast.showToast(model2.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {
        if (what == ApiConfig.fitnessPathVenueList) {
            // Undoes the load-more increment so the next attempt asks for the same page again;
            // page 1 never goes below 1.
            if (mPage > 1) {
                mPage--;
            }
            if (mRefreshLayout != null) {
                // Load-more is closed as failed but left open, so the user can retry.
                mRefreshLayout.finishLoadMore(false, true);
            }
            MyToast.showToast("加载失败");
        }
    }

    /**
     * Sends every shared query field as a string parameter; venue_type is always 2, and name is
     * sent even when it is empty.
     */
    private void loadFitnessPathVenueList() {//健身路径中场馆列表
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("page",""+mPage));//页码
        list.add(new Rong("limit",""+mLimit));//每页数量
        list.add(new Rong("longitude",""+mLongitude));//经度(用户当前)
        list.add(new Rong("latitude",""+mLatitude));//维度(用户当前)
        list.add(new Rong("name",mSearchName));//场馆名称
        list.add(new Rong("range",""+mRange));//距离范围
        list.add(new Rong("cate_id",""+mCateId));//分类id
        list.add(new Rong("venue_type",""+2));//场馆类型
        // The presenter is bound again before each request, in the same way as in
        // loadVenueGetCate.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathVenueList,list);
    }

    private void loadVenueGetCate() {//选择器分类
        List<Rong> list = new ArrayList<>();
        // Type 2 asks for the fitness-path categories, the same venue type the list request sends.
        list.add(new Rong("type","2"));//状态（2:健身路径）
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathVenueCate,list);
    }

    // 申请定位权限，拒绝后关闭当前页面
    private void onLocation() {
        // A one-slot array lets the anonymous observer create the dialog in onSubscribe and
        // dismiss it in onNext, since a local variable can't be reassigned from inside it.
        final Dialog[] dialog = new Dialog[1];
        new RxPermissions(getActivity())
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(getActivity(), 2);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        // A grant starts locating; a denial finishes the activity with a toast.
                        if (aBoolean) {
                            GaoDe.getInstance().DingWei(getActivity());
                        } else {
                            getActivity().finish();
                            MyToast.showToast("需要打开读取权限");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, String str) {
        // Only load-more is used; pull-to-refresh is turned off, so new queries start from search,
        // filters or location fixes.
        refreshLayout.setRefreshEnable(false);
        //设置底部ListView加载更多
        refreshLayout.setFooterView(new FooterView(context));
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailed lowers it again if the load
                // fails.
                mPage++;
                loadFitnessPathVenueList();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，重新绘制加载地图
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    /**
     * The status value is ignored; any confirm from the pre-permission prompt goes on to the
     * system permission request.
     */
    @Override
    public void onClickListenerBefore(int status) {
        // 高德地图
        onLocation();
    }

    @Override
    public void onInfoWindowClick(final Marker marker) {
        LatLng position = marker.getPosition();
        // Passes "longitude,latitude,address"; the snippet is the address set when onSuccess built
        // the marker, for example "114.3,30.5,<address>".
        Tools.getInstance().daoHang(getActivity(), position.longitude + "," + position.latitude + "," + marker.getSnippet());
    }

    @Override
    public void onClickListenerCateInfo(int status, CateBean model) {
        mToastStr = "当前筛选暂无场馆信息";
        mPage = 1;
        //删除所有标签
        for (Marker m :markers ) {
            m.remove();
        }
        markers.clear();
        if (status == 1) {
            mRange = model.getId();
            if (model.getId() == 0) {
                // Picking the default entry puts the label's placeholder text back instead of the
                // option name.
                mTvRegion.setText("区域");
            } else {
                mTvRegion.setText(model.getName());
            }

            loadFitnessPathVenueList();
        } else if (status == 2) {
            mCateId = model.getId();
            // -1 is the "全部" entry, so the label goes back to its placeholder text.
            if (model.getId() == -1) {
                mTvCate.setText("类型");
            } else {
                mTvCate.setText(model.getName());
            }

            loadFitnessPathVenueList();
        }
    }



    @Override
    public void onDestroy() {
        // The map view is released here, the last of the lifecycle calls forwarded to it.
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，销毁地图
        if (mMapView != null) {
            mMapView.onDestroy();
        }

    }
    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，暂停地图的绘制
        if (mMapView != null) {
            // Map drawing pauses while the fragment is not in the foreground.
            mMapView.onPause();
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，保存地图当前的状态
        if (mMapView != null) {
            // Lets the map view add its own state to the outgoing bundle, even though onLazyLoad
            // creates it with an empty one.
            mMapView.onSaveInstanceState(outState);
        }
    }



}
