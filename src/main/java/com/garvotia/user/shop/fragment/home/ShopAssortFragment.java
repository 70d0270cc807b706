/*
 * Builds a two-pane shop category screen: a vertical tab list of top-level categories from
 * mTabList, and a three-column grid of the selected tab's children from mCateList. initView wires
 * the views and both adapters, then starts the category request. onSuccess fills both lists from
 * the response and selects the first tab. Tapping a tab refills the grid with that tab's children.
 * mType is shared between the tab handlers, which set it from the tab's name, and the grid cells,
 * which read it when they open ShopCateActivity.
 */
package com.garvotia.user.shop.fragment.home;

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
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.home.ShopCateActivity;
import com.garvotia.user.shop.activity.search.ShopSearchActivity;
import com.garvotia.user.shop.adapter.HomeAssortAdapter;
import com.garvotia.user.shop.bean.ShopGoodsCate;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城  分类
 */

public class ShopAssortFragment extends BaseLazyLoadFragment implements ICommonView ,View.OnClickListener {
   private Banner mAssortBanner;
   private RecyclerView mTabRecycler;
   private HomeAssortAdapter mTabAdapter;
   private RecyclerView mCateRecycler;
   private CommonAdapter mCateAdapter;
   /**
    * Mutated in place with clear and addAll and never reassigned, because this same instance is
    * handed to the HomeAssortAdapter constructor.
    */
   private ArrayList<ShopGoodsCate.DataBean.ListBean> mTabList = new ArrayList<>();
   /**
    * Holds only the children of the currently selected tab; the whole list is replaced on every
    * tab click and on every successful load.
    */
   private ArrayList<ShopGoodsCate.DataBean.ListBean.ChildrenBean> mCateList = new ArrayList<>();
   private CommonPresenter mPresenter = new CommonPresenter();

    /**
     * Starts at 1 and changes only when the selected tab's name equals one of the two literals
     * checked below; any other name keeps the previous value.
     */
    private int mType = 1;
    public static ShopAssortFragment newInstance() {
        ShopAssortFragment fragment = new ShopAssortFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_shop_assort, container, false);
        view.findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ImageView mImBg = view.findViewById(R.id.im_title_bg);
        // The background image URL is read from shared preferences under nav_back_img and loaded
        // by Glide into the title bar background.
        String nav_back_img = (String) SharedPreferencesHelper.get(getContext(), "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(mImBg);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        mTvTitle.setText("分类");

        mAssortBanner = view.findViewById(R.id.assort_banner);
        //搜索框
        view.findViewById(R.id.rl_sosuo).setOnClickListener(this);
        //tab
        mTabRecycler = view.findViewById(R.id.recycler_tab);
        mTabAdapter = new HomeAssortAdapter(getContext(), mTabList);
        mTabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mTabRecycler.setNestedScrollingEnabled(false);
        mTabRecycler.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemListener(new HomeAssortAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                mTabAdapter.notifyDataAdapter(position);
                // Clear-then-add keeps the grid showing one tab's children at a time, and
                // notifyDataSetChanged must follow because the list is changed in place.
                mCateList.clear();
                mCateList.addAll(mTabList.get(position).getChildren());
                mCateAdapter.notifyDataSetChanged();

                // For example, tapping a tab whose name matches the second literal sets mType to
                // 2, so a later grid tap opens ShopCateActivity with type 2.
                if(mTabList.get(position).getCate_name().equals("周边")){
                    mType = 1;
                }else if(mTabList.get(position).getCate_name().equals("雪具")){
                    mType = 2;
                }

            }
        });
        //cate
        mCateRecycler = view.findViewById(R.id.recycler_cate);
        // Assigned after the tab listener is registered, which is fine because the listener reads
        // this field only when a tab is clicked.
        mCateAdapter = new CommonAdapter<ShopGoodsCate.DataBean.ListBean.ChildrenBean>(getContext(), R.layout.item_assort_cate, mCateList) {
            @Override
            public void convert(ViewHolder holder, final ShopGoodsCate.DataBean.ListBean.ChildrenBean childrenBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // mType is read at click time rather than bind time, so a cell always uses
                        // the type set by the most recently selected tab.
                        ShopCateActivity.newInstance(mContext,mType,childrenBean.getCate_name());
                    }
                });
                View mConvertView = holder.getConvertView();
                holder.setText(R.id.tv_title,childrenBean.getCate_name());//分类名称
                ImageView mIvPhoto = mConvertView.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiao(mContext,childrenBean.getPhoto(),8,mIvPhoto);
            }
        };
        // The grid uses three columns.
        mCateRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mCateRecycler.setNestedScrollingEnabled(false);
        mCateRecycler.setAdapter(mCateAdapter);
        //接口
        loadShopGoodsCate();
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_fanhui:
                getActivity().finish();
                break;
            case R.id.rl_sosuo:
                ShopSearchActivity.newInstance(getContext());
                break;
        }
    }
    @Override
    public void onSuccess(int requestId, Object result) {
        if (requestId == ApiConfig.shopGoodsCate){
            // The banner is requested on every response to this request id, before the code is
            // checked.
            MyBanner.getInstance().setBanner("shop_category",getActivity(),mAssortBanner,0);

            ShopGoodsCate shopGoodsCate = (ShopGoodsCate) result;
            // Only code 200 fills the lists; any other code shows the server's message, and a null
            // data block leaves both lists unchanged.
            if(shopGoodsCate.getCode() == 200){
                if(shopGoodsCate.getData() !=null){
                    List<ShopGoodsCate.DataBean.ListBean> list = shopGoodsCate.getData().getList();
                    mTabList.clear();
                    mTabList.addAll(list);
                    // The first tab is marked as selected even when the list is empty; the two
                    // guards below keep get(0) from running on an empty list.
                    mTabAdapter.notifyDataAdapter(0);
                    mCateList.clear();
                    if (!mTabList.isEmpty()) {
                        mCateList.addAll(mTabList.get(0).getChildren());
                    }
                    mCateAdapter.notifyDataSetChanged();
                    if (!mTabList.isEmpty()) {
                        if(mTabList.get(0).getCate_name().equals("周边")){
                            mType = 1;
                        }else if(mTabList.get(0).getCate_name().equals("雪具")){
                            mType = 2;
                        }
                    }

                }
            }else {
                MyToast.showToast(shopGoodsCate.getMsg());
            }
        }
    }

    /**
     * Failures are ignored here, so the lists keep whatever they held before.
     */
    @Override
    public void onFailed(int requestId, Throwable throwable) {

    }

    /**
     * 商城
     * 商品二级分类接口
     */
    private void loadShopGoodsCate() {
        // No parameters are sent. The response comes back through onSuccess with request id
        // ApiConfig.shopGoodsCate.
        ArrayList<Rong> mRongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopGoodsCate, mRongList);
    }



}
