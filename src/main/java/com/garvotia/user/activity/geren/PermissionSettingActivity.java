/*
 * Privacy-settings screen with a back button and four rows (camera, album, location, phone). Every
 * row opens the system settings through Utils.gotoSettings, and back closes the screen. The screen
 * makes no requests of its own, so the onSuccess callback is empty.
 */
package com.garvotia.user.activity.geren;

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
import com.garvotia.user.utils.Utils;

public class PermissionSettingActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Static launcher: it starts this screen with an explicit intent from the given context.
     */
    public static void newInstance(Context context) {
        Intent intent = new Intent(context, PermissionSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();

        //点击返回
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        // The title view is shared with other screens, so its text is set here.
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("隐私设置");
        ImageView imageView = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(imageView);

        findViewById(R.id.rl_camera).setOnClickListener(this);
        findViewById(R.id.rl_album).setOnClickListener(this);
        findViewById(R.id.rl_position).setOnClickListener(this);
        findViewById(R.id.rl_phone).setOnClickListener(this);

        TextView iv_camera_open = findViewById(R.id.tv_camera_open);
        TextView iv_album_open = findViewById(R.id.tv_album_open);
        TextView iv_position_open = findViewById(R.id.tv_position_open);
        TextView iv_phone_open = findViewById(R.id.tv_phone_open);


    }

    @Override
    public void onSuccess(int requestId, Object result) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Camera and album fall through to the location and phone cases, so all four rows run
            // the same settings call.
            case R.id.rl_camera:
            case R.id.rl_album:

            case R.id.rl_position:
            case R.id.rl_phone:
                Utils.getInstance().gotoSettings(this);
                break;
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }
}
