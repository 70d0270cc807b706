/*
 * Lets the holder of a card order pick a visit date and a product, then pay, pay a deposit, or
 * exchange the card for that product. setUp reads the order passed in the intent, wires the lists,
 * date buttons and rules view, and sends the first cardInfo request. onSuccess fills categories,
 * products, rules and the action button from each reply. Choosing a date from the radio buttons or
 * the calendar popup writes it into slot 3 of rongList and repeats the cardInfo request. The
 * action button's own text then decides whether a tap opens payment, opens the deposit screen, or
 * confirms and sends an exchange request.
 */
package com.garvotia.user.activity.dingdan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.dingdan.adapter.EcCateAdapter;
import com.garvotia.user.activity.dingdan.adapter.EcCateDetailAdapter;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.CardInfo;
import com.garvotia.user.bean.OrderExchange;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

//预约兑换页面
public class YuYueActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerrili {

    /**
     * The four date buttons show, in order, the four entries of listriqi; the group listener and
     * setRadButton both rely on that fixed pairing.
     */
    private RadioButton rb_day1, rb_day2, rb_day3, rb_day4;
    /**
     * Four entries, one per date button: the key is a yyyy-MM-dd date and the value is its weekday
     * label, both filled in place by getRiLi.
     */
    private List<Rong> listriqi = new ArrayList<>();
    /**
     * Parameters of every cardInfo request. The order is token, year, order_id, date, and it must
     * stay fixed because the date is later replaced by position, at index 3.
     */
    private List<Rong> rongList;

    private Alert mAlert;

    private EcCateAdapter basereZhuWanShaiXuanAdapter;
    private EcCateDetailAdapter mEcCateDetailAdapter;
    private WebView webView;

    private RecyclerView recyclerRight, rv_chanpin;
    private LinearLayout ll_shujukong;
    private TextView tv_tishi;
    private TextView tv_chanpin_tips;

    /**
     * Date sent with cardInfo requests and passed to the deposit and exchange steps. It is set
     * from the server's minimum date on first load, so it can hold a value the user never chose.
     */
    private String rili;
    /**
     * Read from the intent extra post; the value "1" hides the product area.
     */
    private String status;
    private OrderList.DataBean.ListBean bean;
    /**
     * Null until the first successful cardInfo reply; onSuccess uses that null to run the
     * first-load date setup exactly once.
     */
    CardInfo.DataBean.InfoBean info;
    private TextView tv_context1, tv_context2, tv_context3;
    private TextView tv_duihuan;
    private String card_sn = "", year = "";
    /**
     * Product type sent with the exchange. Each cardInfo reply resets it to the card's type, and a
     * product click overwrites it with that product's type.
     */
    private String goods_type = "";
    private String token;

    /**
     * Set only when the user picks a date, either with a radio button or through the calendar via
     * setRadButton. It is checked before an exchange, so a date must be chosen explicitly.
     */
    private String mDate;
    /**
     * Optional text forwarded to the payment screen, but only when it is non-empty.
     */
    private String mWxPayStr;

