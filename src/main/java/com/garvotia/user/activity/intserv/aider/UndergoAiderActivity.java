/*
 * Shows one aider's growth record. setUp reads people_id and type from the launching intent and
 * builds two ClocksAiderFragment pages for the current year behind a tab strip. It then asks the
 * presenter for the aider's detail. onSuccess fills the profile header from that response and
 * passes the returned people_id to the two registered listeners, so both listeners must be set
 * through setOnListenerOne and setOnListenerTwo before the response arrives. A year picked in the
 * pop-up updates the label and goes only to the first listener, and the detail is requested again
 * on every restart.
 */
package com.garvotia.user.activity.intserv.aider;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.VpMessageAdapter;
import com.garvotia.user.bean.AiderDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.intserv.aider.ClocksAiderFragment;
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

public class UndergoAiderActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerTimpicker {

    private TextView mTvYear;
    private WeTabLayout mTabLayout;
    private NoSwipeViewPager mVpClockIn;
    private ImageView mIvPhoto;
    private ImageView mIvStatus;
    private ImageView mIvSex;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvProject;
    private TextView mTvHeat;
    private TextView mTvAddress;
    private LinearLayout mLlOwn;
    private ImageView mIvCertificate;
    private TextView mTvInformation;
    private TextView mTvTrain;
    private String mToken;
    private int mPeopleId;
    /**
     * Set in onSuccess: true when the response carries a name, false when it does not.
     */
    private boolean isRegister;
    /**
     * 1 makes the ll_own block visible. Both fragments receive the same value.
     */
    private int mType;
    /**
     * Stays null until setOnListenerOne is called. onSuccess and onListenerrili call it without a
     * check.
     */
    public onListenerOne onListenerOne;
    public onListenerTwo onListenerTwo;

    /**
     * The extra keys must match those that setUp and onRestart read. An extra that is not sent
     * becomes 0 there.
     */
    public static void newInstance(Context context, int peopleId, int type) {

        Intent intent = new Intent(context, UndergoAiderActivity.class);
        intent.putExtra("people_id", peopleId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_undergo_aider;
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
        tv_title.setText("成长经历");
        ImageView im_back = findViewById(R.id.im_title_bg);
        String imgUrl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgUrl).into(im_back);

        //获取token
        mToken = Tools.getInstance().getToken(this);
        //获取传递过参数
        Intent intent = getIntent();
        mPeopleId = intent.getIntExtra("people_id", 0);
        mType = intent.getIntExtra("type", 0);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvStatus = findViewById(R.id.iv_status);
        mIvSex = findViewById(R.id.iv_sex);
        mTvName = findViewById(R.id.tv_name);
        mTvAge = findViewById(R.id.tv_age);
        mTvProject = findViewById(R.id.tv_project);
        mTvHeat = findViewById(R.id.tv_heat);
        mTvAddress = findViewById(R.id.tv_address);
        mLlOwn = findViewById(R.id.ll_own);
        mIvCertificate = findViewById(R.id.iv_certificate);
        mTvInformation = findViewById(R.id.tv_information);
        mTvInformation.setOnClickListener(this);
        mTvTrain = findViewById(R.id.tv_train);
        mTvTrain.setOnClickListener(this);
        mTvYear = findViewById(R.id.tv_year);
        mTvYear.setOnClickListener(this);
        mTabLayout = findViewById(R.id.tab_layout);
        mVpClockIn = findViewById(R.id.vp_clock_in);
        // Only type 1 shows ll_own. Every other value, including the default 0, hides it.
        if (mType == 1) {
            mLlOwn.setVisibility(View.VISIBLE);
        } else {
            mLlOwn.setVisibility(View.GONE);
        }
        // Four-digit year from the device clock. The same string fills the label and seeds both
        // fragments, so all three start out on the same year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String year = simpleDateFormat.format(date);
        mTvYear.setText("年度：" + year);
        // Page order must match the tab titles below: kind 1 is under the training tab at index 0,
        // and kind 2 is under the service tab at index 1.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(ClocksAiderFragment.newInstance(1, mPeopleId, year, mType));
        fragments.add(ClocksAiderFragment.newInstance(2, mPeopleId, year, mType));
        ArrayList<String> list = new ArrayList<>();
        list.add("参加培训");
        list.add("志愿服务");
        // With two pages and a limit of 1, the ViewPager keeps both fragments created, whichever
        // page is showing.
        mVpClockIn.setOffscreenPageLimit(1);
        mVpClockIn.setAdapter(new VpMessageAdapter(getSupportFragmentManager(), fragments));
        mTabLayout.setCurrentTab(0);
        mTabLayout.setTabContainerGravity(Gravity.LEFT);
        mTabLayout.attachToViewPager(mVpClockIn, list);
        // Swiping is turned off, so the page changes only when code selects it, for example
        // through the attached tab layout.
        mVpClockIn.setCanSwipe(false);
        mVpClockIn.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mTabLayout.setCurrentTab(i);
                if (i == 0) {
                    mTvYear.setVisibility(View.VISIBLE);
                } else {
                    mTvYear.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The request is sent last because onSuccess writes into views that are bound above.
        loadAiderDetail();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_year:
                // The picker is opened, then this activity is registered as its callback. The
                // chosen year comes back through onListenerrili.
                MyPopWindow.getInstance().dialogYearSelect(this);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            case R.id.tv_information:
                InformationAiderActivity.newInstance(this, mPeopleId);
                break;
            case R.id.tv_train:
                TrainAiderActivity.newInstance(this, mPeopleId);
                break;
        }

    }

