/*
 * Reads the activity id, type, leixing and match_type extras, then sends two presenter requests:
 * one for banner images and one for a category list, both carrying match_activity_id. onSuccess
 * tells the replies apart by request code. The banner reply fills the Banner with image URLs. The
 * category reply builds one fragment and one tab title per category and only then creates the
 * pager adapter and tabs in initViewPageAndTab. The id, type, leixing and match_type values read
 * in setUp are passed into every category fragment.
 */
package com.garvotia.user.activity.saishi.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.saishi.fragment.Saishi1Fragment;
import com.garvotia.user.activity.saishi.fragment.Saishi2Fragment;
import com.garvotia.user.activity.saishi.fragment.Saishi3Fragment;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.CateBean;
import com.garvotia.user.bean.CateResultBean;
import com.garvotia.user.bean.MatchBanner;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.saishi.SaiShiFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class SunSaiShiDetailActivity extends BaseMvpActivity {

    WeTabLayout tabLayout;
    private View rl_sosuo;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Parsed from the "id" extra and turned back into a string for each category fragment.
     */
    private int mActivityId = 0;
    private List<Rong> rongList = new ArrayList<>();
    private Banner iv_shotu;
    private String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sai_shi_new;
    }
    ArrayList<String> titleList = new ArrayList<>();

    private int leixing;
    private int mMatchType;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        String activity = getIntent().getStringExtra("id");
        // Integer.parseInt throws NumberFormatException if the "id" extra is absent or not
        // numeric. The raw string in activity is kept for the request parameter.
        mActivityId = Integer.parseInt(activity);
        type = getIntent().getStringExtra("type");
        leixing = getIntent().getIntExtra("leixing", 0);
        mMatchType=getIntent().getIntExtra("match_type",0);
        TextView tv_title = findViewById(R.id.tv_title);
        if (type.contains("培训班")) {
            tv_title.setText("报名培训");
        }
        rl_sosuo = findViewById(R.id.rl_sosuo);
        rl_sosuo.setVisibility(View.GONE);
        findViewById(R.id.ll_fanhui).setOnClickListener(v -> {
            finish();
        });
        ImageView imageView = findViewById(R.id.im_title_bg);
        String imgTitle = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgTitle).into(imageView);
        findViewById(R.id.rl_sosuo).setOnClickListener(view -> {

        });
        // One parameter list is shared by both requests below, so each sends the same
        // match_activity_id.
        rongList.add(new Rong("match_activity_id", activity));
        mPresenter.bind(this, new TestModel());
        // The request code passed here picks the matching case in onSuccess, and that case casts
        // the response to MatchBanner.
        mPresenter.getData(ApiConfig.matchActivity_banner, rongList);//banner
        fragmentList.add(SaiShiFragment.newInstance(0));
        fragmentList.add(SaiShiFragment.newInstance(1));
        fragmentList.add(SaiShiFragment.newInstance(2));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_bingxue);
        iv_shotu = findViewById(R.id.iv_shotu);
        mPresenter.bind(this, new TestModel());
        // Its reply is handled by the SUN_SAI_SHI_CATE_LIST case, which casts the response to
        // CateResultBean and builds the pages.
        mPresenter.getData(ApiConfig.SUN_SAI_SHI_CATE_LIST, rongList);

    }


    /**
     * `what` is the request code given to getData, and `response` is cast to the bean for that code,
     * so the two must match.
     */
    @Override
    public void onSuccess(int what, Object response) {
        switch (what) {
            case ApiConfig.matchActivity_banner:
                MatchBanner bana = (MatchBanner) response;
                // Only code 200 updates the banner; any other code leaves it unchanged. URLs are
                // copied in server order, so two entries give a two-item list.
                if (bana.getCode() == 200) {
                    List<String> list = new ArrayList<>();
                    List<MatchBanner.DataBean> list1 = bana.getData();
                    for (int i = 0; i < list1.size(); i++) {
                        list.add(list1.get(i).getBanner_img());
                    }
                    MyBanner.getInstance().setStringanner(iv_shotu, this, list);
                }
                break;
            case ApiConfig.SUN_SAI_SHI_CATE_LIST:
                CateResultBean cateResultBean = (CateResultBean) response;
                if (cateResultBean.getCode() == 200) {
                    List<CateBean> data = cateResultBean.getData();
                    if (data != null) {
                        // Clearing first drops the three SaiShiFragment pages added in setUp, so
                        // only categories from the server become pages.
                        fragmentList.clear();
                        // Each category adds one fragment and one title, so page i and tab i refer
                        // to the same category. For example, types base, attentions and rules give
                        // Saishi1Fragment, Saishi2Fragment and Saishi3Fragment in that order.
                        for (int i = 0; i < data.size(); i++) {
                            CateBean bean = data.get(i);
                            if (bean.getType().equals("base")) {//基础类
                                fragmentList.add(Saishi1Fragment.newInstance(String.valueOf(mActivityId), type, leixing,mMatchType, bean.getId()));
                            } else if (bean.getType().equals("attentions")) {//注意事项
                                fragmentList.add(Saishi2Fragment.newInstance(String.valueOf(mActivityId),type,leixing,mMatchType,bean.getId()));
                            } else {
                                fragmentList.add(Saishi3Fragment.newInstance(String.valueOf(mActivityId),type,leixing,mMatchType,bean.getId()));
                            }
                            titleList.add(bean.getNavTitle());
                        }
                        // Runs only for a 200 reply with non-null data. An empty list still sets
                        // an adapter, with zero pages and no tabs.
                        initViewPageAndTab();
                    }

                }
                break;
        }
    }


    //初始化viewpage和tab
    private void initViewPageAndTab() {
        // Builds the adapter from the fragment list filled in onSuccess, so this must run after
        // that list is complete.
        viewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setCurrentTab(0);
        tabLayout.setTabContainerGravity(Gravity.LEFT);
        // titleList was filled in the same loop as fragmentList, so the labels line up with the
        // adapter's pages.
        tabLayout.attachToViewPager(viewPager, titleList);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the highlighted tab in step when the user swipes between pages.
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
}
