/*
 * Shows a searchable, paged list of group-buy goods under a banner, and opens a detail screen when
 * a row is tapped. setUp wires the views and the refresh layout, then calls loadGroupBuyHomePage,
 * which sends the token, search text, page and limit. onSuccess merges each returned page into
 * mList and settles the refresh layout, and onFailed moves the page back. mPage and mSearchName
 * are shared by the search box, the search button, pull-to-refresh and load-more, and each of
 * these sets them before calling the loader. Row binding turns label names and coupon tags into up
 * to four tag views, and chooses between the coupon price and the plain price.
 */
package com.garvotia.user.activity.multiple;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.garvotia.user.bean.GroupBuyHomePage;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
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

public class MultiplePersonHomeActivity extends BaseMvpActivity implements View.OnClickListener {

    private RecyclerView mRecycler;
    /**
     * The adapter's backing list. It is cleared when a response reports current page "1" or
     * carries no total; otherwise new rows are appended, so rows build up across load-more pages.
     */
    private List<GroupBuyHomePage.DataBean.ListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    /**
     * Sent as the name parameter. It stays empty until a search runs, so the first load sends an
     * empty name.
     */
    private String mSearchName = "";
    /**
     * The page the next request asks for. Load-more raises it, refresh and search reset it to 1,
     * onFailed lowers it again, and onSuccess overwrites it from the server's current page.
     */
    private int mPage = 1;
    private int mLimit = 10; //每页数量 10
    private LinearLayout mLlNull;
    private RefreshLayout mRefreshLayout;
    /**
     * Read once in setUp and sent with every request.
     */
    private String mToken;
    private Banner mBanner;

