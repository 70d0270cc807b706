/*
 * Shows one person's instructor growth page: newInstance passes a people id and a type, setUp
 * builds the header, a year label and a two-page pager of ClocksListFragment lists, and then
 * requests the instructor detail through the presenter. onSuccess uses that response to decide
 * whether the person is registered, fills the profile views, and pushes the returned people id to
 * the two listener fields. Those listeners must be set through the setters before a registered
 * response or a year choice arrives, because onSuccess and onListenerrili call them directly.
 * onRestart restores the launch id and reloads the detail.
 */
package com.garvotia.user.activity.intserv.guide;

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
import com.garvotia.user.activity.intserv.sports.ProjectDetailActivity;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.InstructorDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.intserv.guide.ClocksListFragment;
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
 * The activity is its own click listener and also the year picker's callback, so a year chosen in
 * the dialog comes back into onListenerrili.
 */
public class UndergoGuideActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerTimpicker{

    private ImageView mIvPhoto;
    private ImageView mIvStatus;
    private ImageView mIvSex;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvProject;
    private LinearLayout mLlOwn;
    private TextView mTvCertificateName;
    private TextView mTvRejectContent;
    private TextView mTvInformation;
    private LinearLayout mLlClocks;
    private TextView mTvVolunteer;
    private TextView mTvTrain;
    private RelativeLayout mRlCertificate;
    private TextView mTvYear;
    private NoSwipeViewPager mVpClockIn;
    /**
     * Read once in setUp and may be null, in which case loadInstructorDetail sends no token
     * parameter.
     */
    private String mToken;
    /**
     * Starts as the launch extra (0 when absent), is replaced by the id from a registered
     * response, and is reset from the extra in onRestart.
     */
    private int mPeopleId;
    /**
     * A value of 1 shows the own section mLlOwn and any other value hides it; it is also passed to
     * both list fragments.
     */
    private int mType;
    /**
     * Stays false until a response carries a non-null name; it decides where the information
     * button leads.
     */
    private boolean isRegister; //是否登记

    // 自定义接口对象
    public onListenerOne onListenerOne;
    /**
     * Public and set through the setters; both are dereferenced without a check in onSuccess, and
     * onListenerOne also in onListenerrili.
     */
    public onListenerTwo onListenerTwo;
    private WeTabLayout mTabLayout;