    @Override
    public void onSuccess(int requestCode, Object object) {

        // Only aiderDetail responses are handled here. Other request codes are ignored.
        if (requestCode == ApiConfig.aiderDetail) {
            AiderDetail aiderDetail = (AiderDetail) object;
            if (aiderDetail.getCode() == 200) {
                if (aiderDetail.getData() != null) {
                    AiderDetail.DataBean.InfoBean info = aiderDetail.getData().getInfo();
                    // A null name means the aider has no record. The training link is hidden and
                    // the header keeps its layout defaults.
                    if (info.getName() == null) {
                        //不存在
                        mTvTrain.setVisibility(View.GONE);
                        isRegister = false;
                    } else {
                        isRegister = true;
                        mTvTrain.setVisibility(View.VISIBLE);
                        // The people_id from the response replaces the intent value and is pushed
                        // to both listeners before any view is filled.
                        mPeopleId = info.getPeople_id();
                        onListenerOne.onListenerPeopleIdOne(mPeopleId);
                        onListenerTwo.onListenerPeopleIdTwo(mPeopleId);
                        mTvName.setText(info.getName());
                        mTvProject.setText(info.getLevel());
                        mTvAge.setText(info.getAge() + "岁");
                        mTvHeat.setText("" + info.getClocks_num());
                        mTvAddress.setText(info.getAddress());
                        // Sex 0 selects the woman icon and woman placeholder. Any other value
                        // selects the man versions. The placeholder is also passed to the image
                        // load so it shows while the photo loads.
                        if (info.getSex() == 0) {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_woman));
                            MyGlide.getInstance().setYuanJiaoZuoString(this, info.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_woman);
                        } else {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_man));
                            MyGlide.getInstance().setYuanJiaoZuoString(this, info.getImage(), 8, mIvPhoto, R.mipmap.ic_photo_man);
                        }
                        // Statuses 1, 2 and 3 each map to an icon. Any other value leaves the
                        // status view's background unchanged.
                        if (info.getStatus() == 1) {
                            mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_audited));
                        } else if (info.getStatus() == 2) {
                            mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_review));
                        } else if (info.getStatus() == 3) {
                            mIvStatus.setBackground(getResources().getDrawable(R.mipmap.ic_no_pass));
                        }
                        MyGlide.getInstance().setYuanJiaoZuoString(this, info.getImage(), 8, mIvPhoto);
                        // The certificate view is made visible only for a non-empty URL. Otherwise
                        // it keeps the visibility set in the layout.
                        if (!info.getCertificate_img().equals("")) {
                            mIvCertificate.setVisibility(View.VISIBLE);
                            MyGlide.getInstance().setYuanJiao(this, info.getCertificate_img(), 8, mIvCertificate);
                        }
                    }
                }
            } else {
                MyToast.showToast(aiderDetail.getMsg());
            }
        }
    }

    /**
     * Posts the token and the current mPeopleId. The presenter is bound before each request, and
     * the reply comes back to onSuccess under ApiConfig.aiderDetail.
     */
    private void loadAiderDetail() {

        ArrayList<Rong> postPairs = new ArrayList<>();
        postPairs.add(new Rong("token", mToken));
        postPairs.add(new Rong("people_id", mPeopleId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.aiderDetail, postPairs);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The reload sends the people_id from the intent, as setUp does. The response's people_id
        // then refills mPeopleId.
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        loadAiderDetail();
    }

    /**
     * Year picker callback. The item is shown as received and sent only to the first listener, so
     * the second page keeps the year it was created with.
     */
    @Override
    public void onListenerrili(String item) {

        mTvYear.setText("年度：" + item);
        onListenerOne.onListenerYearOne(item);

    }

    /**
     * Receives both the picked year and the people_id from each detail response.
     */
    public interface onListenerOne {

        void onListenerYearOne(String startday);

        void onListenerPeopleIdOne(int peopleId);

    }

    public void setOnListenerOne(UndergoAiderActivity.onListenerOne onListenerOne) {

        this.onListenerOne = onListenerOne;

    }

    /**
     * Receives only the people_id from each detail response.
     */
    public interface onListenerTwo {

        void onListenerPeopleIdTwo(int peopleId);

    }

    public void setOnListenerTwo(UndergoAiderActivity.onListenerTwo onListenerTwo) {

        this.onListenerTwo = onListenerTwo;

    }

}
