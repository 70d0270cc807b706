/*
 * Runs a real-name verification screen that fills its form from a photo of the front of an ID
 * card. A picked image is uploaded, and the fields the server recognises are copied into both the
 * on-screen text views and the backing strings that later requests send. The user enters an SMS
 * code through an input dialog; the code is requested through getSms, which starts a 60-second
 * countdown on the button label. Submit checks the agreement box, the uploaded photo and the code,
 * then sends every field. If the reply names another account, a confirmation dialog resends the
 * same fields to the change endpoint. All replies come back through onSuccess, keyed by ApiConfig
 * request codes.
 */
package com.garvotia.user.activity.realname;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.IdNumber;
import com.garvotia.user.bean.IdNumberSubmit;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.InputTextMsgDialog;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks and also acts as the MyPopWindow listener, so the pre-permission popup
 * can start image capture through onClickListenerBefore.
 */
public class RealNameIdCardActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {

    //身份证正面
    private ImageView mIvFrontalView;
    //姓名
    private TextView mTvName;
    //性别
    private RadioButton mRbMan;

    private RadioButton mRbWoman;
    //出生日期
    private TextView mTvBirth;
    //身份证号
    private TextView mTvIdCard;
    //地址
    private TextView mTvAddress;
    //手机号
    private TextView mTvPhone;
    //验证码
    private TextView mTvCode;
    private RelativeLayout mRlCode;
    //获取验证码
    private TextView mTvGetCode;
    //是否同意协议
    private CheckBox mCbAgreement;
    //协议内容
    private TextView mTvAgreement;
    /**
     * Read once in setUp and sent as "token" with the upload, submit and change requests, but not
     * with the SMS request.
     */
    private String mToken;
    /**
     * Read from shared preferences under "phone", defaulting to "". It is displayed, sent with the
     * SMS, submit and change requests, and quoted in the change dialog.
     */
    private String mPhone;
    //性别
    private int mSex;
    //地址
    private String mAddressStr;
    //出生日期
    private String mBirthDayStr;
    //名字
    private String mNameStr;
    //身份证号
    private String mIdNumberStr;
    //验证码
    private String mSmsCodeStr;
    //正面照
    private String mFrontImage;
    //民族
    private String mNationStr;
    /**
     * Created only when a submit reply carries an account; the change-success branch of onSuccess
     * dismisses it.
     */
    private Dialog mDialog;
    /**
     * Progress alert built in setUp. JiaZai shows it during the upload, and it is dismissed in the
     * idNumber success branch or in onFailed.
     */
    private Alert mAlert;

    /**
     * Starts the screen without extras or a request code, so a caller that opens it this way never
     * receives the setResult(200) outcome.
     */
    public static void newInstance(Context context) {
        context.startActivity(new Intent(context, RealNameIdCardActivity.class));
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Title background URL cached under "nav_back_img"; the default is "" when nothing was
        // stored.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("实名认证");

        mToken = Tools.getInstance().getToken(this);
        mPhone = (String) SharedPreferencesHelper.get(this, "phone", "");
        //身份证正面
        mIvFrontalView = findViewById(R.id.iv_frontal_view);
        mIvFrontalView.setOnClickListener(this);
        //姓名
        mTvName = findViewById(R.id.tv_name);
        //性别
        mRbMan = findViewById(R.id.rb_man);
        // Both gender buttons are disabled, so gender can only be set from the recognised card
        // data in onSuccess.
        mRbMan.setEnabled(false);
        mRbWoman = findViewById(R.id.rb_woman);
        mRbWoman.setEnabled(false);
        //出生日期
        mTvBirth = findViewById(R.id.tv_birth);
        //身份证号
        mTvIdCard = findViewById(R.id.tv_id_card);
        //地址
        mTvAddress = findViewById(R.id.tv_address);
        //手机号
        mTvPhone = findViewById(R.id.tv_phone);
        mTvPhone.setText(mPhone);
        //验证码
        mTvCode = findViewById(R.id.tv_code);
        mRlCode = findViewById(R.id.rl_code);
        // The code row opens an input dialog instead of being edited in place; the dialog writes
        // the entered text back to mTvCode and mSmsCodeStr.
        mRlCode.setOnClickListener(this);
        //获取验证码
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);
        //是否同意协议
        mCbAgreement = findViewById(R.id.cb_agreement);
        //协议内容
        mTvAgreement = findViewById(R.id.tv_agreement);
        //提交
        findViewById(R.id.tv_submit).setOnClickListener(this);


