/*
 * Shows one rating application, chosen by the "id" extra: applicant name, sex, ID number, project,
 * level and result. The response's status controls colours and which actions appear. Status 1
 * reveals a button that opens CertificateDetailsActivity with the certificate id from the
 * response. Status 2 shows the refusal reason and a reapply button, which opens
 * InformationActivity with the type id and application id and then closes this screen.
 */
package com.garvotia.user.activity.sportsschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.RatingApplicationDetails;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;

/**
 * 申请详情
 */
public class CertificateInfoActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView mTvCertificateName;
    private TextView mTvCertificateSex;
    private TextView mTvCertificateIdNumber;
    private TextView mTvCertificateProject;
    private TextView mTvCertificateLevel;
    private TextView mTvCertificateResult;
    private TextView mTvCertificateReason;
    private LinearLayout mLlReason;
    private TextView mTvCertificateAgain;
    private TextView mTvViewCertificate;
    /**
     * Application id from the "id" extra. It is sent in the details request and passed on when
     * reapplying.
     */
    private int mId;
    private String mToken;
    /**
     * Both ids are filled from the response. They stay 0 until a successful response arrives, so
     * an earlier click would pass 0.
     */
    private int mCertificateId;
    private String mTitle;
    private int mTypeId;

    /**
     * i is stored as the "id" extra, and title as the "title" extra.
     */
    public static void newInstance(Context context, int i,String title){
        Intent intent = new Intent(context,CertificateInfoActivity.class);
        intent.putExtra("id",i);
        intent.putExtra("title",title);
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
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String im_titile = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(im_titile).into(im_title_bg);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("申请详情");
        mTvCertificateName = findViewById(R.id.tv_certificate_name);
        mTvCertificateSex = findViewById(R.id.tv_certificate_sex);
        mTvCertificateIdNumber = findViewById(R.id.tv_certificate_id_num);
        mTvCertificateProject = findViewById(R.id.tv_certificate_project);
        mTvCertificateLevel = findViewById(R.id.tv_certificate_level);
        mTvCertificateResult = findViewById(R.id.tv_certificate_result);
        mTvCertificateReason = findViewById(R.id.tv_certificate_reason);
        mTvCertificateAgain = findViewById(R.id.tv_certificate_again);
        mTvCertificateAgain.setOnClickListener(this);
        mTvViewCertificate = findViewById(R.id.tv_view_certificate);
        mTvViewCertificate.setOnClickListener(this);
        mLlReason = findViewById(R.id.ll_reason);
        mToken = Tools.getInstance().getToken(this);
        Intent intent = getIntent();
        mId = intent.getIntExtra("id",0);
        mTitle = intent.getStringExtra("title");
        loadRatingApplicationDetails();
    }

    @Override
    public int getLayoutId() {
       return R.layout.activity_certificate_info;
    }

    /**
     * 评级申请详情
     */
    private void loadRatingApplicationDetails(){
        ArrayList<Rong> mList = new ArrayList<>();
        mList.add(new Rong("id",""+mId));
        mList.add(new Rong("token",mToken));
        // The presenter is bound to a fresh model before the request, and onSuccess receives the
        // result under ratingApplicationDetails.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.ratingApplicationDetails,mList);
    }
    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == ApiConfig.ratingApplicationDetails){
            RatingApplicationDetails bean = (RatingApplicationDetails) object;
            if (bean.getCode() == 200) {
                RatingApplicationDetails.DataBean dataBean = bean.getData();
                if(dataBean != null){
                    RatingApplicationDetails.DataBean.InfoBean info = dataBean.getInfo();
                    mTvCertificateName.setText(info.getName());
                    mTvCertificateSex.setText(info.getSex());
                    mTvCertificateIdNumber.setText(info.getId_number());
                    mTvCertificateProject.setText(info.getProject_name());
                    mTvCertificateLevel.setText(info.getLevel());
                    mTvCertificateResult.setText(info.getStatus_name());
                    // The type id and certificate id are stored for the click handlers below.
                    mTypeId = info.getType_id();
                    mCertificateId = info.getCertificate_id();
                    // Status 0 is blue and hides the reason and reapply views. Status 1 is green
                    // and also reveals the view-certificate button. Status 2 is red and shows the
                    // refusal content with the reapply button. Any other status leaves the
                    // layout's visibility as it is.
                    if (info.getStatus() == 0){
                        mLlReason.setVisibility(View.GONE);
                        mTvCertificateAgain.setVisibility(View.GONE);
                        mTvCertificateResult.setTextColor(Color.parseColor("#0F28DC"));
                    }else if(info.getStatus() == 1){
                        mLlReason.setVisibility(View.GONE);
                        mTvCertificateAgain.setVisibility(View.GONE);
                        mTvCertificateResult.setTextColor(Color.parseColor("#00E50A"));
                        mTvViewCertificate.setVisibility(View.VISIBLE);
                    }else if(info.getStatus() == 2){
                        mLlReason.setVisibility(View.VISIBLE);
                        mTvCertificateAgain.setVisibility(View.VISIBLE);
                        mTvCertificateReason.setText(info.getRefuse_content());
                        mTvCertificateResult.setTextColor(Color.parseColor("#FF2300"));
                    }
                }
            } else {
                // A non-200 code only shows the server message, and the detail views keep their
                // layout text.
                MyToast.showToast(bean.getMsg());
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_certificate_again:
                // Passes the type id, two constant 1s and the application id. finish then removes
                // this screen from the back stack.
                InformationActivity.newInstance(this,mTypeId,1,1,mId);
                finish();
                break;
            case R.id.tv_view_certificate:
                // Opens the certificate screen using the certificate id from the response rather
                // than the application id.
                CertificateDetailsActivity.newInstance(this,mCertificateId);
                break;
        }
    }

}
