/*
 * Builds a listing screen from four server requests and shows the results in four RecyclerViews
 * plus a banner. setUp sets up the views and fires the requests: an area list, modules for
 * position "resort", hot searches for the same position, and page 1 of a paged goods list. Each
 * result arrives in onSuccess under its ApiConfig id. The code refills the matching backing list
 * in place and notifies the adapter built over it. Pull-to-refresh resets paging and fires all
 * four requests again. Load-more rewrites the page entry of remenshuzhi from ye, which only
 * changes when a goods response arrives.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.FuWuQuYu;
import com.garvotia.user.bean.GetAreaV2;
import com.garvotia.user.bean.HotSearchByPosition;
import com.garvotia.user.bean.ModularByPosition;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PiaoWuActivity extends BaseMvpActivity implements View.OnClickListener {
    private TextView tv_title;
    /**
     * Nothing ever adds to this list, so the area request is always sent with an empty parameter
     * list.
     */
    private List<Rong> tuijian=new ArrayList<>();
    private List<Rong> tuijian1=new ArrayList<>();
    /**
     * Holds one pair, position=resort, added once in setUp and never cleared. The module request
     * and the hot-search request both send it.
     */
    private List<Rong>  topshuzhi=new ArrayList<>();
    /**
     * Parameters for the paged goods request, always in the order page, limit, groom, modular_id,
     * then token when one exists. onLoadMore writes to index 0, so the page entry must stay first.
     */
    private List<Rong>  remenshuzhi=new ArrayList<>();
    private List<Rong>  bannshuzhi=new ArrayList<>();
    /**
     * Backs commonAdapter1. Each entry is one area, and its snow list feeds a nested grid.
     */
    private List<FuWuQuYu> fuWuQuYus=new ArrayList();
    private Banner bn_xq;
    private CommonAdapter commonAdapterreso;
    private CommonAdapter commonAdaptertop;
    private CommonAdapter commonAdapter1;
    /**
     * Hot-search titles for rv_reso. They are replaced whole on each successful response.
     */
    private List<HotSearchByPosition.DataBean> resolist=new ArrayList<>();
    /**
     * Goods rows for rv_tuijian. A response for page 1 clears the list, and later pages append to
     * it.
     */
    private List<ResortGoodsLists.DataBean.ListBean> remenlist=new ArrayList<>();
    /**
     * Module entries for the horizontal rv_top strip. They are replaced whole on each successful
     * response.
     */
    private List<ModularByPosition.DataBean> toplist=new ArrayList<>();
    private CommonAdapter commonAdaptertuijian;
    private RefreshLayout refresh_layout;
    /**
     * Last page number reported by the server, starting at 1. onLoadMore asks for ye+1, and
     * refresh sets it back to 1.
     */
    private int ye=1;
    private Alert mAlert;
    /**
     * Compared with the area count in onSuccess. It is 0 at start and after each refresh, so any
     * non-empty area list gets copied.
     */
    private int weizhi = 0;
    private String type;
    /**
     * Read once in setUp. The goods requests include it only when it is non-null and non-empty.
     */
    private String mToken;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Wires every view and starts the first round of requests. The order matters: the backing
     * lists and adapters are plain fields filled later by onSuccess, and the refresh layout is set
     * up last. The screen title comes from the "name" intent extra.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String name = getIntent().getStringExtra("name");
        mToken = Tools.getInstance().getToken(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(name);
        mPresenter.bind(this, new TestModel());
        // Area request. Its success or failure is what closes the progress dialog shown by JiaZai.
        mPresenter.getData(ApiConfig.getAreaV2, tuijian);

        mAlert = new Alert(this);
        // Shows the blocking progress dialog. Only the area branch of onSuccess or onFailed
        // dismisses it.
        JiaZai();
        // One parameter list serves two requests. The response ids keep them apart in onSuccess.
        topshuzhi.add(new Rong("position", "resort"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.modularByPosition, topshuzhi);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotSearchByPosition, topshuzhi);
        // Asks for page 1 with 10 items. Refresh rebuilds exactly this list, so keep both places
        // in step when changing it.
        remenshuzhi.add(new Rong("page", "1"));
        remenshuzhi.add(new Rong("limit", "10"));
        remenshuzhi.add(new Rong("groom", "1"));
        remenshuzhi.add(new Rong("modular_id", "1"));
        if (mToken != null && !mToken.equals("")) {
            remenshuzhi.add(new Rong("token", mToken));
        }

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
        bn_xq = findViewById(R.id.bn_xq);
        // The banner is filled by MyBanner using the same "resort" key that the module and
        // hot-search requests send as position.
        MyBanner.getInstance().setBanner("resort", PiaoWuActivity.this, bn_xq);
        RecyclerView rv_reso = findViewById(R.id.rv_reso);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The search bar opens SoSuoActivity and passes a fixed name extra.
        findViewById(R.id.rl_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(PiaoWuActivity.this, SoSuoActivity.class);
                intent.putExtra("name","票务");
                startActivity(intent);
            }
        });
        rv_reso.setLayoutManager(layoutManager);
        // Each hot-search chip opens FuYongActivity with its title plus a "ser" extra. The
        // top-module strip opens the same activity without that extra.
        commonAdapterreso = new CommonAdapter<HotSearchByPosition.DataBean>(this,R.layout.reso_item,resolist) {
            @Override
            public void convert(ViewHolder holder, HotSearchByPosition.DataBean bean) {
                holder.setText(R.id.tv_title, bean.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PiaoWuActivity.this, FuYongActivity.class);
                        intent.putExtra("title",bean.getTitle());
                        intent.putExtra("ser","ser");
                        startActivity(intent);
                    }
                });

            }
        };
        rv_reso.setAdapter(commonAdapterreso);


        RecyclerView rv_top = findViewById(R.id.rv_top);
        //视图布局，这里选用水平的线性布局
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_top.setLayoutManager(layoutManager1);

        // Each module shows its icon through Glide and its name. A click passes the module id as a
        // string along with the type from the module's must_param.
        commonAdaptertop = new CommonAdapter<ModularByPosition.DataBean>(this,R.layout.piaowutop_item,toplist) {
            @Override
            public void convert(ViewHolder holder, ModularByPosition.DataBean bean) {
                View view = holder.getConvertView();
                LinearLayout linearLayout = view.findViewById(R.id.ll_1);
                ImageView imageView = view.findViewById(R.id.iv_cion);
                TextView textView = view.findViewById(R.id.tv_titl);
                Glide.with(mContext).load(bean.getIcon()).into(imageView);
                textView.setText(bean.getModular_name());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(PiaoWuActivity.this, FuYongActivity.class);
                        intent.putExtra("title",bean.getModular_name());
                        intent.putExtra("modular_id", bean.getId() + "");
                        intent.putExtra("type", bean.getMust_param().getType());
                        startActivity(intent);
                    }
                });
            }
        };
        rv_top.setAdapter(commonAdaptertop);
        RecyclerView rv_quyu = findViewById(R.id.rv_quyu);
        // One-column grid with vertical scrolling turned off, so the area list never scrolls by
        // itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_quyu.setLayoutManager(gridLayoutManager);

        // Binds one area row. Every bind creates a new three-column inner grid and a new inner
        // adapter over that area's snow list, so the inner list always matches the bound area.
        commonAdapter1 = new CommonAdapter<FuWuQuYu>(this,R.layout.quyu_item,fuWuQuYus) {
            @Override
            public void convert(ViewHolder holder, FuWuQuYu bean) {
                View viewByViewId = holder.getConvertView();
                TextView textView = viewByViewId.findViewById(R.id.tv_quyu);
                textView.setText(bean.getName());

                RecyclerView recyclerView = holder.getConvertView().findViewById(R.id.rv_jilin);
                GridLayoutManager layoutManager = new GridLayoutManager(PiaoWuActivity.this, 3){
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(layoutManager);

                List<GetAreaV2.DataBean.SnowListBean> data = bean.getData();
                // is_re is captured here so the inner adapter can decide the badge for rows past
                // the third.
                int is_re = bean.getIs_re();
                // "More" opens ZhanQuActivity with the area id as a string and the area name as
                // the title.
                viewByViewId.findViewById(R.id.ll_gengduo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PiaoWuActivity.this, ZhanQuActivity.class);
                        intent.putExtra("area_id", bean.getId() + "");
                        intent.putExtra("title", bean.getName());
                        startActivity(intent);
                    }
                });
                recyclerView.setAdapter(new CommonAdapter<GetAreaV2.DataBean.SnowListBean>(PiaoWuActivity.this,R.layout.jilin_item,data) {
                    @Override
                    public void convert(ViewHolder holder, GetAreaV2.DataBean.SnowListBean bean) {
                        View view = holder.getConvertView();
                        ImageView iv_tu = view.findViewById(R.id.iv_tu);
                        TextView tv_xiaoliang = view.findViewById(R.id.tv_xiaoliang);
                        TextView tv_wei = view.findViewById(R.id.tv_wei);
                        TextView tv_name = view.findViewById(R.id.tv_name);
                        MyGlide.getInstance().setYuanJiaoString(PiaoWuActivity.this, bean.getHead_img(), 8, iv_tu);
                        tv_xiaoliang.setText("累计销量" + bean.getOrder_num());
                        // Badge rule: adapter positions 0 to 2 show TOP1 to TOP3. Later positions
                        // show "HOP" on the hot background when the area's is_re is 1, and the
                        // badge is hidden otherwise. For example, position 4 in an area with is_re
                        // 0 gets no badge.
                        int position = holder.getPosition();
                        if (position == 0 || position == 1 || position == 2) {
                            tv_wei.setText("TOP"+ (position + 1));

                        } else {
                            if (is_re == 1) {
                                tv_wei.setText("HOP");
                                tv_wei.setBackgroundResource(R.drawable.btn_quyu_hot);
                            } else {
                                tv_wei.setVisibility(View.GONE);
                            }

                        }
                        tv_name.setText(bean.getName());
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens venue details with the item's id and its min_date.
                                VenueDetailsActivity.newInstance(
                                        PiaoWuActivity.this, bean.getId(),
                                        bean.getMin_date()
                                );
                            }
                        });
                    }
                });
            }
        };
        rv_quyu.setAdapter(commonAdapter1);
        RecyclerView rv_tuijian = findViewById(R.id.rv_tuijian);
        // The recommended list also has vertical scrolling turned off.
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_tuijian.setLayoutManager(layoutManager2);

        // Binds one goods row. A click opens XiangQingActivity with goods_id as a string and the
        // item's zone_type. The code then builds up to four tag chips and fills in name, price,
        // sold count and a rounded cover.
        commonAdaptertuijian = new CommonAdapter<ResortGoodsLists.DataBean.ListBean>(PiaoWuActivity.this,R.layout.tuijian_item,remenlist) {
            @Override
            public void convert(ViewHolder holder, ResortGoodsLists.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            Intent intent = new Intent(PiaoWuActivity.this, XiangQingActivity.class);
                            intent.putExtra("goods_id", bean.getId() + "");
                            intent.putExtra("zone_type", bean.getZone_type());
                            startActivity(intent);
                    }
                });

                View view = holder.getConvertView();
                TextView textView1 = view.findViewById(R.id.tv_title1);
                TextView textView2 = view.findViewById(R.id.tv_title2);
                TextView textView3 = view.findViewById(R.id.tv_title3);
                TextView textView4 = view.findViewById(R.id.tv_title4);
                List<String> list = new ArrayList<>();
                // labelCount counts only the label names. Labels are added to list before coupon tags, so
                // the first labelCount text views get style 1 and the rest get style 2. For example, 2
                // labels and 1 coupon give tv_title1 and tv_title2 style 1, tv_title3 style 2
                // showing the coupon, and tv_title4 hidden.
                int labelCount = 0;
                if (bean.getLabel_name() != null) {
                    list.addAll(bean.getLabel_name());
                    labelCount = bean.getLabel_name().size();
                }

                if (bean.getCoupon_tag() != null) {
                    list.addAll(bean.getCoupon_tag());
                }
                if (labelCount == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView4, 2);
                }
                else if (labelCount == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView4, 2);
                }
                else if (labelCount == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView4, 2);
                }
                else if (labelCount == 3 ) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView4, 2);
                }
                else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), textView4, 1);
                }

                // Visibility follows the combined list size, capped at four chips. A list of 5
                // entries shows the first 4 and drops the last.
                if (list.isEmpty()) {
                    textView1.setVisibility(View.GONE);
                    textView2.setVisibility(View.GONE);
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                } else if (list.size() == 1) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.GONE);
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);

                    textView1.setText(list.get(0));
                } else if (list.size() == 2) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.GONE);
                    textView4.setVisibility(View.GONE);
                    textView1.setText(list.get(0));
                    textView2.setText(list.get(1));
                } else if (list.size() == 3) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    textView4.setVisibility(View.GONE);

                    textView1.setText(list.get(0));
                    textView2.setText(list.get(1));
                    textView3.setText(list.get(2));
                } else if (list.size() >= 4) {
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    textView4.setVisibility(View.VISIBLE);

                    textView1.setText(list.get(0));
                    textView2.setText(list.get(1));
                    textView3.setText(list.get(2));
                    textView4.setText(list.get(3));
                }
                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                holder.setText(R.id.tv_jiage, bean.getPrice());
                // The same "sold today" text, with the item's num, is written into both tv_num and
                // tv_yisho.
                holder.setText(R.id.tv_num, "今日已售" + bean.getNum() + "张");
                holder.setText(R.id.tv_yisho, "今日已售" + bean.getNum() + "张");
                // Cover image loaded with a corner radius of 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);
            }
        };
        rv_tuijian.setAdapter(commonAdaptertuijian);

        refresh_layout=findViewById(R.id.refresh_layout);
        // "PiaoWuActivity" is the SharedPreferences key under which the last refresh time is
        // stored and read back.
        setRefreshLayout(refresh_layout, this, "PiaoWuActivity");
    }

    /** 加载弹窗 */
    private void JiaZai(){
        // Non-cancelable progress dialog. It closes only through mAlert.dissmiss in the area
        // branch of onSuccess or in onFailed.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }
    @Override
    public void onClick(View view) {
        view.getId();
    }
    /**
     * Enables pull-to-refresh and adds footer and header views. The header is seeded with the last
     * refresh time saved under key. Refresh re-fires all four requests, and load-more only fetches
     * the next goods page.
     */
    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context context, String key) {
        //设置是否可以下拉刷新
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        // The stored value defaults to 0 when nothing is saved yet. Only a positive time is shown,
        // so a first launch shows no time.
        Long time = Long.valueOf(0);
        time = (Long) SharedPreferencesHelper.get(context, key, time);
        if (time > 0) {
            headerView.setRefreshTime(new Date(time));
        }
        mRefreshLayout.setHeaderView(headerView);
        //设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay, saves the current time, resets ye and weizhi, and
                // rebuilds the goods parameters from scratch in the same order as setUp. The page
                // 1 response then clears remenlist in onSuccess instead of appending duplicates.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        ye=1;
                        weizhi=0;
                        remenshuzhi.clear();
                        remenshuzhi.add(new Rong("page","1"));
                        remenshuzhi.add(new Rong("limit", "10"));
                        remenshuzhi.add(new Rong("groom", "1"));
                        remenshuzhi.add(new Rong("modular_id", "1"));
                        if (mToken != null && !mToken.equals("")) {
                            remenshuzhi.add(new Rong("token", mToken));
                        }
                        // Same pairing as setUp, where each getData is preceded by bind with a new
                        // TestModel.
                        mPresenter.bind(PiaoWuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.resortGoods_lists,remenshuzhi );
                        mPresenter.bind(PiaoWuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.getAreaV2, tuijian);
                        mPresenter.bind(PiaoWuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.modularByPosition, topshuzhi);
                        mPresenter.bind(PiaoWuActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.hotSearchByPosition, topshuzhi);

                    }
                }, 1000);

            }
        });
        //设置上拉到底加载更多监听
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The next page comes from the last confirmed page, not a local counter. After
                // page 2 arrives, ye is 2 and this asks for page 3. If that request fails, ye
                // stays 2 and the next pull asks for page 3 again.
                int i = ye+1;
                Log.e("22222222222", "setRefreshLayout  " + i);
                // 第一个参数是页码
                remenshuzhi.get(0).setValue(i+"");
                mPresenter.bind(PiaoWuActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists,remenshuzhi );

            }
        });
    }

    @Override
    public void onSuccess(int i, Object result) {
        switch (i){
            case ApiConfig.getAreaV2:
                GetAreaV2 getAreaV2=(GetAreaV2) result;
                if (getAreaV2.getCode()==200){
                    List<GetAreaV2.DataBean> data = getAreaV2.getData();
                    fuWuQuYus.clear();
                    // When weizhi is 0, any non-empty area list is copied entry by entry into
                    // FuWuQuYu rows. An empty list just leaves fuWuQuYus cleared.
                    if (data.size() > weizhi){
                        for (int j = 0; j < data.size(); j++) {
                            GetAreaV2.DataBean bean = data.get(j);
                            fuWuQuYus.add(
                                    new FuWuQuYu(bean.getId(), bean.getName(), bean.getDescribe(), bean.getIs_re(),bean.getSnowList())
                            );
                        }
                    }
                    commonAdapter1.notifyDataSetChanged();
                    // The progress dialog opened by JiaZai is closed here, after any area
                    // response, or in onFailed.
                    if (mAlert != null){
                        mAlert.dissmiss();

                    }

                } else if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.hotSearchByPosition:
                HotSearchByPosition searchByPosition = (HotSearchByPosition) result;
                // Hot-search and module results are applied only when the code is 200. Otherwise
                // the old chips stay on screen.
                if (searchByPosition.getCode() == 200) {
                    List<HotSearchByPosition.DataBean> data = searchByPosition.getData();
                    resolist.clear();
                    resolist.addAll(data);
                    commonAdapterreso.notifyDataSetChanged();
                }
                break;
            case ApiConfig.modularByPosition:
                ModularByPosition byPosition = (ModularByPosition) result;
                if (byPosition.getCode() == 200) {
                    List<ModularByPosition.DataBean> data = byPosition.getData();
                    toplist.clear();
                    toplist.addAll(data);
                    commonAdaptertop.notifyDataSetChanged();
                }
                break;
            case ApiConfig.resortGoods_lists:
                ResortGoodsLists lists = (ResortGoodsLists) result;
                // The refresh spinner is stopped for every goods response, before the code check,
                // so a non-200 reply cannot leave it spinning.
                refresh_layout.finishRefresh(true);
                if (lists.getCode() == 200) {
                    List<ResortGoodsLists.DataBean.ListBean> list = lists.getData().getList();
                    ResortGoodsLists.DataBean.TotalBean total = lists.getData().getTotal();
                    if (total != null) {
                        // Page "1" means a fresh load, so earlier rows are dropped before the new
                        // ones are appended.
                        if (total.getCurrent_page().equals("1")) {
                            remenlist.clear();
                        }

                        // ye takes current_page first; load-more is off once it equals max_page.
                        // current_page arrives as a string and must be numeric, or
                        // Integer.parseInt throws NumberFormatException.
                        ye=Integer.parseInt(total.getCurrent_page());
                        // With max_page 3, a response for page 3 passes false as the second
                        // argument of finishLoadMore, while pages 1 and 2 pass true.
                        if (ye== total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, false);
                        }else {
                            refresh_layout.finishLoadMore(true, true);
                        }
                    }
                    // Rows are appended even when total is absent. In that case remenlist is not
                    // cleared and ye is not updated.
                    if (list != null) {
                        remenlist.addAll(list);
                        commonAdaptertuijian.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    @Override
    public void onFailed(int what, Throwable e) {
        super.onFailed(what, e);
        refresh_layout.finishLoadMore(true, true);
        refresh_layout.finishRefresh(true);
        if (mAlert != null) {
            mAlert.dissmiss();
        }

    }

    @Override
    public int getLayoutId() {
        // Layout holding the views looked up in setUp.
        return R.layout.activity_piao_wu;
    }
}
