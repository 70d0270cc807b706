/*
 * Form that adds a person or, when the Intent carries extras, edits one, with SMS verification of
 * the phone number. setUp builds the positional request list piaoshuzhi, and in edit mode adds the
 * person's id. The send button requests an SMS code; a 200 reply starts a 60-second countdown on
 * that button, which blocks resending until it ends. Save copies the four inputs into indices 1 to
 * 4 and sends either the add or the update request. A 200 reply closes the screen; any other reply
 * shows the server message.
 */
package com.garvotia.user.activity.saishi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.NullCheng;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

//培训新增
public class PeiXunXinZengActivity extends BaseMvpActivity implements View.OnClickListener {
    /**
     * Non-null means edit mode. Any extras at all switch the title and the request to update.
     */
    private Bundle extras;
    private LinearLayout ll_fanhui;
    private TextView tv_title, tv_name, tv_zhengj, tv_lxdh,tv_fasong, tv_baocun;
    private EditText ed_name, ed_zhengjianhao, rd_yanzhengma, rd_shojihao;
    private RelativeLayout rl_zhangtai;
    /**
     * Save-request parameters. Indices 1 to 4 are name, phone, ID number and code. In edit mode
     * index 5 is id and index 6 is type; in add mode type is index 5.
     */
    private List<Rong> piaoshuzhi = new ArrayList<>();
    /**
     * SMS-request parameters. Index 0 is rewritten with the typed phone before each send.
     */
    private List<Rong> yanshuzhi = new ArrayList<>();
    private LinearLayout ll_xinxi;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_peixun_xin_zeng;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();

        ll_xinxi = findViewById(R.id.ll_xinxi);
        rl_zhangtai = findViewById(R.id.rl_zhangtai);
        ll_fanhui = findViewById(R.id.ll_fanhui);
        tv_title = findViewById(R.id.tv_title);
        tv_name = findViewById(R.id.tv_name);
        ed_name = findViewById(R.id.ed_name);

        tv_zhengj = findViewById(R.id.tv_zhengj);
        ed_zhengjianhao = findViewById(R.id.ed_zhengjianhao);

        tv_lxdh = findViewById(R.id.tv_lxdh);
        rd_shojihao = findViewById(R.id.rd_shojihao);
        rd_yanzhengma = findViewById(R.id.rd_yanzhengma);
        tv_baocun = findViewById(R.id.tv_baocun);
        tv_fasong = findViewById(R.id.tv_fasong);
        tv_fasong.setOnClickListener(this);
        tv_baocun.setOnClickListener(this);
        String token = Tools.getInstance().getToken(this);
        extras = intent.getExtras();
        if (extras != null) {
            tv_title.setText("修改出行人");
            String name = extras.getString("name");
            String card_number = extras.getString("card_number");
            String phone = extras.getString("phone");
            String id = extras.getString("id");

            // Fields whose extra is absent stay blank. The list still gets those null values, but
            // save overwrites them.
            if (name != null) {
                ed_name.setText(name);
            }
            if (card_number != null) {
                ed_zhengjianhao.setText(card_number);
            }
            if (phone != null) {
                rd_shojihao.setText(phone);
            }

            piaoshuzhi.add(new Rong("token", token));
            piaoshuzhi.add(new Rong("name", name));//姓名
            piaoshuzhi.add(new Rong("phone", phone));//手机号
            piaoshuzhi.add(new Rong("id_number", card_number));//身份证号
            piaoshuzhi.add(new Rong("code", ""));//验证码
            // id is present only in edit mode, which is what lets the server tell an update from
            // an add.
            piaoshuzhi.add(new Rong("id", id));//出行人ID，传值则为修改
        } else {
            piaoshuzhi.add(new Rong("token", token));
            piaoshuzhi.add(new Rong("name", ""));//姓名
            piaoshuzhi.add(new Rong("phone", ""));//手机号
            piaoshuzhi.add(new Rong("id_number", ""));//身份证号
            piaoshuzhi.add(new Rong("code", ""));//验证码
        }
        piaoshuzhi.add(new Rong("type", "ticket"));
        yanshuzhi.add(new Rong("phone", ""));//手机号
        yanshuzhi.add(new Rong("type", "2"));



    }

    @Override
    public void onSuccess(int requestId, Object data) {
        switch (requestId) {
            case ApiConfig.getSms: //验证码
                GetSms getSms = (GetSms) data;
                // The countdown starts only on code 200, but the server message is shown either
                // way.
                if (getSms.getCode() == 200) {
                    // Counts 60 seconds in 1-second ticks. l / 1000 truncates to whole seconds
                    // left, and onFinish restores the exact label huoqu checks for.
                    CountDownTimer timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            tv_fasong.setText((l / 1000) + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_fasong.setText("获取验证码");
                        }
                    }.start();//在activity中使用记得调用start方法
                }
                MyToast.showToast(getSms.getMsg());
                break;
            // Add and update replies share one handler because both return the same response type.
            case ApiConfig.ticketPerson_add://添加出行人
            case ApiConfig.ticketPerson_update://修改出行人
                NullCheng nullCheng = (NullCheng) data;

                if (nullCheng.getCode() == 200) {
                    MyToast.showToast("保存成功");
                    finish();
                } else {
                    MyToast.showToast(nullCheng.getMsg());
                }

                break;


        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fasong:
                huoqu(true);
                break;
            case R.id.tv_baocun:
                // Copies the current input on every save, so edits made after a failed attempt are
                // sent next time. No field is checked locally.
                piaoshuzhi.get(1).setValue(ed_name.getText().toString());
                piaoshuzhi.get(2).setValue(rd_shojihao.getText().toString());
                piaoshuzhi.get(3).setValue(ed_zhengjianhao.getText().toString());
                piaoshuzhi.get(4).setValue(rd_yanzhengma.getText().toString());

                // extras decides the endpoint, matching the list layout built in setUp.
                if (extras == null) {
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.ticketPerson_add, piaoshuzhi);//添加出行人
                } else {
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.ticketPerson_update, piaoshuzhi);//修改出行人
                }


                break;

        }
    }

    /**
     * With true it sends the SMS request and leaves the countdown to the server reply. With false
     * it only starts the countdown locally.
     */
    private void huoqu(boolean yanzhenma) {

        // A press does nothing while the button shows a countdown, because only the idle label
        // text passes this check.
        if (tv_fasong.getText().toString().equals("获取验证码")) {
            // Only the length is checked, so any 11 characters pass and other lengths get a toast.
            if (rd_shojihao.getText().toString().length() == 11) {
                if (yanzhenma) {
                    yanshuzhi.get(0).setValue(rd_shojihao.getText().toString());
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.getSms, yanshuzhi);
                } else {
                    //倒计时60秒，一次1秒
                    CountDownTimer timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long l) {
                            tv_fasong.setText((l / 1000) + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_fasong.setText("获取验证码");
                        }
                    }.start();//在activity中使用记得调用start方法
                }


            } else {
                MyToast.showToast("请输入正确的手机号");
            }

        }
    }
}
