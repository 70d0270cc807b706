/*
 * Splash screen that issues two requests through one CommonPresenter and then starts TestActivity.
 * The system image config response is cached into SharedPreferences under the keys TestActivity
 * reads for its tab icons and colors. The open screen response sets the timing: with at least one
 * entry it waits one second, shows the first image and a skip label, then counts down three more
 * seconds; otherwise it waits one second. The skip label, a failed request and, when first_open is
 * true, the config response can each start TestActivity earlier. countDownTimer holds whichever
 * timer is pending so that each of these paths can cancel it.
 */
package com.garvotia.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.OpenScreen;
import com.garvotia.user.bean.SystemImgConfig;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;

/**
 * 欢迎页
 */
public class WelcomeActivity extends Activity implements ICommonView {
    private static final int ANIM_TIME = 2000;//动画时长，单位毫秒
    private static final float SCALE_END = 1.0F;//结束缩放的尺寸
    private TextView skipText;
    private ImageView splash_img1;
    private CountDownTimer countDownTimer;

    private Handler handler = new Handler();
    /**
     * Read from the first_open key, defaulting to true when the key is absent; when true, the
     * config response opens the main screen directly.
     */
    private boolean isFirstOpen = true;
    /**
     * Shared by both requests; each request re-binds it to this view with a new TestModel before
     * calling getData.
     */
    private CommonPresenter mPresenter = new CommonPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gl_splash_view);
     ImmersionBar.with(this)
                .init();
        skipText = (TextView) findViewById(R.id.tip1);
        splash_img1 = (ImageView) findViewById(R.id.splash_img1);
        // The config request is issued before the open screen request. Responses are routed by
        // request code in onSuccess, so arrival order does not change which branch handles each
        // one.
        loadGetSystemImgConfig();
        //获取存入本地的一个标志，判断是否是第一次运行
        isFirstOpen = (boolean) SharedPreferencesHelper.get(this, "first_open", true);
        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消回调到主页的定时器
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                long currentClickTime = System.currentTimeMillis();
                // A click navigates only when at least MIN_CLICK_DELAY_TIME (1000 ms) has passed
                // since lastClickTime.
                if (currentClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                    Intent intent = new Intent(WelcomeActivity.this,
                            TestActivity.class);
                    startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }
        });
        ArrayList parameters = new ArrayList<>();
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.openScreen,parameters);
    }
    @Override
    public void onSuccess(int requestCode, Object o) {
        if (requestCode == ApiConfig.openScreen) {
            OpenScreen openScreen = (OpenScreen) o;
            // Only code 200 with a non-empty data list shows an image; an empty list or any other
            // code just waits one second before moving on. getData() must not be null here, since
            // size() is called on it.
            if (openScreen.getCode() == 200) {
                if ( openScreen.getData().size() != 0 ) {
                    // This one-second timer has a single interval, so only onFinish matters. It
                    // loads the first entry's image with Glide, then chains the three-second
                    // countdown.
                    countDownTimer = new CountDownTimer(1000,1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            Glide.with(WelcomeActivity.this).load(openScreen.getData().get(0).getImage()).into(splash_img1);
                            skipText.setVisibility(View.VISIBLE);
                            countDownTimer = new CountDownTimer(3000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Shows the seconds left, rounded up: ticks near 2999, 1998
                                    // and 997 ms give 2+1=3, 1+1=2 and 0+1=1.
                                    skipText.setText("跳过" + (millisUntilFinished / 1000 + 1));
                                }

                                @Override
                                public void onFinish() {
                                    //及时关闭定时器，避免计时器一直运行
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    Intent intent = new Intent(WelcomeActivity.this,TestActivity.class);
                                    startActivity(intent);
                                    WelcomeActivity.this.finish();
                                }
                            }.start();
                        }
                    }.start();
                }
                else {

                    countDownTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {
                            //及时关闭定时器，避免计时器一直运行
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                                countDownTimer = null;
                            }

                            Intent intent = new Intent(WelcomeActivity.this, TestActivity.class);
                            startActivity(intent);
                            WelcomeActivity.this.finish();

                        }
                    }.start();

                }
           }
            else {
                countDownTimer = new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        //及时关闭定时器，避免计时器一直运行
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }

                        Intent intent = new Intent(WelcomeActivity.this, TestActivity.class);
                        startActivity(intent);
                        WelcomeActivity.this.finish();

                    }
                }.start();
            }
        }
        else if (requestCode == ApiConfig.systemGetSystemImgConfig) {
            SystemImgConfig systemImgConfig = (SystemImgConfig) o;
            // A non-200 code shows the server message and leaves navigation to the open screen
            // timers; a 200 with null data writes nothing.
            if (systemImgConfig.getCode() == 200) {
                if (systemImgConfig.getData() != null) {
                    // These keys must match what TestActivity reads: select_* and un_select_* feed
                    // its tab icons, font_color its selected text color, and nac_bar_color its bar
                    // color.
                    SystemImgConfig.DataBean data = systemImgConfig.getData();
                    //背景

                    SharedPreferencesHelper.put(getApplicationContext(), "home_back_img", data.getHome_back_img());
                    //首页按钮
                    SharedPreferencesHelper.put(getApplicationContext(), "select_home", data.getHome_icon());
                    SharedPreferencesHelper.put(getApplicationContext(), "un_select_home", data.getOrgi_home_icon());
                    //消息按钮
                    SharedPreferencesHelper.put(getApplicationContext(), "select_message", data.getMessage_icon());
                    SharedPreferencesHelper.put(getApplicationContext(), "un_select_message", data.getOrgi_message_icon());
                    //订单按钮
                    SharedPreferencesHelper.put(getApplicationContext(), "select_order", data.getOrder_icon());
                    SharedPreferencesHelper.put(getApplicationContext(), "un_select_order", data.getOrgi_order_icon());
                    //我的按钮
                    SharedPreferencesHelper.put(getApplicationContext(), "select_my", data.getMy_icon());
                    SharedPreferencesHelper.put(getApplicationContext(), "un_select_my", data.getOrgi_my_icon());

                    // 字体颜色
                    SharedPreferencesHelper.put(getApplicationContext(), "font_color", data.getFont_color());
                    // 导航栏颜色
                    SharedPreferencesHelper.put(getApplicationContext(), "nac_bar_color", data.getNav_bar_color());
                    //导航背景
                    SharedPreferencesHelper.put(getApplicationContext(), "nav_back_img", data.getNav_back_img());
                    //头部轮播背景
                    SharedPreferencesHelper.put(getApplicationContext(), "direct_bak_img", data.getDirect_bak_img());
                    //我的页面背景
                    SharedPreferencesHelper.put(getApplicationContext(), "my_back_img", data.getMy_back_img());
                    //  底部导航字体颜色
                    SharedPreferencesHelper.put(getApplicationContext(), "nav_font_color", data.getNav_font_color());

                    // When first_open is true the splash is cut short: once the config is cached,
                    // the main screen starts without waiting for the open screen timers.
                    if (isFirstOpen) {
                        Intent intent = new Intent(this, TestActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            } else {
                MyToast.showToast(systemImgConfig.getMsg());
            }
        }
    }


    private void loadGetSystemImgConfig() {
        ArrayList parameters = new ArrayList<>();
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.systemGetSystemImgConfig,parameters);
    }
    @Override
    public void onFailed(int requestCode, Throwable ex) {
        // Either request failing cancels any pending timer and goes straight to the main screen,
        // so a failed request does not leave the user on the splash.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Intent intent = new Intent(this, TestActivity.class);
        startActivity(intent);
        finish();
    }

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a pending onFinish from starting TestActivity after this activity
        // has been destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
