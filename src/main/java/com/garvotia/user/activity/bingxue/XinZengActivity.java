/*
 * Creates or edits one ticket-taker record (name, ID number, phone, SMS code) and sends it through
 * the presenter inherited from BaseMvpActivity. setUp picks the mode from the launching intent:
 * any extras mean edit mode, which prefills the fields, adds an id parameter and shows the delete
 * action, while no extras mean add mode. Clicks copy field text into a prebuilt parameter list and
 * issue add, update, getSms or delete requests. onSuccess sorts the replies by request code. A
 * successful save or delete returns result code 20 and closes the screen.
 */
package com.garvotia.user.activity.bingxue;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.NullCheng;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class XinZengActivity extends BaseMvpActivity implements View.OnClickListener {
    private LinearLayout llXinxi;
    private RelativeLayout rlZhangtai;
    private LinearLayout llFanhui;
    private TextView tvTitle;
    private TextView tvName;
    private EditText edName;
    private TextView tvZhengj;
    private EditText edZhengjianhao;
    private TextView tvLxdh;
    private EditText edShojihao;
    private EditText rdYanzhengma;
    private TextView tvBaocun;

    /**
     * Add/update parameters are built once in setUp. onClick overwrites entries 1 to 4 by
     * position, so the order token, name, phone, id_number, code must hold, with id (edit mode
     * only) and type appended after them.
     */
    private List<Rong> piaoshuzhi = new ArrayList<>();
    /**
     * SMS request parameters: index 0 is the phone, filled in just before sending, and index 1 is
     * the fixed type.
     */
    private List<Rong> yanshuzhi = new ArrayList<>();
    private Bundle extras;
    private Alert mAlert;
    /**
     * Time of the last accepted save tap in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long mStartTime = 0;
    private TextView tv_fasong;
    private TextView tv_shanchu;
    /**
     * Delete confirmation dialog; it stays null until showDel runs, which is why onFailed checks
     * it.
     */
    private AlertDialog dialog1;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Looks up views, so the layout from getLayoutId must already be in place; it also fixes the
     * mode and the parameter lists used by every later request.
     */
    @Override
    public void setUp() {
        //沉浸式状态
        ImmersionBar.with(this).init();
        Intent intent = getIntent();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        llXinxi = findViewById(R.id.ll_xinxi);
        rlZhangtai = findViewById(R.id.rl_zhangtai);
        llFanhui = findViewById(R.id.ll_fanhui);
        tvTitle = findViewById(R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        edName = findViewById(R.id.ed_name);
        tvZhengj = findViewById(R.id.tv_zhengj);
        edZhengjianhao = findViewById(R.id.ed_zhengjianhao);
        tvLxdh = findViewById(R.id.tv_lxdh);
        edShojihao = findViewById(R.id.rd_shojihao);
        rdYanzhengma = findViewById(R.id.rd_yanzhengma);
        tvBaocun = findViewById(R.id.tv_baocun);
        tv_fasong = findViewById(R.id.tv_fasong);
        tv_shanchu = findViewById(R.id.tv_shanchu);
        TextView tv_titile = findViewById(R.id.tv_title);
        tv_fasong.setOnClickListener(XinZengActivity.this);
        ImageView imTitleBg=findViewById(R.id.im_title_bg);
      //美化界面
        String back_image = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        // Loads the title background from the string stored under nav_back_img.
        Glide.with(this).load(back_image).into(imTitleBg);


        mAlert = new Alert(this);
        tvBaocun.setOnClickListener(this);
        //获取本地存储的token
        String token = Tools.getInstance().getToken(this);


        // Any extras at all switch to edit mode, even if name, card_number, phone and id are
        // absent; a missing string just leaves its field empty.
        extras = intent.getExtras();
        //如果bundle 不等于空 就是要修改
        if (extras != null) {
            tv_titile.setText("修改取票人");
            tv_shanchu.setVisibility(View.VISIBLE);
            String name = extras.getString("name");
            String card_number = extras.getString("card_number");
            String phone = extras.getString("phone");
            String id = extras.getString("id");
            if (name != null) {
                edName.setText(name);
            }
            if (card_number != null) {
                edZhengjianhao.setText(card_number);
            }
            if (phone != null) {
                edShojihao.setText(phone);
            }
            //初始化配置
            piaoshuzhi.add(new Rong("token", token));
            piaoshuzhi.add(new Rong("name", name));
            piaoshuzhi.add(new Rong("phone", phone));
            piaoshuzhi.add(new Rong("id_number", card_number));
            piaoshuzhi.add(new Rong("code", ""));
            // Edit mode puts id at index 5, so type lands at index 6 instead of 5; nothing reads
            // these two by position.
            piaoshuzhi.add(new Rong("id", id));

            tv_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDel(id);
                }
            });


        } else {

            tv_titile.setText("新增取票人");
            tv_shanchu.setVisibility(View.GONE);
            //   如果是新增
            //初始化配置
            piaoshuzhi.add(new Rong("token", token));
            piaoshuzhi.add(new Rong("name", ""));
            piaoshuzhi.add(new Rong("phone", ""));
            piaoshuzhi.add(new Rong("id_number", ""));
            // The code entry starts empty and is filled from rdYanzhengma on each save.
            piaoshuzhi.add(new Rong("code", ""));
        }
        //初始化 这个是都要提交的参数
        piaoshuzhi.add(new Rong("type", "ticket"));
        //初始化获取验证码界面
        yanshuzhi.add(new Rong("phone", ""));
        yanshuzhi.add(new Rong("type", "2"));

    }

    /**
     * 删除外部联系人
     */
    private void showDel(String id) {
        // Builds a confirm dialog from dialog_tuichu and reuses its text views for the question
        // and the cancel and confirm labels; the title view is left as the layout defines it.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tuichu, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_share = view.findViewById(R.id.tv_share);
        tv_text.setText("删除此出行人？");
        tv_cancel.setText("取消");
        tv_share.setText("确定");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(view);
        builder.setInverseBackgroundForced(true);
        dialog1 = builder.create();
        //点击取消之后的事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        /**
         * 点击确定删除之后 调取网络
         */
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the token again instead of reusing piaoshuzhi and sends only the token and
                // the record id. The dialog is closed later in onSuccess or onFailed, not here.
                List<Rong> ct = new ArrayList<>();
                //获取本地存储的token
                String token = Tools.getInstance().getToken(XinZengActivity.this);
                ct.add(new Rong("token", token));
                ct.add(new Rong("id", "" + id));
                mPresenter.bind(XinZengActivity.this, new TestModel());
                mPresenter.getData(ApiConfig.ticketPerson_delete, ct);
            }
        });
        //  显示对话框
        dialog1.show();
    }

    /**
     * Hides the progress overlay first, then casts data by request code: add, update and delete
     * replies are NullCheng, and the SMS reply is GetSms. A code of 200 counts as success;
     * anything else shows the server message.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        if (mAlert != null) {
            mAlert.dissmiss();
        }
        switch (requestCode) {
            //保存
            case ApiConfig.ticketPerson_add:
                NullCheng nullCheng = (NullCheng) data;
                if (nullCheng.getCode() == 200) {
                    MyToast.showToast("保存成功");
                    // Returns the launching intent with result code 20, so the caller gets back
                    // the extras it sent.
                    setResult(20, getIntent());
                    finish();
                } else {
                    MyToast.showToast(nullCheng.getMsg());
                }
                break;
            //保存
            case ApiConfig.ticketPerson_update:
                NullCheng nullCheng1 = (NullCheng) data;
                if (nullCheng1.getCode() == 200) {
                    MyToast.showToast("保存成功");
                    setResult(20, getIntent());
                    finish();
                } else {
                    MyToast.showToast(nullCheng1.getMsg());
                }
                break;
            //发送验证码
            case ApiConfig.getSms:
                GetSms getSms = (GetSms) data;
                if (getSms.getCode() == 200) {
                    //发送之后 开始倒计时
                    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_fasong.setText(millisUntilFinished / 1000 + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_fasong.setText("获取验证码");
                        }
                    }.start();
                    MyToast.showToast(getSms.getMsg());
                } else {
                    MyToast.showToast(getSms.getMsg());
                }
                break;
            case ApiConfig.ticketPerson_delete:
                NullCheng nullCheng2 = (NullCheng) data;
                if (nullCheng2.getCode() == 200) {
                    MyToast.showToast("删除成功");
                    Intent intent = getIntent();
                    // Marks the result as a deletion so the caller can tell it apart from a save,
                    // which returns the same code 20.
                    intent.putExtra("leixing", "删除");
                    setResult(20, intent);
                    finish();
                } else {
                    MyToast.showToast(nullCheng2.getMsg());
                }
                // Still runs after finish(), since finish does not return early, so the dialog is
                // closed on both outcomes.
                dialog1.dismiss();
                break;
        }

    }

    /**
     * 公共
     */
    @Override
    public void onFailed(int requestCode, Throwable ex) {
        // Delegates to the base class first, then closes the delete dialog (if showDel ever ran)
        // and the progress overlay, so neither stays up after an error.
        super.onFailed(requestCode, ex);
        //取消进度条
        if (dialog1 != null) {
            dialog1.dismiss();
        }
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    /**
     * 加载
     */

    private void JiaZai() {
        // Shows a non-cancelable progress overlay that stays until onSuccess or onFailed dismisses
        // it.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_baocun:
                /**
                 * 如果是发起保存
                 * 获取姓名 手机号码 证件号码 验证码发动
                 */
                //增加双击限制
                long l = System.currentTimeMillis();
                if (l - mStartTime < 2000) {
                    MyToast.showToast("请勿重复点击");
                    return;
                }
                mStartTime = l;
                //进行保存 加载这个过程
                JiaZai();
                // Copies the current field text over indices 1 to 4 on every attempt, so edits
                // made after a failed save are sent on retry.
                piaoshuzhi.get(1).setValue(edName.getText().toString());
                piaoshuzhi.get(2).setValue(edShojihao.getText().toString());
                piaoshuzhi.get(3).setValue(edZhengjianhao.getText().toString());
                piaoshuzhi.get(4).setValue(rdYanzhengma.getText().toString());
                // Same list, different endpoint: add when there were no extras, update when there
                // were. The presenter is rebound with a new TestModel before each request.
                if (extras == null) {
                    //走保存的接口
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.ticketPerson_add, piaoshuzhi);
                } else {
                    //走修改的接口
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.ticketPerson_update, piaoshuzhi);
                }
                break;

            case R.id.tv_fasong:
                huoqu(true);
                break;
        }
    }

    private void huoqu(boolean yiDingWeiXuanZe) {
        //获取倒计时
        String s = tv_fasong.getText().toString();
        // The label text is the gate: while the countdown shows seconds nothing is sent, so
        // repeated taps cannot request a second SMS.
        if (s.equals("获取验证码")) {
            //如果手机号码为11位
            String s1 = edShojihao.getText().toString();
            // Only the length is checked, and it must be exactly 11 characters; any other length
            // shows a toast and sends nothing.
            if (s1.length() == 11) {
                //调用网络
                if (yiDingWeiXuanZe) {
                    yanshuzhi.get(0).setValue(edShojihao.getText().toString());
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.getSms, yanshuzhi);
                } else {
                    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            tv_fasong.setText(millisUntilFinished / 1000 + " 秒");
                        }

                        @Override
                        public void onFinish() {
                            tv_fasong.setText("获取验证码");
                        }
                    }.start();

                }
            } else {
                MyToast.showToast("请输入正确的手机号");
            }

        }

    }

    @Override
    public int getLayoutId() {
        // Supplies the content layout that holds every view setUp looks up.
        return R.layout.activity_xin_zeng;
    }
}
