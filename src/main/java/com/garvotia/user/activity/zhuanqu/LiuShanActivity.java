/*
 * Shows a zone screen whose tabs come from a category list fetched at startup. setUp wires the
 * title bar, banner, date popup and search box, then loadSixMountains requests the categories.
 * onSuccess turns each category into a LiuShanFragment page titled with its name, or into a single
 * "全部" page with id "-1" when the code is not 200. initViewPageAndTab then attaches the pages to
 * the pager. Search text is pushed to every page through onSearch, so a search changes nothing
 * until the category response has filled fragmentList.
 */
package com.garvotia.user.activity.zhuanqu;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.zhuanqu.fragment.LiuShanFragment;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.CateBean;
import com.garvotia.user.bean.CateResultBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.ZoneHome;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/*
 * 六山专区
 * */
public class LiuShanActivity extends BaseMvpActivity implements MyPopWindow.onListenerrili {

    private ViewPager viewPager;
    private LinearLayout ll_shujukong;
    private Banner bn_xq;

    /**
     * Comes from the "date" extra and is null when the activity is started without one. It is
     * handed to the date popup.
     */
    private String mDate;
    //筛选日期
    private ArrayList<Rong> mDateList = new ArrayList<>();
    private int mPage = 1;
    //商品名
    private String mGoodsName = "";

    private List<ZoneHome.DataBean.ListBean> remenlist = new ArrayList<>();
    private View calendarLl;
    WeTabLayout tabLayout;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles, kept index-for-index with fragmentList.
     */
    ArrayList<String> titleList = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.activity_liu_shan;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        mDate = getIntent().getStringExtra("date");

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("官方活动专区");

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this)
                .load(nav_back_img)
                .into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bn_xq = findViewById(R.id.bn_xq);
        calendarLl = findViewById(R.id.calendarLl);
        // The calendar row starts hidden.
        calendarLl.setVisibility(View.GONE);


        MyBanner.getInstance().setBanner("six_mountains", this, bn_xq);
        loadSixMountains();
        findViewById(R.id.tv_gengduo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup receives the current mDate, and this activity is then registered as
                // its onListenerrili callback.
                MyPopWindow.getInstance().dialogRiLibu(LiuShanActivity.this, mDate);
                MyPopWindow.getInstance().setListenerrili(LiuShanActivity.this);
            }
        });


        //顶部搜索框
        EditText edit_query = findViewById(R.id.edit_query);
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edit_query.getText().toString();
                    // Unlike the keyboard search in JiLinZhuanQuActivity, an empty query is passed
                    // on here too.
                    mGoodsName = key;
                    mPage = 1;
                    onSearch(mGoodsName);
                    //隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    return true;
                }

                return false;
            }
        });
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = edit_query.getText().toString();
                mGoodsName = key;
                mPage = 1;
                onSearch(mGoodsName);
                //隐藏键盘
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        ll_shujukong = findViewById(R.id.ll_shujukong);
        //tablayout指示器
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_bingxue);

    }

    private void onSearch(String mGoodsName) {
        // The cast holds because fragmentList only receives LiuShanFragment instances. Before the
        // category response arrives the list is empty and the loop does nothing.
        for (int i = 0; i < fragmentList.size(); i++) {
            LiuShanFragment fragment = (LiuShanFragment) fragmentList.get(i);
            fragment.setGoodsName(mGoodsName);
        }
    }

    @Override
    public void onSuccess(int which, Object data) {
        switch (which) {
            case ApiConfig.SUN_TH_CATE_LIST:
                CateResultBean cateResultBean = (CateResultBean) data;
                int code = cateResultBean.getCode();
                // A 200 code with null data adds no pages and skips initViewPageAndTab, so the
                // pager stays empty.
                if (code == 200) {
                    List<CateBean> cateList = cateResultBean.getData();
                    if (cateList != null) {
                        fragmentList.clear();
                        for (int i = 0; i < cateList.size(); i++) {
                            CateBean bean = cateList.get(i);
                            // The loop index becomes the page position and cate_id becomes the
                            // page's category. For example, three categories give pages 0, 1 and 2
                            // with three titles.
                            fragmentList.add(LiuShanFragment.newInstance(i, bean.getCate_id()));
                            titleList.add(bean.getCate_name());
                        }
                        initViewPageAndTab();
                    }
                } else {
                    // The fallback is one page with category "-1", titled "全部".
                    fragmentList.add(LiuShanFragment.newInstance(0, "-1"));
                    titleList.add("全部");
                    initViewPageAndTab();
                }


                break;
        }
    }

    /**
     * Installs a new adapter over fragmentList, selects tab 0, pairs titleList with the pages, and
     * keeps the tab highlight in step with swipes.
     */
    private void initViewPageAndTab() {
        viewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setCurrentTab(0);
        tabLayout.setTabContainerGravity(Gravity.LEFT);
        tabLayout.attachToViewPager(viewPager, titleList);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    private void loadSixMountains() {
        // No request parameters are sent; the presenter is bound before getData.
        List<Rong> rongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_TH_CATE_LIST, rongList);
    }

    @Override
    public void onListenerrili(String beanList) {

    }


}
