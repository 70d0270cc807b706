/*
 * Runs the real-name identity verification screen. On setup it asks the server for any existing
 * identity record; if one comes back, the form is filled and locked. Otherwise the user picks an
 * ID photo, which is uploaded, and the returned fields fill the form and unlock editing. Every
 * value sent on submit lives in the shared `rongs` list, which is read and written by fixed
 * position. All server replies come back through `onSuccess`, which branches on the `ApiConfig`
 * request id, so requests and their handling are paired only by those ids.
 */
package com.garvotia.user.activity.geren;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garvotia.user.bean.GetIdNumber;
import com.garvotia.user.bean.GetSms;
import com.garvotia.user.bean.IdNumber;
import com.garvotia.user.bean.IdNumberSubmit;
import com.garvotia.user.bean.Relation;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.TongYong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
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
 * 实名认证
 */

public class ShiMingActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerTimpicker, MyPopWindow.OnClickListenerBeforeInfo {
    private RelativeLayout rlXingming, rlRiqi, rlSfz, rlDizhi, mRlCode, rlMingzu;
    private TextView tvName, tvRiqi, tvSfz, tvDizhi, mTvGetCode, mTvCode, tv_baocun, tv_mingzu, tv_nicheng, tv_lianxi;
    private RadioGroup rgSex;
    private ImageView iv_shangchuan;
    private RadioButton rbNan, rbNv;
    /**
     * Replaced with the picker's result in `onActivityResult` and passed to
     * `Tools.PaiZhaoActivity` each time the picker is opened.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private List<Relation> xinxilist = new ArrayList<>();
    /**
     * Request parameters for submit and for the change-authentication call. Elsewhere they are
     * reached by index in the order built in setUp: 0 name, 1 sex, 2 birthday, 3 nation, 4
     * id_number, 5 address, 6 front_image, 7 sms_code, then phone, token and is_new. Reordering
     * those `add` calls would break every `rongs.get(n)` in this class.
     */
    private List<Rong> rongs = new ArrayList();
    private LinearLayout ll_agreement;
    private CheckBox cb_agreement;
    private TextView tv_agreement;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    private Alert mAlert;
    /**
     * Turns true only after a photo result arrives in `onActivityResult`. It gates the field
     * editors and the submit button in `onClick`.
     */
    private boolean isxiu = false;

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(img).into(im_title_bg);
        String nickname = (String) SharedPreferencesHelper.get(this, "nickname", "");
        mPhone = (String) SharedPreferencesHelper.get(this, "phone", "");
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While `isxiugai` is true, leaving goes through the `TuiChu` popup instead of
                // finishing at once; the back key in `onKeyDown` does the same.
                if (isxiugai) {
                    MyPopWindow.getInstance().TuiChu(ShiMingActivity.this, 2);
                } else {
                    finish();
                }
            }
        });
        mAlert = new Alert(ShiMingActivity.this);
        token = Tools.getInstance().getToken(this);

        // Sex defaults to "1" until a radio button or a server reply changes it. Phone and token
        // are captured once here, so later changes to preferences are not seen by this list.
        rongs.add(new Rong("name", "", "姓名"));
        rongs.add(new Rong("sex", "1", "性别"));
        rongs.add(new Rong("birthday", "", "生日"));
        rongs.add(new Rong("nation", "", "民族"));
        rongs.add(new Rong("id_number", "", "身份证号"));
        rongs.add(new Rong("address", "", "地址"));
        rongs.add(new Rong("front_image", "", "身份证图片"));
        rongs.add(new Rong("sms_code", "", "验证码"));
        rongs.add(new Rong("phone", mPhone, "手机号"));
        rongs.add(new Rong("token", token));
        rongs.add(new Rong("is_new", "1"));

        rlXingming = (RelativeLayout) findViewById(R.id.rl_xingming);
        tvName = (TextView) findViewById(R.id.tv_name);
        rgSex = (RadioGroup) findViewById(R.id.rg_sex);
        rbNan = (RadioButton) findViewById(R.id.rb_nan);
        // Disabling a RadioGroup does not disable its child buttons, which is why `rbNan` and
        // `rbNv` are also disabled separately below.
        rgSex.setEnabled(false);
        rbNv = (RadioButton) findViewById(R.id.rb_nv);
        rlRiqi = (RelativeLayout) findViewById(R.id.rl_riqi);
        tvRiqi = (TextView) findViewById(R.id.tv_riqi);
        tv_mingzu = (TextView) findViewById(R.id.tv_mingzu);
        rlSfz = (RelativeLayout) findViewById(R.id.rl_sfz);
        tvSfz = (TextView) findViewById(R.id.tv_sfz);
        rlDizhi = (RelativeLayout) findViewById(R.id.rl_dizhi);
        tvDizhi = (TextView) findViewById(R.id.tv_dizhi);
        mTvCode = (TextView) findViewById(R.id.tv_code);
        mRlCode = (RelativeLayout) findViewById(R.id.rl_code);
        mRlCode.setOnClickListener(this);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvGetCode.setOnClickListener(this);

        rlXingming.setOnClickListener(this);
        rlRiqi.setOnClickListener(this);
        rlSfz.setOnClickListener(this);
        rlDizhi.setOnClickListener(this);
        tv_baocun = (TextView) findViewById(R.id.tv_baocun);
        tv_baocun.setOnClickListener(this);
        rlMingzu = (RelativeLayout) findViewById(R.id.rl_mingzu);

        rlMingzu.setOnClickListener(this);
        // The field rows stay disabled until a photo is picked; `onActivityResult` turns them on
        // again together with the radio buttons.
        rlXingming.setEnabled(false);
        rlSfz.setEnabled(false);
        rlDizhi.setEnabled(false);
        rlRiqi.setEnabled(false);
        rlMingzu.setEnabled(false);
        rbNan.setEnabled(false);
        rbNv.setEnabled(false);

        ll_agreement = (LinearLayout) findViewById(R.id.ll_agreement);
        cb_agreement = (CheckBox) findViewById(R.id.cb_agreement);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);

        // Makes the bracketed agreement title tappable. Tapping it opens `XieYiActivity` with the
        // "type" extra naming the agreement. The underline is removed, leaving only the blue color
        // span as the link cue.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(ShiMingActivity.this, XieYiActivity.class);
                intent.putExtra("type", "实名认证协议");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("我已阅读并同意《实名认证协议》免责声明");
        // Index 7 is "《" and end index 15 is exclusive, so the range covers the eight characters
        // "《实名认证协议》" and stops before "免责声明".
        spannableStringBuilder.setSpan(clickableSpan, 7, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), 7, 15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without `LinkMovementMethod` the TextView does not pass taps to the `ClickableSpan`.
        tv_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_agreement.setText(spannableStringBuilder);

        tv_nicheng = (TextView) findViewById(R.id.tv_nicheng);
        tv_lianxi = (TextView) findViewById(R.id.tv_lianxi);
        tv_nicheng.setText(nickname);
        tv_lianxi.setText(mPhone);
        iv_shangchuan = (ImageView) findViewById(R.id.iv_shangchuan);
        iv_shangchuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With storage permission the picker opens directly. Otherwise an explanation
                // popup is shown first, and its callback `onClickListenerBefore` opens the picker.
                if (ContextCompat.checkSelfPermission(ShiMingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoActivity(ShiMingActivity.this, selectList);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(ShiMingActivity.this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(ShiMingActivity.this);
                }
            }
        });
        // Keeps `rongs[1]` in step with the radio buttons: "1" for `rb_nan` and "2" for `rb_nv`.
        // `setChecked` calls in `onSuccess` also fire this listener and write the same value.
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_nan:
                        rongs.get(1).setValue("1");
                        break;
                    case R.id.rb_nv:
                        rongs.get(1).setValue("2");
                        break;
                }
            }
        });
        // The lookup sends only the token, in a list separate from `rongs`. Its reply is handled
        // under `ApiConfig.getIdNumber` in `onSuccess`.
        List<Rong> mRongs = new ArrayList();
        mRongs.add(new Rong("token", token));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getIdNumber, mRongs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shiming;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed only while `isxiugai` is true; otherwise default back handling
        // runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN && isxiugai) {
            MyPopWindow.getInstance().TuiChu(this, 2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示
     */
    private void JiaZai() {
        // The progress dialog cannot be cancelled by the user, so it stays until `onFailed` or the
        // `idNumber` branch of `onSuccess` dismisses it.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancelled pick leaves `selectList` and the
        // form unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.colorPrimary)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

            // Only the first picked item is uploaded. Its compressed file is preferred, with the
            // original path as the fallback when no compressed path is set.
            if (selectList.size() > 0) {
                File file;
                if (selectList.get(0).getCompressPath() != null) {
                    file = new File(selectList.get(0).getCompressPath());
                } else {
                    file = new File(selectList.get(0).getPath());
                }
                JiaZai();
                List<Rong> mRongs = new ArrayList<>();
                mRongs.add(new Rong("token", token));
                // The photo goes as a file parameter named "image". Its reply, handled under
                // `ApiConfig.idNumber`, fills the form.
                mRongs.add(new Rong("image", "", file));
                mPresenter.bind(this, new TestModel());
                mPresenter.getData(ApiConfig.idNumber, mRongs);
                // Controls are unlocked as soon as the upload is sent, without waiting for the
                // reply, and `isxiu` becomes true at the same point.
                rgSex.setEnabled(true);
                rbNan.setEnabled(true);
                rbNv.setEnabled(true);
                rlXingming.setEnabled(true);
                rlSfz.setEnabled(true);
                rlDizhi.setEnabled(true);
                rlRiqi.setEnabled(true);
                rlMingzu.setEnabled(true);
                isxiu = true;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_xingming:
                if (isxiu) {
                    // The index argument picks the `rongs` entry by the setUp order: 0 is name
                    // here, 4 is id_number, 5 is address, 3 is nation and 7 is sms_code in the
                    // other cases.
                    Tools.getInstance().setTanchuang(rongs, 0, tvName, this);
                } else {
                    MyToast.showToast("请先上传身份证照片");
                }
                break;
            case R.id.rl_riqi:
                if (isxiu) {
                    // The date chosen here comes back through `onListenerrili`, which stores it in
                    // `rongs[2]`; registering `this` as listener makes that link.
                    MyPopWindow.getInstance().initTimePicker(this, tvRiqi);
                    MyPopWindow.getInstance().onListenerTimpicker(this);
                } else {
                    MyToast.showToast("请先上传身份证照片");
                }
                break;
            case R.id.rl_sfz:
                if (isxiu) {
                    Tools.getInstance().setTanchuang(rongs, 4, tvSfz, this);
                } else {
                    MyToast.showToast("请先上传身份证照片");
                }
                break;
            case R.id.rl_dizhi:
                if (isxiu) {
                    Tools.getInstance().setTanchuang(rongs, 5, tvDizhi, this);
                } else {
                    MyToast.showToast("请先上传身份证照片");
                }
                break;
            case R.id.tv_baocun:
                // The agreement checkbox is checked before `isxiu`, so an unchecked box shows the
                // agreement toast even when no photo was uploaded. Submit sends the whole `rongs`
                // list, including phone, token and is_new.
                if (cb_agreement.isChecked()) {
                    if (isxiu) {
                        mPresenter.bind(this, new TestModel());
                        mPresenter.getData(ApiConfig.idNumberSubmit, rongs);
                    } else {
                        MyToast.showToast("请先上传身份证照片");
                    }
                } else {
                    MyToast.showToast("请勾选并同意《实名认证协议》");
                }
                break;
            case R.id.rl_mingzu:
                if (isxiu) {
                    Tools.getInstance().setTanchuang(rongs, 3, tv_mingzu, this);
                } else {
                    MyToast.showToast("请先上传身份证照片");
                }
                break;
            case R.id.rl_code:
                // Unlike the other field rows, the code entry is not gated by `isxiu`.
                Tools.getInstance().setTanchuang(rongs, 7, mTvCode, this);
                break;
            case R.id.tv_get_code:
                // The label doubles as a lock. While the countdown shows text such as "42 s", taps
                // do nothing; after `onFinish` restores the label, a new code can be requested.
                if (mTvGetCode.getText().toString().equals("获取验证码")) {
                    loadGetSmsCode();
                }
                break;
        }
    }

    @Override
    public void onFailed(int _id, Throwable e) {
        // Dismissing the progress dialog here keeps a failed upload from leaving the screen
        // blocked.
        super.onFailed(_id, e);
        if (mAlert != null) {
            mAlert.dissmiss();
        }
    }

    private String mPhone;

    @Override
    public void onSuccess(int _id, Object _data) {
        switch (_id) {
            // The photo-upload reply. Each field goes both to its TextView and to its `rongs`
            // slot, so a later submit sends what is shown. A gender of "男" maps to "1"; any other
            // value maps to "2".
            case ApiConfig.idNumber:
                if (mAlert != null) {
                    mAlert.dissmiss();
                }
                IdNumber mNumber = (IdNumber) _data;
                if (mNumber.getCode() == 200) {
                    IdNumber.DataBean mData = mNumber.getData();
                    tvName.setText(mData.getName());
                    tvRiqi.setText(mData.getBirthDate());
                    tv_mingzu.setText(mData.getNationality());
                    tvSfz.setText(mData.getIDNumber());
                    tvDizhi.setText(mData.getAdress());
                    rongs.get(0).setValue(mData.getName());
                    if (mData.getGender().equals("男")) {
                        rongs.get(1).setValue("1");
                        rbNan.setChecked(true);
                    } else {
                        rongs.get(1).setValue("2");
                        rbNv.setChecked(true);
                    }
                    rongs.get(3).setValue(mData.getNationality());
                    rongs.get(2).setValue(mData.getBirthDate());
                    rongs.get(4).setValue(mData.getIDNumber());
                    rongs.get(5).setValue(mData.getAdress());
                    rongs.get(6).setValue(mData.getFront_image());
                    // The image URL from the reply is also stored as `front_image` in `rongs[6]`.
                    // Loading it with the application context ties the request to the app, not to
                    // this activity.
                    Glide.with(getApplicationContext()).load(mData.getFront_image()).into(iv_shangchuan);
                } else {
                    MyToast.showToast(mNumber.getMsg());
                }

                break;


            case ApiConfig.idNumberSubmit:
                IdNumberSubmit bean = (IdNumberSubmit) _data;
                if (bean.getCode() == 200) {
                    IdNumberSubmit.DataBean data = bean.getData();
                    // A non-empty account means the server reports these ID details as already
                    // verified on another account. The dialog is kept in the `dialog` field so the
                    // change-authentication reply can dismiss it.
                    if (data.getAccount() != null && !data.getAccount().equals("")) {
                        dialog = changeIdNumberDialog(this, data.getAccount());
                        dialog.show();
                    } else {
                        MyToast.showToast("成功");
                        finish();
                    }
                } else {
                    MyToast.showToast(bean.getMsg());
                }
                break;
            case ApiConfig.getIdNumber:
                GetIdNumber getIdNumber = (GetIdNumber) _data;
                if (getIdNumber.getCode() == 200) {
                    GetIdNumber.DataBean mData = getIdNumber.getData();
                    // A non-null name is treated as an existing record. The form is filled and
                    // then locked: the photo can no longer be tapped, and the code row, agreement
                    // and save button are hidden. Setting `isxiugai` to false makes back exit
                    // directly. Sex 1 maps to "1"; any other number maps to "2".
                    if (mData.getName() != null) {
                        tvName.setText(mData.getName());
                        tvRiqi.setText(mData.getBirthday());
                        tv_mingzu.setText(mData.getNation());
                        tvSfz.setText(mData.getId_number());
                        tvDizhi.setText(mData.getAddress());
                        rongs.get(0).setValue(mData.getName());
                        if (mData.getSex() == 1) {
                            rongs.get(1).setValue("1");
                            rbNan.setChecked(true);
                        } else {
                            rongs.get(1).setValue("2");
                            rbNv.setChecked(true);
                        }
                        rongs.get(3).setValue(mData.getNation());
                        rongs.get(2).setValue(mData.getBirthday());
                        rongs.get(4).setValue(mData.getId_number());
                        rongs.get(5).setValue(mData.getAddress());
                        rongs.get(6).setValue(mData.getFront_image());
                        Glide.with(getApplicationContext()).load(mData.getFront_image()).into(iv_shangchuan);
                        iv_shangchuan.setEnabled(false);
                        mRlCode.setVisibility(View.GONE);
                        ll_agreement.setVisibility(View.GONE);
                        tv_baocun.setVisibility(View.GONE);
                        isxiugai = false;
                    }
                } else {
                    MyToast.showToast(getIdNumber.getMsg());
                }
                break;

            case ApiConfig.getSms:
                GetSms mSmsBean = (GetSms) _data;
                if (mSmsBean.getCode() == 200) {
                    // After a code is sent, a 60-second timer ticks once per second. For example,
                    // 42300 ms left shows as "42 s" through integer division, and `onFinish`
                    // restores the label that `onClick` checks.
                    new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            mTvGetCode.setText((millisUntilFinished / 1000) + " s");
                        }

                        @Override
                        public void onFinish() {
                            mTvGetCode.setText("获取验证码");
                        }
                    }.start();
                    MyToast.showToast("获取成功");
                } else {
                    MyToast.showToast(mSmsBean.getMsg());
                }
                break;
            // On success the confirmation dialog from `changeIdNumberDialog` is closed and the
            // screen finishes. On failure the dialog stays open with the server message shown as a
            // toast.
            case ApiConfig.attestationChangeAuthentication:
                TongYong sTongYong = (TongYong) _data;
                if (sTongYong.getCode() == 200) {
                    dialog.dismiss();
                    MyToast.showToast("成功");
                    finish();
                } else {
                    MyToast.showToast(sTongYong.getMsg());
                }
                break;
        }
    }

    private void loadGetSmsCode() {
        // This local list shadows the `rongs` field; it carries only the phone and type "1" for
        // the SMS request.
        ArrayList<Rong> rongs = new ArrayList();
        rongs.add(new Rong("phone", mPhone));
        rongs.add(new Rong("type", "1"));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getSms, rongs);
    }

    private String token;

    private void loadChangeAuthentication() {
        mPresenter.bind(this, new TestModel());
        // Sends the same full `rongs` list as submit, so the fields on screen go with the change
        // request.
        mPresenter.getData(ApiConfig.attestationChangeAuthentication, rongs);
    }

    private Dialog dialog;

    @Override
    public void onListenerrili(String date) {
        // Index 2 is the birthday slot in `rongs`.
        rongs.get(2).setValue(date);
    }

    @Override
    public void onClickListenerBefore(int _id) {
        // Called from the pre-permission popup; it opens the picker whatever `_id` is passed.
        Tools.getInstance().PaiZhaoActivity(this, selectList);
    }

    private boolean isxiugai = true;

    /**
     * 一般的提示对话框
     */
    @SuppressLint("SetTextI18n")
    private Dialog changeIdNumberDialog(Context context, String message) {
        // Builds the non-cancelable confirmation shown when the ID is tied to another account. The
        // text names that account and the current `mPhone`. Confirm sends the
        // change-authentication request and leaves the dialog open for `onSuccess` to dismiss;
        // cancel only dismisses it. The window is full width with wrapped height and right
        // gravity.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tuichu, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.RIGHT);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.setCancelable(false);


        TextView tvText = view.findViewById(R.id.tv_text);
        TextView tvShare = view.findViewById(R.id.tv_share);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        tvText.setText("您的身份证信息已在"+message+"账号实名，是否变更到现在账号"+mPhone+"作为你的实名认证账号，如果变更旧账号将无法正常下单，请慎重变更！");

        tvCancel.setText("取消");
        tvShare.setText("确定");

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChangeAuthentication();
            }
        });
        return dialog;
    }

}
