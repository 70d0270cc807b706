/*
 * Shows a two-column staggered grid of items for the category id passed as "post". It uses two
 * refresh layouts: mRefreshLayout wraps the grid and mRefreshLayout1 wraps the empty-state view,
 * and onSuccess shows exactly one of them depending on whether dataBeanList is empty. onCreateView
 * builds the request parameters page, limit and cate_id in rongs and sends the first page. A
 * refresh on either layout waits a second, stores the time and resets to page 1 through
 * setOnRefreshListener. Load-more rewrites only the page entry to ye+1, and onSuccess then sets ye
 * from the server's current_page.
 */
package com.garvotia.user.fragment.quanzi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.adapter.DemoQuanZiAdapter;
import com.garvotia.user.bean.FindList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FaXieFragment extends Fragment implements ICommonView {

    /**
     * mRefreshLayout holds the grid and offers load-more. mRefreshLayout1 holds the empty view and
     * offers pull-to-refresh only.
     */
    private RefreshLayout mRefreshLayout,mRefreshLayout1;
    private RecyclerView recyclerView;
    private CommonPresenter mPresenter=new CommonPresenter();
    private DemoQuanZiAdapter adapter;
    /**
     * Category id read from the arguments and sent as cate_id. It also forms the
     * SharedPreferencesHelper key, so each category keeps its own refresh time.
     */
    private int post;
    private View view;
    private List<Rong> rongs;
    /**
     * Last page confirmed by the server. Only onSuccess and a refresh change it.
     */
    private int ye=1;
    private List<FindList.DataBean.ListBean> dataBeanList;
    private ImageView iv_kong;
    private LinearLayout ll_kong;
    private TextView tv_tishi;
    private String token;

    public static FaXieFragment newInstance(int study) {

        Bundle args = new Bundle();
        args.putInt("post", study);
        FaXieFragment fragment = new FaXieFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the "post" argument that newInstance sets. Without it, the cast unboxes null and
        // fails.
        post = (int) getArguments().get("post");
        view = inflater.inflate(R.layout.fragment_fa_xie2, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh_layout);
        mRefreshLayout1 = view.findViewById(R.id.refresh_layout1);
        token = Tools.getInstance().getToken(getActivity());
        setRefreshLayout();
        setRefreshLayout1();
        iv_kong =  view.findViewById(R.id.iv_kong);
        ll_kong = view.findViewById(R.id.ll_kong);
        tv_tishi = view.findViewById(R.id.tv_tishi);
        // The empty view starts out visible until the first response arrives.
        ll_kong.setVisibility(View.VISIBLE);
        Glide.with(this).load(R.mipmap.ic_kongshuju).into(iv_kong);
        tv_tishi.setText("暂无数据");
        recyclerView = view.findViewById(R.id.recylerview);
        recyclerView.setHasFixedSize(true);
        dataBeanList = new ArrayList<>();
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new DemoQuanZiAdapter(getContext(),dataBeanList);
        recyclerView.setAdapter(adapter);
        mPresenter.bind(this,new TestModel());
        rongs = new ArrayList<>();
        // The page entry must stay at index 0, because the refresh and load-more code rewrite
        // rongs.get(0) in place.
        rongs.add(new Rong("page","1"));
        rongs.add(new Rong("limit","10"));
        rongs.add(new Rong("cate_id",post+""));
        ye = 1;
        mPresenter.getData(ApiConfig.findList, rongs);
        return view;
    }

    private void setRefreshLayout() {
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(getContext()));
        // Load-more requests the page after ye with the same rongs.
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                SharedPreferencesHelper.put(getContext(), "FaXieFragment"+post, (new Date()).getTime());
                // ye is not changed here, so a failed load-more asks for the same page next time.
                // For example, with ye 2 this requests page 3, and ye becomes 3 only when the
                // server answers current_page "3".
                rongs.get(0).setValue("" + (ye + 1));
                mPresenter.getData(ApiConfig.findList, rongs);
            }
        });
        HeaderView view = new HeaderView(getContext());
        // Both headers read the same per-category key, and refreshing from either one updates it
        // for both.
        Long aLong =(Long) SharedPreferencesHelper.get(getContext(), "FaXieFragment"+post,(Long)0l);
        if (aLong >0 ){
            view.setRefreshTime(new Date(aLong));
        }
        mRefreshLayout.setHeaderView(view);
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh runs one second after the pull, then stores the time and reloads
                // page 1.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(getContext(), "FaXieFragment"+post, (new Date()).getTime());
                        setOnRefreshListener();

                    }
                }, 1000);
            }
        });
    }
    private void setRefreshLayout1() {
        mRefreshLayout1.setRefreshEnable(true);
        HeaderView view = new HeaderView(getContext());
        Long aLong =(Long) SharedPreferencesHelper.get(getContext(), "FaXieFragment"+post,(Long)0l);
        if (aLong >0 ){
            view.setRefreshTime(new Date(aLong));
        }
        mRefreshLayout1.setHeaderView(view);
        mRefreshLayout1.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mRefreshLayout1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(getContext(), "FaXieFragment"+post, (new Date()).getTime());
                        // Both layouts share this reload, so a pull on the empty view can also
                        // bring the grid back.
                        setOnRefreshListener();
                    }
                }, 1000);
            }
        });
    }


    private void setOnRefreshListener() {
        // The presenter is bound again before the request, as onCreateView did.
        mPresenter.bind(FaXieFragment.this,new TestModel());
        ye = 1;
        rongs.get(0).setValue("" + ye);
        mPresenter.getData(ApiConfig.findList, rongs);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case ApiConfig.findList:
                FindList list = (FindList) response;
                if (list.getCode() == 200) {
                    FindList.DataBean data = list.getData();
                    // When data is null, both list1 and total become null. The list is then
                    // cleared and the empty view is shown.
                    List<FindList.DataBean.ListBean> list1 = data != null ? data.getList() : null;
                    FindList.DataBean.TotalBean total = data != null ? data.getTotal() : null;
                    if (total != null) {
                        if(total.getCurrent_page().equals("1")){
                            dataBeanList.clear();
                        }
                        // ye follows the server's current_page. On the last page finishLoadMore
                        // gets false as its second flag.
                        ye = Integer.parseInt(total.getCurrent_page());
                        // For example, with max_page 3 and current_page "3", ye is 3 and load-more
                        // closes with false. With current_page "2" it stays open.
                        if (ye < total.getMax_page()) {
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if(list1 != null){
                        dataBeanList.addAll(list1);
                    } else {
                        dataBeanList.clear();
                    }
                    adapter.notifyDataSetChanged();
                    // Switches between the grid layout and the empty layout, so that only one of
                    // them is visible at a time.
                    if(dataBeanList.size() == 0){
                        mRefreshLayout1.setVisibility(View.VISIBLE);
                        mRefreshLayout.setVisibility(View.GONE);
                    } else {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                        mRefreshLayout1.setVisibility(View.GONE);
                    }
                    // Both layouts are finished because the refresh may have come from either one.
                    mRefreshLayout1.finishRefresh(true);
                    mRefreshLayout.finishRefresh(true);

                }
        }


    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // Ignores requestCode and leaves ye unchanged. It shows the error toast, ends refreshing
        // on both layouts and reopens load-more so the user can retry.
        MyToast.shoCuoWuToast(); mRefreshLayout.finishRefresh(true);
        mRefreshLayout1.finishRefresh(true);
        mRefreshLayout.finishLoadMore(true, true);
    }
}
