/*
 * Shows a paged, pull-to-refresh list of zone goods for one category, fetched through
 * CommonPresenter from ApiConfig.zonezoneHome and drawn by a CommonAdapter over listBeans.
 * newInstance stores the position and category id as arguments, and initView reads them back,
 * shows a blocking progress alert, builds the adapter and wires refresh, load-more and empty-view
 * taps. Each of those taps sets or advances the page counter ye and then calls getData, which
 * rebuilds the shared rongList parameters. onSuccess replaces listBeans on page 1 and appends on
 * later pages, toggles the empty layout and ends the refresh animations. onResume and setGoodsName
 * restart from page 1, and setGoodsName fetches only while the fragment is visible and added.
 */
package com.garvotia.user.activity.zhuanqu.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneHome;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragmentquanzi;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICommonView so the presenter bound in getData can deliver results to onSuccess and
 * onFailed.
 */
public class LiuShanFragment extends BaseLazyLoadFragmentquanzi implements ICommonView{
    private View view;
    private RecyclerView rv_saishi;
    /**
     * Request parameters that getData clears and refills on every call, so values from earlier
     * requests never carry over.
     */
    private List<Rong> rongList=new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so onSuccess changes it in place and then
     * calls notifyDataSetChanged rather than swapping lists.
     */
    private List<ZoneHome.DataBean.ListBean> listBeans = new ArrayList<>();
    private CommonAdapter commonAdapter;
    public static final String INTERFACE_UPDATE_SOSUO = "吉林搜索";
    private int post;
    private String cateId;
    private CommonPresenter mPresenter = new CommonPresenter();
    private LinearLayout ll_kong;
    private Alert mAlert;
    /**
     * 1-based page number sent as "page". Refresh, resume, an empty-view tap and setGoodsName set
     * it back to 1, and load-more increments it.
     */
    private int ye=1;
    private RefreshLayout mRefreshLayout;
    /**
     * Search filter sent as goods_name. It stays null until setGoodsName runs, which turns a null
     * argument into an empty string.
     */
    private String mGoodsName;

    /**
     * The "post" and "cateId" keys must match the ones initView reads back from the arguments.
     */
    public static LiuShanFragment newInstance(int posit, String cateId) {
        Bundle bundle = new Bundle();
        bundle.putInt("post", posit);
        bundle.putString("cateId", cateId);
        LiuShanFragment f = new LiuShanFragment();
        f.setArguments(bundle);
        return f;
    }
    
    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        // Requires the fragment to have been built by newInstance: with no arguments this line
        // throws, and the int cast unboxes the stored value.
        post = (int) arguments.get("post");
        cateId = (String) arguments.get("cateId");
        // Uses the root kept by initView(inflater, container), so that inflation must already have
        // happened or this lookup throws.
        ll_kong = view.findViewById(R.id.ll_shujukong);
        mAlert = new Alert(getContext());
        // Shows the non-cancelable progress alert before any request; onSuccess and onFailed
        // dismiss it.
        JiaZai();

