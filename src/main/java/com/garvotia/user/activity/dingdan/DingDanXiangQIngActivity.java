/*
 * Shows the details of one order and lets the user pay, cancel, request a refund, rebook or change
 * its date. setUp reads the order summary from the launching intent, wires the views and two
 * RecyclerView adapters, and asks the presenter for ApiConfig.order_info. onSuccess dispatches
 * every response by its ApiConfig key. The order_info branch fills the label/value rows by goods
 * type, then sets the title, the buttons and a pending-payment countdown by status, and chains an
 * ApiConfig.order_cancelMessage request. Fields such as year, yudingStr, cancelMessage,
 * mGoodsType, mOrderTag and mOrderSn carry response data to click handlers and adapters that run
 * later.
 */
package com.garvotia.user.activity.dingdan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.GoodsEquityActivity;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.saishi.answer.AnswerRecodeActivity;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.CancelMessage;
import com.garvotia.user.bean.ChangeUseDate;
import com.garvotia.user.bean.OrderInfo;
import com.garvotia.user.bean.OrderList;
import com.garvotia.user.bean.OrderRefund;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyText;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.http.inteceptor.LogUtils;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MyPopWindow.onListenerTimpicker so that the date picker opened by the rebook button
 * can report the chosen date back through onListenerrili.
 */
public class DingDanXiangQIngActivity extends BaseMvpActivity implements MyPopWindow.onListenerTimpicker {
    private TextView tv_baoming;
    private CommonAdapter commonAdapter;
    private RecyclerView rv_caidan;
    /**
     * Label/value rows for the detail list. The order_info branch clears and refills this list on
     * every response, then notifies commonAdapter.
     */
    private List<Rong> caidanList = new ArrayList<>();
    /**
     * Parameters for the cancel-policy request, kept at fixed indices: 0 goods_type, 1 goods_id, 2
     * use_date. onSuccess writes them by index, so the order of the adds in setUp must not change.
     */
    private List<Rong> list = new ArrayList<>();
    private Intent intent;
    private OrderList.DataBean.ListBean bean;
    /**
     * Order status. It starts from the intent's "post" extra and is replaced by info.getStatus()
     * on each order_info response. The pickup-list adapter reads it to hide answer codes when the
     * status is 4 or 5.
     */
    private int post;
    private TextView tv_jin;
    private TextView tv_quxiaoshijian;
    private TextView tv_quxiaoti;
    private ImageView iv_tu;
    private RecyclerView rv_qupiao;
    private CommonAdapter commonAdapterqupiao;
    /**
     * One row per person on the order, rebuilt from getPeople() on each order_info response and
     * shown by commonAdapterqupiao.
     */
    private List<Rong> qupiaolist = new ArrayList<>();
    /**
     * Action of the main button, chosen in the status switch: pay now, book again or change date.
     * The button's click handler branches on this string, not on the button's visible text.
     */
    private String yudingStr;
    private String token;
    private String title;
    private TextView tv_title;
    private RelativeLayout rl_quxiao;
    /**
     * Latest cancel-policy response with code 200. The cancel-policy row opens its dialog only
     * once this is set.
     */
    private CancelMessage cancelMessage;
    private TextView tv_quxiao;
    private TextView tv_yuding;
    private TextView tv_zhifu;
    private TextView tv_integral;
    /**
     * Parameters for the order_info request, built once in setUp and sent again unchanged from
     * onRestart. The token and year are therefore the ones known at launch.
     */
    private List<Rong> rongList = new ArrayList<>();
    /**
     * Pending-payment countdown. It exists only while the status is 1. Each new order_info
     * response cancels it before any new one starts, and onDestroy cancels it as well.
     */
    CountDownTimer countDownTimer;
    private List<Rong> dingList = new ArrayList<>();
    private TextView tv_fen;
    private TextView tv_miao;
    private TextView tv_youhui;
    private Alert mAlert;
    private RelativeLayout rl_yajin;
    private TextView tv_china_bank;
    private RelativeLayout rl_china_bank;
    private LinearLayout ll_jiage;
    private LinearLayout ll_daojishi;
    private TextView tv_yajin;
    private TextView tv_coach;
    private TextView tv_people;
    private View xian;
    /**
     * Order year taken from the order_info response. It starts as "" and is sent with cancel,
     * refund, change-date and payment requests.
     */
    private String year = "";
    private String use_date;
    private TextView mTvAnswerDetail;
    /**
     * Order tag and order number from the last order_info response. The pickup adapter and the
     * answer-detail link read them after the response arrives.
     */
    private int mOrderTag;
    private String mOrderSn;
    private LinearLayout mLlTips;
    private TextView mTvTips;
    private LinearLayout mLlStudyAddress;//研学地址layout
    private TextView mTvStudyAddress;//研学地址
    private RelativeLayout mLayoutEcode;//二维码
    private ImageView mImgEcode;//二维码
    private TextView mTvEcode;//二维码取票人
    private RelativeLayout mLayoutEquity;//商品权益
    /**
     * Equity text passed to GoodsEquityActivity. It is only set when the response's goods_equity
     * is non-empty, which is also the only case where the equity layout is shown.
     */
    private String mGoodsEquity;
    private ImageView mIvInsure;
    /**
     * Goods type from the last order_info response, read by the pickup adapter. It starts as "" so
     * the equals checks in convert have a non-null receiver.
     */
    private String mGoodsType = "";
    private RelativeLayout payDerateRl;
    private TextView payDerateTv;

    @Override
    public ICommonModel setModel() {
        // Supplies the model for the MVP base class. Each request below also rebinds the presenter
        // with a fresh TestModel just before calling getData.
        return new TestModel();
    }

