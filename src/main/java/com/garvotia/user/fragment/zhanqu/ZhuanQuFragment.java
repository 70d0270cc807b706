/*
 * Loads a paged list of items from ApiConfig.zonezoneHome and shows them as cards that open a
 * detail screen when tapped. onLazyLoad builds the request parameters for the tag picked by the
 * "post" argument, sends page 1 through CommonPresenter, and wires up the RecyclerView, the scroll
 * listener and the refresh layout. setOnRefreshListener requests further pages when the list
 * reaches its bottom, and a refresh starts again from page 1. onSuccess and onFailed receive the
 * responses: they merge results into listBeans, update the page counter ye and the jiazai flag,
 * toggle the empty view, and close the progress dialog and the refresh state.
 */
package com.garvotia.user.fragment.zhanqu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneHome;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.fragment.struct.FunctionManager;
import com.garvotia.user.fragment.struct.FunctionWithParamNoResult;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragmentquanzi;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZhuanQuFragment extends BaseLazyLoadFragmentquanzi implements ICommonView {

    private RecyclerView rv_saishi;

    /**
     * Holds the last page received, copied from the response's current_page, and the next request
     * asks for ye + 1. It is set to 0 before a refresh so that the refresh asks for page 1.
     */
    private int ye = 1;

    private View view;
    private CommonPresenter mPresenter = new CommonPresenter();

    /**
     * Name under which updateContentFunction is registered with FunctionManager.
     */
    public static final String INTERFACE_UPDATE_SOSUO = "吉林搜索";

    /**
     * Request parameters in a fixed order. setOnRefreshListener overwrites entry 0 with the page
     * number, so "page" must stay first.
     */
    private List<Rong> rongList = new ArrayList<>();

    /**
     * Tab index from the arguments. It picks zone_tags_id (post + 1) and the preference key for
     * the last refresh time.
     */
    private int post;

    private LinearLayout ll_kong;
    private Alert mAlert;
    /**
     * Guard for setOnRefreshListener, which sends a request only while this is true and clears it
     * when sending. onSuccess sets it true while current_page differs from max_page, and onFailed
     * sets it true so a later scroll can retry.
     */
    private boolean jiazai = true;
    private RefreshLayout mRefreshLayout;
    private CommonAdapter commonAdapter;

    private TextView bottomTv;
    /**
     * Rows shown by commonAdapter: cleared when page 1 arrives, appended to for later pages.
     */
    private List<ZoneHome.DataBean.ListBean> listBeans = new ArrayList<>();

    private FunctionWithParamNoResult<String> updateContentFunction = new FunctionWithParamNoResult<String>(INTERFACE_UPDATE_SOSUO) {
        @Override
        public void function(String content) {

        }
    };

    /**
     * Required entry point, because onLazyLoad reads "post" from the arguments set here.
     */
    public static ZhuanQuFragment newInstance(int post){
        Bundle bundle = new Bundle();
        bundle.putInt("post",post);
        ZhuanQuFragment fragment = new ZhuanQuFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        // The view field must already hold the layout from initView, since every lookup below goes
        // through it.
        post = (int) getArguments().get("post");
        ll_kong = view.findViewById(R.id.ll_shujukong);
        bottomTv = view.findViewById(R.id.bottomTv);
        // The progress dialog opens before the request and closes in onSuccess or onFailed.
        mAlert = new Alert(getContext());
        JiaZai();
        // The four cases differ only in zone_tags_id, with post 0 to 3 mapping to tags 1 to 4, and
        // any other post sends no request. Each case resets ye to 1 and jiazai to true, then
        // rebuilds rongList from scratch to ask for page 1 with a limit of 10.
        switch (post) {
            case 0:
                jiazai = true;
                ye = 1;
                rongList.clear();
                rongList.add(new Rong("page", "1"));
                rongList.add(new Rong("goods_name", ""));
                rongList.add(new Rong("limit", "10"));
                rongList.add(new Rong("modular_id", "4"));
                rongList.add(new Rong("zone_tags_id", "1"));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                break;
            case 1:
                ye = 1;
                jiazai = true;
                rongList.clear();
                rongList.add(new Rong("page", "1"));
                rongList.add(new Rong("goods_name", ""));
                rongList.add(new Rong("limit", "10"));
                rongList.add(new Rong("modular_id", "4"));
                rongList.add(new Rong("zone_tags_id", "2"));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                break;
            case 2:
                ye = 1;
                jiazai = true;
                rongList.clear();
                rongList.add(new Rong("page", "1"));
                rongList.add(new Rong("goods_name", ""));
                rongList.add(new Rong("limit", "10"));
                rongList.add(new Rong("modular_id", "4"));
                rongList.add(new Rong("zone_tags_id", "3"));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                break;
            case 3:
                ye = 1;
                jiazai = true;
                rongList.clear();
                rongList.add(new Rong("page", "1"));
                rongList.add(new Rong("goods_name", ""));
                rongList.add(new Rong("limit", "10"));
                rongList.add(new Rong("modular_id", "4"));
                rongList.add(new Rong("zone_tags_id", "4"));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.zonezoneHome, rongList);
                break;
        }

        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        rv_saishi = view.findViewById(R.id.rv_saishi);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_saishi.setLayoutManager(linearLayoutManager);

        // Binds each card: click routing by modular, up to four tag views, prices and the cover.
        // Rows are recycled, so every branch sets the visibility and text of each view it touches;
        // otherwise a reused row would keep values from an earlier item.
        commonAdapter = new CommonAdapter<ZoneHome.DataBean.ListBean>(getActivity(), R.layout.tuijian_item, listBeans) {
            @Override
            public void convert(ViewHolder holder, ZoneHome.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // resort and resort_card open XiangQingActivity with the id, min_date and
                        // zone_type. For hotel and hotel_resort, is_team 1 opens WaiActivity with
                        // the team detail type. Otherwise hotel opens WaiActivity with its other
                        // type, and hotel_resort opens LivePlayPackageDetailActivity. Any other
                        // modular value does nothing.
                        String modular = bean.getModular();
                        switch (modular) {
                            case "resort":
                                //跳转景点
                                Intent intent1 = new Intent(getActivity(), XiangQingActivity.class);
                                intent1.putExtra("goods_id", "" + bean.getId());
                                //传入时间
                                intent1.putExtra("date", bean.getMin_date());
                                intent1.putExtra("zone_type",bean.getZone_type());
                                startActivity(intent1);
                                break;
                            case "hotel":
                                if (bean.getIs_team() == 1) {
                                    //跳转拼单详情
                                    Intent intent_1 = new Intent(mContext, WaiActivity.class);
                                    intent_1.putExtra("type", "拼单详情");
                                    intent_1.putExtra("id", "" + bean.getId());
                                    intent_1.putExtra("modular", "" + bean.getModular());
                                    intent_1.putExtra("date", "");
                                    startActivity(intent_1);
                                } else {
                                    Intent intent_1 = new Intent(mContext, WaiActivity.class);
                                    intent_1.putExtra("type", "酒店再次预定");
                                    intent_1.putExtra("id", "" + bean.getId());
                                    mContext.startActivity(intent_1);
                                }
                                break;
                            case "hotel_resort":
                                if (bean.getIs_team() == 1) {
                                    //跳转拼单详情
                                    Intent intent = new Intent(mContext, WaiActivity.class);
                                    intent.putExtra("type", "拼单详情");
                                    intent.putExtra("id", "" + bean.getId());
                                    intent.putExtra("modular", "" + bean.getModular());
                                    intent.putExtra("date", "");
                                    startActivity(intent);
                                } else {
                                    LivePlayPackageDetailActivity.newInstance(mContext,bean.getId(),bean.getMin_date());
                                }
                                break;
                            case "resort_card":
                                Intent intent_resort_card = new Intent(getActivity(), XiangQingActivity.class);
                                intent_resort_card.putExtra("goods_id", "" + bean.getId());
                                //传入时间
                                intent_resort_card.putExtra("date", bean.getMin_date());
                                intent_resort_card.putExtra("zone_type",bean.getZone_type());
                                startActivity(intent_resort_card);
                                break;
                        }

                    }
                });

                View view = holder.getConvertView();
                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);
                // Tag texts are the labels followed by the coupon tags, shown in at most four
                // views. For example, two labels and three coupon tags give s = 2 and five
                // strings: all four views show, label 1 and label 2 in style 1 and coupon 1 and
                // coupon 2 in style 2, and the third coupon tag is dropped.
                int s = 0;
                List<String> strings = new ArrayList<>();
                if (bean.getLabel_name() != null) {
                    strings.addAll(bean.getLabel_name());
                    s = bean.getLabel_name().size();
                }
                if (bean.getCoupon_tag() != null) {
                    strings.addAll(bean.getCoupon_tag());
                }
                // s counts only the label tags; those get style 1, the rest style 2
                if (s == 0) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (s == 1) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (s == 2) {
                    Utils.getInstance().setViewStyle(getContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getContext(), tv_title4, 2);
                } else if (s == 3) {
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

                // The number of visible views equals the string count, up to four, and zero
                // strings hide all of them.
                if (strings.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                } else if (strings.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                } else if (strings.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                    tv_title3.setText(strings.get(2));
                } else if (strings.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                    tv_title3.setText(strings.get(2));
                    tv_title4.setText(strings.get(3));
                } else {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }


                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                TextView tv_qi = view.findViewById(R.id.tv_qi);
                TextView tv_fu = view.findViewById(R.id.tv_fu);
                // An id of -1 marks a row with no item, so its texts and cover are blanked
                // instead.
                if (bean.getId() != -1) {
                    TextView tv_original_price = view.findViewById(R.id.tv_original_price);
                    tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // A coupon_price of zero, for example "0.00", means no discount: only the
                    // price is shown and the original price is hidden. Otherwise the price is
                    // shown struck through as the original, and coupon_price as the current price.
                    // A null coupon_price shows only the price.
                    if (bean.getCoupon_price() != null) {
                        // parseFloat throws NumberFormatException for a non-numeric coupon_price.
                        float coupon_price = Float.parseFloat(bean.getCoupon_price());
                        if (coupon_price == 0) {
                            holder.setText(R.id.tv_jiage, bean.getPrice());
                            view.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                        } else {
                            view.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_original_price, "原价：￥" + bean.getPrice());
                            holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                        }
                    } else {
                        holder.setText(R.id.tv_jiage, bean.getPrice());
                        view.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_title, bean.getGoods_name());
                    holder.setText(R.id.tv_num, "累计已售" + bean.getPay_num() + "张");
                    holder.setText(R.id.tv_yisho, "今日已售" + bean.getPay_num() + "张");
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);
                } else {
                    holder.setText(R.id.tv_title, "");
                    holder.setText(R.id.tv_jiage, "");
                    holder.setText(R.id.tv_num, "");
                    holder.setText(R.id.tv_yisho, "");
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext, "", 8, iv_tu);
                    tv_qi.setText("");
                    tv_fu.setText("");
                }
            }
        };
        rv_saishi.setAdapter(commonAdapter);
        // Requests the next page on reaching the bottom, where canScrollVertically(1) turns false
        // once the last row is fully shown. The check runs on every scroll event, so the jiazai
        // guard in setOnRefreshListener is what stops repeated requests. With 9 or fewer rows the
        // list holds less than one page of 10, and no further page is requested.
        rv_saishi.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!rv_saishi.canScrollVertically(1)) {
                    if (listBeans.size() > 9) {
                        setOnRefreshListener();
                    }
                }
            }
        });
        // Runs last because it needs post, read at the top of this method, for the preference key,
        // and mRefreshLayout, found above.
        setRefreshLayout();
    }

    /**
     * Shows a progress dialog that can't be cancelled. mAlert must exist first, which onLazyLoad
     * ensures.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * updateContentFunction stays registered with FunctionManager from attach until destroy.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FunctionManager.getInstance().addFunction(updateContentFunction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FunctionManager.getInstance().removeFunction(updateContentFunction);
    }

    /**
     * Stores the inflated root in view, and onLazyLoad finds all its widgets through this field.
     */
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_bing_xue, container, false);
        return view;
    }

    @Override
    public void initEvent() {
    }

    /**
     * Refreshing is turned off through setRefreshEnable(false), while the header, footer and
     * listener are still installed. The header shows the last refresh time saved under
     * "FaXieFragment" + post, for example "FaXieFragment2" for tab 2. The default of 0 means no
     * refresh was saved, and the header time is then left unset.
     */
    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(false);
        final FooterView footerView = new FooterView(getContext());
        mRefreshLayout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(getContext());
        Long aLong = (Long) SharedPreferencesHelper.get(getContext(), "FaXieFragment" + post, 0l);
        if (aLong > 0) {
            headerView.setRefreshTime(new Date(aLong));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, records the current time for the header. Tabs other
                // than 3 reset ye to 0 and jiazai to true and reuse the paging request, which then
                // asks for page 1, and the page-1 response clears listBeans before adding. Tab 3
                // only ends the refresh.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(getContext(), "FaXieFragment" + post, new Date().getTime());
                        if (post != 3) {
                            ye = 0;
                            jiazai = true;
                            setOnRefreshListener();
                        } else {
                            mRefreshLayout.finishRefresh(true);
                        }
                    }
                }, 1000);
            }
        });
    }

    // Requests the page after ye; ye itself is updated from the response
    private void setOnRefreshListener() {
        // For example, after page 2 arrives ye is 2, so this sends page 3. While jiazai is false
        // the call does nothing, which drops repeated bottom-scroll calls while a request is
        // outstanding or after the last page.
        if (jiazai) {
            jiazai = false;
            int page = ye + 1;
            Log.e("22222222222", "setRefreshLayout  " + page);
            rongList.get(0).setValue(page + "");
            // Rebinds the presenter before each request, as onLazyLoad does.
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.zonezoneHome, rongList);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object success) {
        // Only the zonezoneHome request code is handled here. The dialog and refresh state close
        // even when code is not 200, and the list then stays as it was.
        if (requestCode == ApiConfig.zonezoneHome) {
            ZoneHome zoneHome = (ZoneHome) success;
            if (mAlert != null) {
                mAlert.dissmiss();
            }
            if (zoneHome.getCode() == 200) {
                List<ZoneHome.DataBean.ListBean> list = zoneHome.getData().getList();
                ZoneHome.DataBean.TotalBean total = zoneHome.getData().getTotal();
                // Without total, the list is replaced rather than appended, because listBeans is
                // cleared before list is added.
                if (total != null) {
                    Log.e("1414141414", "total1");
                    if (total.getCurrent_page().equals("1")) {
                        listBeans.clear();
                    }
                    // ye takes the returned current_page first; loading stops once it equals
                    // max_page. For example, a first load with max_page 1 asks for no further
                    // pages.
                    ye = Integer.parseInt(total.getCurrent_page());
                    if (ye != total.getMax_page()) {
                        jiazai = true;
                    } else {
                        jiazai = false;
                    }
                } else {
                    Log.e("1414141414", "total2");
                    listBeans.clear();
                }
                // A null list empties the rows whatever the page.
                if (list != null) {
                    Log.e("1414141414", "list1");
                    listBeans.addAll(list);
                } else {
                    Log.e("1414141414", "list2");
                    listBeans.clear();
                }

                if (listBeans.size() == 0) {
                    Log.e("1414141414", "listBeans1");
                    ll_kong.setVisibility(View.VISIBLE);
                    bottomTv.setVisibility(View.GONE);
                } else {
                    Log.e("1414141414", "listBeans2");
                    ll_kong.setVisibility(View.GONE);
                    bottomTv.setVisibility(View.VISIBLE);
                }
                // Redraws only after every change to listBeans above is made.
                commonAdapter.notifyDataSetChanged();
            }
            mRefreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        // Reopens paging so the next bottom scroll retries. This runs for any request code.
        jiazai = true;
        mRefreshLayout.finishRefresh(true);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }
}
