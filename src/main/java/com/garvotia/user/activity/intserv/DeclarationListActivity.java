/*
 * Lists declaration projects fetched under ApiConfig.eventDeclarationList and lets a user open one
 * only after a token check passes. setUp wires the header, the banner and a CommonAdapter over
 * mList, then calls loadEventDeclarationList, which sends the request with no parameters.
 * onSuccess appends the returned items to mList. When a row is tapped, MyPopWindow's isTokenReal
 * runs, and the callback registered with it decides whether to navigate, choosing the target
 * screen from the item's type.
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
import com.garvotia.user.activity.intserv.sports.ProjectDetailActivity;
import com.garvotia.user.activity.sportsschool.RatingActivity;
import com.garvotia.user.bean.EventDeclarationList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeclarationListActivity extends BaseMvpActivity implements View.OnClickListener {

    private CommonAdapter mAdapter;
    private RecyclerView mRecycler;

    /**
     * Shared with the adapter and only ever appended to, so each successful response adds to the
     * rows already listed.
     */
    private List<EventDeclarationList.DataBean.ListBean> mList=new ArrayList<>();
    /**
     * Launch helper; setUp shows the title extra as the header text.
     */
    public static void newInstance(Context context, String title) {
        Intent intent = new Intent(context, DeclarationListActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_declaration_list;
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
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        Banner bn_declaration= findViewById(R.id.bn_declaration);
        bn_declaration.setOnClickListener(this);
        // Same banner setup as the other declaration screens: MyBanner fills it with the key
        // "event", and banner taps reach onClick but match no case there.
        MyBanner.getInstance().setBanner("event",this,bn_declaration);
        mRecycler= (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new CommonAdapter<EventDeclarationList.DataBean.ListBean>(this,R.layout.item_sports_sign_up,mList) {
            @Override
            public void convert(ViewHolder holder, EventDeclarationList.DataBean.ListBean listBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isTokenReal is started first, and the listener is registered right after
                        // it. Navigation happens only inside that listener.
                        MyPopWindow.getInstance().isTokenReal(DeclarationListActivity.this);
                        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                            @Override
                            public void onListenerisTokenReal(boolean isReal) {
                                // When the check reports false, nothing happens. Type 1 opens
                                // ProjectDetailActivity with the type name and id. Type 2 opens
                                // RatingActivity with the id, the type name and two zeros. Any
                                // other type is ignored.
                                if (isReal) {
                                    if (listBean.getType()==1) {
                                        ProjectDetailActivity.newInstance(mContext,listBean.getType_name(),listBean.getId());
                                    }else if (listBean.getType()==2) {
                                        RatingActivity.newInstance(mContext,listBean.getId(),listBean.getType_name(),0,0);
                                    }
                                }
                            }
                        });
                    }
                });
                // Each row shows only type_name, which is also passed on as the title of the
                // screen it opens.
                holder.setText(R.id.tv_sports_title,listBean.getType_name());
            }
        };
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setAdapter(mAdapter);
        mRecycler.setNestedScrollingEnabled(true);
        // The fetch starts after the layout manager and adapter are in place, so results can be
        // shown as soon as they arrive.
        loadEventDeclarationList();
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
            case ApiConfig.eventDeclarationList:
                EventDeclarationList eventDeclarationList= (EventDeclarationList) resulte;
                // Items are added only when the code is 200 and data is non-null; other replies
                // change nothing and show no message.
                if (eventDeclarationList.getCode()==200) {
                    if (eventDeclarationList.getData()!=null) {
                        List<EventDeclarationList.DataBean.ListBean> list= eventDeclarationList.getData().getList();
                        mList.addAll(list);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * 项目列表
     */
    private void loadEventDeclarationList() {
        // The parameter list stays empty, so the request carries no page, token or filter values.
        List<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.eventDeclarationList, list);

    }
}
