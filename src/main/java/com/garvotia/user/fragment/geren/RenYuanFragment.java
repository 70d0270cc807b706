/*
 * Lists person records (name, phone, ID number) fetched from ApiConfig.ticketPerson_lists, with
 * the "post" argument choosing the tab: 0 requests type "ticket", 1 requests type "team", and 2
 * sends no request and only sets the add button label. onLazyLoad builds the tab's parameter list
 * and fires the first request. Pull-to-refresh, load-more and the return from the add/edit screens
 * reuse that same list, rewriting only its first entry, the page. onSuccess appends server rows to
 * chulist, which backs the adapter, and clears it first when the server reports page "1". mPage is
 * shared by every one of these paths.
 */
package com.garvotia.user.fragment.geren;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.bingxue.XinZengActivity;
import com.garvotia.user.activity.saishi.XInZhengActivity;
import com.garvotia.user.bean.QuPiaoRen;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RenYuanFragment extends BaseLazyLoadFragment implements ICommonView {


    private View view;
    /**
     * Handed to the adapter by reference in initView; onSuccess mutates this same list and then
     * calls notifyDataSetChanged, so it must not be reassigned.
     */
    private List<QuPiaoRen> chulist = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Tab selector read from the arguments in onLazyLoad; every switch in this class handles 0, 1
     * and 2, and any other value falls to default and does nothing.
     */
    private int post;
    private TextView tv_tianjia;

    private RefreshLayout mRefreshLayout;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Request parameters for tab 0 (piaoshuzhi1) and tab 1 (piaoshuzhi2); index 0 must stay the
     * "page" pair, because refresh, load-more and onActivityResult update it in place through
     * get(0).setValue.
     */
    private List<Rong> piaoshuzhi1 = new ArrayList<>();
    private List<Rong> piaoshuzhi2 = new ArrayList<>();
    private int mPage = 1;// 页码
    private RelativeLayout rl_tianjia;

    /**
     * Stores post in the arguments bundle; onLazyLoad reads it back with get("post") and casts it
     * to int, so the key must be present.
     */
    public static RenYuanFragment newInstance(int post) {

        Bundle args = new Bundle();
        args.putInt("post", post);
        RenYuanFragment fragment = new RenYuanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyLoad() {
        // Uses tv_tianjia and rl_tianjia, so initView must already have run.
        post = (int) getArguments().get("post");

        // Cleared so that each call starts empty; without this, a second call would append a
        // second set of four pairs while get(0) still pointed at the old page entry.
        piaoshuzhi1.clear();
        piaoshuzhi2.clear();
        String token = Tools.getInstance().getToken(getActivity());

        switch (post) {
            default:
                break;
            case 0:

                // The page pair is added first so that it sits at index 0; limit asks for up to
                // 100 rows per page.
                piaoshuzhi1.add(new Rong("page", "" + mPage));
                piaoshuzhi1.add(new Rong("limit", "100"));
                piaoshuzhi1.add(new Rong("token", token));
                piaoshuzhi1.add(new Rong("type", "ticket"));

                // Binds before every getData; the reply comes back through onSuccess or onFailed,
                // which match it by ApiConfig.ticketPerson_lists.
                mPresenter.bind(RenYuanFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi1);

                tv_tianjia.setText("添加取票人");

                break;
            case 1:

                piaoshuzhi2.add(new Rong("page", "" + mPage));
                piaoshuzhi2.add(new Rong("limit", "100"));
                piaoshuzhi2.add(new Rong("token", token));
                piaoshuzhi2.add(new Rong("type", "team"));

                mPresenter.bind(RenYuanFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi2);

                tv_tianjia.setText("添加团队成员");
                break;

            // Tab 2 gets only a label: no request is sent, and its click and edit branches do
            // nothing.
            case 2:
                tv_tianjia.setText("添加发票抬头");
                break;
        }


        //点击添加 编辑
        rl_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                switch (post) {
                    default:
                        break;
                    case 0:
                        Intent intent = new Intent(getActivity(), XinZengActivity.class);
                        startActivityForResult(intent, 10);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getActivity(), XInZhengActivity.class);
                        startActivityForResult(intent1, 20);
                        break;

                    case 2:
                        break;
                }


            }
        });
        Log.e("898989898989", "onLazyLoad" + post);

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {

        view = inflater.inflate(R.layout.fragment_ren_yuan, container, false);
        tv_tianjia = view.findViewById(R.id.tv_tianjia);
        rl_tianjia = view.findViewById(R.id.rl_tianjia);
        RecyclerView rv_renyuan = view.findViewById(R.id.rv_renyuan);


        // canScrollVertically returns false, so this RecyclerView never scrolls vertically by
        // itself.
        rv_renyuan.setLayoutManager(new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        commonAdapter = new CommonAdapter<QuPiaoRen>(getContext(), R.layout.item_gerenduiyuan, chulist) {
            @Override
            public void convert(ViewHolder holder, final QuPiaoRen bean) {
                View viwe = holder.getConvertView();

                holder.setText(R.id.tv_xingming, bean.getName());
                holder.setText(R.id.tv_shojihao, bean.getPhone());
                holder.setText(R.id.tv_sfz, bean.getId_number());


                // A listener is set on each bind of a row, and it captures that row's bean; it
                // opens the same screens and request codes as the add button, but carries the
                // record's fields.
                viwe.findViewById(R.id.iv_bianji).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //启动编辑
                        switch (post) {
                            default:
                                break;
                            case 0:
                                Intent intent = new Intent(getActivity(), XinZengActivity.class);
                                //得到数据
                                intent.putExtra("id", "" + bean.getId());
                                intent.putExtra("name", bean.getName());
                                intent.putExtra("card_number", bean.getId_number());
                                intent.putExtra("phone", bean.getPhone());
                                startActivityForResult(intent, 10);
                                break;
                            case 1:
                                Intent intent1 = new Intent(getActivity(), XInZhengActivity.class);

                                intent1.putExtra("id", "" + bean.getId());
                                startActivityForResult(intent1, 20);
                                break;

                            case 2:
                                break;
                        }


                    }
                });


            }
        };


        rv_renyuan.setAdapter(commonAdapter);


        mRefreshLayout = view.findViewById(R.id.refresh_layout);

        // "RenYuanFragment" is the SharedPreferences key under which setRefreshLayout stores the
        // last refresh time.
        setRefreshLayout(mRefreshLayout, getContext(), "RenYuanFragment");

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        Log.e("11234123423", requestCode + "  " + resultCode);
        // Reset before being written into get(0); for example, after paging to 3, returning from
        // an edit asks for page 1 again, and onSuccess then clears chulist because current_page is
        // "1".
        mPage = 1;
        if (requestCode == 10) {
            piaoshuzhi1.get(0).setValue("" + mPage);
            mPresenter.bind(RenYuanFragment.this, new TestModel());
            mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi1);


        } else if (requestCode == 20) {
            piaoshuzhi2.get(0).setValue("" + mPage);
            mPresenter.bind(RenYuanFragment.this, new TestModel());
            mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi2);
        }

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // finishRefresh(true) runs for any reply to this request, before the code check; a code
        // other than 200 leaves chulist and the adapter untouched.
        if (requestCode == ApiConfig.ticketPerson_lists) {
            TicketPersonLists ticketPersonLists = (TicketPersonLists) object;
            mRefreshLayout.finishRefresh(true);
            if (ticketPersonLists.getCode() == 200) {

                List<TicketPersonLists.DataBean.ListBean> list = ticketPersonLists.getData().getList();

                TicketPersonLists.DataBean.TotalBean total = ticketPersonLists.getData().getTotal();

                // current_page is compared as the string "1", while max_page is compared with the
                // int mPage. When they differ, mPage is set from current_page and finishLoadMore
                // gets true as its second flag; when mPage equals max_page (say both are 3), the
                // flag is false, which this class passes only here.
                if (total != null) {
                    if (total.getCurrent_page().equals("1")) {
                        chulist.clear();
                    }
                    if (mPage != total.getMax_page()) {
                        mPage =  Integer.parseInt(total.getCurrent_page());
                        mRefreshLayout.finishLoadMore(true, true);
                    } else {
                        mRefreshLayout.finishLoadMore(true, false);
                    }
                }

                if (list != null) {
                    //解析数据
                    for (int i = 0; i < list.size(); i++) {
                        TicketPersonLists.DataBean.ListBean listBean = list.get(i);
                        QuPiaoRen quPiaoRen = new QuPiaoRen(listBean.getId(), listBean.getName(), listBean.getId_number(), listBean.getPhone());
                        chulist.add(quPiaoRen);
                    }
                }
                commonAdapter.notifyDataSetChanged();


            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        if (requestCode == ApiConfig.ticketPerson_lists) {
            // Refresh is closed as failed; the page rollback below keeps mPage at 1 or more, so a
            // failed load-more from page 1 to 2 returns it to 1.
            mRefreshLayout.finishRefresh(false);
            // 加载更多失败时退回页码
            if (mPage > 1) {
                mPage -= 1;
            }
        }
    }


    /**
     * Sets up the footer and header views and the refresh and load-more listeners; key names the
     * SharedPreferences entry that holds the last refresh time in milliseconds.
     */
    private void setRefreshLayout(final RefreshLayout refreshLayout, final Context context,
                                  final String key) {
        refreshLayout.setRefreshEnable(true);
        FooterView footerView = new FooterView(context);
        refreshLayout.setFooterView(footerView);

        HeaderView headerView = new HeaderView(context);
        //记录刷新时间
        Long refreshTime = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (refreshTime > 0) {
            headerView.setRefreshTime(new Date(refreshTime));
        }
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //记录刷新时间
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        //重置页码
                        mPage = 1;

                        // 只有取票人和团队成员两种列表有请求参数
                        switch (post) {
                            default:
                                break;
                            case 0:

                                piaoshuzhi1.get(0).setValue("" + mPage);
                                mPresenter.bind(RenYuanFragment.this, new TestModel());
                                mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi1);
                                break;
                            case 1:
                                piaoshuzhi2.get(0).setValue("" + mPage);
                                mPresenter.bind(RenYuanFragment.this, new TestModel());
                                mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi2);
                                break;

                            case 2:
                                break;
                        }


                        // Called right after the request is sent, before any reply arrives.
                        refreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });

        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多 页码 +1
                mPage += 1;

                switch (post) {
                    default:
                        break;
                    case 0:

                        piaoshuzhi1.get(0).setValue("" + mPage);
                        mPresenter.bind(RenYuanFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi1);
                        break;
                    case 1:
                        piaoshuzhi2.get(0).setValue("" + mPage);
                        mPresenter.bind(RenYuanFragment.this, new TestModel());
                        mPresenter.getData(ApiConfig.ticketPerson_lists, piaoshuzhi2);
                        break;

                    case 2:
                        break;
                }

                // Called at once rather than on the reply; onSuccess calls finishLoadMore again,
                // with the flag it derives from max_page.
                refreshLayout.finishLoadMore(true, true);
            }
        });
    }



}