        mAlert = new Alert(this);

        // Span offsets 7 to 15 below depend on this exact text: index 7 is 《 and index 14 is 》, so
        // with an exclusive end of 15 the link covers 《实名认证协议》 and leaves 免责声明 plain. Editing this
        // string requires recomputing both offsets.
        String contentStr = "我已阅读并同意《实名认证协议》免责声明";
        //设置协议点击事件动态修改部分文字
        ClickableSpan mClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(RealNameIdCardActivity.this, XieYiActivity.class);
                // Passes the agreement title as the "type" extra of the agreement screen.
                intent.putExtra("type", "实名认证协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        };
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(contentStr);
        ssb.setSpan(mClickableSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        ssb.setSpan(mForegroundColorSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());//注意，要添加这行代码，否则点击不跳转
        mTvAgreement.setText(ssb);
    }


    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_frontal_view:
                // Only WRITE_EXTERNAL_STORAGE is checked. When it is granted, capture starts at
                // once; otherwise a pre-permission popup is shown with arguments 3 and 1, and this
                // activity is registered so the popup's callback starts the same capture.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoActivity(this, null);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }

                break;
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_code:
                // Type 1 tells the input dialog to store the entered text in mSmsCodeStr; the
                // current code is prefilled.
                setTanchuang(mTvCode, "验证码", mSmsCodeStr, 1);
                break;
            case R.id.tv_get_code://获取验证码
                // The label doubles as state: during the countdown it reads like "42 s", so taps
                // are ignored until onFinish restores "获取验证码".
                if (mTvGetCode.getText().toString().equals("获取验证码")) {
                    loadGetSmsCode();
                }
                break;
            case R.id.tv_submit://提交
                // The checks run in order (agreement, photo, code) and stop at the first failure
                // with a toast. Name, ID number and the other fields are not checked separately
                // because they are only set together with mFrontImage.
                if (!mCbAgreement.isChecked()) {
                    MyToast.showToast("请勾选并同意《实名认证协议》");
                    return;
                }

                if (mFrontImage == null || mFrontImage.equals("")) {
                    MyToast.showToast("请上传身份证照片");
                    return;
                }

                if (mSmsCodeStr == null || mSmsCodeStr.equals("")) {
                    MyToast.showToast("请输入验证码");
                    return;
                }

                loadIdNumberSubmit();

                break;
            default:
                break;
        }
    }

    /**
     * Shows a non-cancelable progress alert, so the user cannot dismiss it while the upload is in
     * flight.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_id_card;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onSuccess(int requestCode, Object results) {
        switch (requestCode) {
            // Reply to loadUploadIdNumber. The progress alert is dismissed first, whatever the
            // response code.
            case ApiConfig.idNumber://上传图片
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                IdNumber idNumber = (IdNumber) results;
                // On code 200 each recognised value goes both to its TextView and to the matching
                // field; loadIdNumberSubmit and loadChangeAuthentication read only the fields.
                if (idNumber.getCode() == 200) {
                    IdNumber.DataBean data = idNumber.getData();
                    mTvName.setText(data.getName());
                    mNameStr = data.getName();
                    mTvBirth.setText(data.getBirthDate());
                    mBirthDayStr = data.getBirthDate();
                    mTvIdCard.setText(data.getIDNumber());
                    mIdNumberStr = data.getIDNumber();
                    mNationStr = data.getNationality();
                    mTvAddress.setText(data.getAdress());
                    mAddressStr = data.getAdress();
                    // Any gender value other than exactly "男" is treated as woman, giving mSex 2;
                    // "男" gives 1.
                    if (data.getGender().equals("男")) {
                        mRbMan.setChecked(true);
                        mSex = 1;
                    } else {
                        mRbWoman.setChecked(true);
                        mSex = 2;
                    }
                    // Shows the server's copy of the front image with a corner radius of 8. Its
                    // URL, not the local file, is what submit sends as front_image.
                    MyGlide.getInstance().setYuanJiao(this, data.getFront_image(), 8, mIvFrontalView);
                    mFrontImage = data.getFront_image();
                } else {
                    MyToast.showToast(idNumber.getMsg());
                }
                break;
            case ApiConfig.idNumberSubmit://提交
                IdNumberSubmit resultsBean = (IdNumberSubmit) results;
                if (resultsBean.getCode() == 200) {
                    IdNumberSubmit.DataBean data = resultsBean.getData();
                    // A non-empty account means the reply names another account holding this ID,
                    // so the screen stays open and asks for confirmation instead of finishing.
                    if (data.getAccount() != null && !data.getAccount().equals("")) {
                        mDialog = changeIdNumberDialog(this, data.getAccount());
                        mDialog.show();
                    } else {
                        MyToast.showToast("成功");
                        // Returns result code 200 with the original intent to a caller that
                        // started this screen for a result.
                        setResult(200, getIntent());
                        finish();
                    }
                } else {
                    MyToast.showToast(resultsBean.getMsg());
                }
                break;
            case ApiConfig.getSms://获取验证码
                GetSms getSmsagain = (GetSms) results;
                if (getSmsagain.getCode() == 200) {
                    // Counts down 60000 ms in 1000 ms ticks. Each tick shows whole seconds left,
                    // for example 45500 / 1000 gives "45 s".
                    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvGetCode.setText(millisUntilFinished / 1000 + " s");

                        }

                        @Override
                        public void onFinish() {
                            //   恢复文字
                            mTvGetCode.setText("获取验证码");
                        }
                    };
                    //调用.start()方法执行倒计时
                    countDownTimer.start();
                    MyToast.showToast("获取成功");
                } else {
                    MyToast.showToast(getSmsagain.getMsg());
                }
                break;
            case ApiConfig.attestationChangeAuthentication://变更认证
                TongYong mChangeInfoBean = (TongYong) results;
                if (mChangeInfoBean.getCode() == 200) {
                    // mDialog is non-null here because the change request is only sent from that
                    // dialog's confirm button.
                    mDialog.dismiss();
                    MyToast.showToast("成功");
                    setResult(200, getIntent());
                    finish();
                } else {
                    MyToast.showToast(mChangeInfoBean.getMsg());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片
     */
    private void loadUploadIdNumber(File file) {
        // The alert shown here is closed either by the idNumber branch of onSuccess or by
        // onFailed.
        JiaZai();
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        // The image goes as a file part named "image" with an empty string value.
        list.add(new Rong("image", "", file));
        // The presenter is rebound to a fresh TestModel before every request in this class.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.idNumber, list);
    }

    /**
     * 实名认证提交
     */
    private void loadIdNumberSubmit() {
        // Sex is sent as "1" or "2", or as "0" if recognition never succeeded. The submit checks
        // make that unreachable, because mFrontImage is only set on success.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("front_image", mFrontImage));
        list.add(new Rong("name", mNameStr));
        list.add(new Rong("sex", mSex + ""));
        list.add(new Rong("birthday", mBirthDayStr));
        list.add(new Rong("id_number", mIdNumberStr));
        list.add(new Rong("address", mAddressStr));
        list.add(new Rong("sms_code", mSmsCodeStr));
        list.add(new Rong("phone", mPhone));
        // is_new is always "1" here, and also in the change request.
        list.add(new Rong("is_new", "1"));
        list.add(new Rong("nation", mNationStr));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.idNumberSubmit, list);
    }

    /**
     * 变更认证
     */
    private void loadChangeAuthentication() {
        // Sends the same eleven fields as loadIdNumberSubmit, including the SMS code already used,
        // and differs only in the request code. Keep both lists in sync.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("front_image", mFrontImage));
        list.add(new Rong("name", mNameStr));
        list.add(new Rong("sex", mSex + ""));
        list.add(new Rong("birthday", mBirthDayStr));
        list.add(new Rong("id_number", mIdNumberStr));
        list.add(new Rong("address", mAddressStr));
        list.add(new Rong("sms_code", mSmsCodeStr));
        list.add(new Rong("phone", mPhone));
        list.add(new Rong("is_new", "1"));
        list.add(new Rong("nation", mNationStr));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.attestationChangeAuthentication, list);
    }

    /**
     * 获取验证码
     */
    private void loadGetSmsCode() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("phone", mPhone));
        // Sends type "1" with the phone; the same type value is used for both the first request
        // and any later resend.
        list.add(new Rong("type", "1"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getSms, list);
    }

    @Override
    public void onFailed(int requestCode, Throwable ex) {
        // Dismisses the progress alert on any failure, including failures of requests that never
        // showed it.
        super.onFailed(requestCode, ex);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the previous photo and fields unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST://相册选择
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                    // 图片选择结果回调
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.color.colorPrimary)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    //是否压缩
                    if (selectList.size() > 0) {
                        File file;
                        // Only the first selected item is used. Its compressed path is preferred
                        // when present; otherwise the original path is used.
                        if (selectList.get(0).getCompressPath() != null) {
                            file = new File(selectList.get(0).getCompressPath());
                        } else {
                            file = new File(selectList.get(0).getPath());
                        }
                        loadUploadIdNumber(file);
                    }
                    break;
            }
        }
    }

    /**
     * 身份证已在其他账号实名时的变更确认弹窗
     */
    private Dialog changeIdNumberDialog(Context context, String text) {
        // Builds the confirmation shown when the ID is already verified on another account; `text`
        // is that account's name.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        //将布局设置给Dialog
        dialog.setContentView(view);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        // Gravity is right, but with MATCH_PARENT width the dialog spans the whole screen
        // horizontally.
        dialogWindow.setGravity(Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 0;
        //    将属性设置给窗体
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度
        dialogWindow.setAttributes(lp);
        // Back and outside taps cannot close it. Cancel dismisses it, while confirm leaves it open
        // until the change request succeeds, so a failed change keeps it visible for a retry.
        dialog.setCancelable(false);
        TextView tv_text = view.findViewById(R.id.tv_text);
        TextView tv_share = view.findViewById(R.id.tv_share);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        // Names both the existing account and the current phone, and warns that the old account
        // will no longer be able to place orders after the change.
        tv_text.setText("您的身份证信息已在" + text + "账号实名，是否变更到现在账号" + mPhone + "作为你的实名认证账号，如果变更旧账号将无法正常下单，请谨慎变更！");
        tv_cancel.setText("取消");
        tv_share.setText("确定");
        //取消
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //确定
        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChangeAuthentication();
            }
        });
        return dialog;
    }

    /**
     * 输入弹窗
     */
    private void setTanchuang(TextView textView, String name, String text, int type) {
        // Generic input dialog: `name` builds the hint and the placeholder, `text` prefills it,
        // and `type` chooses which field receives the result (only 1, the SMS code, is handled).
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(RealNameIdCardActivity.this, R.style.dialog);
        inputTextMsgDialog.setHints("请输入" + name);
        inputTextMsgDialog.setTest(text);
        inputTextMsgDialog.setType("");
        inputTextMsgDialog.show();
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Empty input restores the grey placeholder. For type 1 mSmsCodeStr still becomes
                // "", which the submit check rejects.
                if (msg.length() > 0) {
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setText("请输入" + name);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                if (type == 1) {
                    mSmsCodeStr = msg;
                }
            }

            @Override
            public void dismiss() {

            }
        });

    }

    @Override
    public void onClickListenerBefore(int type) {
        // Called back by MyPopWindow after the pre-permission popup, and starts the same capture
        // as the permission-granted path in onClick.
        Tools.getInstance().PaiZhaoActivity(this, null);
    }
}
