/*
 * Shows a zone screen with a searchable, paged list of goods, four advertisement tiles and a top
 * banner. setUp wires the views and builds the shared parameter list rongList. It then sends the
 * first list page, the advertisement request and, when no zongxieyi preference exists, a document
 * request. Every response comes back through onSuccess, which switches on the request code: list
 * pages replace or extend remenlist according to current_page and update ye, and advertisement
 * entries are kept in data for later tile clicks. Search, pull-to-refresh and load-more all reuse
 * rongList by rewriting its page and goods_name entries before requesting again, and taps on rows
 * and tiles open other screens chosen by modular or by jump_type and type.
 */
package com.garvotia.user.activity.zhuanqu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.jiaolian.JiaoLianActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.VenueDetailsActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.Advertisement;
import com.garvotia.user.bean.GetDocById;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneHome;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity itself is the click listener for the four advertisement tiles only; the back
 * button, the search button and the list rows use their own anonymous listeners.
 */
public class ZhongZhuanQuActivity extends BaseMvpActivity implements View.OnClickListener {
    private LinearLayout ll_shujukong;
    private List<Rong> bannshuzhi = new ArrayList<>();
    /**
     * Request parameters for the goods list, shared by the first load, search, refresh and
     * load-more. Entry 0 is page and entry 1 is goods_name, so the order in which setUp adds them
     * must be kept, because the listeners address them by index.
     */
    private List<Rong> rongList = new ArrayList<>();
    private RefreshLayout refresh_layout;
    private CommonAdapter commonAdaptertuijian;
    /**
     * Page number of the last list response, copied from its current_page; load-more asks for ye +
     * 1, while search and refresh set it back to 1.
     */
    private int ye = 1;
    /**
     * Backing list of the adapter. It is changed in place and followed by notifyDataSetChanged, so
     * it must stay the same list object the adapter was built with.
     */
    private List<ZoneHome.DataBean.ListBean> remenlist = new ArrayList<>();
    private ImageView iv_tu1;
    private ImageView iv_tu2;
    private ImageView iv_tu3;
    private ImageView iv_tu4;
    private Banner iv_shotu;
    private TextView tv_bang1;
    private TextView tv_bang2;
    private TextView tv_bang3;
    private TextView tv_bang4;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String name = getIntent().getStringExtra("name");
        TextView tv_title = findViewById(R.id.tv_title);
        ll_shujukong = findViewById(R.id.ll_shujukong);

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The header background comes from a URL cached in preferences under nav_back_img, and
        // Glide loads it into the title image asynchronously.
        String img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(img).into(im_title_bg);