    /**
     * Reads the intent extras, shows a progress dialog and sends the order_info request. It then
     * looks up the views and builds both adapters and all click listeners that do not depend on
     * the response.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        intent = getIntent();
        ActivityManager.addZhiFUActivity(this);
        mAlert = new Alert(this);
        // The caller must put an OrderList.DataBean.ListBean under "bean". Its id and year feed
        // the first request at once, so a missing extra fails here.
        bean = (OrderList.DataBean.ListBean) intent.getSerializableExtra("bean");
        post = intent.getIntExtra("post", 0);
        title = intent.getStringExtra("title");
        // The token is read once and reused for every request this screen makes.
        token = Tools.getInstance().getToken(this);

        // 加载数据中
        JiaZai();

        // Keys are token, year and order_id. The year here comes from the intent's bean; later
        // requests use the year field taken from the response.
        rongList.add(new Rong("token", token));
        rongList.add(new Rong("year", bean.getYear() + ""));
        rongList.add(new Rong("order_id", bean.getId() + ""));
        mPresenter.bind(this, new TestModel());
        // The reply is handled in onSuccess under ApiConfig.order_info. The progress dialog shown
        // just above is dismissed there, or in onFailed.
        mPresenter.getData(ApiConfig.order_info, rongList);
        // Placeholder values, overwritten by index in the order_info branch before this list is
        // sent as the cancel-policy request.
        list.add(new Rong("goods_type", ""));
        list.add(new Rong("goods_id", ""));
        list.add(new Rong("use_date", ""));

        payDerateRl = findViewById(R.id.payDerateRl);
        payDerateTv = findViewById(R.id.payDerateTv);
        rv_caidan = (RecyclerView) findViewById(R.id.rv_caidan);
        rl_yajin = (RelativeLayout) findViewById(R.id.rl_yajin);
        tv_yajin = (TextView) findViewById(R.id.tv_yajin);
        ll_jiage = (LinearLayout) findViewById(R.id.ll_jiage);
        tv_people = findViewById(R.id.tv_people);
        xian = findViewById(R.id.xian);

        // Vertical scrolling is turned off for the detail rows list only. The pickup list below
        // uses a default LinearLayoutManager.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_caidan.setLayoutManager(linearLayoutManager);
        // Each Rong row shows its key as the label and its value as the content. For example,
        // ("订单号：", ordersn) becomes one label/value line.
        commonAdapter = new CommonAdapter<Rong>(this, R.layout.caidandingdan_item, caidanList) {
            @Override
            public void convert(ViewHolder holder, Rong rong) {
                View view = holder.getConvertView();
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_context = (TextView) view.findViewById(R.id.tv_context);
                tv_title.setText(rong.getKey());
                tv_context.setText(rong.getValue());
                MyText.getInstance().setTextViewGravity(tv_context);
            }
        };
        rv_caidan.setAdapter(commonAdapter);

        tv_integral = (TextView) findViewById(R.id.tv_integral);
        tv_baoming = (TextView) findViewById(R.id.tv_baoming);
//       赛事专用教练
        tv_coach = findViewById(R.id.tv_coach);
//        待支付倒计时
        ll_daojishi = findViewById(R.id.ll_daojishi);

        tv_yuding = (TextView) findViewById(R.id.tv_yuding);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        tv_jin = (TextView) findViewById(R.id.tv_jin);
        tv_quxiaoti = (TextView) findViewById(R.id.tv_quxiaoti);
        tv_quxiaoshijian = (TextView) findViewById(R.id.tv_quxiaoshijian);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        iv_tu = (ImageView) findViewById(R.id.iv_tu);
        tv_fen = (TextView) findViewById(R.id.tv_fen);
        tv_miao = (TextView) findViewById(R.id.tv_miao);
        tv_china_bank = findViewById(R.id.tv_china_bank);
        rl_china_bank = findViewById(R.id.rl_china_bank);
        mTvAnswerDetail = findViewById(R.id.tv_answer_detail);
        mLlTips = findViewById(R.id.ll_tips);
        mTvTips = findViewById(R.id.tv_tips);

//      研学地址
        mLlStudyAddress = findViewById(R.id.ll_study_address);
        mTvStudyAddress = findViewById(R.id.tv_study_address);
//        二维码
        mLayoutEcode = findViewById(R.id.layout_ecode);
        // Tapping the enlarged QR-code overlay hides it again. The pickup rows make it visible.
        mLayoutEcode.setOnClickListener(v -> mLayoutEcode.setVisibility(View.GONE));
        mImgEcode = findViewById(R.id.img_ecode);
        mTvEcode = findViewById(R.id.tv_ecode);
//          商品权益
        mLayoutEquity = findViewById(R.id.layout_equity);
        // mGoodsEquity is null until an order_info response with a non-empty goods_equity arrives.
        // The layout stays hidden until then.
        mLayoutEquity.setOnClickListener(v -> GoodsEquityActivity.newInstance(DingDanXiangQIngActivity.this, mGoodsEquity));
        mTvAnswerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the order number from the last order_info response, so before that response
                // it passes null.
                AnswerRecodeActivity.newInstance(DingDanXiangQIngActivity.this, mOrderSn);
            }
        });
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        rl_quxiao = (RelativeLayout) findViewById(R.id.rl_quxiao);
        // Does nothing until an order_info response has triggered a successful cancel-policy
        // response that stored cancelMessage.
        rl_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != cancelMessage) {
                    MyPopWindow.getInstance().dialogQuXiao(DingDanXiangQIngActivity.this, cancelMessage);
                }
            }
        });
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label is its state. The status switch sets "取消订单" (cancel order)
                // for status 1 and "申请退款" (request refund) for status 2. Any other label, such as
                // the hidden "发票/报销" text set for status 3, makes a tap do nothing.
                if (tv_quxiao.getText().toString().equals("取消订单")) {
                    // Opens the confirmation dialog in cancel mode. The actual cancel request is
                    // sent only after the user confirms.
                    TuiChu(DingDanXiangQIngActivity.this, 1, bean.getId());
                } else if (tv_quxiao.getText().toString().equals("申请退款")) {
                    RefundDetailsActivity.newInstance(DingDanXiangQIngActivity.this, bean.getId(), bean.getYear());
                }
            }
        });
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

//        取票人列表
        rv_qupiao = findViewById(R.id.rv_qupiao);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        rv_qupiao.setLayoutManager(manager1);
        // Builds one row per person in qupiaolist. It shows the name and ID, plus extra parts
        // chosen by mGoodsType, mOrderTag and post, which onSuccess sets before it notifies this
        // adapter.
        commonAdapterqupiao = new CommonAdapter<Rong>(this, R.layout.qupiaorendingdan_item, qupiaolist) {
            @Override
            public void convert(ViewHolder holder, Rong bean) {
                holder.setText(R.id.tv_qupiaoren, bean.getKey());
                View view = holder.getConvertView();
                TextView tv_number = view.findViewById(R.id.tv_number);
                TextView tv_qupiaoid = view.findViewById(R.id.tv_qupiaoid);
                tv_qupiaoid.setText(bean.getValue());
                TextView tvEcode = view.findViewById(R.id.tv_ecode);
                LinearLayout linearLayout = view.findViewById(R.id.ll_1);
                // For match orders the count column is shown. The answer-code line appears only
                // when the order tag is 11 and the row's answer code is non-empty; for example,
                // tag 11 with code "" still hides it.
                if (mGoodsType.equals("match")) {
                    tv_number.setVisibility(View.VISIBLE);
                    tv_number.setText(bean.getZhanshi());
                    if ((mOrderTag == 11) && (bean.getType() != null && !bean.getType().equals(""))) {
                        linearLayout.setVisibility(View.VISIBLE);
                        holder.setText(R.id.tv_invitation_code, "答题识别码：" + bean.getType());
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                    // Checked after the tag test so that statuses 4 and 5 hide the answer-code
                    // line even for tag 11.
                    if (post == 4 || post == 5) {
                        linearLayout.setVisibility(View.GONE);
                    }
                } else {
                    tv_number.setVisibility(View.GONE);
                }
                holder.setOnClickListener(R.id.tv_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two conditions are complements, so exactly one branch runs. API
                        // levels above HONEYCOMB use android.content.ClipboardManager; older ones
                        // use android.text.ClipboardManager. Both copy the row's answer code shown
                        // above.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
                            android.content.ClipboardManager cmb = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(bean.getType());
                            MyToast.showToast("复制成功");
                        } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager cmb_o = (android.text.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb_o.setText(bean.getType());
                            MyToast.showToast("复制成功");
                        }
                    }
                });
//                二维码
                if (null == bean.getEcode_img() || bean.getEcode_img().equals("")) {
                    tvEcode.setVisibility(View.GONE);
                } else {
                    tvEcode.setVisibility(View.VISIBLE);
                }
                // Fills the shared overlay with this row's code image and name, then shows it.
                // Tapping the overlay hides it, as wired in setUp.
                tvEcode.setOnClickListener(v -> {
                    mLayoutEcode.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setYuanJiao(mContext, bean.getEcode_img(), 1, mImgEcode);
                    mTvEcode.setText("取票人：" + bean.getKey());
                });
                // Runs after the QR-code block so that for watch orders it overrides it. The link
                // and the ID column are hidden, and the count column shows the project name
                // instead.
                if (mGoodsType.equals("watch")) {
                    tvEcode.setText("");
                    tvEcode.setVisibility(View.GONE);
                    tv_qupiaoid.setVisibility(View.GONE);
                    tv_number.setVisibility(View.VISIBLE);
                    tv_number.setText(bean.getProject_name());
                }
            }
        };
        rv_qupiao.setAdapter(commonAdapterqupiao);
        mIvInsure = findViewById(R.id.iv_insure);
    }
    //    加载中
    private void JiaZai() {
        // Non-cancelable progress dialog. Each request path that calls this relies on onSuccess or
        // onFailed to dismiss mAlert.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    /**
     * Single entry point for every presenter response. The key what is the ApiConfig constant
     * passed to getData, and obj is cast to the matching response type.
     */
    @Override
    public void onSuccess(int what, Object obj) {
        switch (what) {
            //取消订单
            case ApiConfig.cancel:
                TongYong tongYong = (TongYong) obj;
                if (tongYong.getCode() == 200) {
                    MyToast.showToast("取消订单成功");
                    // Cancel, change-date and refund success all return result code 20 with the
                    // launching intent before finishing, so the caller receives the same signal
                    // for each.
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(tongYong.getMsg());
                }
                // Dismisses the progress dialog shown on confirm, whether the cancel succeeded or
                // not.
                if (null != mAlert) mAlert.dissmiss();
                break;
            //订单详情
            case ApiConfig.order_info:
                OrderInfo orderInfo = (OrderInfo) obj;
                if (orderInfo.getCode() == 200) {
                    OrderInfo.DataBean.InfoBean info = orderInfo.getData().getInfo();
                    // The server status replaces the intent's value and drives the status switch
                    // below and the pickup adapter.
                    post = info.getStatus();
                    // A response arriving again from onRestart would otherwise leave an earlier
                    // countdown running next to the new one. The countdown row is hidden here and
                    // shown again only for status 1.
                    if (null != countDownTimer) {
                        countDownTimer.cancel();
                    }
                    ll_daojishi.setVisibility(View.GONE);
                    orderInfo.getData().getUser();
                    OrderInfo.DataBean.Authentication authentication = orderInfo.getData().getAuthentication();
                    OrderInfo.DataBean.LeaderBean leader = orderInfo.getData().getLeader();
                    year = info.getYear();
                    // Stored before the pickup adapter is notified, because convert branches on
                    // it.
                    mGoodsType = info.getGoods_type();
                    showDeRate(info.getPay_coupon_money());
                    // getGoods_equity must be non-null here, because isEmpty is called on it
                    // directly.
                    if (!info.getGoods_equity().isEmpty()) {
                        mGoodsEquity = info.getGoods_equity();
                        mLayoutEquity.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutEquity.setVisibility(View.GONE);
                    }
                    // The insurance image and its link to WebActivity appear only when both the
                    // URL and the photo are non-empty strings.
                    if (info.getInsure_url() != null && !info.getInsure_url().equals("") && info.getInsure_photo() != null && !info.getInsure_photo().equals("")) {
                        mIvInsure.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().setYuanJiao(this, info.getInsure_photo(), 8, mIvInsure);
                        mIvInsure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(DingDanXiangQIngActivity.this, WebActivity.class);
                                intent.putExtra("url", info.getInsure_url());
                                intent.putExtra("is_more", false);
                                intent.putExtra("is_share", true);
                                startActivity(intent);
                            }
                        });
                    }
                    // Cleared before the goods-type switch so that repeated responses do not
                    // duplicate rows. Types that reach default leave the list empty.
                    caidanList.clear();
                    // Chooses the rows and contact line by goods type. Case labels are exact
                    // strings; any type not listed adds no rows.
                    switch (info.getGoods_type()) {
                        case "hotel":
                        case "hotel_resort":
                            tv_baoming.setText("联系人：" + authentication.getName() + "   " + authentication.getPhone());
                            caidanList.add(new Rong("产品名称：", info.getGoods_name()));
                            caidanList.add(new Rong("酒店名称：", info.getBusiness_name() + ""));
                            caidanList.add(new Rong("入住时间：", info.getUse_date()));
                            caidanList.add(new Rong("酒店地址：", info.getBusiness_address()));
                            // An entrance code replaces the order number when it is non-empty. For
                            // example, entrance code "" shows ordersn, while a non-empty code
                            // shows that code under the same label.
                            if (null == info.getEntrance_code() || info.getEntrance_code().length() <= 0) {
                                caidanList.add(new Rong("订单号：", info.getOrdersn()));
                            } else {
                                caidanList.add(new Rong("订单号：", info.getEntrance_code()));
                            }
                            caidanList.add(new Rong("订单状态：", info.getStatus_name() + ""));
                            break;
                        //赛事专用
                        case "match":
                            tv_baoming.setText("联系人：" + leader.getName() + "   " + leader.getPhone());
                            tv_people.setText("参赛人员");
                            caidanList.add(new Rong("赛事名称：", info.getBusiness_name() + ""));
                            caidanList.add(new Rong("项目名称：", info.getGoods_name() + ""));
                            if (null != info.getLevel() && !info.getLevel().equals("")) {
                                caidanList.add(new Rong("项目：", info.getLevel() + ""));
                            }
                            if (info.getGroup().length() > 0) {
                                caidanList.add(new Rong("组别：", info.getGroup() + ""));
                            }
                            caidanList.add(new Rong("项目时间：", info.getUse_date() + ""));
//                            比赛性质 1 团队赛，其余为个人赛
                            if (info.getIs_many_people() == 1) {
                                caidanList.add(new Rong("比赛性质：", "团队赛"));
                                tv_coach.setText("教练：" + info.getCoach_name() + "   " + info.getCoach_phone());
                                tv_baoming.setText("领队：" + info.getLeader_name() + "   " + info.getLeader_phone());
                                tv_coach.setVisibility(View.VISIBLE);
                                xian.setVisibility(View.VISIBLE);
                            } else {
                                caidanList.add(new Rong("比赛性质：", "个人赛"));
                                tv_coach.setVisibility(View.GONE);
                                xian.setVisibility(View.GONE);
                            }
                            caidanList.add(new Rong("赛事地点：", info.getBusiness_address()));
                            caidanList.add(new Rong("订单号：", info.getOrdersn()));
                            caidanList.add(new Rong("订单状态：", info.getStatus_name() + ""));
                            caidanList.add(new Rong("下单时间：", info.getAdd_time() + ""));
                            break;
                        case "study":
                            caidanList.add(new Rong("研学名称：", info.getGoods_name()));
                            caidanList.add(new Rong("预定周期：", info.getSub_title()));
                            caidanList.add(new Rong("项目类型：", info.getGoods_type_name()));
                            caidanList.add(new Rong("所属场馆：", info.getBusiness_name()));
                            caidanList.add(new Rong("研学时长：", info.getTime_long()));
                            caidanList.add(new Rong("订单号：", info.getOrdersn()));
                            caidanList.add(new Rong("订单状态：", info.getStatus_name()));
                            caidanList.add(new Rong("下单时间：", info.getAdd_time()));
                            tv_baoming.setText("团队成员");
                            tv_people.setVisibility(View.GONE);
                            mLlStudyAddress.setVisibility(View.VISIBLE);
                            mTvStudyAddress.setText(info.getBusiness_address());
                            break;
                        case "watch":
                            tv_baoming.setText("联系电话：" + leader.getPhone());
                            tv_people.setText("持票人");
                            caidanList.add(new Rong("赛事名称：", info.getGoods_name() + ""));
                            caidanList.add(new Rong("比赛时间：", info.getUse_date() + ""));
                            caidanList.add(new Rong("赛事地址：", info.getBusiness_address()));
                            caidanList.add(new Rong("订单号：", info.getOrdersn()));
                            caidanList.add(new Rong("订单状态：", info.getStatus_name() + ""));
                            caidanList.add(new Rong("下单时间：", info.getAdd_time() + ""));
                            break;
                        //教学类
                        case "teaching":
                            //场馆类
                        case "venue":
                        case "resort_card":
                        case "resort":
                        case "rink":
                            //押金
                        case "deposit":
                            caidanList.add(new Rong("产品名称：", info.getGoods_name()));
                            // Tags 14 and 17 get no use-date row; tag 17 adds a validity row
                            // instead. All other tags show the use date.
                            if (info.getOrder_tag() == 14 || info.getOrder_tag() == 17) {

                            } else {
                                if (info.getGoods_type().equals("hotel_resort")) {
                                    caidanList.add(new Rong("入住时间：", info.getUse_date() + ""));
                                } else {
                                    caidanList.add(new Rong("游玩时间：", info.getUse_date() + ""));
                                }
                            }
                            if (info.getOrder_tag() == 17) {
                                caidanList.add(new Rong("有效期：", info.getIndate() + ""));
                            }
                            caidanList.add(new Rong("项目类型：", info.getGoods_type_name()));
                            if (info.getGoods_type().equals("venue") || info.getGoods_type().equals("resort_card")) {
                                caidanList.add(new Rong("所属场馆：", info.getBusiness_name() + ""));
                            } else if (info.getGoods_type().equals("rink")) {
                                caidanList.add(new Rong("所属冰场", info.getBusiness_name() + ""));
                            } else {
                                caidanList.add(new Rong("场馆名称：", info.getBusiness_name() + ""));
                            }
                            // Venue orders always show the order number. The other types in this
                            // group prefer a non-empty entrance code.
                            if (info.getGoods_type().equals("venue") || (null == info.getEntrance_code() || info.getEntrance_code().length() <= 0)) {
                                caidanList.add(new Rong("订单号：", info.getOrdersn()));
                            } else {
                                caidanList.add(new Rong("订单号：", info.getEntrance_code()));
                            }
                            // Team status 0 shows the plain status name. Values 1 to 4 append a
                            // group-buy phase to it. Any other value adds no status row at all.
                            if (info.getTeam_status() == 0) {
                                caidanList.add(new Rong("订单状态：", info.getStatus_name() + ""));
                            } else {
                                switch (info.getTeam_status()) {
                                    case 1:
                                        caidanList.add(new Rong("订单状态：", info.getStatus_name() + "（待开团）"));
                                        break;
                                    case 2:
                                        caidanList.add(new Rong("订单状态：", info.getStatus_name() + "（拼团中）"));
                                        break;
                                    case 3:
                                        caidanList.add(new Rong("订单状态：", info.getStatus_name() + "（拼团成功）"));
                                        break;
                                    case 4:
                                        caidanList.add(new Rong("订单状态：", info.getStatus_name() + "（拼团失败）"));
                                        break;
                                }
                            }
                            caidanList.add(new Rong("下单时间：", info.getAdd_time() + ""));
                            tv_baoming.setText("联系人：" + authentication.getName() + "   " + authentication.getPhone());
                            break;
                        default:
                            break;
                    }
                    // Sets the title and buttons by status: 1 pending payment, 2 paid, 3
                    // completed, 4 refunding, 5 cancelled. Other values leave the title passed in
                    // the intent and the buttons unchanged.
                    switch (post) {
                        //待付款
                        case 1:
                            tv_title.setText("待付款");
                            tv_yuding.setText("立即支付");
                            yudingStr = "立即支付";
                            tv_quxiao.setText("取消订单");
                            tv_yuding.setVisibility(View.VISIBLE);
                            ll_daojishi.setVisibility(View.VISIBLE);
                            tv_quxiao.setVisibility(View.VISIBLE);
                            String daySFMTime = Tools.getInstance().getDaySFMTime();
                            long l = 0;
                            //支付过期时间
                            if (info.getGoods_type().equals("watch")) {
                                l = Tools.getInstance().date2TimeStamp(info.getExpireTime());
                            } else {
                                // The code treats date2TimeStamp as milliseconds. For example, an
                                // order placed at 10:00:00 and viewed at 10:05:00 gives add/1000 +
                                // 900 = 10:15:00 in seconds, so l = 600000 ms.
                                long time = Tools.getInstance().date2TimeStamp(info.getAdd_time()) / 1000 + 900;
                                l = (time * 1000) - Tools.getInstance().date2TimeStamp(daySFMTime);
                            }
                            LogUtils.i("倒计时时间l:" + l);
                            // Ticks once a second. If l is zero or negative, CountDownTimer calls
                            // onFinish at once, so an expired order shows the toast and closes the
                            // screen.
                            countDownTimer = new CountDownTimer(l, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division already drops the milliseconds, so 599400
                                    // ms becomes 599 seconds before being passed to Tools.change
                                    // for the minute and second views.
                                    int i = (int) Math.floor(millisUntilFinished / 1000);
                                    Tools.getInstance().change(i, tv_fen, tv_miao);
                                }

                                @Override
                                public void onFinish() {
                                    // Closes the screen when the payment window ends; onDestroy
                                    // cancels the timer so this cannot fire after the activity is
                                    // gone.
                                    MyToast.showToast("订单已失效");
                                    finish();
                                }
                            };
                            countDownTimer.start();
                            break;
                        //已付款
                        case 2:
                            tv_title.setText("已付款");
                            // Match orders never get the book-again label here, so yudingStr keeps
                            // its earlier value or stays null.
                            if (!info.getGoods_type().equals("match")) {
                                tv_yuding.setText("再次预定");
                                yudingStr = "再次预定";
                            }
                            tv_quxiao.setText("申请退款");
                            // The code image is shown only when team status is 0 or 3, and is
                            // hidden again for deposit orders.
                            if (info.getTeam_status() == 0 || info.getTeam_status() == 3) {
                                iv_tu.setVisibility(View.VISIBLE);
                            }
                            if (info.getGoods_type().equals("deposit")) {
                                iv_tu.setVisibility(View.GONE);
                            }
                            tv_quxiao.setVisibility(View.VISIBLE);
                            // A refund_show of "0" hides the refund button. After that, tag 2
                            // turns the main button into date change, tag 11 shows the
                            // answer-detail link, and tag 14 hides the refund button too.
                            if (info.getRefund_show().equals("0")) {
                                tv_quxiao.setVisibility(View.GONE);
                            }
                            //是否已改签，订单标签
                            if (info.getOrder_tag() == 2) {
                                tv_yuding.setText("改签");
                                yudingStr = "改签";
                                tv_yuding.setVisibility(View.VISIBLE);
                            } else if (info.getOrder_tag() == 11) {
                                mTvAnswerDetail.setVisibility(View.VISIBLE);
                            } else if (info.getOrder_tag() == 14) {
                                tv_quxiao.setVisibility(View.GONE);
                            }
                            break;
//                        已完成
                        case 3:
                            // The secondary button is given the invoice label but hidden right
                            // away, so tapping it can never happen in this status.
                            tv_title.setText("已完成");
                            tv_quxiao.setText("发票/报销");
                            tv_quxiao.setVisibility(View.GONE);
                            if (!info.getGoods_type().equals("match")) {
                                tv_yuding.setText("再次预定");
                                yudingStr = "再次预定";
                            }
                            if (info.getOrder_tag() == 2) {
                                tv_yuding.setVisibility(View.GONE);
                            } else if (info.getOrder_tag() == 8) {
                                tv_integral.setVisibility(View.VISIBLE);
                                if (info.getScore() >= 0) {
                                    tv_integral.setTextColor(Color.parseColor("#1C7BFE"));
                                } else {
                                    tv_integral.setTextColor(Color.parseColor("#FE1C1C"));
                                }
                                tv_integral.setText("本场积分：" + info.getScore());
                            } else if (info.getOrder_tag() == 11) {
                                mTvAnswerDetail.setVisibility(View.VISIBLE);
                            }
                            // Restyles the secondary button in the outlined blue style. It stays
                            // hidden for this status.
                            tv_quxiao.setTextColor(Color.parseColor("#0F7DFF"));
                            tv_quxiao.setBackgroundResource(R.drawable.btn_lan_kuang_8);

