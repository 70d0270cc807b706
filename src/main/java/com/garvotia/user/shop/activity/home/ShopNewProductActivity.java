/*
 * "New arrivals" screen with two sections: a header photo with at most four new products in a
 * vertical list, and a paginated two-column grid of favorites inside a pull-to-refresh / load-more
 * layout. setUp wires the views and the refresh layout, then fires both requests at once.
 * onSuccess fills each section according to its request code, and onFailed rolls back the
 * favorites page. mPage is shared state. The load-more listener increments it before requesting,
 * the favorites response syncs it to the server's current page, and a failure decrements it.
 * Pull-to-refresh resets it to 1 and reloads both sections.
 */
package com.garvotia.user.shop.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.adapter.ShopNewProductAdapter;
import com.garvotia.user.shop.bean.ShopFavoriteList;
import com.garvotia.user.shop.bean.ShopNewProduct;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//新品速递页面Activity
public class ShopNewProductActivity extends BaseMvpActivity implements View.OnClickListener {

    private ImageView mIvPhoto;
    private RecyclerView mRecyclerNewProduct;
    private ShopNewProductAdapter mNewProductAdapter;
    /**
     * The same list instance is given to the adapter and refilled on each new-products response,
     * holding at most four items.
     */
    private List<ShopNewProduct.DataBean.NewGoodsBean> mNewProductList = new ArrayList<>();

    /**
     * Favorites grid adapter backed by mFavoriteList; each cell opens product details for its
     * goods id.
     */
    private CommonAdapter mFavoriteAdapter;
    private RecyclerView mRecyclerFavorite; // 收藏数据

    private List<ShopFavoriteList.DataBean.ListBean> mFavoriteList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;

