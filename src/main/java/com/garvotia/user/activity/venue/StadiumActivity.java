/*
 * Shows a sports-venue screen with a title bar, a banner, a search box and a tabbed pager whose
 * tabs come from a server navigation request. setUp wires the views and both search triggers, then
 * calls loadVenueNavigation; the reply reaches onSuccess, which builds one fragment per known
 * navigation id and attaches the pager and tab strip. Search text is pushed to up to three
 * listener fields, which are filled from outside through the public setters. mFragments and
 * mTabList hold the shared tab state and are only filled inside onSuccess.
 */
package com.garvotia.user.activity.venue;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.VenueNavigation;
import com.garvotia.user.fragment.venue.ProductBusinessFragment;
import com.garvotia.user.fragment.venue.ProductStadiumFragment;
import com.garvotia.user.fragment.venue.VenueStadiumFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener, but only for the back button; the search button uses a
 * separate anonymous listener.
 */
public class StadiumActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * A listener that is not registered yet is skipped on search, so its tab receives no term.
     */
    public onListenerSearch onListenerProductSearch;
    public onListenerSearch onListenerProductBusinessSearch;
    public onListenerSearch onListenerVenueSearch;
    private WeTabLayout tab_layout;
    private ViewPager viewPager;
    private EditText edit_query;
    /**
     * Fragment pages, in the order the server listed them; only onSuccess adds to it.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    /**
     * Tab titles, appended in the same loop as mFragments.
     */
    private ArrayList<String> mTabList = new ArrayList<>();

    /**
     * Starts the screen with no extras, because everything it shows is loaded in setUp.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, StadiumActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_stadium;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("体育场馆");
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // Title bar background URL cached in shared preferences under "nav_back_img"; the default
        // given here is used when the key is absent.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        Banner bannerView = findViewById(R.id.bn_stadium);
        // The shared MyBanner instance fills this banner using the "venue" key.
        MyBanner mBanner = MyBanner.getInstance();
        mBanner.setBanner("venue", this, bannerView);


        tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        edit_query = findViewById(R.id.edit_query);

        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent event) {
                // Stays false for any action other than IME_ACTION_SEARCH, so the editor keeps its
                // default handling for those.
                boolean a = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is sent as typed, with no trimming; an empty box sends an empty
                    // string to every registered listener.
                    String term = edit_query.getText().toString();

                    if (onListenerProductSearch != null) onListenerProductSearch.onListenerSearch(term);
                    if (onListenerProductBusinessSearch != null) onListenerProductBusinessSearch.onListenerSearch(term);
                    if (onListenerVenueSearch != null) onListenerVenueSearch.onListenerSearch(term);

                    // Returning true consumes the search action; the keyboard is then hidden so
                    // the results are visible.
                    a = true;
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
                return a;
            }
        });

        // Same dispatch as the keyboard search path, so a change to one path should be mirrored in
        // the other.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String term = edit_query.getText().toString();

                if (onListenerProductSearch != null) onListenerProductSearch.onListenerSearch(term);
                if (onListenerProductBusinessSearch != null) onListenerProductBusinessSearch.onListenerSearch(term);
                if (onListenerVenueSearch != null) onListenerVenueSearch.onListenerSearch(term);

                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edit_query.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);

            }
        });

        // setImportantForAutofill exists only from API 26, hence the version check before calling
        // the @RequiresApi method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            disableAutofill();
        }

        // Runs last because its reply uses viewPager and tab_layout, which must already be found
        // by this point.
        loadVenueNavigation();
    }

    /**
     * 禁用Android 8.0的自动填充功能
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void disableAutofill() {
        // NO_EXCLUDE_DESCENDANTS on the decor view turns autofill off for every view in the
        // window, not just the root.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_fanhui) {
            finish();
        }
    }


    @Override
    public void onSuccess(int what, Object obj) {
        // Replies for other request codes are ignored.
        if (what == ApiConfig.venueNavigation) {
            VenueNavigation venueNavigation = (VenueNavigation) obj;
            // A non-200 code shows the server message as a toast; a 200 reply with null data
            // returns silently and leaves the pager empty.
            if (venueNavigation.getCode() == 200) {
                if (venueNavigation.getData() == null) {
                    return;
                }
                // getList() must not be null here, since it is iterated directly.
                List<VenueNavigation.DataBean.ListBean> list = venueNavigation.getData().getList();

                // Example: entries with ids [3, 1] give pages [VenueStadiumFragment,
                // ProductStadiumFragment(1)], with titles in the same order.
                for (VenueNavigation.DataBean.ListBean listBean : list) {
                    //同时把标题添加
                    if (listBean.getId() == 1) {
                        mFragments.add(ProductStadiumFragment.newInstance(1));
                    } else if (listBean.getId() == 2) {
                        mFragments.add(ProductBusinessFragment.newInstance(2));
                    } else if (listBean.getId() == 3) {
                        mFragments.add(VenueStadiumFragment.newInstance());
                    }
                    mTabList.add(listBean.getTitle());
                }


                // Because the lists are fields that are only appended to, a second successful
                // reply would add its entries after the first set.
                viewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), mFragments));
                tab_layout.attachToViewPager(viewPager, mTabList);
                tab_layout.setCurrentTab(0);
                tab_layout.setTabContainerGravity(Gravity.LEFT);
                // A limit equal to the tab count keeps every page alive when it is swiped away, so
                // no page is destroyed and recreated.
                viewPager.setOffscreenPageLimit(mTabList.size());
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Keeps the highlighted tab in step when the user swipes pages instead of
                        // tapping tabs.
                        tab_layout.setCurrentTab(i);
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            } else {
                MyToast.showToast(venueNavigation.getMsg());
            }
        }
    }

    //设置搜索的
    public interface onListenerSearch {
        /**
         * Called with the current box text on each keyboard search or search-button tap.
         */
        void onListenerSearch(String term);
    }

    /**
     * The request takes no parameters; the presenter is bound to a fresh TestModel first, and the
     * reply arrives in onSuccess under ApiConfig.venueNavigation.
     */
    private void loadVenueNavigation() {
        ArrayList<Rong> rongList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venueNavigation, rongList);
    }

    /**
     * Each setter replaces the earlier listener for its tab; passing null stops that tab from
     * receiving search terms.
     */
    public void setOnListenerProductSearch(onListenerSearch onListenerProductSearch) {
        this.onListenerProductSearch = onListenerProductSearch;
    }

    public void setOnListenerProductBusinessSearch(onListenerSearch onListenerProductBusinessSearch) {
        this.onListenerProductBusinessSearch = onListenerProductBusinessSearch;
    }

    public void setOnListenerVenueSearch(onListenerSearch onListenerVenueSearch) {
        this.onListenerVenueSearch = onListenerVenueSearch;
    }
}
