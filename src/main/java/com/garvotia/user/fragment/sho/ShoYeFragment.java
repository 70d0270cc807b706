/*
 * Builds the app's home screen and routes taps from it to the detail pages. On view creation it
 * sends several requests through one CommonPresenter: the icon grid modules, the newest app
 * package, the two recommendation slots, the area filter chips and a home popup. Each response
 * comes back to onSuccess, which switches on the ApiConfig id to fill the shared lists and notify
 * their adapters. The selected chip sets mAreaId and mRecommendType, which drive the paged feed
 * (mPage) and the hot resort list. A newer server version opens an update dialog that asks for
 * permissions, downloads the APK with progress and installs it. A one-second RxJava interval
 * auto-scrolls the hot resort list.
 */
package com.garvotia.user.fragment.sho;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.forward.androids.utils.LogUtil;
import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.garvotia.user.R;
import com.garvotia.user.activity.NoBarWebActivity;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.groupbuy.GroupBuyHomeActivity;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.hebei.VenueActivity;
import com.garvotia.user.activity.home.HomeResortMoreActivity;
import com.garvotia.user.activity.home.HomeSnowRankActivity;
import com.garvotia.user.activity.home.ResortPolymerizationActivity;
import com.garvotia.user.activity.home.search.HomeSearchActivity;
import com.garvotia.user.activity.intserv.IntservNewActivity;
import com.garvotia.user.activity.jiaolian.JiaoLianActivity;
import com.garvotia.user.activity.multiple.MultiplePersonHomeActivity;
import com.garvotia.user.activity.saishi.SaiShiActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.study.StudyDetailActivity;
import com.garvotia.user.activity.study.StudyHomeActivity;
import com.garvotia.user.activity.sun.tb.TbHotelResortNewActivity;
import com.garvotia.user.activity.sun.watch.WatchDetailActivity;
import com.garvotia.user.activity.sun.watch.WatchListActivity;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.venue.StadiumActivity;
import com.garvotia.user.activity.venue.VenueStadiumDetailActivity;
import com.garvotia.user.activity.zhuanqu.ChanPinActivity;
import com.garvotia.user.activity.zhuanqu.HeBeiActivity;
import com.garvotia.user.activity.zhuanqu.JiLinZhuanQuActivity;
import com.garvotia.user.activity.zhuanqu.LiuShanActivity;
import com.garvotia.user.activity.zhuanqu.ZhongZhuanQuActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.activity.zhuhua.HotelResortNewActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.ResortSplitActivity;
import com.garvotia.user.activity.zonghe.RinkProductActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.activity.zonghe.XueChangXiangQing2Activity;
import com.garvotia.user.adapter.HomeHotResortAdapter;
import com.garvotia.user.adapter.IndexHomeAdapter;
import com.garvotia.user.bean.GaodeWeather;
import com.garvotia.user.bean.HotelComboGetArea;
import com.garvotia.user.bean.IndexHomePage;
import com.garvotia.user.bean.IndexHomePop;
import com.garvotia.user.bean.IndexSkiPlace;
import com.garvotia.user.bean.ModularByPosition;
import com.garvotia.user.bean.NewestPackage;
import com.garvotia.user.bean.RecommendList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneCheckCode;
import com.garvotia.user.fragment.GaoDe;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BarPercentView;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.frame.gengxin.Constants;
import com.garvotia.user.frame.gengxin.InstallUtils;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.ShopHomeActivity;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements ICommonView so the presenter's results arrive in onSuccess and onFailed. It also
 * receives view clicks, location updates from GaoDe, the confirm of the pre-permission popup and
 * taps on feed items from IndexHomeAdapter.
 */
public class ShoYeFragment extends Fragment implements ICommonView, View.OnClickListener, GaoDe.onListenerweizhi1, MyPopWindow.OnClickListenerBeforeInfo, IndexHomeAdapter.ItemClickListener {

    /**
     * One presenter serves every request here. Each load method calls bind with this fragment and
     * a new TestModel just before getData, so the binding is refreshed on every call.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private Banner banner;
    private CommonAdapter iconcommonAdapter;
    /**
     * Backs iconcommonAdapter. The modularByPosition response clears it and refills it, and rl_ic
     * is hidden whenever it ends up empty.
     */
    private List<ModularByPosition.DataBean> iconList = new ArrayList<>();
    private RecyclerView mRvScreen;
    private CommonAdapter mScreenAdapter;
    /**
     * Area chips for the filter row. Whenever the area list is reloaded, index 0 is a synthetic
     * entry with area_id 0, and the chip click handler keeps exactly the matching area_id entries
     * selected.
     */
    private List<HotelComboGetArea.DataBean.ListBean> mScreenList = new ArrayList<>();
    private ImageView mIvRank;
    /**
     * Shared by reference with mHotResortAdapter. Auto-scroll is started from onResume and from
     * the ski place response only when it holds more than four items.
     */
    private List<IndexSkiPlace.DataBean.ListBean> mHotResortList = new ArrayList<>();
    private RecyclerView mRvHotResort;
    private HomeHotResortAdapter mHotResortAdapter;
    private View mOccupy;
    private RecyclerView mRvHome;
    /**
     * Feed items accumulated across pages. A response whose current_page is "1" clears the list
     * before new items are added, so page 1 replaces and later pages append.
     */
    private List<IndexHomePage.DataBean.ListBean> mHomeList = new ArrayList<>();
    private IndexHomeAdapter mHomeAdapter;
    private RefreshLayout refresh_layout;
    /**
     * Read from Tools when the view is created, and again on pull-to-refresh and after a long
     * absence. It is sent with the feed and ski place requests.
     */
    private String mToken = "";
    /**
     * One-based feed page. It is reset to 1 on a chip change or refresh, increased on load-more,
     * and lowered again when a feed request fails.
     */
    private int mPage = 1;
    /**
     * Items requested per feed page, sent as the limit parameter.
     */
    private int mLimit = 50;
    /**
     * Area of the selected chip. The value 0 belongs to the synthetic first chip, and the value is
     * also passed to the rank and more-resorts screens.
     */
    private int mAreaId = 0;
    /**
     * Set to 1 when mAreaId is 0 and to 2 for any other area in the chip click. The area list
     * response resets it to 1 along with selecting the first chip.
     */
    private int mRecommendType = 1;
    private LinearLayout mLlHotResort;
    /**
     * Time of the last full reload. onActivityResult compares against it and reloads only when
     * more than thirty minutes have passed; refresh also resets it.
     */
    private long mFirstLoadTime = 0;
    /**
     * Detail image from the ski place response's area info, handed to HomeSnowRankActivity when
     * the rank image is tapped.
     */
    private String mAdDetailPhoto;
    /**
     * A single scroller reused by every auto-scroll tick. Only its target position changes between
     * ticks.
     */
    private LinearSmoothScroller mScroller;
    private RelativeLayout rl_ic;
    /**
     * Cached invitation code dialog. Cancel sets it back to null so the next showDir builds a new
     * one; confirm only dismisses it, so it is reused.
     */
    private AlertDialog dialog;
    /**
     * mType, mGoodsId, mMinDate and mManyPeople are stored when a feed item is tapped, so the
     * zoneCheckCode success branch can open ProductActivity with them after the code is accepted.
     */
    private int mType;
    private int mGoodsId;
    private String mMinDate;
    private int mManyPeople = 1;
    private RelativeLayout mLayoutIndex;
    private TextView mImgClose;
    private WebViewMod mWebMod;
    /**
     * Created by initCallBack when the update dialog is built, and read by downloadApk. The
     * download therefore always reports to the views of the most recently built dialog.
     */
    private InstallUtils.DownloadCallBack downloadCallBack;
    private TextView tv_weizhi;
    private ImageView ic_tianqi;
    private TextView tv_qianqi;
    private TextView tv_huoqu;
    private TextView iv_du;
    private LinearLayout ll_tianqi;
    private ImageView mImgHead;
    /**
     * Subscription that drives auto-scroll. It is null or disposed while auto-scroll is stopped.
     */
    private Disposable mAutoTask;

