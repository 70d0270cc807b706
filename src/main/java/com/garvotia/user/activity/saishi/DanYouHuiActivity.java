/*
 * Lists the coupons available for one match project. It reads the project id and the per-person
 * price from the intent, requests the project's coupons, and fills a MsgAdapter in mode 2 that is
 * given that price. The response is appended to the list the adapter shares, and an empty-state
 * view is shown when that list has no entries.
 */
package com.garvotia.user.activity.saishi;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.MsgAdapter;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class DanYouHuiActivity extends BaseMvpActivity {
    private MsgAdapter msgAdapter;
    private TextView tv_zhifu;
    private RecyclerView rv_yhj;
    private LinearLayout ll_shujukong;
    /**
     * Request parameters for the coupon query, holding only the match project id.
     */
    private List<Rong> tuijian=new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so appending here and notifying refreshes
     * the rows.
     */
    private List<Coupon.DataBean> list=new ArrayList<>();
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String match_project_id=getIntent().getStringExtra("match_project_id");
        String jia=getIntent().getStringExtra("jia");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView imageView = (ImageView) findViewById(R.id.im_title_bg);
        String imgs = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgs).into(imageView);
        tuijian.add(new Rong("match_project_id",match_project_id));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.matchProject_coupon,tuijian);
       rv_yhj = (RecyclerView) findViewById(R.id.rv_yhj);
        msgAdapter = new MsgAdapter(this,2);
        // When the caller sends no price, setJia is skipped and the adapter keeps its own value.
        if(jia!=null) {
            msgAdapter.setJia(Float.parseFloat(jia));
        }
        msgAdapter.setLists(list);
        rv_yhj.setAdapter(msgAdapter);
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        LinearLayoutManager manager = new LinearLayoutManager(DanYouHuiActivity.this);
        rv_yhj.setLayoutManager(manager);
        // Row change and move animations run for 300 ms.
        rv_yhj.getItemAnimator().setChangeDuration(300);
        rv_yhj.getItemAnimator().setMoveDuration(300);
    }

    @Override
    public void onFailed(int what, Throwable error) {
        super.onFailed(what, error);
    }

    @Override
    public void onSuccess(int what, Object success) {
        if(what==ApiConfig.matchProject_coupon){
            Coupon coupon= (Coupon) success;
            // Only a reply with code 200 fills the list; any other code leaves the screen
            // unchanged.
            if(coupon.getCode()==200){
                List<Coupon.DataBean> data = coupon.getData();
                list.addAll(data);
                msgAdapter.notifyDataSetChanged();
                // The empty view depends on the accumulated list, not just this reply.
                if(list.size()==0){
                    ll_shujukong.setVisibility(View.VISIBLE);
                }else {
                    ll_shujukong.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dan_you_hui;
    }
}
