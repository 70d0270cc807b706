/*
 * Product detail screen that loads one product by id, then loads a paged list of recommended
 * products. loadShopGoodsDetail runs first. Its success fills the banner, title, sales, price and
 * two HTML web views, builds the spec dialog and stores the goods type. It then calls
 * loadShopFavoriteList, because that request needs the goods type. Recommendation pages go into
 * mProductList, which is shown in a two-column grid whose items open another instance of this
 * screen. mPage is shared by the load-more listener, onSuccess and onFailed to track which page to
 * request.
 */
package com.garvotia.user.shop.activity.product;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.mine.ShopCustomerServiceActivity;
import com.garvotia.user.shop.bean.ShopFavoriteList;
import com.garvotia.user.shop.bean.ShopGoodsDetail;
import com.garvotia.user.shop.frame.MyShopPopWindow;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
* 商品详情
*/
public class ShopProductDetailsActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Taken from the "goods_id" intent extra and defaults to 0; it is used for the detail request
     * and passed to the spec dialog.
     */
    private int mGoodsId;
    private TextView mTvGoodsTitle;
    private TextView mTvGoodsVolume;
    private TextView mTvGoodsPrice;
    private Banner mBannerGoods;
    private WebViewMod mWebViewContent;
    /**
     * Both spec lists are appended from each successful detail response.
     */
    private List<ShopGoodsDetail.DataBean.SpecListBean> mSpecList = new ArrayList<>();
    private List<ShopGoodsDetail.DataBean.SpecGoodsPriceBean> mSpecPriceList = new ArrayList<>();
    /**
     * Stays null until the detail response builds it, so the buy and spec clicks show nothing
     * before then.
     */
    private Dialog mShopProductDialog;

    public static void newInstance(Context context, int goods_id) {
        Intent intent = new Intent(context, ShopProductDetailsActivity.class);
        intent.putExtra("goods_id", goods_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_product_details;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();

        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        // Title background URL from the shared preference "nav_back_img", with "" as the default.
        String pngUrl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(pngUrl).into(imTitleBg);


        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("商品详情");

        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        mBannerGoods = findViewById(R.id.banner_goods);
        mTvGoodsTitle = findViewById(R.id.tv_goods_title);
        mTvGoodsVolume = findViewById(R.id.tv_goods_volume);
        mTvGoodsPrice = findViewById(R.id.tv_goods_price);
        mWebViewContent = findViewById(R.id.web_view_content);

        findViewById(R.id.tv_buying).setOnClickListener(this);
        findViewById(R.id.ll_goods_spec).setOnClickListener(this);
        findViewById(R.id.ll_parameter).setOnClickListener(this);
        findViewById(R.id.tv_customer_service).setOnClickListener(this);
        // These fields are declared further down the class, beside the recommendation state.
        mNestedScrollView = findViewById(R.id.nestedScrollView);
        mIvParameter = findViewById(R.id.iv_parameter);
        mWebViewParameter = findViewById(R.id.web_view_parameter);
        mLl1 = findViewById(R.id.ll_1);

        mRecyclerProduct = findViewById(R.id.recycler_product);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mIvRecommend = findViewById(R.id.iv_recommend);

        // Binds each recommended item: the cover image with 8-unit rounding through MyGlide, the
        // name, the sold count and the price. Tapping an item launches a new detail screen for
        // that goods id on top of this one.
        mProductAdapter = new CommonAdapter<ShopFavoriteList.DataBean.ListBean>(ShopProductDetailsActivity.this,
                R.layout.item_shop_commodity, mProductList) {
            /**
             * item的布局转换
             */
            @Override
            public void convert(ViewHolder holder, ShopFavoriteList.DataBean.ListBean listBean) {

                ImageView ivPhoto = holder.getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setZhidingYuanJiao(mContext, false, false, true, true, 8, listBean.getCover_image(), ivPhoto);

                holder.setText(R.id.tv_title, listBean.getGoods_name());
                // For example, a pay_num of 15 shows "已售15件".
                holder.setText(R.id.tv_sold, "已售" + listBean.getPay_num() + "件");
                holder.setText(R.id.tv_price, "¥" + listBean.getPrice());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopProductDetailsActivity.newInstance(mContext, listBean.getGoods_id());
                    }
                });
            }
        };
        mRecyclerProduct.setAdapter(mProductAdapter);
        mRecyclerProduct.setLayoutManager(new GridLayoutManager(this, 2));
        // Nested scrolling is turned off so the grid moves with the outer NestedScrollView rather
        // than scrolling on its own.
        mRecyclerProduct.setNestedScrollingEnabled(false);

        setRefreshLayout(mRefreshLayout, ShopProductDetailsActivity.this, "ShopProductDetailsActivity");

        // Only the detail request is sent here; the recommendation request is chained from the
        // detail success in onSuccess.
        loadShopGoodsDetail();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_goods_spec:
            case R.id.tv_buying:
                // Starts the token check, then registers the callback that receives its result;
                // the dialog opens only when the token is reported valid and the dialog has
                // already been built.
                MyPopWindow.getInstance().isTokenReal(ShopProductDetailsActivity.this);
                MyPopWindow.getInstance()
                        .onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                            @Override
                            public void onListenerisTokenReal(boolean isTokenReal) {
                                if (!isTokenReal) {
                                    return;
                                }

                                if (mShopProductDialog != null) {
                                    mShopProductDialog.show();
                                }
                            }
                        });
                break;
            case R.id.ll_parameter:
                // getTop is relative to the parent, so the image's offset inside ll_1 is added to
                // ll_1's own offset. For example, 600 + 120 scrolls to 720.
                mNestedScrollView.smoothScrollTo(0, mLl1.getTop() + mIvParameter.getTop());
                break;
            case R.id.tv_customer_service:
                ShopCustomerServiceActivity.newInstance(ShopProductDetailsActivity.this);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object o) {
        if (what == ApiConfig.shopFavoriteList){
            ShopFavoriteList listBeans = (ShopFavoriteList) o;
            // Called before the code check, so the indicator stops whatever the result.
            mRefreshLayout.finishRefresh(true);
            if (listBeans.getCode() == 200) {
                if (listBeans.getData() == null) {
                    return;
                }
                ShopFavoriteList.DataBean dataBean = listBeans.getData();
                List<ShopFavoriteList.DataBean.ListBean> list = dataBean.getList();
                ShopFavoriteList.DataBean.TotalBean total = dataBean.getTotal();

                if (total != null) {
                    // Page "1" clears the list so the first page replaces earlier items instead of
                    // adding to them.
                    if (total.getCurrent_page().equals("1")) {
                        mProductList.clear();
                    }
                    // When mPage differs from max_page, mPage is synced to current_page and
                    // finishLoadMore gets true as its second argument. When they are equal, for
                    // example mPage 3 with max_page 3, it gets false.
                    if (!(mPage == total.getMax_page())) {
                        mPage = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                }

                if (list != null) {
                    mProductList.addAll(list);
                }
                // The recommendation header image is hidden while the list is empty.
                if (mProductList.size() == 0) {
                    mIvRecommend.setVisibility(View.GONE);
                } else {
                    mIvRecommend.setVisibility(View.VISIBLE);
                }
                mProductAdapter.notifyDataSetChanged();

            } else {
                MyToast.showToast(listBeans.getMsg());
            }
        }
        else if (what == ApiConfig.shopGoodsDetail) {
            ShopGoodsDetail shopGoodsDetail = (ShopGoodsDetail) o;
            if (shopGoodsDetail.getCode() == 200) {
                if (shopGoodsDetail.getData() == null) {
                    return;
                }
                ShopGoodsDetail.DataBean data = shopGoodsDetail.getData();
                ShopGoodsDetail.DataBean.GoodsInfoBean goods_info = data.getGoods_info();
                List<ShopGoodsDetail.DataBean.SpecGoodsPriceBean> spec_goods_price = data.getSpec_goods_price();
                List<ShopGoodsDetail.DataBean.SpecListBean> spec_list = data.getSpec_list();
                mSpecList.addAll(spec_list);
                mSpecPriceList.addAll(spec_goods_price);


                MyBanner.getInstance().setStringanner(mBannerGoods, ShopProductDetailsActivity.this, goods_info.getBanner());
                mTvGoodsTitle.setText(goods_info.getGoods_name());
                mTvGoodsVolume.setText("销量 " + goods_info.getPay_num());
                mTvGoodsPrice.setText(goods_info.getPrice());
                loadWebView(mWebViewContent, goods_info.getGoods_content());
                loadWebView(mWebViewParameter, goods_info.getAfter_sales_content());

                // The dialog receives the response's spec lists directly, together with the id and
                // name.
                mShopProductDialog = MyShopPopWindow.getInstance().dialogShopProduct(ShopProductDetailsActivity.this, mGoodsId, goods_info.getGoods_name(), spec_list, spec_goods_price);

                // Stored before loadShopFavoriteList because that request sends goods_type.
                mGoodsType = goods_info.getGoods_type();
                loadShopFavoriteList();
            } else {
                MyToast.showToast(shopGoodsDetail.getMsg());
            }
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Undoes the increment made in onLoadMore for a failed later page, so the next load-more
        // asks for the same page again. For example, page 3 fails, mPage goes back to 2, and the
        // next scroll requests 3 again.
        if (requestCode == ApiConfig.shopFavoriteList && mPage > 1) {
            mPage--;
        }
    }

    /**
     * 商品基础信息
     */
    private void loadShopGoodsDetail() {

        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("goods_id", "" + mGoodsId));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopGoodsDetail, rongs);
    }

    private NestedScrollView mNestedScrollView;
    private ImageView mIvParameter;
    private WebViewMod mWebViewParameter;
    private LinearLayout mLl1;
    private RecyclerView mRecyclerProduct;
    private RefreshLayout mRefreshLayout;
    private CommonAdapter mProductAdapter;
    private List<ShopFavoriteList.DataBean.ListBean> mProductList = new ArrayList<>();
    /**
     * The page counter starts at 1 and is raised by load-more, synced in onSuccess and lowered in
     * onFailed.
     */
    private int mPage = 1;
    /**
     * Page size sent with each recommendation request.
     */
    private int mLimit = 10;
    /**
     * The default of 3 is replaced by the product's goods type before the first recommendation
     * request.
     */
    private int mGoodsType = 3;
    private ImageView mIvRecommend;



    /**
     * 商品推荐
     */
    private void loadShopFavoriteList() {

        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("page", "" + mPage));
        rongs.add(new Rong("limit", "" + mLimit));
        rongs.add(new Rong("goods_type", "" + mGoodsType));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopFavoriteList, rongs);
    }

    /**
     * 刷新、加载
     */
    private void setRefreshLayout(RefreshLayout refreshlayout, Context con, String actName) {
        // Pull-to-refresh is disabled, so this layout is used only for load-more paging.
        refreshlayout.setRefreshEnable(false);
        refreshlayout.setFooterView(new FooterView(con));
        refreshlayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request is sent; onFailed lowers it again if that
                // page fails.
                mPage++;
                loadShopFavoriteList();
                // Ends the footer animation right after dispatching; onSuccess calls
                // finishLoadMore again with the real has-more state.
                refreshlayout.finishLoadMore(true, true);
            }
        });
    }

    /**
     * WebView
     */
    private void loadWebView(WebViewMod mWebView, String data) {

        // replaceAll treats the first argument as a regex; neither pattern has metacharacters, so
        // they match literally. Every img tag gets an inline style that keeps it within the view
        // width. Only p tags whose first attribute is style get their padding and margin zeroed.
        data = data.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
        data = data.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");

        // Loads the HTML string with no base URL as UTF-8 text/html, so relative links in the
        // content have no base to resolve against.
        mWebView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
    }
}