    /**
     * Recommendation entries. Only indexes 0 and 1 are shown and tapped, and both uses require at
     * least two entries.
     */
    private List<RecommendList.DataBean> mRecommendList;
    private TextView tv_bang1;
    private ImageView iv_bang1;
    private TextView tv_bang2;
    private ImageView iv_bang2;
    /**
     * Index the next auto-scroll tick scrolls to. Each tick post-increments it, and when the user
     * stops scrolling it is set to the first visible item.
     */
    private int mHotPosition = 0;


    /**
     * Inflates the layout, fires the initial requests, and wires the icon grid, the area chips,
     * the hot resort list, the two-column feed and the refresh layout. The feed is not requested
     * directly here: it loads when the area list response arrives.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sho_ye, container, false);
        banner = view.findViewById(R.id.ba_shoye);
        // Read before the requests below; loadIndexHomePage and loadIndexSkiPlace send this cached
        // value.
        mToken = Tools.getInstance().getToken(getActivity());
        // The position and use_scene parameters select which icon modules the server returns; the
        // reply fills iconList in onSuccess.
        List<Rong> rongList1 = new ArrayList<>();
        rongList1.add(new Rong("position", "index"));
        rongList1.add(new Rong("use_scene", "android"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.modularByPosition, rongList1);

//        更新
        List<Rong> rongList = new ArrayList<>();
        // Asks for the newest Android package. onSuccess compares its version_number with
        // Config.version and shows the update dialog only when the server version is newer.
        rongList.add(new Rong("type", "android"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.newestPackage, rongList);
        mLayoutIndex = view.findViewById(R.id.layout_index);
        mLayoutIndex.setOnClickListener(this);
        mImgHead = view.findViewById(R.id.img_head);
        mWebMod = view.findViewById(R.id.we_view);
        mImgClose = view.findViewById(R.id.img_close);
        tv_weizhi = view.findViewById(R.id.tv_weizhi);
        ic_tianqi = view.findViewById(R.id.ic_tianqi);
        tv_qianqi = view.findViewById(R.id.tv_qianqi);
        tv_huoqu = view.findViewById(R.id.tv_huoqu);
        iv_du = view.findViewById(R.id.iv_du);
        ll_tianqi = view.findViewById(R.id.ll_tianqi);
        tv_bang1 = view.findViewById(R.id.tv_bang1);
        iv_bang1 = view.findViewById(R.id.iv_bang1);
        tv_bang2 = view.findViewById(R.id.tv_bang2);
        iv_bang2 = view.findViewById(R.id.iv_bang2);
        iv_bang1.setOnClickListener(this);
        iv_bang2.setOnClickListener(this);
        ImageView imageView = view.findViewById(R.id.iv_home_bg);
        // Background image URL saved in preferences under home_back_img, with an empty string as
        // the default.
        String backImg = (String) SharedPreferencesHelper.get(getActivity(), "home_back_img", "");
        Glide.with(getActivity()).load(backImg).into(imageView);
        rl_ic = view.findViewById(R.id.rl_ic);
        RecyclerView iconrcl = view.findViewById(R.id.rv_index);
        // Five icons per row in a vertical grid.
        GridLayoutManager icclm = new GridLayoutManager(getContext(), 5);
        icclm.setOrientation(LinearLayoutManager.VERTICAL);
        iconrcl.setLayoutManager(icclm);
        // Nested scrolling is turned off so the grid does not scroll on its own and moves with the
        // page.
        iconrcl.setNestedScrollingEnabled(false);
        iconrcl.setAdapter(iconcommonAdapter = new CommonAdapter<ModularByPosition.DataBean>(getActivity(), R.layout.item_home_district, iconList) {

            //            创建点击事件
            @Override
            public void convert(ViewHolder holder, ModularByPosition.DataBean dataBean) {
                View convertView = holder.getConvertView();
                ImageView tv_tu = (ImageView) convertView.findViewById(R.id.tv_tu);
                TextView tv_text = (TextView) convertView.findViewById(R.id.tv_text);
                Glide.with(mContext).load(dataBean.getIcon()).into(tv_tu);
                tv_text.setText(dataBean.getModular_name());
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Type 1 treats modular as a key for a native screen. Type 2 treats it as
                        // a web page address. Any other type does nothing on tap.
                        if (dataBean.getType() == 1) {
                            switch (dataBean.getModular()) {
                                case "hotel_resort"://酒店滑雪套餐
                                    HotelResortNewActivity.newInstance(getActivity());
                                    break;
                                case "teaching"://教练指导
                                    Intent intent = new Intent(getActivity(), JiaoLianActivity.class);
                                    intent.putExtra("name", dataBean.getModular_name());
                                    startActivity(intent);
                                    break;
                                case "match"://赛事发布
                                    Intent intent1 = new Intent(getActivity(), SaiShiActivity.class);
                                    intent1.putExtra("name", dataBean.getModular_name());
                                    startActivity(intent1);
                                    break;
                                // The combo key opens the same activity as case 24 of the
                                // recommendation slots.
                                case "combo":
                                    TbHotelResortNewActivity.newInstance(getActivity());
                                    break;
                                case "study"://滑雪研学
                                    StudyHomeActivity.newInstance(getActivity(), dataBean.getModular_name());
                                    break;
                                // rink and resort open the same split activity, with 1 for rink
                                // and 0 for resort, and pass the module name as the title.
                                case "rink":
                                    ResortSplitActivity.newInstance(getActivity(), 1, dataBean.getModular_name());
                                    break;
                                case "resort"://滑雪场
                                    ResortSplitActivity.newInstance(getActivity(), 0, dataBean.getModular_name());
                                    break;
                                case "venue"://体育场馆
                                    StadiumActivity.newInstance(getActivity());
                                    break;
                                case "resort_card"://滑雪卡
                                    Intent intent2 = new Intent(getActivity(), LiuShanActivity.class);
                                    startActivity(intent2);
                                    break;
                                case "hebei_zone":
                                    Intent intenthe = new Intent(getActivity(), HeBeiActivity.class);
                                    startActivity(intenthe);
                                    break;
                                case "jilin_zone":
                                    Intent intentji = new Intent(getActivity(), JiLinZhuanQuActivity.class);
                                    intentji.putExtra("name", dataBean.getModular_name());
                                    startActivity(intentji);
                                    break;
                                case "boc_zone":
                                    Intent intent3 = new Intent(getActivity(), ZhongZhuanQuActivity.class);
                                    intent3.putExtra("name", dataBean.getModular_name());
                                    startActivity(intent3);
                                    break;
                                case "group_purchase":
                                    MultiplePersonHomeActivity.newInstance(getActivity());
                                    break;
                                case "club":
                                    GroupBuyHomeActivity.newInstance(getActivity());
                                    break;
                                case "shopping":
                                    ShopHomeActivity.newInstance(getActivity());
                                    break;
                                case "watch":
                                    WatchListActivity.newInstance(getActivity(),dataBean.getModular_name());
                                    break;
                                case "integrated_service":
                                    IntservNewActivity.newInstance(getActivity());
                                    break;
                                case "insure":
                                    Intent intentWeb = new Intent(getActivity(), WebActivity.class);
                                    // The insure key builds its page address from Config.BASEURL
                                    // and asks WebActivity for sharing but no more-menu.
                                    intentWeb.putExtra("url",Config.BASEURL+"appH5/insure/index.html#/");
                                    intentWeb.putExtra("is_more",false);
                                    intentWeb.putExtra("is_share",true);
                                    startActivity(intentWeb);
                                    break;
                                default:
                                    // Any modular key not listed above only shows a
                                    // not-yet-available toast.
                                    MyToast.showToast("此功能暂未开放,敬请期待");
                                    break;
                            }
                        } else if (dataBean.getType() == 2) {
                            Intent intent = new Intent(getActivity(), NoBarWebActivity.class);
                            // The current token is appended as a query string. For example, a
                            // modular value of page with token T becomes page?token=T.
                            intent.putExtra("url", dataBean.getModular() + "?token=" + Tools.getInstance().getToken(getActivity()));
                            startActivity(intent);
                        }
                    }
                });
            }
        });
        view.findViewById(R.id.et_shojihao).setOnClickListener(this);
        view.findViewById(R.id.tv_sosuo).setOnClickListener(this);
        // 筛选
        mRvScreen = view.findViewById(R.id.rv_screen);
        // Chips for the filter row, built over mScreenList. Their look depends on each entry's
        // select flag.
        mScreenAdapter = new CommonAdapter<HotelComboGetArea.DataBean.ListBean>(getContext(),
                R.layout.item_home_screen, mScreenList) {

            @Override
            public void convert(ViewHolder holder, HotelComboGetArea.DataBean.ListBean s) {
                TextView tvTitle = holder.getConvertView().findViewById(R.id.tv_title);
                tvTitle.setText(s.getName());
                // A selected chip is drawn with white text on the blue shape; any other chip has
                // grey text on the white shape.
                if (s.isSelect()) {
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.shape_blue_20));
                } else {
                    tvTitle.setTextColor(0xFF666666);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.shape_white_20));
                }
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Scrolls the tapped chip into view before the selection changes.
                        mRvScreen.smoothScrollToPosition(holder.getPosition());
                        // Marks only the entries whose area_id equals the tapped one as selected.
                        // For example, tapping area 7 gives mAreaId 7 and mRecommendType 2, while
                        // tapping the synthetic chip gives 0 and 1.
                        for (HotelComboGetArea.DataBean.ListBean ss : mScreenList) {
                            if (ss.getArea_id() == s.getArea_id()) {
                                ss.setSelect(true);
                                mAreaId = s.getArea_id();
                                if (mAreaId == 0) {
                                    mRecommendType = 1;
                                } else {
                                    mRecommendType = 2;
                                }
                            } else {
                                ss.setSelect(false);
                            }
                        }
                        // The page is reset first so the new feed starts at page 1 and its
                        // response clears the old items. The hot resort list is also reloaded for
                        // the new area.
                        mPage = 1;
                        loadIndexHomePage();
                        loadIndexSkiPlace();
                        // Redraws every chip so the old selection loses its highlight.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // The chips scroll horizontally in a single row.
        mRvScreen.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mRvScreen.setAdapter(mScreenAdapter);
        // 热门雪场
        mLlHotResort = view.findViewById(R.id.ll_hot_resort);
        mIvRank = view.findViewById(R.id.iv_rank);
        mIvRank.setOnClickListener(this);
        view.findViewById(R.id.rl_resort_more).setOnClickListener(this);
        mRvHotResort = view.findViewById(R.id.rv_hot_resort);
        // The adapter shares mHotResortList, so the ski place response only refills the list and
        // notifies the adapter.
        mHotResortAdapter = new HomeHotResortAdapter(getContext(), mHotResortList);
        LinearLayoutManager lm1 = new LinearLayoutManager(getContext());
        lm1.setOrientation(LinearLayoutManager.VERTICAL);
        mRvHotResort.setLayoutManager(lm1);
        mRvHotResort.setAdapter(mHotResortAdapter);
        // Fixed size tells RecyclerView that content changes will not resize the list view itself.
        mRvHotResort.setHasFixedSize(true);
        mRvHome = view.findViewById(R.id.rv_home);
        mHomeAdapter = new IndexHomeAdapter(getContext(), mHomeList);
        mHomeAdapter.setListener(this);
        // The feed uses two staggered columns. Item taps come back through onItemClickListener
        // because the fragment is set as the adapter's listener.
        StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvHome.setLayoutManager(lm);
        mRvHome.setAdapter(mHomeAdapter);
        mRvHome.setHasFixedSize(true);
        mOccupy = view.findViewById(R.id.occupy);
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        // The tag ShoYeFragment is the preference key under which the last refresh time is read
        // for the header.
        setRefreshLayout(refresh_layout, getActivity(), "ShoYeFragment");
        MyBanner.getInstance().setBanner("index", getActivity(), banner);
        // The area list reply selects the first chip and loads feed page 1. The hot resort section
        // stays hidden until a chip tap requests indexSkiPlace and items come back.
        loadRecommendList();
        loadHotelComboGetArea();
        // Starts the thirty-minute window used by onActivityResult.
        mFirstLoadTime = System.currentTimeMillis();
        // Snaps each auto-scroll target to the top of the list. Speed is 3 divided by density
        // milliseconds per pixel; for example, at density 3 each pixel takes 1 ms.
        mScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return (float) 3 / displayMetrics.density;
            }
        };
        // While the user drags or flings, auto-scroll stops. When the list settles, auto-scroll
        // continues from the first visible item. The restart on idle does not check the list size.
        mRvHotResort.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
//                    未滚动状态
                    LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                    mHotPosition = lm.findFirstVisibleItemPosition();
                    startAuto();
                } else {
//                    处于滚动状态
                    stopAuto();
                }
            }
        });
        // The popup reply decides whether mLayoutIndex is shown and records shown ids in
        // preferences.
        loadIndexHomePop();
        return view;
    }

    /**
     * When the fragment regains a result after more than 1000*60*30 = 1,800,000 ms, it reloads
     * recommendations, areas, icons and the banner and re-reads the token. For example, a return
     * after ten minutes changes nothing, and after thirty-one minutes it reloads everything
     * listed. The feed follows from the area reply; the popup and newest package are not asked for
     * again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        long now = System.currentTimeMillis();
        if (now - mFirstLoadTime > 1000 * 60 * 30) {
            mFirstLoadTime = now;
            mPage = 1;
            loadRecommendList();
            loadHotelComboGetArea();
            mToken = Tools.getInstance().getToken(getActivity());
            List<Rong> rongList = new ArrayList<>();
            rongList.add(new Rong("position", "index"));
            rongList.add(new Rong("use_scene", "android"));
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.modularByPosition, rongList);
            MyBanner.getInstance().setBanner("index", getActivity(), banner);
        }
    }

    /**
     * Configures the pull header, the refresh and load-more listeners, and the tap on the weather
     * hint. It also either shows the agreement popup or, once it has been accepted, starts push
     * and may remind about notifications.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, Context context, final String savedTime) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));
        HeaderView headerView = new HeaderView(context);
        Long l = 0L;
        // The default is a boxed 0L so the stored value casts to Long. A stored time of 0 or less
        // is not shown in the header.
        long refreshTime = (Long) SharedPreferencesHelper.get(context, savedTime, l);
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reload starts one second after the pull. The spinner ends when
                // indexRecommendList answers, or in onFailed when any request fails.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage = 1;
                        loadRecommendList();
                        loadHotelComboGetArea();
                        mToken = Tools.getInstance().getToken(getActivity());
                        MyBanner.getInstance().setBanner("index", getActivity(), banner);
                        mFirstLoadTime = System.currentTimeMillis();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page using the current area and type. onFailed lowers mPage
                // again if this request fails, so the same page is retried next time.
                mPage++;
                loadIndexHomePage();
            }
        });
        // A missing shoxieyi key means the agreement has not been accepted yet, so the agreement
        // popup is shown and push setup and location are held back.
        if (!SharedPreferencesHelper.contains(getActivity(), "shoxieyi")) {
            MyPopWindow.getInstance().XieYi(getActivity());
        } else {
            // Push is set up here only after the agreement key exists; the wake flag is turned off
            // first.
            JCoreInterface.setWakeEnable(context, false);
            JPushInterface.init(context);
            long time = System.currentTimeMillis();
            // notice_time holds the last reminder time, with a default of 0.
            long l1 = (Long) SharedPreferencesHelper.get(getActivity(), "notice_time", l);
            boolean enabled = NotificationManagerCompat.from(getActivity()).areNotificationsEnabled(); //检查推送开关
            //7天提醒一次
            if (!enabled && time - l1 > 	DateUtils.WEEK_IN_MILLIS) {
                MyPopWindow.getInstance().dialogNoticeSettings(getActivity());
            }
        }
        tv_huoqu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap opens the pre-permission popup with arguments 2 and 1 and registers this
                // fragment, so confirming it reaches onClickListenerBefore, which asks for
                // location authorization.
                MyPopWindow.getInstance().dialogBeforePermissions(getActivity(), 2, 1);
                MyPopWindow.getInstance().setBeforeInfo(ShoYeFragment.this);
            }
        });
    }

    /**
     * Location is requested only after the agreement key exists. The listener then stores the
     * province through onListenerweizhi1.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SharedPreferencesHelper.contains(getActivity(), "shoxieyi")) {
            GaoDe.getInstance().DingWei(getActivity());
            GaoDe.getInstance().onListenerweizhi1(this);
        }
        // Resumes auto-scroll only when there are more than four hot resorts, matching the rule in
        // the ski place response.
        if (mHotResortList.size() > 4) {
            startAuto();
        }
    }

    /**
     * Stopping auto-scroll in onStop keeps the interval from ticking while the fragment is off
     * screen.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopAuto();
    }

    private void loadRecommendList() {
        // Sends no parameters. The reply ends the refresh spinner and fills the two recommendation
        // slots.
        List<Rong> rongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexRecommendList, rongList);
    }

    private void loadHotelComboGetArea() {
        List<Rong> rongList = new ArrayList<>();
        // The type value index asks the server for the home page's area list.
        rongList.add(new Rong("type", "index")); //用来区别 index是指首页
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboGetArea, rongList);
    }

    private void loadIndexHomePage() {
        // Every value is sent as a string. For example, page 2 of area 7 sends page 2, limit 50,
        // area_id 7 and recommend_type 2 along with the token.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("token", mToken));
        rongList.add(new Rong("page", mPage + ""));
        rongList.add(new Rong("limit", mLimit + ""));
        rongList.add(new Rong("area_id", mAreaId + ""));
        rongList.add(new Rong("recommend_type", mRecommendType + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexHomePage, rongList);
    }

    private void loadIndexSkiPlace() {
        // Hot resorts for the selected area. The reply refills mHotResortList and may restart
        // auto-scroll.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("token", mToken));
        rongList.add(new Rong("area_id", mAreaId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexSkiPlace, rongList);
    }

    private void loadCheckCode(int type, int goodsId, String password) {
        // Sends the entered invitation code with the product type and goods id. A 200 reply opens
        // ProductActivity with the stored values; any other reply shows the server message.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("type", type + ""));
        rongList.add(new Rong("goods_id", goodsId + ""));
        rongList.add(new Rong("password", password));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneCheckCode, rongList);
    }

    private void loadIndexHomePop() {
        // No parameters; the reply builds the popup web content and decides whether it is shown.
        List<Rong> rongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexHomePop, rongList);
    }

    /**
     * Casts result to the bean for whichApi and updates the matching part of the screen. Only some
     * branches show the server message on a non-200 code; modularByPosition, newestPackage,
     * gaodeWeather and indexRecommendList ignore it.
     */
    @Override
    public void onSuccess(int whichApi, Object result) {
        switch (whichApi) {
            case ApiConfig.modularByPosition: {
                ModularByPosition mb = (ModularByPosition) result;
                // The icon list is replaced only on code 200; any other code leaves the previous
                // icons in place.
                if (mb.getCode() == 200) {
                    List<ModularByPosition.DataBean> data = mb.getData();
                    iconList.clear();
                    iconList.addAll(data);
                    iconcommonAdapter.notifyDataSetChanged();

                    rl_ic.setVisibility(iconList.size() == 0 ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case ApiConfig.newestPackage:
                NewestPackage newestPackage = (NewestPackage) result;
                if (newestPackage.getCode() == 200) {
                    final NewestPackage.DataBean packageFirstBean = newestPackage.getData();
                    if (packageFirstBean != null && (packageFirstBean.getVersion_number() != null)) {
                        // The update dialog opens only for a non-null version_number that
                        // isNewerVersion reports as newer than Config.version.
                        if (Tools.getInstance().isNewerVersion(packageFirstBean.getVersion_number(), Config.version)) {
                            GengXin(packageFirstBean);
                        }
                    }
                }
                break;
            case ApiConfig.gaodeWeather: {
                GaodeWeather weather = (GaodeWeather) result;
                if (weather.getCode() == 200) {
                    GaodeWeather.DataBean data = weather.getData();
                    // The weather block is filled only when a temperature is present. It then
                    // replaces the tap-to-get hint and appends the ℃ unit to the temperature.
                    if (data.getTemperature() != null) {
                        tv_weizhi.setText(data.getCity());
                        tv_qianqi.setText(data.getWeather());
                        iv_du.setText(data.getTemperature() + "℃");
                        tv_huoqu.setVisibility(View.GONE);
                        ll_tianqi.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(data.getIcon()).into(ic_tianqi);
                    }
                }
                break;
            }
            case ApiConfig.indexRecommendList: {
                RecommendList list = (RecommendList) result;
                // The refresh spinner is ended before the code and null checks, so it stops even
                // when the reply is an error or empty.
                refresh_layout.finishRefresh(true);
                if (list.getCode() == 200) {
                    if (list.getData() == null) return;
                    mRecommendList = list.getData();
                    if (mRecommendList == null) return;
                    // Both slots are filled only when there are at least two entries. With zero or
                    // one entry they keep whatever they showed before.
                    if (mRecommendList.size() > 1) {
                        tv_bang1.setText(mRecommendList.get(0).getName());
                        tv_bang2.setText(mRecommendList.get(1).getName());
                        tv_bang1.setVisibility(View.VISIBLE);
                        tv_bang2.setVisibility(View.VISIBLE);
                        // Both covers are loaded with rounded corners of radius 8.
                        MyGlide.getInstance().setYuanJiaoString(getContext(), mRecommendList.get(0).getCover(), 8, iv_bang1);
                        MyGlide.getInstance().setYuanJiaoString(getContext(), mRecommendList.get(1).getCover(), 8, iv_bang2);
                    }
                }
                break;
            }
            case ApiConfig.hotelComboGetArea: {
                HotelComboGetArea hotelComboGetArea = (HotelComboGetArea) result;
                if (hotelComboGetArea.getCode() == 200) {
                    // Rebuilds the chips with the synthetic area 0 entry at index 0, ahead of the
                    // server's areas.
                    mScreenList.clear();
                    HotelComboGetArea.DataBean.ListBean dataBean= new HotelComboGetArea.DataBean.ListBean();
                    dataBean.setArea_id(0);
                    dataBean.setName("强烈推荐");
                    mScreenList.add(0,dataBean);
                    if (hotelComboGetArea.getData() == null) return;
                    List<HotelComboGetArea.DataBean.ListBean> list = hotelComboGetArea.getData().getList();
                    if (list == null) return;
                    mScreenList.addAll(list);
                    mScreenAdapter.notifyDataSetChanged();
                    // This check always passes because the synthetic entry was just added. Index 0
                    // is selected, so every area reload returns the feed to area 0 with recommend
                    // type 1.
                    if (mScreenList.size() > 0) {
                        mAreaId = mScreenList.get(0).getArea_id();
                        mRecommendType = 1;
                        mScreenList.get(0).setSelect(true);
                    }
                    // The hot resort section is hidden until an indexSkiPlace reply with items
                    // shows it again.
                    mLlHotResort.setVisibility(View.GONE);
                    // Loads the feed with the reset area and type, using whatever mPage the caller
                    // left: 1 at creation and on refresh.
                    loadIndexHomePage();
                } else {
                    MyToast.showToast(hotelComboGetArea.getMsg());
                }
                break;
            }
            case ApiConfig.indexSkiPlace: {
                IndexSkiPlace indexSkiPlace = (IndexSkiPlace) result;
                if (indexSkiPlace.getCode() == 200) {
                    if (indexSkiPlace.getData() == null) return;
                    IndexSkiPlace.DataBean data = indexSkiPlace.getData();
                    List<IndexSkiPlace.DataBean.ListBean> list = data.getList();
                    IndexSkiPlace.DataBean.AreaInfoBean area = data.getArea_info();
                    // Replaces the hot resort list, moves back to the top, loads the rank image
                    // with rounded corners and keeps the detail photo for the rank screen.
                    mHotResortList.clear();
                    mHotResortList.addAll(list);
                    mHotResortAdapter.notifyDataSetChanged();
                    mRvHotResort.scrollToPosition(0); //刚加载时滚到最上面
                    MyGlide.getInstance().setYuanJiao(getContext(), area.getAd_list_photo(), 8, mIvRank, R.mipmap.ic_shop_my_bg);
                    mAdDetailPhoto = area.getAd_detail_photo();
                    // The section is visible only when the new list has at least one item.
                    if (mHotResortList.size() == 0) {
                        mLlHotResort.setVisibility(View.GONE);
                    } else {
                        mLlHotResort.setVisibility(View.VISIBLE);
                    }
                    // Any running interval is stopped first. A new one starts from position 0 only
                    // when there are more than four resorts.
                    stopAuto();
                    if (mHotResortList.size() > 4) {
                        mHotPosition = 0;
                        startAuto();
                    }
                } else {
                    MyToast.showToast(indexSkiPlace.getMsg());
                }
                break;
            }
            case ApiConfig.indexHomePage: {
                IndexHomePage indexHomePage = (IndexHomePage) result;
                if (indexHomePage.getCode() == 200) {
                    if (indexHomePage.getData() == null) return;
                    IndexHomePage.DataBean data = indexHomePage.getData();
                    IndexHomePage.DataBean.TotalBean total = data.getTotal();
                    List<IndexHomePage.DataBean.ListBean> list = data.getList();
                    // Paging follows the reply's total. current_page "1" clears old items so a
                    // first page replaces the list.
                    if (total != null) {
                        if (total.getCurrent_page().equals("1")) {
                            mHomeList.clear();
                        }
                        // When mPage equals max_page, finishLoadMore gets false as its second
                        // flag. Otherwise it gets true and mPage is set to the server's
                        // current_page. For example, with max_page 3, page 3 passes false.
                        if (mPage == total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, false);
                        } else {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            refresh_layout.finishLoadMore(true, true);
                        }
                    }
                    if (list == null) return;
                    // An empty list takes the whole page with one full refresh. Otherwise each
                    // item is appended and its new last position is notified one at a time.
                    if (mHomeList.size() == 0) {
                        mHomeList.addAll(list);
                        mHomeAdapter.notifyDataSetChanged();
                    } else {
                        for (IndexHomePage.DataBean.ListBean s : list) {
                            mHomeList.add(s);
                            mHomeAdapter.notifyItemChanged(mHomeList.size() - 1);
                        }
                    }
                    // The occupy placeholder shows only while the feed has no items.
                    if (mHomeList.size() > 0) {
                        mOccupy.setVisibility(View.GONE);
                    } else {
                        mOccupy.setVisibility(View.VISIBLE);
                    }
                } else {
                    MyToast.showToast(indexHomePage.getMsg());
                }
                break;
            }
            case ApiConfig.indexHomePop: {
                IndexHomePop indexHomePop = (IndexHomePop) result;
                if (indexHomePop.getCode() == 200) {
                    if (indexHomePop.getData() == null) return;
                    IndexHomePop.DataBean data = indexHomePop.getData();
                    // Nothing is shown for a missing or empty content string.
                    if (data.getContent() == null || data.getContent().equals("")) return;
                    // index_home_pop stores the ids of popups already shown, joined by |, for
                    // example 12|15.
                    String shopCodeSpc = (String) SharedPreferencesHelper.get(getContext(), "index_home_pop", "");
                    MyGlide.getInstance().setZhidingYuanJiao(getContext(), false, false, true, true, 8, data.getHead_img(), mImgHead);
                    mWebMod.setVerticalScrollBarEnabled(false); //设置滚动条不显示
                    mWebMod.setHorizontalScrollBarEnabled(false); //水平不显示设置滚动条不显示
                    mWebMod.getSettings().setJavaScriptEnabled(true); //启用js
                    mWebMod.setWebViewClient(new WebViewClient());
                    // Rewrites the HTML before loading. Each img tag gets an inline style that
                    // caps width and keeps the aspect ratio. Each paragraph style gets zero
                    // padding and margin put in front, so p style="color:red" becomes p
                    // style="padding : 0 !important;margin : 0 !important; color:red".
                    String d = data.getContent().replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                            "height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ")
                            .replaceAll("<p style=\"", "<p style=\"padding : 0 !important;" +
                                    "margin : 0 !important; ");
                    // The content is loaded as UTF-8 HTML with no base URL.
                    mWebMod.loadDataWithBaseURL(null, d, "text/html", "utf-8", null);

                    mImgClose.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLayoutIndex.setVisibility(View.GONE);
                        }
                    });
                    // The close button is shown only for closable popups, and tapping it hides the
                    // whole popup layout.
                    mImgClose.setVisibility(data.getIs_closable() == 1 ? View.VISIBLE : View.GONE);
                    // A closable popup is shown once per id. With nothing stored it shows and
                    // saves the id. Otherwise it shows only if the id is absent and then appends
                    // it. For example, stored 12 with id 15 shows and stores 12|15, while id 12
                    // again is not made visible here.
                    if (data.getIs_closable() == 1) {
                        if (shopCodeSpc != null && shopCodeSpc.equals("")) {
                            mLayoutIndex.setVisibility(View.VISIBLE);
                            SharedPreferencesHelper.put(getContext(), "index_home_pop", data.getId() + "");
                        } else {
                            // The pipe is escaped because split takes a regular expression, where
                            // a bare | would split between every character.
                            String[] split = shopCodeSpc.split("\\|");
                            boolean isResult = true;
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].equals(data.getId() + "")) {
                                    isResult = false;
                                    break;
                                }
                            }
                            if (isResult) {
                                mLayoutIndex.setVisibility(View.VISIBLE);
                                StringBuilder sb = new StringBuilder(shopCodeSpc).append("|").append(data.getId());
                                SharedPreferencesHelper.put(getContext(), "index_home_pop", sb.toString());
                            }
                        }
                    } else {
                        // A popup that is not closable is shown every time and its id is not
                        // recorded.
                        mLayoutIndex.setVisibility(View.VISIBLE);
                    }
                } else {
                    MyToast.showToast(indexHomePop.getMsg());
                }
                break;
            }
            case ApiConfig.zoneCheckCode:
                ZoneCheckCode zoneCheckCode = (ZoneCheckCode) result;
                if (zoneCheckCode.getCode() == 200) {
                    // The code was accepted, so the product page opens with the goods id, type,
                    // date and people count stored at tap time.
                    ProductActivity.newInstance(getContext(), mGoodsId, mType, mMinDate, mManyPeople);
                } else {
                    MyToast.showToast(zoneCheckCode.getMsg());
                }
                break;
        }
    }

    /**
     * Builds and shows the update dialog. It cannot be cancelled by back or outside taps, and its
     * close text is hidden for forced updates. The download callback is prepared here so it
     * reports into this dialog's progress views.
     */
    private void GengXin(final NewestPackage.DataBean packageFirstBean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_update, null);
        //定义dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Translucent_NoTitle);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.show();
        final RelativeLayout relativeLayout = view.findViewById(R.id.fragment_update_progressRl);
        final Button button = view.findViewById(R.id.fragment_update_confirmBtn);
        final TextView fragment_update_versionTv = view.findViewById(R.id.fragment_update_versionTv);
        final TextView fragment_update_contentTv = view.findViewById(R.id.fragment_update_contentTv);
        final TextView tv_dies = view.findViewById(R.id.tv_dies);
        final TextView tv_daxiao = view.findViewById(R.id.tv_daxiao);
        // The version number and version name are joined directly after the v prefix.
        fragment_update_versionTv.setText("发现新版本，v" + packageFirstBean.getVersion_number() + packageFirstBean.getVersion_name() + "来啦");
        // file_size is shown as given, followed by M.
        tv_daxiao.setText("大小：" + packageFirstBean.getFile_size() + "M");
        fragment_update_contentTv.setText(packageFirstBean.getContent());
        // Lets long release notes scroll inside the text view.
        fragment_update_contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_dies.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // is_force 1 hides the close text. Since the dialog is not cancellable, the update button
        // is then the only way forward.
        if (packageFirstBean.getIs_force() == 1) {
            tv_dies.setVisibility(View.GONE);
        } else {
            tv_dies.setVisibility(View.VISIBLE);
        }
        // The confirm button requests MANAGE_EXTERNAL_STORAGE through XXPermissions. It continues
        // to the install permission check only when all requested permissions were granted; no
        // denial handler is set here.
        view.findViewById(R.id.fragment_update_confirmBtn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
//                        权限处理
                XXPermissions.with(getActivity())
                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    checkInstallPermission(getActivity(), packageFirstBean.getFile_url(), relativeLayout, button);
                                }
                            }
                        });
            }
        });
        BarPercentView barPercentView = (BarPercentView) view.findViewById(R.id.fragment_update_barPercentView);
        TextView tv_progress = (TextView) view.findViewById(R.id.fragment_update_progressTv);
        // downloadCallBack is assigned now, before any tap can reach downloadApk, so the download
        // always has a callback tied to this dialog.
        initCallBack(barPercentView, tv_progress, dialog);
    }

    /**
     * Logs the failure and ends both the refresh and the load-more indicators for any request. A
     * failed feed page lowers mPage, so from page 3 it returns to 2 and the next load-more asks
     * for 3 again.
     */
    @Override
    public void onFailed(int whichApi, Throwable e) {
        LogUtil.d("首页 whichApi: = " + whichApi);
        LogUtil.d("首页 whichApi: = " + e.getMessage());
        refresh_layout.finishLoadMore(true, true);
        refresh_layout.finishRefresh(true);
        if (whichApi == ApiConfig.indexHomePage && mPage > 1) {
            mPage--;
        }
    }

    /**
     * Opens url in a browser chosen by the user, but only if some activity can handle the VIEW
     * intent. After starting the chooser it finishes the host activity; when nothing resolves,
     * nothing happens.
     */
    public void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {//注意context
            LogUtil.d("suyan = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            //利用ACTION_VIEW调用系统浏览器
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
            getActivity().finish();
        }
    }

    /**
     * Asks InstallUtils whether this app may install packages. On grant it swaps the confirm
     * button for the progress area and starts the download. On denial it offers a prompt that
     * opens the install permission settings.
     */
    private void checkInstallPermission(final Activity activity, final String url, final RelativeLayout relativeLayout, final Button button) {
        InstallUtils.checkInstallPermission(activity, new InstallUtils.InstallPermissionCallBack() {
            @Override
            public void onGranted() {
                relativeLayout.setVisibility(View.VISIBLE);
                button.setVisibility(View.GONE);
                downloadApk(url);
            }

            @Override
            public void onDenied() {
                new AlertDialog.Builder(activity).setTitle("温馨提示")
                        .setMessage("必须授权才能安装APK，请设置允许安装")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //点击跳转授权设置
                                InstallUtils.openInstallPermissionSetting(activity,
                                        new InstallUtils.InstallPermissionCallBack() {
                                            @Override
                                            public void onGranted() {
                                                downloadApk(url);
                                            }

                                            @Override
                                            public void onDenied() {
                                                MyToast.showToast("未授权将无法正常更新");
                                            }
                                        });
                            }
                        }).create().show();
            }
        });
    }

    /**
     * Starts the download into Constants.APK_SAVE_PATH and reports through the downloadCallBack
     * field, so initCallBack must have run first.
     */
    private void downloadApk(String url) {
        InstallUtils.with(getActivity())
                //必须-下载地址
                .setApkUrl(url)
                //非必须-下载保存的文件在应用缓存目录下的路径+文件名
                .setApkPath(Constants.APK_SAVE_PATH)
                //非必须-下载回调
                .setCallBack(downloadCallBack)
                //开始下载
                .startDownload();
    }

    /**
     * Creates the download callback bound to one dialog's progress bar, percent text and dialog.
     * Start, progress, completion and failure each update those views.
     */
    public void initCallBack(final BarPercentView barPercentView, final TextView tv_progress, final AlertDialog dialog) {
        downloadCallBack = new InstallUtils.DownloadCallBack() {

            @Override
            public void onStart() {
                // Each download starts the bar and the text at zero.
                tv_progress.setText("0%");
                barPercentView.setPercentage(0);
            }

            @Override
            public void onComplete(String path) {
                // Measures the downloaded file. A size of 1024 * 1024 = 1,048,576 bytes or less is
                // only logged, and the install still goes ahead.
                Log.e("下载", "InstallUtils---onComplete:" + path);
                File apkFile = new File(path);
                long size = getFileSizes(apkFile);
                Log.e("下载", "InstallUtils---onComplete:" + path);
                if (size <= 1024 * 1024) {
                    Log.e("下载", "文件异常，请稍后重试:" + size);

                }
                tv_progress.setText("100%");
                barPercentView.setPercentage(100);
                // On Android 8.0 (API 26) and later, without permission to install unknown apps,
                // it opens that settings page for this package with request code 1000 and leaves
                // the dialog open. onActivityResult does not check that request code.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getActivity().getPackageManager().canRequestPackageInstalls()) {
                    Uri packageUri = Uri.parse("package:" + getActivity().getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    startActivityForResult(intent, 1000);
                } else {
                    // The install starts and the dialog is closed only when installs are already
                    // allowed.
                    installApk(path);
                    dialog.dismiss();
                }
            }

            @Override
            public void onLoading(long total, long current) {
                Log.e("下载", "InstallUtils----onLoading:-----total:" + total + ",current:" + current);
                // The percentage uses integer math: current * 100 / total. For example, 9,000,000
                // of 20,000,000 bytes gives 45.
                int progress = (int) (current * 100 / total);
                barPercentView.setPercentage(progress);
                tv_progress.setText(progress + "%");
                // The percent text turns white once progress passes 45 and stays dark at 45 or
                // below.
                if (progress > 45) {
                    tv_progress.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    tv_progress.setTextColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onFail(Exception e) {
                //下载失败
                Log.i("下载", "InstallUtils---onFail:" + e.getMessage());
                // After a failure the progress area is hidden and the confirm button shown again,
                // so the update can be retried.
                MyToast.showToast("下载失败，请重试");
                dialog.findViewById(R.id.fragment_update_progressRl).setVisibility(View.GONE);
                dialog.findViewById(R.id.fragment_update_confirmBtn).setVisibility(View.VISIBLE);
            }

            @Override
            public void cancle() {
                Log.i("下载", "InstallUtils---cancle");
            }
        };
    }

    /**
     * Checks write and then read external storage separately and requests each missing one on its
     * own with request code 100. When both are missing, two requests are made.
     */
    private void requestMyPermissions() {
        int hasWriteSDPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
            //没有写SD卡的权限，去申请写SD卡权限，会弹出对话框
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("下载", "requestMyPermissions: 有写SD权限");
        }
        int hasReadSDPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasReadSDPermission != PackageManager.PERMISSION_GRANTED) {
            //没有读SD卡的权限，去申请读SD卡权限，会弹出对话框
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        } else {
            Log.e("下载", "requestMyPermissions: 有读SD权限");
        }
    }

    private void installApk(String path) {
        // Hands the file to InstallUtils and reports the outcome with a toast.
        Log.e("下载", path + "InstallUtils---cancle");
        InstallUtils.installAPK(getActivity(), path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                MyToast.showToast("正在安装程序");
            }

            @Override
            public void onFail(Exception e) {
                Log.i("下载", "是" + e);
                MyToast.showToast("安装失败");
            }
        });
    }

    //取得文件大小
    public long getFileSizes(File f) {
        // Uses available() on a new stream over the file as its size. A missing file or any
        // exception gives 0.
        long size = 0;
        try {
            if (f.exists()) {
                FileInputStream fis = new FileInputStream(f);
                long available = fis.available();
                fis.close();
                size = available;
            }
        } catch (Exception e) {
        }
        return size;
    }

    @Override
    public void onClick(View view) {
        // The search field and the search text open the same search screen. The two recommendation
        // images pass slot 0 or 1, and the rank and more-resorts views pass the selected area.
        switch (view.getId()) {
            case R.id.et_shojihao:
            case R.id.tv_sosuo:
                HomeSearchActivity.newInstance(getActivity());
                break;
            case R.id.iv_bang1:
                bang(0);
                break;
            case R.id.iv_bang2:
                bang(1);
                break;
            case R.id.iv_rank:
                HomeSnowRankActivity.newInstance(getContext(), mAreaId, mAdDetailPhoto);
                break;
            case R.id.rl_resort_more:
                HomeResortMoreActivity.newInstance(getContext(), mAreaId);
                break;
        }
    }

    /**
     * Opens the destination of recommendation slot 0 or 1. jump_type 1 maps type codes to native
     * screens, and any other jump type opens the entry's url in WebActivity. Type codes not
     * handled here, such as 25, do nothing.
     */
    private void bang(int position) {
        // Requires at least two entries, which matches the rule used when the slots were filled.
        if (mRecommendList == null || mRecommendList.size() <= 1) return;
        RecommendList.DataBean dataBean = mRecommendList.get(position);
        //0 外部链接,1 内部页面链接
        if (dataBean.getJump_type() == 1) {
            switch (dataBean.getType()) {
                // Most cases pass cid as the target id, converted to a string where the extra
                // needs one, plus min_date where the screen takes a date.
                case 1://1 雪场
                    ResortPolymerizationActivity.newInstance(getActivity(), dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 2://2 雪场商品
                    Intent intent3 = new Intent(getActivity(), XiangQingActivity.class);
                    intent3.putExtra("goods_id", dataBean.getCid()+"");
                    intent3.putExtra("zone_type",dataBean.getZone_type());
                    startActivity(intent3);
                    break;
                case 3://3 教练
                    Intent i1 = new Intent(getActivity(), JiaoLianActivity.class);
                    i1.putExtra("name", "");
                    startActivity(i1);
                    break;
                case 4://4 教练商品
                    Intent intent1 = new Intent(getActivity(), com.garvotia.user.activity.jiaolian.XiangQingActivity.class);
                    intent1.putExtra("id", dataBean.getCid()+"");
                    intent1.putExtra("date", "");
                    intent1.putExtra("zone_type",dataBean.getZone_type());
                    startActivity(intent1);
                    break;
                case 5://5 直播
                    LivePlayPackageDetailActivity.newInstance(getActivity(), dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 6://6 酒店
                    Intent intent2 = new Intent(getActivity(), WaiActivity.class);
                    intent2.putExtra("type", "酒店再次预定");
                    intent2.putExtra("id", dataBean.getCid()+"");
                    startActivity(intent2);
                    break;
                case 7://7 权益-滑雪卡
                    Intent intent4 = new Intent(getActivity(), LiuShanActivity.class);
                    startActivity(intent4);
                    break;
                case 8://8 酒店详情页
                    HotelDetailActivity.newInstance(getActivity(), dataBean.getCid() );
                    break;
                // Cases 9 and 10 open ChanPinActivity with fixed modular ids 14 and 4 and type 1.
                // Case 11 instead uses the entry's cid as modular_id, its name as the title, type
                // 2 and its min_date.
                case 9://9 北京通滑
                    Intent intent5 = new Intent(getActivity(), ChanPinActivity.class);
                    intent5.putExtra("title", "北京通滑");
                    intent5.putExtra("modular_id", "14");
                    intent5.putExtra("type", "1");
                    intent5.putExtra("rili", "");
                    startActivity(intent5);
                    break;
                case 10://10 吉林通滑
                    Intent intent6 = new Intent(getActivity(), ChanPinActivity.class);
                    intent6.putExtra("title", "吉林通滑");
                    intent6.putExtra("modular_id", "4");
                    intent6.putExtra("type", "1");
                    intent6.putExtra("rili", "");
                    startActivity(intent6);
                    break;
                case 11://11 权益专区
                    Intent intent7 = new Intent(getActivity(), ChanPinActivity.class);
                    intent7.putExtra("title", dataBean.getName());
                    intent7.putExtra("modular_id", dataBean.getCid()+"");
                    intent7.putExtra("type", "2");
                    intent7.putExtra("rili", dataBean.getMin_date());
                    startActivity(intent7);
                    break;
                case 12://12 赛事
                    Intent intent8 = new Intent(getActivity(), SunSaiShiDetailActivity.class);
                    intent8.putExtra("id", dataBean.getCid()+"");
                    intent8.putExtra("leixing", 1);
                    intent8.putExtra("type","联赛");
                    startActivity(intent8);
                    break;
                case 13://13 场馆门票
                    VenueStadiumDetailActivity.newInstance(getActivity(), dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 14://14 场馆预约
                    ProductStadiumDetailActivity.newInstance(getActivity(), dataBean.getCid(), dataBean.getMin_date());
                    break;
                case 15://15 集成服务
                    IntservNewActivity.newInstance(getActivity());
                    break;
                case 16://16 滑雪研学
                    StudyDetailActivity.newInstance(getActivity(), dataBean.getCid() );
                    break;
                case 17:
                    Intent intent9 = new Intent(getActivity(), HeBeiActivity.class);
                    startActivity(intent9);
                    break;
                case 18://18 雪场专区雪场商品详情
                    Intent intent10 = new Intent(getActivity(), XueChangXiangQing2Activity.class);
                    intent10.putExtra("id", dataBean.getCid());
                    intent10.putExtra("zone_type", dataBean.getZone_type());
                    startActivity(intent10);
                    break;
                case 19://19 滑雪场线上拼团
                    Intent intentG = new Intent(getActivity(), RinkProductActivity.class);
                    intentG.putExtra("goods_id", dataBean.getCid()+"");
                    intentG.putExtra("date",dataBean.getMin_date());
                    startActivity(intentG);
                    break;
                // Cases 20 and 21 open the same VenueActivity with mode 1 or 2. Cases 22 and 23
                // open ProductActivity with type 1 or 2 and a people count of 1.
                case 20:
                    VenueActivity.newInstance(getActivity(), dataBean.getCid(), 1, dataBean.getMin_date());
                    break;
                case 21:
                    VenueActivity.newInstance(getActivity(), dataBean.getCid(), 2, dataBean.getMin_date());
                    break;
                case 22:
                    ProductActivity.newInstance(getActivity(), dataBean.getCid() , 1, dataBean.getMin_date(),1);
                    break;
                case 23:
                    ProductActivity.newInstance(getActivity(), dataBean.getCid() , 2, dataBean.getMin_date(),1);
                    break;
                case 24://24 酒店滑雪套餐
                    TbHotelResortNewActivity.newInstance(getActivity());
                    break;
                case 26://观赛详情
                    WatchDetailActivity.newInstance(getActivity(),"",String.valueOf(dataBean.getCid()));;
                    break;
            }
        } else {
            // When the page requires login, it opens only if IsToKenCode returns true. The token
            // is then re-read and appended as a query string.
            if (dataBean.getIs_login() == 1) {
                if (MyPopWindow.getInstance().IsToKenCode(getActivity())) {
                    mToken = Tools.getInstance().getToken(getActivity());
                    Intent intents = new Intent(getActivity(), WebActivity.class);
                    intents.putExtra("url", dataBean.getUrl() + "?token=" + mToken);
                    getActivity().startActivity(intents);
                }
            } else {
                // When no login is needed, the url is opened unchanged, without a token.
                Intent intents = new Intent(getActivity(), WebActivity.class);
                intents.putExtra("url", dataBean.getUrl());
                getActivity().startActivity(intents);
            }
        }
    }

    @Override
    public void onListenerweizhi1(AMapLocation location) {
        SharedPreferencesHelper.put(getActivity(), "didian", location.getProvince());
    }

    @Override
    public void onClickListenerBefore(int which) {
        GaoDe.getInstance().ShoQuan(getActivity());
    }

    /**
     * Replaces any running interval with a new one that first fires after one second and then
     * every second on the main thread. Each tick scrolls to mHotPosition and then advances it. For
     * example, starting at 0, the ticks target 0, 1, 2 and so on.
     */
    public void startAuto() {
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
        }
        mAutoTask = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mScroller.setTargetPosition(mHotPosition++);
                        mRvHotResort.getLayoutManager().startSmoothScroll(mScroller);
                    }
                });
    }

    private void stopAuto() {
        // The task is disposed and cleared only if one is still running; calling this again does
        // nothing.
        if (mAutoTask != null && !mAutoTask.isDisposed()) {
            mAutoTask.dispose();
            mAutoTask = null;
        }
    }

    /**
     * Routes a tapped feed item by its modular string. The id and min_date are stored first,
     * because the password path needs them after the server checks the code. Unknown modular
     * values do nothing.
     */
    @Override
    public void onItemClickListener(IndexHomePage.DataBean.ListBean dataBean) {
        mGoodsId = dataBean.getId();
        mMinDate = dataBean.getMin_date();
        switch (dataBean.getModular()) {
            case "hotel":
                HotelDetailActivity.newInstance(getActivity(), dataBean.getId());
                break;
            case "hotel_goods":
                LivePlayPackageDetailActivity.newInstance(getActivity(), dataBean.getId(), "");
                break;
            case "match_activity":
                Intent intent8 = new Intent(getActivity(), SunSaiShiDetailActivity.class);
                intent8.putExtra("id", dataBean.getId() + "");
                intent8.putExtra("leixing", 1);
                // is_train 1 opens the match as a training class; any other value opens it as a
                // league.
                if (dataBean.getIs_train() == 1) {
                    intent8.putExtra("type", "培训班");
                } else {
                    intent8.putExtra("type", "联赛");
                }
                getActivity().startActivity(intent8);
                break;
            case "venue_goods":
                ProductStadiumDetailActivity.newInstance(getActivity(), dataBean.getId(), dataBean.getMin_date());
                break;
            case "resort":
                ResortPolymerizationActivity.newInstance(getActivity(), dataBean.getId(), dataBean.getMin_date());
                break;
            case "resort_goods":
                // Zone type 1 opens the plain goods detail page. Zone type 2 goes to the product
                // page, possibly behind an invitation code. Any other zone type does nothing.
                if (dataBean.getZone_type() == 1) {
                    Intent intent1 = new Intent(getActivity(), XiangQingActivity.class);
                    intent1.putExtra("goods_id", dataBean.getId()+"");
                    intent1.putExtra("zone_type", dataBean.getZone_type());
                    getActivity().startActivity(intent1);
                } else if (dataBean.getZone_type() == 2) {
                    // For zone type 2 the product type is 1 for resort goods and 2 for rink goods.
                    // is_many_people 1 turns the people count into 1000, and any other value keeps
                    // 1.
                    mType = 1;
                    int is_many_people = 1;
                    if (dataBean.getIs_many_people() == 1) {
                        is_many_people = 1000;
                    }
                    mManyPeople = is_many_people;
                    // A goods item that needs a password opens the code dialog. Its confirm calls
                    // loadCheckCode with the stored mType and mGoodsId, and a 200 reply opens
                    // ProductActivity.
                    if (dataBean.getIs_password() == 1) {
                        showDir();
                    } else {
                        ProductActivity.newInstance(getContext(), dataBean.getId(), 1, dataBean.getMin_date(), is_many_people);
                    }

                }
                break;
            case "rink_goods":
                // Rink goods follow the same pattern as resort goods. Zone type 1 opens
                // RinkProductActivity with its goods id and date, and zone type 2 uses product
                // type 2.
                if (dataBean.getZone_type() == 1) {
                    Intent intent1 = new Intent(getContext(), RinkProductActivity.class);
                    intent1.putExtra("goods_id", dataBean.getId()+"");
                    intent1.putExtra("date",dataBean.getMin_date());
                    startActivity(intent1);
                } else if (dataBean.getZone_type() == 2) {
                    mType = 2;
                    int is_many_people = 1;
                    if (dataBean.getIs_many_people() == 1) {
                        is_many_people = 1000;
                    }
                    mManyPeople = is_many_people;
                    if (dataBean.getIs_password() == 1) {
                        showDir();
                    } else {
                        ProductActivity.newInstance(getContext(), dataBean.getId(), 2, dataBean.getMin_date(), is_many_people);
                    }
                }
                break;
            case "study":
                StudyDetailActivity.newInstance(getActivity(), dataBean.getId());
                break;
            case "watch"://观赛
                WatchDetailActivity.newInstance(getActivity(),"",String.valueOf(dataBean.getId()));;
                break;
            case "teaching"://指导
                Intent intent3 = new Intent(getActivity(), com.garvotia.user.activity.jiaolian.XiangQingActivity.class);
                intent3.putExtra("id", dataBean.getId() + "");
                intent3.putExtra("date", dataBean.getMin_date());
                getActivity().startActivity(intent3);
                break;
            default:
        }
    }

    /**
     * Shows the invitation code dialog and builds it only when no cached instance exists. Confirm
     * with empty text shows a toast and keeps the dialog open. Confirm with a code sends the check
     * and clears the field but keeps the instance.
     */
    private void showDir() {
        if (dialog == null) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.alertdialog_mima, null);
            TextView tv_quxiao = v.findViewById(R.id.tv_quxiao);
            TextView tv_queding = v.findViewById(R.id.tv_queding);

            final EditText et_shojihao = v.findViewById(R.id.et_shojihao);

            //定义dialog
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle);
            builder.setView(v);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            dialog.setCancelable(false);
            tv_queding.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The code is read when confirm is tapped, so the check uses the mType and
                    // mGoodsId of the latest item tap.
                    final String str = et_shojihao.getText().toString();
                    if (str.equals("")) {
                        MyToast.showToast("请先输入邀请码");
                        return;
                    }
                    loadCheckCode(mType, mGoodsId, str);
                    dialog.dismiss();
                    et_shojihao.setText("");
                }
            });
            tv_quxiao.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel clears the field and drops the cached dialog, so the next showDir
                    // builds it again.
                    dialog.dismiss();
                    et_shojihao.setText("");
                    dialog = null;
                }
            });
            dialog.show();
        } else {
            // A dialog kept after a confirm is shown again as it is, and its field was already
            // cleared.
            dialog.show();
        }
    }

}
