/*
 * Login screen with two modes chosen by the post argument: 0 is phone plus SMS code with a
 * get-code button, and 1 is account plus password with links to register and to reset the
 * password. initView inflates the layout for the mode and wires its clicks. onLazyLoad fills the
 * request parameter lists with empty slots, and onClick or huoqu overwrite those slots by position
 * before each call through CommonPresenter. Responses reach onSuccess, which either runs the
 * resend countdown or stores the session and opens TestActivity. A login request is sent only when
 * the stored agreement flag "xieyi" equals "0"; that flag is written through a callback registered
 * with FunctionManager between onAttach and onDestroy.
 */
package com.garvotia.user.fragment.denglu;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.LoginActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.PhoneSmsLogin;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.fragment.struct.FunctionManager;
import com.garvotia.user.fragment.struct.FunctionWithParamNoResult;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.PowerfulEditText;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.receiver.TagAliasOperatorHelper;

import java.util.ArrayList;
import java.util.List;

public class LogInFragment extends BaseLazyLoadFragment implements ICommonView, View.OnClickListener {

    private CommonPresenter mPresenter = new CommonPresenter();
    /**
     * Fields without the suffix belong to mode 0 and fields ending in 1 belong to mode 1; only the
     * current mode's pair is assigned and the other pair stays null.
     */
    private PowerfulEditText et_shojihao, et_yezhengma,et_shojihao1,et_yezhengma1;
    /**
     * One parameter list per request: denglist for SMS login, passwordLoginlist for password login
     * and yanlist for requesting an SMS code.
     */
    private List<Rong> denglist = new ArrayList<>();
    private List<Rong> passwordLoginlist = new ArrayList<>();
    private List<Rong> yanlist = new ArrayList<>();
    private TextView tv_huiqu,tv_denglu;
    private View view;
    private int post;
    public static LogInFragment newInstance(int post) {
        Bundle bundle = new Bundle();
        bundle.putInt("post",post);
        LogInFragment fragment = new LogInFragment();
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    public void onLazyLoad() {
            // Each slot gets an empty value that is overwritten by index 0 or 1 before sending, so
            // this must have run before the user submits. yanlist also carries a fixed type of
            // "1".
            post = (int) getArguments().get("post");
            if (post == 0) {
                denglist.clear();
                denglist.add(new Rong("phone", ""));
                denglist.add(new Rong("sms_code", ""));
                yanlist.add(new Rong("phone", ""));
                yanlist.add(new Rong("type", "1"));
            } else if (post == 1) {
                passwordLoginlist.clear();
                passwordLoginlist.add(new Rong("account", ""));
                passwordLoginlist.add(new Rong("password",""));
            }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("898989898989","onResume"+post);
    }


    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        post = (int) getArguments().get("post");
        // The Alert is created before any request can start, so JiaZai and the dismiss calls
        // always find it.
        mAlert = new Alert(getActivity());
        // For a post value other than 0 or 1, no layout is inflated and the view field is returned
        // unchanged.
        if (post == 0) {
            view = inflater.inflate(R.layout.fragment_login, container, false);
            tv_denglu = view.findViewById(R.id.tv_denglu);
            tv_huiqu = view.findViewById(R.id.tv_huiqu);
            tv_huiqu.setOnClickListener(this);
            tv_denglu.setOnClickListener(this);
            et_shojihao = view.findViewById(R.id.et_shojihao);
            et_yezhengma = view.findViewById(R.id.et_yezhengma);
        } else if (post == 1) {
            view = inflater.inflate(R.layout.fragment_zhanghao_login, container, false);
            et_shojihao1 = view.findViewById(R.id.et_shojihao1);
            et_yezhengma1 = view.findViewById(R.id.et_yezhengma1);
            view.findViewById(R.id.tv_denglu1).setOnClickListener(this);
            view.findViewById(R.id.tv_zhuce).setOnClickListener(this);
            view.findViewById(R.id.tv_wangji).setOnClickListener(this);
            // Copy and paste are disabled on the password field.
            Tools.getInstance().disableCopyAndPaste(et_yezhengma1);
        }
        return view;
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case ApiConfig.getSms:
                GetSms getSms = (GetSms) response;
                if (getSms.getCode() == 200) {
                    // Countdown of 60 s that ticks once a second and shows whole seconds left, so
                    // 45500 ms shows "45 秒". huoqu only sends when the label reads exactly
                    // "获取验证码", so taps during the countdown do nothing.
                    new CountDownTimer(60000, 1000) {//60000,1000为时间
                        @SuppressLint("SetTextI18n")
                        public void onTick(long millisUntilFinished) {
                            tv_huiqu.setText((millisUntilFinished / 1000) + " 秒");//millisUntilFinished 为剩余时间数
                        }
                        @SuppressLint("SetTextI18n")
                        public void onFinish() {
                            tv_huiqu.setText("获取验证码");//倒计时完成后按钮上显示的文字
                        }
                    }.start();//启动倒计时
                    MyToast.showToast("获取成功");
                } else {
                    MyToast.showToast(getSms.getMsg());
                }
                break;
            case ApiConfig.phoneSmsLogin:
            case ApiConfig.passwordLogin:
                // Both login types share one response class and one handling path.
                PhoneSmsLogin phoneSmsLogin = (PhoneSmsLogin) response;
                if (phoneSmsLogin.getCode() == 200) {
                    if (getActivity() != null) {
                        // The agreement flag is removed on a successful login. The next login on
                        // this device therefore needs the flag set to "0" again before any request
                        // goes out.
                        SharedPreferencesHelper.remove(getActivity(), "xieyi");
                        SharedPreferencesHelper.put(getActivity(), "token", phoneSmsLogin.getData().getToken());//token
                        SharedPreferencesHelper.put(getActivity(), "nickname", phoneSmsLogin.getData().getNickname());//nickname
                        SharedPreferencesHelper.put(getActivity(), "phone", phoneSmsLogin.getData().getPhone() + "");
                        SharedPreferencesHelper.put(getActivity(), "tishi","1");
                        // The push alias is set to the phone number.
                        TagAliasOperatorHelper.getInstance().setAlias(getActivity(), phoneSmsLogin.getData().getPhone()+"");
                    }
                    // The in-memory token is set outside the null check above, so it is updated
                    // even when the preferences were not written.
                    Config.TOKEN = phoneSmsLogin.getData().getToken();

                    startActivity(new Intent(getActivity(), TestActivity.class));
                    ActivityManager.finishAll();
                    getActivity().finish();
                    MyToast.showToast("登录成功");
                }else if (phoneSmsLogin.getMsg().equals("验证码错误")){
                    if (et_yezhengma!= null){
                        et_yezhengma.startShakeAnimation();
                    }
                    MyToast.showToast(phoneSmsLogin.getMsg());
                }else if (phoneSmsLogin.getMsg().equals("密码错误")){
                    if (et_yezhengma1!= null){
                        et_yezhengma1.startShakeAnimation();
                    }
                    MyToast.showToast(phoneSmsLogin.getMsg());
                } else {
                    MyToast.showToast(phoneSmsLogin.getMsg());
                }
                // The progress dialog is closed after every login response, whatever its code;
                // onFailed does the same when the request fails.
                if (null != mAlert) mAlert.dissmiss();
                break;
        }
    }

    private void JiaZai() {
        // Shows a progress dialog that the user cannot cancel; only the login branch of onSuccess
        // and onFailed close it.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {
        if (null != mAlert) mAlert.dissmiss();
    }

    private Alert mAlert;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_denglu:
                // The phone must be exactly 11 characters and the SMS code exactly 6.
                if (et_shojihao.getText().toString().length()==11){
                    if (et_yezhengma.getText().toString().length()==6){
                        String xieyi = (String) SharedPreferencesHelper.get(getContext(), "xieyi", "");//获取用户协议
                        // The flag must equal "0". A missing flag reads as "" and opens the
                        // agreement dialog instead of sending.
                        if (xieyi != null && xieyi.equals("0")){
                            JiaZai();
                            denglist.get(0).setValue(et_shojihao.getText().toString());
                            denglist.get(1).setValue(et_yezhengma.getText().toString());
                            mPresenter.bind(this, new TestModel());
                            mPresenter.getData(ApiConfig.phoneSmsLogin, denglist);
                        }else {
                            consentAgreementDialog(getActivity());
                        }
                    }else {
                        MyToast.showToast("请输入正确的验证码");
                        et_yezhengma.startShakeAnimation();
                    }
                }else {
                    et_shojihao.startShakeAnimation();
                    MyToast.showToast("请输入您的常用手机号");
                }
                break;
            case R.id.tv_wangji:
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // Both links open LoginActivity with post passed as a string, "2" for the password
                // reset and "1" for registration, together with a title.
                intent.putExtra("post","2");
                intent.putExtra("title","忘记密码");
                startActivity(intent);
                break;
            case R.id.tv_zhuce:
                Intent intent1 = new Intent(getActivity(), LoginActivity.class);
                intent1.putExtra("post","1");
                intent1.putExtra("title","注册账号");
                startActivity(intent1);
                break;
            case R.id.tv_huiqu:
                // Passes true so a tap sends the request rather than only starting the countdown.
                huoqu(true);
                break;
            case R.id.tv_denglu1:
                if (et_shojihao1.getText().toString().length()==11){
                    // The password length must be 8 to 20 inclusive. Unlike SMS login, this path
                    // shows no progress dialog and only toasts when the flag is not "0".
                    if (et_yezhengma1.getText().toString().length()>=8&&et_yezhengma1.getText().toString().length()<=20){
                        String xieyi = (String) SharedPreferencesHelper.get(getContext(), "xieyi", "");//获取用户协议
                        if (xieyi != null && xieyi.equals("0")){
                            passwordLoginlist.get(0).setValue(et_shojihao1.getText().toString());
                            passwordLoginlist.get(1).setValue(et_yezhengma1.getText().toString());
                            mPresenter.bind(this, new TestModel());
                            mPresenter.getData(ApiConfig.passwordLogin, passwordLoginlist);
                        }else {
                            MyToast.showToast("请勾选并同意《用户服务协议》《用户隐私协议》");
                        }
                    }else {
                        et_yezhengma1.startShakeAnimation();
                        MyToast.showToast("密码长度为8-20位");
                    }
                }else {
                    et_shojihao1.startShakeAnimation();
                    MyToast.showToast("请输入您的常用手机号");
                }
                break;
        }
    }

    /**
     * 协议后回调
     */
    public static final String INTERFACE_UPDATE_VENUE = "协议";
    /**
     * Callback registered under INTERFACE_UPDATE_VENUE that stores whatever string it receives as
     * "xieyi"; both login paths send only when that value is "0".
     */
    private FunctionWithParamNoResult<String> updateContentFunction = new FunctionWithParamNoResult<String>(INTERFACE_UPDATE_VENUE) {
        @Override
        public void function(String helloString) {
            SharedPreferencesHelper.put(getActivity(), "xieyi", helloString);//协议
        }
    };


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is registered on attach and removed in onDestroy, so the flag can be
        // updated while this fragment exists.
        FunctionManager.getInstance().addFunction(updateContentFunction);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FunctionManager.getInstance().removeFunction(updateContentFunction);
    }

    /**
     * 获取验证码网络请求
     *
     * @param wifi 为 true 时发送请求，否则只启动倒计时
     */
    private void huoqu(boolean wifi) {
        // The typed phone is copied into the slot before any check, so even a rejected tap leaves
        // that text in yanlist.
        yanlist.get(0).setValue(et_shojihao.getText().toString());
        // While the label shows countdown text, the method neither validates nor sends anything.
        if (tv_huiqu.getText().toString().equals("获取验证码")) {
            // An 11-character phone either sends the SMS request or, when wifi is false, only
            // starts the same 60 s countdown that onSuccess starts after a successful send.
            if (yanlist.get(0).getValue().length() == 11) {
                if (wifi) {
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.getSms, yanlist);
                } else {
                    new CountDownTimer(60000, 1000) {//60000,1000为时间
                        @SuppressLint("SetTextI18n")
                        public void onTick(long millisUntilFinished) {
                            tv_huiqu.setText((millisUntilFinished / 1000) + " 秒");//millisUntilFinished 为剩余时间数
                        }

                        @SuppressLint("SetTextI18n")
                        public void onFinish() {
                            tv_huiqu.setText("获取验证码");//倒计时完成后按钮上显示的文字
                        }
                    }.start();//启动倒计时
                }

            } else {
                et_shojihao.startShakeAnimation();
                MyToast.showToast("请输入正确的手机号");
            }
        }
    }

    /**
     * 用户协议弹窗
     */
    private void consentAgreementDialog(Context context) {
        // The dialog sits at the right, full width and wrap height, and is not cancelable, so only
        // the close icon or the agreement text dismiss it.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_consent_agreement, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        dialog.setCancelable(false);
        dialog.show();
        ImageView imageView = view.findViewById(R.id.iv_close);
        TextView tv_queren = view.findViewById(R.id.tv_title);
        TextView tv_yonghu = view.findViewById(R.id.tv_agreement);
        tv_queren.setText("阅读并同意示例运动的《用户服务协议》和《用户隐私政策》");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Tapping the agreement text dismisses the dialog and sends the same SMS login as the
        // login button, reusing the typed phone and code; it does not write the "xieyi" flag
        // itself.
        tv_yonghu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                JiaZai();
                denglist.get(0).setValue(et_shojihao.getText().toString());
                denglist.get(1).setValue(et_yezhengma.getText().toString());
                // LogInFragment.this is needed because plain this inside the listener refers to
                // the anonymous listener.
                mPresenter.bind(LogInFragment.this, new TestModel());
                mPresenter.getData(ApiConfig.phoneSmsLogin, denglist);
            }
        });
    }

}
