/*
 * Shows a plain customer-service screen that makes no requests, so onSuccess has nothing to do.
 * setUp applies the immersive status bar, loads the title background from the "nav_back_img"
 * address stored in shared preferences, sets the title and wires the back button, which is the
 * only click this activity handles.
 */
package com.garvotia.user.shop.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;

public class ShopCustomerServiceActivity extends BaseMvpActivity implements View.OnClickListener {
    public static void newInstance(Context context){
        Intent intent=new Intent(context,ShopCustomerServiceActivity.class);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_customer_service;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // An empty string is the fallback when no background address has been stored.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title= findViewById(R.id.tv_title);
        tv_title.setText("客服");
    }

    @Override
    public void onSuccess(int code, Object object) {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ll_fanhui){
            finish();
        }
    }
}
