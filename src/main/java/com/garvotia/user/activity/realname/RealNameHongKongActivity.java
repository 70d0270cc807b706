/*
 * Runs a real-name verification form that collects ID front and back photos, name, sex, birth
 * date, ID number, validity date and an SMS code, then submits them as one request. Each input
 * writes into a member field, and the submit handler reads all those fields, so the fields are the
 * only state shared between the dialogs, pickers and the network call. Requests go through
 * mPresenter with an ApiConfig request code, and onSuccess switches on that same code to handle
 * each reply. Photos are uploaded first, and the returned URL reaches the screen through the
 * handler, which uses isFront to choose the slot. When opened to reapply, the screen pre-fills
 * itself from the previously submitted data.
 */
package com.garvotia.user.activity.realname;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.geren.XieYiActivity;
import com.garvotia.user.bean.AttestationAuthenticationInfo;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.Rong;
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
import com.garvotia.user.utils.AliOssUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for its own views, for the permission pop-up, for the sex radio group and
 * for the date picker, so every callback writes into the same member fields.
 */
public class RealNameHongKongActivity extends BaseMvpActivity implements View.OnClickListener,
        MyPopWindow.OnClickListenerBeforeInfo, RadioGroup.OnCheckedChangeListener,
        MyPopWindow.OnListenerTimePickerMultiple{

    /**
     * Set by the photo click just before the camera opens, and read later in the handler to decide
     * whether an uploaded URL belongs to the front or the back photo slot.
     */
    private boolean isFront;
    private String mToken;
    private String mPhone;
    private String mNameStr;
    private String mBirthDayStr;
    private String mIdNumberStr;
    private String mEffectiveDate;
    private String mSmsCodeStr;
    private String mFrontImage;
    private String mBacksidePhoto;
    /**
     * Holds 0 until a sex is chosen, then 1 for the man button or 2 for the woman button;
     * submission rejects 0.
     */
    private int mSex =0;
    private Alert mAlert;
    /**
     * Read once in setUp from the launch intent; when true, the stored verification data is loaded
     * to pre-fill the form.
     */
    private boolean isReapply;

    private ImageView mIvFrontalView;
    private ImageView mIvBacksidePhoto;
    private TextView mTvName;
    private RadioGroup mRgSex;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private TextView mTvBirth;
    private TextView mTvIdCard;
    private TextView mTvPhone;
    private TextView mTvCode;
    private TextView mTvGetCode;
    private CheckBox mCbAgreement;
    private TextView mTvAgreement;
    private RelativeLayout mRlCode;
    private TextView mTvEffectiveDate;

    /**
     * Starts this screen with the reapply flag stored under the "isReapply" extra, which setUp
     * reads back with false as the default.
     */
    public static void newInstance(Context context, boolean isReapply) {
        Intent intent = new Intent(context, RealNameHongKongActivity.class);
        intent.putExtra("isReapply", isReapply);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView title_img = (ImageView)findViewById(R.id.im_title_bg);
        //加载标题栏背景图片
        String icon = (String) SharedPreferencesHelper.get(this,"nav_back_img", "");
        Glide.with(this)
                .load(icon)
                .into(title_img);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView)findViewById(R.id.tv_title)).setText("实名认证");
        // The token and phone are read once here and reused unchanged by every request. The phone
        // is shown read-only and is also the number the SMS code is sent to.
        mToken = Tools.getInstance().getToken(this);
        mPhone = (String) SharedPreferencesHelper.get(this,"phone","");
        isReapply = getIntent().getBooleanExtra("isReapply", false);
        mIvFrontalView = (ImageView)findViewById(R.id.iv_frontal_view);
        mIvFrontalView.setOnClickListener(this);
        mIvBacksidePhoto = (ImageView)findViewById(R.id.iv_backside_photo);
        mIvBacksidePhoto.setOnClickListener(this);
        mTvName = (TextView)findViewById(R.id.tv_name);
        findViewById(R.id.rl_name).setOnClickListener(this);
        mRgSex = (RadioGroup)findViewById(R.id.rg_sex);
        mRgSex.setOnCheckedChangeListener(this);
        mRbMan = (RadioButton)findViewById(R.id.rb_man);
        mRbWoman = (RadioButton)findViewById(R.id.rb_woman);
        mTvBirth = (TextView)findViewById(R.id.tv_birth);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        mTvIdCard = (TextView)findViewById(R.id.tv_id_card);
        findViewById(R.id.rl_id_card).setOnClickListener(this);
        mTvEffectiveDate = (TextView)findViewById(R.id.tv_effective_date);
        findViewById(R.id.rl_effective_date).setOnClickListener(this);
        mTvPhone = (TextView)findViewById(R.id.tv_phone);
        mTvPhone.setText(mPhone);
        mTvCode = (TextView)findViewById(R.id.tv_code);
        mRlCode = (RelativeLayout)findViewById(R.id.rl_code);
        mRlCode.setOnClickListener(this);
        mTvGetCode = (TextView)findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);
        mCbAgreement = (CheckBox)findViewById(R.id.cb_agreement);
        mTvAgreement = (TextView)findViewById(R.id.tv_agreement);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // A single Alert is shared by the upload progress dialog and by onFailed, which dismisses
        // it.
        mAlert = new Alert(this);

        //设置关于选中处的点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RealNameHongKongActivity.this, XieYiActivity.class);
                intent.putExtra("type","实名认证协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去掉下划线
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我已阅读并同意《实名认证协议》免责声明");
        // Indices 7 to 15 (end exclusive) cover characters 7 through 14 of the sentence, which is
        // exactly the bracketed agreement title including both brackets, so only that part is blue
        // and clickable.
        ssb.setSpan(clickableSpan, 7,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), 7,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the agreement link would not open.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setText(ssb);

        //初始化阿里云
        AliOssUtils.getInstance().init(this);

        /*
         * 重新申请时加载已提交的认证资料
         */
        if (isReapply){
            // Pre-filling runs only on reapply. The SMS code is never restored, so the user still
            // has to request and enter a new one.
            loadAuthenticationInfo();
        }
    }

    @Override
    public void onClick(View view) {
        // Taps fall into four groups: the two photo slots, which open the camera; the text rows,
        // which open an input dialog; the date rows, which open a picker; and the code and submit
        // actions.
        switch (view.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            // Both photo cases differ only in isFront. If storage permission is already granted,
            // the camera opens at once; otherwise the permission pop-up is shown, and
            // onClickListenerBefore opens the camera afterwards.
            case R.id.iv_frontal_view:
                //正面照
                isFront = true;
                //先判断是否有权限，有则直接拍照
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    Tools.getInstance().PaiZhaoActivity(this, null);
                }else {
                    //权限弹框
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    // Registers this activity as the pop-up's callback so that
                    // onClickListenerBefore runs when the user proceeds.
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.iv_backside_photo:
                //背面照
                isFront = false;
                //先判断是否有权限，有则直接拍照
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED){
                    Tools.getInstance().PaiZhaoActivity(this, null);
                }else {
                    //权限弹框
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            // Each text row passes its current value as the dialog's preset text, plus a type
            // number (1 name, 2 ID number, 3 code) that tells the dialog callback which field to
            // overwrite.
            case R.id.rl_name:
                //姓名
                setTanchuang(mTvName, "姓名", mNameStr, 1);
                break;
            case R.id.rl_id_card:
                //证件号
                setTanchuang(mTvIdCard, "证件号", mIdNumberStr, 2);
                break;
            // The picker is handed the row's TextView and a type (1 birth date, 2 validity date).
            // The chosen string comes back in onListenerMultiple with the same type.
            case R.id.rl_birthday:
                //出生日期
                MyPopWindow.getInstance().initTimePickerMultiple(this,mTvBirth, 1);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.rl_effective_date:
                //有效日期
                MyPopWindow.getInstance().initTimePickerMultiple(this,mTvEffectiveDate, 2);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.rl_code:
                //验证码
                setTanchuang(mTvCode, "验证码", mSmsCodeStr, 3);
                break;
            case R.id.tv_get_code:
                // A code is requested only while the label reads "获取验证码". During the countdown it
                // shows seconds such as "42 s", so repeated taps are ignored until onFinish
                // restores the label.
                if (mTvGetCode.getText().toString().equals("获取验证码")){
                    loadGetSmsCode();
                }
                break;
            // Checks run in a fixed order: agreement, front photo, back photo, name, sex, birth
            // date, ID number, validity date, then code. The first one that fails shows its toast
            // and returns, so only one message appears per tap.
            case R.id.tv_submit:
                if (!mCbAgreement.isChecked()){
                    MyToast.showToast("请勾选并同意《实名认证协议》");
                    return;
                }
                if (mFrontImage == null || mFrontImage.equals("")){
                    MyToast.showToast("请上传正面照");
                    return;
                }
                if (mBacksidePhoto == null || mBacksidePhoto.equals("")){
                    MyToast.showToast("请上传背面照");
                    return;
                }
                if (mNameStr == null || mNameStr.equals("")){
                    MyToast.showToast("请输入姓名");
                    return;
                }
                // Sex uses 0 as its unset value instead of null, because mSex is an int.
                if (mSex == 0){
                    MyToast.showToast("请选择性别");
                    return;
                }
                if (mBirthDayStr == null || mBirthDayStr.equals("")){
                    MyToast.showToast("请选择出生日期");
                    return;
                }
                if (mIdNumberStr == null || mIdNumberStr.equals("")){
                    MyToast.showToast("请输入证件号");
                    return;
                }
                if (mEffectiveDate == null || mEffectiveDate.equals("")){
                    MyToast.showToast("请选择有效期限");
                    return;
                }
                if (mSmsCodeStr == null || mSmsCodeStr.equals("")){
                    MyToast.showToast("请输入验证码");
                    return;
                }
                // Runs only when every check above has passed; the request body is built from the
                // same fields that were just validated.
                loadOtherAuthentication();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // The request code chosen in the load methods decides the cast here; each branch treats
        // code 200 as success and otherwise shows the server's message.
        switch (requestCode){
            case ApiConfig.getSms:
                GetSms getSms = (GetSms) object;
                if (getSms.getCode() == 200){
                    //倒计时
                    CountDownTimer countDownTimer = new CountDownTimer(60000,1000) {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // millisUntilFinished：剩余时间
                            mTvGetCode.setText((millisUntilFinished/1000)+" s");
                        }

                        @Override
                        public void onFinish() {
                            // Restoring this exact text is what re-enables a new request, because
                            // the click check compares against it.
                            mTvGetCode.setText("获取验证码");
                        }
                    };
                    countDownTimer.start();
                    MyToast.showToast("获取成功");
                }else {
                    MyToast.showToast(getSms.getMsg());
                }
                break;
            case ApiConfig.attestationOtherAuthentication:
                BaseBean baseBean = (BaseBean) object;
                if (baseBean.getCode() == 200){
                    MyToast.showToast("提交成功");
                    // Returns result code 200 to the caller together with the launch intent, then
                    // closes the screen.
                    setResult(200, getIntent());
                    finish();
                }else {
                    MyToast.showToast(baseBean.getMsg());
                }
                break;
            case ApiConfig.attestationAuthenticationInfo:
                AttestationAuthenticationInfo attestationAuthenticationInfo = (AttestationAuthenticationInfo) object;
                if (attestationAuthenticationInfo.getCode() == 200){
                    // A success reply without data leaves the form empty and untouched.
                    if (attestationAuthenticationInfo.getData() == null){
                        return;
                    }
                    // Images, labels and fields are filled from the same InfoBean. The fields
                    // matter most, because submission validates them and not the labels.
                    AttestationAuthenticationInfo.DataBean.InfoBean infoBean = attestationAuthenticationInfo.getData().getInfo();
                    MyGlide.getInstance().setYuanJiao(this, infoBean.getFront_image(),
                            8, mIvFrontalView);
                    MyGlide.getInstance().setYuanJiao(this, infoBean.getBack_image(),
                            8, mIvBacksidePhoto);
                    mTvName.setText(infoBean.getName());
                    mTvName.setTextColor(Color.parseColor("#333333"));
                    // Checking a radio button also fires onCheckedChanged, which sets mSex; the
                    // explicit assignment below covers any other sex value, which checks neither
                    // button.
                    if (infoBean.getSex() == 1){
                        mRbMan.setChecked(true);
                    }else if (infoBean.getSex() == 2){
                        mRbWoman.setChecked(true);
                    }
                    mTvBirth.setText(infoBean.getBirthday());
                    mTvBirth.setTextColor(Color.parseColor("#333333"));
                    mTvIdCard.setText(infoBean.getId_number());
                    mTvIdCard.setTextColor(Color.parseColor("#333333"));
                    mTvEffectiveDate.setText(infoBean.getEffective_date());
                    mTvEffectiveDate.setTextColor(Color.parseColor("#333333"));
                    // Copying the stored values into the fields lets the user resubmit without
                    // retyping anything except the SMS code.
                    mFrontImage = infoBean.getFront_image();
                    mBacksidePhoto = infoBean.getBack_image();
                    mNameStr = infoBean.getName();
                    mSex = infoBean.getSex();
                    mBirthDayStr = infoBean.getBirthday();
                    mIdNumberStr = infoBean.getId_number();
                    mEffectiveDate = infoBean.getEffective_date();
                }else {
                    MyToast.showToast(attestationAuthenticationInfo.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable ex) {
        // Only the shared Alert is dismissed here. This path runs for any failed request, and when
        // no progress dialog is showing there is nothing to dismiss.
        super.onFailed(requestCode, ex);
        if (mAlert!=null){
            mAlert.dissmiss();
        }
    }

    /**
     * 加载
     */
    private void JiaZai() {
        // Not cancelable, so the progress dialog blocks the screen until the upload callback
        // dismisses it.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    /**
     * The listener captures textView, hint and type, so one method serves all three text rows.
     */
    private void setTanchuang(TextView textView, String hint, String defaultText, int type){
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(RealNameHongKongActivity.this, R.style.dialog);
        inputTextMsgDialog.setHints("请输入"+hint);
        inputTextMsgDialog.setTest(defaultText);
        // Calls setType with an empty string for all three rows; any per-row behavior comes only
        // from hint and type.
        inputTextMsgDialog.setType("");
        inputTextMsgDialog.show();
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @SuppressLint("NewApi")
            @Override
            public void onTextSend(String msg) {

                // An empty entry brings back the grey hint, while the field below is still set to
                // the empty string, so submission will treat that row as missing.
                if (msg.length() > 0) {
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setText("请输入"+hint);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                // Type 1 writes the name, 2 the ID number and 3 the SMS code. Any other value
                // changes only the label.
                switch (type){
                    case 1:
                        //姓名
                        mNameStr = msg;
                        break;
                    case 2:
                        //证件号
                        mIdNumberStr = msg;
                        break;
                    case 3:
                        //验证码
                        mSmsCodeStr = msg;
                        break;
                }
            }

            @Override
            public void dismiss() {
            }
        });
    }

    /**
     * 获取验证码
     */
    private void loadGetSmsCode(){
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("phone", mPhone));
        rongs.add(new Rong("type", "1"));
        // The presenter is bound to a fresh TestModel before every request, as in the other two
        // load methods.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getSms, rongs);

    }

    /**
     * 香港以及海外提交资料
     */
    private void loadOtherAuthentication(){
        // Sends "type" "2" together with every validated field, the token and the phone; sex is
        // sent as its number in text form, for example "1".
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("type", "2"));
        rongs.add(new Rong("name", mNameStr));
        rongs.add(new Rong("sex", mSex+""));
        rongs.add(new Rong("birthday", mBirthDayStr));
        rongs.add(new Rong("id_number", mIdNumberStr));
        rongs.add(new Rong("front_image", mFrontImage));
        rongs.add(new Rong("back_image", mBacksidePhoto));
        rongs.add(new Rong("effective_date", mEffectiveDate));
        rongs.add(new Rong("phone", mPhone));
        rongs.add(new Rong("sms_code", mSmsCodeStr));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.attestationOtherAuthentication, rongs);

    }

    /**
     * 获取用户实名认证资料
     */
    private void loadAuthenticationInfo(){
        // Only the token is sent; the reply is handled in the attestationAuthenticationInfo branch
        // of onSuccess.
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.attestationAuthenticationInfo, rongs);

    }


    //    当获取相机或图片之后
    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only a successful CHOOSE_REQUEST result is handled; a cancelled capture leaves both
            // photos as they were.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // 图片选择结果回调
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.colorPrimary)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);

                String icon;
                // Only the first selected item is used. Its compressed path is preferred, and the
                // original path is used when none was produced.
                if (selectList.size() > 0) {
                    if (selectList.get(0).getCompressPath() != null) {
                        icon = selectList.get(0).getCompressPath();
                    } else {
                        icon = selectList.get(0).getPath();
                    }
                    //开始上传
                    JiaZai();
                    // The progress dialog opens before the upload starts, and both the success and
                    // failure callbacks close it.
                    AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {

                        @Override
                        public void uploadSuccess(String url) {
                            if (null!=mAlert){
                                mAlert.dissmiss();
                            }
                            // The URL is passed to the handler as a Message (what 1, obj url),
                            // which applies it to the right photo slot.
                            Message message = Message.obtain();
                            message.what = 1;
                            message.obj = url;
                            handler.sendMessage(message);
                        }

                        @Override
                        public void uploadFailed(String error) {
                            // On failure the dialog closes and neither photo field changes, so a
                            // previously uploaded URL stays in place.
                            if (null!=mAlert){
                                mAlert.dissmiss();
                            }

                        }

                        @Override
                        public void uploadProgress(String key, long progress, long total) {
                        }

                    }, icon);
                }
            }
        }
    }

    /**
     * Created with the constructor that takes no Looper, so it uses the looper of the thread that
     * builds the activity; handleMessage therefore runs on that thread.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    String url = (String) msg.obj;
                    // Relies on isFront still holding the value from the click that opened the
                    // camera; tapping the other slot before the upload returns would redirect the
                    // URL.
                    if (isFront){
                        // 更新正面照
                        mFrontImage = url;
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(), mFrontImage,
                                8, mIvFrontalView);
                    }else {
                        // 更新背面照
                        mBacksidePhoto = url;
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(), mBacksidePhoto,
                                8, mIvBacksidePhoto);
                    }
                    break;
            }
        }
    };

    /**
     * Reached after the permission pop-up; the camera opens for whichever slot isFront already
     * names.
     */
    @Override
    public void onClickListenerBefore(int i) {
        //拍照
        Tools.getInstance().PaiZhaoActivity(this, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_hong_kong;
    }

    /**
     * Group changes are mapped to 1 or 2, and any other checked id leaves mSex as it was.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId){
            case R.id.rb_man:
                //男
                mSex = 1;
                break;
            case R.id.rb_woman:
                //女
                mSex = 2;
                break;
        }
    }

    /**
     * 时间选择器
     * @param s 时间
     * @param type 1 出生日期，2 有效期限
     */
    @Override
    public void onListenerMultiple(String s, int type) {
        // Only the field and the text color are set here; the row's text comes from the picker,
        // which was given the TextView when it was opened.
        switch (type){
            case 1:
                //出生日期
                mBirthDayStr = s;
                mTvBirth.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                //有效期限
                mEffectiveDate = s;
                mTvEffectiveDate.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }
}
