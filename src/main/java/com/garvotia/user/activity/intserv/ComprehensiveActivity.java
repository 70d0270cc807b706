/*
 * Shows a titled screen with a banner and a list of entries fetched under ApiConfig.eventContents,
 * and opens a detail screen chosen by the entry's id when a row is tapped. setUp builds the
 * header, the banner and a CommonAdapter over the shared mList, then calls loadEventContents to
 * ask the presenter for data. onSuccess later appends the returned entries to mList and refreshes
 * the adapter. Because the adapter keeps its reference to mList, the list must be filled in place
 * for rows to appear.
 */
package com.garvotia.user.activity.intserv;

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
import com.garvotia.user.activity.intserv.fitness.FitnessPathActivity;
import com.garvotia.user.bean.IntservBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ComprehensiveActivity extends BaseMvpActivity implements View.OnClickListener {

    private CommonAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Backing list given to the adapter; it is only ever appended to, so each successful response
     * adds rows after those already shown.
     */
    private List<IntservBean.DataBean.ListBean> mList=new ArrayList<>();
    /**
     * Launch helper; setUp reads the title extra back and shows it in the header.
     */
    public static void newInstance(Context context, String title) {
        Intent intent = new Intent(context, ComprehensiveActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_comprehensive;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        (findViewById(R.id.ll_fanhui)).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The header image URL is read from shared preferences under nav_back_img and loaded into
        // the title background by Glide.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        Banner bn_declaration= findViewById(R.id.bn_declaration);
        bn_declaration.setOnClickListener(this);
        // MyBanner fills the banner with the key "event". This screen is also the banner's click
        // listener, but onClick handles only ll_fanhui, so banner taps fall through to the default
        // branch.
        MyBanner.getInstance().setBanner("event",this,bn_declaration);
        mRecycler= (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new CommonAdapter<IntservBean.DataBean.ListBean>(this,R.layout.item_intserv_list,mList) {
            @Override
            public void convert(ViewHolder holder, IntservBean.DataBean.ListBean intservBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Id 7 goes to FitnessPathActivity; every other id opens MultiplexActivity
                        // with that entry's id and title.
                        if (intservBean.getId()==7) {
                            FitnessPathActivity.newInstance(mContext);
                        }else {
                            MultiplexActivity.newInstance(mContext,intservBean.getId(),intservBean.getTitle());
                        }
                    }
                });
                holder.setText(R.id.tv_title,intservBean.getTitle());
                holder.setText(R.id.tv_content,intservBean.getContent());
                TextView view=holder.getConvertView().findViewById(R.id.tv_content);
                // The content line is hidden when its text is empty, so such rows show only the
                // title.
                if (intservBean.getContent().equals("")) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }

            }
        };
        mRecycler.setNestedScrollingEnabled(true);
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The request is sent last, after the adapter is attached, so notifyDataSetChanged in
        // onSuccess has a RecyclerView to update.
        loadEventContents();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int relustcode, Object resulte) {
        switch (relustcode) {
            case ApiConfig.eventContents:
                IntservBean intservBean= (IntservBean) resulte;
                // Rows are added only when the code is 200 and data is non-null; any other
                // response leaves the list as it is and shows nothing.
                if (intservBean.getCode()==200) {
                    if (intservBean.getData()!=null) {
                        List<IntservBean.DataBean.ListBean> list= intservBean.getData().getList();
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * 综合服务列表
     */
    private void loadEventContents() {
        // The request carries one Rong entry, type with value "2". The presenter is bound to a
        // fresh TestModel before every call.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("type", "2"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventContents, list);

    }

}
