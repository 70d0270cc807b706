/*
 * Builds a coaching screen whose tabs depend on a server switch. setUp binds the views, loads the
 * saved title background image URL into the header, and requests ApiConfig.teachingButtonSwitch
 * through the presenter. onSuccess then fills fragmentList: the SkiSchoolFragment page is added
 * whenever the reply has code 200 and non-null data, and a TrainInstitutionFragment page is added
 * only when the switch status is 1. Until that reply arrives, the pager has no adapter and shows
 * nothing.
 */
package com.garvotia.user.activity.jiaolian;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.TeachingButtonSwitch;
import com.garvotia.user.fragment.jiaolian.SkiSchoolFragment;
import com.garvotia.user.fragment.jiaolian.TrainInstitutionFragment;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class JiaoLianActivity extends BaseMvpActivity implements View.OnClickListener{
    private TabLayout tab_layout ;
    private ViewPager vp_jiaolian;
    private List<Fragment> fragmentList = new ArrayList<>();

    private TextView tv_title;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this,  "nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        tab_layout = findViewById(R.id.tab_layout);
        vp_jiaolian = findViewById(R.id.vp_jiaolian);
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        loadTeachingButtonSwitch();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back icon is the only view routed to this listener, so other ids fall through.
            case R.id.iv_fanhui:finish();break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        switch (requestId){
            case ApiConfig.teachingButtonSwitch:
                TeachingButtonSwitch teachingButtonSwitch = (TeachingButtonSwitch) response;
                // A non-200 code only toasts the server message; a 200 reply with null data
                // returns early and leaves the pager empty.
                if(teachingButtonSwitch.getCode() == 200){
                    if(teachingButtonSwitch.getData() == null){
                        return;
                    }
                    TeachingButtonSwitch.DataBean data = teachingButtonSwitch.getData();
                    List<String> list_title = new ArrayList<>();
                    fragmentList.add(SkiSchoolFragment.newInstance());
                    list_title.add("滑雪学校");
                    // Status 1 gives two tabs; any other value gives a single page, and the tab
                    // strip is swapped for the plain title.
                    if(data.getStatus() == 1){
                        fragmentList.add(TrainInstitutionFragment.newInstance());
                        list_title.add("培训机构");
                    }else {
                        // INVISIBLE rather than GONE keeps the tab strip's space in the layout.
                        tab_layout.setVisibility(View.INVISIBLE);
                        tv_title.setVisibility(View.VISIBLE);
                    }
                    // list_title and fragmentList are filled together in the same order, so each
                    // page is paired with the label at the same index.
                    BaseFragment adapter = new BaseFragment(getSupportFragmentManager(), list_title, fragmentList);
                    vp_jiaolian.setAdapter(adapter);
                    // Tabs are built from the pager's adapter, so this call must come after
                    // setAdapter.
                    tab_layout.setupWithViewPager(vp_jiaolian);
                }else{
                    MyToast.showToast(teachingButtonSwitch.getMsg());
                }
                break;
        }
    }

    private void loadTeachingButtonSwitch(){
        List list = new ArrayList();
        // The presenter is bound to this view and a fresh TestModel before each request; the empty
        // list means the switch request sends no parameters.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.teachingButtonSwitch,list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jiao_lian;
    }

}
