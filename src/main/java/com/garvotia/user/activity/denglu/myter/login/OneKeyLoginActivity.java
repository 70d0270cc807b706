/*
 * Runs one-key phone-number login. onCreate creates a PhoneNumberAuthHelper with a token listener,
 * lets BaseUIConfig style the auth page, then requests a login token with a 5000 ms timeout while
 * a spinner dialog is shown. The listener sorts SDK results by their code string: a token is sent
 * through CommonPresenter as access_token, and other outcomes either finish the activity or open
 * DengLuActivity with request code 1002. onSuccess stores the returned session and opens
 * TestActivity. sdkInit must run before BaseUIConfig.init and oneKeyLogin, because both use
 * mPhoneNumberAuthHelper.
 */
package com.garvotia.user.activity.denglu.myter.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.TestActivity;
import com.garvotia.user.activity.denglu.DengLuActivity;
import com.garvotia.user.activity.denglu.myter.config.BaseUIConfig;
import com.garvotia.user.activity.denglu.myter.uitls.ExecutorManager;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.PhoneSmsLogin;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.receiver.TagAliasOperatorHelper;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import java.util.ArrayList;
import java.util.List;

public class OneKeyLoginActivity extends Activity implements ICommonView {

    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();

    /**
     * Read from the "theme" intent extra, or -1 when the extra is absent; it is used only as an
     * argument to BaseUIConfig.init.
     */
    private int mUIType;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private BaseUIConfig mUIConfig;
    private TokenResultListener mTokenResultListener;
    /**
     * Created on the first showLoadingDialog call and reused after that; hideLoadingDialog
     * dismisses it but keeps the reference.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Bound to this view and a new TestModel in getResultWithToken; its replies come back through
     * onSuccess and onFailed, tagged with the request type.
     */
    private CommonPresenter mPresenter=new CommonPresenter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取UI视图UI类型
        mUIType = getIntent().getIntExtra("theme", -1);

        // 设置要显示的视图
        setContentView(R.layout.activity_login1);




        // 采用当前密钥进行初始化
        sdkInit("YOUR_AUTH_SDK_INFO");

        // 配置各个控件view样式回调
        mUIConfig = BaseUIConfig.init(mUIType, this, mPhoneNumberAuthHelper);

        // 拉取授权页面
        oneKeyLogin();

        ActivityManager.addActivity(this);