        findViewById(R.id.rl_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The document request goes out only when the zongxieyi preference is absent; its reply is
        // handled in the getDocById branch of onSuccess, which shows its title and content through
        // MyPopWindow.
        if (!SharedPreferencesHelper.contains(this, "zongxieyi")) {
            List<Rong> zongxieyi = new ArrayList<>();
            zongxieyi.add(new Rong("type", "china_bank"));
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.getDocById, zongxieyi);
        }
        EditText edit_query = findViewById(R.id.edit_query);
        // The keyboard search action runs the same steps as the search button below. Returning
        // true consumes the search action; any other action returns false and keeps its default
        // handling.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String trim = edit_query.getText().toString();
                    // A new search starts again from the first page.
                    ye = 1;
                    // Indices 0 and 1 are the page and goods_name entries added further down in
                    // setUp. The listener can only fire after setUp has returned on the main
                    // thread, by which time rongList holds them.
                    rongList.get(0).setValue("1");
                    // The text is sent exactly as typed, with no trim applied, and it stays in
                    // rongList for later refreshes and load-more requests until the next search.
                    rongList.get(1).setValue(trim);
                    mPresenter.bind(ZhongZhuanQuActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                    // The keyboard is hidden only after the request has been sent.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same steps as the keyboard search action above: reset to page 1, take goods_name
                // from the box, request the list, then hide the keyboard.
                String trim = edit_query.getText().toString();
                ye = 1;
                rongList.get(0).setValue("1");
                rongList.get(1).setValue(trim);
                mPresenter.bind(ZhongZhuanQuActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }


        });
        RecyclerView rv_zhong = findViewById(R.id.rv_zhong);
        // Vertical scrolling is turned off in the layout manager, so the RecyclerView does not
        // scroll by itself and scrolling is left to the views around it.
        rv_zhong.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // convert binds one remenlist entry to a tuijian_item row each time the row is shown.
        // Because rows are recycled, every view it touches is set on both branches, and a fresh
        // click listener capturing the current entry is attached on every bind.
        commonAdaptertuijian = new CommonAdapter<ZoneHome.DataBean.ListBean>(this, R.layout.tuijian_item, remenlist) {
            @Override
            public void convert(ViewHolder holder, ZoneHome.DataBean.ListBean bean) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Rows are routed by modular. For hotel_resort and hotel, team entries
                        // (is_team 1) open WaiActivity with the type 拼单详情, while resort and
                        // resort_card always open XiangQingActivity with the goods id and
                        // min_date. Any other modular value does nothing.
                        String modular = bean.getModular();
                        switch (modular) {
                            case "hotel_resort":
                                if (bean.getIs_team() == 1) {
                                    Intent intent = new Intent(mContext, WaiActivity.class);
                                    intent.putExtra("type", "拼单详情");
                                    intent.putExtra("id", "" + bean.getId());
                                    intent.putExtra("modular", "" + bean.getModular());
                                    intent.putExtra("date", "");
                                    startActivity(intent);
                                } else {
                                    // A non-team hotel_resort row opens the package detail with
                                    // the item id and its min_date.
                                    LivePlayPackageDetailActivity.newInstance(mContext, bean.getId(), bean.getMin_date());
                                }

                                break;
                            case "hotel":
                                if (bean.getIs_team() == 1) {
                                    Intent intent = new Intent(mContext, WaiActivity.class);
                                    intent.putExtra("type", "拼单详情");
                                    intent.putExtra("id", "" + bean.getId());
                                    intent.putExtra("modular", "" + bean.getModular());
                                    intent.putExtra("date", "");
                                    startActivity(intent);
                                } else {
                                    // A non-team hotel row opens WaiActivity with the same type
                                    // that selectRecommend uses for advertisement type 6.
                                    Intent intent = new Intent(mContext, WaiActivity.class);
                                    intent.putExtra("type", "酒店再次预定");
                                    intent.putExtra("id", "" + bean.getId());
                                    mContext.startActivity(intent);
                                }

                                break;
                            case "resort":
                            case "resort_card":
                                Intent intent = new Intent(ZhongZhuanQuActivity.this, XiangQingActivity.class);
                                intent.putExtra("goods_id", bean.getId() + "");
                                intent.putExtra("date", bean.getMin_date());
                                ZhongZhuanQuActivity.this.startActivity(intent);
                                break;
                        }

                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
                // max counts only label_name entries. The first max tag views get style 1 and the
                // rest get style 2, so coupon tags placed after the labels look different. For
                // example, 2 labels plus 2 coupon tags gives title1 and title2 style 1, and title3
                // and title4 style 2. When max is 4 or more, all four get style 1.
                int max = 0;
                // Labels go into the list first and coupon tags after them, which is what lets the
                // style split by max line up with the text order below.
                List<String> list = new ArrayList<>();
                if (bean.getLabel_name() != null) {
                    list.addAll(bean.getLabel_name());
                    max = bean.getLabel_name().size();
                }
                if (bean.getCoupon_tag() != null) {
                    list.addAll(bean.getCoupon_tag());
                }
                if (max == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);

                } else if (max == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (max == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (max == 3) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }
                // Up to four tags are shown in order, labels first and then coupon tags. With no
                // tags at all, the four views are hidden.
                if (list.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                } else if (list.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));

                } else if (list.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                } else if (list.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(list.get(0));
                    tv_title2.setText(list.get(1));
                    tv_title3.setText(list.get(2));
                    tv_title4.setText(list.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                TextView tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price); ///中划线
                // The strike-through flag is set again on every bind because the row view may have
                // been recycled from another entry.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // A coupon price of zero means there is no discount: the plain price is shown and
                // the struck-through original is hidden. Otherwise the coupon price is shown with
                // the original price crossed out. A null coupon_price shows the plain price.
                // parseFloat throws on a non-numeric string.
                if (bean.getCoupon_price() != null) {
                    if (Float.parseFloat(bean.getCoupon_price()) == 0) {
                        holder.setText(R.id.tv_jiage, bean.getPrice());
                        convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_original_price, "原价：￥" + bean.getPrice());
                        holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                    }
                } else {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }
                // The same sold-count text is written to both tv_num and tv_yisho, so whichever of
                // the two the layout shows carries it.
                holder.setText(R.id.tv_num, "累计已售" + bean.getPay_num() + "张");
                holder.setText(R.id.tv_yisho, "累计已售" + bean.getPay_num() + "张");
                // The cover is loaded with a corner radius of 8 into the row image.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);
            }

        };
        rv_zhong.setAdapter(commonAdaptertuijian);
        iv_shotu = findViewById(R.id.iv_shotu);
        // The top banner is filled by MyBanner for the china_bank key, the same key sent with the
        // document and advertisement requests.
        MyBanner.getInstance().setBanner("china_bank", this, iv_shotu);
        // The first list request asks for page 1 with an empty name filter, a limit of 10 and a
        // fixed modular_id. Later requests change these same Rong objects instead of building a
        // new list.
        rongList.add(new Rong("page", "1"));
        rongList.add(new Rong("goods_name", ""));
        rongList.add(new Rong("limit", "10"));
        rongList.add(new Rong("modular_id", "8"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zonezoneHome, rongList);
        iv_tu1 = findViewById(R.id.iv_tu1);
        iv_tu2 = findViewById(R.id.iv_tu2);
        iv_tu3 = findViewById(R.id.iv_tu3);
        iv_tu4 = findViewById(R.id.iv_tu4);
        tv_bang1 = findViewById(R.id.tv_bang1);
        tv_bang2 = findViewById(R.id.tv_bang2);
        tv_bang3 = findViewById(R.id.tv_bang3);
        tv_bang4 = findViewById(R.id.tv_bang4);
        // Tile taps go to onClick, which only acts once data holds an entry at the tile's index.
        iv_tu1.setOnClickListener(this);
        iv_tu2.setOnClickListener(this);
        iv_tu3.setOnClickListener(this);
        iv_tu4.setOnClickListener(this);
        // This local list shadows the rongList field, so the advertisement request leaves the
        // paging parameters used by search, refresh and load-more untouched.
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("modular", "china_bank"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.advertisement, rongList);
        refresh_layout = findViewById(R.id.refresh_layout);
        // The last refresh time is stored in preferences under the key PiaoWuActivity.
        setRefreshLayout(refresh_layout, this, "PiaoWuActivity");

    }

    /**
     * 初始化刷新布局
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String key) {
        // 可刷新
        mRefreshLayout.setRefreshEnable(true);
        // 可加载
        mRefreshLayout.setFooterView(new FooterView(this));
        // 设置头布局
        final HeaderView headerView = new HeaderView(context);
        // 获取上一次的刷新事件
        long lastRefreshTime = (long) SharedPreferencesHelper.get(context, key, 0l);
        // A stored value of 0 is the default used when nothing has been saved yet, so the header
        // shows a last-refresh time only after a first refresh has stored one.
        if (lastRefreshTime > 0) {
            headerView.setRefreshTime(new Date(lastRefreshTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新动作写到这里
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a one-second delay the refresh time is saved, paging restarts at 1
                        // and the first page is requested. The goods_name entry is left as it is,
                        // so a refresh after a search repeats that same search.
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        ye = 1;
                        // The footer is finished with the same arguments used for a page that is
                        // not the last, before the first page is reloaded.
                        refresh_layout.finishLoadMore(true, true);
                        rongList.get(0).setValue("1");
                        mPresenter.bind(ZhongZhuanQuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                    }
                }, 1000);

            }
        });
        // 加载更多
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // The next page is ye + 1; for example, after a response with current_page 2 this
                // asks for page 3. ye itself changes only when that response arrives, so a second
                // load-more sent before then asks for the same page again.
                int i = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + i);
                refresh_layout.finishLoadMore(true, true);
                rongList.get(0).setValue(i + "");
                mPresenter.bind(ZhongZhuanQuActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.zonezoneHome, rongList);

            }
        });
    }

    @Override
    public void onFailed(int requestCode, Throwable ex) {
        super.onFailed(requestCode, ex);
        // Both indicators are stopped on any failed request, including the document and
        // advertisement requests, so a failed list call does not leave a spinner running.
        refresh_layout.finishLoadMore(true, true);
        refresh_layout.finishRefresh(true);

    }

    @Override
    public void onSuccess(int requestCode, Object object) {

        switch (requestCode) {
            case ApiConfig.getDocById:
                GetDocById billPage = (GetDocById) object;
                if (billPage.getCode() == 200) {
                    MyPopWindow.getInstance().zhongXieYi(this, billPage.getData().getTitle(), billPage.getData().getContent());
                }
                break;
            case ApiConfig.zonezoneHome:
                ZoneHome zoneHome = (ZoneHome) object;
                // Refresh is finished on every list response, even one whose code is not 200.
                refresh_layout.finishRefresh(true);

                if (zoneHome.getCode() == 200) {
                    List<ZoneHome.DataBean.ListBean> list = zoneHome.getData().getList();
                    ZoneHome.DataBean.TotalBean total = zoneHome.getData().getTotal();
                    if (total != null) {
                        // A first-page response, from the first load, a search or a refresh,
                        // replaces the rows, while any other page is appended. With a null total
                        // nothing is cleared and the new items are simply added to the existing
                        // rows.
                        if (total.getCurrent_page().equals("1")) {
                            remenlist.clear();
                        }
                        // ye is updated from current_page before it is compared with max_page.
                        // This throws NumberFormatException if current_page is not an integer
                        // string.
                        ye = Integer.parseInt(total.getCurrent_page());
                        // On the last page finishLoadMore gets false as its second argument, and
                        // on any other page it gets true. For example, current_page 3 with
                        // max_page 3 passes false, while current_page 2 with max_page 3 passes
                        // true.
                        if (ye == total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, false);
                        } else {
                            refresh_layout.finishLoadMore(true, true);
                        }
                    }

                    // A null list clears every row, even when the response is for a later page.
                    if (list != null) {
                        remenlist.addAll(list);
                    } else {
                        remenlist.clear();
                    }
                    // The empty-state view is shown whenever no rows remain after this response
                    // has been merged.
                    if (remenlist.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    commonAdaptertuijian.notifyDataSetChanged();
                } else {
                    // A list response whose code is not 200 changes no rows and only finishes the
                    // footer.
                    refresh_layout.finishLoadMore(true, true);
                }
                break;
            case ApiConfig.advertisement:
                Advertisement advertisement = (Advertisement) object;
                if (advertisement.getCode() == 200) {
                    // The entries are kept in data so that onClick can route tile taps after this
                    // response.
                    data = advertisement.getData().getList();

                    // The four tiles are filled only when more than three entries arrive; with
                    // three or fewer nothing is set on them, although data is still replaced.
                    if (data.size() > 3) {
                        MyGlide.getInstance().setYuanJiaoString(this, data.get(0).getCover(), 8, iv_tu1);
                        MyGlide.getInstance().setYuanJiaoString(this, data.get(1).getCover(), 8, iv_tu2);
                        MyGlide.getInstance().setYuanJiaoString(this, data.get(2).getCover(), 8, iv_tu3);
                        MyGlide.getInstance().setYuanJiaoString(this, data.get(3).getCover(), 8, iv_tu4);
                        tv_bang1.setText(data.get(0).getName());
                        tv_bang2.setText(data.get(1).getName());
                        tv_bang3.setText(data.get(2).getName());
                        tv_bang4.setText(data.get(3).getName());
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhong_zhuan_qu;
    }

    /**
     * Null until an advertisement response with code 200 arrives; onClick checks for null before
     * reading it.
     */
    private List<Advertisement.DataBean.ListBean> data;

    @Override
    public void onClick(View v) {
        // Each tile is guarded by its own index, so a tap before the advertisement response, or on
        // a tile past the end of data, does nothing.
        switch (v.getId()) {
            case R.id.iv_tu1:
                if (data != null && data.size() > 0) {
                    selectRecommend(data.get(0));
                }
                break;
            case R.id.iv_tu2:
                if (data != null && data.size() > 1) {
                    selectRecommend(data.get(1));
                }
                break;
            case R.id.iv_tu3:
                if (data != null && data.size() > 2) {
                    selectRecommend(data.get(2));
                }
                break;
            case R.id.iv_tu4:
                if (data != null && data.size() > 3) {
                    selectRecommend(data.get(3));
                }
                break;
        }
    }

    /**
     * Opens the screen for one advertisement entry. A jump_type of 1 picks an in-app screen by
     * type and passes cid as the id, while any other jump_type opens the entry's url in
     * WebActivity.
     */
    private void selectRecommend(Advertisement.DataBean.ListBean bean) {
        if (bean.getJump_type() == 1) {
            // A type not listed below does nothing.
            switch (bean.getType()) {
                //场馆详情
                case 1:
                    VenueDetailsActivity.newInstance(this, bean.getCid(), bean.getMin_date());
                    break;
                //景区详情
                case 2:
                    Intent intent2 = new Intent(this, XiangQingActivity.class);
                    intent2.putExtra("goods_id", bean.getCid() + "");
                    startActivity(intent2);
                    break;
                //教练模块
                case 3:
                    Intent intent3 = new Intent(this, JiaoLianActivity.class);
                    intent3.putExtra("name", "");
                    startActivity(intent3);
                    break;
                //教练详情
                case 4:
                    Intent intent1 = new Intent(this, com.garvotia.user.activity.jiaolian.XiangQingActivity.class);
                    intent1.putExtra("id", bean.getCid() + "");
                    intent1.putExtra("date", "");
                    startActivity(intent1);
                    break;
                //组合套餐详情
                case 5:
                    LivePlayPackageDetailActivity.newInstance(this, bean.getCid(), bean.getMin_date());
                    break;
                //酒店再次预定
                case 6:
                    Intent intent = new Intent(this, WaiActivity.class);
                    intent.putExtra("type", "酒店再次预定");
                    intent.putExtra("id", bean.getCid() + "");
                    startActivity(intent);
                    break;
                case 7:
                    // Type 7 opens LiuShanActivity without any extras.
                    startActivity(new Intent(this, LiuShanActivity.class));
                    break;
                //酒店详情
                case 8:
                    HotelDetailActivity.newInstance(this, bean.getCid());
                    break;
                case 9:
                    // Types 9 and 10 open ChanPinActivity with a fixed title and modular_id, type
                    // 1 and an empty rili. Type 11 takes the title, modular id and date from the
                    // entry and passes type 2.
                    Intent intent4 = new Intent(this, ChanPinActivity.class);
                    intent4.putExtra("title", "北京通滑");
                    intent4.putExtra("modular_id", "14");
                    intent4.putExtra("type", "1");
                    intent4.putExtra("rili", "");
                    startActivity(intent4);
                    break;
                case 10:
                    Intent intent5 = new Intent(this, ChanPinActivity.class);
                    intent5.putExtra("title", "吉林通滑");
                    intent5.putExtra("modular_id", "4");
                    intent5.putExtra("type", "1");
                    intent5.putExtra("rili", "");
                    startActivity(intent5);
                    break;
                case 11:
                    Intent intent6 = new Intent(this, ChanPinActivity.class);
                    intent6.putExtra("title", bean.getName());
                    intent6.putExtra("modular_id", "" + bean.getCid());
                    intent6.putExtra("type", "2");
                    intent6.putExtra("rili", bean.getMin_date());
                    startActivity(intent6);
                    break;
            }
        } else {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", bean.getUrl());
            startActivity(intent);
        }

    }
}