        mRefreshLayout =(RefreshLayout) view.findViewById(R.id.refresh_layout);
        rv_saishi=(RecyclerView) view.findViewById(R.id.rv_saishi);
        LinearLayoutManager manager =new LinearLayoutManager(getActivity());
        rv_saishi.setLayoutManager(manager);
        // Binds each ListBean into tuijian_item: it sets a click route, up to four tag views, the
        // prices and the cover.
        commonAdapter = new CommonAdapter<ZoneHome.DataBean.ListBean>(getActivity(), R.layout.tuijian_item,listBeans) {
            @Override
            public void convert(ViewHolder holder, ZoneHome.DataBean.ListBean listBean) {
                // Set again on every bind, so a recycled row always routes to the item it
                // currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String modular = listBean.getModular();
                        // A switch on a null String throws, so every item is expected to carry a
                        // modular value.
                        switch (modular) {
                            case "hotel":
                                // A team item (is_team == 1) opens the shared detail screen in
                                // WaiActivity with an empty date. Any other hotel opens
                                // WaiActivity in its rebooking mode with only the id.
                                if (listBean.getIs_team() == 1) {
                                    Intent b = new Intent(mContext, WaiActivity.class);
                                    b.putExtra("type", "拼单详情");
                                    b.putExtra("id", listBean.getId() + "");
                                    b.putExtra("modular", listBean.getModular() + "");
                                    b.putExtra("date", "");
                                    startActivity(b);
                                } else {
                                    Intent a = new Intent(mContext, WaiActivity.class);
                                    a.putExtra("type", "酒店再次预定");
                                    a.putExtra("id", listBean.getId() + "");
                                    mContext.startActivity(a);
                                }
                                break;
                            case "resort_card":
                            // Both resort kinds share one branch and pass the id, minimum date and
                            // zone type to XiangQingActivity.
                            case "resort":
                                Intent intent = new Intent(getActivity(), XiangQingActivity.class);
                                intent.putExtra("goods_id", listBean.getId() + "");
                                intent.putExtra("date", listBean.getMin_date());//时间
                                intent.putExtra("zone_type", listBean.getZone_type());
                                startActivity(intent);
                                break;
                            case "hotel_resort":
                                if (listBean.getIs_team() == 1) {
                                    Intent b = new Intent(mContext, WaiActivity.class);
                                    b.putExtra("type", "拼单详情");
                                    b.putExtra("id", listBean.getId() + "");
                                    b.putExtra("modular", listBean.getModular() + "");
                                    b.putExtra("date", "");
                                    startActivity(b);
                                } else {
                                    // Non-team hotel_resort items go to
                                    // LivePlayPackageDetailActivity through its own newInstance,
                                    // with the id and minimum date.
                                    LivePlayPackageDetailActivity.newInstance(mContext, listBean.getId(), listBean.getMin_date());

                                }
                                break;
                            // Unknown modular values ignore the tap.
                            default:
                                break;
                        }
                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
                // Label names come first in listxiu and coupon tags after them. The counter i
                // counts only the labels, so the styling below can tell the two kinds apart.
                List<String> listxiu = new ArrayList<>();
                int i = 0;
                if (listBean.getLabel_name() != null){
                    listxiu.addAll(listBean.getLabel_name());
                    i = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null){
                    listxiu.addAll(listBean.getCoupon_tag());
                }
                // The first i tag views get style 1 and the rest get style 2. For example, 2
                // labels and 1 coupon make titles 1–2 style 1, while title 3 (the coupon) uses
                // style 2; 4 or more labels make all four style 1.
                if (i == 0){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if (i == 1){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if (i == 2){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if (i == 3){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,1);
                }
                // Visibility follows the combined count, capped at four. For example, 3 labels
                // plus 2 coupons give 5 entries: all four views show and the fifth entry is not
                // displayed. An empty list hides every tag view.
                if (listxiu.size() == 1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listxiu.get(0));
                }else if (listxiu.size() == 2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listxiu.get(0));
                    tv_title2.setText(listxiu.get(1));
                }else if (listxiu.size() == 3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(listxiu.get(0));
                    tv_title2.setText(listxiu.get(1));
                    tv_title3.setText(listxiu.get(2));
                }else if (listxiu.size() >= 4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(listxiu.get(0));
                    tv_title2.setText(listxiu.get(1));
                    tv_title3.setText(listxiu.get(2));
                    tv_title4.setText(listxiu.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
                ImageView imageView2 = convertView.findViewById(R.id.iv_tu);
                TextView tv_qi = convertView.findViewById(R.id.tv_qi);
                TextView tv_fu = convertView.findViewById(R.id.tv_fu);
                // An id of -1 marks a placeholder row, which gets blank texts instead of product
                // data.
                if (listBean.getId() != -1){
                    TextView original_price = convertView.findViewById(R.id.tv_original_price);
                    // Draws the original price with strike-through so it reads as the pre-discount
                    // amount.
                    original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    if (listBean.getCoupon_price() != null){
                        // Float.parseFloat throws on a non-numeric coupon price. For example,
                        // "0.00" parses to 0, so only the plain price shows; "88" shows the struck
                        // "原价：￥" price and 88 as the current price.
                        if (Float.parseFloat(listBean.getCoupon_price()) == 0){
                            holder.setText(R.id.tv_jiage,listBean.getPrice());
                            convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                        }else{
                            convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                            holder.setText(R.id.tv_original_price, "原价：￥" + listBean.getPrice());
                            holder.setText(R.id.tv_jiage,listBean.getCoupon_price());
                        }
                    }else{
                        holder.setText(R.id.tv_jiage,listBean.getPrice());
                        convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                    }
                    holder.setText(R.id.tv_title,listBean.getGoods_name());
                    holder.setText(R.id.tv_num,"累计已售"+listBean.getPay_num()+"张");
                    holder.setText(R.id.tv_yisho,"今日已售"+listBean.getPay_num()+"张");
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getCover(),8,imageView2);
                }else{
                    // Clears every text and loads an empty URL so a recycled view does not keep
                    // the previous item's data or image.
                    holder.setText(R.id.tv_title,"");
                    holder.setText(R.id.tv_jiage,"");
                    holder.setText(R.id.tv_num,"");
                    holder.setText(R.id.tv_yisho,"");
                    MyGlide.getInstance().setYuanJiaoZuoString(mContext,"",8,imageView2);
                    tv_qi.setText("");
                    tv_fu.setText("");
                }
            }
        };
        rv_saishi.setAdapter(commonAdapter);

        // Must run after ll_kong and mRefreshLayout are found, because it attaches listeners to
        // both.
        setRefreshLayout();
    }
    /**
     * Shows the blocking progress alert; a later onSuccess or onFailed dismisses it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();


    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // Keeps the inflated root in view so initView can look up children from it later.
        view = inflater.inflate(R.layout.fragment_bing_xue, container, false);
        return view;
    }

    @Override
    public void initEvent() {
    }
    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));
        HeaderView headerView = new HeaderView(getContext());
        mRefreshLayout.setHeaderView(headerView);

        // 监听空数据布局里的点击事件
        ll_kong.setOnClickListener(v -> {
            JiaZai();
            ye = 1;
            setOnRefreshListener();
        });

        // Pull-to-refresh always restarts at page 1, and onSuccess then replaces the list.
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ye = 1;
                setOnRefreshListener();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request. For example, from page 2 a load-more asks
                // for page 3, and onSuccess appends the result.
                ye++;
                setOnRefreshListener();
            }
        });
    }

    /**
     * Only forwards to getData, so refresh, load-more and empty-view taps all share the same
     * request path.
     */
    private void setOnRefreshListener() {
        getData();
    }

