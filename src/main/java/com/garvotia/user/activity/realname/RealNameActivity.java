/*
 * Shows the result of a real-name verification and lets the user act on it. The launching intent
 * carries a status, a type and a refusal text, and setUp uses the status to make one of three
 * panels visible. The success panel sends a user-info request through the presenter, and the reply
 * arrives in onSuccess, which fills in the personal fields. The review panel's contact button
 * opens the phone dialer only after the CALL_PHONE permission is granted, and the fail panel shows
 * the refusal text and offers a reapply button.
 */
package com.garvotia.user.activity.realname;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.UserInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.permissions.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every button and as the callback for the explanation prompt
 * shown before the phone permission request.
 */
public class RealNameActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Status and type are read from the launching intent and default to 0 when the extra is
     * absent; the type is also passed on unchanged when the user reapplies.
     */
    private int mStatus, mType;
    private String mToken, mContent;
    /**
     * Kept as fields because they are filled later in onSuccess, after the asynchronous user-info
     * request returns.
     */
    private TextView mTvName, mTvSex, mTvBirth, mTvIdNumber, mTvPailContent;


    /**
     * The extra keys here must match the ones read in setUp; the content is shown only when the
     * status is 3.
     */
    public static void newInstance(Context mContext, int status, int type, String content) {
        Intent intent = new Intent(mContext, RealNameActivity.class);
        intent.putExtra("authentication_status", status);
        intent.putExtra("authentication_type", type);
        intent.putExtra("refuse_content", content);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView mImTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(RealNameActivity.this, "nav_back_img", "");
        Glide.with(RealNameActivity.this).load(nav_back_img).into(mImTitleBg);
        //返回
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        //标题
        TextView mTvTopName = findViewById(R.id.tv_title);
        mTvTopName.setText("实名认证");
        //token
        mToken = Tools.getInstance().getToken(this);
        Intent intent = getIntent();
        mStatus = intent.getIntExtra("authentication_status", 0);
        mType = intent.getIntExtra("authentication_type", 0);
        mContent = intent.getStringExtra("refuse_content");
        //认证成功
        LinearLayout mLlSuccess = findViewById(R.id.ll_success);
        TextView mTvRealNameTitle = findViewById(R.id.tv_real_name_title);
        mTvName = findViewById(R.id.tv_name);
        mTvSex = findViewById(R.id.tv_sex);
        mTvBirth = findViewById(R.id.tv_birthday);
        mTvIdNumber = findViewById(R.id.tv_id_number);
        //审核中
        LinearLayout mLlReview = findViewById(R.id.ll_review);
        findViewById(R.id.tv_back1).setOnClickListener(this);
        findViewById(R.id.tv_contact).setOnClickListener(this);
        //重新认证
        LinearLayout mLlFail = findViewById(R.id.ll_fail);
        mTvPailContent = findViewById(R.id.tv_pail_content);
        findViewById(R.id.tv_back2).setOnClickListener(this);
        findViewById(R.id.tv_reapply).setOnClickListener(this);
        // Only one panel is made visible; status 0 or any value outside 1 to 3 leaves every panel
        // at its layout visibility.
        switch (mStatus) {
            //0-未认证 1-认证成功 2-认证中 3-认证失败
            case 1:
                mLlSuccess.setVisibility(View.VISIBLE);
                // Only the request is sent here; the name, sex, birthday and ID number fields stay
                // as laid out until onSuccess receives the reply.
                loadUserInfo();
                // A type outside 1 to 3 leaves the success title at its layout text.
                switch (mType) {
                    //认证类型 1-中国大陆证件 2-港澳台证件 3-护照认证
                    case 1:
                        mTvRealNameTitle.setText("已完成中国大陆身份证认证");
                        break;
                    case 2:
                        mTvRealNameTitle.setText("已完成港澳台证件认证");
                        break;
                    case 3:
                        mTvRealNameTitle.setText("已完成护照认证");
                        break;
                }
                break;
            case 2:
                mLlReview.setVisibility(View.VISIBLE);
                break;
            case 3:
                mLlFail.setVisibility(View.VISIBLE);
                mTvPailContent.setText(mContent);
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
            case R.id.tv_back1:
            case R.id.tv_back2:
                finish();
                break;
            // Without CALL_PHONE, an explanation dialog is shown first and this activity is
            // registered as its callback, so the system request starts only from
            // onClickListenerBefore; if the permission is already granted, the request runs at
            // once.
            case R.id.tv_contact:
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(RealNameActivity.this, 1, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                } else {
                    permissions();
                }
                break;
            case R.id.tv_reapply:
                // Reapplying opens type selection with the current type and closes this screen, so
                // going back from selection does not return here.
                RealNameSelectActivity.newInstance(this, mType);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int type, Object info) {
        if (type == ApiConfig.userInfo) {
            UserInfo userInfo = (UserInfo) info;
            int code = userInfo.getCode();
            // A code of 200 fills the success panel; any other code shows the server message as a
            // toast and leaves the fields unchanged.
            if (code == 200) {
                UserInfo.DataBean userInfoData = userInfo.getData();
                mTvName.setText(userInfoData.getName());
                // Sex 1 and 2 map to the two labels; any other value, 0 for example, shows the
                // unknown label.
                if (userInfoData.getSex() == 1) {
                    mTvSex.setText("男");
                } else if (userInfoData.getSex() == 2) {
                    mTvSex.setText("女");
                } else {
                    mTvSex.setText("未知");
                }
                mTvBirth.setText(userInfoData.getBirthday());
                mTvIdNumber.setText(userInfoData.getId_number());
            } else {
                MyToast.showToast(userInfo.getMsg());
            }
        }
    }

    private void loadUserInfo() {
        // The token is sent as the only named parameter in the list, and the ApiConfig.userInfo
        // key makes the reply come back to onSuccess under that key.
        Rong rong = new Rong("token", mToken);
        List<Rong> rongList = new ArrayList<>();
        rongList.add(rong);
        // The presenter is bound to a new model right before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.userInfo, rongList);
    }

    @Override
    public void onClickListenerBefore(int type) {//无权限跳转授权提示
        permissions();
    }

    private void permissions() {
        // A one-element array holds the dialog so that the anonymous observer can assign it in
        // onSubscribe and read it in onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermission = new RxPermissions(RealNameActivity.this);
        rxPermission.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The permission explanation dialog appears as soon as the request is
                        // subscribed and is dismissed in onNext, whether the permission was
                        // granted or refused.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(RealNameActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        dialog[0].dismiss();
                        if (aBoolean) {
                            // ACTION_DIAL opens the dialer with the number filled in and leaves
                            // placing the call to the user; it is started only when the permission
                            // was granted.
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:10000000000");
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