                            if (info.getTeam_status() == 0 || info.getTeam_status() == 3) {
                                iv_tu.setVisibility(View.VISIBLE);
                            }
                            if (info.getGoods_type().equals("deposit")) {
                                iv_tu.setVisibility(View.GONE);
                            }
                            break;
//                退款中
                        case 4:
                            // Refunding and cancelled orders hide the secondary button. Tag 2 also
                            // hides the main button.
                            tv_title.setText("退款中");
                            if (!info.getGoods_type().equals("match")) {
                                tv_yuding.setText("再次预定");
                                yudingStr = "再次预定";
                            }
                            if (info.getOrder_tag() == 2) {
                                tv_yuding.setVisibility(View.GONE);
                            }
                            tv_quxiao.setVisibility(View.GONE);
                            break;
//                已取消
                        case 5:
                            tv_title.setText("已取消");
                            if (!info.getGoods_type().equals("match")) {
                                tv_yuding.setText("再次预定");
                                yudingStr = "再次预定";
                            }
                            if (info.getOrder_tag() == 2) {
                                tv_yuding.setVisibility(View.GONE);
                            }
                            tv_quxiao.setVisibility(View.GONE);
                            break;
                    }
//                酒店订单和押金订单不能再次预定
                    if (info.getGoods_type().equals("hotel")) {
                        tv_yuding.setVisibility(View.GONE);
                    }
                    // Uses the yudingStr just set by the status switch, so a deposit order hides
                    // the main button only when its action is book again.
                    if (info.getGoods_type().equals("deposit") && yudingStr.equals("再次预定")) {
                        tv_yuding.setVisibility(View.GONE);
                    }
                    // Refreshes the detail rows only after both switches, because the status
                    // switch can append the score line but not rows.
                    commonAdapter.notifyDataSetChanged();
                    use_date = info.getUse_date();

                    // MyPopWindow receives the raw use date before the null fallback below is
                    // applied.
                    MyPopWindow.getInstance().getDate(use_date);
                    mOrderTag = info.getOrder_tag();
                    mOrderSn = info.getOrdersn();
                    dingList.clear();
                    dingList.add(new Rong("use_scene", "app"));
                    dingList.add(new Rong("token", token));
                    dingList.add(new Rong("order_id", info.getId() + ""));
                    // Fills the cancel-policy parameters by the indices fixed in setUp: 0 type, 1
                    // goods id, 2 use date.
                    list.get(0).setValue(info.getGoods_type());
                    list.get(1).setValue(info.getGoods_id() + "");
                    // A null use date is replaced with Tools.getDayRiQi() before being sent as the
                    // use_date parameter.
                    if (null == use_date) {
                        use_date = Tools.getInstance().getDayRiQi();
                    }
                    list.get(2).setValue(use_date);
                    mPresenter.bind(this, new TestModel());
                    // The cancel-policy request is made only after a successful order_info
                    // response. Its reply fills the cancel-policy row in the order_cancelMessage
                    // branch.
                    mPresenter.getData(ApiConfig.order_cancelMessage, list);
                    // Rebuilt from getPeople() each time. Each row carries the person's fields,
                    // including the answer code and code image the adapter reads.
                    qupiaolist.clear();
                    List<OrderInfo.DataBean.PeopleBean> people = orderInfo.getData().getPeople();
                    for (int i = 0; i < people.size(); i++) {
//                        携带了该参赛人取票码
                        qupiaolist.add(new Rong(people.get(i).getName(), people.get(i).getId_number(),
                                people.get(i).getNow_count() + "/" + people.get(i).getTotal_count(),
                                people.get(i).getAnswer_number(), people.get(i).getEcode_img(), people.get(i).getProject_name()));
                    }
                    commonAdapterqupiao.notifyDataSetChanged();
                    // Tag 14 hides the code image regardless of what the status switch decided.
                    if (info.getOrder_tag() == 14) {
                        iv_tu.setVisibility(View.GONE);
                    }
                    // A non-empty entrance-code image takes priority; otherwise the QR-code URL is
                    // loaded into the same view.
                    if (info.getEntrance_code_img() != null && info.getEntrance_code_img().length() > 0) {
                        Glide.with(this).load(info.getEntrance_code_img()).into(iv_tu);
                    } else {
                        Glide.with(this).load(info.getQr_code()).into(iv_tu);
                    }
                    // Money fields are shown as the server's strings with a currency prefix, and
                    // discounts with a minus sign.
                    tv_jin.setText("¥ " + info.getTotal_money());
                    tv_youhui.setText("- ¥ " + info.getCoupon_money());
                    tv_zhifu.setText("¥ " + info.getPay_money());
