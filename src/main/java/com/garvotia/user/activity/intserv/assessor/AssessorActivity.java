/*
 * Shows one person's details and certificate list on an Android screen. newInstance starts it with
 * an id, a category text and a photo URL as intent extras. setUp reads those extras, binds the
 * header views and the certificate adapter, then calls loadPersonnelDetail, which sends the three
 * values through the presenter as Rong pairs. The reply arrives in onSuccess under
 * ApiConfig.personnelDetail. There the certificates are appended to the list the adapter already
 * holds, and the name, age, sex icon and photo are filled in. The category label and photo URL
 * shown come from the intent, not from the reply.
 */
package com.garvotia.user.activity.intserv.assessor;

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

public class AssessorActivity extends BaseMvpActivity implements View.OnClickListener {
    private int mPeopleId;
    private String mToken;
    private ImageView mIvStatus;
    private ImageView mIvPhoto;
    private ImageView mIvSex;
    private TextView mTvName;
    private TextView mTvAge;
    private TextView mTvProject;
    private RecyclerView mRecycler;
    private String mCategory = "";
    private String mPhoto = "";
    /**
     * The adapter is built over this same list object, and onSuccess changes it in place before
     * notifying, so the field must not be reassigned to a new list.
     */
    private List<PersonnelDetail.DataBean.CertificateListBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;

    /**
     * These extra keys must match the ones read back in setUp; a mismatch silently yields the
     * defaults there.
     */
    public static void newInstance(Context context, int peopleId, String category, String photo) {
        Intent intent = new Intent(context, AssessorActivity.class);
        intent.putExtra("people_id", peopleId);
        intent.putExtra("category", category);
        intent.putExtra("photo", photo);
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

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("个人信息");
        //标题背景
        ImageView imageView = (ImageView) findViewById(R.id.im_title_bg);
        // The header background URL comes from shared preferences and goes straight to Glide
        // without any check.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(imageView);

        mToken = Tools.getInstance().getToken(this);

        Intent intent = getIntent();
        // A missing people_id falls back to 0, while a missing category or photo gives null from
        // getStringExtra and replaces the empty-string field defaults.
        mPeopleId = intent.getIntExtra("people_id", 0);
        mCategory = intent.getStringExtra("category");
        mPhoto = intent.getStringExtra("photo");

        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvStatus = (ImageView) findViewById(R.id.iv_status);
        mIvSex = (ImageView) findViewById(R.id.iv_sex);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvAge = (TextView) findViewById(R.id.tv_age);
        mTvProject = (TextView) findViewById(R.id.tv_project);

        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        // convert runs for each visible row and binds one certificate's name, number, project plus
        // level, and use date into the row's text views.
        mAdapter = new CommonAdapter<PersonnelDetail.DataBean.CertificateListBean>(this, R.layout.item_certificate_vertical, mList) {
            @Override
            public void convert(ViewHolder holder, PersonnelDetail.DataBean.CertificateListBean bean) {
                holder.setText(R.id.tv_certificate_title, bean.getCertificate_name());
                holder.setText(R.id.tv_certificate_id, "证书编号：" + bean.getCertificate_number());
                holder.setText(R.id.tv_certificate_level, "证书等级：" + bean.getProject_name() + bean.getLevel_name());
                holder.setText(R.id.tv_certificate_time, "考评时间：" + bean.getUse_date());

                final ImageView iv = (ImageView) holder.getConvertView().findViewById(R.id.iv_certificate);
                // Visibility is set in both branches because rows are recycled; otherwise a reused
                // view could keep the previous certificate's image state.
                if (bean.getCertificate_url() == null || bean.getCertificate_url().equals("")) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                    iv.setScaleType(ImageView.ScaleType.FIT_START);
                    Glide.with(mContext).load(bean.getCertificate_url()).into(iv);
                }


            }
        };
        /*开启嵌套滚动*/
        mRecycler.setNestedScrollingEnabled(true);
        // Without a layout manager the RecyclerView lays out no items.
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);

        // The request is sent last because onSuccess writes into the views and adapter assigned
        // above.
        loadPersonnelDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object result) {
        switch (requestId) {
            case ApiConfig.personnelDetail:
                PersonnelDetail personnelDetail = (PersonnelDetail)result;
                // Only code 200 fills the screen, and any other code shows the server message as a
                // toast. A 200 reply with null data changes nothing.
                if(personnelDetail.getCode() ==200){
                    if (personnelDetail.getData() != null) {
                        PersonnelDetail.DataBean data = personnelDetail.getData();
                        PersonnelDetail.DataBean.InfoBean info = data.getInfo();
                        List<PersonnelDetail.DataBean.CertificateListBean> certificateList = data.getCertificate_list();
                        // Entries are appended after whatever the list already holds, so each
                        // successful reply adds its rows after any existing ones.
                        mList.addAll(certificateList);
                        mAdapter.notifyDataSetChanged();
                        mTvName.setText(info.getName());
                        mTvProject.setText(mCategory);
                        mTvAge.setText(info.getAge() + "岁");
                        // A sex value of 0 selects the woman icon and placeholder; any other
                        // value, such as 1 or 2, selects the man ones. The background drawable is
                        // set before MyGlide loads mPhoto with the same placeholder.
                        if (info.getSex() == 0) {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_woman));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_woman));
                            MyGlide.getInstance().setYuanJiaoZuoString(this, mPhoto, 8, mIvPhoto, R.mipmap.ic_photo_woman);
                        } else {
                            mIvSex.setBackground(getResources().getDrawable(R.mipmap.ic_man));
                            mIvPhoto.setBackground(getResources().getDrawable(R.mipmap.ic_photo_man));
                            MyGlide.getInstance().setYuanJiaoZuoString(this, mPhoto, 8, mIvPhoto, R.mipmap.ic_photo_man);
                        }


                    }
                }else {
                    MyToast.showToast(personnelDetail.getMsg());
                }

                break;
        }
    }


    /**
     * 评估师的人员详情
     */
    private void loadPersonnelDetail() {

        ArrayList<Rong> list = new ArrayList<>();
        // The int id becomes text through string concatenation, so 42 is sent as "42".
        list.add(new Rong("people_id", "" + mPeopleId));
        list.add(new Rong("category", mCategory));
        list.add(new Rong("photo", mPhoto));

        // The presenter is bound to a fresh TestModel right before each request rather than
        // relying only on setModel.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.personnelDetail, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_assessor;
    }
}
