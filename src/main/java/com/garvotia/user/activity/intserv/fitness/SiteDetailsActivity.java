/*
 * Shows one fitness-path site: the site id arrives as an intent extra, and setUp sets up the title
 * bar and the equipment list, then requests the site info through the presenter. onSuccess fills
 * the photo banner, the address and the opening time, and replaces the equipment rows that the
 * list adapter shows. The adapter and onSuccess share mSiteInfoList, so the list must exist before
 * the first response arrives. Back finishes the screen, and the loss-report button opens
 * ApparatusActivity only when MyPopWindow's IsToKenCode check returns true.
 */
package com.garvotia.user.activity.intserv.fitness;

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
import com.garvotia.user.bean.FitnessPathSiteInfo;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 健身路径 站点详情
 */
public class SiteDetailsActivity extends BaseMvpActivity implements View.OnClickListener {
    private Banner mBnSite;
    private TextView mTvSiteTitle;
    private TextView mTvSiteTime;
    private RecyclerView mRvSite;

    private CommonAdapter mCommonAdapter;


    /**
     * Read from the "id" extra in setUp, defaulting to 0 when the extra is missing, and sent as
     * the "id" request parameter.
     */
    private int mId;
    private int mPage = 1;
    /**
     * Neither paging value is changed anywhere here, so exactly one request is made, for page 1
     * with up to 10000 rows.
     */
    private int mLimit = 10000;

    /**
     * The adapter is built over this exact list object, so it is refilled in place with clear and
     * addAll rather than reassigned.
     */
    private List<FitnessPathSiteInfo.DataBean.ListBean> mSiteInfoList = new ArrayList<>();

    /**
     * Static launcher; the id put under "id" is what setUp reads back with getIntExtra.
     */
    public static void newInstance(Context context, int id) {
        Intent intent = new Intent(context, SiteDetailsActivity.class);


        intent.putExtra("id", id);


        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_details;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        // The title background image URL is read from shared preferences under "nav_back_img",
        // with an empty string as the default.
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(imTitleBg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_loss_reporting).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("站点详情");


        mId = getIntent().getIntExtra("id", 0);


        mBnSite = findViewById(R.id.bn_site);
        mTvSiteTitle = findViewById(R.id.tv_site_title);
        mTvSiteTime = findViewById(R.id.tv_site_time);
        mRvSite = findViewById(R.id.rv_site);

        // Each row shows the equipment's name, model, count and status, and its instructions link
        // opens InstructionsActivity with that row's type id.
        mCommonAdapter = new CommonAdapter<FitnessPathSiteInfo.DataBean.ListBean>(SiteDetailsActivity.this, R.layout.item_site_info, mSiteInfoList) {
            @Override
            public void convert(ViewHolder holder, FitnessPathSiteInfo.DataBean.ListBean infoBean) {
                holder.getConvertView().findViewById(R.id.tv_instructions).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InstructionsActivity.newInstance(mContext, infoBean.getType_id());
                    }
                });
                holder.setText(R.id.tv_title, infoBean.getName());
                holder.setText(R.id.tv_model, "器材型号：" + infoBean.getModel());
                holder.setText(R.id.tv_num, "数量：" + infoBean.getNum());
                holder.setText(R.id.tv_status, "器材状态：" + infoBean.getStatus_name());
            }
        };
        // Nested scrolling is turned off, so this RecyclerView does not take part in nested
        // scrolling with a parent.
        mRvSite.setNestedScrollingEnabled(false);


        mRvSite.setLayoutManager(new LinearLayoutManager(this));
        mRvSite.setAdapter(mCommonAdapter);


        // The request is sent only after the adapter is attached, so the response can go straight
        // to notifyDataSetChanged.
        loadSiteInfo();
    }

    @Override
    public void onSuccess(int requestCode, Object success) {
        // Only the site-info request code is handled; any other response is ignored.
        if (requestCode == ApiConfig.fitnessPathSiteInfo) {
            FitnessPathSiteInfo fitnessPathSiteInfo = (FitnessPathSiteInfo) success;
            if (fitnessPathSiteInfo.getCode() == 200) {
                // A response without data leaves the banner, texts and list in their initial
                // state.
                if (fitnessPathSiteInfo.getData() == null) return;
                FitnessPathSiteInfo.DataBean data = fitnessPathSiteInfo.getData();
                FitnessPathSiteInfo.DataBean.InfoBean info = data.getInfo();
                MyBanner.getInstance().setStringanner(mBnSite, this, info.getPhoto_array());
                mTvSiteTitle.setText(info.getAddress());
                mTvSiteTime.setText(info.getOpen_time());

                // Clear then addAll replaces the rows instead of appending a second copy.
                mSiteInfoList.clear();
                mSiteInfoList.addAll(data.getList());
                mCommonAdapter.notifyDataSetChanged();


            } else {
                MyToast.showToast(fitnessPathSiteInfo.getMsg());
            }
        }
    }


    private void loadSiteInfo() {
        List<Rong> parameters = new ArrayList<Rong>();
        parameters.add(new Rong("id", "" + mId));
        parameters.add(new Rong("page", "" + mPage));
        parameters.add(new Rong("limit", "" + mLimit));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathSiteInfo, parameters);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui://返回
                finish();
                break;

            case R.id.tv_loss_reporting://报失报损
                if (MyPopWindow.getInstance().IsToKenCode(this)) {
                    ApparatusActivity.newInstance(this,1,0,"");

                }
                break;

        }
    }
}
