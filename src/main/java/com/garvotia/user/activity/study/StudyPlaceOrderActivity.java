/*
 * Lets the user place an order for one study cycle: the booking details, the selected ticket
 * holders, a coupon, and the computed total and amount to pay. setUp reads the booking details
 * from the launching intent and then loads the cycle's coupons; a successful coupon response then
 * loads the user's ticket holders and preselects the first one. Every change to the holder list or
 * the coupon goes through countOrderMoney, which keeps the money fields and their labels in step.
 * Tapping pay checks the agreement box and the holder list, submits the order, and on success
 * opens the payment screen with the order id and the pay amount.
 */
package com.garvotia.user.activity.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.coupon.UsableCouponActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.activity.saishi.TuanDuiActivity;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.StudySubmit;
import com.garvotia.user.bean.TicketPersonLists;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StudyPlaceOrderActivity extends BaseMvpActivity implements View.OnClickListener {
    private DecimalFormat nf; // 数字格式化类
    private String mToken;
    private String mGoodsName, mCycleDate, mTimeLong, mPrice, mGoodsNote;
    private int mCycleId, mPeopleLimit;
    /**
     * Zero means no coupon is chosen; loadStudySubmit then sends no coupon fields.
     */
    private int mCouponId;
    private RecyclerView mRecyclerPeople;

    private TextView mTvPeopleNum, mTvCouponMoney, mTvTotalMoney, mTvDiscountMoney, mTvPayMoney, mTvPayMoney1;

    private CommonAdapter mPeopleAdapter;
    /**
     * Shared by the adapter, the team picker extras and the order submission, so it is only ever
     * changed in place, with clear and addAll, and never replaced.
     */
    private ArrayList<DuiYuan> mPeopleList = new ArrayList<>();

    /**
     * Unit price, per-person coupon value, and the three totals that countOrderMoney derives from
     * them and the size of the holder list.
     */
    private float mGoodsMoney = 0f, mCouponMoney = 0f, mTotalMoney = 0f, mDisCountMoney = 0f, mPayMoney = 0f; // 金额
    private Alert mAlert;
    private CheckBox mCbItem;

    /**
     * The extra keys written here must match the ones setUp reads back; "price" has to be a
     * numeric string, because setUp parses it with Float.parseFloat.
     */
    public static void newInstance(Context context, String goodsName, int cycleId, String cycleDate, String timeLong, String price, int peopleLimit, String note) {
        Intent intent = new Intent(context, StudyPlaceOrderActivity.class);
        intent.putExtra("goods_name", goodsName);
        intent.putExtra("cycle_id", cycleId);
        intent.putExtra("cycle_date", cycleDate);
        intent.putExtra("time_long", timeLong);
        intent.putExtra("price", price);
        intent.putExtra("people_limit", peopleLimit);
        intent.putExtra("note", note);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_place_order;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Runs once when the screen is built; the coupon request is sent last, after every view that
     * its response chain writes to has been found.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("填写订单");

        mToken = Tools.getInstance().getToken(this);
        nf = new DecimalFormat("0.00");
        mAlert = new Alert(this);

        Intent intent = getIntent();
        mGoodsName = intent.getStringExtra("goods_name");
        mCycleId = intent.getIntExtra("cycle_id", 0);
        mCycleDate = intent.getStringExtra("cycle_date");
        mTimeLong = intent.getStringExtra("time_long");
        mPrice = intent.getStringExtra("price");
        mGoodsNote = intent.getStringExtra("note");
        // When no limit is passed, one holder is allowed; the value becomes the team picker's
        // maximum.
        mPeopleLimit = intent.getIntExtra("people_limit", 1);

        // Parsed once here; the money in countOrderMoney and the coupon threshold test in
        // onSuccess both use this float and not the string.
        mGoodsMoney = Float.parseFloat(mPrice);

        ((TextView) findViewById(R.id.tv_goods_name)).setText(mGoodsName);
        ((TextView) findViewById(R.id.tv_cycle_date)).setText(mCycleDate);
        ((TextView) findViewById(R.id.tv_time_long)).setText(mTimeLong);

        // The tips row stays in the layout's default state unless the note is non-empty.
        if (!mGoodsNote.equals("")) {
            TextView recommendTips = findViewById(R.id.tv_tips);
            recommendTips.setVisibility(View.VISIBLE);
            recommendTips.setText(mGoodsNote);
        }

        mRecyclerPeople = findViewById(R.id.recycler_people);
        mTvPeopleNum = findViewById(R.id.tv_people_num);
        // Binds mPeopleList directly, so notifyDataSetChanged after any in-place change is enough
        // to refresh the rows.
        mPeopleAdapter = new CommonAdapter<DuiYuan>(this, R.layout.dingdanqupiao_item, mPeopleList) {
            @Override
            public void convert(ViewHolder holder, DuiYuan duiYuan) {
                // The position is captured when the row is bound; the delete handler uses it later
                // to pick the list entry to remove.
                final int position = holder.getPosition();
                holder.setText(R.id.tv_name, duiYuan.getName());
                holder.setText(R.id.tv_shojihao, duiYuan.getPhone());
                // Masks the ID number and keeps only its first 6 and last 3 characters; for an
                // 18-character number the 9 middle characters become the 9 asterisks.
                holder.setText(R.id.tv_sfz, duiYuan.getId_number().substring(0, 6) + "*********" + duiYuan.getId_number().substring(duiYuan.getId_number().length() - 3));
                final View view = holder.getConvertView();
                view.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // After the removal, the counter label, a full rebind of the rows and a
                        // new money total all follow, so every row picks up its new position.
                        mPeopleList.remove(position);
                        mTvPeopleNum.setText("(已选 " + mPeopleList.size() + " 人)");
                        mPeopleAdapter.notifyDataSetChanged();
                        countOrderMoney();
                    }
                });
            }
        };
        mRecyclerPeople.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPeople.setAdapter(mPeopleAdapter);

        findViewById(R.id.rl_add).setOnClickListener(this);
        findViewById(R.id.rl_coupon).setOnClickListener(this);
        findViewById(R.id.rl_platform_coupon).setOnClickListener(this);
        mTvCouponMoney = findViewById(R.id.tv_coupon_money);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvDiscountMoney = findViewById(R.id.tv_discount_money);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        mTvPayMoney1 = findViewById(R.id.tv_pay_money1);

        //设置TextView颜色，且部分可点击
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudyPlaceOrderActivity.this, XieYiActivity.class);
                intent.putExtra("type", "条件退款 | 预定须知");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        TextView tv = findViewById(R.id.tv_xieyi);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意《条件退款 | 预定须知》免责声明");
        // Offsets 7 to 20 span exactly 《条件退款 | 预定须知》 in the appended text (《 is at index 7, 》 at
        // index 19), so only that part is clickable and coloured.
        spannableStringBuilder.setSpan(clickableSpan, 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        spannableStringBuilder.setSpan(colorSpan, 7, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(spannableStringBuilder);

        // The agreement box is checked only when pay is tapped; nothing reacts to its changes.
        mCbItem = findViewById(R.id.cb_item);
        findViewById(R.id.tv_go_pay).setOnClickListener(this);

        // 加载优惠券
        loadStudyCoupon();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui: //返回
                finish();
                break;
            case R.id.rl_add: //添加团队情况
                ArrayList<Integer> nianlist = new ArrayList<>();
                Intent teamIntent = new Intent(StudyPlaceOrderActivity.this, TuanDuiActivity.class);
                teamIntent.putExtra("leixing", "团队成员");
                teamIntent.putExtra("duiYuanlist", mPeopleList);
                // The picker may return between 0 and mPeopleLimit members; the current list goes
                // with it so it opens with the present selection.
                teamIntent.putExtra("min_team_num", 0);
                teamIntent.putExtra("max_team_num", mPeopleLimit);
                teamIntent.putExtra("team_num_type", 3);
                teamIntent.putExtra("sex", "");
                teamIntent.putExtra("nianlist", nianlist);
                // This request code is shared with the coupon picker; onActivityResult tells the
                // two apart by result code 20 or 30.
                startActivityForResult(teamIntent, 10);
                break;
            case R.id.rl_coupon:
                Intent coupon = new Intent(this, DanYouHuiActivity.class);
                coupon.putExtra("goods_id", mCycleId + "");
                coupon.putExtra("type", "study");
                coupon.putExtra("jia", mPrice + "");
                startActivityForResult(coupon, 10);
                break;
            case R.id.rl_platform_coupon:
                UsableCouponActivity.newInstance(StudyPlaceOrderActivity.this);
                break;
            case R.id.tv_go_pay:
                // Both checks return before the progress dialog is shown, so a failed check leaves
                // the screen usable.
                if (!mCbItem.isChecked()) {
                    MyToast.showToast("请勾选并同意《条件退款 | 预定须知》");
                    return;
                }
                if (mPeopleList.size() == 0) {
                    MyToast.showToast("请添加取票人");
                    return;
                }
                // 跳转到支付界面注意调用loadStudySubmit()获取订单号
                JiaZai();
                // The payment screen is opened only from the studySubmit success branch, once the
                // server has returned the order id.
                loadStudySubmit();
                break;
        }
    }

    @Override
    public void onSuccess(int whichRequest, Object result) {

        // Any response closes the progress dialog that JiaZai may have opened, including responses
        // to the loads that never open it.
        if (mAlert != null) {
            mAlert.dissmiss();
        }

        switch (whichRequest) {
            case ApiConfig.ticketPerson_lists:
                TicketPersonLists ticketPersonLists = (TicketPersonLists) result;
                // The holder list is left unchanged unless the code is 200 and the list is
                // non-empty.
                if (ticketPersonLists.getCode() == 200) {
                    List<TicketPersonLists.DataBean.ListBean> personListBeans = ticketPersonLists.getData().getList();
                    if (personListBeans != null && personListBeans.size() > 0) {
                        // Only the first returned holder is preselected, replacing whatever the
                        // list held before.
                        TicketPersonLists.DataBean.ListBean listBean = personListBeans.get(0);
                        List<DuiYuan> duiYuanList = new ArrayList<>();
                        DuiYuan duiYuan = new DuiYuan(listBean.getId(), listBean.getName(), listBean.getId_number(), listBean.getPhone(), true);
                        duiYuanList.add(duiYuan);
                        mPeopleList.clear();
                        mPeopleList.addAll(duiYuanList);
                        mTvPeopleNum.setText("(已选 " + mPeopleList.size() + " 人)");
                        mPeopleAdapter.notifyDataSetChanged();
                        countOrderMoney();
                    }
                }
                break;
            case ApiConfig.studyCoupon: // 获取研学优惠券
                Coupon coupon = (Coupon) result;
                if (coupon.getCode() == 200) {
                    List<Coupon.DataBean> coupons = coupon.getData();
                    // Takes the first coupon in server order whose threshold the unit price meets.
                    // Example: price 100 with coupons (where 200, value 30) and (where 50, value
                    // 10) picks the second one, worth 10. When none qualifies, both coupon fields
                    // keep their earlier values.
                    for (int i = 0; i < coupons.size(); i++) {
                        if (mGoodsMoney >= Float.parseFloat(coupons.get(i).getWhere_money())) {
                            mCouponMoney = Float.parseFloat(coupons.get(i).getCoupon_money());
                            mCouponId = coupons.get(i).getId();
                            break;
                        }
                    }
                    // The holder load is chained here, so it runs only after a successful coupon
                    // response; its countOrderMoney call then already sees the chosen coupon.
                    loadTicketPersonLists();
                }
                break;
            case ApiConfig.studySubmit: // 提交研学订单
                StudySubmit studySubmit = (StudySubmit) result;
                if (studySubmit.getCode() == 200) {
                    // 跳转到支付界面
                    Intent intent = new Intent(this, ZhiFuActivity.class);
                    intent.putExtra("title", mGoodsName);
                    // Sends the same amount that countOrderMoney last showed, formatted to two
                    // decimals.
                    intent.putExtra("qian", nf.format(mPayMoney));
                    intent.putExtra("order_id", studySubmit.getData().getOrder_id() + "");
                    startActivity(intent);
                    // The order screen closes after it hands off, so going back from payment skips
                    // it.
                    finish();
                } else {
                    MyToast.showToast(studySubmit.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int whichRequest, Throwable error) {
        super.onFailed(whichRequest, error);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    /**
     * Joins the holder ids with commas and no trailing comma, e.g. ids 5 and 8 give "5,8"; the pay
     * check makes sure the list is never empty here.
     */
    private void loadStudySubmit() {
        StringBuffer ids = new StringBuffer();
        for (int i = 0; i < mPeopleList.size(); i++) {
            if (i == mPeopleList.size() - 1) {
                ids.append(mPeopleList.get(i).getId());
            } else {
                ids.append(mPeopleList.get(i).getId()).append(",");
            }
        }
        List<Rong> entries = new ArrayList<>();
        entries.add(new Rong("token", mToken));
        entries.add(new Rong("goods_id", mCycleId + ""));
        entries.add(new Rong("goods_type", "study"));
        entries.add(new Rong("ticket_person_ids", ids.toString()));
        entries.add(new Rong("use_scene", "app"));
        // The coupon is applied per person on the client, but only its id and type are sent; the
        // server receives no amounts.
        if (mCouponId != 0) {
            entries.add(new Rong("coupon_id", mCouponId + ""));
            entries.add(new Rong("coupon_type", "study"));
        }
        // Each load rebinds the presenter to this view with a new TestModel before issuing its
        // request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.studySubmit, entries);
    }

    // 获取研学优惠券信息
    private void loadStudyCoupon() {
        // Asks for coupons by the cycle id, the same id later sent as goods_id when the order is
        // submitted.
        List<Rong> entries = new ArrayList<>();
        entries.add(new Rong("token", mToken));
        entries.add(new Rong("id", mCycleId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.studyCoupon, entries);
    }

    // 获取取票人列表
    private void loadTicketPersonLists() {
        // Requests at most 100 team-type holders in a single first page.
        List<Rong> entries = new ArrayList<>();
        entries.add(new Rong("page", 1 + ""));
        entries.add(new Rong("limit", 100 + ""));
        entries.add(new Rong("token", mToken));
        entries.add(new Rong("type", "team"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ticketPerson_lists, entries);
    }

    /**
     * Called after every change to the holder list or the coupon; it recomputes from scratch, so
     * repeated calls are harmless.
     */
    private void countOrderMoney() {
        // Example: price 100, coupon 10 and 3 holders give total 300, discount 30 and pay 270,
        // shown as "¥270.00".
        mTotalMoney = mGoodsMoney * mPeopleList.size();
        mDisCountMoney = mCouponMoney * mPeopleList.size();
        mPayMoney = mTotalMoney - mDisCountMoney;

        // The coupon label shows the raw float times the head count, e.g. "-¥ 10.0 * 3", while the
        // totals go through the 0.00 format.
        if (mCouponMoney > 0) {
            mTvCouponMoney.setText("-¥ " + mCouponMoney + " * " + mPeopleList.size());
            mTvCouponMoney.setTextColor(Color.parseColor("#E01700"));
        } else {
            mTvCouponMoney.setText("暂无可用优惠券");
            mTvCouponMoney.setTextColor(Color.parseColor("#999999"));
        }
        mTvTotalMoney.setText("¥ " + nf.format(mTotalMoney));
        mTvDiscountMoney.setText("-¥ " + nf.format(mDisCountMoney));
        mTvPayMoney.setText("¥" + nf.format(mPayMoney));
        mTvPayMoney1.setText("¥" + nf.format(mPayMoney));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 20 comes back from the team picker with the full new holder list, which replaces
        // the current one.
        if (requestCode == 10 && resultCode == 20) {
            List<DuiYuan> list = (List<DuiYuan>) data.getSerializableExtra("duiYuans");
            mPeopleList.clear();
            mPeopleList.addAll(list);
            mTvPeopleNum.setText("(已选 " + mPeopleList.size() + " 人)");
            mPeopleAdapter.notifyDataSetChanged();
            countOrderMoney();
        } else if (requestCode == 10 && resultCode == 30) {
            // Result 30 comes back from the coupon picker; "jiage" is the coupon's per-person
            // value and "id" its numeric id, and both must parse.
            String id = data.getStringExtra("id");
            mCouponMoney = Float.parseFloat(data.getStringExtra("jiage"));
            mCouponId = Integer.parseInt(id);
            countOrderMoney();
        }
    }

    /**
     * Modal progress dialog that cannot be cancelled; it stays until onSuccess or onFailed
     * dismisses it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }
}
