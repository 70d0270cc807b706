/*
 * Shows a sports-school sign-up order for one training session, applies a coupon, collects the
 * applicant's details and submits the order before handing off to payment. setUp fills the page
 * from the launch extras and requests the first available coupon. The information page and the
 * coupon page are both opened with request code 10, and onActivityResult tells them apart by
 * result code. Submission is refused until the agreement box is ticked and a name has come back
 * from the information page. The submit reply arrives through onSuccess, which opens ZhiFuActivity
 * with the discounted amount and the new order id.
 */
package com.garvotia.user.activity.sportsschool;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.InformationItem;
import com.garvotia.user.bean.RatingSubmit;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 报名缴费页面
 */
public class SignUpPayActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Id of the applied coupon. It stays 0 until the auto-loaded first coupon or one picked on the
     * coupon page replaces it, and it is sent as coupon_id on submit.
     */
    private int mCouponId = 0;
    /**
     * Applicant details returned by InformationActivity. They are handed back to that page so
     * earlier entries reappear, and loadRatingSubmit turns them into request fields.
     */
    private ArrayList<InformationItem> informationItems= new ArrayList<>();
    private LinearLayout mLlInformation;
    private CheckBox cb_item;
    private TextView mTvTrainTitle;
    private TextView mTvTrainTime;
    private TextView mTvTrainMoney;
    private TextView mTvTrainDeposit;
    private TextView mTvTrainAddress;
    private TextView mTvCouponMoney;
    private TextView mTvXieYi;
    private TextView mTvPayMoney;
    private TextView mTvSignUpName, mTvSignUpExaminer, mTvSignUpProject, mTvSignUpLevel;

    private String mTrainTitle;
    private int mCid, mTrainId;
    /**
     * mTotalAmount is fee plus deposit and is set only in setUp. mPayMoney is recomputed each time
     * as mTotalAmount minus the current mDiscount, never from its previous value, so switching
     * coupons does not stack discounts.
     */
    private float mTotalAmount, mDiscount, mPayMoney;
    private String mToken, mCouponType;
    private DecimalFormat df;
    /**
     * Stays empty until the information page returns an item whose field value is name. The pay
     * button refuses to submit while it is empty.
     */
    private String mSignUpName = "";

    /**
     * @param trainId              培训id
     * @param trainTime            培训时间区间
     * @param trainMoney           报名费
     * @param trainDeposit         报名押金
     * @param trainAddress         培训地址
     */
    public static void newInstance(Context context, int cid, int trainId, String trainTitle, String trainTime,
                                   String trainMoney, String trainDeposit, String trainAddress,String numberPayMessage,String numberCurrencyContent) {
        // The amounts travel as strings and are parsed with Float.parseFloat in setUp, so
        // trainMoney and trainDeposit must be numeric text. A null or non-numeric value makes
        // setUp throw.
        Intent intent = new Intent(context, SignUpPayActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("train_id", trainId);
        intent.putExtra("train_title", trainTitle);
        intent.putExtra("train_time", trainTime);
        intent.putExtra("train_money", trainMoney);
        intent.putExtra("train_deposit", trainDeposit);
        intent.putExtra("train_address", trainAddress);
        intent.putExtra("number_pay_message", numberPayMessage);
        intent.putExtra("number_currency_content", numberCurrencyContent);

        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_up_pay;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView navigation = findViewById(R.id.tv_title);
        navigation.setText("报名培训");
        mTvTrainTitle = findViewById(R.id.tv_train_title);
        mTvTrainTime = findViewById(R.id.tv_train_time);
        mTvTrainMoney = findViewById(R.id.tv_train_money);
        mTvTrainDeposit = findViewById(R.id.tv_train_deposit);
        mTvTrainAddress = findViewById(R.id.tv_train_address);
        mLlInformation = findViewById(R.id.ll_information);
        mLlInformation.setOnClickListener(this);
        mTvSignUpName = findViewById(R.id.tv_sign_up_name);
        mTvSignUpExaminer = findViewById(R.id.tv_sign_up_examiner);
        mTvSignUpProject = findViewById(R.id.tv_sign_up_project);
        mTvSignUpLevel = findViewById(R.id.tv_sign_up_level);
        mTvCouponMoney = findViewById(R.id.tv_coupon_money);
        cb_item = findViewById(R.id.cb_item);
        mTvXieYi = findViewById(R.id.tv_xieyi);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        findViewById(R.id.rl_yhj).setOnClickListener(this);
        findViewById(R.id.tv_zhifu).setOnClickListener(this);
        Intent intent = getIntent();
        mTrainTitle = intent.getStringExtra("train_title");
        String trainTime = intent.getStringExtra("train_time");
        String trainMoney = intent.getStringExtra("train_money");
        String trainDeposit = intent.getStringExtra("train_deposit");
        String trainAddress = intent.getStringExtra("train_address");
        mCid = intent.getIntExtra("cid", 0);
        mTrainId = intent.getIntExtra("train_id", 0);
        mToken = Tools.getInstance().getToken(this);
        mTvTrainTitle.setText(mTrainTitle);
        mTvTrainTime.setText(trainTime);
        mTvTrainMoney.setText("¥"+trainMoney);
        mTvTrainDeposit.setText("¥"+trainDeposit);
        mTvTrainAddress.setText(trainAddress);
        // Worked example: trainMoney "100" and trainDeposit "50" give a total of 150, and the pay
        // label shows ¥150.00 until a coupon is applied.
        float parseFloat = Float.parseFloat(trainMoney);//报名费
        float parseFloat2 = Float.parseFloat(trainDeposit);//报名费押金
        df = new DecimalFormat("0.00");
        mTotalAmount = parseFloat + parseFloat2;
        // The pay amount starts at the full sum. It only drops when a coupon reply or a
        // coupon-page result sets mDiscount.
        mPayMoney = parseFloat + parseFloat2;
        mTvPayMoney.setText("¥"+df.format(mTotalAmount));
        //设置协议点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SignUpPayActivity.this, XieYiActivity.class);
                intent.putExtra("type", "安全协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意《安全协议》免责声明");
        // Offsets 7 to 13 cover the bracketed agreement title, brackets included. The span is
        // therefore clickable and coloured only on that part of the sentence, and tapping it opens
        // XieYiActivity with type set to the agreement name.
        spannableString.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        mTvXieYi.setMovementMethod(LinkMovementMethod.getInstance()); //这句必须加，要不点击事件不起作用
        mTvXieYi.setText(spannableString);
        // Called last so that df and mTotalAmount are already set when the coupon reply subtracts
        // the discount from them.
        loadRatingCoupon();
    }

    /**
     * 加载优惠券
     */
    private void loadRatingCoupon() {
        // Asks for coupons by goods_id only. The reply comes back through onSuccess under
        // ApiConfig.ratingCoupon.
        List<Rong> mList = new ArrayList<>();
        Rong rong0 = new Rong("goods_id", mTrainId + "");
        mList.add(rong0);
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingCoupon, mList);
    }

    /**
     * Builds the order request: token, goods id, goods_type rating, the current coupon id and
     * type, and use_scene app, then one field per collected applicant item. The reply arrives in
     * onSuccess under ApiConfig.ratingSubmit.
     */
    private void loadRatingSubmit() {
        List<Rong> mList = new ArrayList<>();
        Rong rong = new Rong("token", mToken);
        mList.add(rong);
        Rong rong0 = new Rong("goods_id", mTrainId + "");
        mList.add(rong0);
        Rong rong00 = new Rong("goods_type", "rating");
        mList.add(rong00);
        Rong rong001 = new Rong("coupon_id", mCouponId + "");
        mList.add(rong001);
        Rong rong000 = new Rong("coupon_type", mCouponType);
        mList.add(rong000);
        Rong rong002 = new Rong("use_scene", "app");
        mList.add(rong002);
        // Items named project_name2, level2 or staff_name2 are renamed to the base key before
        // sending. This changes the objects held in informationItems, so they keep the base names
        // afterwards.
        for (InformationItem informationItem : informationItems) {
            if (informationItem.getFiled_value().equals("project_name2")) {
                informationItem.setFiled_value("project_name");
            } else if (informationItem.getFiled_value().equals("level2")) {
                informationItem.setFiled_value("level");
            } else if (informationItem.getFiled_value().equals("staff_name2")) {
                informationItem.setFiled_value("staff_name");
            }
            // File and image fields are sent as a JSON string holding the item's id, name and url
            // (taken from its content). Every other type sends its content as the plain value.
            if (informationItem.getFiled_type().equals("file") || informationItem.getFiled_type().equals("image")) {
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("id", informationItem.getId());
                hashMap.put("name", informationItem.getFiled_name());
                hashMap.put("url", informationItem.getFiled_content());
                String json = JSONObject.toJSONString(hashMap);
                Rong rong_ = new Rong(informationItem.getFiled_value(), json);
                mList.add(rong_);
            } else {
                Rong rong_ = new Rong(informationItem.getFiled_value(), informationItem.getFiled_content());
                mList.add(rong_);
            }
        }
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingSubmit, mList);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case ApiConfig.ratingCoupon:
                Coupon couponCenterList = (Coupon) response;
                if (couponCenterList.getCode() == 200) {
                    if (couponCenterList.getData() != null) {
                        List<Coupon.DataBean> list = couponCenterList.getData();
                        // An empty coupon list leaves the full price and coupon id 0 in place.
                        if (list.size() <= 0) {
                            return;
                        }
                        // The first coupon in the list is applied automatically. With a total of
                        // 150 and coupon_money "20", mPayMoney becomes 130 and the labels read
                        // ¥130.00 and -¥20.00.
                        Coupon.DataBean dataBean = list.get(0);
                        mDiscount = Float.parseFloat(dataBean.getCoupon_money());
                        mPayMoney = mTotalAmount - mDiscount;
                        mTvPayMoney.setText("¥"+df.format(mTotalAmount - mDiscount));
                        mTvCouponMoney.setText( "-¥"+df.format(mDiscount));
                        mTvCouponMoney.setTextColor(Color.parseColor("#E01700"));
                        mCouponId = dataBean.getId();
                        mCouponType = dataBean.getCoupon_type();
                    }
                } else {
                    MyToast.showToast(couponCenterList.getMsg());
                }
                break;
            case ApiConfig.ratingSubmit:
                RatingSubmit ratingSubmit = (RatingSubmit) response;
                if (ratingSubmit.getCode() == 200) {
                    Intent intent = new Intent(this, ZhiFuActivity.class);
                    intent.putExtra("title", mTrainTitle);
                    // The payment page receives the discounted amount at two decimals and the
                    // order id from the reply. finish removes this page, so Back does not return
                    // to an already submitted form.
                    intent.putExtra("qian", df.format(mPayMoney));
                    intent.putExtra("order_id", ratingSubmit.getData().getOrder_id());
                    startActivity(intent);
                    finish();
                } else {
                    MyToast.showToast(ratingSubmit.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.ll_information:
                // Opens the applicant form with the current items, so a second visit edits them
                // instead of starting blank. A result code of 10 brings the edited list back.
                Intent intent = new Intent(this, InformationActivity.class);
                intent.putExtra("cid", mCid);
                intent.putExtra("type_id", mTrainId);
                intent.putExtra("type", 2);
                intent.putExtra("edit_id", 0);
                intent.putExtra("informationItems",informationItems);
                startActivityForResult(intent, 10);
                break;
            case R.id.rl_yhj:
                // The coupon page gets the goods id, the current coupon type and the current pay
                // amount as float text, for example "130.0". Before any coupon is set, the type
                // concatenates to the text null.
                Intent intent_yhj = new Intent(this, DanYouHuiActivity.class);
                intent_yhj.putExtra("goods_id", mTrainId + "");
                intent_yhj.putExtra("type", mCouponType + "");
                intent_yhj.putExtra("jia", mPayMoney + "");
                startActivityForResult(intent_yhj, 10);
                break;
            case R.id.tv_zhifu:
                // The agreement check runs before the name check, so an unticked box is reported
                // first even when no name has been added.
                if (!cb_item.isChecked()) {
                    MyToast.showToast("请勾选并同意《安全协议》");
                    return;
                }
                if (mSignUpName.equals("")){
                    MyToast.showToast("请添加取票人");
                    return;
                }
                loadRatingSubmit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child pages use request code 10. Result code 10 means applicant details came back,
        // and 30 means a coupon was picked.
        if (requestCode == 10 && resultCode == 10) {
            ArrayList<InformationItem> informationItems_data = (ArrayList<InformationItem>) data.getSerializableExtra("informationItems");
            // Labels are filled from the ...2 field values as returned. The renaming to base keys
            // happens only later, inside loadRatingSubmit.
            for (InformationItem informationItem : informationItems_data) {
                if (informationItem.getFiled_value().equals("name")) {
                    mSignUpName = informationItem.getFiled_content();
                    mTvSignUpName.setText(informationItem.getFiled_content());
                } else if (informationItem.getFiled_value().equals("project_name2")) {
                    mTvSignUpProject.setText(informationItem.getFiled_content());
                } else if (informationItem.getFiled_value().equals("staff_name2")) {
                    mTvSignUpExaminer.setText(informationItem.getFiled_content());
                } else if (informationItem.getFiled_value().equals("level2")) {
                    mTvSignUpLevel.setText(informationItem.getFiled_content());
                }
            }
            // The returned list replaces the old one entirely rather than merging, so items
            // removed on the information page disappear here too.
            informationItems.clear();
            informationItems.addAll(informationItems_data);
        } else if (requestCode == 10 && resultCode == 30) {
            data.getStringExtra("name");
            String id = data.getStringExtra("id");
            String jiage = data.getStringExtra("jiage");
            String type = data.getStringExtra("type");
            // Uses the same formula as the automatic coupon, replacing any earlier discount. jiage
            // and id must be numeric text, or parseFloat and parseInt throw.
            mDiscount = Float.parseFloat(jiage);
            mPayMoney = mTotalAmount - mDiscount;
            mTvPayMoney.setText("¥"+df.format(mTotalAmount - mDiscount));
            mTvCouponMoney.setText("-¥"+df.format(mDiscount));
            mTvCouponMoney.setTextColor(Color.parseColor("#E01700"));
            mCouponId = Integer.parseInt(id);
            mCouponType = type;
        }
    }
}
