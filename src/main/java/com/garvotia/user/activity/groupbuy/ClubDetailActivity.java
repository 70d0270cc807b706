/*
 * Shows one club's detail screen from the club id it was started with. setUp binds the views and
 * then sends two presenter requests carrying that id: one for the club's info and one for its
 * aggregated tab data. onSuccess picks the handler by request type. The info reply fills the
 * title, the label row and the banner, and stores the contents string in mWebUrl, which the
 * introduction button later hands to ClubIntroductionActivity. The aggregated reply builds one
 * ClubPolymerizationFragment per tab and attaches them to the ViewPager and WeTabLayout. Each
 * reply only touches its own views.
 */
package com.garvotia.user.activity.groupbuy;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.ClubAggregatedData;
import com.garvotia.user.bean.ClubClubInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.groupbuy.ClubPolymerizationFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.garvotia.user.view.Tablayout.WeTabLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部详情
 */
public class ClubDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Read from the "club_id" intent extra, sent as the club_id parameter of both requests, and
     * passed to every tab fragment.
     */
    private int mClubId;

    private Banner mBnClub;
    private TextView mTvTitle;
    private LinearLayout mLlLabel;
    private TextView mTvRecommend1;
    private TextView mTvRecommend2;
    private TextView mTvRecommend3;
    private WeTabLayout mTabLayout;
    private ViewPager mViewPager;



    private String mMinDate;
    private String mPassword;
    private String mToken;
    private int mGoodsId;




    /**
     * Puts the id under "club_id", the same key setUp reads back.
     */
    public static void newInstance(Context mContext,int clubId){
        Intent intent = new Intent(mContext, ClubDetailActivity.class);
        intent.putExtra("club_id", clubId);
        mContext.startActivity(intent);
    }


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        //修改标题栏的颜色(状态栏)
        ImmersionBar.with(this).init();
        //点击事件
        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        // When the extra is missing this is 0, and both requests then send "0" as club_id.
        mClubId = getIntent().getIntExtra("club_id",0);



        //获取token值
        mToken = Tools.getInstance().getToken(this);


        mBnClub = (Banner) findViewById(R.id.bn_club);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.tv_introduce).setOnClickListener(this);

        mLlLabel = (LinearLayout) findViewById(R.id.ll_label);
        mTvRecommend1 = (TextView) findViewById(R.id.tv_recommend1);
        mTvRecommend2 = (TextView) findViewById(R.id.tv_recommend2);
        mTvRecommend3 = (TextView) findViewById(R.id.tv_recommend3);

        mTabLayout = (WeTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);


            // Both requests go out only after every view field is bound, because onSuccess writes
            // into those fields.
            loadClubClubInfo();
            loadAggregatedData();



    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_club_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_fanhui:
                finish();
                break;

            case R.id.tv_introduce:
                // mWebUrl is still "" until the info reply has arrived, so a tap before that
                // passes an empty string.
                ClubIntroductionActivity.newInstance(this,mWebUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the club's contents text from the info reply rather than an address;
     * ClubIntroductionActivity loads it as HTML data.
     */
    private String mWebUrl = "";

    @Override
    public void onSuccess(int requestType, Object result) {
        switch (requestType){
            case ApiConfig.clubClubInfo:
                ClubClubInfo clubClubInfo = (ClubClubInfo) result;
                // A non-200 code shows the server message and leaves every view unchanged.
                if(clubClubInfo.getCode() != 200){
                    MyToast.showToast(clubClubInfo.getMsg());
                }else {
                    // A null payload returns from onSuccess entirely, skipping the break below.
                    if(clubClubInfo.getData() == null){
                        return;
                    }
                    ClubClubInfo.DataBean.InfoBean infoBean = clubClubInfo.getData().getInfo();
                    mTvTitle.setText(infoBean.getName());

                    List<String> labelList = infoBean.getLabel_names();
                    // An empty list hides the whole label row. One to three labels fill and show
                    // that many text views in order; for example, two labels fill recommend1 and
                    // recommend2 and leave recommend3 as the layout declares it.
                    if(labelList.size() == 0){
                        mLlLabel.setVisibility(View.GONE);
                    } else if(labelList.size() == 1){
                        mTvRecommend1.setText(labelList.get(0));
                        mTvRecommend1.setVisibility(View.VISIBLE);
                    } else if(labelList.size() == 2){
                        mTvRecommend1.setText(labelList.get(0));
                        mTvRecommend2.setText(labelList.get(1));
                        mTvRecommend1.setVisibility(View.VISIBLE);
                        mTvRecommend2.setVisibility(View.VISIBLE);
                    } else if(labelList.size() == 3){
                        mTvRecommend1.setText(labelList.get(0));
                        mTvRecommend2.setText(labelList.get(1));
                        mTvRecommend3.setText(labelList.get(2));
                        mTvRecommend1.setVisibility(View.VISIBLE);
                        mTvRecommend2.setVisibility(View.VISIBLE);
                        mTvRecommend3.setVisibility(View.VISIBLE);
                    }
                    //轮播图
                    MyBanner.getInstance().setStringanner(mBnClub,this,infoBean.getPhotos());

                    //详情
                   mWebUrl = infoBean.getContents();
                }
                // The banner gets the photo list and mWebUrl is overwritten with the contents, so
                // a later introduction tap shows this text.
                break;
            case ApiConfig.clubAggregatedData:
                ClubAggregatedData clubAggregatedData = (ClubAggregatedData) result;
                // As with the info reply, an error code only shows a toast and no pager is built.
                if(clubAggregatedData.getCode() != 200){
                    MyToast.showToast(clubAggregatedData.getMsg());
                }else {
                    if(clubAggregatedData.getData() == null){
                        return;
                    }
                    ClubAggregatedData.DataBean dataBean = clubAggregatedData.getData();
                    List<ClubAggregatedData.DataBean.TabListBean> tabListBeans = dataBean.getTab_list();
                    // The three item lists are cast to ArrayList before being handed to the
                    // fragments below.
                    ArrayList<ClubAggregatedData.DataBean.ListBean> list1 = (ArrayList<ClubAggregatedData.DataBean.ListBean>)dataBean.getList1();
                    ArrayList<ClubAggregatedData.DataBean.ListBean> list2 = (ArrayList<ClubAggregatedData.DataBean.ListBean>)dataBean.getList2();
                    ArrayList<ClubAggregatedData.DataBean.ListBean> list3 = (ArrayList<ClubAggregatedData.DataBean.ListBean>)dataBean.getList3();

                    ArrayList<String> tabTitles = new ArrayList<>();
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    // Pages follow the order of tab_list, not the tab ids. Ids 1, 2 and 3 choose
                    // list1, list2 and list3; for example, tab_list [{id 2}, {id 1}] gives page 0
                    // showing list2 and page 1 showing list1.
                    for (ClubAggregatedData.DataBean.TabListBean tabListBean:tabListBeans){
                        tabTitles.add(tabListBean.getTitle());
                        if(tabListBean.getId() == 1) {
                            fragments.add(ClubPolymerizationFragment.newInstance(mClubId,list1));
                        } else if(tabListBean.getId() == 2){
                            fragments.add(ClubPolymerizationFragment.newInstance(mClubId,list2));
                        } else if(tabListBean.getId()== 3){
                            fragments.add(ClubPolymerizationFragment.newInstance(mClubId,list3));
                        }
                    }

                    // The adapter is created only after the loop, so it receives the full fragment
                    // list at once.
                    mViewPager.setAdapter(new VpMessageAdapter(getSupportFragmentManager(),fragments));
                    // Titles were added in the same loop order as the fragments, which keeps tab
                    // labels lined up with pages.
                    mTabLayout.attachToViewPager(mViewPager,tabTitles);
                    mTabLayout.setCurrentTab(0);
                    mTabLayout.setTabContainerGravity(Gravity.LEFT);
                    // A limit equal to the tab count keeps every created page alive; with three
                    // tabs the limit is 3, so switching tabs does not rebuild fragments.
                    mViewPager.setOffscreenPageLimit(tabTitles.size());
                    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }
                        @Override
                        public void onPageSelected(int i) {
                            // Swiping the pager moves the tab highlight to match.
                            mTabLayout.setCurrentTab(i);
                        }
                        @Override
                        public void onPageScrollStateChanged(int i) {
                        }
                    });
                }
                break;
            default:
                break;
        }
    }



    /**
     * 俱乐部详情
     */
    private void loadClubClubInfo() {
        ArrayList<Rong> params = new ArrayList<Rong>();
        params.add(new Rong("club_id", String.valueOf(mClubId)));

        // The presenter is rebound to a new TestModel before each request, the same model type
        // setModel returns.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubClubInfo, params);
    }

    /**
     * 俱乐部 聚合
     */
    private void loadAggregatedData() {
        ArrayList<Rong> params = new ArrayList<Rong>();
        params.add(new Rong("club_id", String.valueOf(mClubId)));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubAggregatedData, params);
    }


}
