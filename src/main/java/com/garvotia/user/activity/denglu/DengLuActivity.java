/*
 * Runs the verification-code login screen. A ViewPager takes its page count from titles, and each
 * page is built by LogInFragment.newInstance with its position. A WeTabLayout labels the pages
 * from the same titles. Below the pager sit an agreement line, whose two bracketed titles open
 * XieYiActivity, and a registration notice with a colored tail. Ticking the agreement box is
 * passed to FunctionManager under the key "协议", and all of FunctionManager's functions are removed
 * once the activity is finishing.
 */
package com.garvotia.user.activity.denglu;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.fragment.denglu.LogInFragment;
import com.garvotia.user.fragment.struct.FunctionManager;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.Tablayout.WeTabLayout;

public class DengLuActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * titles drives both the adapter's page count and the tab labels, so with one entry the pager
     * has a single page at index 0.
     */
    private String[] titles = {"验证码登录"};
    private TextView tv_title;
    private TextView tv_zhuce;
    private CheckBox cb_tongyi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deng_lu;
    }
    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        // "xieyi" is written as "1" every time this screen is set up, and LoginActivity removes
        // the same key after a successful registration.
        SharedPreferencesHelper.put(this,"xieyi","1");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DengLuActivity.this.finish();
            }
        });
        final WeTabLayout tlOrder = findViewById(R.id.tb_yhj);
        ViewPager vpOrder = findViewById(R.id.vp_yhj);
        // getItem creates a LogInFragment for position i, and getCount reads titles, so adding a
        // title adds a page and a tab together.
        vpOrder.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return LogInFragment.newInstance(i);
            }
            @Override
            public int getCount() {
                return titles.length;
            }
        });
        tlOrder.setTabContainerGravity(Gravity.LEFT);
        // The adapter must already be set here, so the tabs built from titles line up one-to-one
        // with the pager's pages.
        tlOrder.attachToViewPager(vpOrder,titles);
        tv_title=findViewById(R.id.tv_title);
        tv_zhuce=findViewById(R.id.tv_zhuce);
        cb_tongyi=findViewById(R.id.cb_tongyi);
        // showAgreement writes into tv_title and tv_zhuce, so it must run after both views are
        // looked up above.
        showAgreement();
        cb_tongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str;
                // The sent value is the inverse of the checked state. A checked box sends "0" and
                // an unchecked box sends "1" to the function registered under "协议".
                if (cb_tongyi.isChecked()==true){
                    str = "0";
                }else {
                    str = "1";
                }
                FunctionManager.getInstance().invokeFunction("协议", str);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // isFinishing is false when this screen is only covered by another one, such as
        // XieYiActivity opened from the agreement link. In that case the registered functions stay
        // in place for when it returns.
        if (isFinishing()){
            //注销掉所有的功能
            FunctionManager.getInstance().removeAllFunctions();
        }
    }

    /**
     * Builds the two link lines. It wraps fixed character ranges of literal strings in
     * ClickableSpan and ForegroundColorSpan pairs, so the offsets below must change whenever the
     * text does.
     */
    private void showAgreement() {
        ClickableSpan service_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(DengLuActivity.this, XieYiActivity.class);
                intent.putExtra("type","用户协议");
                startActivity(intent);
            }
            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

        };

        ClickableSpan privacy_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(DengLuActivity.this, XieYiActivity.class);
                intent.putExtra("type","隐私协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }


        };
        ClickableSpan zhuce_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {//去掉下划线
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };


        SpannableStringBuilder spannableStr = new SpannableStringBuilder();
        spannableStr.append("我已阅读并同意乐冰雪《用户服务协议》《用户隐私协议》");
        // The agreement string is 26 characters long. Index 10 is the first 《 and index 17 its
        // closing 》, so 10–18 covers the first bracketed title including its brackets, and 18–26
        // covers the second one up to the end.
        spannableStr.setSpan(service_span,10, 18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(privacy_span,18, 26,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),10, 18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not deliver taps to its ClickableSpans, and
        // the agreement links would only be colored.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(spannableStr);

        SpannableStringBuilder spannableStr_zhuce = new SpannableStringBuilder();
        spannableStr_zhuce.append("首次登录即代表主动注册");
        // The notice is 11 characters long, so the range 7–11 colors its last four characters.
        spannableStr_zhuce.setSpan(zhuce_span,7, 11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr_zhuce.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),7, 11,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_zhuce.setMovementMethod(LinkMovementMethod.getInstance());
        tv_zhuce.setText(spannableStr_zhuce);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

}
