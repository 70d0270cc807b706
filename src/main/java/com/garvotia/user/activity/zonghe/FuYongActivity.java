/*
 * Shows a paged list of resort goods for one module and lets the user narrow it with up to four
 * dropdown filters and a two-option radio group. setUp builds the positional query remenshuzhi and
 * fetches the first page. Unless a "ser" extra is present, it also fetches the filter definitions
 * with topshuzhi. onSuccess routes filter definitions through tanchuang into setTanChang, and
 * appends goods pages to remenlist behind the adapter. Every filter change, radio choice and
 * load-more edits remenshuzhi in place and resends it. Filter and radio changes also reset the
 * page to 1, so the next response replaces the list.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.ProductActivity;
import com.garvotia.user.bean.GetModularTop;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class FuYongActivity extends BaseMvpActivity implements MyPopWindow.onListenershaixuan {

    /**
     * Assigned only in setUp and never refreshed, so a login made while this screen is open does
     * not reach its later requests.
     */
    private String mToken;
    private LinearLayout ll_piao;
    /**
     * Filter bar, hidden in setUp and shown only by setTanChang; it is also the anchor that every
     * dropdown popup drops below.
     */
    private RelativeLayout rl_xinxi;
    private LinearLayout ll_shaixuan1;
    private LinearLayout ll_shaixuan2;
    private LinearLayout ll_shaixuan3;
    private LinearLayout ll_shaixuan4;
    /**
     * Headers of the four dropdowns: setTanChang gives them the filter names, and each is handed
     * to its popup when that popup is built.
     */
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private PopupWindow mPopupWindow;
    /**
     * Query for the filter-definition request: the module id plus a fixed position value of
     * resort.
     */
    private List<Rong> topshuzhi = new ArrayList<>();
    /**
     * Filter definitions from the server, in server order. setTanChang may remove the ticket-kind
     * entry, after which indexes 0 to 3 feed dropdowns 1 to 4.
     */
    private List<GetModularTop.DataBean> tanchuang = new ArrayList<>();
    /**
     * Options for dropdown 1 and its popup; the same pairing repeats for 2 to 4. Each list is
     * filled once in setTanChang, and each popup is created on the first tap of its header and
     * reused after that.
     */
    private List<JiuDianSaiXuan> titlelist1 = new ArrayList<>();
    private PopupWindow popWindow1;
    private List<JiuDianSaiXuan> titlelist2 = new ArrayList<>();
    private PopupWindow popWindow2;
    private List<JiuDianSaiXuan> titlelist3 = new ArrayList<>();
    private PopupWindow popWindow3;
    private List<JiuDianSaiXuan> titlelist4 = new ArrayList<>();
    private PopupWindow popWindow4;
    /**
     * Query for request 10, addressed by position. 0 is page, 1 is limit, 2 is groom, 3 to 6 are
     * the four filter slots and 7 is the radio group's slot. After those come an optional
     * goods_name, then modular_id, then an optional token. Inserting anything before index 8 shifts
     * every slot that the radio group, onLoadMore and onListenerrili write to.
     */
    private List<Rong> remenshuzhi = new ArrayList<>();
    private CommonAdapter commonAdapter;
    private RefreshLayout refresh_layout;
    /**
     * Last page number the server confirmed, copied from current_page in onSuccess; onLoadMore
     * asks for ye + 1.
     */
    private int ye = 1;
    /**
     * Rows backing commonAdapter. The adapter holds this same list, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<ResortGoodsLists.DataBean.ListBean> remenlist = new ArrayList<>();
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioGroup rg_navi;
    /**
     * Empty-state view, shown after any goods response that leaves remenlist empty.
     */
    private LinearLayout ll_kong;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        intent.getStringExtra("type");
        // ser is only tested for null. Without it the screen browses the module and loads filters;
        // with it, title doubles as the goods_name search term.
        String ser = intent.getStringExtra("ser");
        String modular_id = intent.getStringExtra("modular_id");
        mToken = Tools.getInstance().getToken(this);
        topshuzhi.add(new Rong("modular_id", modular_id));
        topshuzhi.add(new Rong("position", "resort"));

        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(FuYongActivity.this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        RecyclerView rv_fuyong = (RecyclerView) findViewById(R.id.rv_fuyong);
        rv_fuyong.setLayoutManager(new LinearLayoutManager(this));
        ll_kong = (LinearLayout) findViewById(R.id.ll_shujukong);

        remenshuzhi.add(new Rong("page", "1"));
        remenshuzhi.add(new Rong("limit", "10"));
        remenshuzhi.add(new Rong("groom", "2"));
        //各种选项的筛选条件
        remenshuzhi.add(new Rong("", ""));
        // These blank entries reserve indexes 3 to 6 for onListenerrili and 7 for the radio group,
        // which fill them by position, so they must exist before anything else is appended.
        remenshuzhi.add(new Rong("", ""));
        remenshuzhi.add(new Rong("", ""));
        remenshuzhi.add(new Rong("", ""));
        remenshuzhi.add(new Rong("", ""));
        // Without ser, the filter definitions are requested first, and their response later
        // reveals the filter bar through setTanChang. With ser the bar stays hidden for the life
        // of the screen, and slot 7 keeps an empty key because only setTanChang sets that key.
        if (ser == null) {
            // Every request in this class is preceded by a bind with a fresh TestModel, in the
            // same way as here.
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.getModularTop, topshuzhi);
        } else {
            remenshuzhi.add(new Rong("goods_name", title));
        }
        // modular_id follows the optional goods_name, so it sits at index 8 or 9 depending on ser;
        // nothing reads it by index.
        remenshuzhi.add(new Rong("modular_id", modular_id));

        // The token is appended only when it is non-empty. Anonymous users therefore send one
        // entry fewer at the end, which is harmless because nothing is addressed past index 7.
        if (mToken != null && !mToken.equals("")) {
            remenshuzhi.add(new Rong("token", "" + mToken));
        }
        mPresenter.bind(this, new TestModel());
        // First page request; a response whose current_page is "1" clears remenlist before the
        // rows are added.
        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);

        refresh_layout = (RefreshLayout) findViewById(R.id.refresh_layout);
        // Sets up load-more paging only; pull-to-refresh is turned off inside.
        setRefreshLayout(refresh_layout, FuYongActivity.this, "XueChangXiangQingActivity");

        // convert binds one bean to a tuijian_item row and runs again for recycled rows. For that
        // reason, every conditional view below has its visibility set in each branch.
        rv_fuyong.setAdapter(commonAdapter = new CommonAdapter<ResortGoodsLists.DataBean.ListBean>(this, R.layout.tuijian_item, remenlist) {
            @Override
            public void convert(final ViewHolder holder, final ResortGoodsLists.DataBean.ListBean bean) {
                // Only zone_type 1 and 2 navigate. Type 1 opens XiangQingActivity with the id as a
                // string extra, and type 2 opens ProductActivity. Any other type leaves the row
                // inert.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (bean.getZone_type() == 1) {
                            Intent intent = new Intent(FuYongActivity.this, XiangQingActivity.class);
                            intent.putExtra("goods_id", "" + bean.getId());
                            startActivity(intent);
                        } else if (bean.getZone_type() == 2) { //商品详情页面
                            ProductActivity.newInstance(mContext, bean.getId(), 1, "", 1);
                        }
                    }
                });
                View convertView = holder.getConvertView();
                // These locals are the row's tag views and shadow the activity's filter headers of
                // the same names.
                TextView tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView) convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView) convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView) convertView.findViewById(R.id.tv_title4);
                // Tags are the label_name entries first, then the coupon_tag entries, so the label
                // styling applies to the leading slots only.
                ArrayList<String> titlelist = new ArrayList<>();
                int label_count = 0;
                if (bean.getLabel_name() != null) {
                    titlelist.addAll(bean.getLabel_name());
                    label_count = bean.getLabel_name().size();
                }
                if (bean.getCoupon_tag() != null) {
                    titlelist.addAll(bean.getCoupon_tag());
                }
                // The first label_count tag views, capped at four, get style 1 and the rest get
                // style 2. For 1 label and 2 coupon tags, tv_title1 gets 1 and tv_title2 to
                // tv_title4 get 2.
                if (label_count == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (label_count == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (label_count == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else if (label_count == 3) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }
                // At most four tags are shown, and any past the fourth are dropped. In the example
                // of 1 label and 2 coupon tags, three views are shown and tv_title4 is hidden.
                if (titlelist.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (titlelist.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(titlelist.get(0));
                } else if (titlelist.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(titlelist.get(0));
                    tv_title2.setText(titlelist.get(1));
                } else if (titlelist.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(titlelist.get(0));
                    tv_title2.setText(titlelist.get(1));
                    tv_title3.setText(titlelist.get(2));
                } else if (titlelist.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(titlelist.get(0));
                    tv_title2.setText(titlelist.get(1));
                    tv_title3.setText(titlelist.get(2));
                    tv_title4.setText(titlelist.get(3));
                }
                ImageView iv_tu = (ImageView) convertView.findViewById(R.id.iv_tu);
                TextView tv_original_price = (TextView) convertView.findViewById(R.id.tv_original_price);
                // Draws the original price struck through; the view is only made visible when a
                // coupon price applies.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                // A coupon_price of zero means no discount, so only price is shown. Otherwise the
                // original price is shown struck through and the coupon price takes the main price
                // slot. A coupon_price that is null or not a number makes parseFloat throw here.
                if (Float.parseFloat(bean.getCoupon_price()) == 0) {
                    holder.setText(R.id.tv_jiage, bean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                } else {
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_original_price, "原价：￥" + bean.getPrice());
                    holder.setText(R.id.tv_jiage, bean.getCoupon_price());
                }
                holder.setText(R.id.tv_title, bean.getGoods_name());
                holder.setText(R.id.tv_num, "累计已售" + bean.getNum() + "张");
                holder.setText(R.id.tv_yisho, "累计已售" + bean.getNum() + "张");

                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getCover(), 8, iv_tu);

                ImageView img_top = (ImageView) convertView.findViewById(R.id.img_top);
                TextView tv_bottom = (TextView) convertView.findViewById(R.id.tv_bottom);
                // Corner marks appear only for a non-null, non-empty value and are hidden
                // otherwise, so a recycled row does not keep a previous item's marks.
                if (bean.getCorner_mark_top() != null && !bean.getCorner_mark_top().equals("")) {
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext, false, true, true, true, 8, bean.getCorner_mark_top(), img_top);
                } else {
                    img_top.setVisibility(View.GONE);
                }
                if (bean.getCorner_mark_bottom() != null && !bean.getCorner_mark_bottom().equals("")) {
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(bean.getCorner_mark_bottom());
                } else {
                    tv_bottom.setVisibility(View.GONE);
                }
            }
        });

        ll_piao = (LinearLayout) findViewById(R.id.ll_piao);

        //筛选条件
        rl_xinxi = (RelativeLayout) findViewById(R.id.rl_xinxi);
        // Hidden until filter definitions arrive; setTanChang is the only place that shows it.
        rl_xinxi.setVisibility(View.GONE);
        ll_shaixuan1 = (LinearLayout) findViewById(R.id.ll_shaixuan1);
        ll_shaixuan2 = (LinearLayout) findViewById(R.id.ll_shaixuan2);
        ll_shaixuan3 = (LinearLayout) findViewById(R.id.ll_shaixuan3);
        ll_shaixuan4 = (LinearLayout) findViewById(R.id.ll_shaixuan4);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title4 = (TextView) findViewById(R.id.tv_title4);

        // Each header toggles its popup: an open popup is closed, and a closed one has its header
        // restyled by setPopTextLan and is shown below the filter bar. The first tap builds the
        // popup from titlelist1. It also registers this activity with the shared MyPopWindow
        // instance, which routes choices to onListenerrili.
        ll_shaixuan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow1 != null) {
                    if (popWindow1.isShowing()) {
                        popWindow1.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_title1, 1);
                        popWindow1.showAsDropDown(rl_xinxi);
                    }
                } else {
                    popWindow1 = MyPopWindow.getInstance().PopShaixuan(FuYongActivity.this, titlelist1, tv_title1, 1);
                    MyPopWindow.getInstance().setListenershaixuan(FuYongActivity.this);
                    popWindow1.showAsDropDown(rl_xinxi);
                }
            }
        });
        // Same toggle as dropdown 1, built from titlelist2 and tv_title2.
        ll_shaixuan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow2 != null) {
                    if (popWindow2.isShowing()) {
                        popWindow2.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_title2, 1);
                        popWindow2.showAsDropDown(rl_xinxi);
                    }
                } else {
                    popWindow2 = MyPopWindow.getInstance().PopShaixuan(FuYongActivity.this, titlelist2, tv_title2, 1);
                    MyPopWindow.getInstance().setListenershaixuan(FuYongActivity.this);
                    popWindow2.showAsDropDown(rl_xinxi);
                }
            }
        });
        // Same toggle as dropdown 1, built from titlelist3 and tv_title3.
        ll_shaixuan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow3 != null) {
                    if (popWindow3.isShowing()) {
                        popWindow3.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_title3, 1);
                        popWindow3.showAsDropDown(rl_xinxi);
                    }
                } else {
                    popWindow3 = MyPopWindow.getInstance().PopShaixuan(FuYongActivity.this, titlelist3, tv_title3, 1);
                    MyPopWindow.getInstance().setListenershaixuan(FuYongActivity.this);
                    popWindow3.showAsDropDown(rl_xinxi);
                }
            }
        });
        // Same toggle as dropdown 1, built from titlelist4 and tv_title4.
        ll_shaixuan4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popWindow4 != null) {
                    if (popWindow4.isShowing()) {
                        popWindow4.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_title4, 1);
                        popWindow4.showAsDropDown(rl_xinxi);
                    }
                } else {
                    popWindow4 = MyPopWindow.getInstance().PopShaixuan(FuYongActivity.this, titlelist4, tv_title4, 1);
                    MyPopWindow.getInstance().setListenershaixuan(FuYongActivity.this);
                    popWindow4.showAsDropDown(rl_xinxi);
                }
            }
        });
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first.
        // The one arrow drawable is shared by all four headers.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_sanjiao_xiangxia);
        drawable.setBounds(0, 0, 38, 23);
        tv_title1.setCompoundDrawables(null, null, drawable, null);//画在右边
        tv_title1.setTextColor(Color.parseColor("#434444"));
        tv_title2.setCompoundDrawables(null, null, drawable, null);//画在右边
        tv_title2.setTextColor(Color.parseColor("#434444"));
        tv_title3.setCompoundDrawables(null, null, drawable, null);//画在右边
        tv_title3.setTextColor(Color.parseColor("#434444"));
        tv_title4.setCompoundDrawables(null, null, drawable, null);//画在右边
        tv_title4.setTextColor(Color.parseColor("#434444"));

        rg_navi = (RadioGroup) findViewById(R.id.rg_navi);
        rb_1 = (RadioButton) findViewById(R.id.rb_1);
        rb_2 = (RadioButton) findViewById(R.id.rb_2);
        rg_navi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new radio choice restarts at page 1, so the response replaces the list rather
                // than appending to it.
                remenshuzhi.get(0).setValue("1");
                switch (checkedId) {
                    case R.id.rb_1:
                        // Both buttons get equal weight, whichever one is chosen.
                        rb_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        rb_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        // The radio choice is written into its own slot, index 7, under the field
                        // of the ticket-kind options.
                        remenshuzhi.get(7).setValue("1");
                        mPresenter.bind(FuYongActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
                        break;
                    case R.id.rb_2:
                        rb_2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        rb_1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        // Option 2 writes "2" to slot 7; the key in that slot was set by
                        // setTanChang from the first option's field.
                        remenshuzhi.get(7).setValue("2");
                        mPresenter.bind(FuYongActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
                        break;
                }
                for (int i = 0; i < group.getChildCount(); i++) {
                    if (group.getChildAt(i).getId() == checkedId) {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Turns off pull-to-refresh and installs a footer, so that reaching the end of the list calls
     * onLoadMore.
     */
    private void setRefreshLayout(RefreshLayout refreshLayout, final Context context, final String key) {
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setFooterView(new FooterView(FuYongActivity.this));
        new HeaderView(context);
        refreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // ye is only advanced once the next page has arrived in onSuccess
                int nextPage = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + nextPage);
                // Only slot 0 changes, so the current filters and radio choice carry over to the
                // next page. With ye = 3, the request asks for page 4.
                remenshuzhi.get(0).setValue("" + nextPage);
                mPresenter.bind(FuYongActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            // Filter definitions are requested at most once per screen. Their entries are appended
            // to tanchuang and laid out by setTanChang, and a code other than 200 leaves the
            // filter bar hidden.
            case ApiConfig.getModularTop: //获取筛选条件
                final GetModularTop modularTop = (GetModularTop) data;
                if (modularTop.getCode() == 200) {
                    List<GetModularTop.DataBean> dataBeans = modularTop.getData();
                    for (int i = 0; i < dataBeans.size(); i++) {
                        tanchuang.add(dataBeans.get(i));
                    }
                    setTanChang();
                }
                break;
            case ApiConfig.resortGoods_lists:
                final ResortGoodsLists goodsLists = (ResortGoodsLists) data;
                // A page whose current_page is "1" replaces the rows, and later pages append. ye
                // takes the server's page number, and load-more stays enabled while it is below
                // max_page. For example, current_page 2 of max 5 keeps it enabled, and 5 of 5
                // turns it off.
                if (goodsLists.getCode() == 200) {
                    List<ResortGoodsLists.DataBean.ListBean> list = goodsLists.getData().getList();
                    ResortGoodsLists.DataBean.TotalBean total = goodsLists.getData().getTotal();
                    if (total != null) {
                        if (total.getCurrent_page().equals("1")) {
                            remenlist.clear();
                        }
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye < total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    }

                    // A null list clears every row, even on a later page. When total is absent,
                    // the rows are appended without the page-1 clear.
                    if (list != null) {
                        remenlist.addAll(list);
                    } else {
                        remenlist.clear();
                    }
                    commonAdapter.notifyDataSetChanged();
                    if (remenlist.size() == 0) {
                        ll_kong.setVisibility(View.VISIBLE);
                    } else {
                        ll_kong.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        // Only goods requests touch the loader. ye did not advance, so the next load-more asks for
        // the same page again: with ye = 3, a failed request for page 4 is retried as page 4.
        if (requestCode == ApiConfig.resortGoods_lists) {
            refresh_layout.finishLoadMore(false, true);
        }
    }

    private void setTanChang() {
        //将筛选条件展示出来
        rl_xinxi.setVisibility(View.VISIBLE);
        //票种选择
        for (int i = 0; i < tanchuang.size(); i++) {
            if (tanchuang.get(i).getName().equals("票种选择") && tanchuang.get(i).getIs_son_page() == 2) {
                rg_navi.setVisibility(View.VISIBLE);
                if (tanchuang.get(i).getSon().size() == 2) {
                    List<GetModularTop.DataBean.SonBean> son = tanchuang.get(i).getSon();
                    rb_1.setText(son.get(0).getName());
                    rb_2.setText(son.get(1).getName());
                    remenshuzhi.get(7).setKey("" + son.get(0).getField());
                    tanchuang.remove(i);
                }
                break;
            }
        }
        // The remaining entries 0 to 3 fill dropdowns 1 to 4 in order, and entries past the fourth
        // are ignored. Each option is stored unselected with its dropdown number, which
        // onListenerrili later uses to pick slots 3 to 6. For five entries with the ticket kind
        // third, the removal leaves four, so all four dropdowns appear.
        if (tanchuang.size() > 0) {
            tv_title1.setText(tanchuang.get(0).getName());
            List<GetModularTop.DataBean.SonBean> son = tanchuang.get(0).getSon();
            for (int j = 0; j < son.size(); j++) {
                JiuDianSaiXuan saiXuan = new JiuDianSaiXuan(son.get(j).getId(), son.get(j).getName(), false, 1, son.get(j).getField(), son.get(j).getFiled_value());
                titlelist1.add(saiXuan);
            }
            ll_shaixuan1.setVisibility(View.VISIBLE);
        }
        if (tanchuang.size() > 1) {
            tv_title2.setText(tanchuang.get(1).getName());
            List<GetModularTop.DataBean.SonBean> son = tanchuang.get(1).getSon();
            for (int j = 0; j < son.size(); j++) {
                JiuDianSaiXuan saiXuan = new JiuDianSaiXuan(son.get(j).getId(), son.get(j).getName(), false, 2, son.get(j).getField(), son.get(j).getFiled_value());
                titlelist2.add(saiXuan);
            }
            ll_shaixuan2.setVisibility(View.VISIBLE);
        }
        if (tanchuang.size() > 2) {
            tv_title3.setText(tanchuang.get(2).getName());
            List<GetModularTop.DataBean.SonBean> son = tanchuang.get(2).getSon();
            for (int j = 0; j < son.size(); j++) {
                JiuDianSaiXuan saiXuan = new JiuDianSaiXuan(son.get(j).getId(), son.get(j).getName(), false, 3, son.get(j).getField(), son.get(j).getFiled_value());
                titlelist3.add(saiXuan);
            }
            ll_shaixuan3.setVisibility(View.VISIBLE);
        }
        if (tanchuang.size() > 3) {
            tv_title4.setText(tanchuang.get(3).getName());
            List<GetModularTop.DataBean.SonBean> son = tanchuang.get(3).getSon();
            for (int j = 0; j < son.size(); j++) {
                JiuDianSaiXuan saiXuan = new JiuDianSaiXuan(son.get(j).getId(), son.get(j).getName(), false, 4, son.get(j).getField(), son.get(j).getFiled_value());
                titlelist4.add(saiXuan);
            }
            ll_shaixuan4.setVisibility(View.VISIBLE);
        }
    }

    /* 筛选类型 1-4 对应 remenshuzhi 中第 3-6 个筛选条件，shuzhi 为 -1 时清空该条件 */
    @Override
    public void onListenerrili(JiuDianSaiXuan leixing, int shuzhi) {
        // Any filter change restarts at page 1, so the response replaces the list.
        remenshuzhi.get(0).setValue("1");
        // A shuzhi of -1 clears only the value, so the slot keeps its key with an empty value. Any
        // other shuzhi writes both key and value from the chosen option.
        if (shuzhi != -1) {
            // A leixing outside 1 to 4 changes no slot but still triggers the reload below.
            switch (leixing.getLeixing()) {
                case 1:
                    remenshuzhi.get(3).setKey("" + leixing.getKey());
                    remenshuzhi.get(3).setValue("" + leixing.getValue());
                    break;
                case 2:
                    remenshuzhi.get(4).setKey("" + leixing.getKey());
                    remenshuzhi.get(4).setValue("" + leixing.getValue());
                    break;
                case 3:
                    remenshuzhi.get(5).setKey("" + leixing.getKey());
                    remenshuzhi.get(5).setValue("" + leixing.getValue());
                    break;
                case 4:
                    remenshuzhi.get(6).setKey("" + leixing.getKey());
                    remenshuzhi.get(6).setValue("" + leixing.getValue());
                    break;
            }
        } else {
            switch (leixing.getLeixing()) {
                case 1:
                    remenshuzhi.get(3).setValue("");
                    break;
                case 2:
                    remenshuzhi.get(4).setValue("");
                    break;
                case 3:
                    remenshuzhi.get(5).setValue("");
                    break;
                case 4:
                    remenshuzhi.get(6).setValue("");
                    break;
            }
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.resortGoods_lists, remenshuzhi);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fu_yong;
    }
}
