/*
 * Shows a regional zone screen with a search box, a two-page tabbed pager, a banner and three
 * image tiles filled from an advertisement request. setUp wires the views and sends that request
 * through mPresenter. onSuccess stores the returned list in the data field and fills the tiles
 * only when it has at least three entries. onClick reads the same list to route taps: tile 1 opens
 * a fixed zone, while tiles 2 and 3 go through selectRecommend, which picks the target screen from
 * the ad's jump type and type.
 */
package com.garvotia.user.activity.zhuanqu;

import android.content.Context;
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
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.jiaolian.JiaoLianActivity;
import com.garvotia.user.activity.saishi.SoSuoActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.activity.zonghe.VenueDetailsActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.activity.zonghe.ZhanQuActivity;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.Advertisement;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.zhanqu.ZhuanQuFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/*
* 吉林专区
* */
public class JiLinZhuanQuActivity extends BaseMvpActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private RadioGroup rg_navi;
    private RadioButton rb_1;
    private RadioButton rb_2;
    private RadioButton rb_3;
    private ViewPager vpYhj;
    private String url3 = "";
    private Banner iv_shotu;
    private ImageView iv_tu1;
    private ImageView iv_tu2;
    private ImageView iv_tu3;
    /**
     * Advertisement list from the last successful response. It stays null until then, so onClick
     * checks null and size before indexing into it.
     */
    private List<Advertisement.DataBean.ListBean> data;
    private List<Rong> bannshuzhi = new ArrayList<>();
    private TextView tv_bang1;
    private TextView tv_bang2;
    private TextView tv_bang3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ji_lin_zhuan_qu;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String name =  getIntent().getStringExtra("name");
        TextView tv_title = findViewById(R.id.tv_title);

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The title bar background is an image URL cached in shared preferences under
        // "nav_back_img", with an empty string as the default.
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this)
                .load(nav_back_img)
                .into(im_title_bg);
        //顶部搜索框
        findViewById(R.id.rl_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        EditText edit_query = findViewById(R.id.edit_query);
        // Only IME_ACTION_SEARCH is consumed (returns true); any other editor action returns false
        // so default handling continues.
        edit_query.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean result = false;
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String key = edit_query.getText().toString();
                    // An empty query opens no screen, but the keyboard is still hidden below.
                    if (!TextUtils.isEmpty(key)) {
                        Intent intent = new Intent(JiLinZhuanQuActivity.this, SoSuoActivity.class);
                        // The same query text is sent as both the "name" and "type" extras.
                        intent.putExtra("name", key);
                        intent.putExtra("type", key);
                        startActivity(intent);
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制隐藏键盘
                    inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
                    result = true;
                }

                return result;
            }
        });
        // The search button repeats the keyboard-search path, except that it returns no consumed
        // flag.
        findViewById(R.id.tv_sosuo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String key = edit_query.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    Intent intent = new Intent(JiLinZhuanQuActivity.this, SoSuoActivity.class);
                    intent.putExtra("name", key);
                    intent.putExtra("type", key);
                    startActivity(intent);
                }
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(edit_query.getWindowToken(), 0);
            }
        });

        //tablayout指示器
        WeTabLayout tab_layout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.vp_bingxue);
        // The pages are built with arguments 0 and 2, and the titles are added in the same order
        // as fragmentList, so the first title labels the first page.
        fragmentList.add(ZhuanQuFragment.newInstance(0));
        fragmentList.add(ZhuanQuFragment.newInstance(2));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("吉刻上雪");
        titles.add("冬游吉林");
        viewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(),fragmentList));
        tab_layout.setCurrentTab(0);
        tab_layout.setTabContainerGravity(Gravity.LEFT);
        tab_layout.attachToViewPager(viewPager,titles);
        // Moves the tab highlight when the user swipes, so tabs and pages stay on the same index.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                tab_layout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        iv_shotu = findViewById(R.id.iv_shotu);
        // The banner content is selected by the key "jilin".
        MyBanner.getInstance().setBanner("jilin",this,iv_shotu);

        iv_tu1 = findViewById(R.id.iv_tu1);
        iv_tu2 = findViewById(R.id.iv_tu2);
        iv_tu3 = findViewById(R.id.iv_tu3);

        tv_bang1 = findViewById(R.id.tv_bang1);
        tv_bang2 = findViewById(R.id.tv_bang2);
        tv_bang3 = findViewById(R.id.tv_bang3);
        List<Rong> paramList = new ArrayList<>();
        // The single request parameter modular=jilin selects which advertisements the server
        // returns.
        paramList.add(new Rong("modular", "jilin"));
        // The presenter is bound to a model before getData, because the request goes through that
        // binding.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.advertisement,paramList);


        // Tile listeners are set right after the request is sent, so a tile can be tapped before
        // the response arrives. onClick's null and size checks cover that window.
        iv_tu1.setOnClickListener(this);
        iv_tu2.setOnClickListener(this);
        iv_tu3.setOnClickListener(this);

    }


    @Override
    public void onSuccess(int which, Object data) {
        // which identifies the request that completed; only the advertisement request is handled,
        // and other ids are ignored.
        switch (which) {
            case ApiConfig.advertisement:
                Advertisement datas = (Advertisement)data;
                // A code other than 200 leaves the tiles blank and data unchanged.
                if (datas.getCode() == 200) {
                    List<Advertisement.DataBean.ListBean> adList = datas.getData().getList();
                    // The list is stored even when it is shorter than three. With two entries, for
                    // example, no tile is drawn, but a tap on tile 2 still routes to data.get(1).
                    this.data = adList;
                    // size > 2 means at least three entries, one for each tile. With fewer, no
                    // image or label is set.
                    if (adList.size() > 2) {
                        MyGlide.getInstance().setYuanJiaoString(this,adList.get(0).getCover(),8,iv_tu1);
                        MyGlide.getInstance().setYuanJiaoString(this,adList.get(1).getCover(),8,iv_tu2);
                        MyGlide.getInstance().setYuanJiaoString(this,adList.get(2).getCover(),8,iv_tu3);

                        url3 = adList.get(2).getUrl();

                        tv_bang1.setText(adList.get(0).getName());
                        tv_bang2.setText(adList.get(1).getName());
                        tv_bang3.setText(adList.get(2).getName());

                    }

                }

                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_tu1:
                // Tile 1 needs only a non-empty list. It opens ZhanQuActivity with a fixed area_id
                // of "2" and a fixed title instead of the first ad's own fields.
                if (data != null && data.size() >0){
                    Intent intent = new Intent(JiLinZhuanQuActivity.this, ZhanQuActivity.class);
                    intent.putExtra("area_id",String.valueOf(2));
                    intent.putExtra("title","吉林雪场专区");
                    startActivity(intent);
                }
                break;
            case R.id.iv_tu2:
                // Tiles 2 and 3 need the list to reach their index (1 and 2) before the entry is
                // passed to selectRecommend.
                if (data != null && data.size() > 1){
                    Advertisement.DataBean.ListBean cateBean = data.get(1);
                    selectRecommend(cateBean);
                }

                break;
            case R.id.iv_tu3:

                if (data != null && data.size() > 2) {
                    Advertisement.DataBean.ListBean cateBean = data.get(2);
                    selectRecommend(cateBean);
                }

                break;
        }
    }
    /**
     * When jump_type is 1, the target screen is chosen from type values 1 to 11; any other type
     * value falls through the switch and nothing opens. Any jump_type other than 1 opens the
     * entry's url in WebActivity.
     */
    private void selectRecommend(Advertisement.DataBean.ListBean cateBean ) {

        if (cateBean.getJump_type() == 1) {
            switch (cateBean.getType()) {
                case 1:
                    // 场地
                    VenueDetailsActivity.newInstance(this, cateBean.getCid(), cateBean.getMin_date());
                    break;
                case 2:
                    // 教具

                    Intent intent = new Intent(this, com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                    // cid + "" turns the id into a String extra, which is the form the detail
                    // screen reads it in.
                    intent.putExtra("goods_id", cateBean.getCid() + "");
                    intent.putExtra("zone_type", cateBean.getZone_type());
                    startActivity(intent);

                    break;
                case 3:
                    // 全部教练
                    Intent intent2 = new Intent(this, JiaoLianActivity.class);
                    // An empty name extra is passed rather than a filter term.
                    intent2.putExtra("name","");
                    startActivity(intent2);
                    break;
                case 4:
                    // 教练
                    Intent intent3 = new Intent(this, com.garvotia.user.activity.jiaolian.XiangQingActivity.class);
                    intent3.putExtra("id", cateBean.getCid() + "");
                    // The coach detail screen gets an empty date.
                    intent3.putExtra("date", "");
                    startActivity(intent3);
                    break;
                case 5:
                    // 直播套餐
                    LivePlayPackageDetailActivity.newInstance(this,cateBean.getCid(),cateBean.getMin_date());
                    break;
                case 6:
                    Intent intent4 = new Intent(this, WaiActivity.class);
                    // WaiActivity is told which mode to use through the fixed "type" string, with
                    // the cid as "id".
                    intent4.putExtra("type", "酒店再次预定");
                    intent4.putExtra("id", cateBean.getCid() + "");
                    startActivity(intent4);
                    break;
                case 7:
                    // 六山专区
                    startActivity(new Intent(this, LiuShanActivity.class));
                    break;
                case 8:
                    HotelDetailActivity.newInstance(this, cateBean.getCid());
                    break;
                case 9:
                    // 北京通滑
                    Intent intent5 = new Intent(this, ChanPinActivity.class);
                    // Cases 9 and 10 differ only in the title and modular_id ("14" versus "4").
                    // Both use type "1" and an empty rili.
                    intent5.putExtra("title", "北京通滑");
                    intent5.putExtra("modular_id", "14");
                    intent5.putExtra("type", "1");
                    intent5.putExtra("rili", "");
                    startActivity(intent5);
                    break;
                case 10:
                    // 吉林通滑

                    Intent intent6 = new Intent(this, ChanPinActivity.class);
                    intent6.putExtra("title", "吉林通滑");
                    intent6.putExtra("modular_id", "4");
                    intent6.putExtra("type", "1");
                    intent6.putExtra("rili", "");
                    startActivity(intent6);

                    break;
                case 11:
                    // 专属产品
                    Intent intent7 = new Intent(this, ChanPinActivity.class);
                    // Case 11 takes the title, modular_id and rili from the ad entry itself and
                    // uses type "2".
                    intent7.putExtra("title", cateBean.getName());
                    intent7.putExtra("modular_id", cateBean.getCid() + "");
                    intent7.putExtra("type", "2");
                    intent7.putExtra("rili", cateBean.getMin_date());
                    startActivity(intent7);
                    break;
            }
        } else {
            // 外链
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", cateBean.getUrl());
            startActivity(intent);
        }
    }
}
