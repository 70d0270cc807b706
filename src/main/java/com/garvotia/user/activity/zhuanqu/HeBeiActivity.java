/*
 * Builds a zone screen with a header, a banner, a grid of entry items, a search box and a tab
 * pager whose pages are chosen by the server. setUp wires the views and requests the grid items
 * and the tab list. Only after a successful tab response does it request the province and city
 * list. Four listener fields, set through public setters, receive every city choice and search
 * query. Each dispatch skips listeners that are still null, so pages that have not registered miss
 * those events.
 */
package com.garvotia.user.activity.zhuanqu;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.hebei.HeBeiAdolescentActivity;
import com.garvotia.user.activity.hebei.HeBeiFreeActivity;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.ZoneGetCityList;
import com.garvotia.user.bean.ZoneTabbar;
import com.garvotia.user.bean.ZoneTopTabbar;
import com.garvotia.user.fragment.hebei.ExamFragment;
import com.garvotia.user.fragment.hebei.SkatingFragment;
import com.garvotia.user.fragment.hebei.SkiingFragment;
import com.garvotia.user.fragment.hebei.TeamFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description
 * hebei专区
 */
public class HeBeiActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenertiaojian {

    /**
     * Search
     */
    private EditText edit_query;
    /**
     * 选城市_递进显示
     */
    private TextView tv_city;
    /**
     * Tablayout
     */
    private WeTabLayout tab_layout;
    /**
     * ViewPager
     */
    private ViewPager viewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_he_bei;
    }

    /**
     * The model returned here is not the only one used, because each load method below rebinds the
     * presenter with a fresh TestModel before it sends its request.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        // Immersion is initialised before any view lookup, so the status-bar styling applies to
        // the layout that was just inflated.
        ImmersionBar.with(this).init();
        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("河北专区");

        //标题背景img
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Reads the header background URL stored under nav_back_img. When the key is missing, the
        // default value is passed to Glide unchanged.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        //选城市 递进
        tv_city = findViewById(R.id.tv_city);
        tv_city.setOnClickListener(this);

        //头部Banner
        Banner hb_zone = findViewById(R.id.bn_hebei);
        // Passes the banner view and the key hb_zone to the shared MyBanner instance, which fills
        // the banner.
        MyBanner.getInstance().setBanner("hb_zone", this, hb_zone);

        //青少年专享_成年人专享_商业专享_公益活动
        findViewById(R.id.ll_adolescent).setOnClickListener(this);
        // These four fixed entries open the same screens, with the same type codes 1 to 3, as grid
        // item types 1 to 4 in the top adapter.
        findViewById(R.id.ll_adult).setOnClickListener(this);
        findViewById(R.id.ll_business).setOnClickListener(this);
        findViewById(R.id.ll_free).setOnClickListener(this);

        //滑雪_滑冰_冰雪_考级
        tab_layout = findViewById(R.id.tab_layout);
        // Both the tab layout and the pager stay empty until onSuccess receives a zoneTabbar
        // response with code 200.
        viewPager = findViewById(R.id.vp_bingxue);

        //软键盘搜索监听
        edit_query = findViewById(R.id.edit_query);
        // Only IME_ACTION_SEARCH is consumed. Any other action returns false, so the keyboard's
        // default handling still runs.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String gerson_query = edit_query.getText().toString();
                    // The same query text, which may be empty, goes to each of the four listeners
                    // in a fixed order: skiing, skating, team, exam.
                    if (onListenerSkiingCity != null) {
                        onListenerSkiingCity.onListenerSearch(gerson_query);
                    }
                    if (onListenerSkatingCity != null) {
                        onListenerSkatingCity.onListenerSearch(gerson_query);
                    }
                    if (onListenerTeamCity != null) {
                        onListenerTeamCity.onListenerSearch(gerson_query);
                    }
                    if (onListenerExamCity != null) {
                        onListenerExamCity.onListenerSearch(gerson_query);
                    }
                    // Hides the soft keyboard once the query has been dispatched, so the results
                    // are not covered.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    flag = true;
                }
                return flag;
            }
        });

        //查询
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            // Does the same dispatch and keyboard hiding as the IME search path, for users who tap
            // the search text instead of the keyboard key.
            @Override
            public void onClick(View v) {
                final String gerson_query = edit_query.getText().toString();
                if (onListenerSkiingCity != null) {
                    onListenerSkiingCity.onListenerSearch(gerson_query);
                }
                if (onListenerSkatingCity != null) {
                    onListenerSkatingCity.onListenerSearch(gerson_query);
                }
                if (onListenerTeamCity != null) {
                    onListenerTeamCity.onListenerSearch(gerson_query);
                }
                if (onListenerExamCity != null) {
                    onListenerExamCity.onListenerSearch(gerson_query);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        // setImportantForAutofill exists only from API 26, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//关闭自动填充
            disableAutofill();
        }
        //第一次进入该界面
        int hebei_first_boot = (int) SharedPreferencesHelper.get(this, "hebei_first_boot", 0);
        if (hebei_first_boot == 0) {
            MyPopWindow.getInstance().dialogHeBeiFirstBoot(this);
        }

        //Tab
        mRecyclerTop = findViewById(R.id.recycler_top);
        // The adapter keeps a reference to mTopList, so onSuccess refreshes the grid by clearing
        // and refilling that same list and then notifying.
        mTopAdapter = new CommonAdapter<ZoneTopTabbar.DataBean>(this, R.layout.item_hebei_top, mTopList) {
            @Override
            public void convert(ViewHolder holder, ZoneTopTabbar.DataBean dataBean) {
                holder.setText(R.id.tv_title,dataBean.getName());

                ImageView img_header = holder.getConvertView().findViewById(R.id.img_header);
                MyGlide.getInstance().setYuanJiao(mContext,dataBean.getIcon(),0,img_header);
                holder.itemView.setOnClickListener(v -> {
                    // Types 1 to 3 open HeBeiAdolescentActivity with the item's own name and the
                    // type as its code. Type 4 opens HeBeiFreeActivity. Any other type makes the
                    // tap do nothing.
                    switch (dataBean.getType()) {
                        case 1:
                            //青少年专享
                            HeBeiAdolescentActivity.newInstance(mContext, dataBean.getName(), 1);
                            break;
                        case 2:
                            //成年人专享
                            HeBeiAdolescentActivity.newInstance(mContext,dataBean.getName(), 2);
                            break;
                        case 3:
                            //商业专享
                            HeBeiAdolescentActivity.newInstance(mContext, dataBean.getName(), 3);
                            break;
                        case 4:
                            HeBeiFreeActivity.newInstance(mContext);
                            break;
                        default:
                            break;
                    }
                });
            }
        };
        mRecyclerTop.setAdapter(mTopAdapter);
        // Lays the entry items out four per row, scrolling vertically.
        mRecyclerTop.setLayoutManager(new GridLayoutManager(HeBeiActivity.this, 4, LinearLayoutManager.VERTICAL, false));

        // Only these two requests start here. The city list is requested later, from the
        // zoneTabbar branch of onSuccess.
        loadZoneTopTabbar();
        loadZoneTabbar();
    }
    private RecyclerView mRecyclerTop;
    private CommonAdapter mTopAdapter;
    /**
     * The field is final in practice: it is created once and only cleared and refilled, because
     * the adapter holds this exact instance.
     */
    private List<ZoneTopTabbar.DataBean> mTopList = new ArrayList<>();

    /**
     * The chosen city is delivered through onListenerCity, the typed query through onListenerSearch.
     */
    public interface onListenerCity {
        void onListenerCity(String city);

        void onListenerSearch(String gerson_query);
    }

    /**
     * 关闭自动填充
     */
    private void disableAutofill() {
        // NO_EXCLUDE_DESCENDANTS on the decor view removes the whole window, not only the search
        // box, from autofill.
        getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        // Each response comes back with the same ApiConfig code that its load method sent. Any
        // other code falls through with no effect.
        switch (requestCode) {
            case ApiConfig.zoneTopTabbar:
                ZoneTopTabbar zoneTopTabbar = (ZoneTopTabbar) data;
                // A response whose code is not 200 leaves the previous grid contents as they were.
                if(zoneTopTabbar.getCode() == 200){
                    mTopList.clear();
                    mTopList.addAll(zoneTopTabbar.getData());
                    mTopAdapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.zoneTabbar:
                // milist and mTitle are parallel lists: the fragment at index i gets the title at
                // index i. Each case adds to both lists so they stay aligned.
                ArrayList<Fragment> milist = new ArrayList<Fragment>();
                ArrayList<String> mTitle = new ArrayList<>();
                ZoneTabbar zoneTabbar = (ZoneTabbar) data;
                if(zoneTabbar.getCode() == 200){
                    List<ZoneTabbar.DataBean> list = zoneTabbar.getData();
                    for(ZoneTabbar.DataBean dataBean:list){
                        // The keywords are case-sensitive. For example, data with keywords resort,
                        // other, level yields two tabs in server order, SkiingFragment then
                        // ExamFragment, each titled with its item name. The unknown item adds
                        // nothing to either list.
                        switch (dataBean.getKeywords()){
                            case "level":
                                //考级
                                milist.add(ExamFragment.newInstance());
                                mTitle.add(dataBean.getName());
                                break;
                            case "resort":
                                //滑雪
                                milist.add(SkiingFragment.newInstance());
                                mTitle.add(dataBean.getName());
                                break;
                            case "rink":
                                //滑冰
                                milist.add(SkatingFragment.newInstance());
                                mTitle.add(dataBean.getName());

                                break;
                            case "team":
                                //冰雪
                                milist.add(TeamFragment.newInstance());
                                mTitle.add(dataBean.getName());
                                break;
                            default:

                                break;
                        }
                    }
                    // Pages appear in the same order as the server list, after unknown keywords
                    // have been dropped.
                    VpMessageAdapter adapter = new VpMessageAdapter(getSupportFragmentManager(), milist);
                    viewPager.setAdapter(adapter);
                    tab_layout.attachToViewPager(viewPager,mTitle);
                    tab_layout.setCurrentTab(0);
                    tab_layout.setTabContainerGravity(Gravity.LEFT);
//多预加载
                    viewPager.setOffscreenPageLimit(mTitle.size());

                    // Only onPageSelected does work. It moves the tab highlight when the user
                    // swipes the pager rather than tapping a tab.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }
                        @Override
                        public void onPageSelected(int position) {
                            tab_layout.setCurrentTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Chained here so that the city list is requested only after the pages have
                    // been built from a successful tab response.
                    loadZoneGetCityList();
                }

                break;
            case ApiConfig.zoneGetCityListV2:
                ZoneGetCityList getCityList = (ZoneGetCityList) data;
                if(getCityList.getCode() == 200){
                    // provinceList gets every province name, and cityList gets each province's
                    // cities at the same index.
                    for(ZoneGetCityList.DataBean dataBean:getCityList.getData()){
                        provinceList.add(dataBean.getName());
                    }
                    // The first province is handled on its own so that cityList1 stays available
                    // for the default city below. For data [{A,[a1,a2]},{B,[b1]}], provinceList
                    // becomes [A,B], cityList becomes [[a1,a2],[b1]] and tv_city shows a1.
                    ArrayList<String> cityList1 = new ArrayList<>();
                    for(ZoneGetCityList.DataBean.CityListBean cityListBean:getCityList.getData().get(0).getCityList()){
                        cityList1.add(cityListBean.getName());
                    }
                    cityList.add(cityList1);
                    for(int i = 1; i < getCityList.getData().size(); i++){
                        ArrayList<String> cities = new ArrayList<>();
                        for(ZoneGetCityList.DataBean.CityListBean cityListBean:getCityList.getData().get(i).getCityList()){
                            cities.add(cityListBean.getName());
                        }
                        cityList.add(cities);
                    }

                    // The first city of the first province becomes the initial selection. It is
                    // shown and sent to each non-null listener, in the same way as a city picked
                    // later in onListenerrili.
                    String tv_city_gerson1 = cityList1.get(0);
                    tv_city.setText(tv_city_gerson1);
                    if (onListenerSkiingCity != null) {
                        onListenerSkiingCity.onListenerCity(tv_city_gerson1);
                    }
                    if (onListenerSkatingCity != null) {
                        onListenerSkatingCity.onListenerCity(tv_city_gerson1);
                    }
                    if (onListenerTeamCity != null) {
                        onListenerTeamCity.onListenerCity(tv_city_gerson1);
                    }
                    if (onListenerExamCity != null) {
                        onListenerExamCity.onListenerCity(tv_city_gerson1);
                    }
                }
                break;
        }
    }

    /**
     * Both lists only grow on successful city responses. cityList.get(i) holds the cities of
     * provinceList.get(i), and the popup receives both lists together.
     */
    private ArrayList<String> provinceList = new ArrayList<>();
    private ArrayList<List<String>> cityList = new ArrayList<>();

    @Override
    public void onClick(View v) {
        // Handles the back button, the city picker and the four fixed entries. Search uses its own
        // listeners instead.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_city:
                // The picker is opened first, and then this activity is registered as its
                // listener, so the chosen city comes back through onListenerrili.
                MyPopWindow.getInstance().popHeiBeiCity(provinceList, cityList, this);
                MyPopWindow.getInstance().onListenertiaojian(this);
                break;
            case R.id.ll_adolescent://青少年专享
                // The title and type codes 1 to 3 here match the grid items, so both routes open
                // the same screen.
                HeBeiAdolescentActivity.newInstance(this, "青少年专享", 1);
                break;
            case R.id.ll_adult://成年人专享
                HeBeiAdolescentActivity.newInstance(this, "成年人专享", 2);
                break;
            case R.id.ll_business://商业专享
                HeBeiAdolescentActivity.newInstance(this, "商业专享", 3);
                break;
            case R.id.ll_free://公益活动
                HeBeiFreeActivity.newInstance(this);
                break;
            default:
                break;
        }
    }


    //获取地区列表
    private void loadZoneGetCityList() {
        // No request takes parameters, so an empty list is sent. The presenter is rebound to this
        // view before each call so that the result reaches onSuccess.
        ArrayList<Object> objects = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneGetCityListV2, objects);
    }
    private void loadZoneTopTabbar() {
        ArrayList<Object> objects = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneTopTabbar, objects);
    }

    private void loadZoneTabbar() {
        ArrayList<Object> objects = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.zoneTabbar, objects);
    }

    @Override
    public void onListenerrili(String rili) {
        // The picked city replaces the label and is then sent to each non-null listener in the
        // same order as the search dispatch.
        tv_city.setText(rili);
        if (onListenerSkiingCity != null) {
            onListenerSkiingCity.onListenerCity(rili);
        }
        if (onListenerSkatingCity != null) {
            onListenerSkatingCity.onListenerCity(rili);
        }
        if (onListenerTeamCity != null) {
            onListenerTeamCity.onListenerCity(rili);
        }
        if (onListenerExamCity != null) {
            onListenerExamCity.onListenerCity(rili);
        }
    }

    /**
     * Each page listener is a public field that stays null until its setter is called. Every
     * dispatch in this class checks for null first.
     */
    public onListenerCity onListenerSkiingCity;

    /**
     * Replaces any listener set earlier. Only one receiver per slot is kept.
     */
    public void setOnListenerSkiingCity(onListenerCity onListenerSkiingCity) {
        this.onListenerSkiingCity = onListenerSkiingCity;
    }

    public onListenerCity onListenerSkatingCity;

    /**
     * Replaces any listener set earlier. Only one receiver per slot is kept.
     */
    public void setOnListenerSkatingCity(onListenerCity onListenerSkatingCity) {
        this.onListenerSkatingCity = onListenerSkatingCity;
    }

    public onListenerCity onListenerTeamCity;

    /**
     * Replaces any listener set earlier. Only one receiver per slot is kept.
     */
    public void setOnListenerTeamCity(onListenerCity onListenerTeamCity) {
        this.onListenerTeamCity = onListenerTeamCity;
    }

    public onListenerCity onListenerExamCity;

    /**
     * Replaces any listener set earlier. Only one receiver per slot is kept.
     */
    public void setOnListenerExamCity(onListenerCity onListenerExamCity) {
        this.onListenerExamCity = onListenerExamCity;
    }


}
