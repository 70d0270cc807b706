/*
 * Shows a hotel listing that can be filtered by region and then by resort, with a banner, an
 * auto-advancing horizontal card strip and a paged vertical hotel list. setUp builds every list
 * and adapter, then requests only the region list. When regions arrive, onSuccess selects the
 * first one, stores its id in mAreaId and then requests both the resort tags and the hotel page.
 * Region taps and tag taps change the shared filter fields mAreaId, mResortId and mPage and
 * request again. The first hotel response also fills the card strip and starts a Timer that moves
 * it one card every five seconds through mHandler.
 */
package com.garvotia.user.activity.zhuhua;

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
import com.garvotia.user.bean.HotelComboGetArea;
import com.garvotia.user.bean.HotelComboGetResorts;
import com.garvotia.user.bean.HotelComboHomePage;
import com.garvotia.user.bean.Rong;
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

public class HotelResortNewActivity extends BaseMvpActivity implements View.OnClickListener {

    private ConsecutiveScrollerLayout mScrollerLayout;
    private TagFlowLayout mTagFlow;
    private TagAdapter mTagFlowAdapter;
    private RecyclerView mRvRegion;
    private CommonAdapter mRegionAdapter;
    private RecyclerView mRvVertical;
    private CommonAdapter mVerticalAdapter;
    private RecyclerView mRvRink;
    private HotelComboRinkAdapter mRinkAdapter;
    private RefreshLayout refresh_layout;
    /**
     * Page number sent with every hotel request. Load-more raises it, region and tag taps reset it
     * to 1, a failed request lowers it, and a successful response may overwrite it with the
     * server's current page.
     */
    private int mPage = 1;
    /**
     * Page size sent as the "limit" parameter, so each hotel request asks for up to 200 rows.
     */
    private int mLimit = 200;
    private TextView mTvSeeMore;
    /**
     * Region filter sent with both the resort and hotel requests. It stays 0 until the region list
     * arrives and the first region's id is copied in.
     */
    private int mAreaId = 0;
    /**
     * Resort filter, sent as "0" when no tag is chosen. A tag tap sets it, a second tap on the
     * same tag clears it, and a region tap resets it.
     */
    private int mResortId = 0;
    /**
     * Line cap for the tag flow: 2 when collapsed and 100 when expanded. The "see more" button
     * toggles between these two values, and a region tap collapses it back to 2.
     */
    private int mTagFlowLines = 2;
    private String mToken;
    /**
     * Makes sure the card strip is filled and the Timer is started once, on the first successful
     * hotel response. Later responses from paging or filter changes leave the strip untouched.
     */
    private boolean isFirstLoad = true;
    /**
     * Adapter position the card strip was last sent to. It starts at the tag count times 100 and
     * grows by one on each Timer tick.
     */
    private int mRinkPosition = 0;
    private Timer mTimer;
    private List<TbTagsBean> mRinkList = new ArrayList<>();
    private List<TbHotelListBean> mVerticalList = new ArrayList<>();
    private List<HotelComboGetArea.DataBean.ListBean> mRegionList = new ArrayList<>();
    private List<HotelComboGetResorts.DataBean.ListBean> mTagFlowList = new ArrayList<>();
    private LinearLayout ll_shujukong;

