/*
 * Shows one person's details and certificate list. newInstance passes a person id, category and
 * photo URL as intent extras. setUp reads them, finds the views, attaches a certificate adapter
 * backed by mList and then calls loadPersonnelDetail. That method sends the three values through
 * the presenter under ApiConfig.personnelDetail, and the answer arrives in onSuccess, which fills
 * the header views and appends certificates to mList. The adapter is created before the request is
 * sent, so it already exists when the response updates the list.
 */
package com.garvotia.user.activity.intserv.adolescent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.PersonnelDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 青少年详细信息界面
 */
public class AdolescentActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Person id sent to the server; it is 0 when the "people_id" extra is missing.
     */
    private int mPeopleId;
    /**
     * Category label from the intent; it is shown as the project text and also sent with the
     * request.
     */
    private String mCategory = "";

    private TextView mTvName, mTvAge;
    private TextView mTvProject;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    /**
     * The adapter keeps this list, so onSuccess only has to fill it and notify the adapter.
     */
    private List<PersonnelDetail.DataBean.CertificateListBean> mList = new ArrayList<>();
    private String mToken;
    private String mPhoto = "";
    private ImageView mIvPhoto;
    private ImageView mIvStatus;
    private ImageView mIvSex;

    /**
     * The extra keys used here must match the ones setUp reads back.
     */
    public static void newInstance(Context context, int people_id, String category, String photo) {
        Intent intent = new Intent(context, AdolescentActivity.class);
        intent.putExtra("people_id", people_id);
        intent.putExtra("category", category);
        intent.putExtra("photo", photo);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_adolescent;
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
        tv_title.setText("个人信息");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // URL of the title bar background image, read from shared preferences under
        // "nav_back_img".
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        mToken = Tools.getInstance().getToken(this);
        Intent intent = getIntent();
        mPeopleId = intent.getIntExtra("people_id", 0);
        // getStringExtra returns null for a missing extra, which replaces the "" default set on
        // the field.
        mCategory = intent.getStringExtra("category");
        mPhoto = intent.getStringExtra("photo");
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvStatus = findViewById(R.id.iv_status);
        mIvSex = findViewById(R.id.iv_sex);
        mTvName = findViewById(R.id.tv_name);
        mTvAge = findViewById(R.id.tv_age);
        mTvProject = findViewById(R.id.tv_project);
        mRecycler = findViewById(R.id.recycler);

        // Each row binds one certificate bean from mList through convert.
        mAdapter = new CommonAdapter<PersonnelDetail.DataBean.CertificateListBean>(this, R.layout.item_certificate_intserv, mList) {
            @Override
            public void convert(ViewHolder holder, PersonnelDetail.DataBean.CertificateListBean certificateBean) {
                holder.setText(R.id.tv_certificate_title, certificateBean.getCertificate_name());
                holder.setText(R.id.tv_certificate_id, "证书编号：" + certificateBean.getCertificate_number());
                // The project name and level name are joined with no separator.
                holder.setText(R.id.tv_certificate_level, "证书等级：" + certificateBean.getProject_name() + certificateBean.getLevel_name());
                holder.setText(R.id.tv_certificate_time, "考评时间：" + certificateBean.getUse_date());

                ImageView iv_certificate = holder.getConvertView().findViewById(R.id.iv_certificate);
                // The image is shown only for a non-null, non-empty URL. Otherwise it is set to
                // GONE, so the row collapses instead of keeping empty space.
                if (certificateBean.getCertificate_url() != null && !certificateBean.getCertificate_url().equals("")) {
                    iv_certificate.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext, false, false, true, true, 8,
                            certificateBean.getCertificate_url(), iv_certificate);
                } else {
                    iv_certificate.setVisibility(View.GONE);
                }
            }
        };
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        // The request starts only after the adapter is attached, because onSuccess notifies it.
        loadPersonnelDetail();
    }

    @Override
    public void onClick(View view) {
        // Only the back button is handled; other clicks do nothing.
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object object) {
        switch (type) {
            // 青少年详细信息请求
            case ApiConfig.personnelDetail:
                PersonnelDetail personnelDetail = (PersonnelDetail) object;
                // Only code 200 fills the screen; any other code shows the server message as a
                // toast.
                if (personnelDetail.getCode() == 200) {
                    if (personnelDetail.getData() != null) {
                        PersonnelDetail.DataBean dataBean = personnelDetail.getData();
                        PersonnelDetail.DataBean.InfoBean info = dataBean.getInfo();
                        List<PersonnelDetail.DataBean.CertificateListBean> list = dataBean.getCertificate_list();
                        // The certificates are appended rather than replacing the list, so each
                        // successful response adds its rows to any that are already there.
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();

                        mTvName.setText(info.getName());
                        // The project text comes from the intent category, not from the response.
                        mTvProject.setText(mCategory);
                        mTvAge.setText(info.getAge() + "岁");
                        // Sex 0 selects the woman icon and photo drawable; any other value, for
                        // example 1, selects the man versions.
                        if (info.getSex() == 0) {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                            // The same drawable is also passed to MyGlide when the photo URL from
                            // the intent is loaded.
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_woman));
                            MyGlide.getInstance().setYuanJiaoZuoString(this, mPhoto, 8, mIvPhoto, R.mipmap.ic_photo_woman);
                        } else {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_man));
                            MyGlide.getInstance().setYuanJiaoZuoString(this, mPhoto, 8, mIvPhoto, R.mipmap.ic_photo_man);
                        }
                    }
                } else {
                    MyToast.showToast(personnelDetail.getMsg());
                }
                break;
        }
    }

    /**
     * 加载青少年详细信息
     */
    private void loadPersonnelDetail() {
        // Form body of name/value Rong pairs that the presenter sends.
        ArrayList formbody = new ArrayList();
        // The int id is sent as text, for example 42 becomes "42".
        formbody.add(new Rong("people_id", mPeopleId + ""));
        formbody.add(new Rong("category", mCategory));
        formbody.add(new Rong("photo", mPhoto));

        // The presenter is bound to this view and a new TestModel before getData, so the result
        // comes back to onSuccess.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.personnelDetail, formbody);
    }
}
