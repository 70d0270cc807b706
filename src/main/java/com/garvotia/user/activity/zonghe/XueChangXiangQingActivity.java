/*
 * Shows a paged list of goods for one resort; the resort ID, title and an optional start date
 * arrive as intent extras. Every list request goes through mPresenter.getData with remenshuzhi, a
 * list of key/value parameters in fixed positions. The search box, the four filter popups, the
 * four-day date strip, the calendar dialog and load-more each change entries by index and then
 * send the request again. onSuccess handles both the goods list and the duration options for the
 * duration popup. A first-page response replaces the shown items and later pages are appended;
 * getRiLi rebuilds the strip from the chosen date.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.GetDuration;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The activity handles taps on the filter headers and the calendar link, and it is MyPopWindow's
 * listener for filter picks and calendar dates, so both onListenerrili overloads receive callbacks
 * from those popups.
 */
public class XueChangXiangQingActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenershaixuan, MyPopWindow.onListenerrili {

    private RefreshLayout refresh_layout;
    /**
     * Request parameters in fixed order, which every handler depends on: 0 page, 1 limit, 2 groom,
     * 3 resort_id, 4 goods_name, 5 date, 6 price_sort, 7 duration, 8 type, 9 num_sort, then 10
     * token only when logged in. Inserting or reordering entries in onCreate shifts every get(n)
     * in this class.
     */
    private List<Rong> remenshuzhi = new ArrayList<>();
    private String mToken;
    private LinearLayout ll_kong;
    private TextView tv_zonghe;
    private TextView tv_shichang;
    private TextView tv_xiaoliang;
    private TextView tv_jiage;
    private LinearLayout ll_xinxi;
    /**
     * Each popup is built on the first tap of its header and reused after that; null means it has
     * not been built yet.
     */
    private PopupWindow mPopupWindowzonghe, mPopupWindowshichang, mPopupWindowxiaoliang, mPopupWindowjiage;
    /**
     * Sent as the parameter list of the getDuration request; nothing is ever added to it.
     */
    private List<Rong> shichangshuju = new ArrayList<>();
    /**
     * Backing list of commonAdapter; onSuccess clears it when page 1 arrives and appends to it for
     * later pages.
     */
    private List<ResortGoodsLists.DataBean.ListBean> remenlist = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Page number last confirmed by the server; load-more asks for ye + 1.
     */
    private int ye = 1;

    /**
     * Popup option lists: titlelist1 goods type (leixing 1), titlelist2 durations from the server
     * (leixing 2), titlelist3 price order (leixing 3), titlelist4 sales order (leixing 4). The
     * leixing value decides which parameter onListenerrili edits.
     */
    List<JiuDianSaiXuan> titlelist1 = new ArrayList<>();

    List<JiuDianSaiXuan> titlelist2 = new ArrayList<>();

    List<JiuDianSaiXuan> titlelist3 = new ArrayList<>();

    List<JiuDianSaiXuan> titlelist4 = new ArrayList<>();

    /**
     * Selected travel date as yyyy-MM-dd; sent as the date parameter and passed to the detail
     * screen when an item is tapped.
     */
    private  String rili;
    /**
     * Four slots for the date strip: key is a yyyy-MM-dd date, value its weekday label. getRiLi
     * fills them, and the radio listener reads them by index 0 to 3.
     */
    private List<Rong> listriqi = new ArrayList<>();
    private RadioButton rb_day1;
    private RadioButton rb_day2;
    private RadioButton rb_day3;
    private RadioButton rb_day4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xue_chang);
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // resort_id goes into parameter index 3 and stays the same for the life of this screen.
        String resort_id = getIntent().getStringExtra("resort_id");
        String title = getIntent().getStringExtra("title");
        rili = getIntent().getStringExtra("rili");
        RecyclerView recyclerView = findViewById(R.id.rv_xuechang);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        // Without a usable date extra, today's date is used, so the date parameter and the strip
        // always start from a formatted date.
        if (rili ==null ||rili.equals("")){
            SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
            rili = sdf.format(new Date());
        }

        mToken = Tools.getInstance().getToken(XueChangXiangQingActivity.this);
        TextView  mtitle = findViewById(R.id.tv_title);
        ll_kong = findViewById(R.id.ll_shujukong);
        tv_zonghe = findViewById(R.id.tv_zonghe);
        tv_shichang = findViewById(R.id.tv_shichang);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_jiage = findViewById(R.id.tv_jiage);
        ll_xinxi =  findViewById(R.id.ll_xinxi);
        mtitle.setText(title);
        // tv_gengduo opens the calendar dialog, and the four headers toggle their filter popups,
        // all through onClick.
        tv_zonghe.setOnClickListener(this::onClick);
        findViewById(R.id.tv_gengduo).setOnClickListener(this::onClick);
        tv_shichang.setOnClickListener(this::onClick);
        tv_jiage.setOnClickListener(this::onClick);
        tv_xiaoliang.setOnClickListener(this::onClick);
        //RecyclerView
        recyclerView.setLayoutManager(linearLayoutManager);
        //页数:1
        remenshuzhi.add(new Rong("page","1"));
        //数量:10
        remenshuzhi.add(new Rong("limit","10"));
        //是否精选(1、是 0、否)	String	否
        remenshuzhi.add(new Rong("groom","2"));
        //雪场ID
        remenshuzhi.add(new Rong("resort_id",resort_id));
