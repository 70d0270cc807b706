/*
 * Collects passport real-name details, uploads a photo of the information page to object storage,
 * and submits everything with an SMS code. setUp wires each row to a handler: text rows go through
 * setTanchuang dialogs, date rows through the time picker and onListenerMultiple, and the photo
 * through the picture flow, onActivityResult and handler. The user's inputs are kept in the m*
 * fields, and onClick checks them before loadOtherAuthentication sends them. Each request goes
 * through mPresenter and comes back in onSuccess, keyed by its ApiConfig id, or in onFailed. When
 * the screen is opened for reapplication, the stored details are fetched first and copied into
 * both the views and the fields.
 */
package com.garvotia.user.activity.realname;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
 * Implements the MyPopWindow callbacks so this activity receives the chosen dates and the
 * confirmation from the pre-permission dialog.
 */
public class RealNamePassportActivity extends BaseMvpActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, MyPopWindow.OnClickListenerBeforeInfo,
        MyPopWindow.OnListenerTimePickerMultiple {

    private ImageView mIvInformation;
    private TextView mTvName;
    private RadioGroup mRgSex;
    private RadioButton mRbMan, mRbWoman;
    private TextView mTvBirth;
    private TextView mTvAddress;
    private TextView mTvIdCard;
    private TextView mTvEffectiveDate;
    private TextView mTvPhone;
    private RelativeLayout mRlCode;
    private TextView mTvCode;
    private TextView mTvGetCode;
    private CheckBox mCbAgreement;
    private TextView mTvAgreement;

    private String mToken;
    private String mPhone; //手机号码
    /**
     * Holds the object key returned by the upload, or the front_image value loaded for
     * reapplication; it is sent as front_image and must be non-empty before submitting.
     */
    private String mInformation; //信息页

    private String mNameStr; //姓名
    /**
     * 0 means nothing has been chosen yet and blocks submission; onCheckedChanged and the loaded
     * info set it.
     */
    private int mSex = 0; //1 男 2 女
    private String mBirthDayStr; //出生日期
    private String mAddressStr; //出生地址
    private String mIdNumberStr; //护照号码
    private String mEffectiveDate; //有效期限
    /**
     * Only typed in through the code dialog and never filled from loaded data, so a reapplication
     * still needs a fresh code.
     */
    private String mSmsCodeStr; //验证码

    /**
     * Progress dialog shown during the image upload; it is dismissed on upload success, on upload
     * failure and on any failed request.
     */
    private Alert mAlert; //加载组件

    //代表是否为重新认证
    private boolean isReapply;

    /**
     * Starts the screen with the isReapply extra that setUp reads; true makes it fetch and show
     * the stored details.
     */
    public static void newInstance(Context context, boolean isReapply) {
        Intent intent = new Intent(context, RealNamePassportActivity.class);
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

        ImageView mAppTitleBg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(mAppTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv = findViewById(R.id.tv_title);
        tv.setText("实名认证");

        mToken = Tools.getInstance().getToken(this);
        // The phone number comes from preferences and is only displayed here, not edited; it is
        // sent with both the SMS request and the submission.
        mPhone = (String) SharedPreferencesHelper.get(this, "phone", "");

        // Defaults to false, so a plain start shows an empty form.
        isReapply = getIntent().getBooleanExtra("isReapply", false);

        //上传图片
        mIvInformation = findViewById(R.id.iv_information);
        mIvInformation.setOnClickListener(this);

        //姓名
        mTvName = findViewById(R.id.tv_name);
        findViewById(R.id.rl_name).setOnClickListener(this);

        //性别
        mRgSex = findViewById(R.id.rg_sex);
        mRgSex.setOnCheckedChangeListener(this);
        mRbMan = findViewById(R.id.rb_man);
        mRbWoman = findViewById(R.id.rb_woman);

        //出生日期
        mTvBirth = findViewById(R.id.tv_birth);
        findViewById(R.id.rl_birthday).setOnClickListener(this);

        //出生地
        mTvAddress = findViewById(R.id.tv_birth_address);
        findViewById(R.id.rl_birth_address).setOnClickListener(this);

        //护照号码
        mTvIdCard = findViewById(R.id.tv_id_card);
        findViewById(R.id.rl_id_card).setOnClickListener(this);

        //有效期限
        mTvEffectiveDate = findViewById(R.id.tv_effective_date);
        findViewById(R.id.rl_effective_date).setOnClickListener(this);

        //手机号码
        mTvPhone = findViewById(R.id.tv_phone);
        mTvPhone.setText(mPhone);

        //验证码
        mTvCode = findViewById(R.id.tv_code);
        mRlCode = findViewById(R.id.rl_code);
        mRlCode.setOnClickListener(this);
        mTvGetCode = findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);

        //协议
        mCbAgreement = findViewById(R.id.cb_agreement);
        mTvAgreement = findViewById(R.id.tv_agreement);


        findViewById(R.id.tv_submit).setOnClickListener(this);


        mAlert = new Alert(this);

        // Opens the agreement page with its type set to the agreement title; updateDrawState
        // removes the link underline.
        ClickableSpan yuespan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //协议
                Intent intent = new Intent(RealNamePassportActivity.this, XieYiActivity.class);
                intent.putExtra("type", "实名认证协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //去除连接下划线
                ds.setUnderlineText(false);
            }
        };

        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append("我已阅读并同意《实名认证协议》免责声明");
        // Index 7 is the 《 that follows the seven characters of 我已阅读并同意, and 15 is just past 》, so
        // only 《实名认证协议》 is clickable and coloured; changing the text means recounting both ends.
        spannable.setSpan(yuespan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#56A7FF"));
        spannable.setSpan(colorSpan, 7, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        mTvAgreement.setText(spannable);

        //初始化 阿里云对象存储服务
        AliOssUtils.getInstance().init(this);

        // The fetch runs after all views have been found, because onSuccess writes into them.
        if (isReapply) {
            //请求网络加载数据
            loadAuthenticationInfo();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.iv_information: //图片上传
                //检查是否开启读写权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoActivity(this, null);
                } else {
                    //没有开启读写权限
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.rl_name: //姓名
                // The current value is passed as the dialog's default text; the last argument
                // tells setTanchuang which field receives the result.
                setTanchuang(mTvName, "姓名", mNameStr, 1);
                break;
            case R.id.rl_birthday: //出生日期
                // The trailing 1 or 2 comes back as type in onListenerMultiple, which tells the
                // birthday apart from the effective date.
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvBirth, 1);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.rl_birth_address: //出生地
                setTanchuang(mTvAddress, "出生地", mAddressStr, 2);
                break;
            case R.id.rl_id_card: //护照号码
                setTanchuang(mTvIdCard, "护照号码", mIdNumberStr, 3);
                break;
            case R.id.rl_effective_date: //有效日期
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvEffectiveDate, 2);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.rl_code: //验证码
                setTanchuang(mTvCode, "验证码", mSmsCodeStr, 4);
                break;
            case R.id.tv_get_code:
                //获取验证码
                if (mTvGetCode.getText().toString().equals("获取验证码")) {
                    loadGetSmsCode();
                }
                break;
            case R.id.tv_submit:
                //提交
                if (!mCbAgreement.isChecked()) {
                    MyToast.showToast("请勾选并同意《实名认证协议》");
                    return;
                }
                if (mInformation == null || mInformation.equals("")) {
                    MyToast.showToast("请上传信息页");
                    return;
                }
                if (mNameStr == null || mNameStr.equals("")) {
                    MyToast.showToast("请输入姓名");
                    return;
                }
                if (mSex == 0) {
                    MyToast.showToast("请选择性别");
                    return;
                }
                if (mBirthDayStr == null || mBirthDayStr.equals("")) {
                    MyToast.showToast("请选择出生日期");
                    return;
                }
                if (mAddressStr == null || mAddressStr.equals("")) {
                    MyToast.showToast("请选择出生地");
                    return;
                }
                if (mIdNumberStr == null || mIdNumberStr.equals("")) {
                    MyToast.showToast("请输入护照号码");
                    return;
                }
                if (mEffectiveDate == null || mEffectiveDate.equals("")) {
                    MyToast.showToast("请选择有效期限");
                    return;
                }
                if (mSmsCodeStr == null || mSmsCodeStr.equals("")) {
                    MyToast.showToast("请输入验证码");
                    return;
                }
                //请求接口
                loadOtherAuthentication();
                break;
        }
    }
    /*
     * @methodsName: onSuccess
     * @description: 网络成功返回
     * @param: integer
     * @param: o
     * @return: void
     * */
    @Override
    public void onSuccess(int integer, Object o) {
        // integer is the ApiConfig id that was passed to getData, so each branch casts o to the
        // bean type of that request.
        switch (integer) {
            //获取验证码
            case ApiConfig.getSms:
                final GetSms getSms = (GetSms) o;
                if (getSms.getCode() == 200) {
                    //设置倒计时
                    CountDownTimer timer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvGetCode.setText(millisUntilFinished / 1000 + " s");
                        }
                        @Override
                        public void onFinish() {
                            mTvGetCode.setText("获取验证码");
                        }
                    };
                    timer.start();
                    MyToast.showToast("获取成功");
                } else {
                    MyToast.showToast(getSms.getMsg());
                }
                break;
            //提交其他认证方式
            case ApiConfig.attestationOtherAuthentication:
                BaseBean baseBean = (BaseBean) o;
                if (baseBean.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    // Result code 200 is what RealNameSelectActivity waits for before it closes
                    // itself as well.
                    setResult(200, getIntent());
                    finish();
                } else {
                    MyToast.showToast(baseBean.getMsg());
                }
                break;
            //请求已有的认证信息进行页面展示
            case ApiConfig.attestationAuthenticationInfo:
                AttestationAuthenticationInfo attestationAuthenticationInfo = (AttestationAuthenticationInfo) o;
                if(attestationAuthenticationInfo.getCode() == 200){
                    // Nothing is filled in when the response carries no data.
                    if (attestationAuthenticationInfo.getData() == null){
                        return;
                    }
                    AttestationAuthenticationInfo.DataBean.InfoBean infoBean = attestationAuthenticationInfo.getData().getInfo();
                    MyGlide.getInstance().setYuanJiao(this, infoBean.getFront_image(), 8, mIvInformation);
                    mTvName.setText(infoBean.getName());
                    mTvName.setTextColor(Color.parseColor("#333333"));
                    // Checking a radio button also fires onCheckedChanged; mSex is then set again
                    // from the server value below.
                    if (infoBean.getSex() == 1){
                        mRbMan.setChecked(true);
                    }else if (infoBean.getSex() == 2){
                        mRbWoman.setChecked(true);
                    }
                    mTvBirth.setText(infoBean.getBirthday());
                    mTvBirth.setTextColor(Color.parseColor("#333333"));
                    mTvAddress.setText(infoBean.getAddress());
                    mTvAddress.setTextColor(Color.parseColor("#333333"));
                    mTvIdCard.setText(infoBean.getId_number());
                    mTvIdCard.setTextColor(Color.parseColor("#333333"));
                    mTvEffectiveDate.setText(infoBean.getEffective_date());
                    mTvEffectiveDate.setTextColor(Color.parseColor("#333333"));
                    // Copying the values into the fields lets the user submit without re-entering
                    // anything except the SMS code.
                    mInformation = infoBean.getFront_image();
                    mNameStr = infoBean.getName();
                    mSex = infoBean.getSex();
                    mBirthDayStr = infoBean.getBirthday();
                    mAddressStr = infoBean.getAddress();
                    mIdNumberStr = infoBean.getId_number();
                    mEffectiveDate = infoBean.getEffective_date();
                }else{
                    MyToast.showToast(attestationAuthenticationInfo.getMsg());
                }
                break;
        }
    }

    /*
     * @methodsName: loadGetSmsCode
     * @description: 获取验证码
     * @param:
     * @return: void
     * */
    private void loadGetSmsCode() {
        // Type 1 marks the code as being for real-name verification, as the inline note says.
        final List<Rong> list = new ArrayList<Rong>();
        list.add(new Rong("phone", mPhone)); //电话号码
        list.add(new Rong("type", "1")); //1:实名认证
        // The presenter is rebound to a fresh model before every request, the same way in all
        // three load methods.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getSms, list);
    }
    /*
     * @methodsName: loadOtherAuthentication
     * @description: 提交其他认证方式  ---> 港澳台、护照
     * @param:
     * @return: void
     * */
    private void loadOtherAuthentication() {
        final List<Rong> list = new ArrayList<Rong>();
        list.add(new Rong("token", mToken));
        // Type 3 selects passport verification; all values are sent as strings, so mSex becomes
        // "1" or "2".
        list.add(new Rong("type", "3")); //认证类型  1：身份证认证 2：港澳台认证 3：护照认证
        list.add(new Rong("name", mNameStr)); //姓名
        list.add(new Rong("sex", mSex + "")); //性别 1男 2 女
        list.add(new Rong("birthday", mBirthDayStr)); //出生日期
        list.add(new Rong("address", mAddressStr)); //地址
        list.add(new Rong("id_number", mIdNumberStr)); //护照号
        list.add(new Rong("front_image", mInformation)); //信息页
        list.add(new Rong("effective_date", mEffectiveDate));//有效日期
        list.add(new Rong("phone", mPhone)); //电话号码
        list.add(new Rong("sms_code", mSmsCodeStr)); //验证码
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.attestationOtherAuthentication, list);
    }
    /*
     * @methodsName: loadAuthenticationInfo
     * @description: 重新认证加载已有信息
     * @param:
     * @return: void
     * */
    private void loadAuthenticationInfo() {
        final List<Rong> list = new ArrayList<Rong>();
        // Only the token is sent; the stored info that comes back is handled in the
        // attestationAuthenticationInfo branch of onSuccess.
        list.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.attestationAuthenticationInfo, list);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picture selector is handled; other request codes and
        // cancellations are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // Success
            List<LocalMedia> mMediaSelectList = PictureSelector.obtainMultipleResult(data);
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.color.colorPrimary).diskCacheStrategy(DiskCacheStrategy.ALL);
            // Only the first selected item is used; its compressed file is preferred when present,
            // and otherwise the original path is used.
            if (mMediaSelectList.size() > 0) {
                String localPath;
                if (mMediaSelectList.get(0).getCompressPath() != null) {
                    localPath = mMediaSelectList.get(0).getCompressPath();
                } else {
                    localPath = mMediaSelectList.get(0).getPath();
                }
                //上传本地图片 到阿里云
                JiaZai();
                // On success the object key is passed to handler instead of touching the views
                // here; on failure the dialog closes and mInformation keeps its previous value.
                AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                    @Override
                    public void uploadSuccess(String objectKey) {
                        if (mAlert != null) {
                            mAlert.dissmiss();
                        }
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = objectKey;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void uploadFailed(String objectKey) {
                        if (mAlert != null) {
                            mAlert.dissmiss();
                        }
                    }

                    @Override
                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {
                    }
                }, localPath);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // These values match the sex codes sent in loadOtherAuthentication.
        switch (checkedId) {
            //1 男 2 女
            case R.id.rb_man:
                mSex = 1;
                break;
            case R.id.rb_woman:
                mSex = 2;
                break;
        }
    }

    @Override
    public void onClickListenerBefore(int type) {
        //获取权限
        Tools.getInstance().PaiZhaoActivity(this, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_real_name_passport;
    }

    @Override
    public void onFailed(int integer, Throwable throwable) {
        super.onFailed(integer, throwable);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    /*
     * @methodsName: JiaZai
     * @description: 显示加载弹窗
     * @param:
     * @return: void
     * */
    private void JiaZai() {
        // The dialog cannot be cancelled, so the user cannot interact with the screen until an
        // upload callback dismisses it.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    /*
     * @methodsName: setTanchuang
     * @description: 弹窗
     * @param: textView 对应的文本展示组件
     * @param: tips 弹窗提示的内容
     * @param: test 弹窗的默认文本
     * @param: type 弹窗的类型: 用于后面提交数据的时候，获取用户输入的文本 进行分类
     * @return: void
     * */
    private void setTanchuang(final TextView textView, final String tips, String test, final int type) {
        // Types 1 to 4 route the entered text to the name, birthplace, passport number or SMS code
        // field.
        InputTextMsgDialog dialog = new InputTextMsgDialog(this, R.style.dialog);
        dialog.setHints("请输入" + tips);
        dialog.setTest(test);
        dialog.setType("");
        dialog.show();
        dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // An empty entry restores the hint in grey; the empty string is still stored, so
                // submission rejects that field.
                if(msg.length()>0){
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                }else{
                    textView.setText("请输入" + tips);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                switch (type) {
                    case 1: //姓名
                        mNameStr = msg;
                        break;
                    case 2://出生地
                        mAddressStr = msg;
                        break;
                    case 3://护照号码
                        mIdNumberStr = msg;
                        break;
                    case 4://验证码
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
     * Created on the main thread along with the activity, so upload results posted here update
     * mInformation and the image on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 1 carries the uploaded object key in obj; the key is stored as mInformation
                // and loaded into the information image view.
                case 1: //阿里云上传成功回调
                    final String objectKey = (String) msg.obj;
                    mInformation = objectKey;
                    MyGlide.getInstance().setYuanJiao(getApplicationContext(), mInformation, 8, mIvInformation);
                    break;
            }
        }
    };

    /*
     * @methodsName: onListenerMultiple
     * @description: 选择的时间回调
     * @param: s 时间
     * @param: type 类型
     * @return: void
     * */
    @Override
    public void onListenerMultiple(String s, int type) {
        // type matches the argument given to initTimePickerMultiple: 1 is the birthday and 2 the
        // effective date; here only the field and the text colour change.
        switch (type){
            case 1:
                mBirthDayStr = s;
                mTvBirth.setTextColor(Color.parseColor("#333333"));
                break;
            case 2:
                mEffectiveDate = s;
                mTvEffectiveDate.setTextColor(Color.parseColor("#333333"));
                break;
        }
    }
}
