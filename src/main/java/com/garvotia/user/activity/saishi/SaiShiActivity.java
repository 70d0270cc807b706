/*
 * Events hub: it shows a title from the Intent, a search box, a banner and three tabbed lists.
 * Search text goes to SoSuoActivity either from the keyboard's search action or from the search
 * button; both hide the keyboard and do nothing for empty text. Three SaiShiFragment pages, built
 * with indices 0 to 2, sit in a ViewPager whose positions line up with the three tab labels.
 * WeTabLayout is attached to the pager, and a page listener keeps the selected tab in step when
 * the user swipes.
 */
package com.garvotia.user.activity.saishi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.saishi.SaiShiFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.garvotia.user.view.Tablayout.WeTabSelectedListener;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事
 */
public class SaiShiActivity extends BaseMvpActivity {
    private RadioButton rb_1, rb_2, rb_3;
    private RadioGroup rg_navi;
    private Banner iv_shotu;
    private ViewPager vpYhj, viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private List<Rong> bannshuzhi = new ArrayList<>();

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sai_shi;
    }

    /**
     * The body is empty, so any result delivered here is dropped.
     */
    @Override
    public void onSuccess(int requestId, Object data) {
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();


        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //标题
        String name = getIntent().getStringExtra("name");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(name);

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Same stored background image the other event screens load, with an empty string as the
        // default.
        String back = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(back).into(im_title_bg);


        findViewById(R.id.rl_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        EditText edit_query = findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is consumed. Returning false for other actions leaves
                // them to the default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String name = edit_query.getText().toString();
                    // Empty text opens nothing, but the keyboard is hidden anyway.
                    if (!TextUtils.isEmpty(name)) {
                        Intent intent = new Intent(SaiShiActivity.this, SoSuoActivity.class);
                        intent.putExtra("name", name);
                        startActivity(intent);

                    }
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }
                return false;

            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same behaviour as the keyboard search action, so both entry points act alike.
                String name = edit_query.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    Intent intent = new Intent(SaiShiActivity.this, SoSuoActivity.class);
                    intent.putExtra("name", name);
                    startActivity(intent);

                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), 0);

            }
        });


        // Fragment order must match the label order below: page 0 is event sign-up, 1 is training
        // sign-up, and 2 is finished events.
        fragmentList.add(SaiShiFragment.newInstance(0));
        fragmentList.add(SaiShiFragment.newInstance(1));
        fragmentList.add(SaiShiFragment.newInstance(2));
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("赛事活动报名");
        arrayList.add("培训活动报名");
        arrayList.add("已结束活动");


        final WeTabLayout tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_bingxue);
        viewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragmentList));
        // The tab is selected before attaching, so the first label is highlighted with page 0.
        tab_layout.setCurrentTab(0);
        tab_layout.setTabContainerGravity(Gravity.LEFT);
        // Labels are matched to pages by position, so both lists must stay the same length and
        // order.
        tab_layout.attachToViewPager(viewPager, arrayList);
        tab_layout.setTabSelectedListener(new WeTabSelectedListener() {
            @Override
            public void onPreTabSelected(View view, int position) {

            }

            @Override
            public void onTabSelected(View view, int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab highlight in step when the page changes by swiping rather than by
                // a tab tap.
                tab_layout.setCurrentTab(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        //广告轮播
        iv_shotu = findViewById(R.id.iv_shotu);
        // The banner is filled for the "match" key into this view.
        MyBanner.getInstance().setBanner("match", this, iv_shotu);
    }
}
