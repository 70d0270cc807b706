/*
 * Serves both registration and password change from one form, choosing the mode from the "post"
 * intent extra: "1" registers and "2" changes the password. setUp fills yanlist with a phone slot
 * and a type value for the SMS request. huoqu sends that request only while the code button shows
 * its idle label, and a successful reply starts a 60-second countdown on the button. Submitting
 * checks the agreement box, phone, code and passwords in that order. It then shows a blocking
 * progress dialog and posts phone, sms_code and password to register or updatePassword, and
 * onSuccess or onFailed closes the dialog.
 */
package com.garvotia.user.activity.denglu;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.PhoneSmsLogin;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.PowerfulEditText;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.receiver.TagAliasOperatorHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Body of the SMS-code request. Index 0 is the phone entry, which huoqu overwrites from the
     * input each time, and index 1 is the type: "2" for registration, "3" for password change.
     */
    private List<Rong> yanlist = new ArrayList<>();
    private PowerfulEditText et_shojihao;
    private PowerfulEditText et_yezhengma;
    private PowerfulEditText et_mima1;
    private PowerfulEditText et_mima2;
    private TextView tv_huiqu;
    /**
     * Mode read from the launching intent. It selects both the SMS type in setUp and the endpoint
     * used on submit.
     */
    private String post;
    /**
     * One Alert is shared by JiaZai, which shows it, and by the result callbacks, which dismiss
     * it.
     */
    private Alert mAlert;
    private TextView tv_title;
    private TextView tv_zhuce;
    private CheckBox cb_tongyi;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginActivity.this.finish();
            }
        });
        tv_title=findViewById(R.id.tv_title);
        tv_zhuce=findViewById(R.id.tv_zhuce);
        TextView tv_denglu=findViewById(R.id.tv_denglu) ;
        tv_denglu.setOnClickListener(this);
        // This local shadows the field tv_title. It shows the intent's "title" extra, while the
        // field keeps the agreement text that showAgreement writes.
        TextView tv_title = findViewById(R.id.tv_title1);
        // showAgreement uses the field tv_title, so it has to come after the field is assigned
        // from R.id.tv_title.
        showAgreement();
        et_shojihao=findViewById(R.id.et_shojihao);
        et_yezhengma=findViewById(R.id.et_yezhengma);
        et_mima1=findViewById(R.id.et_mima1);
        et_mima2=findViewById(R.id.et_mima2);
        mAlert = new Alert(this);
        // Copy and paste are turned off on both password fields, so the confirmation has to be
        // typed rather than pasted from the first field.
        Tools.getInstance().disableCopyAndPaste(et_mima1);
        Tools.getInstance().disableCopyAndPaste(et_mima2);
        cb_tongyi=findViewById(R.id.cb_tongyi);
        post = getIntent().getStringExtra("post");
        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        switch (post){
            case "1" :
                tv_denglu.setText("注册");
                yanlist.add(new Rong("phone",""));
                yanlist.add(new Rong("type","2"));
                break;
            case "2" :
                // The explicit this reaches the field views rather than the local tv_title
                // declared above.
                this.tv_title.setVisibility(View.GONE);
                this.cb_tongyi.setVisibility(View.GONE);
                // The box is hidden but still checked, so the agreement test in onClick passes in
                // password-change mode.
                this.cb_tongyi.setChecked(true);
                tv_denglu.setText("确定");
                yanlist.add(new Rong("phone",""));
                yanlist.add(new Rong("type","3"));
                // When changing the password, the phone is taken from the "phone" preference that
                // a successful registration stores, and the field is locked against edits.
                if (title.equals("更改密码")){
                    String stringPreferences = (String) SharedPreferencesHelper.get(this, "phone", "");
                    et_shojihao.setText(stringPreferences);
                    et_shojihao.setEnabled(false);
                }
                break;
        }
        tv_huiqu = findViewById(R.id.tv_huiqu);
        tv_huiqu.setOnClickListener(this);
    }

    private void showAgreement() {
        ClickableSpan service_span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent=new Intent(LoginActivity.this,XieYiActivity.class);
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
                Intent intent=new Intent(LoginActivity.this,XieYiActivity.class);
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
        spannableStr.setSpan(service_span,10, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(privacy_span,18, 26,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),10, 18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#0F7DFF")),18, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(spannableStr);
    }

    /**
     * The progress dialog is not cancelable, so only the dissmiss calls in onSuccess and onFailed
     * remove it. Every request sent from onClick must therefore end in one of those callbacks.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();

    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode){
            // An SMS request is sent without JiaZai, so this branch has no dialog to dismiss.
            case ApiConfig.getSms:
                GetSms getSms = (GetSms) response;
                if (getSms.getCode()==200){
                    // The countdown runs for 60000 ms with a tick every 1000 ms. While it runs,
                    // the button text is not "获取验证码", so huoqu refuses to send another request.
                    final CountDownTimer timer =new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long l) {
                            // Whole seconds left, truncated: a remaining value of 42500 ms shows
                            // "42 秒".
                            tv_huiqu.setText(l/1000+" 秒");
                        }
                        @Override
                        public void onFinish() {
                            tv_huiqu.setText("获取验证码");
                        }
                    };
                    timer.start();
                    MyToast.showToast(getSms.getMsg());
                }else {
                    MyToast.showToast(getSms.getMsg());
                }
                break;
            case ApiConfig.register:
                PhoneSmsLogin phoneSmsLogin = (PhoneSmsLogin) response;
                if (phoneSmsLogin.getCode()==200){
                    // On success the "xieyi" flag set by DengLuActivity is cleared. Token,
                    // nickname, phone and a "tishi" flag are then stored, and the phone is
                    // concatenated with "" so it is saved as a String.
                    SharedPreferencesHelper.remove(this,"xieyi");
                    SharedPreferencesHelper.put(this,"token",phoneSmsLogin.getData().getToken());
                    SharedPreferencesHelper.put(this,"nickname",phoneSmsLogin.getData().getNickname());
                    SharedPreferencesHelper.put(this,"phone","" + phoneSmsLogin.getData().getPhone());
                    SharedPreferencesHelper.put(this,"tishi","1");
                    // The push alias is the account's phone number as text.
                    TagAliasOperatorHelper.getInstance().setAlias(this, phoneSmsLogin.getData().getPhone() + "");
                    Intent intent = new Intent(this, TestActivity.class);
                    startActivity(intent);
                    // ActivityManager.finishAll runs before this activity's own finish, so
                    // TestActivity is left as the screen the user sees.
                    ActivityManager.finishAll();
                    finish();
                }else {
                    MyToast.showToast(phoneSmsLogin.getMsg());
                }
                // The dialog is dismissed whether or not the server code was 200.
                if (mAlert!=null){
                    mAlert.dissmiss();
                }
                break;
            case ApiConfig.updatePassword:
                TongYong tongYong = (TongYong) response;
                if (tongYong.getCode() == 200){
                    MyToast.showToast("修改成功");
                    finish();
                }else {
                    MyToast.showToast(tongYong.getMsg());
                }
                if (mAlert!=null){
                    mAlert.dissmiss();
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable reason) {
        // The base handling runs first. The dismissal keeps the non-cancelable progress dialog
        // from staying up after a network failure.
        super.onFailed(requestCode, reason);
        if (mAlert!=null){
            mAlert.dissmiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_huiqu :
                huoqu(true);
                break;
            case R.id.tv_denglu:
                // The checks stop at the first failure, and each failing field shakes with its own
                // message. In password-change mode the box was checked in setUp, so this test
                // passes.
                if (cb_tongyi.isChecked()==true){
                    String phone = et_shojihao.getText().toString();
                    String yanzhengma = et_yezhengma.getText().toString();
                    String mima1 = et_mima1.getText().toString();
                    String mima2 = et_mima2.getText().toString();
                    // Only lengths are checked: the phone needs exactly 11 characters and the code
                    // exactly 6. The password must be 8 to 20 characters inclusive, so 7
                    // characters is rejected and 20 is accepted.
                    if (phone.length()==11){
                        if (yanzhengma.length()==6){
                            if (mima1.length()>=8&& mima1.length()<=20){
                                if (mima1.equals(mima2)){
                                    List<Rong> list = new ArrayList<>();
                                    list.add(new Rong("phone",phone));
                                    list.add(new Rong("sms_code",yanzhengma));
                                    list.add(new Rong("password",mima1));
                                    JiaZai();
                                    // Both modes send the same three fields; only the endpoint
                                    // differs.
                                    switch (post){
                                        case "1" :
                                            // The presenter is bound to a fresh TestModel before
                                            // each getData call.
                                            mPresenter.bind(this,new TestModel());
                                            mPresenter.getData(ApiConfig.register,list);
                                            break;
                                        case "2" :
                                            mPresenter.bind(this,new TestModel());
                                            mPresenter.getData(ApiConfig.updatePassword,list);
                                            break;
                                    }
                                }else {
                                    et_mima1.startShakeAnimation();
                                    et_mima2.startShakeAnimation();
                                    MyToast.showToast("两次密码输入不一致");
                                }
                            }else {
                                et_mima1.startShakeAnimation();
                                MyToast.showToast("密码长度为8-20位");
                            }
                        }else {
                            et_yezhengma.startShakeAnimation();
                            MyToast.showToast("请输入正确的验证码");
                        }
                    }else {
                        et_shojihao.startShakeAnimation();
                        MyToast.showToast("请输入正确的手机号");
                    }
                }else {
                    MyToast.showToast("请勾选并同意《用户服务协议》《用户隐私协议》");
                }
                break;
        }

    }
    /**
     * Copies the current phone input into yanlist before testing it, so the request always carries
     * what is on screen. The false branch starts the same 60-second countdown without sending
     * anything.
     */
    private void huoqu(boolean huoqu) {
        yanlist.get(0).setValue(et_shojihao.getText().toString());
        // Any other text, such as "42 秒" during the countdown, makes the tap do nothing.
        if (tv_huiqu.getText().toString().equals("获取验证码")){
            if (yanlist.get(0).getValue().length()==11){
                if (huoqu==true){
                    mPresenter.bind(this,new TestModel());
                    mPresenter.getData(ApiConfig.getSms,yanlist);
                }else {
                    final CountDownTimer timer =new CountDownTimer(60000,1000) {
                        @Override
                        public void onTick(long l) {
                            tv_huiqu.setText(l/1000+" 秒");
                        }
                        @Override
                        public void onFinish() {
                            tv_huiqu.setText("获取验证码");
                        }
                    };
                    timer.start();
                }
            }else {
                et_shojihao.startShakeAnimation();
                MyToast.showToast("请输入正确的手机号");
            }
        }
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }
}
