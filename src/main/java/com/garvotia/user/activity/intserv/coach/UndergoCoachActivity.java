/*
 * Shows a coach's profile under the title "成长经历" with two tab pages of ClocksCoachFragment, one
 * for training and one for clock-ins. setUp reads the person id and type from the launching
 * Intent, builds the header and pager, and calls loadCoachDetail; the presenter returns the result
 * to onSuccess, which fills the header. When that response carries a name, onSuccess replaces the
 * id with the server's value and pushes it to the child pages through the onListenerOne and
 * onListenerTwo callbacks. A year picked in the year dialog goes only to the first page. onRestart
 * reloads the details.
 */
package com.garvotia.user.activity.intserv.coach;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.sportsschool.RatingActivity;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.CoachDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.intserv.coach.ClocksCoachFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.NoSwipeViewPager;
import com.garvotia.user.view.Tablayout.WeTabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Describe:成长经历
 */
public class UndergoCoachActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerTimpicker {

    private ImageView mIvPhoto, mIvStatus, mIvSex;
    private TextView mTvName, mTvProject, mTvAge, mTvCertificateName, mTvRejectContent;
    private LinearLayout mLlOwn;
    private RelativeLayout mRlCertificate;

    private WeTabLayout mTabLayout;
    private NoSwipeViewPager mVpClockIn;

    /**
     * Read once in setUp and sent as the "token" parameter on every detail request.
     */
    private String mToken;

    private TextView mTvTrain, mTvInformation, mTvYear;
    /**
     * mPeopleId starts as the Intent value and may be replaced by the server's id; mType is 1 when
     * viewing one's own profile.
     */
    private int mPeopleId, mType;

    /**
     * Set only in onSuccess, so it stays false until a response with a name arrives, and the edit
     * button takes the non-registered path until then.
     */
    private boolean isRegister;

    //跳转
    public static void newInstance(Context ctxt, int peopleid, int type) {
        // The extra keys must match the ones setUp and onRestart read back.
        Intent intent = new Intent(ctxt, UndergoCoachActivity.class);
        intent.putExtra("people_id", peopleid);
        intent.putExtra("type", type);
        ctxt.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_undergo_coach;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(UndergoCoachActivity.this)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("成长经历");
        ImageView mIvTitleBg = findViewById(R.id.im_title_bg);
        // Falls back to an empty string when no header background URL was saved.
        String nav_back_img = (String) SharedPreferencesHelper.get(UndergoCoachActivity.this, "nav_back_img", "");
        Glide.with(UndergoCoachActivity.this).load(nav_back_img).into(mIvTitleBg);

        mToken = Tools.getInstance().getToken(UndergoCoachActivity.this);

        Intent intent = getIntent();
        // Both extras default to 0 when the activity is started without them.
        mPeopleId = intent.getIntExtra("people_id", 0);
        mType = intent.getIntExtra("type", 0);//1是自己

        mIvPhoto = findViewById(R.id.iv_photo);
        mIvStatus = findViewById(R.id.iv_status);
        mIvSex = findViewById(R.id.iv_sex);
        mTvName = findViewById(R.id.tv_name);
        mTvAge = findViewById(R.id.tv_age);
        mTvProject = findViewById(R.id.tv_project);
        mLlOwn = findViewById(R.id.ll_own);
        mRlCertificate = findViewById(R.id.rl_certificate);
        mTvCertificateName = findViewById(R.id.tv_certificate_name);
        mTvRejectContent = findViewById(R.id.tv_reject_content);
        mTvInformation = findViewById(R.id.tv_information);
        mTvInformation.setOnClickListener(this);
        mTvTrain = findViewById(R.id.tv_train);
        mTvTrain.setOnClickListener(this);
        mTvYear = findViewById(R.id.tv_year);//年度选择
        mTvYear.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tab_layout);
        mVpClockIn = findViewById(R.id.vp_clock_in);

        // The own-profile action row is shown only for type 1; any other type hides it.
        if (mType == 1) {
            mLlOwn.setVisibility(View.VISIBLE);
        } else {
            mLlOwn.setVisibility(View.GONE);
        }

        //获取系统的日期
        //年
        SimpleDateFormat formatterY = new SimpleDateFormat("yyyy");
        // The current year as four digits, for example "2024", seeds both the label and the two
        // fragments' initial filter.
        String year = formatterY.format(new Date());
        mTvYear.setText("年度：" + year);