    private ImageView mIvRecommend;
    /**
     * 1-based favorites page. It is incremented before a load-more request, reset to 1 on refresh,
     * and decremented when a favorites request fails.
     */
    private int mPage = 1;
    /**
     * Page size sent as limit with every favorites request.
     */
    private int mLimit = 10;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, ShopNewProductActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(ShopNewProductActivity.this)
                .init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);  // 返回

        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        String icon = (String) SharedPreferencesHelper.get(ShopNewProductActivity.this,"nav_back_img","");
        Glide.with(ShopNewProductActivity.this).load(icon).into(imTitleBg);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("新品速递");

        //初始化新品数据
        mIvPhoto = findViewById(R.id.iv_photo);
        mRecyclerNewProduct = findViewById(R.id.recycler_new_product);
        // The adapter is built on mNewProductList, so later setNewProduct calls hand it that same
        // filled list.
        mNewProductAdapter = new ShopNewProductAdapter(ShopNewProductActivity.this, mNewProductList);
        mRecyclerNewProduct.setNestedScrollingEnabled(true);
        mRecyclerNewProduct.setAdapter(mNewProductAdapter);
        mRecyclerNewProduct.setLayoutManager(new LinearLayoutManager(ShopNewProductActivity.this));


        mRecyclerFavorite = findViewById(R.id.recycler_favorite);// 收藏数据
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mIvRecommend = findViewById(R.id.iv_recommend); // 关注推荐


        // Nested scrolling is turned off for the grid, so the grid does not scroll on its own
        // inside the refresh layout.
        mRecyclerFavorite.setNestedScrollingEnabled(false);
        mFavoriteAdapter = new CommonAdapter<ShopFavoriteList.DataBean.ListBean>(ShopNewProductActivity.this, R.layout.item_shop_commodity, mFavoriteList) {
            @Override
            public void convert(ViewHolder holder, final ShopFavoriteList.DataBean.ListBean bean) {
                ImageView imageView = holder.getConvertView().findViewById(R.id.iv_photo); //周边图片
                MyGlide.getInstance().setZhidingYuanJiao(mContext, false, false, true, true, 8, bean.getCover_image(), imageView);
                holder.setText(R.id.tv_title, bean.getGoods_name()); // 标题
                holder.setText(R.id.tv_sold, "已售" + bean.getPay_num() + "件"); //已售数量
                holder.setText(R.id.tv_price, "¥" + bean.getPrice()); // 商品单价
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the details screen for the goods id of the tapped cell.
                        ShopProductDetailsActivity.newInstance(mContext, bean.getGoods_id());
                    }
                });
            }
        };
        mRecyclerFavorite.setAdapter(mFavoriteAdapter);
        mRecyclerFavorite.setLayoutManager(new GridLayoutManager(ShopNewProductActivity.this, 2));
        // The key names the preferences entry that stores this screen's last refresh time for the
        // header.
        setRefreshLayout(mRefreshLayout, ShopNewProductActivity.this, "ShopNewProductActivity");
        // Both requests go out together, and their responses are told apart only by request code
        // in onSuccess.
        loadShopNewProduct(); //获取新品数据
        loadShopFavoriteList(); // 获取收藏数据
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui://返回
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object response) {
        switch (code) {
            case ApiConfig.shopNewProduct://获取新品
                ShopNewProduct shopNewProduct = (ShopNewProduct) response;
                if (shopNewProduct.getCode() == 200) {
                    if (shopNewProduct.getData() != null) {
                        ShopNewProduct.DataBean dataBean = shopNewProduct.getData();
                        List<ShopNewProduct.DataBean.NewGoodsBean> list = dataBean.getNew_goods();
                        // The header photo is loaded from the response before the product list is
                        // rebuilt.
                        MyGlide.getInstance().setYuanJiaoString(this, dataBean.getPhoto(), 0, mIvPhoto);
                        mNewProductList.clear();
                        // A null list is treated as empty, so the section is cleared rather than
                        // left with old items.
                        if (list == null) list = new ArrayList<>();
                        // The list is capped at four items. Example: 7 items from the server keeps
                        // the first 4, while 3 items keeps all 3.
                        if (list.size() < 4) {
                            mNewProductList.addAll(list);
                        } else {
                            for (int i = 0; i < 4; i++) {
                                mNewProductList.add(list.get(i));
                            }

                        }
                        mNewProductAdapter.setNewProduct(mNewProductList);

                    }
                } else MyToast.showToast(shopNewProduct.getMsg());
                break;

            case ApiConfig.shopFavoriteList://收藏列表
                ShopFavoriteList shopFavoriteList = (ShopFavoriteList) response;
                // The refresh spinner is stopped before the code check, so it also stops when the
                // server returns a non-200 code.
                mRefreshLayout.finishRefresh(true);
                if (shopFavoriteList.getCode() == 200) {
                    if (shopFavoriteList.getData() != null) {
                        ShopFavoriteList.DataBean dataBean = shopFavoriteList.getData();
                        List<ShopFavoriteList.DataBean.ListBean> list = dataBean.getList();
                        ShopFavoriteList.DataBean.TotalBean total = dataBean.getTotal();
                        if (total != null) {
                            // Page "1" (compared as a string) replaces the list, so a refresh
                            // drops old favorites; any later page appends to it.
                            if (total.getCurrent_page().equals("1"))
                                mFavoriteList.clear();

                            // mPage is compared with max_page before being synced from the
                            // response. Example: max_page 3 and mPage 1 leaves load-more enabled
                            // with mPage set to 1. A load-more that raised mPage to 3 equals
                            // max_page, so load-more is switched off.
                            if (mPage != total.getMax_page()) { // 还有数据
                                mPage = Integer.parseInt(total.getCurrent_page());
                                mRefreshLayout.finishLoadMore(true, true);
                            } else  //没有数据了
                                mRefreshLayout.finishLoadMore(true, false);
                        }
                        // Appended after the possible clear above, so page 1 replaces the list and
                        // later pages extend it.
                        if (list != null) mFavoriteList.addAll(list);


                        if (mFavoriteList.size() == 0) { // 没有收藏时,隐藏推荐字体
                            mIvRecommend.setVisibility(View.GONE);
                        } else {//有收藏,显示推荐字体
                            mIvRecommend.setVisibility(View.VISIBLE);
                        }

                        // The whole grid is redrawn because items may have been both cleared and
                        // appended in this response.
                        mFavoriteAdapter.notifyDataSetChanged();
                    }
                } else MyToast.showToast(shopFavoriteList.getMsg());
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // The base class handles generic failure first; below, only favorites failures get extra
        // handling.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.shopFavoriteList) {
            mRefreshLayout.finishRefresh(false);
            // This undoes the increment made by load-more, so the next attempt asks for the same
            // page; mPage never drops below 1. Example: page 2 fails and mPage goes back to 1.
            if (mPage > 1) {
                mPage--;
            }
        }
    }

    //获取新品
    private void loadShopNewProduct() {
        // New products are requested with no parameters.
        List<Rong> listRong = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopNewProduct, listRong);
    }

    // 获取收藏列表
    private void loadShopFavoriteList() {
        List<Rong> listRong = new ArrayList<>();
        // Page and limit are sent as strings; for example, the first request sends page=1 and
        // limit=10.
        listRong.add(new Rong("page", mPage + ""));
        listRong.add(new Rong("limit", mLimit + ""));
        listRong.add(new Rong("goods_type", "3"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopFavoriteList, listRong);
    }

    // 刷新控件
    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context context, final String key) {
        refreshLayout.setRefreshEnable(true);
        refreshLayout.setFooterView(new FooterView(context));   //底部加载
        HeaderView refreshHeader = new HeaderView(context); //刷新头部
        // The stored value must be a Long, which matches what the refresh listener saves. The 0
        // default means no time has been saved yet, so the header shows none.
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (time > 0) { // 取到刷新时间缓存
            refreshHeader.setRefreshTime(new Date(time));
        }
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { // 下拉反弹执行的操作
                // The reload starts one second after the pull is released.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The current time is saved first, so the header shows it the next time
                        // this screen is built.
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        // The page is reset before requesting, so the response reports page "1"
                        // and replaces the favorites list.
                        mPage = 1;
                        loadShopFavoriteList();// 默认获取收藏数据
                        loadShopNewProduct();
                        // Load-more is turned back on, in case an earlier last-page response had
                        // switched it off.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() { // 上拉反弹执行的操作
                // The page is incremented before the request is built; onFailed decrements it
                // again if the request fails.
                mPage++;
                loadShopFavoriteList(); // 默认获取收藏数据
                // This runs right after the request is sent, before its response. The favorites
                // response calls finishLoadMore again with the real has-more value.
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }

    @Override
    public int getLayoutId() {
        // This layout must provide every view id looked up in setUp, including refresh_layout and
        // both recycler views.
        return R.layout.activity_shop_new_product;
    }

}