    /**
     * Opens this screen without extras, so all of its data comes from the requests it makes
     * itself.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, HotelResortNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        // Model paired with the presenter by the base activity; each load method below also
        // rebinds the presenter to a fresh TestModel before its request.
        return new TestModel();
    }


    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The title background image URL is read from shared preferences under "nav_back_img",
        // with an empty default, and loaded by Glide.
        String nav_back_img = (String) SharedPreferencesHelper.get(HotelResortNewActivity.this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        mToken = Tools.getInstance().getToken(this);

        Banner banner = findViewById(R.id.bn_hotel);
        // The banner content is supplied by MyBanner under the key "combo".
        MyBanner.getInstance().setBanner("combo", this, banner);

        //  横屏内容
        mRvRink = findViewById(R.id.recycler_rink);
        // The adapter shares mRinkList, which is filled later in onSuccess, so the strip starts
        // out empty.
        mRinkAdapter = new HotelComboRinkAdapter(this, mRinkList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvRink.setLayoutManager(linearLayoutManager);
        mRvRink.setAdapter(mRinkAdapter);
        mRvRink.setHasFixedSize(true);
        // Snapping makes each scroll settle on a single card, so each timer-driven
        // smoothScrollToPosition ends on exactly one card.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mRvRink);

        mScrollerLayout = findViewById(R.id.scroller_layout);
        //  竖向数据
        mRvVertical = findViewById(R.id.rc_vertical);
        // Binds one hotel row: a tap opens HotelDetailActivity with the hotel id, and the row
        // shows the price pair, up to four label chips, a rounded photo, the name and the address.
        mVerticalAdapter = new CommonAdapter<TbHotelListBean>(this, R.layout.item_chanpin, mVerticalList) {
            @Override
            public void convert(ViewHolder holder, final TbHotelListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HotelDetailActivity.newInstance(mContext, bean.getHotel_id());
                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                // Only the price is shown when the coupon price parses to zero or is the same
                // string as the price. Otherwise the coupon price is shown as current and the
                // price is shown struck through: price "300" with coupon "250" gives 250 plus
                // "原价:300". The coupon price must be a numeric string, because Float.parseFloat
                // throws on anything else.
                if (Float.parseFloat(bean.getCoupon_price()) == 0 || bean.getCoupon_price().equals(bean.getPrice())) {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                    tv_original_price.setVisibility(View.GONE);
                } else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价:" + bean.getPrice());
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }
                // The labels are copied into tempList so that a null label list is handled the
                // same as an empty one.
                List<String> tempList = new ArrayList<>();
                int label_size = 0;
                if (bean.getLabel_names() != null) {
                    label_size = bean.getLabel_names().size();
                    tempList.addAll(bean.getLabel_names());
                }
                // The first label_size chips get style 1 and the rest get style 2, capped at four
                // chips. With 2 labels, title1 and title2 use style 1 and title3 and title4 use
                // style 2; with 4 or more labels, all four use style 1.
                if (label_size == 0) {

                    Utils.getInstance().setViewStyle(mContext, tv_title1, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (label_size == 1) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (label_size == 2) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (label_size == 3) {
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
                // Shows the first min(n, 4) chips filled from tempList in order and hides the
                // rest. Labels beyond the fourth are not shown, and zero labels hide all four
                // chips.
                if (tempList.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tempList.get(0));
                } else if (tempList.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tempList.get(0));
                    tv_title2.setText(tempList.get(1));
                } else if (tempList.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tempList.get(0));
                    tv_title2.setText(tempList.get(1));
                    tv_title3.setText(tempList.get(2));
                } else if (tempList.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(tempList.get(0));
                    tv_title2.setText(tempList.get(1));
                    tv_title3.setText(tempList.get(2));
                    tv_title4.setText(tempList.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                // The photo is loaded with corners rounded by 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getPhoto(), 8, iv_tu);
                holder.setText(R.id.tv_title, bean.getHotel_name());
                holder.setText(R.id.tv_num, bean.getAddress());
            }
        };
        // Turns off the cross-fade played when a row is rebound after a change notification. The
        // cast requires the RecyclerView to still use its default DefaultItemAnimator.
        DefaultItemAnimator animator = (DefaultItemAnimator) mRvVertical.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
        mRvVertical.setLayoutManager(new LinearLayoutManager(this));
        mRvVertical.setAdapter(mVerticalAdapter);

        //  地区内容
        mRvRegion = findViewById(R.id.recycler_region);
        // Region chips: the selected chip shows the blue overlay and larger white text, and
        // unselected chips show smaller black text.
        mRegionAdapter = new CommonAdapter<HotelComboGetArea.DataBean.ListBean>(this, R.layout.item_hotel_combo_region, mRegionList) {
            @Override
            public void convert(ViewHolder holder, final HotelComboGetArea.DataBean.ListBean listBean) {
                View convertView = holder.getConvertView();

                ImageView ivBlue = convertView.findViewById(R.id.iv_blue);
                ImageView ivPhoto = convertView.findViewById(R.id.iv_photo);
                TextView tvTitle = convertView.findViewById(R.id.tv_title);

                MyGlide.getInstance().setYuanJiao(mContext, listBean.getPhoto(), 8, ivPhoto);
                tvTitle.setText(listBean.getName());
                if (listBean.isSelect()) {
                    ivBlue.setVisibility(View.VISIBLE);
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else {
                    ivBlue.setVisibility(View.GONE);
                    tvTitle.setTextColor(Color.BLACK);
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Single selection: only the entry whose area_id matches the tapped one
                        // stays selected.
                        for (HotelComboGetArea.DataBean.ListBean tempItem : mRegionList) {
                            if (tempItem.getArea_id() == listBean.getArea_id()) {
                                tempItem.setSelect(true);
                            } else {
                                tempItem.setSelect(false);
                            }
                        }

                        // Switching region restarts paging, clears the resort filter and collapses
                        // the tags. Resorts are then reloaded for the new area, and the hotel page
                        // is requested for the whole area because mResortId is now 0.
                        mPage = 1;
                        mAreaId = listBean.getArea_id();
                        mResortId = 0;
                        mTagFlowLines = 2;
                        mTagFlow.setLimitLineCount(mTagFlowLines);
                        loadHotelComboGetResorts();
                        loadHotelComboHomePage();

                        // Rebinds every chip so the highlight moves to the tapped region.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        // Same change-animation switch as the vertical list; this cast also relies on the default
        // animator.
        DefaultItemAnimator regionAnimator = (DefaultItemAnimator) mRvRegion.getItemAnimator();
        regionAnimator.setSupportsChangeAnimations(false);
        mRvRegion.setAdapter(mRegionAdapter);
        LinearLayoutManager regionManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        mRvRegion.setLayoutManager(regionManager);

        //  标签内容
        mTagFlow = findViewById(R.id.tag_flow);
        // A new label view is inflated for each tag; the selected tag gets a blue background with
        // white text and the others a grey background with black text.
        mTagFlowAdapter = new TagAdapter<HotelComboGetResorts.DataBean.ListBean>(mTagFlowList) {
            @Override
            public View getView(FlowLayout parent, int position, HotelComboGetResorts.DataBean.ListBean listBean) {
                View view = LayoutInflater.from(HotelResortNewActivity.this).inflate(R.layout.item_hotel_combo_label, parent, false);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(listBean.getName());
                if (listBean.isSelect()) {
                    tvTitle.setTextColor(Color.WHITE);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.shape_blue_4_1d7dff));
                } else {
                    tvTitle.setTextColor(Color.BLACK);
                    tvTitle.setBackground(getResources().getDrawable(R.drawable.shape_grey_4_e9e9e9));
                }
                return view;
            }
        };
        mTagFlow.setAdapter(mTagFlowAdapter);
        mTagFlow.setLimitLineCount(mTagFlowLines);
        // Runs on every layout pass, so the "see more" button follows expand, collapse and data
        // changes. It shows only while the line cap is active, the tags overflow it and there is
        // at least one tag. mTvSeeMore is looked up further down in setUp, which is early enough
        // because this listener fires only once layout happens.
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
        mTagFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagClick(View view, int position, FlowLayout parent) {
                // Marks only the tapped tag as selected. The toggle below then sets the filter, or
                // clears it if the tag was already the active one: with mResortId 7, tapping the
                // tag whose id is 7 sets mResortId to 0 and deselects it.
                for (int i = 0; i < mTagFlowList.size(); i++) {
                    if (i == position) {
                        mTagFlowList.get(i).setSelect(true);
                    } else {
                        mTagFlowList.get(i).setSelect(false);
                    }
                }

                if (mResortId != mTagFlowList.get(position).getResort_id()) {
                    mResortId = mTagFlowList.get(position).getResort_id();
                    mTagFlowList.get(position).setSelect(true);
                } else {
                    mResortId = 0;
                    mTagFlowList.get(position).setSelect(false);
                }

                // The tags are redrawn and only the hotel page is reloaded from page 1; the resort
                // list itself does not change.
                mTagFlowAdapter.notifyDataChanged();
                mPage = 1;
                loadHotelComboHomePage();
            }
        });

        mTvSeeMore = findViewById(R.id.tv_see_more);
        mTvSeeMore.setOnClickListener(this);

        ll_shujukong = findViewById(R.id.ll_shujukong);
        refresh_layout = findViewById(R.id.refresh_layout);
        setRefreshLayout(refresh_layout, this, "HotelResortNewActivity");

        // Starts the request chain; the resort and hotel requests wait for this response so they
        // can send a real mAreaId.
        loadHotelComboGetArea();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_see_more:
                // Toggles the cap between 2 and 100 lines, then re-renders so the flow lays out
                // again and the layout listener updates the button.
                if (mTagFlowLines == 2) {
                    mTagFlowLines = 100;
                } else {
                    mTagFlowLines = 2;
                }
                mTagFlow.setLimitLineCount(mTagFlowLines);
                mTagFlowAdapter.notifyDataChanged();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object res) {
        switch (code) {
            case ApiConfig.hotelComboGetArea: {
                HotelComboGetArea hotelComboGetArea = (HotelComboGetArea) res;
                if (hotelComboGetArea.getCode() == 200) {
                    if (hotelComboGetArea.getData() == null) return;
                    List<HotelComboGetArea.DataBean.ListBean> list = hotelComboGetArea.getData().getList();
                    if (list == null) return;
                    // Regions are appended without clearing first, because in this class they are
                    // requested only from setUp.
                    mRegionList.addAll(list);
                    mRegionAdapter.notifyDataSetChanged();

                    // The first region is preselected and becomes the filter. With an empty list,
                    // mAreaId stays 0 and both requests are still sent.
                    if (mRegionList.size() > 0) {
                        mAreaId = mRegionList.get(0).getArea_id();
                        mRegionList.get(0).setSelect(true);
                    }

                    loadHotelComboHomePage();
                    loadHotelComboGetResorts();
                } else {
                    MyToast.showToast(hotelComboGetArea.getMsg());
                }
                break;
            }
            case ApiConfig.hotelComboGetResorts: {
                HotelComboGetResorts hotelComboGetResorts = (HotelComboGetResorts) res;
                if (hotelComboGetResorts.getCode() == 200) {
                    if (hotelComboGetResorts.getData() == null) return;
                    List<HotelComboGetResorts.DataBean.ListBean> list = hotelComboGetResorts.getData().getList();
                    // The tags are cleared before the null check, so a response with a null list
                    // leaves the flow empty.
                    mTagFlowList.clear();
                    if (list == null) return;
                    mTagFlowList.addAll(list);
                    mTagFlowAdapter.setData(mTagFlowList);
                    mTagFlowAdapter.notifyDataChanged();
                } else {
                    MyToast.showToast(hotelComboGetResorts.getMsg());
                }
                break;
            }
            case ApiConfig.hotelComboHomePage: {
                // Called before the code check, so the refresh indicator stops even on an error
                // response.
                refresh_layout.finishRefresh(true);
                HotelComboHomePage hotelComboHomePage = (HotelComboHomePage) res;
                if (hotelComboHomePage.getCode() == 200) {
                    if (hotelComboHomePage.getData() == null) return;
                    HotelComboHomePage.DataBean data = hotelComboHomePage.getData();
                    if (isFirstLoad) {
                        isFirstLoad = false;

                        List<TbTagsBean> tags_list = data.getTags_list();
                        mRinkList.addAll(tags_list);
                        mRinkAdapter.notifyDataSetChanged();
                        // Starts the strip far from position 0 at a multiple of the tag count: 4
                        // tags give position 400.
                        mRinkPosition = tags_list.size() * 100;
                        mRvRink.scrollToPosition(mRinkPosition);
                        // The strip is hidden when the first response carries no tags.
                        mRvRink.setVisibility(mRinkList.size() == 0 ? View.GONE : View.VISIBLE);

                        // The Timer thread fires first after 5000 ms and then every 5000 ms. It
                        // only posts what=1 to mHandler, so the scroll itself runs on the thread
                        // that created the handler.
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

                    List<TbHotelListBean> list = data.getList();
                    HotelComboHomePage.DataBean.TotalBean total = data.getTotal();
                    if (total != null) {
                        // A response for page "1" replaces the list, and any later page is
                        // appended to it.
                        if (total.getCurrent_page().equals("1")) mVerticalList.clear();
                        // When this is not the last page, mPage is reset to the page the server
                        // reports, so the next load-more asks for the page after it. On the last
                        // page load-more is switched off.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) mVerticalList.addAll(list);

                    // Shows the empty-state layout when no hotels are loaded; INVISIBLE hides it
                    // but keeps its space in the layout.
                    if (mVerticalList.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.INVISIBLE);
                    }

                    mVerticalAdapter.notifyDataSetChanged();
                } else {
                    MyToast.showToast(hotelComboHomePage.getMsg());
                }
                break;
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // Only hotel-page failures are handled here. The refresh is stopped and mPage is rolled
        // back so the next load-more asks for the same page again: a failure on page 3 sets it to
        // 2, and the next load-more raises it back to 3.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.hotelComboHomePage) {
            refresh_layout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    /**
     * Each what=1 message moves the card strip forward by one position, which the snap helper
     * settles on one card.
     */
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

