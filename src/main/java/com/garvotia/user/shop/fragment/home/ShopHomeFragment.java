/*
 * Builds the shop home page: a banner, scrolling headline text, two recommendation images, a
 * horizontal new-product row and a paged two-column favorites grid inside a pull-to-refresh
 * layout. initView wires the views and fires four requests through one shared presenter. onSuccess
 * routes each response by request id to the view it fills. Only the favorites request is paged:
 * mPage moves forward on load more, resets to 1 on refresh, is overwritten from the server's
 * current page on success, and steps back when a paged request fails. The banner is loaded
 * separately in onLazyLoad.
 */
package com.garvotia.user.shop.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.bean.RecommendList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.home.ShopCateActivity;
import com.garvotia.user.shop.activity.home.ShopNewProductActivity;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.activity.search.ShopSearchActivity;
import com.garvotia.user.shop.bean.ShopFavoriteList;
import com.garvotia.user.shop.bean.ShopHomePage;
import com.garvotia.user.shop.bean.ShopNewProduct;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.ScrollTextView;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 商城首页
 */
public class ShopHomeFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {
    /**
     * The presenter is shared by all four requests; each load method rebinds it to this fragment
     * with a new TestModel before calling getData, and responses are told apart by request id.
     */
    private CommonPresenter mPresenter = new CommonPresenter();
    private Banner mHomeBanner;
    private ScrollTextView mScrollText;
    private ImageView mIvRecommend,mIvRecommendOne,mIvRecommendTwo;//热销推荐，左栏，右栏
    private ImageView mIvNewProduct;//新品推荐图片

    private RecyclerView mRecyclerNewProduct;
    private CommonAdapter mNewProductAdapter;
    private List<ShopNewProduct.DataBean.NewGoodsBean> mNewProductList = new ArrayList<>();//新品

    private CommonAdapter mFavoriteAdapter;
    private List<ShopFavoriteList.DataBean.ListBean> mFavoriteList =new ArrayList<>();//猜你喜欢列表
    private RecyclerView mRecyclerFavorite;

