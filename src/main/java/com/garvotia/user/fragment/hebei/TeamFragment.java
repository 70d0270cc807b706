/*
 * Shows a paged list of team goods in a RecyclerView and lets the user open one, asking for an
 * invite code first when the item requires it. Pages come from CommonPresenter requests tagged
 * ApiConfig.zoneTeamGoods. City and search changes from HeBeiActivity, pull-to-refresh and
 * load-more all change mPage before asking for a page. onSuccess merges each page into teamList
 * and refreshes the adapter. A click stores the item's id, type and minimum date in fields, which
 * a later zoneCheckCode response reads to open ProductActivity.
 */
package com.garvotia.user.fragment.hebei;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.activity.zhuanqu.HeBeiActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneCheckCode;
import com.garvotia.user.bean.ZoneTeamGoods;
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
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registers itself with the hosting HeBeiActivity to receive city and search changes, and receives
 * the presenter's request results through ICommonView.
 */
public class TeamFragment extends BaseLazyLoadFragment implements ICommonView, HeBeiActivity.onListenerCity {

    private RecyclerView rv_team;
    private LinearLayout ll_shujukong;
    private RefreshLayout mRefreshLayout;
    private CommonPresenter mPresenter=new CommonPresenter();
    private CommonAdapter commonAdapter;
    /**
     * Backing list handed to the adapter by reference, so it is cleared and refilled in place and
     * never replaced.
     */
    private ArrayList<ZoneTeamGoods.DataBean.ListBean>teamList=new ArrayList<>();
    /**
     * Page index sent with each goods request; it starts at 1 and is reset to 1 by refresh, city
     * change and search change.
     */
    private int mPage=1;
    /**
     * An empty value means the city parameter is left out of the request; the same holds for
     * mSearch and the name parameter.
     */
    private String mCity="";
    private String mSearch="";
    /**
     * Invite-code dialog, built lazily and reused until cancel sets it back to null.
     */
    private AlertDialog dialog;
    /**
     * Set by an item click and read later by loadCheckCode and by the zoneCheckCode branch of
     * onSuccess, so it must be set before the dialog is shown.
     */
    private int mGoodsId;
    /**
     * Goods type sent to the server and to ProductActivity: 2 for "rink" items and 1 for "resort"
     * items, with 1 as the initial value.
     */
    private int mType=1;
    private String mPassword;
    private String mMinDate;

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static TeamFragment newInstance() {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_team, container,false);
        ll_shujukong=view.findViewById(R.id.ll_shujukong);
        mRefreshLayout=view.findViewById(R.id.refresh_layout);
        rv_team=view.findViewById(R.id.rv_team);
        rv_team.setNestedScrollingEnabled(false);
        ((HeBeiActivity)getActivity()).setOnListenerTeamCity(this);