    private void loadHotelComboHomePage() {
        // Every value is sent as a string: token, page, limit, area_id and resort_id, with 0 for
        // an unset area or resort.
        List<Rong> mParam = new ArrayList<>();
        mParam.add(new Rong("token", mToken));
        mParam.add(new Rong("page", mPage + ""));
        mParam.add(new Rong("limit", mLimit + ""));
        mParam.add(new Rong("area_id", mAreaId + ""));
        mParam.add(new Rong("resort_id", mResortId + ""));
        // Rebinds the presenter to this view with a fresh TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboHomePage, mParam);
    }

    private void loadHotelComboGetArea() {
        List<Rong> mParam = new ArrayList<>();
        mParam.add(new Rong("token", mToken));
        // Asks for regions of the "hotel" type.
        mParam.add(new Rong("type", "hotel"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboGetArea, mParam);
    }

    private void loadHotelComboGetResorts() {
        List<Rong> mParam = new ArrayList<>();
        mParam.add(new Rong("token", mToken));
        // Resorts depend only on the current region, not on the page or the resort filter.
        mParam.add(new Rong("area_id", mAreaId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboGetResorts, mParam);
    }

    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, String flag) {
        // Pull-to-refresh is off, so the footer's load-more is the only paging gesture.
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setFooterView(new FooterView(this));
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances to the next page and then requests it, using the filter fields as they
                // currently stand.
                mPage++;
                refresh_layout.finishLoadMore(true, true);
                loadHotelComboHomePage();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the Timer and drops queued tick messages so that no scroll message reaches the
        // strip after the screen is destroyed.
        if (mTimer != null) mTimer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_resort_new;
    }
}