    private RefreshLayout mRefreshLayout;
    /**
     * Headline titles passed to mScrollText; the list is rebuilt on each successful home-page
     * response.
     */
    private List<String> mStrList = new ArrayList<>();
    /**
     * The favorites page number, starting at 1. Load more increments it, refresh resets it to 1, a
     * successful response overwrites it with the server's current_page, and a failed favorites
     * request above page 1 decrements it.
     */
    private int mPage = 1;
    /**
     * Sent as the limit parameter, so each favorites page asks for 10 items.
     */
    private int mLimit = 10;
    /**
     * Stores the latest ranking data; only the covers of the first two entries are shown.
     */
    private List<RecommendList.DataBean> mRecommendList;
    public static ShopHomeFragment newInstance() {
        ShopHomeFragment fragment = new ShopHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initEvent() {

    }

    /**
     * 数据加载
     */
    @Override
    public void onLazyLoad() {
        // The banner is loaded here with the key shop, not in initView, so it appears when the
        // lazy load runs.
        MyBanner.getInstance().setBanner("shop",getActivity(), mHomeBanner,0);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_home, container, false);
        view.findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView mImBg = view.findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(getContext(), "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(mImBg);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText("乐冰雪商城");
        mHomeBanner = view.findViewById(R.id.home_banner);
        view.findViewById(R.id.rl_sosuo).setOnClickListener(this);//搜索
        mScrollText = view.findViewById(R.id.scroll_text);
        //热销排行
        mIvRecommendOne = view.findViewById(R.id.iv_recommend_one);
        mIvRecommendOne.setOnClickListener(this);
        mIvRecommendTwo = view.findViewById(R.id.iv_recommend_two);
        mIvRecommendTwo.setOnClickListener(this);
        //新品推荐
        mIvNewProduct = view.findViewById(R.id.iv_new_product);
        mIvNewProduct.setOnClickListener(this);
        mRecyclerNewProduct = view.findViewById(R.id.recycler_new_product);
        // Cells show the cover image, name, price and sold count, and a tap opens the product
        // details page by goods id.
        mNewProductAdapter = new CommonAdapter<ShopNewProduct.DataBean.NewGoodsBean>(getContext(), R.layout.item_shop_search_hot_product, mNewProductList) {
            @Override
            public void convert(ViewHolder holder, final ShopNewProduct.DataBean.NewGoodsBean bean) {
                View convertView = holder.getConvertView();
                ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoString(getContext(),bean.getCover_image(),8,iv_photo);
                holder.setText(R.id.tv_title,bean.getGoods_name());//商品名
                holder.setText(R.id.tv_price,"¥"+bean.getPrice());//售价
                holder.setText(R.id.tv_pay_num,"累计已售"+bean.getPay_num());//已售数量
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShopProductDetailsActivity.newInstance(mContext,bean.getGoods_id());
                    }
                });

            }
        };
        mRecyclerNewProduct.setNestedScrollingEnabled(false);
        mRecyclerNewProduct.setAdapter(mNewProductAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The horizontal orientation turns the new-product list into a single sideways-scrolling
        // row.
        mRecyclerNewProduct.setLayoutManager(manager);
        //刷新跟加载更多
        mRefreshLayout = view.findViewById(R.id.refresh_layout);

        //热销推荐
        mIvRecommend = view.findViewById(R.id.iv_recommend);
        mRecyclerFavorite = view.findViewById(R.id.recycler_favorite);
        mFavoriteAdapter = new CommonAdapter<ShopFavoriteList.DataBean.ListBean>(getContext(), R.layout.item_shop_commodity, mFavoriteList) {
            @Override
            public void convert(ViewHolder holder, final ShopFavoriteList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShopProductDetailsActivity.newInstance(mContext,listBean.getGoods_id());
                    }
                });
                ImageView mIvPhoto =holder. getConvertView().findViewById(R.id.iv_photo);
                MyGlide.getInstance().setZhidingYuanJiao(mContext,false,false,true,true,8,listBean.getCover_image(),mIvPhoto);
                holder.setText(R.id.tv_title,listBean.getGoods_name());
                holder.setText(R.id.tv_sold,"已售"+listBean.getPay_num()+"件");
                holder.setText(R.id.tv_price,"¥"+listBean.getPrice());
            }
        };
        mRecyclerFavorite.setAdapter(mFavoriteAdapter);
        // The favorites grid uses two columns.
        mRecyclerFavorite.setLayoutManager(new GridLayoutManager(getContext(),2));
        // The key ShopHomeFragment is also the preference key under which the last refresh time is
        // stored.
        setRefreshLayout(mRefreshLayout,getContext(),"ShopHomeFragment");
        //数据
        loadShopHomePage();
        loadRecommendList();
        loadShopNewProduct();
        loadShopFavoriteList();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                getActivity().finish();
                break;
            case R.id.rl_sosuo:
                ShopSearchActivity.newInstance(getContext());
                break;
            case R.id.iv_recommend_one:
                // Both recommendation images open ShopCateActivity with an empty name, one with
                // type 1 and one with type 2.
                ShopCateActivity.newInstance(getContext(),1,"");
                break;
            case R.id.iv_recommend_two:
                ShopCateActivity.newInstance(getContext(),2,"");
                break;
            case R.id.iv_new_product:
                ShopNewProductActivity.newInstance(getContext());
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        if (requestId == ApiConfig.indexRecommendList){//排行榜
            RecommendList recommendList = (RecommendList) result;
            if (recommendList.getCode() == 200){
                if (recommendList.getData() != null){
                    List<RecommendList.DataBean> data = recommendList.getData();
                     mRecommendList = data;
                    // At least two entries are needed: with zero or one entry neither image is
                    // loaded, and extra entries are ignored.
                    if (mRecommendList != null && data.size()>1){
                        MyGlide.getInstance().setYuanJiaoString(getContext(),mRecommendList.get(0).getCover(),8,mIvRecommendOne);
                        MyGlide.getInstance().setYuanJiaoString(getContext(),mRecommendList.get(1).getCover(),8,mIvRecommendTwo);
                    }
                }
            }
        }else if (requestId == ApiConfig.shopNewProduct){//新品
            ShopNewProduct shopNewProduct = (ShopNewProduct) result;
            if (shopNewProduct.getCode() == 200){
                if (shopNewProduct.getData() != null){
                    ShopNewProduct.DataBean data = shopNewProduct.getData();
                    List<ShopNewProduct.DataBean.NewGoodsBean> newGoodsList = data.getNew_goods();
                    MyGlide.getInstance().setYuanJiaoString(getContext(),data.getPhoto(),8,mIvNewProduct);
                    mNewProductList.clear();
                    // A null new_goods list leaves the row empty rather than keeping the old
                    // items.
                    if (newGoodsList != null) {
                        mNewProductList.addAll(newGoodsList);
                    }
                    mNewProductAdapter.notifyDataSetChanged();
                }
            }else {
                MyToast.showToast(shopNewProduct.getMsg());
            }

        }else if (requestId == ApiConfig.shopHomePage){//文字滚动
            ShopHomePage shopHomePage = (ShopHomePage) result;
            if (shopHomePage.getCode() == 200) {
                // A null data block returns early, so the previous headlines keep scrolling.
                if (shopHomePage.getData() == null) return;
                List<ShopHomePage.DataBean.ListBean> shopHomePageList = shopHomePage.getData().getList();
                mStrList.clear();
                for(ShopHomePage.DataBean.ListBean bean : shopHomePageList){
                    mStrList.add(bean.getTitle());
                }
                mScrollText.setList(mStrList);
                mScrollText.startScroll();
            } else {
                MyToast.showToast(shopHomePage.getMsg());
            }
        }else if(requestId == ApiConfig.shopFavoriteList){//猜你喜欢
            ShopFavoriteList mShopFavoriteList = (ShopFavoriteList) result;
            // The refresh header is stopped before the code is checked, so it also stops when the
            // server returns an error code.
            mRefreshLayout.finishRefresh(true);
            if (mShopFavoriteList.getCode() == 200) {
                if (mShopFavoriteList.getData() == null) return;

                ShopFavoriteList.DataBean dataBean = mShopFavoriteList.getData();
                List<ShopFavoriteList.DataBean.ListBean> list = dataBean.getList();
                ShopFavoriteList.DataBean.TotalBean total = dataBean.getTotal();
                if (total!=null){
                    // A current_page of 1 marks a fresh first page, so the grid is cleared before
                    // appending; later pages are appended to what is already shown.
                    if (total.getCurrent_page().equals("1")){
                        mFavoriteList.clear();
                    }
                    // Example: when mPage is 2 and max_page is 3, mPage takes current_page and
                    // load more stays enabled; once mPage equals max_page, the second argument
                    // becomes false. A null total skips this and still appends the list.
                    if (mPage != total.getMax_page()){
                        mPage = Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true,true);
                    }else {
                        mRefreshLayout.finishLoadMore(true,false);
                    }
                }
                if (list != null){
                    mFavoriteList.addAll(list);
                }
                // The header image above the grid is hidden while the favorites list is empty.
                if (mFavoriteList.size() == 0){
                    mIvRecommend.setVisibility(View.GONE);
                }else {
                    mIvRecommend.setVisibility(View.VISIBLE);
                }

                mFavoriteAdapter.notifyDataSetChanged();
            } else {
                MyToast.showToast(mShopFavoriteList.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestId, Throwable throwable) {
        // Any failed request stops the refresh header and shows the same generic network-error
        // toast.
        mRefreshLayout.finishRefresh(true);
        // Rolls back the increment from load more, so the next load more asks for the same page
        // again; for example, a failed page 2 sets mPage back to 1.
        if (requestId == ApiConfig.shopFavoriteList && mPage > 1){
            mPage--;
        }
        MyToast.showToast("网络错误，请稍后重试");
    }

    /**
     * 获取排行榜数据
     */
    private void loadRecommendList() {
        ArrayList<Rong> mRongList = new ArrayList<>();
        // The module is sent as shop in the ranking request.
        mRongList.add(new Rong("modular", "shop"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.indexRecommendList, mRongList);
    }

    /**
     * 商城
     * 新品推荐数据
     */
    private void loadShopNewProduct() {
        ArrayList<Rong> mRongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopNewProduct, mRongList);
    }
    /**
     * 商城
     * 获取猜你喜欢(收藏)的商品
     */
    private void loadShopFavoriteList() {
        ArrayList<Rong> mRongList = new ArrayList<>();
        // Page and limit are sent as strings, along with goods_type 3.
        mRongList.add(new Rong("page",mPage+""));
        mRongList.add(new Rong("limit",mLimit+""));
        mRongList.add(new Rong("goods_type","3"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopFavoriteList, mRongList);
    }
    /**
     * 商城首页
     * 获取数据
     */
    private void loadShopHomePage() {
        ArrayList<Rong> mRongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopHomePage, mRongList);
    }

    /**
     * 刷新上啦加载数据
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context,final String key) {
        mRefreshLayout.setRefreshEnable(true);
        FooterView refreshFooterView = new FooterView(context);
        mRefreshLayout.setFooterView(refreshFooterView);
        HeaderView headerView = new HeaderView(context);
        // The last refresh time is stored in milliseconds, with 0 when none has been saved; only a
        // positive value is shown in the header.
        Long refreshTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (refreshTime > 0){
            Date date = new Date(refreshTime);
            headerView.setRefreshTime(date);
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 1000 ms after the pull, posted on the refresh layout.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The current time is saved so the header can show it on the next screen
                        // build.
                        SharedPreferencesHelper.put(context,key,new Date().getTime());

                        // mPage is reset before loadShopFavoriteList, so page 1 is requested and
                        // its current_page of 1 clears the old grid.
                        mPage =1;
                        loadShopHomePage();
                        loadRecommendList();
                        loadShopFavoriteList();
                        loadShopNewProduct();
                        // Called right after the requests are issued, not when their responses
                        // arrive.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is incremented before the request, so the request carries the next
                // page; onSuccess then replaces mPage with current_page, or onFailed steps it
                // back.
                mPage++;
                loadShopFavoriteList();
                // Runs before the response arrives; onSuccess calls finishLoadMore again with the
                // real has-more flag.
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }

}
