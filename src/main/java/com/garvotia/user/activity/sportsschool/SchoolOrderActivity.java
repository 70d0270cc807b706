/*
 * Shows one training-rating order, fetched from the server by order id and year, and offers the
 * actions its status allows. setUp reads the launch extras, binds the views and list adapter, then
 * requests the order info; onSuccess dispatches on the request code, filling the detail rows,
 * prices, first person, tips, insurance banner, status buttons and the payment countdown. The
 * status, pay label, goods name and pay amount kept by that response are what onClick later reads
 * to open payment, confirm a cancel or open the refund screen. The cancel and refund responses
 * close the screen with result code 20, and onRestart reloads so the status stays current after
 * returning.
 */
package com.garvotia.user.activity.sportsschool;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.dingdan.RefundDetailsActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.OrderRefund;
import com.garvotia.user.bean.RatingOrderInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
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

public class SchoolOrderActivity extends BaseMvpActivity implements View.OnClickListener {


    private String mToken;
    private CommonAdapter commonAdapter;
    private Intent intent;
    /**
     * Order id and year come from the launch intent and are sent with every request this screen
     * makes.
     */
    private int mOrderId;
    private int mYear;
    /**
     * Starts as the launch extra but is replaced by the server status on each info response; that
     * value picks the button setup.
     */
    private int post;
    private TextView tv_title;
    private TextView tv_quxiao;
    private TextView tv_yuding;
    private ImageView iv_tu;
    private LinearLayout ll_daojishi;
    private TextView tv_fen;
    private TextView tv_miao;
    private RecyclerView rv_caidan;
    /**
     * Backing list of the adapter, cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    private ArrayList<Rong> caidanList = new ArrayList<>();
    private TextView tv_rating_name;
    private TextView tv_rating_examiner;
    private TextView tv_rating_project;
    private TextView tv_rating_level;
    private TextView tv_jin;
    private TextView tv_youhui;
    private TextView tv_zhifu;
    /**
     * Mirrors the label given to tv_yuding; onClick opens payment only when it holds the pay
     * label, which only status 1 sets.
     */
    private String yudingStr;
    /**
     * Goods name and pay amount from the latest info response, passed to the payment screen; null
     * until the first successful load.
     */
    private String mGoodsName;
    private String mPayMoney;
    private ImageView mIvInsure;
    /**
     * At most one timer is kept; it is cancelled before each reload and when the screen is
     * destroyed.
     */
    private CountDownTimer countDownTimer;


