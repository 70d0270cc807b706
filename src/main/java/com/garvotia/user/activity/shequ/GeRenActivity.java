/*
 * Shows one user's profile page: a header with name, signature, three counts, an avatar and the
 * follow button's state, above a two-column grid of that user's items. setUp wires the views and
 * the grid over dataBeanList, then requests followList once. onResume requests userHomepage for
 * the header each time the screen comes back. Both replies arrive in onSuccess, split by request
 * mark, and the profile owner comes from the "userid" intent extra, sent as to_user_id.
 */
package com.garvotia.user.activity.shequ;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.DemoQuanZiAdapter;
import com.garvotia.user.bean.FindList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.UserHomepage;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人界面
 */
public class GeRenActivity extends BaseMvpActivity {
    private DemoQuanZiAdapter adapter;
    /**
     * The adapter shares this list; onSuccess changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<FindList.DataBean.ListBean> dataBeanList;
    /**
     * The token is read here, but each request reads it again from Tools when the request is
     * built.
     */
    private String token,userid;
    private RelativeLayout rlTitle;
    private ImageView ivToxiang;
    private TextView tvName;
    private TextView tvContext;
    private TextView tv_guanzhu;
    private TextView tvDongtai;
    private TextView tvFensi;
    private TextView tvLike;
    private LinearLayout llDongtai;
    private LinearLayout llFensi;
    private LinearLayout llFenxiang;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ge_ren1;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        RecyclerView recylerview = (RecyclerView) findViewById(R.id.recylerview);
        recylerview.setHasFixedSize(true);
        userid=getIntent().getStringExtra("userid");
        token= Tools.getInstance().getToken(this);
        dataBeanList = new ArrayList<>();
        // Two-column staggered grid whose layout manager returns false from canScrollVertically,
        // so the RecyclerView itself never scrolls vertically.
        recylerview.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recylerview.setAdapter(adapter = new DemoQuanZiAdapter(this , dataBeanList));
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlTitle= (RelativeLayout) findViewById(R.id.rl_title);
        llFenxiang = (LinearLayout) findViewById(R.id.ll_fenxiang);
        ivToxiang= (ImageView) findViewById(R.id.iv_toxiang);
        tvName= (TextView) findViewById(R.id.tv_name);
        tv_guanzhu= (TextView) findViewById(R.id.tv_guanzhu);
        tvContext= (TextView) findViewById(R.id.tv_context);
        llDongtai = (LinearLayout) findViewById(R.id.ll_dongtai);
        tvDongtai= (TextView) findViewById(R.id.tv_dongtai);
        llFensi = (LinearLayout) findViewById(R.id.ll_fensi);
        tvFensi= (TextView) findViewById(R.id.tv_fensi);
        tvLike= (TextView) findViewById(R.id.tv_like);
        tv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The grid loads once per creation, while the header reloads on every onResume.
        getList();

    }

    private void getList() {
        List<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        list.add(new Rong("token", Tools.getInstance().getToken(this)));
        // The request is always page 1 with a limit of 10, so the reply takes the clearing branch
        // in onSuccess.
        list.add(new Rong("page", "1"));
        list.add(new Rong("limit", "10"));
        list.add(new Rong("to_user_id", userid));
        mPresenter.getData(ApiConfig.followList, list);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every resume, so the follow state and the counts update after the user
        // returns from another screen.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", Tools.getInstance().getToken(this)));
        list.add(new Rong("page", "1"));
        list.add(new Rong("limit", "10"));
        list.add(new Rong("to_user_id", userid));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userHomepage, list);
    }


    @Override
    public void onSuccess(int requestMark, Object object) {
        switch (requestMark){
            case ApiConfig.followList:
                FindList findList = (FindList) object;
                if (findList.getCode()==200){
                    List<FindList.DataBean.ListBean> list = findList.getData().getList();
                    FindList.DataBean.TotalBean total = findList.getData().getTotal();
                    if (total!=null){
                        // Only a reply whose current_page is "1" clears the grid; a reply for any
                        // other page would be added after the rows already shown.
                        if (total.getCurrent_page().equals("1")){//是1页再清空
                            dataBeanList.clear();
                        }
                    }
                    // A null list empties the grid whatever the page, while an empty non-null list
                    // just adds nothing.
                    if (list!=null){
                        dataBeanList.addAll(list);
                    }else {
                        dataBeanList.clear();
                    }
                    adapter.notifyDataSetChanged();
                }
                break;
            case ApiConfig.userHomepage:
                UserHomepage userHomepage= (UserHomepage) object;
                if (userHomepage.getCode()==200){
                    UserHomepage.DataBean data = userHomepage.getData();
                    tvName.setText(data.getNickname());
                    tvContext.setText(data.getSignature_content());
                    // Prefixing "" turns each value into text, so setText shows an int count as a
                    // number and doesn't look it up as a resource id.
                    tvDongtai.setText(""+data.getCircle_num());
                    tvFensi.setText(""+data.getFans_num());
                    tvLike.setText(""+data.getLike_num());
                    Tools.getInstance().YuanTu(this,ivToxiang,data.getHead_img());
                    // is_follow 2 shows the follow label with btn_lan_5 and dark text, and 1 shows
                    // the unfollow label with btn_hui_5 and grey text. Any other value hides the
                    // button, and INVISIBLE still keeps its space in the layout.
                    if (data.getIs_follow()==2){
                        tv_guanzhu.setText("关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.btn_lan_5);
                        tv_guanzhu.setTextColor(Color.parseColor("#2B2A25"));
                    }else if (data.getIs_follow()==1){
                        tv_guanzhu.setText("取消关注");
                        tv_guanzhu.setBackgroundResource(R.drawable.btn_hui_5);
                        tv_guanzhu.setTextColor(Color.parseColor("#ff807f7e"));
                    }else {
                        tv_guanzhu.setVisibility(View.INVISIBLE);
                    }
                }
                break;
        }
    }
}
