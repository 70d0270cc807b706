/*
 * Main screen with a four-tab bottom bar whose fragments are the home, message, order and "my"
 * screens. setUp runs once. It registers a push alias from the stored phone number and loads the
 * session token into Config.TOKEN. It then builds the bar from icon URLs and colors that
 * WelcomeActivity caches into SharedPreferences, so those keys must be written before this screen
 * opens for custom icons to appear. Switching to the message or order tab is gated by
 * MyPopWindow.IsToKenCode, and the status bar font color follows the chosen tab. Back must be
 * pressed twice within two seconds to quit.
 */
package com.garvotia.user.activity;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.ResortSplitActivity;
import com.garvotia.user.bean.ActivityManager;
import com.garvotia.user.bean.TeamerRankInfo;
import com.garvotia.user.fragment.sho.DingDanFragment;
import com.garvotia.user.fragment.sho.ParentMessageFragment;
import com.garvotia.user.fragment.sho.ShoYeFragment;
import com.garvotia.user.fragment.sho.WoDeFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.receiver.TagAliasOperatorHelper;
import com.garvotia.user.view.easyNavigation.view.EasyNavigationBar;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class TestActivity extends BaseMvpActivity {

    /**
     * tab文字集
     */
    private String[] tabText = {"首页", "消息", "订单", "我的"};

    /**
     * Placeholders overwritten in setUp from the un_select_* preference keys, in the same order as
     * tabText.
     */
    private String[] normalIcon = {"", "",
            "", ""};

    /**
     * Placeholders overwritten in setUp from the select_* preference keys, in the same order as
     * tabText.
     */
    private String[] selectIcon = {"","",
            "",""};

    private Handler mHandler = new Handler();
    /**
     * Filled in setUp in tabText order; the position 1 and 2 checks in the tab listener depend on
     * the message and order fragments staying at those indexes.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private EasyNavigationBar navigationBar;

    private String navigationBackground;
    private String selectTextColor ;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        navigationBar = findViewById(R.id.navigationBar);
        ActivityManager.addTuiChuctivity(this);
        //推送
        String phone = (String) SharedPreferencesHelper.get(this, "phone", "");
        // The alias is only handled once the "shoxieyi" key exists. On the first pass "alias" is
        // seeded with "1", so from then on every setUp with alias "1" registers the stored phone
        // as the push alias.
        if (SharedPreferencesHelper.contains(this,"shoxieyi")) {
            if (!SharedPreferencesHelper.contains(this,"alias")){
                SharedPreferencesHelper.put(this,"alias","1");
            }
            String alias = (String) SharedPreferencesHelper.get(this,"alias","");
            if (phone != null && alias.equals("1")){
                // 设置推送别名
                TagAliasOperatorHelper.getInstance().setAlias(TestActivity.this,phone);
            }
        }
        Config.TOKEN = Tools.getInstance().getToken(this);
        // Logs only whether a token is present, never its value.
        Log.e("555555555555", "token set: " + (Config.TOKEN != null && !Config.TOKEN.isEmpty()));
        fragments.add(new ShoYeFragment());
        fragments.add(new ParentMessageFragment());
        fragments.add(new DingDanFragment());
        fragments.add(new WoDeFragment());
        // The iv_fabu view opens ResortSplitActivity with 0 and "雪票", independently of the tab
        // bar.
        findViewById(R.id.iv_fabu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResortSplitActivity.newInstance(TestActivity.this, 0, "雪票");

            }
        });

        normalIcon[0] = (String) SharedPreferencesHelper.get(this,"un_select_home","");
        normalIcon[1] = (String)  SharedPreferencesHelper.get(this,"un_select_message","");
        normalIcon[2] = (String)  SharedPreferencesHelper.get(this,"un_select_order","");
        normalIcon[3] = (String)  SharedPreferencesHelper.get(this,"un_select_my","");

        selectIcon[0] = (String)  SharedPreferencesHelper.get(this,"select_home","");
        selectIcon[1] = (String)  SharedPreferencesHelper.get(this,"select_message","");
        selectIcon[2] = (String)  SharedPreferencesHelper.get(this,"select_order","");
        selectIcon[3] = (String)  SharedPreferencesHelper.get(this,"select_my","");

        // The defaults apply only when a key is absent. Color.parseColor below throws
        // IllegalArgumentException if the stored string isn't a valid color, which would abort
        // setUp before the bar is built.
        navigationBackground = (String)  SharedPreferencesHelper.get(this,"nac_bar_color","#FFFFFF");
        selectTextColor = (String)  SharedPreferencesHelper.get(this,"font_color","#112ADC");
        navigationBar.titleItems(tabText)
                .normalIconItems(normalIcon)
                .selectIconItems(selectIcon)
                .fragmentList(fragments)
                //设置中间按钮图标
                .centerImageRes(R.mipmap.ic_fabu)
                //设置中间按钮文字
                .centerTextStr("")
                //设置中间按钮Icon大小
                .centerIconSize(0)
                //设置未选中字体颜色
                .normalTextColor(Color.parseColor("#999999"))
                //设置选中字体颜色
                .selectTextColor(Color.parseColor(selectTextColor))
                //设置图标大小
                .iconSize(25)
                //不使用按钮动画
                .anim(null)
                //设置模式
                .mode(1)
                //设置中间按钮的规则
                .centerLayoutRule(0)
                //设置中间按钮是否与最下端对齐
                .centerAlignBottom(true)
                //设置Fragment管理器
                .fragmentManager(getSupportFragmentManager())
                //设置tab切换监听
                .setOnTabClickListener(new EasyNavigationBar.OnTabClickListener() {
                    @Override
                    public boolean onTabSelectEvent(View view, int position) {
                        // Positions 1 and 2 are the message and order tabs. Returning true cancels
                        // the switch, so they open only when IsToKenCode returns true, and then
                        // the status bar switches to dark font. Every other tab restores light
                        // font.
                        if (position == 1 || position == 2) {
                            //返回true时拦截tab切换
                            boolean iToKenCode = MyPopWindow.getInstance().IsToKenCode(TestActivity.this);
                            if (iToKenCode) {
                                ImmersionBar.with(TestActivity.this).statusBarDarkFont(true).init();
                                return false;
                            }else {
                                return true;
                            }
                        }else {
                            //false，不拦截
                            ImmersionBar.with(TestActivity.this).statusBarDarkFont(false).init();
                            return false;
                        }
                    }

                    @Override
                    public boolean onTabReSelectEvent(View view, int position) {
                        return false;
                    }
                })
                .setOnCenterTabClickListener(new EasyNavigationBar.OnCenterTabSelectListener() {
                    @Override
                    public boolean onCenterTabSelectEvent(View view) {
                        return false;
                    }
                })
                .canScroll(false)
                .mode(1)
                .build();

        try {
            // Clears the launcher icon badge count; any exception is printed and setup carries on.
            ShortcutBadger.removeCount(this);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    private long exitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // exitTime starts at 0, so the first press always shows the toast. For example, a
            // press at t=10000 records exitTime=10000. A second press at 11500 is 1500 ms later,
            // within 2000, so the activity finishes and the process exits. A second press at 12500
            // instead shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToast.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Consuming the back event stops the default handling from closing the activity after
            // only the toast.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Only the ranking test request is handled, by logging the size of content.data; other
        // request codes are ignored.
        if (requestCode == ApiConfig.GET_PERSON_RANKING_RESULT_TEST) {
            TeamerRankInfo teamerRankInfo = (TeamerRankInfo) data;
            Log.e("睚眦",""+teamerRankInfo.content.data.size());
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable ex) {
        super.onFailed(requestCode, ex);
    }

    /**
     * 消息总数
     */
    public void setMessage(int messageNum){

        //右上角红点显示
        navigationBar.setMsgPointCount(1, messageNum);

    }
}
