/*
 * Category browsing screen. newInstance passes a type and a category name in the intent, and setUp
 * reads them, sets the title text and header image, and requests the category list with pid set to
 * the type. On a 200 response, onSuccess builds one tab title and one ShopCateFragment per
 * category in parallel lists. It then attaches them to a ViewPager with a left-aligned tab strip
 * and preselects the tab whose name equals the passed name. Swiping the pager keeps the tab
 * strip's selection in step.
 */
package com.garvotia.user.shop.activity.home;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.bean.ShopGetCate;
import com.garvotia.user.shop.fragment.cate.ShopCateFragment;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.util.ArrayList;
import java.util.List;

//商城分类页面Activity
public class ShopCateActivity extends BaseMvpActivity implements View.OnClickListener {

    private WeTabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Parallel to mTabList: index i of each list belongs to the same category.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<String> mTabList = new ArrayList<>();
    /**
     * Type read from the intent. It is 1 when the extra is absent; 1 gives the first title and any
     * other value the second. It is also sent as pid.
     */
    private int mType;
    /**
     * Category name to preselect; if it is null or matches no category name, the first tab stays
     * selected.
     */
    private String mCateName;


    public static void newInstance(Context context, int type, String cateName) {
        Intent intent = new Intent(context, ShopCateActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cate_name", cateName);
        context.startActivity(intent);
    }


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        mType = getIntent().getIntExtra("type", 1);
        mCateName = getIntent().getStringExtra("cate_name");

        ImmersionBar.with(ShopCateActivity.this)
                .init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);  // 返回

        ImageView imTitleBg = findViewById(R.id.im_title_bg);// 标题图片
        // Header image URL read from preferences under nav_back_img, with an empty default when
        // nothing was stored.
        String icon = (String) SharedPreferencesHelper.get(ShopCateActivity.this,"nav_back_img","");
        Glide.with(ShopCateActivity.this).load(icon).into(imTitleBg);

        TextView tvTitle = findViewById(R.id.tv_title);//标题
        if (mType == 1)
            tvTitle.setText("周边");
        else
            tvTitle.setText("雪具");

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);

        loadShopGetCate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui://返回
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int code, Object response) {
        switch (code) {
            // The cast relies on the presenter returning a ShopGetCate for this request code.
            case ApiConfig.shopGetCate://获取分类
                ShopGetCate shopGetCate = (ShopGetCate) response;
                if (shopGetCate.getCode() == 200) {
                    if (shopGetCate.getData() != null) {
                        List<ShopGetCate.DataBean.ListBean> list = shopGetCate.getData().getList();
                        // Index of the tab to preselect. It stays 0 when no name matches, and if
                        // several names match, the last one wins because the loop keeps
                        // overwriting it. Example: names [A, B, A] with mCateName A gives position
                        // 2.
                        int position = 0;
                        // The lists are appended to and never cleared, which relies on this
                        // response arriving once; only setUp sends the request.
                        for (int i = 0; i < list.size(); i++) {
                            mTabList.add(list.get(i).getCate_name());
                            mFragments.add(ShopCateFragment.newInstance(list.get(i).getCate_id()));
                            if (list.get(i).getCate_name().equals(mCateName)) //获取选中标题索引值
                                position = i;
                        }

                        // The adapter is set before the tab layout is attached, so the tab strip
                        // is built against a pager that already has its pages.
                        mViewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), mFragments));
                        mTabLayout.attachToViewPager(mViewPager, mTabList); // 左边导航
                        // Selection is applied after attaching, since before that the tab strip
                        // has no tabs to select.
                        mTabLayout.setCurrentTab(position);
                        mTabLayout.setTabContainerGravity(Gravity.LEFT); // 左边导航
                        // A limit equal to the number of categories keeps every category page
                        // alive once created, so swiping back does not rebuild them.
                        mViewPager.setOffscreenPageLimit(mTabList.size());

                        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Swipes change the page without going through the tab strip, so
                                // the selected tab is updated here by hand.
                                mTabLayout.setCurrentTab(position);
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                } else MyToast.showToast(shopGetCate.getMsg());
                // Any other request code is ignored.
                break;
        }
    }

    //获取分类
    private void loadShopGetCate() {
        List<Rong> listRong = new ArrayList<>();
        // The only parameter is pid, taken from mType; the server's reply fills the tabs.
        listRong.add(new Rong("pid", String.valueOf(mType)));
        // A new TestModel is bound to the presenter before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopGetCate, listRong);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_cate;
    }

}
