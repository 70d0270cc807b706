/*
 * Shows one of three tabs of a circle page, chosen by the "post" argument: 0 a list of followed
 * posts, 1 a category pager, 2 a list of collected posts. initView inflates the tab's layout and
 * wires its list and refresh layout. onLazyLoad then sends the first request through
 * CommonPresenter, and the replies come back to onSuccess or onFailed keyed by their ApiConfig
 * code. Pull-to-refresh and load-more reuse the shared rongs parameter list and change only its
 * token and page entries. ye and ye1 count the pages already asked for on the collection and
 * follow lists.
 */
package com.garvotia.user.fragment.quanzi;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garvotia.user.R;
import com.garvotia.user.adapter.DemoGuanZhuAdapter;
import com.garvotia.user.adapter.DemoQuanZiAdapter;
import com.garvotia.user.bean.CateList;
import com.garvotia.user.bean.FindList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.struct.FunctionManager;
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
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ZhuYeFragment extends BaseLazyLoadFragment implements ICommonView {
    private WeTabLayout tabLayout;
    private RecyclerView recylerview;
    private View view;
    /**
     * Tab index from the arguments; 0, 1 and 2 are handled, and any other value inflates nothing
     * in initView and sends no request.
     */
    private int post;
    private RefreshLayout mRefreshLayout1;
    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Rows of the collection tab; onSuccess appends each page and clears them when page 1 or an
     * empty data block comes back.
     */
    private List<FindList.DataBean.ListBean> dataBeanList;
    /**
     * Rows of the followed-posts tab, kept the same way as dataBeanList.
     */
    private List<FindList.DataBean.ListBean> dataBeanList1;
    private DemoQuanZiAdapter adapter;
    private DemoGuanZhuAdapter adapter1;
    private String token;
    private LinearLayout ll_wushuju;
    /**
     * Request parameters for tabs 0 and 2; entry 0 must stay the token and entry 1 the page,
     * because setOnRefreshListener rewrites them by index.
     */
    private List<Rong> rongs;
    /**
     * Last page asked for on the collection list; it starts at 1, is raised by load-more and is
     * stepped back when a request fails.
     */
    private int ye = 1;
    private int ye1 = 1;
    /**
     * True only while load-more calls setOnRefreshListener, telling it to ask for the next page
     * instead of page 1.
     */
    private boolean loadingMore;

    /**
     * initView reads the tab index back from these arguments, so a fragment created any other way
     * has null arguments and initView fails on them.
     */
    public static ZhuYeFragment newInstance(int post) {
        Bundle args = new Bundle();
        args.putInt("post", post);
        ZhuYeFragment fragment = new ZhuYeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Sends the first request for the tab. Tabs 0 and 2 rebuild rongs and reset their page counter
     * to 1 so load-more counts again from the start; tab 1 asks for the category list with no
     * parameters. Each request first binds this fragment with a new TestModel.
     */
    @Override
    public void onLazyLoad() {
        switch (post) {
            case 0://已关注动态
                rongs = new ArrayList<>();
                rongs.add(new Rong("token", token));
                rongs.add(new Rong("page", "1"));
                rongs.add(new Rong("limit", "10"));
                rongs.add(new Rong("is_follow", "1"));
                ye1=1;
                mPresenter.bind(ZhuYeFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.followList, rongs);
                break;

            case 1://发布动态
                Log.e("111111111", "ZhuYeFragment 0");
                List<Rong> list = new ArrayList<>();
                mPresenter.bind(ZhuYeFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.cateList, list);
                break;
            case 2: //我的收藏
                Log.e("111111111", "ZhuYeFragment 1");
                rongs = new ArrayList<>();
                rongs.add(new Rong("token", token));
                rongs.add(new Rong("page", "1"));
                rongs.add(new Rong("limit", "10"));
                // cate_id carries the tab index, so this tab always sends "2".
                rongs.add(new Rong("cate_id", post + ""));
                rongs.add(new Rong("is_collection", "1"));
                ye=1;
                mPresenter.bind(ZhuYeFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.findList, rongs);
                break;
            default:

                break;

        }
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        // The value stored by newInstance picks the layout below; tab 1 keeps only the inflated
        // view, since its pager is built later in FaXie once the categories arrive.
        Bundle bundle = getArguments();
        post = (int) bundle.get("post");

        switch (post) {
            case 0://已关注动态
                view = inflater.inflate(R.layout.fragment_zhuye, container, false);
                mRefreshLayout1 = (RefreshLayout) view.findViewById(R.id.refresh_layout1_zhu);
                // The token is read once here; setOnRefreshListener reads it again before each
                // later request, so a changed login is sent.
                token = Tools.getInstance().getToken(getActivity());
                setRefreshLayout(mRefreshLayout1);
                ll_wushuju=(LinearLayout) view.findViewById(R.id.ll_wushuju);
                 recylerview = view.findViewById(R.id.recylerview1);
                dataBeanList1 = new ArrayList<>();
                // Vertical scrolling of this list's own layout manager is turned off, so the rows
                // do not scroll inside this RecyclerView.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;  //设置为不滚动
                    }
                };
                recylerview.setLayoutManager(linearLayoutManager);
                adapter1 = new DemoGuanZhuAdapter(getContext(), dataBeanList1);
                recylerview.setAdapter(adapter1);
                // The write button asks FunctionManager to run what is registered as
                // "QuanZiFragment" with argument 1; tab 2 wires the same button the same way.
                view.findViewById(R.id.tv_faxie).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("pppppp", "1");
                        FunctionManager.getInstance().invokeFunction("QuanZiFragment", 1);
                    }
                });
                break;

            case 1://发布动态
                view = inflater.inflate(R.layout.fragment_fa_xie, container, false);
                break;
            case 2: //我的收藏
                view = inflater.inflate(R.layout.fragment_shocang, container, false);
                mRefreshLayout1 = (RefreshLayout) view.findViewById(R.id.refresh_layout1);
                token = Tools.getInstance().getToken(getActivity());
                setRefreshLayout(mRefreshLayout1);
                recylerview = view.findViewById(R.id.recylerview);
                recylerview.setHasFixedSize(true);
                dataBeanList = new ArrayList<>();
                recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
                adapter = new DemoQuanZiAdapter(getContext(), dataBeanList);
                recylerview.setAdapter(adapter);
                view.findViewById(R.id.tv_faxie).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("pppppp", "1");
                        FunctionManager.getInstance().invokeFunction("QuanZiFragment", 1);
                    }
                });
                break;
        }


        return view;
    }

    /**
     * Both pull-to-refresh and load-more end in setOnRefreshListener, which requests page 1 again
     * on refresh and the next page on load-more.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout) {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getActivity()));
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more also stores the current time under "FaXieFragment" plus the tab, the
                // same key the header reads for its last refresh time.
                SharedPreferencesHelper.put(getContext(), "FaXieFragment" + post, new Date().getTime());
                // The flag is set only around this synchronous call, so it decides only the page
                // number computed in setOnRefreshListener.
                loadingMore = true;
                setOnRefreshListener();
                loadingMore = false;
            }
        });
        HeaderView headerView = new HeaderView(getContext());
        // A stored time of 0, the default when nothing was saved, leaves the header without a
        // refresh time.
        Long FaxieFragmentTime = (Long) SharedPreferencesHelper.get(getContext(), "FaXieFragment" + post, 0L);
        if (FaxieFragmentTime > 0) {
            headerView.setRefreshTime(new Date(FaxieFragmentTime));
        }
        mRefreshLayout.setHeaderView(headerView);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The request starts one second after the pull is released, and the refresh time
                // is saved just before it is sent.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(getContext(), "FaXieFragment" + post, new Date().getTime());

                        setOnRefreshListener();
                    }
                }, 1000);

            }
        });
    }

    /**
     * Updates rongs, which onLazyLoad must already have filled, and sends it again. Refresh asks
     * for page 1 and load-more for the counter plus one: with ye1 at 2, load-more makes it 3 and
     * entry 1 becomes "3", while refresh sets it to 1. Tab 1 has no paged list and sends nothing.
     */
    private void setOnRefreshListener() {
        token = Tools.getInstance().getToken(getActivity());
        switch (post) {
            case 0:
                mPresenter.bind(ZhuYeFragment.this, new TestModel());
                ye1 = loadingMore ? ye1 + 1 : 1;
                rongs.get(1).setValue(ye1 + "");
                rongs.get(0).setValue(token);
                mPresenter.getData(ApiConfig.followList, rongs);
                break;
            case 1:
                break;
            case 2:
                mPresenter.bind(ZhuYeFragment.this, new TestModel());
                ye = loadingMore ? ye + 1 : 1;
                rongs.get(1).setValue(ye + "");
                rongs.get(0).setValue(token);
                mPresenter.getData(ApiConfig.findList, rongs);
                break;
            default:

                break;

        }
    }

    /**
     * Builds the category pager on the tab-1 layout, with one tab title per cate_name and one
     * FaXieFragment page per category id, in the same order so pager position n matches tab n. An
     * empty list gives a pager with no pages.
     */
    private void FaXie(View view, List<CateList.DataBean.ListBean> cateBeans) {
        ViewPager viewPager;
        List<String> stringlist = new ArrayList<>();
        for (int i = 0; i < cateBeans.size(); i++) {
            stringlist.add(cateBeans.get(i).getCate_name());
        }
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.vp_pingdao);
        // The child fragment manager keeps the pages owned by this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                //内容页
                return FaXieFragment.newInstance(cateBeans.get(position).getId());
            }

            @Override
            public int getCount() {
                return stringlist.size();
            }
        });
        tabLayout.setTabContainerGravity(Gravity.LEFT);
        tabLayout.attachToViewPager(viewPager, stringlist);

    }


    @Override
    public void initEvent() {

    }

    /**
     * Both list replies follow the same steps. A total whose current_page is "1" clears the rows,
     * a non-null list is appended while a null list clears everything, the adapter redraws and the
     * spinner stops. A code other than 200 steps the page counter back and stops both indicators.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.cateList: //所有分类
                CateList cateList = (CateList) data;
                if (cateList.getCode() == 200) {
                    List<CateList.DataBean.ListBean> cateLists = cateList.getData().getList();
                    // Category replies only build the pager; a code other than 200 leaves tab 1
                    // without tabs.
                    FaXie(view, cateLists);
                }
                break;
            case ApiConfig.findList:  //收藏列表
                FindList findList = (FindList) data;
                if (findList.getCode() == 200) {
                    FindList.DataBean bean = findList.getData();
                    // A missing data block makes both the list and the total null, which skips the
                    // paging step and clears the rows.
                    List<FindList.DataBean.ListBean> tableList = bean != null ? bean.getList() : null;
                    FindList.DataBean.TotalBean totalBean = bean != null ? bean.getTotal() : null;
                    if (totalBean != null) {
                        if (totalBean.getCurrent_page().equals("1")) {
                            dataBeanList.clear();
                        }
                        // ye already holds the requested page. For example, with max_page 3 a
                        // reply for page "2" keeps ye at 2 and the footer still offers more; once
                        // ye equals max_page, the footer shows no more. A non-numeric current_page
                        // throws in parseInt.
                        if (ye != totalBean.getMax_page()) {
                            ye = Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout1.finishLoadMore(true, true);//加载更多
                        } else {
                            mRefreshLayout1.finishLoadMore(true, false);//没有更多数据
                        }

                    }
                    if (tableList != null) {
                        dataBeanList.addAll(tableList);
                    } else {
                        dataBeanList.clear();
                    }
                    adapter.notifyDataSetChanged();
                    if (dataBeanList.size() == 0) {
                        mRefreshLayout1.setVisibility(View.VISIBLE);
                    } else {
                        mRefreshLayout1.setVisibility(View.GONE);
                    }
                    mRefreshLayout1.finishRefresh(true);//刷新成功
                } else {
                    // Error code from the server: ye goes back by one with a floor of 1, so a
                    // load-more that raised it to 3 returns it to 2 and the next load-more asks
                    // for 3 again.
                    ye = ye > 1 ? ye - 1 : 1;
                    mRefreshLayout1.finishRefresh(true);
                    mRefreshLayout1.finishLoadMore(true, true);
                }
                break;
            case ApiConfig.followList: //动态列表
                FindList findList1 = (FindList) data;
                if (findList1.getCode() == 200) {
                    FindList.DataBean bean1 = findList1.getData();
                    List<FindList.DataBean.ListBean> tableList = bean1 != null ? bean1.getList() : null;
                    FindList.DataBean.TotalBean totalBean = bean1 != null ? bean1.getTotal() : null;
                    if (totalBean != null) {
                        if (totalBean.getCurrent_page().equals("1")) {
                            dataBeanList1.clear();
                        }
                        // Same paging rule as the collection reply, applied to ye1: with max_page
                        // 4 and a reply for page "2", ye1 is 2, which differs from 4, so the
                        // footer keeps offering more.
                        if (ye1 != totalBean.getMax_page()) {
                            ye1 = Integer.parseInt(totalBean.getCurrent_page());
                            mRefreshLayout1.finishLoadMore(true, true);//加载更多
                        } else {
                            mRefreshLayout1.finishLoadMore(true, false);//没有更多数据
                        }

                    }
                    if (tableList != null) {
                        dataBeanList1.addAll(tableList);
                    } else {
                        dataBeanList1.clear();
                    }
                    adapter1.notifyDataSetChanged();
                    if (dataBeanList1.size() == 0) {
                        // ll_wushuju is the empty-state view and shows only when no rows remain.
                        ll_wushuju.setVisibility(View.VISIBLE);
                    } else {
                        ll_wushuju.setVisibility(View.GONE);
                    }
                    mRefreshLayout1.finishRefresh(true);//刷新成功
                } else {
                    ye1 = ye1 > 1 ? ye1 - 1 : 1;
                    mRefreshLayout1.finishRefresh(true);//刷新成功
                    mRefreshLayout1.finishLoadMore(true, true);//加载更多
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        // Stops the refresh indicator and the load-more footer, and gives back a page raised by
        // load-more.
        if (mRefreshLayout1 != null) {
            mRefreshLayout1.finishRefresh(true);//刷新成功
            mRefreshLayout1.finishLoadMore(false, true);
        }
        // Only the counter of the failed list is stepped back; a failed category request changes
        // neither counter.
        if (requestCode == ApiConfig.findList && ye > 1) {
            ye--;
        } else if (requestCode == ApiConfig.followList && ye1 > 1) {
            ye1--;
        }
    }

}