    /**
     * Starts the screen with no extras; everything it shows comes from preferences and the
     * requests it makes.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, MultiplePersonHomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_person_home;
    }

    @Override
    public ICommonModel setModel() {
        // A fresh model each time; loadGroupBuyHomePage also binds a new one on every request.
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this)
                .init();

        //页面名称
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("团购专区");

        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // URL of the title background, kept in preferences under nav_back_img, with an empty
        // default when the key is missing.
        String url = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(url).into(im_title_bg);

        //导航栏
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        //获取token
        mToken = Tools.getInstance().getToken(this);

        //广告轮播
        mBanner = (Banner) findViewById(R.id.banner);
        // MyBanner fills this banner, given the group_buy key.
        MyBanner.getInstance().setBanner("group_buy", this, mBanner);

        //搜索框
        EditText edit_query = (EditText) findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a query; returning false for other
                // actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchName = edit_query.getText().toString();
                    // The page is reset before loading, so the request asks for page 1 and its
                    // response clears the old rows instead of appending to them.
                    mPage = 1;
                    loadGroupBuyHomePage();
                    //收起软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        //搜索按钮
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the keyboard search action, for the on-screen button.
                mSearchName = edit_query.getText().toString();
                mPage = 1;
                loadGroupBuyHomePage();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });


        mRefreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // The refresh layout must be assigned before the first load at the end of setUp, because
        // onSuccess and onFailed call it.
        setRefreshLayout();

        mLlNull = (LinearLayout) findViewById(R.id.ll_shujukong);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);


        //滚动框 嵌套滚动
        mRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecycler.setLayoutManager(layoutManager);
        // The adapter holds mList itself, so onSuccess changes the rows by editing mList and
        // calling notifyDataSetChanged.
        mAdapter = new CommonAdapter<GroupBuyHomePage.DataBean.ListBean>(MultiplePersonHomeActivity.this, R.layout.tuijian_item, mList) {
            @Override
            public void convert(ViewHolder holder, GroupBuyHomePage.DataBean.ListBean bean) {
                // Set on every bind because holders are recycled; the listener captures this row's
                // bean, so the tap opens the right id.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MultiplePersonSnowDetailsActivity.newInstance(mContext, bean.getId());
                    }
                });

                //标签
                View viewUp = holder.getConvertView();
                TextView tv_title1 = (TextView) viewUp.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) viewUp.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) viewUp.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) viewUp.findViewById(R.id.tv_title4);
                // Label names come first and coupon tags after them; either list may be null and
                // is then skipped.
                List labelNames = new ArrayList();
                int size = 0;
                if (bean.getLabel_names() != null) {
                    labelNames.addAll(bean.getLabel_names());
                    size = bean.getLabel_names().size();
                }
                if (bean.getCoupon_tag() != null) {
                    labelNames.addAll(bean.getCoupon_tag());
                }

                // size counts label names only. The first size slots get style 1 and the slots
                // after them, which hold coupon tags, get style 2. For example, 2 names and 1 tag
                // give tv_title1 and tv_title2 style 1, tv_title3 style 2, and tv_title4 hidden.
                // With more than 3 names all four get style 1.
                if (size == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (size == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (size == 2) {

                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (size == 3) {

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

                // Visibility follows the combined count, not size. The first slots, up to that
                // count, show their entries in order, and anything past the fourth entry is not
                // shown. Example: 1 name and 4 tags make five entries, so all four slots show and
                // the last tag is dropped. Every slot is set both ways so a recycled row loses its
                // old tags.
                if (labelNames.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (labelNames.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText((CharSequence) labelNames.get(0));
                } else if (labelNames.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText((CharSequence) labelNames.get(0));
                    tv_title2.setText((CharSequence) labelNames.get(1));
                } else if (labelNames.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText((CharSequence) labelNames.get(0));
                    tv_title2.setText((CharSequence) labelNames.get(1));
                    tv_title3.setText((CharSequence) labelNames.get(2));
                } else if (labelNames.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText((CharSequence) labelNames.get(0));
                    tv_title2.setText((CharSequence) labelNames.get(1));
                    tv_title3.setText((CharSequence) labelNames.get(2));
                    tv_title4.setText((CharSequence) labelNames.get(3));
                }
                View tv_tu_up = viewUp.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                TextView tv_original_price = (TextView) viewUp.findViewById(R.id.tv_original_price);
                // setFlags replaces all paint flags with strike-through alone, and this runs on
                // every bind.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                if (bean.getCoupon_price() != null) {
                    //有优惠价且与原价不同时,显示划线原价
                    if (Float.parseFloat(bean.getCoupon_price()) != 0 && !bean.getCoupon_price().equals(bean.getPrice())) {
                        viewUp.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                        //原价
                        holder.setText(R.id.tv_original_price, "原价：￥" + bean.getPrice());
                        //现价为优惠价
                        holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                    } else {
                        holder.setText(R.id.tv_jiage, bean.getPrice());
                        viewUp.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                    }
                } else {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                    viewUp.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_num, "累计已售" + bean.getPay_num() + "张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, (ImageView) tv_tu_up);

                View tv_sell_out = viewUp.findViewById(R.id.tv_sell_out);
                // Only the value 1 shows the sold-out marker. Both branches set visibility so a
                // recycled row does not keep the previous item's state.
                if (bean.getIs_sell_out() == 1) {
                    tv_sell_out.setVisibility(View.VISIBLE);
                } else {
                    tv_sell_out.setVisibility(View.GONE);
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        // The first load runs after the adapter is attached, with page 1 and an empty name.
        loadGroupBuyHomePage();
    }

    @Override
    public void onSuccess(int type, Object objs) {
        // Responses to other request types are ignored here.
        if (type == ApiConfig.groupBuyHomePage) {
            GroupBuyHomePage data = (GroupBuyHomePage) objs;
            // A non-200 code shows the server message and returns before the list changes or any
            // finishRefresh or finishLoadMore call is made.
            if (data.getCode() != 200) {
                MyToast.showToast(data.getMsg());
                return;
            }
            if (data.getData() == null) {
                return;
            }
            GroupBuyHomePage.DataBean dataBean = data.getData();
            List<GroupBuyHomePage.DataBean.ListBean> list = dataBean.getList();
            GroupBuyHomePage.DataBean.TotalBean total = dataBean.getTotal();
            if (total != null) {
                // Page 1 replaces the list; later pages are appended below it.
                if (total.getCurrent_page().equals("1")) {
                    mList.clear();
                }
                // Compares the requested page with max_page before taking current_page from the
                // response. While more pages remain, the second finishLoadMore argument is true;
                // on the last page it is false. Example: with max_page 3, a response to page 2
                // passes true and a response to page 3 passes false.
                if (mPage != total.getMax_page()) {
                    mPage = Integer.parseInt(total.getCurrent_page());
                    mRefreshLayout.finishLoadMore(true, true);
                    mRefreshLayout.finishRefresh(true);
                } else {
                    mRefreshLayout.finishLoadMore(true, false);
                    mRefreshLayout.finishRefresh(true);
                }
            } else {
                // Without a total, the response is treated as the whole list: old rows are cleared
                // and finishLoadMore gets false.
                mList.clear();
                mRefreshLayout.finishLoadMore(true, false);
                mRefreshLayout.finishRefresh(true);
            }
            if (list != null) {
                mList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            // The empty-state view shows only when no rows remain after the merge.
            if (mList.size() > 0) {
                mLlNull.setVisibility(View.GONE);
            } else {
                mLlNull.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // The superclass handles every failure first, whatever the request type.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.groupBuyHomePage) {
            mRefreshLayout.finishRefresh(false);
            mRefreshLayout.finishLoadMore(false, true);
            // Undoes load-more's increment so the next attempt asks for the same page again; page
            // 1 is never lowered.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    private void loadGroupBuyHomePage() {
        // Each Rong pairs a parameter name with a string value; page and limit become strings
        // through concatenation.
        ArrayList rongs = new ArrayList();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("name", mSearchName));
        rongs.add(new Rong("page", "" + mPage));
        rongs.add(new Rong("limit", "" + mLimit));
        // The presenter is bound to a new TestModel on every request, before getData is called.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.groupBuyHomePage, rongs);
    }

    @Override
    public void onClick(View view) {
        // Only the back control is handled; other ids fall through.
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(this);
        // The last refresh time is kept in preferences, in epoch milliseconds, under the
        // LiuShanActivity key. The default 0 means no time is stored, and the header then gets
        // none.
        Long cacheDate = (Long) SharedPreferencesHelper.get(this, "LiuShanActivity", (long) 0);
        if (cacheDate > 0) {
            headerView.setRefreshTime(new Date(cacheDate));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Stores the time of this pull before reloading, so a later header can show it.
                SharedPreferencesHelper.put(getApplicationContext(), "LiuShanActivity", (new Date()).getTime());
                mPage = 1;  //下拉页面重新计数
                loadGroupBuyHomePage();
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page first; if the request fails, onFailed moves it back.
                mPage++;
                loadGroupBuyHomePage();
            }
        });
        // Both finish calls run once before any request, with the same arguments onSuccess uses
        // when more pages remain.
        mRefreshLayout.finishLoadMore(true, true);
        mRefreshLayout.finishRefresh(true);
    }
}