    /**
     * Starts this screen with the three extras that setUp reads back, so the key names must match
     * there.
     */
    public static void newInstance(Context context,
                                   int order_id, int year, int post) {

        Intent intent = new Intent(context, SchoolOrderActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("year", year);
        intent.putExtra("post", post);
        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_school_order;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        mToken = Tools.getInstance().getToken(this);
        intent = getIntent();
        // Missing extras fall back to 0.
        mOrderId = intent.getIntExtra("order_id", 0);
        mYear = intent.getIntExtra("year", 0);
        post = intent.getIntExtra("post", 0);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_quxiao = (TextView) findViewById(R.id.tv_quxiao);
        tv_quxiao.setOnClickListener(this);
        tv_yuding = (TextView) findViewById(R.id.tv_yuding);
        tv_yuding.setOnClickListener(this);

        iv_tu = (ImageView) findViewById(R.id.iv_tu);
        ll_daojishi = (LinearLayout) findViewById(R.id.ll_daojishi);
        tv_fen = (TextView) findViewById(R.id.tv_fen);
        tv_miao = (TextView) findViewById(R.id.tv_miao);


        rv_caidan = (RecyclerView) findViewById(R.id.rv_caidan);
        rv_caidan.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows a Rong's key as the label and its value as the content.
        commonAdapter = new CommonAdapter<Rong>(this, R.layout.caidandingdan_item, caidanList) {
            @Override
            public void convert(ViewHolder holder, Rong rong) {
                View convertView = holder.getConvertView();

                TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                TextView tv_context = (TextView) convertView.findViewById(R.id.tv_context);
                tv_title.setText(rong.getKey());
                tv_context.setText(rong.getValue());
                MyText.getInstance().setTextViewGravity(tv_context);
            }
        };
        rv_caidan.setAdapter(commonAdapter);

        tv_rating_name = (TextView) findViewById(R.id.tv_rating_name);
        tv_rating_examiner = (TextView) findViewById(R.id.tv_rating_examiner);
        tv_rating_project = (TextView) findViewById(R.id.tv_rating_project);
        tv_rating_level = (TextView) findViewById(R.id.tv_rating_level);
        tv_jin = (TextView) findViewById(R.id.tv_jin);
        tv_youhui = (TextView) findViewById(R.id.tv_youhui);
        tv_zhifu = (TextView) findViewById(R.id.tv_zhifu);
        mIvInsure = findViewById(R.id.iv_insure);
        // Declared below setUp but assigned here, before the first request, because onSuccess
        // writes to them.
        mLlTips = findViewById(R.id.ll_tips);
        mTvTips = findViewById(R.id.tv_tips);

        loadRatingOrderInfo();
    }

    private LinearLayout mLlTips;
    private TextView mTvTips;

    /**
     * Builds the token, order_id and year parameters, rebinds the presenter to a fresh TestModel
     * as every request in this class does, and asks for the order info; the reply comes back
     * through onSuccess under ApiConfig.orderRatingOrderInfo.
     */
    private void loadRatingOrderInfo() {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("order_id", mOrderId + ""));
        rongs.add(new Rong("year", mYear + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.orderRatingOrderInfo, rongs);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        RatingOrderInfo ratingOrderInfo;
        TongYong tongYong;
        OrderRefund orderRefund;
        switch (requestCode) {
            case ApiConfig.orderRatingOrderInfo:
                ratingOrderInfo = (RatingOrderInfo) object;
                // A non-200 code shows the server message; a 200 with no data returns without
                // changing the screen.
                if (ratingOrderInfo.getCode() == 200) {
                    if (ratingOrderInfo.getData() == null) {
                        return;
                    }
                    // Clearing first keeps a reload from onRestart from adding the five rows a
                    // second time.
                    caidanList.clear();
                    RatingOrderInfo.DataBean.InfoBean info = ratingOrderInfo.getData().getInfo();
                    post = info.getStatus();
                    caidanList.add(new Rong("产品名称：", info.getGoods_name()));
                    caidanList.add(new Rong("下单时间：", info.getAdd_time()));
                    caidanList.add(new Rong("培训等级：", info.getLevel_name()));
                    caidanList.add(new Rong("订单号：", info.getOrdersn()));
                    caidanList.add(new Rong("订单状态：", info.getStatus_name()));
                    commonAdapter.notifyDataSetChanged();

                    // 二维码
                    Glide.with(this).load(info.getQr_code()).into(iv_tu);

                    // 基本信息
                    tv_jin.setText("¥ " + info.getTotal_money());
                    tv_youhui.setText("-¥ " + info.getCoupon_money());
                    tv_zhifu.setText("¥ " + info.getPay_money());

                    List<RatingOrderInfo.DataBean.PeopleListBean> people_list = ratingOrderInfo.getData().getPeople_list();
                    // Only the first person in the list is shown; an empty list leaves those
                    // fields as they were.
                    if (people_list.size() > 0) {
                        RatingOrderInfo.DataBean.PeopleListBean beanX = people_list.get(0);
                        tv_rating_name.setText(beanX.getName());
                        tv_rating_examiner.setText(beanX.getStaff_name());
                        tv_rating_project.setText(beanX.getProject_name());
                        tv_rating_level.setText(beanX.getLevel_name());
                    }
                    mGoodsName = info.getGoods_name();
                    mPayMoney = info.getPay_money();
                    // The tips row is only shown when the server sends a non-empty tip.
                    if (info.getTips() != null && !info.getTips().equals("")) {
                        mLlTips.setVisibility(View.VISIBLE);
                        mTvTips.setText(info.getTips());
                    }
                    // The insurance banner needs both a link and a photo; if either is null or
                    // empty it stays as it was.
                    if (info.getInsure_url() != null && !info.getInsure_url().equals(""))
                        if (info.getInsure_photo() != null && !info.getInsure_photo().equals("")) {
                            mIvInsure.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().setYuanJiao(SchoolOrderActivity.this, info.getInsure_photo(), 8, mIvInsure);
                            // 跳转
                            mIvInsure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // 跳转到web页面
                                    Intent intent = new Intent(SchoolOrderActivity.this, WebActivity.class);
                                    // The web screen gets the insurance link with is_more false
                                    // and is_share true.
                                    intent.putExtra("url", info.getInsure_url());
                                    intent.putExtra("is_more", false);
                                    intent.putExtra("is_share", true);
                                    startActivity(intent);
                                }
                            });
                        }
                    // A timer from an earlier load is stopped first, otherwise it could still
                    // expire and close the screen after the status changed.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    // The countdown row is hidden by default; only the pending-payment case shows
                    // it again.
                    ll_daojishi.setVisibility(View.GONE);
                    // Status 1 is pending payment, 2 paid, 3 completed, 4 refunding and 5
                    // cancelled; any other value leaves the title and buttons unchanged.
                    switch (post) {
                        case 1:
                            tv_title.setText("待支付");

                            tv_yuding.setText("立即支付");
                            yudingStr = "立即支付";
                            tv_quxiao.setText("取消订单");
                            tv_yuding.setVisibility(View.VISIBLE);
                            ll_daojishi.setVisibility(View.VISIBLE);
                            tv_quxiao.setVisibility(View.VISIBLE);
                            // The payment window ends 15 minutes after the order's add time,
                            // measured against the current device time in the same date format.
                            String bendi = Tools.getInstance().getDaySFMTime();
                            Long TongjiTimeStart = Tools.getInstance().date2TimeStamp(info.getAdd_time());
                            // Dividing by 1000 and multiplying back drops milliseconds; added at
                            // 10:00:00 gives a deadline of 10:15:00.
                            long newTime = (TongjiTimeStart / 1000 + 15 * 60) * 1000;
                            long bendishijian = Tools.getInstance().date2TimeStamp(bendi);
                            Log.e("-=--=-=-=-", newTime + "|" + bendishijian);
                            String s = Tools.getInstance().timeStamp2Date(newTime, null);
                            String s1 = Tools.getInstance().timeStamp2Date(bendishijian, null);
                            Log.e("-=--=-=-=-", s + "|" + s1);
                            // With the clock at 10:05:30 the timer runs 570000 ms, ticking each
                            // second; if the deadline has passed the duration is zero or negative
                            // and the timer finishes at once, closing the screen.
                            countDownTimer = new CountDownTimer(newTime - bendishijian, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Whole seconds left, 570 at the first tick in the example,
                                    // are handed to Tools.change together with the minute and
                                    // second views.
                                    int times = (int) (millisUntilFinished / 1000);
                                    Tools.getInstance().change(times, tv_fen, tv_miao);
                                }

                                @Override
                                public void onFinish() {
                                    // When the window runs out the user is told the order has
                                    // expired and the screen closes.
                                    MyToast.showToast("订单已失效");
                                    finish();
                                }
                            };
                            countDownTimer.start();
                            break;
                        case 2:
                            tv_title.setText("已付款");
                            // Only paid and completed orders reveal the code image; the refund
                            // button appears only for paid orders.
                            iv_tu.setVisibility(View.VISIBLE);

                            tv_yuding.setText("再次预定");
                            yudingStr = "再次预定";
                            tv_quxiao.setText("申请退款");
                            tv_quxiao.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tv_title.setText("已完成");
                            iv_tu.setVisibility(View.VISIBLE);

                            tv_yuding.setText("再次预定");
                            yudingStr = "再次预定";
                            // Completed, refunding and cancelled orders hide the cancel/refund
                            // button, and their rebook label does nothing in onClick.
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
                        default:
                            break;
                    }

                } else {
                    MyToast.showToast(ratingOrderInfo.getMsg());
                }
                break;
            // A successful cancel returns result code 20 with the launch intent, so the caller can
            // tell the order changed.
            case ApiConfig.cancel:
                tongYong = (TongYong) object;
                if (tongYong.getCode() == 200) {
                    MyToast.showToast("取消订单成功");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
            case ApiConfig.order_refund:
                orderRefund = (OrderRefund) object;
                // A successful refund request closes the screen the same way, with result code 20.
                if (orderRefund.getCode() == 200) {
                    MyToast.showToast("退款中，请耐心等待。系统审核通过后按原支付路径退还");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(orderRefund.getMsg());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The back row closes the screen; the other two buttons act on their current state rather
        // than on a stored flag.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_yuding:
                // Only the pay label opens payment; the rebook label falls through with no action.
                if ("立即支付".equals(yudingStr)) {
                    Intent intent = new Intent(SchoolOrderActivity.this, ZhiFuActivity.class);
                    intent.putExtra("title", mGoodsName);
                    intent.putExtra("qian", mPayMoney);
                    // The payment screen gets the order id as a string but the year as an int.
                    intent.putExtra("order_id", mOrderId + "");
                    intent.putExtra("year", mYear);
                    startActivity(intent);
                }
                break;
            case R.id.tv_quxiao:
                // The choice rests on the button's visible text, so these strings must match
                // exactly what onSuccess sets.
                if (tv_quxiao.getText().toString().equals("取消订单")) {
                    // Status-1 cancel goes through a confirmation dialog, while a refund opens
                    // RefundDetailsActivity directly with the order id and year.
                    TuiChu(SchoolOrderActivity.this, 1, mOrderId);
                } else if (tv_quxiao.getText().toString().equals("申请退款")) {
                    RefundDetailsActivity.newInstance(SchoolOrderActivity.this,mOrderId,mYear);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows a confirmation sheet whose prompt and confirm action depend on the post argument,
     * which shadows the field of the same name: 1 sends a cancel request, 2 a refund request, and
     * any other value shows the sheet with its default texts and sends nothing.
     */
    private void TuiChu(Context context, int post, int order_id) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // The sheet is placed at the right with y offset 0, full width and content height.
        dialogWindow.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        TextView tv_text = (TextView) inflate.findViewById(R.id.tv_text);
        TextView tv_share = (TextView) inflate.findViewById(R.id.tv_share);
        TextView tv_cancel = (TextView) inflate.findViewById(R.id.tv_cancel);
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
            default:
                break;
        }
        // Cancelling only dismisses the sheet; nothing is sent.
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        inflate.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet closes before the request goes out, and the reply arrives in onSuccess
                // under ApiConfig.cancel or ApiConfig.order_refund.
                dialog.dismiss();
                List<Rong> rongs = new ArrayList<>();
                switch (post) {
                    case 1:
                        rongs = new ArrayList<>();
                        rongs.add(new Rong("order_id", order_id + ""));
                        rongs.add(new Rong("token", mToken));
                        rongs.add(new Rong("year", mYear + ""));
                        mPresenter.bind(SchoolOrderActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.cancel, rongs);
                        break;
                    case 2:
                        rongs = new ArrayList<>();
                        rongs.add(new Rong("order_id", order_id + ""));
                        rongs.add(new Rong("token", mToken));
                        // The refund request sends one more parameter than the cancel request,
                        // use_scene set to app.
                        rongs.add(new Rong("use_scene", "app"));
                        rongs.add(new Rong("year", mYear + ""));
                        mPresenter.bind(SchoolOrderActivity.this, new TestModel());
                        mPresenter.getData(ApiConfig.order_refund, rongs);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadRatingOrderInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a running countdown from toasting and calling finish after the
        // screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