    /**
     * Starts the search from page 1. When the fragment is hidden or detached, the name is only
     * stored and goes out with the next getData, such as the one onResume starts.
     */
    public void setGoodsName(String goodsName) {
        ye = 1;
        if (null == goodsName) {
            goodsName = "";
        }
        mGoodsName = goodsName;
        // 只在页面可见且已添加时请求数据
        if (getUserVisibleHint() && isAdded()) {
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 each time the fragment resumes, so returning from a detail screen
        // refreshes the list from the start.
        ye = 1;
        getData();
    }

    /**
     * Sends page ye, limit 10, the search name, the category id and fixed modular_id and type
     * values. After two load-mores the page value is "3".
     */
    private void getData() {
        rongList.clear();
        rongList.add(new Rong("page",  ye + ""));
        rongList.add(new Rong("limit", "10"));
        rongList.add(new Rong("goods_name", mGoodsName));
        rongList.add(new Rong("cate_id", cateId));
        rongList.add(new Rong("modular_id", "15"));
        rongList.add(new Rong("type", "1"));
        // Binds the presenter to this view with a new TestModel before every request, then asks
        // for zonezoneHome with the fresh parameters.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zonezoneHome, rongList);
    }

    @Override
    public void onSuccess(int requestCode, Object baseBean) {
        // Only zonezoneHome responses are handled here; other request codes leave the list, alert
        // and refresh state unchanged.
        if (requestCode == ApiConfig.zonezoneHome){
            ZoneHome zoneHome = (ZoneHome) baseBean;
            // The alert is dismissed before the code check, so it also closes on a non-200 reply.
            if (mAlert != null) mAlert.dissmiss();
            if (zoneHome.getCode() == 200){
                List<ZoneHome.DataBean.ListBean> list = zoneHome.getData().getList();
                // Page 1 replaces the accumulated rows, while later pages keep them and append.
                if (ye == 1) {
                    listBeans.clear();
                }
                if (list != null && !list.isEmpty()) {
                    listBeans.addAll(list);
                    // Rows arrived, so load-more ends with true as its second argument. An empty
                    // reply passes ye <= 1: true on page 1 and false on a later page (for example,
                    // an empty page 3 gives false).
                    mRefreshLayout.finishLoadMore(true, true);
                } else {
                    mRefreshLayout.finishLoadMore(true, ye <= 1);
                }
                if (ye == 1 && (list == null || list.size() == 0)) {
                    listBeans.clear();
                }
                // The empty layout shows only when nothing has accumulated, so an empty later page
                // keeps the earlier rows on screen.
                if (listBeans.size() == 0) {
                    ll_kong.setVisibility(View.VISIBLE);
                } else if (ll_kong != null) {
                    ll_kong.setVisibility(View.GONE);
                }
                if (commonAdapter != null) {
                    commonAdapter.notifyDataSetChanged();
                }
            }else{
                // A non-200 reply leaves listBeans and the empty layout as they were and only ends
                // the load-more animation.
                mRefreshLayout.finishLoadMore(true, true);
            }
            if (mRefreshLayout != null) {
                // Ends the refresh animation for every handled zonezoneHome response, whatever its
                // code.
                mRefreshLayout.finishRefresh(true);
            }
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        // On any failure, both animations end and the alert closes. The current rows and the page
        // counter stay as they were.
        mRefreshLayout.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true, false);
        if (mAlert != null) mAlert.dissmiss();
    }
}
