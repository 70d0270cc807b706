/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh list, in one of two modes set
 * by the "type" extra: type 1 manages addresses, and any other value lets the user pick one and
 * send it back. setUp builds the views and the row adapter, then loadAddressLists sends token,
 * page and limit to the presenter. onSuccess merges the reply into mList, marks which new rows are
 * selected and refreshes the adapter, while onFailed steps the page back. Refresh, load-more,
 * onRestart and the reply handler all share mPage, so each path sets or advances it before asking
 * for data. The current choice lives in the beans' select flags, which the submit button reads
 * back.
 */
package com.garvotia.user.shop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.bean.AddressLists;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HarvestAddressesActivity extends BaseMvpActivity implements View.OnClickListener {



    /**
     * Type 1 opens management mode and any other value opens selection mode; id is the address to
     * preselect, and 0 makes onSuccess fall back to the default address.
     */
    public static void newInstance(Context context,int mType,int mId){
        Intent intent=new Intent(context,HarvestAddressesActivity.class);
        intent.putExtra("type",mType);
        intent.putExtra("id",mId);
        context.startActivity(intent);
    }
    private LinearLayout ll_shujukong;
    private String mToken;
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * Page to request next; refresh and onRestart reset it to 1, load-more raises it, and a failed
     * request lowers it again.
     */
    private int mPage = 1;
    /**
     * Requested page size; at 10000 a single page is asked to hold the whole address list.
     */
    private int mLimit = 10000;
    /**
     * Backing list handed to the adapter, so it must be changed in place with clear and addAll,
     * never replaced; its beans' select flags hold the current choice.
     */
    private List<AddressLists.DataBean.ListBean> mList = new ArrayList<>();
    private int mType;
    private int mId;
    @Override
    public int getLayoutId() {
        return R.layout.activity_harvest_addresses;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title= findViewById(R.id.tv_title);
        TextView tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_subtitle.setOnClickListener(this);
        TextView tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        // A launch without extras defaults to type 1, so it opens in management mode.
        mType = getIntent().getIntExtra("type", 1);
        mId=getIntent().getIntExtra("id",0);
        Log.e("mlq", "setUp: "+mId );
        if (mType == 1) {
            tv_title.setText("管理收获地址");
            tv_subtitle.setVisibility(View.GONE);
            tv_submit.setText("新增收货地址");
        } else {
            tv_title.setText("选择收获地址");
            tv_subtitle.setVisibility(View.VISIBLE);
            tv_subtitle.setText("新增");
            tv_submit.setText("确定");
        }
        //登录者的token
        mToken = Tools.getInstance().getToken(this);

        ll_shujukong=findViewById(R.id.ll_shujukong);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRecycler = findViewById(R.id.recycler);
        // Each row reads its bean from mList, and the adapter and the click handlers both use this
        // same list.
        mAdapter = new CommonAdapter<AddressLists.DataBean.ListBean>(this, R.layout.item_harvest_addresses, mList) {
            @Override
            public void convert(ViewHolder holder, final AddressLists.DataBean.ListBean listBean) {
                // A row tap selects only the bean whose address id matches and clears every other
                // flag, then rebinds all rows so the circle icons update; in management mode the
                // flag changes but is not drawn.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (listBean.getAddress_id() == mList.get(i).getAddress_id()) {
                                mList.get(i).setSelect(true);
                            } else {
                                mList.get(i).setSelect(false);
                            }
                        }

                        notifyDataSetChanged();
                    }
                });

                View convertView = holder.getConvertView();
                ImageView iv_default = convertView.findViewById(R.id.iv_default);
                TextView tv_default = convertView.findViewById(R.id.tv_default);
                holder.setText(R.id.tv_name, listBean.getName());
                holder.setText(R.id.tv_phone, listBean.getPhone());
                // Area and detail address are joined with no separator.
                holder.setText(R.id.tv_address, listBean.getArea() + listBean.getAddress());
                iv_default.setVisibility(listBean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
                tv_default.setVisibility(listBean.getIs_default() == 1 ? View.VISIBLE : View.GONE);
                TextView tv_line = convertView.findViewById(R.id.tv_line);
                // The divider is hidden only under the last row; for example, with 3 addresses the
                // row at position 2 has none.
                tv_line.setVisibility(holder.getPosition() == mList.size() - 1 ? View.GONE : View.VISIBLE);
                ImageView iv_edit = convertView.findViewById(R.id.iv_edit);
                // In management mode the icon is an edit button that opens the editor with this
                // bean. In selection mode it only shows a checked or unchecked circle from
                // isSelect, and the row tap changes the choice.
                if (mType == 1) {

                    iv_edit.setBackground(getResources().getDrawable(R.mipmap.ic_bianji));
                    iv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShopEditAddressActivity.newInstance(mContext, listBean);
                        }
                    });
                } else {
                    if (listBean.isSelect()) {
                        iv_edit.setBackground(getResources().getDrawable(R.mipmap.ic_yuan_true));
                    } else {
                        iv_edit.setBackground(getResources().getDrawable(R.mipmap.ic_yuan_false));
                    }

                }

            }
        };
        // With nested scrolling off, the RecyclerView does not send nested scroll events to its
        // parent layouts.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));

        // The key names the stored last-refresh time, so it must differ from keys used by other
        // screens.
        setRefreshLayout(mRefreshLayout, this, "HarvestAddressesActivity");
        loadAddressLists();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui: {
                finish();
                break;
            }
            // The subtitle is visible only in selection mode, and there it opens the editor with
            // no bean, that is, for a new address.
            case R.id.tv_subtitle: {
                //新增
                ShopEditAddressActivity.newInstance(this, null);
                break;
            }
            case R.id.tv_submit: {
                if (mType == 1) {
                    //添加新地址
                    ShopEditAddressActivity.newInstance(this, null);
                } else {
                    //选择地址
                    for (AddressLists.DataBean.ListBean bean : mList) {
                        if (bean.isSelect()) {
                            Intent intent = getIntent();
                            intent.putExtra("user", bean);
                            setResult(200, intent);
                            finish();
                        }
                    }


                }
                break;
            }
        }
    }

    @Override
    public void onSuccess(int code, Object object) {
        // Only the address-list reply is handled here, and the refresh indicator stops before the
        // reply code is checked.
        if (code == ApiConfig.addressLists) {
            AddressLists bean = (AddressLists) object;

            mRefreshLayout.finishRefresh(true);
            if (bean.getCode() == 200) {
                if (bean.getData() != null) {
                    AddressLists.DataBean data = bean.getData();
                    List<AddressLists.DataBean.ListBean> list = data.getList();
                    AddressLists.DataBean.TotalBean total = data.getTotal();

                    if (total != null) {
                        // The server sends current_page as a string; a reply for page "1" replaces
                        // the list, and later pages append to it.
                        if (total.getCurrent_page().equals("1")) {
                            mList.clear();
                        }
                        // While mPage differs from max_page, mPage takes the server's current page
                        // and load-more stays open. For example, mPage 1 with max_page 3 copies
                        // the current page, while mPage 3 with max_page 3 takes the other branch.
                        if (mPage != total.getMax_page()) {
                            mPage = Integer.parseInt(total.getCurrent_page());
                            mRefreshLayout.finishLoadMore(true, true);
                        } else {
                            mRefreshLayout.finishLoadMore(true, false);
                        }
                    }
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // The empty-state view follows the merged list, so it stays hidden if earlier
                    // pages still hold rows.
                    if(mList.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else{
                        ll_shujukong.setVisibility(View.GONE);
                    }
                    // Only the newly received beans get flags. Because they are the same objects
                    // just added to mList, the adapter sees the change. A nonzero mId selects the
                    // matching address; otherwise the bean with is_default 1 is selected, e.g.
                    // with mId 0 only the default address starts checked.
                    if (list != null) {
                        for (AddressLists.DataBean.ListBean bean1 : list) {

                            if(mId!=0){
                                bean1.setSelect(mId==bean1.getAddress_id());
                            }else{
                                bean1.setSelect(bean1.getIs_default() == 1);
                            }

                        }
                    }

                    mAdapter.notifyDataSetChanged();

                }
            } else {

                // Any reply code other than 200 only shows the server message and leaves the list
                // unchanged.
                MyToast.showToast(bean.getMsg());
            }
        }

    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // After the base handling, the refresh indicator stops as failed and the page steps back,
        // so the next load-more asks for the same page again; it never goes below 1.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.addressLists) {
            mRefreshLayout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }


    /**
     * 获取地址
     *
     */
    private void loadAddressLists() {
        // Parameters go as name/value Rong pairs, with page and limit sent as strings.
        List<Rong> l = new ArrayList<>();
        l.add(new Rong("token", mToken));
        l.add(new Rong("page", mPage + ""));
        l.add(new Rong("limit", mLimit + ""));
        // Each request rebinds the presenter to this screen with a fresh TestModel before calling
        // it.
        mPresenter.bind(HarvestAddressesActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.addressLists, l);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPage = 1;
        loadAddressLists();

    }

    /** 统一设置下拉刷新，上啦加载
     * @param mRefreshLayout
     * @param context
     * @param key （本地储存的时间key，不能重复）
     */
    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {

        mRefreshLayout.setRefreshEnable(true);

        mRefreshLayout.setFooterView(new FooterView(context));

        HeaderView headerView = new HeaderView(context);
        // A stored time of 0 means this key has never refreshed, so the header keeps its default
        // text.
        Long time = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(headerView);

        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms, then stores the current time for the header, resets
                // to page 1 and reloads.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());

                        mPage = 1;

                        loadAddressLists();

                        mRefreshLayout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page rises before the request; onFailed undoes this if the request fails.
                mPage++;
                loadAddressLists();
                mRefreshLayout.finishLoadMore(true, true);
            }
        });
    }
}