//        关键?	String	否
        remenshuzhi.add(new Rong("goods_name",""));
//        商品出行日期?	String	否	2021-06-29
        remenshuzhi.add(new Rong("date",""));
//        价格排序（asc：升序，desc：降序）?	String	否
        remenshuzhi.add(new Rong("price_sort",""));
//        商品时长?	String	否	2
        remenshuzhi.add(new Rong("duration",""));
//        商品类型?	String	否	1
        remenshuzhi.add(new Rong("type",""));
//        销量排序（asc：升序，desc或空：降序）?	String	否
        remenshuzhi.add(new Rong("num_sort",""));
        // Only a non-empty token is appended, so the list holds ten or eleven entries; the token
        // is last and no handler reaches it by index.
        if (mToken !=null && !mToken.equals("")) {
            //        token?	String	否
            remenshuzhi.add(new Rong("token", mToken));
        }
        //数据
        commonAdapter = new CommonAdapter<ResortGoodsLists.DataBean.ListBean>(this,R.layout.tuijian_item,remenlist){

            // Binds one goods row. The click listener reads rili when it runs, so the detail
            // screen gets the date selected at tap time, not at bind time.
            @Override
            public void convert(ViewHolder holder, ResortGoodsLists.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent =new Intent(XueChangXiangQingActivity.this,XiangQingActivity.class);
                        intent.putExtra("goods_id",""+bean.getId());
                        intent.putExtra("date",""+rili);
                        startActivity(intent);
                    }
                });
                View convertView = holder.getConvertView();
                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);

                // coutnum counts only the goods labels, and coupon tags follow them in lebName, so
                // the first coutnum tag views get style 1 and the rest style 2. Example: 1 goods
                // label plus 2 coupon tags gives tv_title1 style 1, tv_title2 and tv_title3 style
                // 2 with text, and tv_title4 hidden.
                int coutnum = 0;
                //标签：先商品标签，后优惠券标签
                List<String> lebName = new ArrayList<>();
                if (bean.getLabel_name() !=null){
                    lebName.addAll(bean.getLabel_name());
                    coutnum = bean.getLabel_name().size();
                }
                if (bean.getCoupon_tag() !=null) {
                    lebName.addAll(bean.getCoupon_tag());
                }
                // Style and visibility are set on all four views on every bind because
                // RecyclerView reuses row views; leaving one out would keep a previous item's
                // look.
                if (coutnum == 0){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title1,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title4,2);
                }else if (coutnum ==1){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title4,2);
                }else if (coutnum ==2){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title4,2);
                }else if (coutnum ==3){
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getApplicationContext(),tv_title4,1);
                }
                // At most four tags are shown, and any beyond the fourth are dropped; an empty
                // list reaches the last branch and hides all four views.
                if (lebName.size() == 1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(lebName.get(0));
                }else if (lebName.size() == 2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(lebName.get(0));
                    tv_title2.setText(lebName.get(1));
                }else if (lebName.size() ==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(lebName.get(0));
                    tv_title2.setText(lebName.get(1));
                    tv_title3.setText(lebName.get(2));
                }else if (lebName.size() >= 4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(lebName.get(0));
                    tv_title2.setText(lebName.get(1));
                    tv_title3.setText(lebName.get(2));
                    tv_title4.setText(lebName.get(3));
                }else{
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                // Expects coupon_price as a numeric string; a coupon price of exactly 0 counts as
                // no coupon, so the regular price is shown instead.
                if (Float.parseFloat(bean.getCoupon_price()) == 0){
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                }else{
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }
                holder.setText(R.id.tv_title, bean.getGoods_name());
                holder.setText(R.id.tv_num, "今日已售" + bean.getNum() + "张");
                holder.setText(R.id.tv_yisho, "今日已售" + bean.getNum() + "张");
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);
            }
        };
        recyclerView.setAdapter(commonAdapter);

        //刷新
        refresh_layout = findViewById(R.id.refresh_layout);
        // Only load-more is used on this screen; pull-down refresh is switched off inside
        // setRefreshLayout.
        setRefreshLayout(refresh_layout, this, "XueChangXiangQingActivity");
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        RadioGroup rg_riqi  = findViewById(R.id.rg_riqi);
        // Picking a day stores that slot's date in rili and requests page 1 for it. setRadButton's
        // setChecked(true) on rb_day1 also reaches this listener whenever the checked button
        // actually changes, so rebuilding the strip can send a request of its own.
        rg_riqi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_day1:
                        rili = listriqi.get(0).getKey();
                        break;
                    case R.id.rb_day2:
                        rili = listriqi.get(1).getKey();
                        break;
                    case R.id.rb_day3:
                        rili = listriqi.get(2).getKey();
                        break;
                    case R.id.rb_day4:
                        rili = listriqi.get(3).getKey();
                        break;
                }
                //刷新
                remenshuzhi.get(0).setValue("1");
                // Index 5 is the date. The page was just reset to 1, so the response replaces the
                // list instead of being appended to it.
                remenshuzhi.get(5).setValue( rili);
                //数据请求
                mPresenter.bind(XueChangXiangQingActivity.this, new TestModel());
                // Each request here first rebinds the presenter to this activity with a new
                // TestModel and then calls getData; every handler in the class keeps that pairing.
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
            }
        });
        //---init筛选条件-------
        //--综合---
        titlelist1.add(new JiuDianSaiXuan(1, "雪票", false,1));
        // The IDs 1 and 2 of these options are what onListenerrili sends as the type parameter.
        titlelist1.add(new JiuDianSaiXuan(2, "套票", false,1));

        //--时长--
        mPresenter.bind(this, new TestModel());
        // Duration options come from the server: the getDuration branch of onSuccess appends them
        // to titlelist2, so that list stays empty until the response arrives.
        mPresenter.getData(ApiConfig.getDuration, shichangshuju);

        //--销量---
        titlelist4.add(new JiuDianSaiXuan(1, "由高到低", false,4));
        // The sales and price popups use the same two titles; onListenerrili maps 由高到低 to desc and
        // any other title to asc.
        titlelist4.add(new JiuDianSaiXuan(2, "由低到高", false,4));

        //--价格---
        titlelist3.add(new JiuDianSaiXuan(1, "由高到低", false,3));
        titlelist3.add(new JiuDianSaiXuan(2, "由低到高", false,3));
        //拿到输入框
        EditText edit_query = findViewById(R.id.edit_query);
        //数据过滤搜索
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search action starts a query; returning false for other
                // actions leaves them to the default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    remenshuzhi.get(0).setValue("1");
                    // Index 4 is goods_name. The keyword stays set for later filter, date and page
                    // requests until the next search replaces it.
                    remenshuzhi.get(4).setValue(edit_query.getText().toString());
                    mPresenter.bind(XueChangXiangQingActivity.this, new TestModel());
                    mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);

                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        // tv_sosuo and iv_search repeat the keyboard search: reset to page 1, store the keyword,
        // request, hide the keyboard.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remenshuzhi.get(0).setValue("1");
                remenshuzhi.get(4).setValue(edit_query.getText().toString());
                mPresenter.bind(XueChangXiangQingActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remenshuzhi.get(0).setValue("1");
                remenshuzhi.get(4).setValue(edit_query.getText().toString());
                mPresenter.bind(XueChangXiangQingActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);

                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });
        //从当前日期起显示四天
        listriqi.add(new Rong("", ""));
        // The four placeholder slots must exist before getRiLi, which writes them by index, and
        // before any radio change, whose listener reads get(0) to get(3).
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));
        // The first list request uses the start date, and getRiLi then labels the strip from that
        // same date.
        remenshuzhi.get(5).setValue( rili);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
        Log.e("0001111",rili);
        getRiLi(rili);
    }

    @Override
    public void onFailed(int type, Throwable throwable) {
        super.onFailed(type, throwable);
        refresh_layout.finishLoadMore(true, true);
    }

    //刷新
    private void setRefreshLayout(RefreshLayout refreshLayout, Context context, String mActivityTag) {
        //禁止刷新
        refreshLayout.setRefreshEnable(false);

        // Only a footer is installed because refresh is disabled; paging happens entirely through
        // the load-more callback.
        refreshLayout.setFooterView(new FooterView(this));
        HeaderView headerView = new HeaderView(context);
        // Asks for the page after the last confirmed one: once page 2 has arrived, ye is 2 and
        // this sends page 3. ye only changes in onSuccess, so after a failure the next attempt
        // asks for the same page.
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // 加载数据
                 int nextPage =ye+1;
                Log.e("22222222222", "setRefreshLayout  " + nextPage);
                remenshuzhi.get(0).setValue( nextPage + "");
                //数据请求
                mPresenter.bind(XueChangXiangQingActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
            }
        });
    }

    @Override
    public ICommonModel setModel() {
        // TestModel is the model used for every request this screen makes.
        return new TestModel();
    }

    @Override
    public void onSuccess(int what, Object o) {
        //雪场商品列表
        if (what == ApiConfig.resortGoods_lists) {
            // The response is cast according to the request ID; a code other than 200 leaves the
            // list and footer unchanged.
            ResortGoodsLists resortGoodsLists = (ResortGoodsLists) o;
            if (resortGoodsLists.getCode() == 200) {
               List<ResortGoodsLists.DataBean.ListBean> list = resortGoodsLists.getData().getList();
                ResortGoodsLists.DataBean.TotalBean total = resortGoodsLists.getData().getTotal();
                // Paging state comes from total. Page 1 clears the old items, then ye takes the
                // server's current page and the footer learns whether max_page has been reached.
                // Example: current_page 2 with max_page 3 keeps load-more on; current_page 3 ends
                // it.
                if (total !=null){
                    if (total.getCurrent_page().equals("1")){
                        remenlist.clear();
                        ye = 1;
                    }
                    ye = Integer.parseInt(total.getCurrent_page());
                    if (ye < total.getMax_page()) {
                        refresh_layout.finishLoadMore(true, true);
                    } else {
                        //显示没有更多数据了
                        refresh_layout.finishLoadMore(true, false);
                    }
                }
                // A null list on any page clears everything shown, which then brings up the empty
                // view.
                if (list !=null){
                    remenlist.addAll(list);
                }else{
                    remenlist.clear();
                }
                commonAdapter.notifyDataSetChanged();
                // ll_kong is the empty-state view, visible only when no goods are listed.
                if (remenlist.size() == 0){
                    ll_kong.setVisibility(View.VISIBLE);
                }else{
                    ll_kong.setVisibility(View.GONE);
                }
            }
        }else if (what ==ApiConfig.getDuration ){
            // Each duration option keeps its display name and server value, and the value is what
            // onListenerrili sends as the duration parameter. Options are appended to titlelist2,
            // not replaced.
            GetDuration getDuration = (GetDuration) o;
            if (getDuration.getCode() ==200){
                List<GetDuration.DataBean>  listshijian =  getDuration.getData();
                for (int i = 0; i < listshijian.size(); i++) {
                    GetDuration.DataBean dataBean = listshijian.get(i);
                    titlelist2.add(new JiuDianSaiXuan(i, dataBean.getName(), false,2,dataBean.getName(),dataBean.getValue()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All four headers follow one pattern. The first tap builds the popup with PopShaixuan and
        // registers this activity as the filter listener. Later taps dismiss the popup if it is
        // showing; otherwise they reset the header through setPopTextLan and show the popup again
        // below ll_xinxi.
        switch ( v.getId()){
            case  R.id.tv_zonghe:
                if (mPopupWindowzonghe != null) {
                    if ( mPopupWindowzonghe.isShowing()) {
                         mPopupWindowzonghe.dismiss();
                    }else{
                        MyPopWindow.getInstance().setPopTextLan( tv_zonghe, 1);
                         mPopupWindowzonghe.showAsDropDown(ll_xinxi);
                    }
                    return;
                }
                mPopupWindowzonghe = MyPopWindow.getInstance().PopShaixuan(XueChangXiangQingActivity.this,titlelist1,  tv_zonghe,1);
                MyPopWindow.getInstance().setListenershaixuan(this);
                 mPopupWindowzonghe.showAsDropDown( ll_xinxi);
                break;
            case  R.id.tv_shichang:
                if (mPopupWindowshichang != null) {
                    if ( mPopupWindowshichang.isShowing()) {
                         mPopupWindowshichang.dismiss();
                    }else{
                        MyPopWindow.getInstance().setPopTextLan( tv_shichang, 1);
                         mPopupWindowshichang.showAsDropDown(ll_xinxi);
                    }
                    return;
                }
                // titlelist2 only holds options once the getDuration response has arrived.
                mPopupWindowshichang = MyPopWindow.getInstance().PopShaixuan(XueChangXiangQingActivity.this,titlelist2,  tv_shichang,1);
                MyPopWindow.getInstance().setListenershaixuan(this);
                 mPopupWindowshichang.showAsDropDown( ll_xinxi);
                break;
            case  R.id.tv_xiaoliang:
                if (mPopupWindowxiaoliang != null) {
                    if ( mPopupWindowxiaoliang.isShowing()) {
                         mPopupWindowxiaoliang.dismiss();
                    }else{
                        MyPopWindow.getInstance().setPopTextLan( tv_xiaoliang, 1);
                         mPopupWindowxiaoliang.showAsDropDown(ll_xinxi);
                    }
                    return;
                }
                mPopupWindowxiaoliang = MyPopWindow.getInstance().PopShaixuan(XueChangXiangQingActivity.this,titlelist4,  tv_xiaoliang,1);
                MyPopWindow.getInstance().setListenershaixuan(this);
                 mPopupWindowxiaoliang.showAsDropDown( ll_xinxi);
                break;
            case  R.id.tv_jiage:
                if (mPopupWindowjiage != null) {
                    if ( mPopupWindowjiage.isShowing()) {
                         mPopupWindowjiage.dismiss();
                    }else{
                        MyPopWindow.getInstance().setPopTextLan( tv_jiage, 1);
                         mPopupWindowjiage.showAsDropDown(ll_xinxi);
                    }
                    return;
                }

                mPopupWindowjiage = MyPopWindow.getInstance().PopShaixuan(XueChangXiangQingActivity.this,titlelist3,  tv_jiage,1);
                MyPopWindow.getInstance().setListenershaixuan(this);
                 mPopupWindowjiage.showAsDropDown( ll_xinxi);
                break;
            case  R.id.tv_gengduo:
                //日历选择
                MyPopWindow.getInstance().dialogRiLibu(this,rili);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
        }
    }

    /**
     * Applies or clears one filter and reloads page 1. leixing picks the parameter: 1 sets type to
     * the option ID, 2 sets duration to the option value, and 3 and 4 set price_sort or num_sort
     * to desc for 由高到低 and asc otherwise. A wt of -1 clears that parameter instead. Other filters
     * keep their values, so filters combine.
     */
    @Override
    public void onListenerrili(JiuDianSaiXuan title, int wt) {
        //刷新数据
        remenshuzhi.get(0).setValue("1");
        if (wt != -1) {
            switch (title.getLeixing()) {
                case 1:
                    remenshuzhi.get(8).setValue(title.getId()+"");
                    break;
                case 2:
                    remenshuzhi.get(7).setValue(title.getValue()+"");
                    break;
                case 3:
                    if (title.getTitle().equals("由高到低")) {
                        remenshuzhi.get(6).setValue("desc");
                    } else {
                        remenshuzhi.get(6).setValue("asc");
                    }
                    break;
                case 4:
                    if (title.getTitle().equals("由高到低")) {
                        remenshuzhi.get(9).setValue("desc");
                    } else {
                        remenshuzhi.get(9).setValue("asc");
                    }
                    break;
            }
        } else {
            switch (title.getLeixing()) {
                case 1:
                    remenshuzhi.get(8).setValue("");
                    break;
                case 2:
                    remenshuzhi.get(7).setValue("");
                    break;
                case 3:
                    remenshuzhi.get(6).setValue("");
                    break;
                case 4:
                    remenshuzhi.get(9).setValue("");
                    break;
            }
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
    }
    //时间选择块
    @Override
    public void onListenerrili(String s) {
        // Receives a calendar date as year, month and day joined by '-', possibly without leading
        // zeros, and needs all three parts. Month and day are padded to two digits, so month 6 and
        // day 9 become 06 and 09, matching the yyyy-MM-dd keys used by the strip and the request.
        Log.e("========rili1", s);
        String[] split = s.split("-");
        if (split[1].length() == 1) {
            split[1] = "0" + split[1];
        }
        if (split[2].length() == 1) {
            split[2] = "0" + split[2];
        }
        // Reloads page 1 for the new date and rebuilds the strip so that it starts at that date.
        rili = split[0] + "-" + split[1] + "-" + split[2];
        remenshuzhi.get(0).setValue("1");
        remenshuzhi.get(5).setValue( rili);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
        getRiLi(rili);
    }
    /**
     * 通过时间设置日历
     */
    private void getRiLi(String s) {
        // Fills the four strip slots with the given date and the three days after it, each with
        // its weekday, then relabels the buttons. Calendar.add carries over months and years, so
        // the day after the last day of a month becomes the 1st of the next. If s does not parse,
        // slot 0 still holds s while the later slots count on from the current time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;//取时间
        Calendar calendar = Calendar.getInstance();
        try {
            date = sdf.parse(s);

            calendar.setTime(date);//把当前时间赋给日历
        } catch (ParseException e) {
            e.printStackTrace();
        }
        listriqi.get(0).setKey(s);
        String s1 = getWeek(s);
        listriqi.get(0).setValue(s1);

        for (int i = 1; i < listriqi.size(); i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);  //往后一天
            date = calendar.getTime();   //得到后一天的时间
            String format = sdf.format(date);
            String week = getWeek(format);
            listriqi.get(i).setKey(format);
            listriqi.get(i).setValue(week);
        }
        setRadButton();
    }
    /**
     * 返回日期的星期
     *
     * @param date 日期
     */
    private String getWeek(String date) {
        // Exactly one DAY_OF_WEEK branch matches, so the result is a single weekday label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        Calendar calendar = Calendar.getInstance();
        try {
            // On a parse failure calendar keeps the current time, and today's weekday is returned.
            calendar.setTime(sdf.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String week = "";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            week += "周日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            week += "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            week += "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            week += "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            week += "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            week += "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            week += "周六";
        }
        return week;
    }

    /**
     * Disables and blanks all four buttons, then enables and labels one per slot as MM-dd, a line
     * break and the weekday. It also checks rb_day1 and sets rili to slot 0, so after each rebuild
     * the first day is the selected one.
     */
    private void setRadButton() {
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        for (int i = 0; i < listriqi.size(); i++) {
            // Keys must be yyyy-MM-dd, because split[1] and split[2] are used as month and day in
            // the label.
            String[] split = listriqi.get(i).getKey().split("-");
            Log.e("0001111",listriqi.get(i).getKey()+listriqi.get(i).getValue()+ split.length);
            if (i == 0){
                rili = listriqi.get(0).getKey();
                rb_day1.setChecked(true);
                rb_day1.setText(split[1]+"-"+split[2]+"\n"+listriqi.get(i).getValue());
                rb_day1.setEnabled(true);
            }
            if (i == 1){
                rb_day2.setText(split[1]+"-"+split[2]+"\n"+listriqi.get(i).getValue());
                rb_day2.setEnabled(true);
            }
            if (i == 2){

                rb_day3.setText(split[1]+"-"+split[2]+"\n"+listriqi.get(i).getValue());
                rb_day3.setEnabled(true);
            }
            if (i == 3){
                rb_day4.setText(split[1]+"-"+split[2]+"\n"+listriqi.get(i).getValue());
                rb_day4.setEnabled(true);
            }
        }
    }
    /**
     * Left empty; onCreate does all the wiring for this screen.
     */
    @Override
    public void setUp() {

    }

    /**
     * Returns the same layout that onCreate passes to setContentView.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_xue_chang;
    }
}
