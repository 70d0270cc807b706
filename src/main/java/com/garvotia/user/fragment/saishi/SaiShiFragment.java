/*
 * Shows a paged list of matches for one tab, picked by the "post" argument and fetched from
 * ApiConfig.matchActivity_lists ten per page. onLazyLoad shows a progress dialog, fills rongList
 * for the tab and sends page 1, then wires the RecyclerView and the refresh layout. onSuccess and
 * onFailed close the dialog and then merge the rows or stop the indicators. Pull-to-refresh, a tap
 * on the empty view and load-more all go through setOnRefreshListener, which rewrites only the
 * page entry of rongList.
 */
package com.garvotia.user.fragment.saishi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.bean.MatchList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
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
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SaiShiFragment extends BaseLazyLoadFragmentquanzi implements ICommonView {
    private View view;
    private RecyclerView rv_saishi;
    /**
     * Tab index read from the arguments in onLazyLoad; 0, 1 and 2 request a list, while 3 only
     * shows the empty view.
     */
    private int post;
    /**
     * Shared request parameters; entry 0 must stay "page", since setOnRefreshListener updates it
     * by index.
     */
    private List<Rong> rongList = new ArrayList<>();
    private RefreshLayout mRefreshLayout;
    private List<MatchList.DataBean.ListBean> listBeans = new ArrayList<>();
    private CommonPresenter mPresenter = new CommonPresenter();
    private CommonAdapter commonAdapter;
    /**
     * Page last asked for; it is 1 after a refresh or reset, raised by load-more and stepped back
     * by a reply whose code is not 200.
     */
    private int ye = 1;
    private Alert mAlert;
    /**
     * Set by every trigger before sending and cleared by setOnRefreshListener when it sends;
     * onFailed sets it again.
     */
    private boolean jiazai = true;
    private LinearLayout ll_kong;

    public static SaiShiFragment newInstance(int post) {
        Bundle args = new Bundle();
        args.putInt("post", post);
        SaiShiFragment fragment = new SaiShiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {

        // The arguments come from newInstance; without them bundle is null and this line fails.
        Bundle bundle = getArguments();
        post = (int) bundle.get("post");
        // The progress dialog opens before the request and closes in onSuccess or onFailed, or
        // right away for tab 3.
        mAlert = new Alert(getContext());
        JiaZai();
        // Looked up before the switch because tab 3 shows it directly.
        ll_kong = (LinearLayout) view.findViewById(R.id.ll_shujukong);
        switch (post) {
            case 1:
                ye = 1;
                jiazai = true;
                rongList.clear();
                rongList.add(new Rong("page", 1 + ""));
                rongList.add(new Rong("limit", 10 + ""));
                rongList.add(new Rong("status", 2 + ""));
                rongList.add(new Rong("is_train", 1 + ""));
                rongList.add(new Rong("match_title", "" + ""));
                rongList.add(new Rong("match_title", "" + ""));
                rongList.add(new Rong("is_train", 1 + ""));
                // The reply is handled in onSuccess, which uses commonAdapter and mRefreshLayout
                // assigned further down, so it must arrive after this method returns.
                mPresenter.bind(SaiShiFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.matchActivity_lists, rongList);
                break;
            case 0:
                jiazai = true;
                ye = 1;
                rongList.clear();
                rongList.add(new Rong("page", 1 + ""));
                rongList.add(new Rong("limit", 10 + ""));
                rongList.add(new Rong("status", 2 + ""));
                rongList.add(new Rong("is_train", 2 + ""));
                rongList.add(new Rong("match_title", "" + ""));
                rongList.add(new Rong("is_train", 2 + ""));
                mPresenter.bind(SaiShiFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.matchActivity_lists, rongList);
                break;
            case 2: //历史赛
                ye = 1;
                jiazai = true;
                rongList.clear();
                rongList.add(new Rong("page", 1 + ""));
                rongList.add(new Rong("limit", 10 + ""));
                rongList.add(new Rong("status", 3 + ""));
                rongList.add(new Rong("is_train", 0 + ""));
                rongList.add(new Rong("match_title", "" + ""));
                rongList.add(new Rong("is_train", 0 + ""));
                mPresenter.bind(SaiShiFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.matchActivity_lists, rongList);
                break;
            case 3://已预约
                ll_kong.setVisibility(View.VISIBLE);
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            default:
                break;
        }
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        rv_saishi = (RecyclerView) view.findViewById(R.id.rv_saishi);
        rv_saishi.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rv_saishi.setLayoutManager(manager);

        commonAdapter = new CommonAdapter<MatchList.DataBean.ListBean>(getActivity(), R.layout.saishi_item, listBeans) {
            @Override
            public void convert(ViewHolder holder, MatchList.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rows whose id is -1 are placeholders: tapping them opens nothing, and
                        // they get only the btn_lan_saishikong background, with no text or image
                        // set.
                        if(bean.getId()!=-1){
                            // The detail screen gets the id as a string, leixing 1, the type name
                            // and the match type.
                            Intent i = new Intent(getActivity(), SunSaiShiDetailActivity.class);
                            i.putExtra("id", bean.getId() + "");
                            i.putExtra("leixing", 1);//判断是哪个界面
                            i.putExtra("type", bean.getType_name());
                            i.putExtra("match_type", bean.getMatch_type());
                            startActivity(i);
                        }

                    }
                });
                View RootView = holder.getConvertView();
                LinearLayout ll_xinxi = RootView.findViewById(R.id.ll_xinxi);
                RelativeLayout ll_ry = RootView.findViewById(R.id.rl_you);
                if(bean.getId()!=-1){
                    holder.setText(R.id.tv_biaoti, bean.getMatch_title());
                    holder.setText(R.id.tv_weizhi, bean.getAddress());
                    holder.setText(R.id.tv_shijian, bean.getStart_time() + "-" + bean.getEnd_time());
                    ImageView tv_url = RootView.findViewById(R.id.tv_url);
                    MyGlide.getInstance().setYuanJiaoZuoString(getActivity(), bean.getList_img(), 8, tv_url);
                    ll_xinxi.setBackgroundResource(R.drawable.btn_bai_8);
                    ll_ry.setBackgroundResource(R.drawable.btn_bai_you_8);
                }else {
                    ll_xinxi.setBackgroundResource(R.drawable.btn_lan_saishikong);
                    ll_ry.setBackgroundResource(R.drawable.btn_lan_saishikong);
                }

            }
        };
        //适配器
        rv_saishi.setAdapter(commonAdapter);
        setRefreshLayout();

    }

    //动画
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false).show();
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_sai_shi3, container, false);
        return view;
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));
        HeaderView headerView = new HeaderView(getContext());
        // The key shares the "FaXieFragment" prefix with ZhuYeFragment, so a screen there with the
        // same post value reads and writes the same stored time.
        Long FaxieFragmentTime = (Long) SharedPreferencesHelper.get(getContext(), "FaXieFragment" + post, 0L);
        if (FaxieFragmentTime > 0) {
            headerView.setRefreshTime(new Date(FaxieFragmentTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // After one second the refresh time is saved. Tabs other than 3 go back to page 1,
                // reopen the footer with finishLoadMore(true, true) so a list that reached its end
                // can load more again, and send the request; tab 3 only stops the spinner.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(getContext(), "FaXieFragment" + post, new Date().getTime());
                        //已预约不刷新
                        if (post != 3) {
                            ye = 1;
                            jiazai = true;
                            mRefreshLayout.finishLoadMore(true, true);//加载更多
                            setOnRefreshListener();
                        } else {
                            mRefreshLayout.finishRefresh(true);
                        }
                    }
                }, 1000);

            }

        });
        // Tapping the empty view shows the progress dialog and reloads page 1.
        ll_kong.setOnClickListener(v -> {
            JiaZai();
            ye = 1;
            jiazai = true;
            setOnRefreshListener();
        });

        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page, and onSuccess decides from that page whether
                // more remain.
                ye = ye + 1;
                jiazai = true;
                setOnRefreshListener();
            }
        });


    }

    /**
     * Writes ye into entry 0 and sends the request only when jiazai is set, clearing it so that a
     * second call sends nothing until a trigger sets it again.
     */
    private void setOnRefreshListener() {
        if (jiazai) {
            jiazai = false;
            rongList.get(0).setValue(ye + "");
            mPresenter.bind(SaiShiFragment.this, new TestModel());
            mPresenter.getData(ApiConfig.matchActivity_lists, rongList);
        }
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.matchActivity_lists: //赛事列表
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                MatchList matchList = (MatchList) data;
                if (matchList.getCode() == 200) {
                    // Page 1 replaces the rows and later pages append to them. A load-more page
                    // that comes back empty marks the end: ye 3 with no rows gives
                    // finishLoadMore(true, false), while a page with rows keeps the footer open.
                    List<MatchList.DataBean.ListBean> list = matchList.getData().getList();
                    matchList.getData().getTotal();
                    if (ye == 1) {
                        listBeans.clear();//先清空数据
                    }
                    if (list != null && !list.isEmpty()) {
                        listBeans.addAll(list);
                    }

                    if (ye > 1) {
                        if (list == null || list.isEmpty()) {
                            mRefreshLayout.finishLoadMore(true, false);//已经是最后一页
                        } else {
                            mRefreshLayout.finishLoadMore(true, true);//后面还有，恢复为正常底部
                        }
                    }

                    // The empty view follows the total row count, not the size of the last page.
                    if(listBeans.size()==0){
                        ll_kong.setVisibility(View.VISIBLE);
                    }else {
                        ll_kong.setVisibility(View.GONE);
                    }
                    commonAdapter.notifyDataSetChanged();
                } else if (ye > 1) {
                    ye = ye - 1;
                    mRefreshLayout.finishLoadMore(true, true);
                }
                mRefreshLayout.finishRefresh(true);//刷新成功
                break;
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        // Re-arms jiazai and sets the footer to no more data. ye keeps any page that load-more
        // raised, and a pull-to-refresh resets both.
        jiazai=true;
        mRefreshLayout.finishRefresh(true);//刷新成功
        mRefreshLayout.finishLoadMore(true, false);//没有更多数据
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }
}