    /**
     * The extra keys here must match the ones setUp reads back with getIntExtra.
     */
    public static void newInstance(Context context, int peopleId, int type) {
        Intent intent = new Intent(context, UndergoGuideActivity.class);
        intent.putExtra("people_id", peopleId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_undergo_guide;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("成长经历");

        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        // The title background image location comes from shared preferences under nav_back_img and
        // is loaded with Glide.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imTitleBg);

        mToken = Tools.getInstance().getToken(this);

        Intent intent = getIntent();
        mPeopleId = intent.getIntExtra("people_id", 0);
        mType = intent.getIntExtra("type", 0);

        mIvPhoto = findViewById(R.id.iv_photo);
        mIvStatus = findViewById(R.id.iv_status);
        mIvSex = findViewById(R.id.iv_sex);
        mTvName = findViewById(R.id.tv_name);
        mTvAge = findViewById(R.id.tv_age);
        mTvProject = findViewById(R.id.tv_project);
        mLlOwn = findViewById(R.id.ll_own);
        mTvCertificateName = findViewById(R.id.tv_certificate_name);
        mTvRejectContent = findViewById(R.id.tv_reject_content);
        mTvInformation = findViewById(R.id.tv_information);
        mTvInformation.setOnClickListener(this);
        mLlClocks = findViewById(R.id.ll_clocks);
        mTvVolunteer = findViewById(R.id.tv_volunteer);
        mTvVolunteer.setOnClickListener(this);
        mTvTrain = findViewById(R.id.tv_train);
        mTvTrain.setOnClickListener(this);
        mRlCertificate = findViewById(R.id.rl_certificate);

        mTvYear = findViewById(R.id.tv_year);
        mTvYear.setOnClickListener(this);

        mTabLayout = findViewById(R.id.tab_layout);
        mVpClockIn = findViewById(R.id.vp_clock_in);

        if (mType == 1) {
            mLlOwn.setVisibility(View.VISIBLE);
        } else {
            mLlOwn.setVisibility(View.GONE);
        }

        // The current four-digit year is both the initial label and the starting year for both
        // list fragments, so the label and the lists agree until the user picks another year.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String nowYear = sdf.format(new Date());
        mTvYear.setText("年度：" + nowYear);

        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> tabTitles = new ArrayList<>();

        // Fragment order pairs with tab title order: page 0 is built with 1 and shown under the
        // first title, page 1 with 2 under the second, so both lists must change together.
        fragments.add(ClocksListFragment.newInstance(1, mPeopleId, nowYear, mType));
        fragments.add(ClocksListFragment.newInstance(2, mPeopleId, nowYear, mType));

        tabTitles.add("参加培训");
        tabTitles.add("志愿服务");

        // With only two pages, a limit of 1 keeps the page that is not shown alive as well, so
        // both fragments exist while the listeners are called.
        mVpClockIn.setOffscreenPageLimit(1);
        mVpClockIn.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragments));  //viewPager加载adapter
        mTabLayout.setCurrentTab(0);// 设置默认选中项
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        mTabLayout.attachToViewPager(mVpClockIn, tabTitles);
        // Swiping is turned off, so pages change only through the tab layout.
        mVpClockIn.setCanSwipe(false);
        mVpClockIn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // The year label is shown only on the first page, which matches onListenerrili
                // forwarding a chosen year only through onListenerOne.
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
        // Runs last so every view that onSuccess writes to is already bound.
        loadInstructorDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_information:
                // A registered person opens the information page; otherwise a token check runs and
                // only a valid token opens the online application detail page with type 1.
                if(isRegister){
                    InformationGuideActivity.newInstance(UndergoGuideActivity.this, mPeopleId);
                }else{
                    MyPopWindow.getInstance().isTokenReal(UndergoGuideActivity.this);
                    MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                        @Override
                        public void onListenerisTokenReal(boolean isTokenReal) {
                            if(isTokenReal){
                                ProjectDetailActivity.newInstance(UndergoGuideActivity.this, "社会体育指导员线上申报", 1);
                            }
                        }
                    });
                }

                break;
            case R.id.tv_train:
                TrainGuideActivity.newInstance(UndergoGuideActivity.this, mPeopleId);
                break;
            case R.id.tv_volunteer:
                VolunteerGuideActivity.newInstance(UndergoGuideActivity.this, mPeopleId);
                break;
            case R.id.tv_year:
                // The dialog's chosen year comes back through onListenerrili, because this
                // activity is registered as the picker listener.
                MyPopWindow.getInstance().dialogYearSelect(UndergoGuideActivity.this);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object o) {
        // Only the instructor detail request is handled; any other request code is ignored.
        if (requestCode == ApiConfig.instructorDetail) {
            InstructorDetail instructorDetail = (InstructorDetail) o;
            // A non-200 code shows the server message as a toast; a 200 code with null data
            // changes nothing.
            if (instructorDetail.getCode() == 200) {
                if (instructorDetail.getData() != null) {
                    InstructorDetail.DataBean data = instructorDetail.getData();
                    InstructorDetail.DataBean.InfoBean info = data.getInfo();
                    // A null name marks the person as unregistered: the clock lists are hidden and
                    // the header keeps the values it already shows.
                    if (info.getName() == null) {
                        mLlClocks.setVisibility(View.GONE);
                        isRegister = false;
                    } else {
                        isRegister = true;
                        // The id from the response replaces the launch id before both listeners
                        // get it; for example, a page opened with people_id 0 whose response
                        // returns 57 sends 57 to the fragments.
                        mPeopleId = info.getPeople_id();
                        onListenerOne.onListenerPeopleIdOne(mPeopleId);
                        onListenerTwo.onListenerPeopleIdTwo(mPeopleId);
                        mTvName.setText(info.getName());
                        mTvProject.setText(info.getCategory());
                        mTvAge.setText(info.getAge() + "岁");
                        // Sex 0 uses the woman icon and placeholder; any other value uses the man
                        // ones.
                        if (info.getSex() == 0) {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_woman));
                            MyGlide.getInstance().setYuanJiaoZuoString(UndergoGuideActivity.this, info.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_woman);
                        } else {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_man));
                            MyGlide.getInstance().setYuanJiaoZuoString(UndergoGuideActivity.this, info.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_man);
                        }

                        // Status 1, 2 and 3 map to the audited, unaudited and not-passed icons;
                        // any other value leaves the current status background.
                        if (info.getStatus() == 1) {
                            mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_audited));
                        } else if (info.getStatus() == 2) {
                            mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_unaudited));
                        } else if (info.getStatus() == 3) {
                            mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_no_pass));
                        }
                        MyGlide.getInstance().setYuanJiaoZuoString(UndergoGuideActivity.this, info.getImage(), 8, mIvPhoto);

                        List<InstructorDetail.DataBean.CertificateListBean> certificate_list = data.getCertificate_list();
                        // Only the first certificate is shown, with its reject reason after the
                        // prefix "原因：".
                        if (certificate_list.size() > 0) {
                            mRlCertificate.setVisibility(View.VISIBLE);
                            mTvCertificateName.setText(certificate_list.get(0).getCertificate_name());
                            mTvRejectContent.setText("原因：" + certificate_list.get(0).getReject_content());
                        } else {
                            mRlCertificate.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                MyToast.showToast(instructorDetail.getMsg());
            }
        }
    }

    //获取社会体育指导员信息
    private void loadInstructorDetail() {
        // The token is added only when present, while people_id is always sent, as a string.
        ArrayList<Rong> params = new ArrayList<>();
        if (mToken != null) {
            params.add(new Rong("token", mToken));
        }
        params.add(new Rong("people_id", String.valueOf(mPeopleId)));

        // The presenter is bound to a new TestModel on every load, and the result returns to
        // onSuccess under ApiConfig.instructorDetail.
        mPresenter.bind(UndergoGuideActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.instructorDetail, params);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restored from the launch extra before reloading, so the request sends the people_id the
        // page was opened with, and a registered response sets the id again from its own data.
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        loadInstructorDetail();
    }

    // 自定义接口（onListenerOne）
    public interface onListenerOne {
        /**
         * Both interfaces take the people id, but only onListenerOne also takes the chosen year.
         */
        void onListenerPeopleIdOne(int peopleId);

        void onListenerYearOne(String year);
    }

    // 自定义接口（onListenerTwo）
    public interface onListenerTwo {
        void onListenerPeopleIdTwo(int peopleId);
    }

    @Override
    public void onListenerrili(String year) {
        // Updates the label and forwards the year only to onListenerOne.
        mTvYear.setText("年度：" + year);
        onListenerOne.onListenerYearOne(year);
    }

    // 设置自定义接口（onListenerOne）数据
    public void setOnListenerOne(onListenerOne onListenerOne) {
        this.onListenerOne = onListenerOne;
    }

    // 设置自定义接口（onListenerTwo）数据
    public void setOnListenerTwo(onListenerTwo onListenerTwo) {
        this.onListenerTwo = onListenerTwo;
    }
}
