/*
 * Shows a referee's profile screen with a header, personal details, the first certificate and two
 * paged lists built from ClocksRefereeFragment. setUp reads people_id and type from the launching
 * intent, builds both pages for the current year and then requests the referee detail through the
 * presenter. onSuccess fills in the profile, sets isRegister and passes the server's people_id to
 * both pages through onListenerOne and onListenerTwo. Both listeners must therefore be registered
 * through their setters before a response that has a name arrives. A year picked in the picker
 * reaches only the first page.
 */
package com.garvotia.user.activity.intserv.referee;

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
import com.garvotia.user.bean.RefereeDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.intserv.referee.ClocksRefereeFragment;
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

public class UndergoRefereeActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerTimpicker {
    private LinearLayout mLlOwn;
    private RelativeLayout mRlCertificate;
    private ImageView mIvPhoto;
    private ImageView mIvStatus;
    private ImageView mIvSex;
    private TextView mTvName;
    private TextView mTvProject;
    private TextView mTvAge;
    private TextView mTvCertificateName;
    private TextView mTvRejectContent;
    private WeTabLayout mTabLayout;
    private NoSwipeViewPager mVpClockIn;
    private TextView mTvInformation;
    private TextView mTvTrain;
    private TextView mTvYear;
    private String mToken;
    /**
     * Starts as the intent's people_id (0 when absent), is replaced by the server's people_id once
     * a registered record arrives, and is reset from the intent in onRestart.
     */
    private int mPeopleId;
    /**
     * Only the value 1 makes the mLlOwn section visible; every other value, including the default
     * 0, hides it.
     */
    private int mType;
    /**
     * Stays false until a detail response with a non-null name arrives; onClick uses it to choose
     * the target of tv_information.
     */
    private boolean isRegister;
    /**
     * Public, but normally set through setOnListenerOne; it receives both the selected year and
     * the people_id.
     */
    public onListenerOne onListenerOne;
    /**
     * Receives only the people_id; it never gets year changes.
     */
    public onListenerTwo onListenerTwo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_undergo_referee;
    }

    /**
     * The extra keys "people_id" and "type" must match the keys read in setUp and onRestart, or
     * the screen falls back to 0 for both.
     */
    public static void newInstance(Context context, int people_id, int type) {
        Intent intent = new Intent(context, UndergoRefereeActivity.class);
        intent.putExtra("people_id", people_id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("成长经历");
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // Header background URL kept in shared preferences under "nav_back_img"; the stored
        // default is an empty string when nothing was saved.
        String img_url = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(img_url).into(im_title_bg);

        mToken = Tools.getInstance().getToken(this);
        Intent intent = getIntent();
        mPeopleId = intent.getIntExtra("people_id", 0);
        mType = intent.getIntExtra("type", 0);

        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvProject = (TextView) findViewById(R.id.tv_project);

        mLlOwn = (LinearLayout) findViewById(R.id.ll_own);
        mRlCertificate = (RelativeLayout) findViewById(R.id.rl_certificate);
        mTvCertificateName = (TextView) findViewById(R.id.tv_certificate_name);
        mTvRejectContent = (TextView) findViewById(R.id.tv_reject_content);

        mTvInformation = (TextView) findViewById(R.id.tv_information);
        mTvInformation.setOnClickListener(this);
        mTvTrain = (TextView) findViewById(R.id.tv_train);
        mTvTrain.setOnClickListener(this);
        mTvYear = (TextView) findViewById(R.id.tv_year);
        mTvYear.setOnClickListener(this);
        mTabLayout = (WeTabLayout) findViewById(R.id.tab_layout);
        mVpClockIn = (NoSwipeViewPager) findViewById(R.id.vp_clock_in);

        if (mType == 1) {
            mLlOwn.setVisibility(View.VISIBLE);
        } else {
            mLlOwn.setVisibility(View.GONE);
        }

        // Four-digit year from the device clock in the default time zone; the label and both pages
        // start from this same string.
        SimpleDateFormat formatter_year = new SimpleDateFormat("yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        String year = formatter_year.format(curDate);
        mTvYear.setText("年度：" + year);

        ArrayList<Fragment> fragments = new ArrayList<>();
        // The two pages differ only in their first argument; their list positions 0 and 1 must
        // stay in the same order as the titles added below.
        fragments.add(ClocksRefereeFragment.newInstance(1, mPeopleId, year, mType));
        fragments.add(ClocksRefereeFragment.newInstance(2, mPeopleId, year, mType));
        ArrayList<String> titles = new ArrayList<>();
        titles.add("参加培训");
        titles.add("执裁打卡");

        // With only two pages the other page always falls within the limit of 1, so paging never
        // destroys either fragment or the listeners it registered.
        mVpClockIn.setOffscreenPageLimit(1);
        mVpClockIn.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragments));
        mTabLayout.setCurrentTab(0);
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        mTabLayout.attachToViewPager(mVpClockIn, titles);
        // Swiping is turned off, so pages change only through the tab layout.
        mVpClockIn.setCanSwipe(false);

        mVpClockIn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // The year label shows only on page 0, because a picked year is forwarded only to
                // onListenerOne.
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

        // Runs last so every view and the pager exist before onSuccess writes into them.
        loadRefereeDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_information:
                // A registered referee opens the information screen for mPeopleId; otherwise the
                // token check runs first and, only when it reports true, the project detail screen
                // opens with type 6.
                if (isRegister) {
                    InformationRefereeActivity.newInstance(UndergoRefereeActivity.this, mPeopleId);
                } else {
                    MyPopWindow.getInstance().isTokenReal(UndergoRefereeActivity.this);
                    MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                        @Override
                        public void onListenerisTokenReal(boolean isReal) {
                            if (isReal) {
                                ProjectDetailActivity.newInstance(UndergoRefereeActivity.this, "裁判员线上申报", 6);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_train:
                TrainRefereeActivity.newInstance(UndergoRefereeActivity.this, mPeopleId);
                break;
            case R.id.tv_year:
                // Shows the year picker and registers this activity as its callback; the chosen
                // year comes back through onListenerrili.
                MyPopWindow.getInstance().dialogYearSelect(UndergoRefereeActivity.this);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object datas) {
        switch (requestCode) {
            case ApiConfig.refereeDetail:
                RefereeDetail refereeDetail = (RefereeDetail) datas;
                // Any code other than 200 only shows the server message; an OK response with null
                // data changes nothing.
                if (refereeDetail.getCode() == 200) {
                    if (refereeDetail.getData() != null) {
                        RefereeDetail.DataBean dataBean = refereeDetail.getData();
                        RefereeDetail.DataBean.InfoBean infoBean = dataBean.getInfo();
                        List<RefereeDetail.DataBean.CertificateListBean> certificate_list = dataBean.getCertificate_list();
                        // A null name counts as not registered: the training entry is hidden and
                        // isRegister is cleared, while the name, age, photo and certificate views
                        // keep whatever they showed before.
                        if (infoBean.getName() == null) {
                            mTvTrain.setVisibility(View.GONE);
                            isRegister = false;
                        } else {
                            isRegister = true;
                            mTvTrain.setVisibility(View.VISIBLE);
                            // The server's id replaces the intent's id, so later clicks on
                            // information and training and both pages use the record's own id.
                            mPeopleId = infoBean.getPeople_id();
                            onListenerOne.onListenerPeopleIdOne(mPeopleId);
                            onListenerTwo.onListenerPeopleIdTwo(mPeopleId);
                            mTvName.setText(infoBean.getName());
                            mTvProject.setText(infoBean.getCategory());
                            mTvAge.setText(infoBean.getAge() + "岁");
                            // Sex 0 selects the woman drawables; every other value selects the man
                            // drawables, which also serve as the photo placeholder.
                            if (infoBean.getSex() == 0) {
                                mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                                mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_woman));
                                MyGlide.getInstance().setYuanJiaoZuoString(UndergoRefereeActivity.this, infoBean.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_woman);
                            } else {
                                mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                                mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_man));
                                MyGlide.getInstance().setYuanJiaoZuoString(UndergoRefereeActivity.this, infoBean.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_man);
                            }

                            // Statuses 1, 2 and 3 each pick one badge drawable; any other value
                            // leaves the previous badge in place.
                            if (infoBean.getStatus() == 1) {
                                mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_audited));
                            } else if (infoBean.getStatus() == 2) {
                                mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_unaudited));
                            } else if (infoBean.getStatus() == 3) {
                                mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_no_pass));
                            }
                            // Loads the same image again with the same corner value but without a
                            // placeholder argument.
                            MyGlide.getInstance().setYuanJiaoZuoString(UndergoRefereeActivity.this, infoBean.getImage(), 8, mIvPhoto);
                            // Only the first certificate is shown, with its reject reason prefixed
                            // by a label; an empty list hides the whole certificate block.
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
                    MyToast.showToast(refereeDetail.getMsg());
                }
                break;
        }
    }

    /**
     * 成长经历
     */
    private void loadRefereeDetail() {
        // The request sends the token and the current mPeopleId as a string, so a call made before
        // any response sends the intent's value or 0.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", mPeopleId + ""));
        // Binds the presenter to this view and a new TestModel on every call before issuing the
        // refereeDetail request; the result comes back in onSuccess under the same request code.
        mPresenter.bind(UndergoRefereeActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.refereeDetail, list);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reload after returning sends the people_id from the launching intent. A registered
        // response then sets mPeopleId from the server record and passes it to both fragments again.
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        loadRefereeDetail();
    }

    @Override
    public void onListenerrili(String year) {
        // Updates the label with the same prefix used in setUp, then passes the year only to
        // onListenerOne, which is the first page in this layout.
        mTvYear.setText("年度：" + year);
        onListenerOne.onListenerYearOne(year);
    }

    /**
     * Implemented by the party that needs both year changes and the people_id; the activity calls
     * it from onSuccess and onListenerrili.
     */
    public interface onListenerOne {
        void onListenerYearOne(String year);

        void onListenerPeopleIdOne(int people_id);
    }

    public void setOnListenerOne(onListenerOne onListenerOne) {
        this.onListenerOne = onListenerOne;
    }

    /**
     * Gets only people_id updates, sent from onSuccess at the same moment as onListenerOne.
     */
    public interface onListenerTwo {
        void onListenerPeopleIdTwo(int people_id);
    }

    public void setOnListenerTwo(onListenerTwo onListenerTwo) {
        this.onListenerTwo = onListenerTwo;
    }
}
