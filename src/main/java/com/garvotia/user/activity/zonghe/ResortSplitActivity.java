/*
 * Hosts one PiaoWuFragment in the frameLayout container, below a header with a background image
 * and a title. newInstance puts the type and title into the Intent that setUp reads; type 0 or 1
 * is passed on to the fragment. setUp loads the header image from a stored preference and commits
 * the fragment transaction. onSuccess ignores every result, and the back control only finishes the
 * activity.
 */
package com.garvotia.user.activity.zonghe;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.fragment.zonghe.PiaoWuFragment;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

/**
 * 门票列表页
 */
public class ResortSplitActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Entry point that starts this screen; type selects fragment mode 0 or 1, and title becomes
     * the header text.
     */
    public static void newInstance(Context context, int type, String title) {
        Intent intent = new Intent(context, ResortSplitActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


    private int mType;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imageView = findViewById(R.id.im_title_bg);
        // Image address read from the "nav_back_img" preference key and loaded into the header by
        // Glide.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this)
                .load(nav_back_img)
                .into(imageView);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        Intent intent = getIntent();
        // A missing extra gives 0, so opening the screen without newInstance shows the type 0
        // fragment.
        mType = intent.getIntExtra("type", 0);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getIntent().getStringExtra("title"));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        // Only types 0 and 1 add a fragment; with any other value, such as 2, the transaction is
        // committed empty and the content area stays blank.
        switch (mType) {
            case 0:

                transaction.add(R.id.frameLayout, PiaoWuFragment.newInstance(0));

                break;
            case 1:

                transaction.add(R.id.frameLayout, PiaoWuFragment.newInstance(1));

                break;
        }//帧布局  内容区域
        transaction.commit();
    }

    @Override
    public void onSuccess(int flag, Object data) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_resort_split;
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
