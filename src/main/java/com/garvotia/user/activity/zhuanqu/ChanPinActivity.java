/*
 * Shows a zone's resort or hotel products in a paged list with keyword search, a four-day date
 * strip, a calendar picker and filter popups, and loads the data through the presenter. Every
 * trigger edits the shared positional parameter list remenshuzhi, sets its page entry, rebinds the
 * presenter with a new TestModel and requests zoneresortGoodsList when type is "1", otherwise
 * zonehotelGoodsList. onSuccess dispatches on the request id: goods responses replace or extend
 * remenlist and set the load-more state, while the two hotelCombo responses fill the resort and
 * hotel filter options. getRiLi builds four consecutive dates from rili for setRadButton, and
 * onScroll pins the date bar once the banner scrolls away.
 */
package com.garvotia.user.activity.zhuanqu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.adapter.EasyAdapter;
import com.garvotia.user.bean.HotelComboGetHotel;
import com.garvotia.user.bean.HotelComboGetResort;
import com.garvotia.user.bean.JiuDianSaiXuan;
import com.garvotia.user.bean.ResortGoodsList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.HoveringScrollview;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChanPinActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenershaixuan, MyPopWindow.onListenerrili, MyPopWindow.onListenershaixuanduo, HoveringScrollview.OnScrollListener {
    /**
     * Empty-state view, shown by onSuccess whenever remenlist ends up empty; it is looked up with
     * the same id as ll_shujukong.
     */
    private LinearLayout ll_kong;

    /**
     * Tabs that open the filter popups, each anchored below ll_xinxi; onClick maps tv_zonghe to
     * titlelist1, tv_shichang to titlelist2, tv_xiaoliang to titlelist4 and tv_jiage to
     * titlelist3.
     */
    private TextView tv_zonghe;
    private TextView tv_shichang;
    private TextView tv_xiaoliang;
    private TextView tv_jiage;
    private LinearLayout ll_xinxi;
    private LinearLayout ll_shujukong;
    /**
     * Request parameters for both goods-list endpoints, edited in place by position and resent on
     * every reload.
     */
    private List<Rong> remenshuzhi = new ArrayList<>();
    /**
     * Parameter list for the two hotelCombo option requests; nothing is ever added to it, so both
     * are sent with no parameters.
     */
    private List<Rong> shichangshuju = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Backing list of the adapter; a response reporting page 1 clears it before the new rows are
     * appended.
     */
    private List<ResortGoodsList.DataBean.ListBean> remenlist = new ArrayList<>();
    /**
     * Last page number the server reported; load-more asks for ye + 1, and ye changes only when a
     * response arrives.
     */
    private int ye = 1;
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    /**
     * Selected date as yyyy-MM-dd, sent as the date parameter and passed to the resort detail
     * screen when an item is opened.
     */
    private String rili;
    /**
     * "1" sends every goods request to zoneresortGoodsList and any other value to
     * zonehotelGoodsList; equals is called on it, so the extra must be present.
     */
    private String type;

    /**
     * Popup option lists, tagged with their leixing: 1 holds resorts from hotelCombo_getResort, 2
     * fixed star levels, 3 the two price orders, 4 hotels from hotelCombo_getHotel.
     */
    List<JiuDianSaiXuan> titlelist1 = new ArrayList<>();
    List<JiuDianSaiXuan> titlelist2 = new ArrayList<>();
    List<JiuDianSaiXuan> titlelist3 = new ArrayList<>();
    List<JiuDianSaiXuan> titlelist4 = new ArrayList<>();
    private RefreshLayout refresh_layout;
    private HoveringScrollview hoveringScrollview;
    /**
     * hoveringLayout is the date bar, moved by onScroll between the pinned container search01 and
     * the inline container search02; the bottom edge of rlayout sets the pin threshold.
     */
    RelativeLayout hoveringLayout, search01, search02, rlayout;
    /**
     * Scroll offset at which the date bar pins; it stays 0 until the window first gains focus, so
     * until then onScroll treats every position as past it.
     */
    private int searchLayoutTop;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Reads the banner block's bottom here because layout has run by the time the window has
     * focus, so getBottom returns its real position.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            searchLayoutTop = rlayout.getBottom();//获取rl_ban底部到父布局顶部的距离
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhan_qu_chanpin;
    }

    /**
     * Wires up the whole screen, then issues the option requests and the first goods request;
     * modular_id, like type, must be in the intent because equals is called on it.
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
        String resort_id = getIntent().getStringExtra("resort_id");
        String title = getIntent().getStringExtra("title");
        String modular_id = getIntent().getStringExtra("modular_id");
        type = getIntent().getStringExtra("type");
        rili = getIntent().getStringExtra("rili");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Title background image URL comes from shared preferences and defaults to an empty string
        // when it was never saved.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        RecyclerView rv_xuechang = findViewById(R.id.rv_xuechang);
        // Vertical scrolling is turned off so the list lays out all rows and the outer
        // HoveringScrollview does the scrolling that drives onScroll.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // With no date passed in, defaults to today, formatted in the same yyyy-MM-dd pattern that
        // getRiLi and getWeek parse.
        if (rili == null || rili.equals("")) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            rili = formatter.format(curDate);
        }
        Banner banner = findViewById(R.id.bn_jiaolian);
        // Modular ids "4" and "14" each have their own banner key; any other id falls back to the
        // "jilin" key.
        if (modular_id.equals("4")) {
            MyBanner.getInstance().setBanner("jilin_resort", this, banner);
        } else if (modular_id.equals("14")) {
            MyBanner.getInstance().setBanner("china_bank_resort", this, banner);
        } else {
            MyBanner.getInstance().setBanner("jilin", this, banner);
        }
        TextView tv_title = findViewById(R.id.tv_title);
        ll_kong = findViewById(R.id.ll_shujukong);
        tv_zonghe = findViewById(R.id.tv_zonghe);
        tv_shichang = findViewById(R.id.tv_shichang);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_jiage = findViewById(R.id.tv_jiage);
        ll_xinxi = findViewById(R.id.ll_liebiao);

        ll_shujukong = findViewById(R.id.ll_shujukong);

        refresh_layout = findViewById(R.id.refresh_layout);
        hoveringScrollview = findViewById(R.id.hoveringScrollview);

        hoveringLayout = findViewById(R.id.rl_riqi);
        search01 = findViewById(R.id.search01);
        search02 = findViewById(R.id.search02);
        rlayout = findViewById(R.id.rl_ban);
        hoveringScrollview.setOnScrollListener(this);

        tv_title.setText(title);


        tv_zonghe.setOnClickListener(this);
        findViewById(R.id.tv_gengduo).setOnClickListener(this);
        tv_shichang.setOnClickListener(this);
        tv_jiage.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);

        rv_xuechang.setLayoutManager(linearLayoutManager);

        // The request parameters are read and written by position elsewhere: 0 page, 1 limit, 2
        // goods_name, 3 type, 4 date, 5 modular_id, 6 price_sort, 7 resort_id, 8 stars_level, 9
        // hotel_id. Index 10 (zone_tags_id) exists only when modular_id is "4". Inserting or
        // reordering entries changes what every get(n).setValue writes.
        remenshuzhi.add(new Rong("page", "1"));
        remenshuzhi.add(new Rong("limit", "10"));
        remenshuzhi.add(new Rong("goods_name", ""));
        remenshuzhi.add(new Rong("type", type));
        remenshuzhi.add(new Rong("date", ""));
        remenshuzhi.add(new Rong("modular_id", modular_id));
        remenshuzhi.add(new Rong("price_sort", ""));
        remenshuzhi.add(new Rong("resort_id", ""));
        remenshuzhi.add(new Rong("stars_level", ""));
        remenshuzhi.add(new Rong("hotel_id", ""));
        // Only for modular "4" does the list grow an eleventh entry, which no other code here
        // writes to.
        if (modular_id.equals("4")) {
            remenshuzhi.add(new Rong("zone_tags_id", "2"));
        }

        // Binds each product row: sets the click route, up to four tags, the price pair, the sold
        // count and the rounded cover image.
        commonAdapter = new CommonAdapter<ResortGoodsList.DataBean.ListBean>(this, R.layout.tuijian_item, remenlist) {
            @Override
            public void convert(ViewHolder holder, ResortGoodsList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Route depends on the item's modular: resort and resort_card open
                        // XiangQingActivity, hotel opens WaiActivity in team or rebook mode, and
                        // hotel_resort opens WaiActivity for team items or
                        // LivePlayPackageDetailActivity otherwise. Any other modular value does
                        // nothing on click.
                        switch (listBean.getModular()) {
                            case "resort_card":
                            case "resort":
                                Intent intent1 = new Intent(ChanPinActivity.this, XiangQingActivity.class);
                                intent1.putExtra("goods_id", listBean.getId() + "");
                                // rili is read when the row is tapped, so the detail screen gets
                                // the date selected at that moment, not the one at bind time.
                                intent1.putExtra("date", rili + "");
                                startActivity(intent1);
                                break;
                            case "hotel":
                                if (listBean.getIs_team() == 1) {
                                    Intent gouwuche = new Intent(mContext, WaiActivity.class);
                                    gouwuche.putExtra("type", "拼单详情");
                                    gouwuche.putExtra("id", listBean.getId() + "");
                                    gouwuche.putExtra("modular", listBean.getModular() + "");
                                    gouwuche.putExtra("date", "");
                                    startActivity(gouwuche);
                                    //这是拼単商品，跳转拼単商品详情
                                } else {
                                    Intent gouwuche = new Intent(mContext, WaiActivity.class);
                                    gouwuche.putExtra("type", "酒店再次预定");
                                    gouwuche.putExtra("id", listBean.getId() + "");
                                    mContext.startActivity(gouwuche);
                                    //非拼单商品，直接跳转商品下单详情
                                }
                                break;
                            case "hotel_resort":
                                if (listBean.getIs_team() == 1) {
                                    Intent gouwuche = new Intent(mContext, WaiActivity.class);
                                    gouwuche.putExtra("type", "拼单详情");
                                    gouwuche.putExtra("id", listBean.getId() + "");
                                    gouwuche.putExtra("modular", listBean.getModular() + "");
                                    gouwuche.putExtra("date", "");
                                    startActivity(gouwuche);
                                    //这是拼単商品，跳转拼単商品详情
                                } else {
                                    LivePlayPackageDetailActivity.newInstance(mContext, listBean.getId(), "");
                                    //非拼单商品，直接跳转商品下单详情
                                }
                                break;


                        }
                    }
                });

                View convertView = holder.getConvertView();
                TextView tv_title_1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title_2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title_3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title_4 = convertView.findViewById(R.id.tv_title4);
                // Tags are label_name entries first, then coupon_tag entries; zuo counts only the
                // labels, so the first zuo slots get style 1 and the rest style 2. Example: 2
                // labels and 3 coupons give five tags; tv_title_1 and tv_title_2 get style 1,
                // tv_title_3 and tv_title_4 get style 2, and the fifth tag is not shown.
                List<String> datalist = new ArrayList<>();
                int zuo = 0;
                if (listBean.getLabel_name() != null) {
                    datalist.addAll(listBean.getLabel_name());
                    zuo = listBean.getLabel_name().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    datalist.addAll(listBean.getCoupon_tag());
                }
                if (zuo == 0) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_4, 2);
                } else if (zuo == 1) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_4, 2);
                } else if (zuo == 2) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_4, 2);
                } else if (zuo == 3) {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_4, 2);
                } else {
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title_4, 1);
                }
                // Shows one view per tag for up to four tags and hides the unused ones; tags past
                // the fourth are dropped.
                if (datalist.size() == 0) {
                    tv_title_1.setVisibility(View.GONE);
                    tv_title_2.setVisibility(View.GONE);
                    tv_title_3.setVisibility(View.GONE);
                    tv_title_4.setVisibility(View.GONE);
                } else if (datalist.size() == 1) {
                    tv_title_1.setVisibility(View.VISIBLE);
                    tv_title_2.setVisibility(View.GONE);
                    tv_title_3.setVisibility(View.GONE);
                    tv_title_4.setVisibility(View.GONE);
                    tv_title_1.setText(datalist.get(0));
                } else if (datalist.size() == 2) {
                    tv_title_1.setVisibility(View.VISIBLE);
                    tv_title_2.setVisibility(View.VISIBLE);
                    tv_title_3.setVisibility(View.GONE);
                    tv_title_4.setVisibility(View.GONE);
                    tv_title_1.setText(datalist.get(0));
                    tv_title_2.setText(datalist.get(1));
                } else if (datalist.size() == 3) {
                    tv_title_1.setVisibility(View.VISIBLE);
                    tv_title_2.setVisibility(View.VISIBLE);
                    tv_title_3.setVisibility(View.VISIBLE);
                    tv_title_4.setVisibility(View.GONE);
                    tv_title_1.setText(datalist.get(0));
                    tv_title_2.setText(datalist.get(1));
                    tv_title_3.setText(datalist.get(2));
                } else if (datalist.size() >= 4) {
                    tv_title_1.setVisibility(View.VISIBLE);
                    tv_title_2.setVisibility(View.VISIBLE);
                    tv_title_3.setVisibility(View.VISIBLE);
                    tv_title_4.setVisibility(View.VISIBLE);
                    tv_title_1.setText(datalist.get(0));
                    tv_title_2.setText(datalist.get(1));
                    tv_title_3.setText(datalist.get(2));
                    tv_title_4.setText(datalist.get(3));
                }
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                TextView tv_original_price = convertView.findViewById(R.id.tv_original_price);
                // Strike-through marks the original price, which is shown only when a coupon price
                // applies.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                // A coupon price that is null or parses to zero (for example "0.00") shows the
                // plain price and hides the original. Any other value becomes the shown price,
                // with the plain price struck through as the original.
                if (listBean.getCoupon_price() != null) {
                    if (Float.parseFloat(listBean.getCoupon_price()) == 0) {
                        holder.setText(R.id.tv_jiage, listBean.getPrice());
                        convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                    } else {
                        convertView.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_original_price, "原价：￥" + listBean.getPrice());
                        holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                    }
                } else {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    convertView.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }

                // The same sold-count text goes into both tv_num and tv_yisho.
                holder.setText(R.id.tv_num, "今日已售" + listBean.getPay_num() + "张");
                holder.setText(R.id.tv_yisho, "今日已售" + listBean.getPay_num() + "张");
                // Cover is loaded through MyGlide with a corner radius argument of 8.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
            }
        };
        rv_xuechang.setAdapter(commonAdapter);

        refresh_layout = findViewById(R.id.refresh_layout);
        setRefreshLayout(refresh_layout, this, ChanPinActivity.class.getSimpleName());
        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        RadioGroup radioGroup = findViewById(R.id.rg_riqi);
        // Choosing a date radio copies that day's key from listriqi into rili and the date
        // parameter, resets to page 1 and reloads. listriqi must already hold four entries, or
        // get(n) fails.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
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
                // Page 1 makes onSuccess clear remenlist, so the new date's results replace the
                // old list instead of being appended.
                remenshuzhi.get(0).setValue("1");
                remenshuzhi.get(4).setValue(rili);
                // Every request is preceded by binding a fresh TestModel to the presenter, the
                // same pattern used for all requests on this screen.
                mPresenter.bind(ChanPinActivity.this, new TestModel());
                if (type.equals("1")) {
                    mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
                } else {
                    mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
                }
            }
        });
        // Two option requests: the hotel response fills titlelist4 and the resort response fills
        // titlelist1, both sent with the empty shichangshuju list.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_getHotel, shichangshuju);
        // Fixed star-level options with ids 1 to 7 and leixing 2; the ids of the chosen entries
        // are sent as stars_level.
        titlelist2.add(new JiuDianSaiXuan(1, "一星级", false, 2));
        titlelist2.add(new JiuDianSaiXuan(2, "二星级", false, 2));
        titlelist2.add(new JiuDianSaiXuan(3, "三星级", false, 2));
        titlelist2.add(new JiuDianSaiXuan(4, "四星级", false, 2));
        titlelist2.add(new JiuDianSaiXuan(5, "五星级", false, 2));
        titlelist2.add(new JiuDianSaiXuan(6, "公寓", false, 2));
        titlelist2.add(new JiuDianSaiXuan(7, "名宿", false, 2));
        // Price order options with leixing 3; onListenerrili matches the first title to "desc" and
        // treats any other as "asc".
        titlelist3.add(new JiuDianSaiXuan(1, "由高到低", false, 3));
        titlelist3.add(new JiuDianSaiXuan(2, "由低到高", false, 3));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelCombo_getResort, shichangshuju);

        EditText edit_query = findViewById(R.id.edit_query);
        // On the keyboard's search action, sends the typed text as goods_name from page 1 and
        // hides the keyboard. Returning true consumes the action, and other actions return false
        // so they are handled as usual.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    remenshuzhi.get(0).setValue("1");
                    remenshuzhi.get(2).setValue(edit_query.getText().toString());
                    mPresenter.bind(ChanPinActivity.this, new TestModel());
                    if (type.equals("1")) {
                        mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
                    } else {
                        mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
                    }
                    // 隐藏键盘
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    edit_query.getWindowToken(),
                                    0);
                    return true;
                }
                return false;
            }
        });
        // The search text button does the same as the keyboard search action.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remenshuzhi.get(0).setValue("1");
                remenshuzhi.get(2).setValue(edit_query.getText().toString());
                mPresenter.bind(ChanPinActivity.this, new TestModel());
                if (type.equals("1")) {
                    mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
                } else {
                    mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
                }

                // 隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                edit_query.getWindowToken(),
                                0);
            }
        });
        // The search icon repeats the same search and keyboard hiding.
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remenshuzhi.get(0).setValue("1");
                remenshuzhi.get(2).setValue(edit_query.getText().toString());
                mPresenter.bind(ChanPinActivity.this, new TestModel());
                if (type.equals("1")) {
                    mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
                } else {
                    mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
                }
                // 隐藏键盘
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                edit_query.getWindowToken(),
                                0);
            }
        });
        // Four placeholder entries, one per date radio, so getRiLi can fill them by index; they
        // must exist before getRiLi runs or any radio is chosen.
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));
        // First request uses rili, which is either the passed-in date or today.
        remenshuzhi.get(4).setValue(rili);
        mPresenter.bind(this, new TestModel());
        if (type.equals("1")) {
            mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
        } else {
            mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
        }
        // Fills the four-day strip starting at rili and labels the radios.
        getRiLi(rili);
    }

    /**
     * Ends the load-more spinner and, with true as the second argument (the value onSuccess uses
     * while more pages remain), keeps load-more available so the user can retry.
     */
    @Override
    public void onFailed(int type, Throwable error) {
        super.onFailed(type, error);
        refresh_layout.finishLoadMore(true, true);
    }

    /**
     * Turns off pull-to-refresh and keeps load-more, which requests page ye + 1 with the other
     * parameters unchanged. Because ye only advances when a response reports its page, a second
     * trigger before the response arrives asks for the same page again.
     */
    private void setRefreshLayout(RefreshLayout refresh_layout, Context mContext, String key) {
        refresh_layout.setRefreshEnable(false);
        refresh_layout.setLoadMoreEnable(true);
        FooterView footerView = new FooterView(this);
        refresh_layout.setFooterView(footerView);
        HeaderView headerView = new HeaderView(mContext);
        refresh_layout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int ye2 = ye + 1;
                Log.e("22222222222", "setRefreshLayout  " + ye2);
                remenshuzhi.get(0).setValue(ye2 + "");

                mPresenter.bind(ChanPinActivity.this, new TestModel());
                if (type.equals("1")) {
                    mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
                } else {
                    mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
                }
            }
        });
    }

    /**
     * Dispatches on the request id given to getData; responses whose code is not 200 are ignored,
     * leaving lists and the load-more state unchanged.
     */
    @Override
    public void onSuccess(int type, Object bean) {
        switch (type) {
            case ApiConfig.zoneresortGoodsList:
            case ApiConfig.zonehotelGoodsList:
                ResortGoodsList cankao2 = (ResortGoodsList) bean;
                if (cankao2.getCode() == 200) {
                    List<ResortGoodsList.DataBean.ListBean> data = cankao2.getData().getList();


                    // current_page "1" clears the list; ye then takes the reported page, and
                    // load-more stays on while ye < max_page. Example: page "2" of max 3 keeps it
                    // on; page "3" of max 3 turns it off. Without a total, load-more stays on.
                    ResortGoodsList.DataBean.TotalBean total = cankao2.getData().getTotal();
                    if (total != null) {
                        if (total.getCurrent_page().equals("1")) {
                            remenlist.clear();
                            ye = 1;
                        }
                        ye = Integer.parseInt(total.getCurrent_page());
                        if (ye < total.getMax_page()) {
                            refresh_layout.finishLoadMore(true, true);
                        } else {
                            refresh_layout.finishLoadMore(true, false);
                        }
                    } else {
                        refresh_layout.finishLoadMore(true, true);
                    }
                    // A null list clears all rows, even on a later page, while an empty list
                    // leaves the existing rows in place.
                    if (data != null) {
                        remenlist.addAll(data);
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
            // Resort options are appended to titlelist1 without clearing it; each entry keeps the
            // server id that setDuoXuan sends as resort_id.
            case ApiConfig.hotelCombo_getResort:
                HotelComboGetResort cankao4 = (HotelComboGetResort) bean;
                if (cankao4.getCode() == 200) {
                    List<HotelComboGetResort.DataBean.ListBean> datalie = cankao4.getData().getList();
                    for (int i = 0; i < datalie.size(); i++) {
                        HotelComboGetResort.DataBean.ListBean listBean = datalie.get(i);
                        titlelist1.add(new JiuDianSaiXuan(listBean.getId(), listBean.getName(), false, 1));
                    }
                }

                break;
            // Hotel options are appended to titlelist4 the same way; their ids are later sent as
            // hotel_id.
            case ApiConfig.hotelCombo_getHotel:
                HotelComboGetHotel cankao6 = (HotelComboGetHotel) bean;
                if (cankao6.getCode() == 200) {
                    List<HotelComboGetHotel.DataBean.ListBean> datalie = cankao6.getData().getList();
                    for (int i = 0; i < datalie.size(); i++) {
                        HotelComboGetHotel.DataBean.ListBean listBean = datalie.get(i);
                        titlelist4.add(new JiuDianSaiXuan(listBean.getId(), listBean.getHotel_name(), false, 4));
                    }
                }

                break;
        }
    }

    /**
     * Each popup is built on its tab's first click and reused afterwards.
     */
    private PopupWindow mPopupWindowzonghe;
    private PopupWindow mPopupWindowshichang;
    private PopupWindow mPopupWindowxiaoliang;
    private PopupWindow mPopupWindowjiage;

    /**
     * tv_gengduo opens the calendar at the current rili, and the chosen date comes back through
     * onListenerrili(String). Each filter tab toggles its popup: dismiss it if it is showing,
     * otherwise highlight the tab and show the popup under ll_xinxi. Multi-select tabs also pass
     * their option list again before the popup is shown.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_gengduo:
                MyPopWindow.getInstance().dialogRiLibu(this, rili);
                MyPopWindow.getInstance().setListenerrili(this);
                break;
            case R.id.tv_zonghe:
                if (mPopupWindowzonghe != null) {
                    if (mPopupWindowzonghe.isShowing()) {
                        mPopupWindowzonghe.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_zonghe, 1);
                        MyPopWindow.getInstance().setDuoList(titlelist1);
                        mPopupWindowzonghe.showAsDropDown(ll_xinxi);
                    }
                } else {
                    // Multi-select popups report through onListenerriliduo with their leixing: 1
                    // here, 2 for tv_shichang, 4 for tv_xiaoliang.
                    mPopupWindowzonghe = MyPopWindow.getInstance().PopShaixuanDuo(ChanPinActivity.this, titlelist1, tv_zonghe, 1, EasyAdapter.SelectMode.MULTI_SELECT);
                    MyPopWindow.getInstance().setListenershaixuanduo(this);
                    mPopupWindowzonghe.showAsDropDown(ll_xinxi);
                }
                break;
            case R.id.tv_shichang:
                if (mPopupWindowshichang != null) {
                    if (mPopupWindowshichang.isShowing()) {
                        mPopupWindowshichang.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_shichang, 1);
                        MyPopWindow.getInstance().setDuoList(titlelist2);
                        mPopupWindowshichang.showAsDropDown(ll_xinxi);
                    }
                } else {
                    mPopupWindowshichang = MyPopWindow.getInstance().PopShaixuanDuo(ChanPinActivity.this, titlelist2, tv_shichang, 2, EasyAdapter.SelectMode.MULTI_SELECT);
                    MyPopWindow.getInstance().setListenershaixuanduo(this);
                    mPopupWindowshichang.showAsDropDown(ll_xinxi);
                }
                break;
            case R.id.tv_xiaoliang:
                if (mPopupWindowxiaoliang != null) {
                    if (mPopupWindowxiaoliang.isShowing()) {
                        mPopupWindowxiaoliang.dismiss();
                    } else {
                        MyPopWindow.getInstance().setPopTextLan(tv_xiaoliang, 1);
                        MyPopWindow.getInstance().setDuoList(titlelist4);
                        mPopupWindowxiaoliang.showAsDropDown(ll_xinxi);
                    }
                } else {
                    mPopupWindowxiaoliang = MyPopWindow.getInstance().PopShaixuanDuo(ChanPinActivity.this, titlelist4, tv_xiaoliang, 4, EasyAdapter.SelectMode.MULTI_SELECT);
                    MyPopWindow.getInstance().setListenershaixuanduo(this);
                    mPopupWindowxiaoliang.showAsDropDown(ll_xinxi);
                }
                break;
            case R.id.tv_jiage:
                if (mPopupWindowjiage != null) {
                    if (mPopupWindowjiage.isShowing()) {
                        mPopupWindowjiage.dismiss();
                    } else {
                        // The price list is fixed, so reopening this popup does not pass its
                        // options again.
                        MyPopWindow.getInstance().setPopTextLan(tv_jiage, 1);
                        mPopupWindowjiage.showAsDropDown(ll_xinxi);
                    }
                } else {
                    // Single-select popup; its choice arrives in onListenerrili(JiuDianSaiXuan,
                    // int).
                    mPopupWindowjiage = MyPopWindow.getInstance().PopShaixuan(ChanPinActivity.this, titlelist3, tv_jiage, 1);
                    MyPopWindow.getInstance().setListenershaixuan(this);

                    mPopupWindowjiage.showAsDropDown(ll_xinxi);
                }
                break;

        }
    }

    /**
     * Single-select callback; weizhi is -1 when the selection was cleared. Only leixing 3 changes
     * price_sort: the first price title gives "desc", any other gives "asc", and a cleared
     * selection gives "". For every leixing the page resets to 1 and the list reloads.
     */
    @Override
    public void onListenerrili(JiuDianSaiXuan jiuDianSaiXuan, int weizhi) {
        remenshuzhi.get(0).setValue("1");
        if (weizhi != -1) {
            if (jiuDianSaiXuan.getLeixing() == 3) {
                if (jiuDianSaiXuan.getTitle().equals("由高到低")) {
                    remenshuzhi.get(6).setValue("desc");
                } else {
                    remenshuzhi.get(6).setValue("asc");
                }
            }
        } else {
            if (jiuDianSaiXuan.getLeixing() == 3) {
                remenshuzhi.get(6).setValue("");
            }
        }
        mPresenter.bind(this, new TestModel());
        if (type.equals("1")) {
            mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
        } else {
            mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
        }
    }

    /**
     * Calendar callback: splits the date on "-" and pads a one-digit month, so month "7" becomes
     * "07", while the day part is used as given. The string needs at least three parts. The list
     * then reloads from page 1 and the strip restarts at the chosen day.
     */
    @Override
    public void onListenerrili(String data) {
        Log.e("========rili1", data);
        String[] parts = data.split("-");
        if (parts[1].length() == 1) {
            parts[1] = "0" + parts[1];
        }
        rili = parts[0] + "-" + parts[1] + "-" + parts[2];
        remenshuzhi.get(0).setValue("1");
        remenshuzhi.get(4).setValue(rili);
        mPresenter.bind(this, new TestModel());
        if (type.equals("1")) {
            mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
        } else {
            mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
        }
        getRiLi(rili);
    }

    /**
     * Four-day strip: each key is a yyyy-MM-dd date and each value is that day's weekday label.
     */
    private List<Rong> listriqi = new ArrayList<>();

    /**
     * Entry 0 keeps riqi itself; entries 1 to 3 are riqi plus 1, 2 and 3 days, and Calendar
     * carries these across month and year ends. If parsing fails, the Calendar stays at the
     * current time, so those three days count from now.
     */
    private void getRiLi(String riqi) {


        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar ca = Calendar.getInstance();
        try {
            ca.setTime(dateFormat.parse(riqi));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        listriqi.get(0).setKey(riqi);
        String tian = getWeek(riqi);
        listriqi.get(0).setValue(tian);
        for (int i = 1; i < listriqi.size(); i++) {
            ca.add(Calendar.DATE, 1);
            String startDate = dateFormat.format(ca.getTime());
            String tian1 = getWeek(startDate);
            listriqi.get(i).setKey(startDate);
            listriqi.get(i).setValue(tian1);
        }
        setRadButton();
    }

    /**
     * Returns the Chinese weekday label for a yyyy-MM-dd date; exactly one of the seven checks
     * matches. An unparsable date yields today's weekday.
     */
    private String getWeek(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(sdf.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String str = "";
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            str = str + "周日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            str = str + "周一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            str = str + "周二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            str = str + "周三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            str = str + "周四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            str = str + "周五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            str = str + "周六";
        }


        return str;
    }

    /**
     * Blanks and disables all four radios, then labels each filled entry as MM-dd, a newline and
     * the weekday (for example "07-15\n" followed by its label) and enables it. It also sets rili
     * to the first day and checks rb_day1; if another radio was checked, this fires the RadioGroup
     * listener, which reloads with the first day.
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
            String[] parts = listriqi.get(i).getKey().split("-");
            if (i == 0) {
                rili = listriqi.get(0).getKey();
                rb_day1.setChecked(true);
                rb_day1.setText(parts[1] + "-" + parts[2] + "\n" + listriqi.get(i).getValue());
                rb_day1.setEnabled(true);
            }
            if (i == 1) {
                rb_day2.setText(parts[1] + "-" + parts[2] + "\n" + listriqi.get(i).getValue());
                rb_day2.setEnabled(true);
            }
            if (i == 2) {
                rb_day3.setText(parts[1] + "-" + parts[2] + "\n" + listriqi.get(i).getValue());
                rb_day3.setEnabled(true);
            }
            if (i == 3) {
                rb_day4.setText(parts[1] + "-" + parts[2] + "\n" + listriqi.get(i).getValue());
                rb_day4.setEnabled(true);
            }
        }
    }

    /**
     * Multi-select callback: leixing 1, 2 and 4 write resort_id, stars_level and hotel_id at
     * positions 7, 8 and 9. A null selection clears that parameter (any leixing other than 1 or 2
     * maps to 9) and reloads. A non-null selection with any other leixing only resets the page and
     * sends no request.
     */
    @Override
    public void onListenerriliduo(List<Integer> selectlist, int leixing) {
        remenshuzhi.get(0).setValue("1");
        if (selectlist != null) {
            switch (leixing) {
                case 1:
                    setDuoXuan(titlelist1, selectlist, 7);
                    break;
                case 2:
                    setDuoXuan(titlelist2, selectlist, 8);
                    break;
                case 4:
                    setDuoXuan(titlelist4, selectlist, 9);
                    break;
            }
        } else {
            // 重置：清空这一项的筛选
            remenshuzhi.get(leixing == 1 ? 7 : leixing == 2 ? 8 : 9).setValue("");
            mPresenter.bind(this, new TestModel());
            if (type.equals("1")) {
                mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
            } else {
                mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
            }
        }

    }

    /**
     * selectlist holds positions in lists, not ids; the ids at those positions are joined by
     * commas and the trailing comma is dropped. Example: positions 0 and 2 in titlelist2 give ids
     * 1 and 3, so "1,3" goes to stars_level.
     */
    private void setDuoXuan(List<JiuDianSaiXuan> lists, List<Integer> selectlist, int weizhi) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectlist.size(); i++) {
            JiuDianSaiXuan saiXuan = lists.get(selectlist.get(i));
            sb.append(saiXuan.getId() + ",");
        }
        remenshuzhi.get(weizhi).setValue(sb.toString().substring(0, sb.toString().length() - 1));
        mPresenter.bind(this, new TestModel());
        if (type.equals("1")) {
            mPresenter.getData(ApiConfig.zoneresortGoodsList, remenshuzhi);
        } else {
            mPresenter.getData(ApiConfig.zonehotelGoodsList, remenshuzhi);
        }
    }

    /**
     * At or past the banner's bottom the date bar moves into the pinned search01, and above it
     * moves back into search02 with search01 hidden. The parent checks limit the move to the
     * scroll event that crosses the threshold, and each removeView has to run before addView
     * because Android rejects adding a view that still has a parent.
     */
    @Override
    public void onScroll(int scrollY) {
        if (scrollY >= searchLayoutTop) {
            if (hoveringLayout.getParent() != search01) {
                search02.removeView(hoveringLayout);
                search01.addView(hoveringLayout);
                search01.setVisibility(View.VISIBLE);
            }
        } else {
            if (hoveringLayout.getParent() != search02) {
                search01.removeView(hoveringLayout);
                search01.setVisibility(View.GONE);
                search02.addView(hoveringLayout);
            }
        }
    }

}
