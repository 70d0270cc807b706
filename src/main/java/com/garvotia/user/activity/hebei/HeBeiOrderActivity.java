/*
 * Shows one order's details, fetched by order id and year, and drives the follow-up actions:
 * paying, cancelling, opening a refund request, or booking the same product again. setUp binds the
 * views and two list adapters, then sends the first info request. onSuccess dispatches each server
 * reply by its ApiConfig type, refilling the shared lists and the fields that later clicks read.
 * The server status picks the title, the button labels and yudingStr, so the buttons depend on
 * values set by an info reply. Cancelling goes through a confirm dialog, rebooking
 * password-protected goods goes through an invitation-code dialog and a check request, and the
 * info is reloaded on each onRestart.
 */
package com.garvotia.user.activity.hebei;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.GoodsEquityActivity;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.dingdan.RefundDetailsActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.EvaluationOrderInfo;
import com.garvotia.user.bean.OrderRefund;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.bean.ZoneCheckCode;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyText;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 河北-订单
 */
public class HeBeiOrderActivity extends BaseMvpActivity implements View.OnClickListener {
    private ImageView iv_tu;
    private TextView tv_title, tv_jin, tv_china_bank, tv_zhifu, tv_quxiao, tv_yuding, tv_fen, tv_miao, tv_leader_name, tv_leader_id_number, tv_kaoping, tv_youhui, tv_bank_money;
    private RecyclerView rv_caidan, rv_qupiao;
    private RelativeLayout rl_china_bank, rl_kaoping, rl_dibu, rl_quxiao, layout_bank;
    private LinearLayout ll_daojishi, ll_leader;
    private ImageView  mIvInsure;
    private RelativeLayout mLayoutEquity;
    /**
     * Equity text from the last info reply, passed to GoodsEquityActivity. It is only assigned
     * when the reply's value is non-empty, and in that case the layout that opens it is visible.
     */
    private String mGoodsEquity;
    /**
     * Copy of the main button's label for the current status. onClick compares this string, not
     * the TextView text, to choose between paying and booking again.
     */
    private String yudingStr;
    /**
     * Payment-deadline timer for unpaid orders. It is cancelled before each info reply may create
     * a new one, and again in onDestroy.
     */
    private CountDownTimer countDownTimer;
    /**
     * Label/value rows of the order summary that back commonAdapter. They are cleared and rebuilt
     * on every successful info reply.
     */
    private List<Rong> caidanList = new ArrayList<>();
    private CommonAdapter commonAdapter;
    /**
     * Ticket holders from the info reply, shown by commonAdapterPeople.
     */
    private List<EvaluationOrderInfo.DataBean.PeopleListBean> peopleList = new ArrayList<>();
    private CommonAdapter commonAdapterPeople;
    /**
     * The launching intent, kept so that setResult(20, intent) can hand it back after a cancel or
     * refund succeeds.
     */
    private Intent intent;

