/*
 * Lets the user replace the stored phone number in two server steps. First, a verification code is
 * requested for the new number, and a 60-second countdown on the request button starts on a 200
 * reply. Then, once the number and code pass length checks, an update request sent with the saved
 * token stores the new number locally and closes the screen on success. Both requests go through
 * mPresenter, and their replies return to onSuccess, keyed by ApiConfig request codes.
 */
package com.garvotia.user.activity.geren;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.PowerfulEditText;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class ReplaceActivity extends BaseMvpActivity implements View.OnClickListener {
    private PowerfulEditText et_shojihao;
    private PowerfulEditText et_yezhengma;
    private TextView tv_huiqu;
    /**
     * Reused body of the code request: index 0 holds the phone, overwritten from the input on each
     * tap in huoqu, and index 1 is a fixed type of "2". setUp must fill it before huoqu reads
     * index 0.
     */
    private List<Rong> yanlist=new ArrayList<>();
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_phone=findViewById(R.id.tv_phone);
        et_shojihao=findViewById(R.id.et_shojihao);
        et_yezhengma=findViewById(R.id.et_yezhengma);
        tv_huiqu=findViewById(R.id.tv_huiqu);
        tv_huiqu.setOnClickListener(this);
        findViewById(R.id.tv_denglu).setOnClickListener(this);
        // Shows the number saved under the "phone" key, the same key rewritten after a successful
        // change, or an empty string if none is stored.
        tv_phone.setText((String)SharedPreferencesHelper.get(this,"phone",""));
        yanlist.add(new Rong("phone",""));
        yanlist.add(new Rong("type","2"));
    }

    @Override
    public void onSuccess(int requestCode, Object baseModel) {
        switch (requestCode){
            case ApiConfig.getSms:
                GetSms getSms=(GetSms)baseModel;
                if (getSms.getCode()==200){
                    // Runs 60 000 ms in 1 000 ms ticks, so a tick with 42 000 ms left shows "42
                    // 秒". While the label differs from "获取验证码", huoqu ignores taps, so this also
                    // blocks new code requests until onFinish restores the label.
                    new CountDownTimer(1000 * 60, 1000) {
                        public void onTick(long millisUntilFinished) {
                            tv_huiqu.setText((millisUntilFinished / 1000) + " 秒");
                        }
                        public void onFinish() {
                            tv_huiqu.setText("获取验证码");
                        }
                    }.start();
                    MyToast.showToast(getSms.getMsg());
                }else {
                    MyToast.showToast(getSms.getMsg());
                }
                break;
            case ApiConfig.updatePhone:
                TongYong tongYong=(TongYong)baseModel;
                if (tongYong.getCode()==200){
                    MyToast.showToast("已更换");
                    // Saves the new number so the next opening of this screen shows it in
                    // tv_phone.
                    SharedPreferencesHelper.put(this,"phone",et_shojihao.getText().toString());
                    finish();
                }else {
                    MyToast.showToast(tongYong.getMsg());
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_denglu:
                String sj=et_shojihao.getText().toString();
                String yzm=et_yezhengma.getText().toString();
                // Only lengths are checked: 11 characters for the phone and 6 for the code. The
                // characters themselves are not validated.
                if (sj.length()==11){
                    if (yzm.length()==6){
                        List<Rong> list=new ArrayList<>();
                        list.add(new Rong("phone",sj));
                        list.add(new Rong("sms_code",yzm));
                        list.add(new Rong("token",Tools.getInstance().getToken(this)));
                        // Binds the presenter to a fresh TestModel before each request, as huoqu
                        // does. The reply arrives in onSuccess under updatePhone.
                        mPresenter.bind(this, new TestModel());
                        mPresenter.getData(ApiConfig.updatePhone,list);
                    }else {
                        et_yezhengma.startShakeAnimation();
                        MyToast.showToast("请输入正确的验证码");
                    }

                }else {
                    et_shojihao.startShakeAnimation();
                    MyToast.showToast("请输入您的新手机号");
                }
                break;
            case R.id.tv_huiqu:
                huoqu(true);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replace;
    }

    /**
     * Steps run in order: copy the typed phone into the request, check the idle label, then check
     * for an 11-character phone. With iss true, the code is requested and the timer starts only on
     * a 200 reply. With iss false, the timer starts at once without a request. The only caller
     * here passes true.
     */
    private void huoqu(boolean iss){
        yanlist.get(0).setValue(et_shojihao.getText().toString());
        // Comparing the label text is what keeps a running countdown from sending a second
        // request.
        if (tv_huiqu.getText().toString().equals("获取验证码")){
            if (yanlist.get(0).getValue().length()==11){
                if (iss){
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.getSms, yanlist);
                }else {
                    new CountDownTimer(1000 * 60, 1000) {
                        public void onTick(long millisUntilFinished) {
                            tv_huiqu.setText((millisUntilFinished / 1000) + " 秒");
                        }
                        public void onFinish() {
                            tv_huiqu.setText("获取验证码");
                        }
                    }.start();
                }
            }else {
                et_shojihao.startShakeAnimation();
                MyToast.showToast("请输入您的新手机号");
            }
        }
    }
}
