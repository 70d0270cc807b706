/*
 * Shows a hotel screen that puts a region picker, a tag filter, an auto-scrolling carousel and a
 * hotel list on one page. Loading runs as a chain: setUp asks for the regions first, and the
 * region reply selects the first region and then asks for both the home-page data and the
 * tag-plus-hotel data for it. Every reply comes back through onSuccess and is told apart by its
 * ApiConfig request code. Clicking a region or a tag changes the shared fields mAreaId, mResortId
 * and mPage and then requests again. A Timer started on the first home-page reply posts a message
 * every five seconds to a main-thread Handler, which moves the carousel on; onDestroy stops both.
 */
package com.garvotia.user.activity.sun.tb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.HotelComboRinkAdapter;
import com.garvotia.user.bean.HotelComboGetResorts;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TbAreaBean;
import com.garvotia.user.bean.TbHotelComboHomePage;
import com.garvotia.user.bean.TbHotelListBean;
import com.garvotia.user.bean.TbTagsBean;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.flow.FlowLayout;
import com.garvotia.user.frame.flow.TagAdapter;
import com.garvotia.user.frame.flow.TagFlowLayout;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TbHotelResortNewActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Three horizontal or vertical lists: the carousel (mRvRink), the hotel list (mRvVertical) and
     * the region strip (mRvRegion).
     */
    private RecyclerView mRvRink, mRvVertical, mRvRegion;
    private TextView tv_title;
    private TextView mTvSeeMore;
    private HotelComboRinkAdapter mRinkAdapter;//轮播

    //商品列表
    private CommonAdapter mVerticalAdapter;//商品
    /**
     * Hotel rows for the selected region and tag. Each tag-and-hotel reply clears it and fills it
     * again, so it only holds the latest reply.
     */
    private List<TbHotelListBean> mVerticalList = new ArrayList<>();
    private ConsecutiveScrollerLayout mScrollerLayout;
    private RefreshLayout refresh_layout;


    //地区循环数据
    private List<TbAreaBean.DataBean> mRegionList = new ArrayList<>();
    private CommonAdapter mRegionAdapter;

    //标签
    private TagFlowLayout mTagFlow;
    private TagAdapter mTagFlowAdapter;
    /**
     * Tag entries shown in mTagFlow. Their select flags drive the highlighting in the tag adapter,
     * and the entry whose resort_id equals mResortId is the active filter.
     */
    private List<HotelComboGetResorts.DataBean.ListBean> mTagFlowList = new ArrayList<>();

    /**
     * Empty-state view. It is shown when a tag-and-hotel reply leaves mVerticalList empty.
     */
    private LinearLayout ll_shujukong;


    /**
     * Starts this screen from any Context with a plain explicit Intent.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, TbHotelResortNewActivity.class));
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_resort_new;
    }

    private String mToken;//登录校验码
    private int mPage = 1;//当前页
    /**
     * Page size sent as "limit" with every home-page request.
     */
    private int mLimit = 200;//每页数量

    /**
     * Region sent as "starting_place". It stays 0 until the area reply picks the first region.
     */
    private int mAreaId = 0;//地区id
    /**
     * Tag filter sent as "resort_id". 0 means no tag is picked, which happens at start, after a
     * region change, or when the active tag is tapped again.
     */
    private int mResortId = 0;//标签id

    /**
     * Row limit for the tag flow. The "see more" view switches it between 2 and 100, and a region
     * click resets it to 2.
     */
    private int mTagFlowLines = 2;//标签行数
    /**
     * Makes only the first successful home-page reply fill the carousel and start the timer. Later
     * replies only end the refresh.
     */
    private boolean isFirstLoad = true;//是否第一次加载
    /**
     * Set by a tag tap so that the next tag-and-hotel reply keeps the current tag list and its
     * highlight instead of rebuilding it. The reply handler then clears it.
     */
    private boolean isClickTags = false;//是否是点击的标签

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        //标题背景图
        ImageView im_title_bg=findViewById(R.id.im_title_bg);
        // The title background image URL is read from SharedPreferences under "nav_back_img" and
        // loaded into the header by Glide.
        String nav_back_img=(String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        //获取登录校验码
        mToken = Tools.getInstance().getToken(TbHotelResortNewActivity.this);
        //轮播图
        Banner banner = findViewById(R.id.bn_hotel);
        MyBanner.getInstance().setBanner("combo_product", this, banner);
        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("机酒滑联");
        //列表
        mRvRink = findViewById(R.id.recycler_rink);
        // The carousel adapter shares mRinkList, so when the home-page reply adds items to that
        // list, the adapter only needs to be notified.
        mRinkAdapter = new HotelComboRinkAdapter(TbHotelResortNewActivity.this, mRinkList);
        mRinkAdapter.setTb(true);
        LinearLayoutManager recyclerInterestLayoutManager = new LinearLayoutManager(TbHotelResortNewActivity.this);
        recyclerInterestLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvRink.setLayoutManager(recyclerInterestLayoutManager);
        mRvRink.setAdapter(mRinkAdapter);
        mRvRink.setHasFixedSize(true);
        // PagerSnapHelper makes the horizontal carousel settle on one item after each fling or
        // smooth scroll, including the timed scrolls.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRvRink);

        mScrollerLayout = findViewById(R.id.scroller_layout);

        //商品列表
        mRvVertical = findViewById(R.id.rc_vertical);
        mVerticalAdapter = new CommonAdapter<TbHotelListBean>(TbHotelResortNewActivity.this,
                R.layout.item_chanpin, mVerticalList) {
            @Override
            public void convert(ViewHolder holder, TbHotelListBean listBean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the hotel detail with this row's hotel id and the region id as it
                        // is when tapped, not when the row was bound.
                        TbHotelDetailActivity.newInstance(mContext, listBean.getHotel_id(),
                                String.valueOf(mAreaId));
                    }
                });

                View inflate = holder.getConvertView();
                TextView tv_title1 = (TextView) inflate.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) inflate.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) inflate.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) inflate.findViewById(R.id.tv_title4);
                TextView tv_original_price = (TextView) inflate.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

                // The coupon price is used only when it is non-null, parses to a non-zero number
                // and differs as text from the normal price. For example, price "399" with coupon
                // "299" shows 299 plus a struck-through "原价:399", while a coupon of "0.00" or
                // "399" shows just 399. The coupon text must be numeric, because Float.parseFloat
                // is called on it.
                if (listBean.getCoupon_price() != null && Float.parseFloat(listBean.getCoupon_price()) != 0f &&
                        !listBean.getCoupon_price().equals(listBean.getPrice())) {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                }

                // Copies the row's labels, with null treated as no labels. The label count then
                // picks style 1 for each filled slot and style 2 for each unused slot, across the
                // four label views.
                ArrayList<String> tag_list_name = new ArrayList<>();
                int sum_tag_count = 0;
                if (listBean.getLabel_names() != null) {
                    tag_list_name.addAll(listBean.getLabel_names());
                    sum_tag_count = listBean.getLabel_names().size();
                }
                // With 0 to 3 labels, that many leading slots get style 1. Four or more labels
                // give all four slots style 1.
                if (sum_tag_count == 0) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (sum_tag_count == 1) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (sum_tag_count == 2) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (sum_tag_count == 3) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 1);
                }

                // Shows the first min(n, 4) labels in order and hides the rest. For example, 6
                // labels fill all four views with labels 0 to 3, and 2 labels show views 1 and 2
                // only.
                if (tag_list_name.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tag_list_name.get(0));
                } else if (tag_list_name.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tag_list_name.get(0));
                    tv_title2.setText(tag_list_name.get(1));
                } else if (tag_list_name.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tag_list_name.get(0));
                    tv_title2.setText(tag_list_name.get(1));
                    tv_title3.setText(tag_list_name.get(2));
                } else if (tag_list_name.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(tag_list_name.get(0));
                    tv_title2.setText(tag_list_name.get(1));
                    tv_title3.setText(tag_list_name.get(2));
                    tv_title4.setText(tag_list_name.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }

                ImageView iv_tu = (ImageView) inflate.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getPhoto(), 8, iv_tu);
                holder.setText(R.id.tv_title, listBean.getHotel_name());
                holder.setText(R.id.tv_num, listBean.getAddress());
            }
        };
        // The cast relies on the RecyclerView's default item animator. Turning off change
        // animations stops the animator's cross-fade on items that are rebound after a change.
        DefaultItemAnimator itemAnimator = (DefaultItemAnimator) mRvVertical.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        mRvVertical.setLayoutManager(new LinearLayoutManager(this));
        mRvVertical.setAdapter(mVerticalAdapter);

        mRvRegion = findViewById(R.id.recycler_region);
        mRegionAdapter = new CommonAdapter<TbAreaBean.DataBean>(this, R.layout.item_hotel_combo_region, mRegionList) {
            @Override
            public void convert(ViewHolder holder, TbAreaBean.DataBean listBean) {
                View inflate = holder.getConvertView();
                ImageView iv_blue = (ImageView) inflate.findViewById(R.id.iv_blue);
                ImageView iv_photo = (ImageView) inflate.findViewById(R.id.iv_photo);
                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                // Each region cell shows its icon and starting_place name. A null isSelected
                // counts as not selected.
                MyGlide.getInstance().setYuanJiao(mContext, listBean.icon, 8, iv_photo);
                tv_title.setText(listBean.starting_place);
                if (listBean.isSelected != null && listBean.isSelected) {
                    iv_blue.setVisibility(View.VISIBLE);
                    tv_title.setTextColor(Color.WHITE);
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    iv_blue.setVisibility(View.GONE);
                    tv_title.setTextColor(Color.BLACK);
                    tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Marks only the entry whose id matches the tapped one as selected, so the
                        // highlight moves to the tapped region.
                        for (TbAreaBean.DataBean bean : mRegionList) {
                            if (bean.id == listBean.id) {
                                bean.isSelected = true;
                            } else {
                                bean.isSelected = false;
                            }
                        }
                        // A region change starts over: page 1, the new area, no tag filter and the
                        // tag flow folded back to 2 rows. Both requests then run with these
                        // values, and isClickTags stays false, so the tag list is rebuilt for the
                        // new region.
                        mPage = 1;
                        mAreaId = listBean.id;//地址id
                        mResortId = 0;
                        mTagFlowLines = 2;
                        mTagFlow.setLimitLineCount(mTagFlowLines);
                        loadHotelComboGetResorts();
                        loadHotelComboHomePage();
                        // Rebinds every region cell so that the old highlight clears and the new
                        // one shows.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        DefaultItemAnimator itemAnimator1 = (DefaultItemAnimator) mRvRegion.getItemAnimator();
        itemAnimator1.setSupportsChangeAnimations(false);
        mRvRegion.setAdapter(mRegionAdapter);
        mRvRegion.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        //标签可点击
        mTagFlow = (TagFlowLayout) findViewById(R.id.tag_flow);
        mTagFlowAdapter = new TagAdapter<HotelComboGetResorts.DataBean.ListBean>(mTagFlowList) {
            @Override
            public View getView(FlowLayout parent, int position, HotelComboGetResorts.DataBean.ListBean s) {
                // Builds a new tag view for each position. Selected tags get white text on the
                // blue shape, and the others get black text on the grey shape.
                View inflate = LayoutInflater.from(TbHotelResortNewActivity.this).inflate(
                        R.layout.item_hotel_combo_label, parent, false);
                TextView tv_title = (TextView) inflate.findViewById(R.id.tv_title);
                tv_title.setText(s.getName());
                if (s.isSelect()) {
                    tv_title.setTextColor(Color.WHITE);
                    tv_title.setBackground(getResources().getDrawable(R.drawable.shape_blue_4_1d7dff));
                } else {
                    tv_title.setTextColor(Color.BLACK);
                    tv_title.setBackground(getResources().getDrawable(R.drawable.shape_grey_4_e9e9e9));
                }
                return inflate;
            }
        };
        mTagFlow.setAdapter(mTagFlowAdapter);
        mTagFlow.setLimitLineCount(mTagFlowLines);
        //监听布局变化
        mTagFlow.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                boolean overFlow = mTagFlow.isOverFlow();
                if (mTagFlow.isLimit() && overFlow && mTagFlowList.size() > 0) {
                    mTvSeeMore.setVisibility(View.VISIBLE);
                } else {
                    mTvSeeMore.setVisibility(View.GONE);
                }
            }
        });
        // First marks only the tapped tag as selected.
        mTagFlow.setOnTagClickListener((view, position, parent) -> {
            //设置选中
            for (int i = 0; i < mTagFlowList.size(); i++) {
                if (i == position) {
                    mTagFlowList.get(i).setSelect(true);
                } else {
                    mTagFlowList.get(i).setSelect(false);
                }
            }

            // Then tapping a tag that is not the active one makes it the filter, and tapping the
            // active tag again clears it. For example, with resort ids [5, 7] and mResortId 0:
            // tapping index 1 sets 7, tapping it again sets 0 and removes the highlight, and the
            // request then goes out with resort_id 0.
            if (mResortId != mTagFlowList.get(position).getResort_id()) {
                mResortId = mTagFlowList.get(position).getResort_id();
                mTagFlowList.get(position).setSelect(true);
            } else {
                mResortId = 0;
                mTagFlowList.get(position).setSelect(false);
            }

            mTagFlowAdapter.notifyDataChanged();
            mPage = 1;
            // Only the tag-and-hotel request runs here. The flag keeps the reply from replacing
            // the tag list that holds the new selection.
            isClickTags = true;
            loadHotelComboGetResorts();
        });
        //查看更多
        mTvSeeMore = (TextView) findViewById(R.id.tv_see_more);
        mTvSeeMore.setOnClickListener(this);

        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);

        //刷新控件
        refresh_layout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // Pull-to-refresh is turned off inside setRefreshLayout, so this layout only offers the
        // load-more footer.
        setRefreshLayout(refresh_layout, TbHotelResortNewActivity.this, "HotelResortNewActivity");

        //获取地区数据
        loadHotelComboGetArea();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_see_more:
                // Switches between a two-row limit and 100 rows, which in practice shows every
                // tag. The adapter is notified so that the flow lays out again and the "see more"
                // listener checks overflow again.
                if (mTagFlowLines == 2) {
                    mTagFlowLines = 100;
                } else {
                    mTagFlowLines = 2;
                }
                mTagFlow.setLimitLineCount(mTagFlowLines);
                mTagFlowAdapter.notifyDataChanged();
                break;
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void onSuccess(int res, Object success) {
        switch (res) {
            case ApiConfig.TB_hotelComboHomePage:
                refresh_layout.finishRefresh(true);
                TbHotelComboHomePage comboHomePage = (TbHotelComboHomePage) success;
                switch (comboHomePage.getCode()) {
                    case 200:
                        if (comboHomePage.getData() == null) {
                            return;
                        }
                        TbHotelComboHomePage.DataBean data = comboHomePage.getData();
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            //轮播
                            List<TbTagsBean> banner_list = data.getTags_list();
                            // The carousel is filled only once. Scrolling starts at size × 100:
                            // for example, 6 tags start at position 600, and each tick later moves
                            // it to 601, 602 and so on.
                            mRinkList.addAll(banner_list);
                            mRinkAdapter.notifyDataSetChanged();
                            //滚动到中间
                            mRinkPosition = banner_list.size() * 100;
                            mRvRink.scrollToPosition(mRinkPosition);
                            // The carousel is hidden when the first reply has no tags. The timer
                            // still starts in that case.
                            mRvRink.setVisibility(mRinkList.size() == 0 ? View.GONE : View.VISIBLE);
                            // The TimerTask runs on the Timer's own thread. It only posts message
                            // 1 to mHandler, so the RecyclerView is scrolled on the main thread,
                            // first after 5000 ms and then every 5000 ms.
                            mTimer = new Timer();
                            mTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandler.sendMessage(message);
                                }
                            }, 5000, 5000);
                        }

                        break;
                    default:
                        MyToast.showToast(comboHomePage.getMsg());
                        break;
                }
                break;
            case ApiConfig.TB_hotelComboGetArea:
                TbAreaBean areaBean = (TbAreaBean) success;
                switch (areaBean.getCode()) {
                    case 200:
                        if (areaBean.data == null) {
                            return;
                        }
                        List<TbAreaBean.DataBean> area_list = areaBean.data;
                        if (area_list == null) {
                            return;
                        }
                        // The regions are appended once, from the request in setUp. The first
                        // region becomes both the selected entry and mAreaId. With an empty list,
                        // mAreaId stays 0 and both requests still go out.
                        mRegionList.addAll(area_list);
                        mRegionAdapter.notifyDataSetChanged();
                        if (mRegionList.size() > 0) {
                            mAreaId = mRegionList.get(0).id;
                            mRegionList.get(0).isSelected = true;
                        }
                        loadHotelComboHomePage();
                        loadHotelComboGetResorts();
                        break;
                    default:
                        MyToast.showToast(areaBean.getMsg());
                        break;
                }
                break;
            case ApiConfig.TB_hotelComboGetResorts:
                HotelComboGetResorts resortsBean = (HotelComboGetResorts) success;
                switch (resortsBean.getCode()) {
                    case 200:
                        if (resortsBean.getData() == null) {
                            return;
                        }
                        HotelComboGetResorts.DataBean listBean = resortsBean.getData();
                        // The tag list is rebuilt only for replies not caused by a tag tap, such
                        // as the first load or a region change. That clears any old selection, and
                        // a null resort_list leaves the tags empty.
                        if (!isClickTags) {
                            List<HotelComboGetResorts.DataBean.ListBean> resort_list = listBean.getResort_list();
                            mTagFlowList.clear();
                            if (resort_list != null) {
                                mTagFlowList.addAll(resort_list);
                                mTagFlowAdapter.setData(mTagFlowList);
                                mTagFlowAdapter.notifyDataChanged();
                            }
                        }

                        List<TbHotelListBean> hotel_list = listBean.getHotel_list();
                        // The hotel list is always replaced, not appended. A null hotel_list
                        // therefore empties the screen and shows the empty-state view.
                        mVerticalList.clear();
                        refresh_layout.finishLoadMore(true, true);
                        if (hotel_list != null) {
                            mVerticalList.addAll(hotel_list);
                        }


                        //数据空判断
                        if (mVerticalList.isEmpty()) {
                            ll_shujukong.setVisibility(View.VISIBLE);
                        } else {
                            // INVISIBLE hides the empty-state view but still keeps its space in
                            // the layout.
                            ll_shujukong.setVisibility(View.INVISIBLE);
                        }

                        mVerticalAdapter.notifyDataSetChanged();
                        // Resets the tag-tap flag only after a 200 reply. After an error code or a
                        // null data block it stays set until the next successful reply.
                        isClickTags = false;
                        break;
                    default:
                        MyToast.showToast(resortsBean.getMsg());
                        break;
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only a failed home-page request is handled here. It ends the refresh as failed and
        // undoes the page step from load-more, so page 3 goes back to 2, while page 1 never goes
        // below 1.
        if (requestCode == ApiConfig.TB_hotelComboHomePage) {
            refresh_layout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    //获取首页数据
    private void loadHotelComboHomePage() {
        // Requests the home page with the current page, page size and region. The presenter is
        // bound to a new TestModel before each request, as in the other two loaders.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("page", mPage + ""));
        list.add(new Rong("limit", mLimit + ""));
        list.add(new Rong("starting_place", mAreaId + ""));
        mPresenter.bind(TbHotelResortNewActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelComboHomePage, list);
    }

    //获取地区
    private void loadHotelComboGetArea() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        // Asks for regions of type "hotel". This request is made only once, from setUp.
        list.add(new Rong("type", "hotel"));
        mPresenter.bind(TbHotelResortNewActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelComboGetArea, list);
    }

    //获取标签
    private void loadHotelComboGetResorts() {
        // Requests tags and hotels together for the current region and tag filter. The same reply
        // fills both the tag flow and the hotel list.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("starting_place", mAreaId + ""));
        list.add(new Rong("resort_id", mResortId + ""));
        mPresenter.bind(TbHotelResortNewActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelComboGetResorts, list);
    }


    private void setRefreshLayout(RefreshLayout refresh, Context context, String fromWhere) {
        refresh.setRefreshEnable(false);
        FooterView footerViewView = new FooterView(this);
        refresh.setFooterView(footerViewView);
        refresh.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more moves to the next page, ends the footer at once and asks for the home
                // page again. After the first home-page reply, that reply only ends the refresh,
                // so the carousel and hotel list stay as they are.
                mPage++;
                refresh_layout.finishLoadMore(true, true);
                loadHotelComboHomePage();
            }
        });
    }


    //轮播计数
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRinkPosition++;
                    mRvRink.smoothScrollToPosition(mRinkPosition);
                    break;
            }
        }
    };
    /**
     * Current carousel position. It is set to tag count × 100 on the first home-page reply and
     * raised by one on every timer tick.
     */
    private int mRinkPosition = 0;
    private List<TbTagsBean> mRinkList = new ArrayList<>();
    private Timer mTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only if a home-page reply arrived. Cancelling it and clearing the
        // handler's queue stops any further carousel scroll after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacksAndMessages(null);
    }


}