    /**
     * Products of the category currently shown; product clicks and the exchange step look up the
     * selected product here by id.
     */
    private List<CardInfo.DataBean.GoodsListBean> mChanPinList;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        ActivityManager.addZhiFUActivity(this);
        recyclerRight = findViewById(R.id.recyclerRight);
        mEcCateDetailAdapter = new EcCateDetailAdapter(R.layout.ec_yy_item_layout);
        recyclerRight.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerRight.setAdapter(mEcCateDetailAdapter);
        rv_chanpin = findViewById(R.id.rv_chanpin);
        mAlert = new Alert(this);
        mChanPinList = new ArrayList<>();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }); //左上角返回

        // The order passed by the caller must be present, because its year and id are read just
        // below and again when exchanging.
        bean = (OrderList.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        status = getIntent().getStringExtra("post");

        RelativeLayout rl_chanpin = findViewById(R.id.rl_chanpin);
        // Any other value, or no value at all, leaves the product area visible.
        if (status != null && !status.equals("")) {
            if (status.equals("1")) {
                rl_chanpin.setVisibility(View.GONE);
            }
        }
        token = Tools.getInstance().getToken(this);


        // The first request goes out with a null date because rili is not set yet; the reply's
        // minimum date then fills the date buttons.
        rongList = new ArrayList<>();
        rongList.add(new Rong("token", token));
        rongList.add(new Rong("year", bean.getYear() + ""));
        rongList.add(new Rong("order_id", bean.getId() + ""));
        rongList.add(new Rong("date", rili));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.cardInfo, rongList);


        // A product click marks that product selected and sets the action button's text from its
        // deposit flag, so onClick later sees either a deposit prompt or the plain exchange text.
        // Products whose is_exchange is 2 ignore the click.
        mEcCateDetailAdapter.setOnItemClickListener((adapter, view, position) -> {
            CardInfo.DataBean.GoodsListBean itemBean = mEcCateDetailAdapter.getItem(position);
            if (itemBean.getIs_exchange() == 2) {
                return;
            }
            mEcCateDetailAdapter.setSelect(position);
            int id = itemBean.getId();
            goods_type = itemBean.getGoods_type();
            // The loop matches by id rather than by position, so it works on whichever category
            // list mChanPinList currently holds.
            for (CardInfo.DataBean.GoodsListBean cp : mChanPinList) {
                if (cp.getId() == id) {
                    if (cp.getIs_deposit() == 1) { //是否需要押金
                        tv_duihuan.setText("请支付押金" + cp.getDeposit_money());
                    } else {
                        tv_duihuan.setText("兑换");
                    }
                }
            }
            tv_duihuan.setVisibility(View.VISIBLE);
        });
        // A separate click on a product's detail area opens a popup with that product's cost
        // description.
        mEcCateDetailAdapter.setOnItemClickListenerProductDetail((position, bean) -> MyPopWindow.getInstance().showYyDialog(YuYueActivity.this, bean.getCost_desc()).show());

        basereZhuWanShaiXuanAdapter = new EcCateAdapter(R.layout.suanzechanping_item);
        // Switching category clears the selected flag on every product in the new category and
        // hides the action button until a product is picked again. It also makes that category's
        // goods the list that id lookups use.
        basereZhuWanShaiXuanAdapter.setOnItemClickListener((adapter, view, position) -> {
            basereZhuWanShaiXuanAdapter.setSelect(position);
            List<CardInfo.DataBean.GoodsListBean> goodsList = titlelist2.get(position).getGoods_list();
            if (goodsList != null) {
                for (CardInfo.DataBean.GoodsListBean bean : goodsList) {
                    bean.setIs_select(false);
                }
            }
            tv_duihuan.setVisibility(View.GONE);
            mChanPinList = goodsList;
            mEcCateDetailAdapter.setNewData(goodsList);
        });
        rv_chanpin.setAdapter(basereZhuWanShaiXuanAdapter);
        //设置单列布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        rv_chanpin.setLayoutManager(gridLayoutManager);
        rv_chanpin.setNestedScrollingEnabled(true);

        rb_day1 = findViewById(R.id.rb_day1);
        rb_day2 = findViewById(R.id.rb_day2);
        rb_day3 = findViewById(R.id.rb_day3);
        rb_day4 = findViewById(R.id.rb_day4);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        tv_tishi.setText("暂无可预约产品");
        tv_chanpin_tips = findViewById(R.id.tv_chanpin_tips);
        findViewById(R.id.tv_gengduo).setOnClickListener(this);
        RadioGroup radioGroup = findViewById(R.id.rg_riqi);
        // Each button maps to the same index in listriqi, so the list must already hold four
        // filled entries when a button is checked. Both rili and mDate take the chosen date.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //根据id判断选中哪一个 RadioButton
                switch (checkedId) {
                    case R.id.rb_day1:
                        rili = listriqi.get(0).getKey();
                        mDate = listriqi.get(0).getKey();
                        break;
                    case R.id.rb_day2:
                        rili = listriqi.get(1).getKey();
                        mDate = listriqi.get(1).getKey();
                        break;
                    case R.id.rb_day3:
                        rili = listriqi.get(2).getKey();
                        mDate = listriqi.get(2).getKey();
                        break;
                    case R.id.rb_day4:
                        rili = listriqi.get(3).getKey();
                        mDate = listriqi.get(3).getKey();
                        break;
                }
                // Index 3 of rongList is the date slot added in setUp, so the new date replaces it
                // and cardInfo is requested again for that day.
                rongList.get(3).setValue(rili);
                mPresenter.bind(YuYueActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.cardInfo, rongList);
            }
        });

        //获取日历
        listriqi.add(new Rong("", ""));
        // Together with the add just above, this makes four blank entries, one per date button.
        // getRiLi later fills them in place, and both getRiLi and the radio listener read indexes
        // 0 to 3 without adding any.
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));
        listriqi.add(new Rong("", ""));


        tv_context1 = findViewById(R.id.tv_context1);

        tv_context2 = findViewById(R.id.tv_context2);

        tv_context3 = findViewById(R.id.tv_context3);

        tv_duihuan = findViewById(R.id.tv_duihuan);


        // Shows the appointment rules HTML from each cardInfo reply; setRules loads that HTML into
        // this view.
        webView = findViewById(R.id.webView);
        //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // 设置使用JavaScript
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //防止跳入系统浏览器
        webView.setWebViewClient(new WebViewClient());
        //去掉滚动边缘效果
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);


    }

    /**
     * Title, price and order id of the latest card info, handed to the payment screen.
     */
    private String title = "";
    private String jiage = "";
    private String order_id = "";


    /**
     * Deposit flag and amount of the product found on the last exchange tap. An is_deposit of 1
     * sends the user to the deposit screen instead of the confirmation dialog.
     */
    private String deposit_money = "";
    private int is_deposit = 0;

    @Override
    public void onSuccess(int id, Object bean) {
        switch (id) {
            case ApiConfig.cardInfo:
                CardInfo cardInfo = (CardInfo) bean;
                if (cardInfo.getCode() == 200) {
                    // Only the first successful reply sets rili from the minimum date and builds
                    // the date buttons. Passing false leaves every button unchecked, so mDate
                    // stays null until the user taps one. Later replies skip this step, so a date
                    // the user chose is kept.
                    if (info == null) {
                        info = cardInfo.getData().getInfo();
                        rili = info.getMin_date();
                        getRiLi(rili, false);
                    }
                    // Every later reply still refreshes info and everything below it, keeping the
                    // rules, card data and lists in step with the chosen date.
                    info = cardInfo.getData().getInfo();
                    setRules(info.getAppointment_rules());
                    card_sn = info.getCard_sn();
                    year = info.getYear();
                    goods_type = info.getGoods_type();
                    mWxPayStr = info.getWx_pay_message();
                    //兑换标题内容描述

                    tv_context1.setText(info.getGoods_name());
                    tv_context3.setText(info.getOrdersn());

                    // Categories come from getCateList. They are shown only when both the goods
                    // list and the category list are non-empty; otherwise the empty-state view
                    // replaces both lists.
                    List<CardInfo.DataBean.GoodsListBean> list = cardInfo.getData().getCateList();

                    titlelist2.clear();
                    if (cardInfo.getData().getGoods_list() != null) {
                        if (!cardInfo.getData().getGoods_list().isEmpty()) {
                            if (list != null) {
                                if (!list.isEmpty()) {
                                    titlelist2.addAll(list);
                                }
                            }
                        }
                    }
                    if (titlelist2.size() == 0) {
                        ll_shujukong.setVisibility(View.VISIBLE);
                        recyclerRight.setVisibility(View.GONE);
                        rv_chanpin.setVisibility(View.GONE);
                    } else {
                        ll_shujukong.setVisibility(View.GONE);
                        // The first category is selected and its goods are shown by default.
                        // mChanPinList keeps its old value if that category has no goods list.
                        titlelist2.get(0).setIs_select(true);
                        recyclerRight.setVisibility(View.VISIBLE);
                        rv_chanpin.setVisibility(View.VISIBLE);
                        basereZhuWanShaiXuanAdapter.setSelect(0);
                        if (titlelist2.get(0).getGoods_list() != null) {
                            mChanPinList = titlelist2.get(0).getGoods_list();
                        }
                        mEcCateDetailAdapter.setNewData(titlelist2.get(0).getGoods_list());
                    }
                    basereZhuWanShaiXuanAdapter.setNewData(titlelist2);
                    basereZhuWanShaiXuanAdapter.notifyDataSetChanged();
                    // Status 1 turns the button into a payment button. Status 2 with a non-empty
                    // team_sn and a team_status other than 3 greys the button out and disables it.
                    // Because && binds before ||, the third condition reads as (status 2 with no
                    // team_sn) or team_status 3, and it is tested only when the first two fail.
                    if (info.getStatus() == 1) {
                        tv_duihuan.setText("去支付");
                        tv_duihuan.setVisibility(View.VISIBLE);
                        tv_chanpin_tips.setVisibility(View.GONE);
                    } else if (info.getStatus() == 2 && info.getTeam_sn() != null && !info.getTeam_sn().isEmpty() && info.getTeam_status() != 3) {
                        tv_duihuan.setEnabled(false);
                        tv_duihuan.setBackgroundColor(Color.parseColor("#999999"));
                    } else if (info.getStatus() == 2 && (info.getTeam_sn() == null || info.getTeam_sn().isEmpty()) || info.getTeam_status() == 3) {
                        tv_duihuan.setText("兑换");
                        tv_duihuan.setVisibility(View.GONE);
                        tv_chanpin_tips.setVisibility(View.GONE);
                    }
                    title = info.getGoods_name();
                    jiage = info.getPay_money();
                    order_id = info.getId() + "";
                    // The listener is attached only after a successful reply, so the button does
                    // nothing before card data has arrived.
                    tv_duihuan.setOnClickListener(this);
                } else if (cardInfo.getCode() == 200010) {
                    finish();
                    MyToast.showToast(cardInfo.getMsg());
                } else {
                    MyToast.showToast(cardInfo.getMsg());
                }
                break;
            // The progress dialog that JiaZai opened before this request is dismissed at the end
            // of this case, and also in onFailed.
            case ApiConfig.exchange:
                OrderExchange orderExchange = (OrderExchange) bean;
                if (orderExchange.getCode() == 200) {
                    MyToast.showToast("兑换成功");
                    finish();
                    if (orderExchange.getData() == null) {
                        return;
                    }
                    Intent intent = new Intent(YuYueActivity.this, DingDanXiangQIngActivity.class);
                    OrderList.DataBean.ListBean bean1 = new OrderList.DataBean.ListBean();
                    // The new order's id and year arrive as strings and are parsed to int, so a
                    // non-numeric value throws NumberFormatException. The detail screen receives
                    // them in a fresh order bean.
                    bean1.setId(Integer.parseInt(orderExchange.getData().getId()));
                    bean1.setYear(Integer.parseInt(orderExchange.getData().getYear()));
                    intent.putExtra("bean", bean1);
                    intent.putExtra("post", 2);
                    intent.putExtra("title", "");
                    startActivity(intent);
                } else {
                    MyToast.showToast(orderExchange.getMsg());
                }
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                break;
        }
    }

    /**
     * Besides the base handling, this dismisses the progress dialog so a failed exchange does not
     * leave the screen covered.
     */
    @Override
    public void onFailed(int id, Throwable throwable) {
        super.onFailed(id, throwable);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    /**
     * Shows a modal progress dialog that cannot be cancelled; it stays until onSuccess or onFailed
     * dismisses it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }


    /**
     * 点击事件：兑换/去支付 与 更多日期
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_duihuan: //兑换
                // The button text set in onSuccess and by the product click decides the action.
                // "去支付" means an unpaid order (status 1) and opens payment; any other text goes
                // through the exchange checks.
                if (tv_duihuan.getText().toString().equals("去支付")) {
                    Intent intent = new Intent(this, ZhiFuActivity.class);
                    intent.putExtra("title", title);
                    intent.putExtra("qian", jiage);
                    intent.putExtra("order_id", order_id);
                    if (mWxPayStr != null && !mWxPayStr.equals("")) {
                        intent.putExtra("wx_pay_message", mWxPayStr);
                    }
                    startActivity(intent);
                } else {
                    // mDate is checked here, not rili, so the first-load date taken from the
                    // minimum date does not count as a choice.
                    if (mDate == null || mDate.equals("")) {
                        MyToast.showToast("请选择游玩日期");
                        return;
                    }
                    // A value of -1 means no product is selected in the current category.
                    int seleteids = mEcCateDetailAdapter.getSeleteids();
                    if (seleteids == -1) {
                        MyToast.showToast("请选择游玩雪场");
                        return;
                    }
                    // Finds the selected product's deposit settings; if no product matches, the
                    // values from the previous tap stay in place.
                    for (CardInfo.DataBean.GoodsListBean chanpin : mChanPinList) {
                        if (chanpin.getId() == seleteids) {
                            is_deposit = chanpin.getIs_deposit();
                            deposit_money = chanpin.getDeposit_money();
                        }
                    }

                    if (is_deposit == 1) {// 需要押金
                        Intent intent = new Intent(this, DepositActivity.class);
                        intent.putExtra("goods_id", seleteids + "");
                        intent.putExtra("goods_name", title);
                        intent.putExtra("date", rili);
                        intent.putExtra("order_id", bean.getId() + "");
                        intent.putExtra("card_sn", card_sn);
                        intent.putExtra("year", year);
                        intent.putExtra("deposit_money", deposit_money);
                        startActivity(intent);
                    } else {

                        //创建弹框
                        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_tuichu, null);
                        TextView tv_title = (TextView) layout.findViewById(R.id.tv_title);
                        TextView tv_text = (TextView) layout.findViewById(R.id.tv_text);
                        tv_text.setText("是否兑换此产品？");
                        TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
                        TextView tv_share = (TextView) layout.findViewById(R.id.tv_share);
                        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
                        builder.setView(layout);
                        builder.setInverseBackgroundForced(true);
                        final Dialog dialog = builder.create();
                        tv_cancel.setText("取消");
                        tv_share.setText("确定");
                        //点击取消
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                        //点击确定
                        tv_share.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                //兑换
                                List<Rong> rongList2 = new ArrayList<>();
                                rongList2.add(new Rong("use_scene", "app"));
                                rongList2.add(new Rong("token", token));
                                rongList2.add(new Rong("order_id", bean.getId() + ""));
                                rongList2.add(new Rong("card_sn", card_sn));
                                rongList2.add(new Rong("goods_id", seleteids + ""));
                                rongList2.add(new Rong("use_date", rili + ""));
                                rongList2.add(new Rong("year", year + ""));
                                rongList2.add(new Rong("goods_type", goods_type + ""));
                                JiaZai();
                                mPresenter.bind(YuYueActivity.this, new TestModel());
                                mPresenter.getData(ApiConfig.exchange, rongList2);
                            }
                        });

                        //显示
                        dialog.show();

                    }
                }

                break;
            // Opens the calendar popup at the current date and registers this activity, so the
            // picked date comes back through onListenerrili.
            case R.id.tv_gengduo://更多
                //日历部
                MyPopWindow.getInstance().dialogRiLibu(this, rili);
                MyPopWindow.getInstance().setListenerrili(this);

                break;
        }
    }


    /**
     * Categories from the latest cardInfo reply, each holding its own goods list; the list is
     * cleared and refilled on every reply.
     */
    private List<CardInfo.DataBean.GoodsListBean> titlelist2 = new ArrayList<>();


    //日历选择日期回调
    @Override
    public void onListenerrili(String msg) {
        Log.e("========rili1", msg);
        // Pads a single-digit month or day to two digits so the date matches yyyy-MM-dd; for
        // example, a month of 3 becomes 03. A string with fewer than three dash-separated parts
        // throws ArrayIndexOutOfBoundsException.
        String[] split2 = msg.split("-");
        if (split2[1].length() == 1) {
            split2[1] = "0" + split2[1];

        }
        if (split2[2].length() == 1) {
            split2[2] = "0" + split2[2];
        }
        String datetime = split2[0] + '-' + split2[1] + "-" + split2[2];
        rili = datetime;
        // The request gets the date exactly as the popup returned it, while rili and the buttons
        // use the padded form.
        rongList.get(3).setValue(msg);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.cardInfo, rongList);
        // Passing true checks the first button. If it was not already checked, the group listener
        // runs and sends a further cardInfo request with the padded date.
        getRiLi(datetime, true);

    }

    /**
     * Fills the four listriqi entries in place with begin_time and the three days after it, then
     * redraws the buttons. Calendar.add rolls over month and year, so starting on the 30th of a
     * 31-day month gives the 31st, then the 1st and 2nd of the next month.
     */
    private void getRiLi(String begin_time, boolean flag) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar currentDate = Calendar.getInstance();
        try {
            // If begin_time does not parse, the stack trace is printed and counting starts from
            // the current moment, while entry 0 still keeps the raw begin_time.
            currentDate.setTime(sdf.parse(begin_time));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        listriqi.get(0).setKey(begin_time);
        String week = getWeek(begin_time);
        listriqi.get(0).setValue(week);
        for (int i = 1; i < listriqi.size(); i++) {
            currentDate.add(Calendar.DAY_OF_MONTH, 1);

            String data = sdf.format(currentDate.getTime());
            String week1 = getWeek(data);
            listriqi.get(i).setKey(data);
            listriqi.get(i).setValue(week1);
        }


        //设置按钮
        setRadButton(flag);
    }

    /**
     * Returns the Chinese weekday label for a yyyy-MM-dd date, or for today if parsing fails.
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so exactly one branch below matches.
     */
    private String getWeek(String date) {
        String reStr = "";

        //用于格式化解析日期字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //创建日历类实例
        Calendar cal = Calendar.getInstance(); //java.util包
        try {
            //根据输入的字符串进行设置时间
            cal.setTime(sdf.parse(date));//java.text包
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
            reStr = reStr + "周日";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 2) {
            reStr = reStr + "周一";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 3) {
            reStr = reStr + "周二";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 4) {
            reStr = reStr + "周三";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 5) {
            reStr = reStr + "周四";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 6) {
            reStr = reStr + "周五";
        }
        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            reStr = reStr + "周六";
        }

        return reStr;

    }

    //设置日期按钮
    private void setRadButton(boolean flag) {
        // All buttons are first disabled and blanked; then each of the four entries re-enables and
        // labels its own button.
        rb_day1.setEnabled(false);
        rb_day2.setEnabled(false);
        rb_day3.setEnabled(false);
        rb_day4.setEnabled(false);
        rb_day1.setText("\n");
        rb_day2.setText("\n");
        rb_day3.setText("\n");
        rb_day4.setText("\n");
        for (int i = 0; i < listriqi.size(); i++) {
            String key = listriqi.get(i).getKey();
            // Each key must have three dash-separated parts. The label is MM-dd on one line and
            // the weekday on the next.
            String[] split = key.split("-");
            Log.e("0001111", listriqi.get(i).getKey() + listriqi.get(i).getValue() + split.length);

            if (i == 0) {
                // Only when flag is true does the first date become the chosen date and its button
                // get checked; the first load passes false.
                if (flag) {
                    rili = listriqi.get(0).getKey();
                    mDate = listriqi.get(0).getKey();
                    rb_day1.setChecked(true);
                }
                rb_day1.setText(split[1] + "-" + split[2] + "\n" + listriqi.get(i).getValue());
                rb_day1.setEnabled(true);
            }
            if (i == 1) {
                rb_day2.setText(split[1] + "-" + split[2] + "\n" + listriqi.get(i).getValue());
                rb_day2.setEnabled(true);
            }
            if (i == 2) {
                rb_day3.setText(split[1] + "-" + split[2] + "\n" + listriqi.get(i).getValue());
                rb_day3.setEnabled(true);
            }
            if (i == 3) {
                rb_day4.setText(split[1] + "-" + split[2] + "\n" + listriqi.get(i).getValue());
                rb_day4.setEnabled(true);
            }


        }
    }


    /**
     * 添加webView
     * 处理规则
     *
     * @param rules
     */
    private void setRules(String rules) {
        // Adds an inline style to every img tag so images fit the view width, and zeroes the
        // padding and margin of styled paragraphs. Neither pattern contains regex metacharacters,
        // so replaceAll matches them literally. rules must be non-null.
        String content = rules.replaceAll("<img", "<img style=\"max-width: 100% !important;" +
                "height: auto !important;" +
                "margin: 0 auto;" +//居中
                "border-radius: 8rpx;" + //设置图片圆角
                "overflow: hidden;\" " //超出隐藏
        ).replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // With a null base URL, the markup is loaded as given, using UTF-8 encoding.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zaiciyuding;
    }

}