        //状态栏透明沉浸状态。
        ImmersionBar.with(this).init();

    }

    /**
     * sdk 接口初始化
     * @param sdkInfo  阿里云控制台分配的初始化内容
     */
    public void sdkInit(String sdkInfo) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String s) {
                hideLoadingDialog();
                Log.e(TAG, "onTokenSuccess");
                try {
                    final TokenRet tokenRet = TokenRet.fromJson(s);
                    // Code strings are compared literally; a success code other than the three
                    // checked here only hides the dialog and logs.
                    if ("600001".equals(tokenRet.getCode())) { // 唤起授权页成功
                        Log.e("sssssssstoken", "唤起授权页成功：" + s);
                    } else if ("600000".equals(tokenRet.getCode())) {// 获取token成功
                        Log.e("sssssssstoken", "获取token成功");
                        // Hands the token to the backend login; the outcome arrives later in
                        // onSuccess or onFailed.
                        getResultWithToken(tokenRet.getToken());

                    } else if ("600002".equals(tokenRet.getCode())) {
                        //这里声明我们自己的页面
                        Intent intent = new Intent(OneKeyLoginActivity.this, DengLuActivity.class);
                        // onActivityResult matches request code 1002 and closes this activity
                        // unless DengLuActivity returns resultCode 1.
                        startActivityForResult(intent, 1002);

                        // 关闭授权页
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A result that TokenRet.fromJson cannot parse closes the activity.
                    finish();
                }
            }


            @Override
            public void onTokenFailed(final String s) {
                Log.e("sssssssstoken", "获取token失败：" + s);
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // The 700000 code finishes the activity, and any other parsed code falls back
                    // to DengLuActivity. If parsing throws, neither branch runs and only the stack
                    // trace is printed.
                    if ("700000".equals(tokenRet.getCode())) {
                        // 用户主动取消
                        finish();
                    } else {
                        //这里声明我们自己的页面
                        Intent intent = new Intent(OneKeyLoginActivity.this, DengLuActivity.class);
                        startActivityForResult(intent, 1002);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after every failure, whether or not the code was parsed, and detaches the
                // listener from the helper.
                mPhoneNumberAuthHelper.setAuthListener(null);

            }


        };
        try {
            // finish() in the catch below does not return from onCreate, so BaseUIConfig.init and
            // oneKeyLogin still run after a failure here.
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
            //建议开启debug来调试
            mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);

            mPhoneNumberAuthHelper.setAuthSDKInfo(sdkInfo);

            //check当前号码认证环境是否支持
            mPhoneNumberAuthHelper.checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN);

        } catch (Exception e) {
            e.printStackTrace();
            // 创建SDK实例失败
            finish();
        }




    }

    /**
     * 调用获取登录token
     */
    private void oneKeyLogin() {
        try {
            // 配置各个控件view样式，并将页面拉起
            mUIConfig.configAuthPage();

            mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);

            // 拉取授权页
            getLoginToken(5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键登录拉起授权页
     * @param timeOut
     */
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
        // The dialog appears after the token request is issued, and either listener callback
        // dismisses it.
        showLoadingDialog("正在唤起授权页");
    }



    /**
     * 用获取到的token去后台登录
     * @param token
     */
    public void getResultWithToken(final String token) {
        // The task moves to an executor thread and then straight back to the UI thread, so the
        // presenter call always starts on the main thread.
        ExecutorManager.run(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The backend request carries a single parameter pair named access_token.
                        List<Rong> list = new ArrayList<Rong>();
                        list.add(new Rong("access_token", token));

                        mPresenter.bind(OneKeyLoginActivity.this,new TestModel());
                        mPresenter.getData(ApiConfig.oneClickLogin,list);
                    }
                });
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, "onActivityResult: 1" );
        // Only a resultCode of exactly 1 keeps this activity open. RESULT_OK (-1) and
        // RESULT_CANCELED (0) both reach finish().
        if (requestCode == 1002) {
            if (resultCode == 1) {

            } else {
                finish();
            }
        }
    }

    public void showLoadingDialog(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(msg);
        // Back-pressing the dialog dismisses only the spinner; the pending token request is not
        // cancelled.
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSuccess(int Type, Object object) {
        // Other types are ignored. onFailed hides the auth page loading for type 64 and shows a
        // message.
        if (Type==ApiConfig.oneClickLogin){
            // The cast relies on the oneClickLogin reply always being a PhoneSmsLogin.
            final PhoneSmsLogin user=(PhoneSmsLogin)object;
            mPhoneNumberAuthHelper.hideLoginLoading();
            // Login counts as successful only when the server returns code 200. Any other code
            // shows the server message and leaves the auth page open with its loading indicator
            // hidden.
            if (user.getCode()==200){
                SharedPreferencesHelper.remove(this, "xieyi");
                //关闭所有activity
                ActivityManager.finishAll();//关闭所有Activity

                SharedPreferencesHelper.put(this, "token", user.getData().getToken());
                SharedPreferencesHelper.put(this, "nickname", user.getData().getNickname());
                // Appending "" turns the phone value into a string, and the same string becomes
                // the push alias on the next line.
                SharedPreferencesHelper.put(this,"phone",user.getData().getPhone()+"");
                SharedPreferencesHelper.put(this,"tishi","1");
                TagAliasOperatorHelper.getInstance().setAlias(this,user.getData().getPhone()+"");

                Intent intent=new Intent(this, TestActivity.class);
                startActivity(intent);

                // Keeps an in-memory copy of the token next to the stored one, for code that reads
                // Config.TOKEN.
                Config.TOKEN=user.getData().getToken();

                // The SDK auth page is closed explicitly, because finishing this activity does not
                // close it.
                mPhoneNumberAuthHelper.quitLoginPage();
                finish();
                MyToast.showToast("登录成功");
            }else {
                MyToast.showToast(user.getMsg());

            }
        }

    }

    @Override
    public void onFailed(int Type, Throwable error) {
        if (Type==ApiConfig.oneClickLogin){
            mPhoneNumberAuthHelper.hideLoginLoading();
            // Only oneClickLogin failures are handled here; the auth page stays open so the user
            // can try again.
            MyToast.showToast("登录失败");
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    //监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The helper is null-checked because sdkInit leaves it unset if getInstance throws.
        // Returning true consumes the back key after closing both the auth page and this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mPhoneNumberAuthHelper != null) {
                mPhoneNumberAuthHelper.quitLoginPage();
            }
            //这里添加自己的点击返回逻辑
            finish();
            return true;
        }
        // Every key other than a back-key press goes to the default Activity handling.
        return super.onKeyDown(keyCode, event);
    }

}