//                    是否支持押金
                    if (info.getIs_deposit() == 1) {
                        // Only an is_deposit of 1 shows the deposit amount. Otherwise the deposit
                        // row is hidden.
                        tv_yajin.setText("¥ " + info.getDeposit_money());
                    } else {
                        rl_yajin.setVisibility(View.GONE);
                    }
                    // Only the exact strings "0" and "0.00" hide the bank discount row. For
                    // example, "5.00" shows "- ¥ 5.00", and so would "0.0".
                    if (info.getCn_coupon_money().equals("0") || info.getCn_coupon_money().equals("0.00")) {
                        rl_china_bank.setVisibility(View.GONE);
                    } else {
                        rl_china_bank.setVisibility(View.VISIBLE);
                        tv_china_bank.setText("- ¥ " + info.getCn_coupon_money());
                    }
                    // Runs after the status switch, so deposit orders always get this title
                    // whatever their status.
                    if (info.getGoods_type().equals("deposit")) {
                        tv_title.setText("押金订单");
                    }
                    //展示订单tips
                    if (info.getTips() != null && !info.getTips().equals("")) {
                        mLlTips.setVisibility(View.VISIBLE);
                        mTvTips.setText(info.getTips());
                    }
                    // Registered again on every order_info response, replacing the previous
                    // listener, so the closure always uses the latest info and yudingStr.
                    findViewById(R.id.tv_yuding).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Pay now opens ZhiFuActivity with the name, amount, order id and
                            // response year. The optional payment messages below are added only
                            // when present.
                            if (yudingStr.equals("立即支付")) {
                                Intent intent = new Intent(DingDanXiangQIngActivity.this, ZhiFuActivity.class);
                                intent.putExtra("title", info.getGoods_name());
                                intent.putExtra("qian", info.getPay_money());
                                intent.putExtra("order_id", bean.getId() + "");
                                intent.putExtra("year", year);
// 微信新增
                                if (info.getWx_pay_message() != null && !info.getWx_pay_message().equals(""))
                                    intent.putExtra("wx_pay_message", info.getWx_pay_message());
// 中国银联新增
                                if (info.getNumber_pay_message() != null && !info.getNumber_pay_message().equals("") && info.getNumber_currency_content() != null && !info.getNumber_currency_content().equals("")) {
                                    // The second payment pair is passed only when both of its
                                    // strings are non-empty.
                                    intent.putExtra("number_pay_message", info.getNumber_pay_message());
                                    intent.putExtra("number_currency_content", info.getNumber_currency_content());
                                }
                                startActivity(intent);
                            } else if (yudingStr.equals("改签")) {
                                // Opens a date picker bounded by the order's end use date. The
                                // chosen date comes back through onListenerrili, which sends the
                                // change-date request.
                                MyPopWindow.getInstance().initStartEndTimePicker(DingDanXiangQIngActivity.this, info.getEnd_use_date());
                                MyPopWindow.getInstance().onListenerTimpicker(DingDanXiangQIngActivity.this);
                            } else {
//                                是否上架 1 已上架
                                if (info.getIs_usable() == 1) {
                                    // Book again navigates only when is_usable is 1, and only for
                                    // the listed types. Any other type, such as match or watch,
                                    // does nothing on tap.
                                    switch (info.getGoods_type()) {
//                                    教学类
                                        case "teaching":
                                            Intent intent = new Intent(getApplicationContext(), XiangQingActivity.class);
                                            intent.putExtra("id", "" + info.getGoods_id());
                                            intent.putExtra("date", "");
                                            startActivity(intent);
                                            break;
//                                    综合类
                                        case "resort":
                                            Intent intent1 = new Intent(getApplicationContext(), com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                                            intent1.putExtra("goods_id", "" + info.getGoods_id());
                                            intent1.putExtra("zone_type", info.getZone_type());
                                            startActivity(intent1);
                                            break;
//                                    酒店
                                        case "hotel":
                                            Intent intent11 = new Intent(getApplicationContext(), WaiActivity.class);
                                            intent11.putExtra("type", "酒店再次预定");
                                            intent11.putExtra("id", "" + info.getGoods_id());
                                            startActivity(intent11);
                                            break;
                                        case "hotel_resort":
                                            // An is_team of 2 opens the package detail. Otherwise
                                            // WaiActivity opens with the intent bean's id and
                                            // goods type, not the response's.
                                            if (info.getIs_team() == 2) {
                                                LivePlayPackageDetailActivity.newInstance(getApplicationContext(), info.getGoods_id(), "");
                                            } else {
                                                Intent intent111 = new Intent(getApplicationContext(), WaiActivity.class);
                                                intent111.putExtra("type", "拼单详情");
                                                intent111.putExtra("id", "" + bean.getId());
                                                intent111.putExtra("modular", "" + bean.getGoods_type());
                                                intent111.putExtra("date", "");
                                                startActivity(intent111);
                                            }
                                            break;
//                                    场馆跳转
                                        case "venue":
                                            ProductStadiumDetailActivity.newInstance(getApplicationContext(), info.getGoods_id(), "");
                                            break;
                                    }
                                } else {
                                    if (orderInfo.getCode() == 100001 || orderInfo.getCode() == 100002) {
                                        MyPopWindow.getInstance().TuiChu(DingDanXiangQIngActivity.this, 1);
                                        MyToast.showToast(orderInfo.getMsg());
                                    } else {
                                        MyToast.showToast("该商品已下架");
                                    }
                                }
                            }
                        }
                    });
                }
                // The progress dialog is dismissed even when the order_info code is not 200. In
                // that case none of the views above are updated.
                if (null != mAlert) mAlert.dissmiss();
                break;
            case ApiConfig.order_cancelMessage:
                // This local variable shadows the field, so the assignment below must go through
                // this to store it for the cancel-policy row.
                CancelMessage cancelMessage = (CancelMessage) obj;
                if (cancelMessage.getCode() == 200) {
                    this.cancelMessage = cancelMessage;
                    // Only the first entry is shown inline. The full object is kept for the
                    // dialog, and an empty list hides the row.
                    if (cancelMessage.getData().size() > 0) {
                        tv_quxiaoshijian.setText(cancelMessage.getData().get(0).getTitle());
                        tv_quxiaoti.setText(cancelMessage.getData().get(0).getContent());
                    } else {
                        rl_quxiao.setVisibility(View.GONE);
                    }
                } else {
                    rl_quxiao.setVisibility(View.GONE);
                }
                break;
            case ApiConfig.changeUseDate:
                // No progress dialog is shown before the change-date request, so this branch has
                // nothing to dismiss.
                ChangeUseDate changeUseDate = (ChangeUseDate) obj;
                if (changeUseDate.getCode() == 200) {
                    MyToast.showToast("更改完成");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(changeUseDate.getMsg());
                }
                break;
            case ApiConfig.order_refund:
                // On success the user is told the refund is under review, and the same result code
                // 20 is returned before finishing.
                OrderRefund orderRefund = (OrderRefund) obj;
                if (orderRefund.getCode() == 200) {
                    MyToast.showToast("退款中，请耐心等待。系统审核通过后按原支付路径退还");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(orderRefund.getMsg());
                }
                if (null != mAlert) mAlert.dissmiss();
                break;
        }
    }

    /**
     * Shows the payment discount row unless the amount is null or exactly "0.00". For example,
     * "1.50" shows "- ¥ 1.50", while "0" would show "- ¥ 0".
     */
    void showDeRate(String money) {
        if (null == money || money.equals("0.00")) {
            payDerateRl.setVisibility(View.GONE);
        } else {
            payDerateRl.setVisibility(View.VISIBLE);
            payDerateTv.setText("- ¥ " + money);
        }
    }

    /**
     * Any failed request, not only the cancel-policy one, hides the cancel-policy row and
     * dismisses the progress dialog.
     */
    @Override
    public void onFailed(int what, Throwable error) {
        super.onFailed(what, error);
        rl_quxiao.setVisibility(View.GONE);
        if (null != mAlert) mAlert.dissmiss();
    }

    /**
     * Confirmation dialog; in 1 means cancel order and in 2 means request refund. The only call in
     * this class passes 1. The id is the order id sent in the request.
     */
    private void TuiChu(Context context, int in, final int id) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // The dialog fills the screen width, wraps its content height, and has a vertical offset
        // of zero.
        dialogWindow.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        dialogWindow.setAttributes(lp);
        dialog.show();
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_text);
        TextView tv_share = (TextView) inflate.findViewById(R.id.tv_share);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
        // Any in other than 1 or 2 keeps the layout's default texts, and confirming then sends
        // nothing.
        switch (in) {
            case 1:
                tv_text.setText("确定要取消订单？");
                tv_cancel.setText("取消");
                tv_share.setText("确定");
                break;
            case 2:
                tv_text.setText("确定要申请退款？");
                tv_cancel.setText("取消");
                tv_share.setText("确定");
                break;
        }
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the request is sent with the progress dialog
                // shown. The cancel or refund branch of onSuccess dismisses it.
                dialog.dismiss();
                switch (in) {
                    case 1:
                        // Uses the year field from the response. If the user confirms before
                        // order_info arrives, the year is still "".
                        List<Rong> list = new ArrayList<>();
                        list.add(new Rong("order_id", "" + id));
                        list.add(new Rong("token", token));
                        list.add(new Rong("year", year));
                        JiaZai();
                        mPresenter.bind(DingDanXiangQIngActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.cancel, list);
                        break;
                    //申请退款
                    case 2:
                        // The refund request carries use_scene "app" in addition to the cancel
                        // parameters.
                        List<Rong> tuikuanList = new ArrayList<>();
                        tuikuanList.add(new Rong("order_id", "" + id));
                        tuikuanList.add(new Rong("token", token));
                        tuikuanList.add(new Rong("use_scene", "app"));
                        tuikuanList.add(new Rong("year", year));
                        JiaZai();
                        mPresenter.bind(DingDanXiangQIngActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.order_refund, tuikuanList);
                        break;
                }
            }
        });
    }
    /**
     * Fetches the order details again whenever the activity returns from being stopped, for
     * example after the payment screen closes. The order_info branch clears its lists and timer,
     * so repeated responses replace rather than add.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.order_info, rongList);
    }

    /**
     * Receives the date chosen in the picker and sends it as the new use_date for this order. The
     * reply is handled in the changeUseDate branch.
     */
    @Override
    public void onListenerrili(String useDate) {
        ArrayList<Rong> rils = new ArrayList<>();
        rils.add(new Rong("year", year));
        rils.add(new Rong("use_date", useDate));
        rils.add(new Rong("order_id", bean.getId() + ""));
        rils.add(new Rong("token", token));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.changeUseDate, rils);
    }
    /**
     * Cancels the countdown so that its onFinish cannot show a toast or call finish after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_dingdanxiangqing;
    }
}
