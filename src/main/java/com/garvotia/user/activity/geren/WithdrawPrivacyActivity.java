/*
 * Explains what withdrawing consent to the privacy agreement means. When the user ticks the box
 * and submits, it removes the saved token and tishi keys, empties Config.TOKEN and closes. Both
 * explanation paragraphs carry the same tappable 《隐私协议》 link, which opens XieYiActivity with type
 * 隐私协议. No request is sent from this screen, so onSuccess has nothing to handle.
 */
package com.garvotia.user.activity.geren;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

/**
 * @Description : 撤回同意隐私协议
 */
public class WithdrawPrivacyActivity extends BaseMvpActivity implements View.OnClickListener {


    /**
     * The confirmation checkbox, read only when tv_submit is tapped.
     */
    private CheckBox mCbItem;

    @Override
    public void onSuccess(int requesType, Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_privacy;
    }

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, WithdrawPrivacyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //状态栏布局
        ImmersionBar.with(this).init();
        //顶部布局背景
        ImageView imageView = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(WithdrawPrivacyActivity.this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imageView);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("撤回同意隐私协议");
        TextView tvContent1 = findViewById(R.id.tv_content1);
        TextView tvContent2 = findViewById(R.id.tv_content2);

        //隐私协议
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawPrivacyActivity.this, XieYiActivity.class);
                intent.putExtra("type", "隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("　　我们深知个人信息安全与隐私保护非常重要，并根据相关法律法规制定了《隐私协议》，该政策生命了我们是如何收集、处理使用个人信息以及如何保护您的隐私");
        // The range 34 to 40 covers 《隐私协议》. Two full-width spaces and 32 characters come before
        // the 《, and the six characters including both brackets end at 40.
        builder.setSpan(clickableSpan, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#56A7FF"));

        builder.setSpan(blue, 34, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the span in this paragraph receive taps.
        tvContent1.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent1.setText(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder2.append("　　如果您选择撤回同意《隐私协议》，您的当前账号将会自动退出，乐冰雪APP进入基础功能模式，仅有部分基础功能可以使用，您需要再次同意隐私政策并登录后可以使用乐冰雪APP的全部功能");
        // Here the 《 follows two full-width spaces and nine characters, so the link spans 11 to
        // 17. The same click and colour span objects from the first paragraph are reused.
        builder2.setSpan(clickableSpan, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder2.setSpan(blue, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent2.setText(builder2);
        mCbItem =findViewById(R.id.cb_item);
        findViewById(R.id.tv_submit).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_submit:
                // Consent is withdrawn only when the box is ticked. Clearing Config.TOKEN in
                // memory as well as the saved keys means URLs built from it later, such as the
                // personal-info list in XieYiActivity, carry an empty token.
                if (mCbItem.isChecked()) {
                    SharedPreferencesHelper.remove(this,"token");
                    SharedPreferencesHelper.remove(this,"tishi");
                    Config.TOKEN=("");
                    finish();
                }else {
                    MyToast.showToast("请您勾选并阅读以上内容");
                }
                break;
        }
    }


}
