/*
 * Offers two ways to sign in. tv_phone_login hands off to Tools.oneLogIn, tv_sms_login opens
 * DengLuActivity, and iv_back only closes. Each of the three choices finishes this screen, so it
 * does not stay on the back stack behind the login it started.
 */
package com.garvotia.user.activity.denglu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

public class LoginSelectActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Launches the screen from the given context with no extras, since setUp reads none.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, LoginSelectActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_select;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_phone_login).setOnClickListener(this);
        findViewById(R.id.tv_sms_login).setOnClickListener(this);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {

    }

    /**
     * The model is a TestModel like the other login screens, although setUp sends no requests
     * through it.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Each branch ends in finish(), after starting the next step where there is one.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_phone_login:
                Tools.getInstance().oneLogIn(this);
                finish();
                break;
            case R.id.tv_sms_login:
                Intent intent = new Intent(this,DengLuActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
