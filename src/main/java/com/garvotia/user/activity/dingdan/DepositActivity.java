/*
 * Shows a checkout that charges only the deposit for one order, then creates a deposit order from
 * it. setUp reads the order fields and the deposit amount from the Intent, shows the deposit as
 * the amount due, and builds a clickable agreement link. Tapping pay only shows a toast until the
 * agreement box is checked; once it is checked, the tap sends a createDeposit request built from
 * the stored fields. On code 200, onSuccess opens ZhiFuActivity with the new order id and the
 * formatted amount, then finishes this screen.
 */
package com.garvotia.user.activity.dingdan;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.bean.CreateDeposit;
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
import java.util.List;

public class DepositActivity extends BaseMvpActivity {

    private TextView tv_title;
    private TextView tv_date;
    private TextView tv_tips;
    private TextView tv_qian1;
    private TextView tv_yajin;
    private TextView tv_zhifujin;
    private TextView tv_yiyouhui;

    //商品id
    private String goods_id;
    //商品名称
    private String good_name;
    //使用日期
    private String mDate;
    //渠道id
    private String year;
    private List<Rong> rongs = new ArrayList<>();
    //支付金额
    private float pay = 0;
    private float originalprice = 0f;
    private float deposit = 0f;
    private float amountto = 0f;
    private DecimalFormat nf;
    private String mToken;
    private String order_id;
    private String card_sn;
    private CheckBox cb_item;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The header background is loaded from a URL kept in shared preferences under
        // nav_back_img.
        String nav_back_img = (String) SharedPreferencesHelper.get(this , "nav_back_img" , "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        goods_id = getIntent().getStringExtra("goods_id");
        good_name = getIntent().getStringExtra("goods_name");
        mDate = getIntent().getStringExtra("date");
        card_sn = getIntent().getStringExtra("card_sn");
        year = getIntent().getStringExtra("year");
        order_id = getIntent().getStringExtra("order_id");
        String deposit_money = getIntent().getStringExtra("deposit_money");
        // deposit_money must be a numeric string. A missing or malformed extra makes parseFloat
        // throw, and setUp fails.
        deposit =  Float.parseFloat(deposit_money);
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DepositActivity.this.finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_date  = findViewById(R.id.tv_date);
        tv_tips = findViewById(R.id.tv_tips);
        tv_qian1 = findViewById(R.id.tv_qian1);
        tv_yajin= findViewById(R.id.tv_yajin);
        tv_zhifujin = findViewById(R.id.tv_zhifujin);
        tv_yiyouhui = findViewById(R.id.tv_yiyouhui);
        // This two-decimal format is used for every amount shown and for the amount passed to the
        // cashier.
        nf = new DecimalFormat("0.00");
        tv_title.setText(good_name);
        tv_date.setText("游玩日：" + mDate);
        tv_yajin.setText("¥ "+nf.format(deposit));
        // originalprice is never changed in this class, so both totals equal the deposit. With a
        // deposit of 50, the three price labels show "¥ 50.00".
        amountto = originalprice+deposit;
        pay = originalprice+deposit;
        tv_qian1.setText("¥ " + nf.format(pay));
        tv_yiyouhui.setText("¥ " + nf.format(pay));
        tv_zhifujin.setText("¥ " + nf.format(pay));
        //是否选择
        cb_item = findViewById(R.id.cb_item);
        findViewById(R.id.tv_zhifu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement checkbox gates the request: while it is unchecked, a toast is
                // shown and nothing is sent.
                if (!cb_item.isChecked()){
                    MyToast.showToast("请勾选并同意《条件退款 | 预定须知》");
                    return;
                }
                // A fresh list is built on each tap, so repeated taps do not pile up parameters.
                // The values come from the fields read in setUp.
                List<Rong> rongs = new ArrayList<>();
                rongs.add(new Rong("token" , mToken));
                rongs.add(new Rong("year" , year));
                rongs.add(new Rong("order_id" , order_id));
                rongs.add(new Rong("goods_id" , goods_id));
                rongs.add(new Rong("use_date" , mDate));
                rongs.add(new Rong("card_sn" , card_sn));
                rongs.add(new Rong("use_scene" , "app"));
                // The presenter is bound to this activity with a new model before each request, so
                // the reply comes back to onSuccess.
                mPresenter.bind(DepositActivity.this , setModel());
                mPresenter.getData(ApiConfig.createDeposit , rongs);
            }
        });
        /**
         * 点击条件退款免责声明
         */
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(DepositActivity.this,XieYiActivity.class);
                intent.putExtra("type","条件退款 | 预定须知");
                startActivity(intent);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super applies the link color and an underline; turning the underline off leaves
                // only the color to mark the link.
                ds.setUnderlineText(false);
            }
        };
        TextView tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("我已阅读并同意《条件退款 | 预定须知》免责声明");
        // Indexes 7 to 19 cover the bracketed title 《条件退款 | 预定须知》: seven characters come before
        // it, and the end index 20 is exclusive.
        spannableString.setSpan(clickableSpan, 7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        spannableString.setSpan(colorSpan,7, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        tv_xieyi.setText(spannableString);
    }

    @Override
    public void onSuccess(int num, Object o) {
        switch (num){
            case  ApiConfig.createDeposit:
                // This local deposit hides the float field of the same name; here it is the server
                // reply.
                CreateDeposit deposit = (CreateDeposit) o;
                if (deposit.getCode() == 200){
                    Intent intent = new Intent(this, ZhiFuActivity.class);
                    intent.putExtra("title",good_name);
                    // The cashier gets the amount as a formatted string such as "50.00", together
                    // with the order id from the reply rather than the one from the Intent.
                    intent.putExtra("qian",nf.format(pay));
                    intent.putExtra("order_id",deposit.getData().getOrder_id());
                    startActivity(intent);
                    finish();
                }else {
                    // Any other code shows the server message and keeps this screen open.
                    MyToast.showToast(deposit.getMsg());
                }
                break;

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit;
    }
}