    private int mYear;
    private int mOrderId;
    private String mToken;
    /**
     * post starts as the launch extra and is then overwritten by the server status (1 to 5).
     * mOrderTag 15 or 16 selects the visit-date layout instead of the appraisal layout.
     */
    private int post, mOrderTag;
    private int mGoodsId;
    private String mGoodsName;
    private String mGoodsType;
    /**
     * Product type sent to the code check and to ProductActivity. It is set from mGoodsType just
     * before rebooking: "rink" gives 2 and "resort" gives 1; any other type keeps the previous
     * value, which starts at 0.
     */
    private int mType;
    private String mPayMoney;
    private String mWxPayStr;
    /**
     * A value of 1 means rebooking first needs the invitation-code dialog.
     */
    private int mIsPassword;
    private String mPassword;
    /**
     * Passed to ProductActivity when booking again. Each info reply sets it to 1000 for
     * multi-person orders and to 1 otherwise.
     */
    private int num = 1;
    private LinearLayout mLlTips;
    private TextView mTvTips;
    private TextView mTvAbcMoney;
    private TextView mTvOfflinePayMoney;
    private RelativeLayout mLayoutEcode;
    private ImageView mImgEcode;
    private TextView mTvEcode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_he_bei_order;
    }

    /**
     * Starts this screen with the three extras that setUp reads back. post is only a starting
     * value, because the first info reply replaces it.
     */
    public static void newInstance(Context context, int orderId, int year, int post) {
        Intent intent = new Intent(context, HeBeiOrderActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("year", year);
        intent.putExtra("post", post);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Reads the token and extras, binds the views and adapters, then sends the first info request.
     * The adapters are attached to the empty lists so that the later notifyDataSetChanged calls
     * refresh those same lists in place.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // The token is read once here and reused by every request this screen sends.
        mToken = Tools.getInstance().getToken(this);

        intent = getIntent();
        mOrderId = intent.getIntExtra("order_id", 0);
        mYear = intent.getIntExtra("year", 0);
        post = intent.getIntExtra("post", 0);

        tv_title = findViewById(R.id.tv_title);
        iv_tu = findViewById(R.id.iv_tu);
        tv_jin = findViewById(R.id.tv_jin);
        tv_kaoping = findViewById(R.id.tv_kaoping);
        tv_youhui = findViewById(R.id.tv_youhui);
        rl_china_bank = findViewById(R.id.rl_china_bank);
        tv_china_bank = findViewById(R.id.tv_china_bank);
        tv_zhifu = findViewById(R.id.tv_zhifu);
        tv_quxiao = findViewById(R.id.tv_quxiao);
        tv_yuding = findViewById(R.id.tv_yuding);
        ll_daojishi = findViewById(R.id.ll_daojishi);
        tv_fen = findViewById(R.id.tv_fen);
        tv_miao = findViewById(R.id.tv_miao);
        rl_quxiao = findViewById(R.id.rl_quxiao);
        ll_leader = findViewById(R.id.ll_leader);
        tv_leader_name = findViewById(R.id.tv_leader_name);
        tv_leader_id_number = findViewById(R.id.tv_leader_id_number);
        tv_kaoping = findViewById(R.id.tv_kaoping);
        mIvInsure = findViewById(R.id.iv_insure);
        mLlTips = findViewById(R.id.ll_tips);
        mTvTips = findViewById(R.id.tv_tips);
        mTvAbcMoney = findViewById(R.id.tv_abc_money);
        mTvOfflinePayMoney = findViewById(R.id.tv_offline_pay_money);
        mLayoutEcode = findViewById(R.id.layout_ecode);
        // Tapping the enlarged code overlay hides it again. The per-person code link in the people
        // list is what shows it.
        mLayoutEcode.setOnClickListener(v -> {
            mLayoutEcode.setVisibility(View.GONE);
        });
        mImgEcode = findViewById(R.id.img_ecode);
        mTvEcode = findViewById(R.id.tv_ecode);
        mLayoutEquity = findViewById(R.id.layout_equity);
        mLayoutEquity.setOnClickListener(this);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        tv_quxiao.setOnClickListener(this);
        tv_yuding.setOnClickListener(this);

        rl_kaoping = findViewById(R.id.rl_kaoping);

        rv_caidan = findViewById(R.id.rv_caidan);
        layout_bank = findViewById(R.id.layout_bank);
        tv_bank_money = findViewById(R.id.tv_bank_money);

        // Vertical scrolling is switched off so the summary list lays out all its rows inside the
        // page instead of scrolling on its own.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_caidan.setLayoutManager(linearLayoutManager);

        commonAdapter = new CommonAdapter<Rong>(this, R.layout.caidandingdan_item, caidanList) {
            @Override
            public void convert(ViewHolder holder, Rong bean) {
                View view = holder.getConvertView();
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_context = view.findViewById(R.id.tv_context);
                tv_title.setText(bean.getKey());
                tv_context.setText(bean.getValue());
                MyText.getInstance().setTextViewGravity(tv_context);
            }
        };
        rv_caidan.setAdapter(commonAdapter);

        rv_qupiao = findViewById(R.id.rv_qupiao);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv_qupiao.setLayoutManager(layoutManager);

        commonAdapterPeople = new CommonAdapter<EvaluationOrderInfo.DataBean.PeopleListBean>(this, R.layout.item_evaluation_order, peopleList) {
            @Override
            public void convert(ViewHolder holder, EvaluationOrderInfo.DataBean.PeopleListBean bean) {
                // is_adult 1 gives the adult label and any other value the youth label. The label
                // is joined to the name and level, e.g. a name, then "(成人)", then the level name.
                String type;
                if (bean.getIs_adult() == 1) {
                    type = "成人";
                } else {
                    type = "青少年";
                }
                holder.setText(R.id.tv_name, bean.getName() + "(" + type + ")" + bean.getLevel_name());
                holder.setText(R.id.tv_id_number, bean.getId_number());
                holder.setText(R.id.tv_appraisal_money, "¥ " + bean.getAppraisal_money());
                View view = holder.getConvertView();
                // For order tags 15 and 16 the fee area is hidden. Otherwise the certificate icon
                // is set: status 1 shows pass, 2 shows no pass, and anything else clears it with
                // resource 0 so a recycled row does not keep an old icon.
                if (mOrderTag == 15 || mOrderTag == 16) {
                    View layoutMoney = view.findViewById(R.id.layout_money);
                    layoutMoney.setVisibility(View.GONE);
                } else {
                    ImageView ivStatus = view.findViewById(R.id.iv_status);
                    if (bean.getCertificate_status() == 1) {
                        ivStatus.setImageResource(R.mipmap.ic_hebei_pass);
                    } else if (bean.getCertificate_status() == 2) {
                        ivStatus.setImageResource(R.mipmap.ic_hebei_no_pass);
                    } else {
                        ivStatus.setImageResource(0);
                    }
                }
                // The code link is shown only when the person has a non-empty ecode image. Its
                // click loads that image into the shared overlay and labels it with the holder's
                // name.
                TextView tvEcode = view.findViewById(R.id.tv_ecode);
                if (bean.getEcode_img() == null || bean.getEcode_img().equals("")) {
                    tvEcode.setVisibility(View.GONE);
                } else {
                    tvEcode.setVisibility(View.VISIBLE);
                }
                tvEcode.setOnClickListener(v -> {
                    mLayoutEcode.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setYuanJiao(mContext, bean.getEcode_img(), 1, mImgEcode);
                    mTvEcode.setText("取票人：" + bean.getName());
                });
            }
        };
        rv_qupiao.setAdapter(commonAdapterPeople);

        loadEvaluationOrderInfo();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int type, Object o) {
        switch (type) {
            case ApiConfig.orderEvaluationOrderInfo:
                EvaluationOrderInfo evaluationOrder = (EvaluationOrderInfo) o;
                if (evaluationOrder.getCode() == 200) {

                    EvaluationOrderInfo.DataBean.InfoBean info = evaluationOrder.getData().getInfo();
                    // The server status replaces the launch value of post, and the status switch
                    // further down reads it.
                    post = info.getStatus();
                    mOrderTag = info.getOrder_tag();

                    // Both lists are cleared before they are refilled because this branch runs
                    // again after every onRestart reload; without the clear, rows would repeat.
                    peopleList.clear();
                    caidanList.clear();
                    List<EvaluationOrderInfo.DataBean.PeopleListBean> people_list = evaluationOrder.getData().getPeople_list();
                    peopleList.addAll(people_list);
                    commonAdapterPeople.notifyDataSetChanged();
                    caidanList.add(new Rong("产品名称：", info.getGoods_name()));
                    caidanList.add(new Rong("下单时间：", info.getAdd_time()));
                    caidanList.add(new Rong("项目类型：", info.getGoods_type_name()));
                    caidanList.add(new Rong("所属场馆：", info.getBusiness_name()));
                    // Rows for tags 15 and 16 hold only a visit date; other tags get location,
                    // time and assessor. That gives 7 summary rows for a tag 15 order and 9 for
                    // any other tag.
                    if (info.getOrder_tag() == 15 || info.getOrder_tag() == 16) {
                        caidanList.add(new Rong("游玩日期：", info.getUse_date()));
                    } else {
                        caidanList.add(new Rong("考评地点：", info.getAppraisal_location()));
                        caidanList.add(new Rong("考评时间：", info.getUse_date()));
                        caidanList.add(new Rong("考评员：", info.getAssessor()));
                    }
                    // A non-empty entrance code is shown as the order number instead of ordersn.
                    // The code image below uses the same preference: the entrance code image,
                    // otherwise the QR code.
                    if (info.getEntrance_code() != null && info.getEntrance_code().length() > 0) {
                        caidanList.add(new Rong("订单号：", info.getEntrance_code()));
                    } else {
                        caidanList.add(new Rong("订单号：", info.getOrdersn()));
                    }
                    caidanList.add(new Rong("订单状态：", info.getStatus_name()));
                    commonAdapter.notifyDataSetChanged();

                    if (info.getEntrance_code_img() != null && info.getEntrance_code_img().length() > 0) {
                        Glide.with(this).load(info.getEntrance_code_img()).into(iv_tu);
                    } else {
                        Glide.with(this).load(info.getQr_code()).into(iv_tu);
                    }

                    tv_jin.setText("¥ " + info.getTotal_money());
                    tv_kaoping.setText("¥ " + info.getOther_cost());
                    // The coupon is shown per head. For example, a coupon of 10 with 3 people
                    // gives "-¥ 10*3人".
                    tv_youhui.setText("-¥ " + info.getCoupon_money() + "*" + people_list.size() + "人");
                    mTvAbcMoney.setText("-¥ " + info.getPay_coupon_money());
                    // The bank discount row is hidden only when the amount string is exactly "0"
                    // or "0.00"; any other text, even another way of writing zero, shows the row.
                    if (info.getCn_coupon_money().equals("0") || info.getCn_coupon_money().equals("0.00")) {
                        rl_china_bank.setVisibility(View.GONE);
                    } else {
                        rl_china_bank.setVisibility(View.VISIBLE);
                        tv_china_bank.setText("- ¥ " + info.getCn_coupon_money());
                    }
                    mWxPayStr = info.getWx_pay_message();
                    // Multi-person orders show the leader's name and ID number and set num to 1000
                    // for rebooking. Other orders hide the leader block and use 1.
                    if (info.getIs_many_people() == 1) {
                        ll_leader.setVisibility(View.VISIBLE);
                        tv_leader_name.setText(info.getName());
                        tv_leader_id_number.setText(info.getId_number());
                        num=1000;
                    } else {
                        ll_leader.setVisibility(View.GONE);
                        num=1;
                    }

                    if (info.getTips() != null && !info.getTips().equals("")) {
                        mLlTips.setVisibility(View.VISIBLE);
                        mTvTips.setText(info.getTips());
                    }

                    // For tags 15 and 16 the appraisal fee row is hidden and the bank line shows
                    // the total discount instead.
                    if (info.getOrder_tag() == 15 || info.getOrder_tag() == 16) {
                        rl_kaoping.setVisibility(View.GONE);
                        tv_bank_money.setText("-¥ "+info.getTotalDiscount());
                    }

                    // onClick reads these fields later when paying or rebooking.
                    mGoodsId = info.getGoods_id();
                    mGoodsName = info.getGoods_name();
                    mGoodsType = info.getGoods_type();
                    mPayMoney = info.getPay_money();
                    mIsPassword = info.getIs_password();
                    if (!info.getGoods_equity().isEmpty()) {
                        mGoodsEquity = info.getGoods_equity();
                        mLayoutEquity.setVisibility(View.VISIBLE);
                    } else {
                        mLayoutEquity.setVisibility(View.GONE);
                    }

                    // The insurance image, and its link that opens the insurance page in
                    // WebActivity, appear only when both the URL and the photo are non-empty.
                    if (info.getInsure_url() != null && !info.getInsure_url().equals("") && info.getInsure_photo() != null && !info.getInsure_photo().equals("")) {
                        mIvInsure.setVisibility(View.VISIBLE);
                        MyGlide.getInstance().setYuanJiao(this, info.getInsure_photo(), 8, mIvInsure);
                        mIvInsure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(HeBeiOrderActivity.this, WebActivity.class);
                                intent.putExtra("url", info.getInsure_url());
                                intent.putExtra("is_more", false);
                                intent.putExtra("is_share", true);
                                startActivity(intent);
                            }
                        });
                    }

                    // Any earlier timer is cancelled before the switch may start a new one, so a
                    // reload does not leave two timers writing to the same minute and second
                    // views. The countdown block starts hidden, and only an unpaid order with
                    // offline_pay_status 0 shows it.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    ll_daojishi.setVisibility(View.GONE);
                    // The titles set below map the status values: 1 unpaid, 2 paid, 3 completed, 4
                    // refunding, 5 cancelled.
                    switch (post) {
                        case 1:
                            tv_title.setText("待支付");
                            tv_yuding.setText("立即支付");
                            yudingStr = "立即支付";
                            tv_quxiao.setText("取消订单");
                            tv_quxiao.setVisibility(View.VISIBLE);
                            // offline_pay_status 0 keeps the pay button and the deadline
                            // countdown. Any other value hides both and shows the code image.
                            if (info.getOffline_pay_status() == 0) {
                                tv_yuding.setVisibility(View.VISIBLE);
                                ll_daojishi.setVisibility(View.VISIBLE);
                                String daySFMTime = Tools.getInstance().getDaySFMTime();
                                long createTime = Tools.getInstance().date2TimeStamp(info.getAdd_time());
                                // 订单在下单后 15 分钟内有效
                                long createMillisecond = (createTime / 1000 + 900) * 1000;

                                // Remaining time is the deadline minus the current time, both
                                // converted by the same Tools method. At 10:05:30 that is 570000
                                // ms. If the deadline has already passed, the value is zero or
                                // negative, and CountDownTimer then calls onFinish at once, which
                                // closes the screen.
                                long diffMillisecond = createMillisecond - Tools.getInstance().date2TimeStamp(daySFMTime);
                                countDownTimer = new CountDownTimer(diffMillisecond, 1000) {
                                    @Override
                                    public void onTick(long l) {
                                        // Each tick truncates the remaining milliseconds to whole
                                        // seconds and hands them, with the minute and second
                                        // views, to Tools.change.
                                        int second = (int) (l / 1000);
                                        Tools.getInstance().change(second, tv_fen, tv_miao);
                                    }

                                    @Override
                                    public void onFinish() {
                                        // When the time runs out, the user gets a toast and the
                                        // screen closes.
                                        MyToast.showToast("订单已失效");
                                        finish();
                                    }
                                }.start();
                            } else {
                                tv_yuding.setVisibility(View.GONE);
                                ll_daojishi.setVisibility(View.GONE);
                                iv_tu.setVisibility(View.VISIBLE);
                            }
                            break;
                        case 2:
                            tv_title.setText("已付款");
                            iv_tu.setVisibility(View.VISIBLE);
                            tv_yuding.setText("再次预定");
                            yudingStr = "再次预定";
                            // The refund label is offered only when offline_pay_status is 0.
                            // onClick picks its action by matching this exact label text.
                            if (info.getOffline_pay_status() == 0) {
                                tv_quxiao.setText("申请退款");
                                tv_quxiao.setVisibility(View.VISIBLE);
                            } else {
                                tv_quxiao.setVisibility(View.GONE);
                            }
                            break;
                        case 3:
                            tv_title.setText("已完成");
                            iv_tu.setVisibility(View.VISIBLE);
                            tv_yuding.setText("再次预定");
                            yudingStr = "再次预定";
                            tv_quxiao.setVisibility(View.GONE);
                            break;
                        case 4:
                            tv_title.setText("退款中");
                            tv_yuding.setText("再次预定");
                            yudingStr = "再次预定";
                            tv_quxiao.setVisibility(View.GONE);
                            break;
                        case 5:
                            tv_title.setText("已取消");
                            tv_yuding.setText("再次预定");
                            yudingStr = "再次预定";
                            tv_quxiao.setVisibility(View.GONE);
                            break;
                    }
                }
                break;
            // Only the refund path in TuiChu sends this request. On success the screen returns
            // result 20 with the launching intent and closes, so the caller can refresh.
            case ApiConfig.order_refund:
                OrderRefund refund = (OrderRefund) o;
                if (refund.getCode() == 200) {
                    MyToast.showToast("退款中，请耐心等待。系统审核通过后按原支付路径退还");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(refund.getMsg());
                }
                break;
            case ApiConfig.cancel:
                TongYong tongYong = (TongYong) o;
                // A successful cancel is handled like a refund: result 20 with the launching
                // intent, then the screen closes.
                if (tongYong.getCode() == 200) {
                    MyToast.showToast("取消订单成功");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
            case ApiConfig.zoneCheckCode:
                ZoneCheckCode zoneCheckCode = (ZoneCheckCode) o;
                // Once the invitation code is accepted, ProductActivity opens with the same
                // arguments as the no-password path in onClick.
                if (zoneCheckCode.getCode() == 200) {
                    ProductActivity.newInstance(HeBeiOrderActivity.this, mGoodsId, mType, "", num);
                } else {
                    MyToast.showToast(zoneCheckCode.getMsg());
                }
                break;
        }
    }

    /**
     * 河北订单接口
     */
    private void loadEvaluationOrderInfo() {
        // Sends the token, year and order id; the reply comes back in onSuccess under
        // orderEvaluationOrderInfo. The presenter is bound again to a fresh TestModel before each
        // request, as every request method here does.
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("year", "" + mYear));
        rongs.add(new Rong("order_id", mOrderId + ""));
        mPresenter.bind(HeBeiOrderActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.orderEvaluationOrderInfo, rongs);
    }

    private void loadCheckCode() {
        // Sends the type, the goods id and the typed code, without the token. mType and mPassword
        // must already be set by onClick and showDir.
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("type", "" + mType));
        rongs.add(new Rong("goods_id", "" + mGoodsId));
        rongs.add(new Rong("password", mPassword));
        mPresenter.bind(HeBeiOrderActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.zoneCheckCode, rongs);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_equity:
                GoodsEquityActivity.newInstance(this, mGoodsEquity);
                break;
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_quxiao:
                // The action depends on the label text set in onSuccess. "取消订单" opens the confirm
                // dialog for cancelling, and "申请退款" opens RefundDetailsActivity rather than this
                // screen's refund dialog.
                if (tv_quxiao.getText().toString().equals("取消订单")) {
                    TuiChu(HeBeiOrderActivity.this, 1, mOrderId);
                } else if (tv_quxiao.getText().toString().equals("申请退款")) {
                    RefundDetailsActivity.newInstance(this,mOrderId,mYear);
                }
                break;
            case R.id.tv_yuding:
                // yudingStr is only assigned in the status switch in onSuccess, and it must match
                // "立即支付" exactly to open payment. Any other assigned value leads to booking again.
                if (yudingStr == null) {
                    break;
                }
                if (yudingStr.equals("立即支付")) {
                    // Opens payment with the goods name and amount from the last info reply. The
                    // order id is passed as a string and the year as an int, and the WeChat
                    // message is added only when non-empty.
                    Intent intent = new Intent(HeBeiOrderActivity.this, ZhiFuActivity.class);
                    intent.putExtra("title", mGoodsName);
                    intent.putExtra("qian", mPayMoney);
                    intent.putExtra("order_id", mOrderId + "");
                    intent.putExtra("year", mYear);
                    if (mWxPayStr != null && !mWxPayStr.equals("")) {
                        intent.putExtra("wx_pay_message", mWxPayStr);
                    }
                    startActivity(intent);
                } else {
                    // mGoodsType must be non-null by now; the info reply sets it.
                    if (mGoodsType.equals("rink")) {
                        mType = 2;
                    } else if (mGoodsType.equals("resort")) {
                        mType = 1;
                    }
                    // When mIsPassword is 1, the code dialog appears first, and ProductActivity
                    // only opens after the check request succeeds.
                    if (mIsPassword == 1) {
                        showDir();
                    } else {
                        ProductActivity.newInstance(HeBeiOrderActivity.this, mGoodsId, mType, "", num);
                    }
                }
                break;
        }
    }

    /**
     * Builds a new full-width confirm dialog on each call. post 1 asks to cancel and sends the
     * cancel request; post 2 asks to refund and sends the refund request with use_scene "app".
     * Replies arrive in onSuccess.
     */
    private void TuiChu(Context context, int post, int id) {
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);//可以设置显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();

        TextView tv_text = dialogView.findViewById(R.id.tv_text);
        TextView tv_share = dialogView.findViewById(R.id.tv_share);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);

        // Only the prompt text differs between the two cases; both use the same cancel and confirm
        // labels.
        switch (post) {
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
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming closes the dialog before sending the request that matches post; any
                // other post value sends nothing.
                dialog.dismiss();
                switch (post) {
                    case 1:
                        List<Rong> rongs = new ArrayList<>();
                        rongs.add(new Rong("order_id", "" + id));
                        rongs.add(new Rong("token", mToken));
                        rongs.add(new Rong("year", mYear + ""));
                        mPresenter.bind(HeBeiOrderActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.cancel, rongs);
                        break;
                    case 2:
                        List<Rong> rongs2 = new ArrayList<>();
                        rongs2.add(new Rong("order_id", "" + id));
                        rongs2.add(new Rong("token", mToken));
                        rongs2.add(new Rong("use_scene", "app"));
                        rongs2.add(new Rong("year", mYear + ""));
                        mPresenter.bind(HeBeiOrderActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.order_refund, rongs2);
                        break;
                }
            }
        });
    }

    /**
     * The invitation-code dialog is kept between calls. Cancel sets it back to null so it is
     * rebuilt next time, while a successful confirm keeps it for reuse.
     */
    private AlertDialog dialog;

    private void showDir() {
        if (dialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_mima, null);
            TextView tv_quxiao = view.findViewById(R.id.tv_quxiao);
            TextView tv_queding = view.findViewById(R.id.tv_queding);
            EditText et_shojihao = view.findViewById(R.id.et_shojihao);
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
            builder.setView(view);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            // With cancelling off, the back key and taps outside do not close it, so only its two
            // buttons do.
            dialog.setCancelable(false);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPassword = et_shojihao.getText().toString();
                    // An empty code is rejected with a toast and the dialog stays open. Otherwise
                    // the check request is sent, the dialog is dismissed and the field is cleared
                    // for the next use.
                    if (mPassword.equals("")) {
                        MyToast.showToast("请先输入邀请码");
                        return;
                    }
                    loadCheckCode();
                    dialog.dismiss();
                    et_shojihao.setText("");
                }
            });
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    et_shojihao.setText("");
                    dialog = null;
                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads the info whenever the user comes back, so changes made on the payment or refund
        // screens appear here.
        super.onRestart();
        loadEvaluationOrderInfo();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that onFinish cannot toast and call finish after the screen is
        // gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
