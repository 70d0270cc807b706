/*
 * Lets the user choose ID card, Hong Kong/Macau/Taiwan or passport verification, and opens the
 * matching screen for a result. The launch extra authentication_type decides which of the last two
 * screens is opened as a reapplication. Every screen is started with request code 10, and when it
 * returns result code 200 this screen closes too.
 */
package com.garvotia.user.activity.realname;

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

public class RealNameSelectActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Defaults to 0 when the extra is absent, which leaves both reapply flags false.
     */
    private int mType; //认证类型 2:港澳台 , 3:护照认证

    //是否为重新认证的标志
    private boolean isHongReapply = false;
    private boolean isPassPortReapply = false;

    public static void newInstance(Context context, int type) {
        Intent intent = new Intent(context, RealNameSelectActivity.class);
        intent.putExtra("authentication_type", type);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        ImageView mAppTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(mAppTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv = findViewById(R.id.tv_title);
        tv.setText("实名认证");

        mType = getIntent().getIntExtra("authentication_type", 0);
        // Only the flow that matches the earlier type is opened as a reapplication; choosing the
        // other one starts with an empty form.
        if (mType == 2) { //港澳台
            isHongReapply = true;
        } else if (mType == 3) { //护照认证
            isPassPortReapply = true;
        }

        //身份证认证
        findViewById(R.id.rl_id_card).setOnClickListener(this);
        //港澳台认证
        findViewById(R.id.rl_hong_kong).setOnClickListener(this);
        //护照认证
        findViewById(R.id.rl_passport).setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_id_card: //身份证认证
                // No reapply flag is passed to the ID card screen.
                Intent idCardIntent = new Intent(this, RealNameIdCardActivity.class);
                startActivityForResult(idCardIntent, 10);
                break;
            case R.id.rl_hong_kong: //港澳台认证
                Intent hongIntent = new Intent(this, RealNameHongKongActivity.class);
                hongIntent.putExtra("isReapply", isHongReapply); //判断是否是重新认证
                startActivityForResult(hongIntent, 10);
                break;
            case R.id.rl_passport: //护照认证
                Intent passportIntent = new Intent(this, RealNamePassportActivity.class);
                passportIntent.putExtra("isReapply", isPassPortReapply); //判断是否是重新认证
                startActivityForResult(passportIntent, 10);
                break;
        }
    }

    /**
     * This screen makes no requests, so there is nothing to handle.
     */
    @Override
    public void onSuccess(int integer, Object o) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes only when the child reports 200, as the passport screen does after a successful
        // submission; returning with back leaves this screen open.
        switch (requestCode){
            case 10:
                //关闭这个页面
                if(resultCode == 200){
                    //关闭页面
                    finish();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_select;
    }
}