        commonAdapter=new CommonAdapter<ZoneTeamGoods.DataBean.ListBean>(getContext(),R.layout.item_chanpin,teamList) {
            @Override
            public void convert(ViewHolder holder, ZoneTeamGoods.DataBean.ListBean listBean) {
                // The listener is rebound on every convert, so it always captures the listBean
                // currently shown in this holder.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listBean.getModular().equals("rink")){
                            mType=2;
                        }else if(listBean.getModular().equals("resort")){
                            mType=1;
                        }
                        // These fields are kept on the fragment, not passed along, because the
                        // password path finishes later inside onSuccess.
                        mGoodsId = listBean.getId();
                        mMinDate = listBean.getMin_date();

                        // Items with is_password 1 go through the invite-code dialog first; all
                        // others open ProductActivity at once, with 1000 as the last argument.
                        if(listBean.getIs_password()==1){
                           showDir();
                        }else {
                            ProductActivity.newInstance(getContext(),mGoodsId,mType,mMinDate,1000);
                        }
                    }
                });
                View inflate=holder.getConvertView();
                TextView tv_title1=inflate.findViewById(R.id.tv_title1);
                TextView tv_title2=inflate.findViewById(R.id.tv_title2);
                TextView tv_title3=inflate.findViewById(R.id.tv_title3);
                TextView tv_title4=inflate.findViewById(R.id.tv_title4);
                ArrayList<String>tagsList=new ArrayList<>();
                // Only label_name entries count toward labelSize. Coupon tags are appended after the
                // labels, so the first labelSize visible slots get style 1 and the rest get style 2.
                // For example, 2 labels and 1 coupon tag give slots 1–2 in style 1 and slot 3 in
                // style 2.
                int labelSize=0;
                if(listBean.getLabel_name()!=null){
                    tagsList.addAll(listBean.getLabel_name());
                    labelSize= listBean.getLabel_name().size();
                }
                if(listBean.getCoupon_tag()!=null){
                    tagsList.addAll(listBean.getCoupon_tag());
                }
                if(labelSize==0){
                    //没有标签时全部使用样式2
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(labelSize==1){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(labelSize==2){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(labelSize==3){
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
                // At most four tag views exist, so only the first four entries of tagsList are
                // shown. For example, 3 labels and 2 coupon tags give five entries, and the fifth
                // is dropped.
                if(tagsList.size()==0){
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }else if(tagsList.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagsList.get(0));
                }else if(tagsList.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagsList.get(0));
                    tv_title2.setText(tagsList.get(1));
                }else if(tagsList.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagsList.get(0));
                    tv_title2.setText(tagsList.get(1));
                    tv_title3.setText(tagsList.get(2));
                }else if(tagsList.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(tagsList.get(0));
                    tv_title2.setText(tagsList.get(1));
                    tv_title3.setText(tagsList.get(2));
                    tv_title4.setText(tagsList.get(3));
                }
                ImageView iv_tu=inflate.findViewById(R.id.iv_tu);
                TextView tv_rink_name=inflate.findViewById(R.id.tv_rink_name);
                // The invite-code hint and its green colour are set on every bind, and only
                // visibility depends on is_password.
                tv_rink_name.setText("(需要邀请码)");
                tv_rink_name.setTextColor(Color.parseColor("#1DC329"));
                if(listBean.getIs_password()==1){
                    tv_rink_name.setVisibility(View.VISIBLE);
                }else {
                    tv_rink_name.setVisibility(View.GONE);
                }
                TextView tv_original_price=inflate.findViewById(R.id.tv_original_price);
                // The struck-through original price appears only when it differs from the coupon
                // price and is not empty. For example, price "99" and coupon price "79" show
                // "原价：￥99" with a strike, while equal prices hide it.
                if(listBean.getPrice().equals(listBean.getCoupon_price())||listBean.getPrice().equals("")){
                    tv_original_price.setVisibility(View.GONE);
                }else {
                    tv_original_price.setVisibility(View.VISIBLE);
                    tv_original_price.setText("原价："+"￥"+listBean.getPrice());
                    // setFlags sets the paint's whole flag value to STRIKE_THRU_TEXT_FLAG and does
                    // not add it to the existing flags.
                    tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }
                holder.setText(R.id.tv_jiage,listBean.getCoupon_price());
                holder.setText(R.id.tv_title,listBean.getGoods_name());
                holder.setText(R.id.tv_num,"累计已售"+listBean.getPay_num()+"张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getCover(),8,iv_tu);
            }
        };
        rv_team.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_team.setAdapter(commonAdapter);
        // The key "TeamFragment" names the SharedPreferences entry that holds this list's last
        // refresh time.
        setRefreshLayout(mRefreshLayout,getContext(),"TeamFragment");
        return view;
    }

    @Override
    public void initEvent() {

    }

    /**
     * Builds the query and fires an asynchronous request, and the reply comes back in onSuccess or
     * onFailed under ApiConfig.zoneTeamGoods. For example, mPage 2, empty mCity and mSearch "ski"
     * send page=2, limit=10, name=ski.
     */
    private void loadZoneTeamGoods() {
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("page",""+mPage));
        params.add(new Rong("limit","10"));
        if(!mCity.equals("")){
            params.add(new Rong("city",mCity));
        }
        if(!mSearch.equals("")){
            params.add(new Rong("name",mSearch));
        }
        // The presenter is bound again before each request, each time with a new TestModel.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.zoneTeamGoods,params);
    }

    @Override
    public void onListenerCity(String city) {
        mPage=1;
        mCity=city;
        loadZoneTeamGoods();
    }

    @Override
    public void onListenerSearch(String search) {
        mPage=1;
        mSearch=search;
        loadZoneTeamGoods();
    }

    @Override
    public void onLazyLoad() {

    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case ApiConfig.zoneTeamGoods:
                ZoneTeamGoods bean = (ZoneTeamGoods) result;
                // The refresh indicator is stopped before the response code is checked, so it also
                // stops when the server reports an error code.
                mRefreshLayout.finishRefresh(true);
                if (bean.getCode() == 200) {
                    ZoneTeamGoods.DataBean.TotalBean total = bean.getData().getTotal();
                    List<ZoneTeamGoods.DataBean.ListBean> list = bean.getData().getList();
                    if (total != null) {
                        // A first-page reply clears the list, so refreshes and filter changes
                        // replace the items while later pages are appended.
                        if (total.getCurrent_page().equals("1")) {
                            teamList.clear();
                        }
                        // While mPage differs from max_page, mPage is set to the server's
                        // current_page and finishLoadMore gets true as its second argument. Once
                        // they are equal it gets false. For example, max_page 3 and mPage 3 take
                        // the else branch.
                        if(mPage != total.getMax_page()){
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        }else{
                            mRefreshLayout.finishLoadMore(true,false);
                        }
                    }
                    // A null list still goes through the empty-view check and the adapter refresh
                    // below.
                    if (list != null)
                        teamList.addAll(list);
                    if(teamList.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.zoneCheckCode:
                // The code was checked by the server, and on success the product opens with the
                // goods id, type and date stored by the earlier click.
                ZoneCheckCode zoneCheckCode= (ZoneCheckCode) result;
                if(zoneCheckCode.getCode()==200){
                    ProductActivity.newInstance(getContext(),mGoodsId,mType,mMinDate,1000);
                }else {
                    MyToast.showToast(zoneCheckCode.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        if (requestCode == ApiConfig.zoneTeamGoods) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
        // The toast appears for every failed request, including a failed invite-code check.
        MyToast.showToast("网络异常，请稍后重试");
    }
    /**
     * Configures header and footer, shows the last refresh time, and wires pull-to-refresh and
     * load-more to loadZoneTeamGoods.
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(context));
        HeaderView headerView = new HeaderView(context);
        // A stored value of 0, which is also the default when nothing is stored, means no earlier
        // refresh, so the header gets no time.
        Long aLong = (Long) SharedPreferencesHelper.get(context, key, 0l);
        if (aLong > 0) {
            headerView.setRefreshTime(new Date(aLong));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay, the refresh records the current time as the last
                // refresh, resets to page 1 and requests.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage=1;
                        loadZoneTeamGoods();
                        // finishLoadMore is called as soon as the request is sent, without waiting
                        // for its reply.
                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request; onFailed takes the step back if the
                // request fails.
                mPage++;
                loadZoneTeamGoods();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
    /**
     * Sends the goods type, goods id and entered code; the reply is handled by the zoneCheckCode
     * branch of onSuccess.
     */
    private void loadCheckCode() {
        ArrayList<Rong> params = new ArrayList<>();
        params.add(new Rong("type", ""+mType));
        params.add(new Rong("goods_id", ""+mGoodsId));
        params.add(new Rong("password", mPassword));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneCheckCode, params);
    }

    /**
     * Shows the invite-code dialog. It is built only when no instance exists, and otherwise the
     * existing one is shown again.
     */
    private void showDir() {
        if (dialog == null) {
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.alertdialog_mima, null);

            TextView tv_quxiao = inflate.findViewById(R.id.tv_quxiao);
            TextView tv_queding = inflate.findViewById(R.id.tv_queding);
            EditText et_shojihao = inflate.findViewById(R.id.et_shojihao);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle);
            builder.setView(inflate);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPassword = et_shojihao.getText().toString();
                    // An empty code shows a toast and leaves the dialog open, and no request is
                    // sent.
                    if (mPassword.equals("")) {
                        MyToast.showToast("请先输入邀请码");
                        return;
                    } else {
                        loadCheckCode();
                        dialog.dismiss();
                        // Clearing the field after dismissing means a dialog that is kept and
                        // shown again starts empty.
                        et_shojihao.setText("");
                    }
                }
            });
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    et_shojihao.setText("");
                    // Dropping the instance makes the next showDir build a new dialog. Confirm
                    // keeps its instance for reuse.
                    dialog=null;
                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }
}
