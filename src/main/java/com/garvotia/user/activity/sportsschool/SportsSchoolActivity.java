/*
 * Lists skill rating types for a sports school under a banner and opens RatingActivity for the
 * tapped type. setUp binds an adapter to mSportsList and then requests the type list. onSuccess
 * appends the returned entries and refreshes the adapter.
 */
package com.garvotia.user.activity.sportsschool;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.RatingTypeList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 体育学校---张家口技能等级评定-列表
 */
public class SportsSchoolActivity extends BaseMvpActivity implements View.OnClickListener {

    private Banner bn_xq;
    private RecyclerView mRecyclerSports;
    private ArrayList<RatingTypeList.DataBean.ListBean> mSportsList = new ArrayList<>();
    /**
     * Holds mSportsList by reference, so adding to that list followed by notifyDataSetChanged is
     * enough to update the rows.
     */
    private CommonAdapter mCommonAdapter;

    public static void newInstance(Context context) {
        Intent intent = new Intent(context, SportsSchoolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_school;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView navigation = findViewById(R.id.tv_title);
        navigation.setText("张家口市技能等级评定");
        bn_xq = findViewById(R.id.bn_xq);
        // The banner content is chosen by the rating key passed to MyBanner.
        MyBanner.getInstance().setBanner("rating", this, bn_xq);
        mRecyclerSports = findViewById(R.id.recycler_sports);
        mCommonAdapter = new CommonAdapter<RatingTypeList.DataBean.ListBean>(this, R.layout.item_sports_sign_up, mSportsList) {
            @Override
            public void convert(ViewHolder holder, RatingTypeList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Navigation happens only when MyPopWindow's IsToKenCode check returns
                        // true for this activity. The type's id and name are passed along with two
                        // zero arguments.
                        if (MyPopWindow.getInstance().IsToKenCode(SportsSchoolActivity.this)) {
                            RatingActivity.newInstance(mContext, listBean.getId(), listBean.getType_name(),0,0);
                        }
                    }
                });
                holder.setText(R.id.tv_sports_title, listBean.getType_name());
            }
        };
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // The list's own nested scrolling is turned off.
        mRecyclerSports.setNestedScrollingEnabled(false);
        mRecyclerSports.setLayoutManager(layoutManager);
        mRecyclerSports.setAdapter(mCommonAdapter);
        loadRatingTypeList();
    }

    /**
     * 获取评定类型列表数据
     */
    private void loadRatingTypeList() {
        // The request carries no parameters. The reply returns through onSuccess under
        // ApiConfig.ratingTypeList.
        List<Rong> mList = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingTypeList, mList);
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        if (requestCode == ApiConfig.ratingTypeList) {
            RatingTypeList ratingTypeList = (RatingTypeList) response;
            if (ratingTypeList.getCode() == 200) {
                RatingTypeList.DataBean data = ratingTypeList.getData();
                if (data != null) {
                    // Entries are appended rather than replacing the list, so any repeat load adds
                    // them again after the existing rows.
                    mSportsList.addAll(data.getList());
                    mCommonAdapter.notifyDataSetChanged();
                }
            } else {
                MyToast.showToast(ratingTypeList.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }
}