        List<Fragment> fragmentList = new ArrayList<>();
        // The first argument selects the page kind, 1 or 2. Both pages get the Intent id here; a
        // corrected id reaches them later through the listeners.
        fragmentList.add(ClocksCoachFragment.newInstance(1, mPeopleId, year, mType));
        fragmentList.add(ClocksCoachFragment.newInstance(2, mPeopleId, year, mType));

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("参加培训");
        tabTitles.add("教练打卡");
        // With two pages and a limit of 1, both fragments stay created, so either can receive
        // listener calls at any time.
        mVpClockIn.setOffscreenPageLimit(1);//设置预加载页面的个数
        mVpClockIn.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragmentList));
        mTabLayout.setCurrentTab(0);
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        mTabLayout.attachToViewPager(mVpClockIn, tabTitles);

        // Swiping is disabled, so pages change only through the tabs, and this listener keeps the
        // tab highlight in step.
        mVpClockIn.setCanSwipe(false);//禁止ViewPager左右滑动
        mVpClockIn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // The year picker applies only to the first page, so it is hidden while the second
                // page is shown.
                if (position == 0) {
                    mTvYear.setVisibility(View.VISIBLE);
                } else {
                    mTvYear.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Runs after every view is bound, because onSuccess writes into those views.
        loadCoachDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_information://修改信息
                // A registered coach goes to the info editor. Otherwise the token is checked
                // first, and only a valid token opens RatingActivity with mode 3.
                if (isRegister) {
                    InformationCoachActivity.newInstance(UndergoCoachActivity.this, mPeopleId);
                } else {
                    MyPopWindow.getInstance().isTokenReal(UndergoCoachActivity.this);
                    MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                        @Override
                        public void onListenerisTokenReal(boolean isReal) {
                            if (isReal) {
                                RatingActivity.newInstance(UndergoCoachActivity.this, 3, "张家口市教练员培训入口", 0, 0);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_train://提交培训
                TrainCoachActivity.newInstance(UndergoCoachActivity.this, mPeopleId);
                break;
            case R.id.tv_year:
                // The dialog is shown first, then this activity is registered for its result,
                // which comes back through onListenerrili.
                MyPopWindow.getInstance().dialogYearSelect(UndergoCoachActivity.this);
                MyPopWindow.getInstance().onListenerTimpicker(UndergoCoachActivity.this);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case ApiConfig.coachDetail:
                CoachDetail coachDetail = (CoachDetail) object;
                // Any code other than 200 only shows the server message, and the header keeps its
                // previous content.
                if (coachDetail.getCode() == 200) {
                    if (coachDetail.getData() != null) {
                        CoachDetail.DataBean dataBean = coachDetail.getData();
                        CoachDetail.DataBean.InfoBean info = dataBean.getInfo();
                        List<CoachDetail.DataBean.CertificateListBean> certificateList = dataBean.getCertificate_list();
                        // A null name means the person has not registered. The training button is
                        // hidden and no header fields are filled.
                        if (info.getName() == null) {//判断是否有入驻
                            mTvTrain.setVisibility(View.GONE);
                            isRegister = false;
                        } else {
                            isRegister = true;
                            mTvTrain.setVisibility(View.VISIBLE);
                            // The id from the server replaces the one passed in.
                            mPeopleId = info.getPeople_id();
                            // Both listeners are called without a null check, so the child pages
                            // must register them through their setters before this response
                            // arrives.
                            onListenerOne.onListenerPeopleIdOne(mPeopleId);//传值
                            onListenerTwo.onListenerPeopleIdTwo(mPeopleId);//传值

                            mTvName.setText(info.getName());//教练名
                            mTvProject.setText(info.getCategory());//入驻项目
                            mTvAge.setText(info.getAge() + "岁");//年龄
                            // Sex 0 selects the female icons, and every other value uses the male
                            // ones. The matching placeholder stays visible until the image loads
                            // with radius 8.
                            if (info.getSex() == 0) {
                                mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));//女
                                mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_woman));//女
                                MyGlide.getInstance().setYuanJiaoZuoString(UndergoCoachActivity.this, info.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_woman);//圆角为8的圆角
                            } else {
                                mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));//男
                                mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_man));//男
                                MyGlide.getInstance().setYuanJiaoZuoString(UndergoCoachActivity.this, info.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_man);//圆角为8的圆角
                            }

                            // A status outside 1–3 leaves the status icon as it was.
                            if (info.getStatus() == 1) {//审核入职状态 1=审核通过，2=待审核，3=不通过
                                mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_audited));//认证得
                            } else if (info.getStatus() == 2) {
                                mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_unaudited));//待审核
                            } else if (info.getStatus() == 3) {
                                mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_no_pass));//没通过
                            }

                            // Only the first certificate is shown, with its rejection text
                            // prefixed by "原因：". An empty list hides the whole certificate block.
                            if (certificateList.size() > 0) {//判断是否有资质
                                mRlCertificate.setVisibility(View.VISIBLE);
                                mTvCertificateName.setText(certificateList.get(0).getCertificate_name());
                                mTvRejectContent.setText("原因：" + certificateList.get(0).getReject_content());
                            } else {
                                mRlCertificate.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    MyToast.showToast(coachDetail.getMsg());
                }
                break;
        }
    }

    //网络请求--教练详情
    private void loadCoachDetail() {
        // The id is sent as a decimal string, for example 42 becomes "42".
        List<Rong> arrayList = new ArrayList<>();
        arrayList.add(new Rong("token", mToken));
        arrayList.add(new Rong("people_id", mPeopleId + ""));
        // The presenter is bound again with a fresh model on each request, so reloads from
        // onRestart reuse this same path.
        mPresenter.bind(UndergoCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachDetail, arrayList);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The id is reset to the one passed in before reloading, and mPeopleId is set again
        // from the response only if it carries a name.
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        // Refreshes the header after returning from screens such as the info editor or the
        // training submission.
        loadCoachDetail();

    }

    //弹出框时间选择
    @Override
    public void onListenerrili(String year) {
        mTvYear.setText("年度：" + year);
        // Only the first page's listener gets the new year, since the year filter exists only on
        // that page.
        onListenerOne.onListenerYearOne(year);//传值
    }

    //向子页面传值
    public onListenerOne onListenerOne;

    /**
     * Implemented by a child page to receive the confirmed people id and each newly chosen year.
     */
    public interface onListenerOne {
        void onListenerPeopleIdOne(int peopleID);

        void onListenerYearOne(String year);
    }

    public void setOnListenerOne(onListenerOne onListenerOne) {
        this.onListenerOne = onListenerOne;
    }

    //向子页面传值
    public onListenerTwo onListenerTwo;

    public interface onListenerTwo {
        void onListenerPeopleIdTwo(int peopleID);
    }

    public void setOnListenerTwo(onListenerTwo onListenerTwo) {
        this.onListenerTwo = onListenerTwo;
    }
}
