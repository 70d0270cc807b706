/*
 * Shows a paged list of skating-rink goods from the ApiConfig.rinkGoodsList request, one card per
 * item with tags, price, sales count and a cover image. initView reads the tab position, registers
 * this fragment as the category listener on every PiaoWuFragment in the host activity, wires
 * pull-to-refresh and load-more, and then requests page 1. loadRinkGoodsList builds each request
 * from the shared fields ye, mGoodsType, mCateStr, mCityStr and the token. onSuccess merges the
 * response into mGoodsList, which the adapter displays, and onFailed steps ye back. A category or
 * city change from PiaoWuFragment empties the list and starts again at page 1.
 */
package com.garvotia.user.fragment.zonghe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.RinkProductActivity;
import com.garvotia.user.bean.RinkGoodsList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChanPinFragment extends BaseLazyLoadFragment implements ICommonView, PiaoWuFragment.OnListenerCate {
    private View view;
    private RecyclerView rv_chanpin;
    /**
     * Page number sent as "page". It starts at 1, load-more raises it before the request, onFailed
     * lowers it again, and onSuccess resyncs it from the server's current_page.
     */
    private int ye = 1;
    /**
     * Tab index from the arguments. Its only effect is on mGoodsType.
     */
    private int position;
    /**
     * Sent as "goods_type". It becomes 1 only for position 0 and otherwise stays at the int
     * default 0.
     */
    private int mGoodsType;
    private String mToken;
    private CommonAdapter commonAdapterchanpin;
    /**
     * 一般请求
     */
    private CommonPresenter mPresenter;
    /**
     * Backing list for the adapter. It is never reassigned, only cleared and refilled, so the
     * adapter keeps showing this same object.
     */
    private List<RinkGoodsList.DataBean.ListBean> mGoodsList;
    /**
     * Category and city filters. They are set only through OnListenerCate and are sent only when
     * non-empty.
     */
    private String mCateStr;
    private String mCityStr;
    /**
     * 刷新控件
     */
    private RefreshLayout refresh_layout;
    /**
     * Empty-state view, shown in place of the RecyclerView whenever mGoodsList ends up empty after
     * a successful response.
     */
    private LinearLayout ll_kong;

    /**
     * The presenter and list are created here rather than in initView, so they already exist when
     * initView starts the first request.
     */
    public ChanPinFragment() {
        mPresenter = new CommonPresenter();
        mGoodsList = new ArrayList<>();
    }

    public static ChanPinFragment newInstance(int param1, String param2, String param3) {
        ChanPinFragment fragment = new ChanPinFragment();
        Bundle args = new Bundle();
        args.putInt("position", param1);
        args.putString("city", param3);
        args.putString("cate", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public static ChanPinFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ChanPinFragment fragment = new ChanPinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Falls back to 0 when "position" is absent, which selects goods_type 1.
        position = getArguments().getInt("position", 0);
        mToken = Tools.getInstance().getToken(getActivity());
        // For example, position 0 sends goods_type "1", while position 2 leaves mGoodsType at 0
        // and sends "0".
        if (position == 0) {
            mGoodsType = 1;
        }
        view = inflater.inflate(R.layout.fragment_chan_pin, container, false);
        ll_kong = view.findViewById(R.id.ll_kong);
        ll_kong.setVisibility(View.GONE);
        rv_chanpin = (RecyclerView) view.findViewById(R.id.rv_chanpin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rv_chanpin.setHasFixedSize(true);
        rv_chanpin.setNestedScrollingEnabled(false);
        rv_chanpin.setLayoutManager(linearLayoutManager);
        /**
         * 在 Activity 的 PiaoWuFragment 上注册分类回调
         */
        FragmentManager fragementManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragementManager.getFragments();
        // Every PiaoWuFragment found gets this fragment as its category callback. If none is
        // attached, no filter changes arrive and the list stays unfiltered.
        for (Fragment fragment : fragments) {
            if (fragment instanceof PiaoWuFragment) {
                PiaoWuFragment fragment1 = (PiaoWuFragment) fragment;
                fragment1.setOnListenerCate(this);
            }
        }
        //刷新
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        setRefreshLayout(refresh_layout, getContext(), "ChanpinFragment");
        // Page 1 is requested with ye at 1 and no category or city, because mCateStr and mCityStr
        // are still null at this point.
        loadRinkGoodsList();
        // The adapter wraps mGoodsList itself, so rows that onSuccess appends become visible
        // through notifyDataSetChanged.
        commonAdapterchanpin = new CommonAdapter<RinkGoodsList.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mGoodsList) {
            @Override
            public void convert(ViewHolder holder, final RinkGoodsList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //滑冰 产品详情
                        Intent intent = new Intent(getActivity(), RinkProductActivity.class);
                        // goods_id is passed as a String built from the id, together with the
                        // item's earliest date.
                        intent.putExtra("goods_id", listBean.getId() + "");
                        intent.putExtra("date", listBean.getMin_date());
                        startActivity(intent);
                    }
                });
                View inflate = holder.getConvertView();
                TextView tv_title1 = inflate.findViewById(R.id.tv_title1);
                TextView tv_title2 = inflate.findViewById(R.id.tv_title2);
                TextView tv_title3 = inflate.findViewById(R.id.tv_title3);
                TextView tv_title4 = inflate.findViewById(R.id.tv_title4);
                // Labels come first, then coupon tags. size counts only the labels, so the styling
                // below can tell the two kinds apart.
                List<String> tvs = new ArrayList<>();
                int size = 0;
                if (listBean.getLabel_name() != null) {
                    tvs.addAll(listBean.getLabel_name());
                    size = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    tvs.addAll(listBean.getCoupon_tag());
                }
                // 前 size 个标签用样式 1,其余用样式 2
                if (size == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (size == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (size == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (size == 3) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 1);
                }
                // Shows as many slots as there are tags, up to four, and drops any extras. With
                // the 5 tags above, the first four are shown and the last coupon tag is dropped.
                // With no tags, the final branch hides all four slots.
                if (tvs.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tvs.get(0));
                } else if (tvs.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tvs.get(0));
                    tv_title2.setText(tvs.get(1));
                } else if (tvs.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tvs.get(0));
                    tv_title2.setText(tvs.get(1));
                    tv_title3.setText(tvs.get(2));
                } else if (tvs.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(tvs.get(0));
                    tv_title2.setText(tvs.get(1));
                    tv_title3.setText(tvs.get(2));
                    tv_title4.setText(tvs.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
                //圆角图片
                ImageView SimpleDraweeView_url = inflate.findViewById(R.id.iv_tu);
                TextView tv_rink_name = inflate.findViewById(R.id.tv_rink_name);
                // Both text and visibility are reset in each branch, so a recycled row never keeps
                // the rink name of a previous item.
                if (listBean.getRink_name() != null && !listBean.getRink_name().equals("")) {
                    tv_rink_name.setText(listBean.getRink_name());
                    tv_rink_name.setVisibility(View.VISIBLE);
                } else {
                    tv_rink_name.setText("");
                    tv_rink_name.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_jiage, listBean.getPrice());
                // Builds a label reading "累计已售<pay_num>张".
                holder.setText(R.id.tv_num, "累计已售" + listBean.getPay_num() + "张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, SimpleDraweeView_url);
            }
        };
        rv_chanpin.setAdapter(commonAdapterchanpin);
        return view;
    }

    @Override
    public void initEvent() {

    }

    /**
     * 滑冰产品列表
     */
    private void loadRinkGoodsList() {
        // The token is added only when it is non-empty, so a logged-out request carries no "token"
        // entry at all.
        List<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));
        }
        rongs.add(new Rong("page", "" + ye));
        // Each page asks for 10 items.
        rongs.add(new Rong("limit", "10"));
        rongs.add(new Rong("goods_type", "" + mGoodsType));
        // An empty string is treated like null here, which is how OnListenerCate clears a filter.
        if (mCateStr != null && !mCateStr.equals("")) {
            rongs.add(new Rong("cate_id", mCateStr));
        }
        if (mCityStr != null && !mCityStr.equals("")) {
            rongs.add(new Rong("city", mCityStr));
        }
        // The presenter is bound to this view and a new TestModel on every request, before getData
        // sends the parameters.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.rinkGoodsList, rongs);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == ApiConfig.rinkGoodsList) {
            // The refresh header is closed on any response for this request, including one with a
            // code other than 200.
            refresh_layout.finishRefresh(true);
            RinkGoodsList body = (RinkGoodsList) data;
            // Only code 200 changes the list. Any other code leaves the list, the load-more state
            // and the empty view as they were.
            if (body.getCode() == 200) {
                List<RinkGoodsList.DataBean.ListBean> list = body.getData().getList();
                RinkGoodsList.DataBean.TotalBean total = body.getData().getTotal();
                if (total != null) {
                    // A current_page of "1" means a refresh or a new filter, so the old rows are
                    // dropped and the new page replaces them.
                    if (total.getCurrent_page().equals("1")) {
                        mGoodsList.clear();
                    }
                    // The second argument is false only when ye has reached max_page. For example,
                    // with max_page 3 the third page passes false, while pages 1 and 2 pass true.
                    if (ye == total.getMax_page()) {
                        refresh_layout.finishLoadMore(true, false);
                    } else {
                        // Aligns ye with the page the server reports, so the next load-more asks
                        // for the one after it.
                        ye = Integer.parseInt(total.getCurrent_page());
                        refresh_layout.finishLoadMore(true, true);
                    }
                }
                // A null list adds nothing, but the empty-state check below still runs.
                if (list != null) {
                    mGoodsList.addAll(body.getData().getList());
                    commonAdapterchanpin.notifyDataSetChanged();
                }
                if (mGoodsList.size() == 0) {
                    ll_kong.setVisibility(View.VISIBLE);
                    rv_chanpin.setVisibility(View.GONE);
                } else {
                    ll_kong.setVisibility(View.GONE);
                    rv_chanpin.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        if (requestCode == ApiConfig.rinkGoodsList) {
            // Undoes the increment from load-more so that a retry asks for the same page. For
            // example, if ye went from 2 to 3 and the request failed, ye returns to 2 and the next
            // load-more requests 3 again. A failed refresh leaves ye at 1.
            if (ye > 1) {
                ye--;
            }
            refresh_layout.finishRefresh(false);
            // Both refresh and load-more are closed, so whichever one started the request stops
            // spinning, and an error toast is then shown.
            refresh_layout.finishLoadMore(false, true);
            MyToast.shoCuoWuToast();
        }
    }

    /**
     * 设置刷新,加载更多
     */
    private void setRefreshLayout(RefreshLayout layout, Context context, String name) {
        // Pull-to-refresh asks for page 1 again, whose response replaces the list. Load-more raises
        // ye before requesting, so each call asks for the page after the last one loaded.
        layout.setRefreshEnable(true);
        layout.setFooterView(new FooterView(getContext()));
        layout.setHeaderView(new HeaderView(context));
        layout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ye = 1;
                loadRinkGoodsList();
            }
        });
        layout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ye++;
                loadRinkGoodsList();
            }
        });
    }

    /**
     * 接口回调,刷新数据
     */
    @Override
    public void OnListenerCate(String cate, String city) {
        // A null argument keeps the previous filter, while an empty string replaces it and
        // loadRinkGoodsList then omits that parameter. For example, ("", null) drops the category
        // and keeps the city.
        if (cate != null) {
            mCateStr = cate;
        }
        if (city != null) {
            mCityStr = city;
        }
        // Clearing right away hides the rows from the old filter while the new page 1 request is
        // in flight.
        mGoodsList.clear();
        commonAdapterchanpin.notifyDataSetChanged();
        ye = 1;
        loadRinkGoodsList();
    }

    @Override
    public void onLazyLoad() {

    }
}
