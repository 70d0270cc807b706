/*
 * Shows a paged list of rinks from the ApiConfig.rinkRinkList request, reusing the item_chanpin
 * card with the rink name as the title and the address beneath it. initView wires load-more only,
 * because pull-to-refresh is turned off. It then registers this fragment as the city listener on
 * every PiaoWuFragment in the host activity and requests page 1. loadRinkRinkList builds each
 * request from ye, mCityStr, mCateStr and the token. onSuccess merges the response into mRinkList
 * and onFailed steps ye back. A city or category change from PiaoWuFragment empties the list and
 * starts again at page 1.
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
import com.garvotia.user.activity.zonghe.XueChangXiangQing2Activity;
import com.garvotia.user.bean.RinkRinkList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class RinkFragment extends BaseLazyLoadFragment implements ICommonView, PiaoWuFragment.OnListenerCity {
    private View view;
    private RecyclerView rv_chanpin;
    /**
     * Page number sent as "page". Load-more raises it before the request, onFailed lowers it, and
     * onSuccess resyncs it from current_page.
     */
    private int ye = 1;
    private String mToken;
    private CommonAdapter commonAdapterchanpin;
    /**
     * 一般请求
     */
    private CommonPresenter mPresenter;
    /**
     * Backing list for the adapter. It is created once in the constructor and only cleared and
     * refilled afterwards.
     */
    private List<RinkRinkList.DataBean.ListBean> mRinkList;
    /**
     * Filters set only through OnListenerCity and sent only when non-empty.
     */
    private String mCateStr;
    private String mCityStr;
    /**
     * 刷新控件
     */
    private RefreshLayout refresh_layout;
    private LinearLayout ll_kong;

    public RinkFragment() {
        mPresenter = new CommonPresenter();
        mRinkList = new ArrayList<>();
    }

    public static RinkFragment newInstance(String city) {
        RinkFragment fragment = new RinkFragment();
        Bundle args = new Bundle();
        args.putString("city", city);
        fragment.setArguments(args);
        return fragment;
    }

    public static RinkFragment newInstance() {
        Bundle args = new Bundle();
        RinkFragment fragment = new RinkFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_rink, container, false);
        // The token is read once per view creation. Each request sends the value read here.
        mToken = Tools.getInstance().getToken(getActivity());
        ll_kong = view.findViewById(R.id.ll_kong);
        ll_kong.setVisibility(View.GONE);
        rv_chanpin = (RecyclerView) view.findViewById(R.id.rv_chanpin);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //纵向滚动
        rv_chanpin.setLayoutManager(linearLayoutManager);

        //刷新
        refresh_layout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        // Only load-more is enabled here. Without a refresh gesture, ye returns to 1 only through
        // OnListenerCity or a page 1 response.
        setRefreshLayout(refresh_layout, getContext(), "RinkFragment");
        /**
         * 在 Activity 的 PiaoWuFragment 上注册城市回调
         */
        FragmentManager fragementManager = getActivity().getSupportFragmentManager();
        List<Fragment> fragments = fragementManager.getFragments();
        // Each PiaoWuFragment in the activity gets this fragment as its city callback. If none
        // exists, no filter changes arrive.
        for (Fragment fragment : fragments) {
            if (fragment instanceof PiaoWuFragment) {
                PiaoWuFragment fragment1 = (PiaoWuFragment) fragment;
                fragment1.setOnlistenerCity(this);
            }
        }
        // The first request goes out with ye at 1 and no city or category filter.
        loadRinkRinkList();
        // The adapter wraps mRinkList itself, so rows that onSuccess appends show up on
        // notifyDataSetChanged.
        commonAdapterchanpin = new CommonAdapter<RinkRinkList.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mRinkList) {
            @Override
            public void convert(ViewHolder holder, final RinkRinkList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rink id is passed under "id" as returned by getId(), without being
                        // converted to a String.
                        Intent intent = new Intent(getContext(), XueChangXiangQing2Activity.class);
                        intent.putExtra("id", listBean.getId());
                        startActivity(intent);
                    }
                });
                View inflate = holder.getConvertView();

                TextView tv_title1 = inflate.findViewById(R.id.tv_title1);
                TextView tv_title2 = inflate.findViewById(R.id.tv_title2);
                TextView tv_title3 = inflate.findViewById(R.id.tv_title3);
                TextView tv_title4 = inflate.findViewById(R.id.tv_title4);
                // Labels come first, then coupon tags. size counts only the labels, so labels get
                // style 1 and coupon tags get style 2.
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
                // Each branch sets all four visibilities, so a recycled row keeps no slots from
                // its previous item. Tags beyond the fourth are not shown.
                if (tvs.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (tvs.size() == 1) {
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
                }
                //圆角图片
                ImageView SimpleDraweeView_url = inflate.findViewById(R.id.iv_tu);
                // In this list the title slot shows the rink name, and the line that holds the
                // rink name in the goods list shows the address.
                holder.setText(R.id.tv_title, listBean.getRink_name());
                holder.setText(R.id.tv_jiage, listBean.getPrice());
                TextView tv_rink_name = inflate.findViewById(R.id.tv_rink_name);
                // The address line is always made visible, even when the address is missing.
                tv_rink_name.setVisibility(View.VISIBLE);
                tv_rink_name.setText(listBean.getAddress());
                // Builds a label reading "累计已售<pay_nums>张".
                holder.setText(R.id.tv_num, "累计已售" + listBean.getPay_nums() + "张");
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
     * 冰场列表
     */
    private void loadRinkRinkList() {
        // The token is added only when non-empty. Each page asks for 10 rinks, and unlike the
        // goods list no goods_type is sent.
        List<Rong> rongs = new ArrayList<>();
        if (mToken != null && !mToken.equals("")) {
            rongs.add(new Rong("token", mToken));
        }
        rongs.add(new Rong("page", "" + ye));
        rongs.add(new Rong("limit", "10"));
        // An empty string counts as unset, so OnListenerCity can clear a filter by passing "".
        if (mCityStr != null && !mCityStr.equals("")) {
            rongs.add(new Rong("city", mCityStr));
        }
        if (mCateStr != null && !mCateStr.equals("")) {
            rongs.add(new Rong("cate_id", mCateStr));
        }
        // The presenter is rebound to this view and a new TestModel on every request, before
        // getData sends the parameters.
        mPresenter.bind(this, new TestModel());
        //①冰场列表
        mPresenter.getData(ApiConfig.rinkRinkList, rongs);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        if (requestCode == ApiConfig.rinkRinkList) {
            RinkRinkList body = (RinkRinkList) data;
            // Only code 200 is handled. Other codes leave the list, the empty view and the
            // load-more footer unchanged.
            if (body.getCode() == 200) {
                List<RinkRinkList.DataBean.ListBean> list = body.getData().getList();
                RinkRinkList.DataBean.TotalBean total = body.getData().getTotal();
                if (total != null) {
                    // Page 1 replaces the existing rows instead of being appended to them.
                    if (total.getCurrent_page().equals("1")) {
                        mRinkList.clear();
                    }
                    // The second argument is false only when ye equals max_page. For example, if
                    // max_page is 1, the first page already passes false.
                    if (ye == total.getMax_page()) {
                        refresh_layout.finishLoadMore(true, false);
                    } else {
                        ye = Integer.parseInt(total.getCurrent_page());
                        refresh_layout.finishLoadMore(true, true);
                    }
                }
                // A null list adds nothing, but the empty-state check below still runs.
                if (list != null) {
                    mRinkList.addAll(body.getData().getList());
                    commonAdapterchanpin.notifyDataSetChanged();
                }
                // Shows the empty-state view in place of the list whenever no rinks remain after a
                // successful response.
                if (mRinkList.size() == 0) {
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
    public void onFailed(int code, Throwable throwable) {
        // This runs for any failed request, not only rinkRinkList. It undoes the load-more
        // increment, so if ye went from 3 to 4 and failed, it returns to 3 and the next load-more
        // asks for 4 again.
        if (ye > 1) {
            ye--;
        }
        // Only the footer is closed, because this fragment never starts a refresh. No error
        // message is shown.
        refresh_layout.finishLoadMore(false, true);
    }

    /**
     * 城市回调,刷新数据
     */
    @Override
    public void OnListenerCity(String cate, String city) {
        // A null argument keeps the previous value, while an empty string clears that filter. For
        // example, ("5", null) sets category 5 and keeps the current city.
        if (city != null) {
            mCityStr = city;
        }
        if (cate != null) {
            mCateStr = cate;
        }
        // Old rows are cleared and ye is reset before the reload, so page 1 for the new filter
        // replaces them.
        mRinkList.clear();
        commonAdapterchanpin.notifyDataSetChanged();
        ye = 1;
        loadRinkRinkList();
    }

    /**
     * 设置刷新,加载更多
     */
    private void setRefreshLayout(RefreshLayout layout, Context context, String name) {
        // Pull-to-refresh is turned off and no header view is set. Only the footer and its
        // load-more listener are installed.
        layout.setRefreshEnable(false);
        layout.setFooterView(new FooterView(getContext()));
        layout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ye++;
                loadRinkRinkList();
            }
        });
    }

    @Override
    public void onLazyLoad() {

    }

}
