/*
 * Shows the details of a single site that is handed in as a serializable intent extra: a banner
 * with the site's photo, its address, category and name, and a fixed all-day opening time. No
 * request is made, so onSuccess has nothing to handle and the back control only closes the screen.
 */
package com.garvotia.user.activity.intserv.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.InstructorSiteList;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class SiteDetailsGuideActivity extends BaseMvpActivity implements View.OnClickListener{
    private InstructorSiteList.DataBean.ListBean mBean;
    public static void newInstance(Context context, InstructorSiteList.DataBean.ListBean bean){
        Intent intent = new Intent(context,SiteDetailsGuideActivity.class);
        // The site is passed whole under the key "bean" and read back with getSerializableExtra in
        // setUp.
        intent.putExtra("bean",bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_site_details_guide;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imageView = findViewById(R.id.im_title_bg);
        String img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(img).into(imageView);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        findViewById(R.id.tv_loss_reporting).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("站点详情");

        // setUp uses mBean's fields right away, so it relies on the activity being started through
        // newInstance with this extra set.
        mBean = (InstructorSiteList.DataBean.ListBean)getIntent().getSerializableExtra("bean");

        Banner banner = findViewById(R.id.bn_site);
        ArrayList<String> arrayList = new ArrayList<>();
        // The banner gets a one-item list that holds only the site photo.
        arrayList.add(mBean.getPhoto());
        MyBanner.getInstance().setStringanner(banner,this,arrayList);

        TextView tv_site_title = (TextView)findViewById(R.id.tv_site_title);
        TextView tv_site_time = (TextView)findViewById(R.id.tv_site_time);
        TextView tv_site_project = (TextView)findViewById(R.id.tv_site_project);
        TextView tv_site_name = (TextView)findViewById(R.id.tv_site_name);

        tv_site_title.setText(mBean.getAddress());
        // The opening time is fixed text and is not taken from the bean.
        tv_site_time.setText("全天");
        tv_site_project.setText(mBean.getCategory());
        tv_site_name.setText(mBean.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
        }

    }

    /**
     * This screen sends no requests, so there are no replies to handle.
     */
    @Override
    public void onSuccess(int what, Object o) {

    }
}
