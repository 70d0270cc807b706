/*
 * Runs a form where a first aider or lecturer completes a profile and submits it to the server.
 * setUp binds the views, fills the two picker lists and starts three requests: the region list,
 * the stored profile and an ID-number lookup. onSuccess picks each response by its ApiConfig
 * request code and copies non-empty values into both the TextViews and the m*Str fields. Those
 * fields are the single state that submission reads, and the input dialogs, pickers and
 * image-upload callbacks all write to them. A picked image is uploaded first, then passed through
 * the Handler, and the type field chooses whether it becomes the photo or the certificate.
 */
package com.garvotia.user.activity.intserv.aider;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.AiderInformation;
import com.garvotia.user.bean.AiderPerfectInformation;
import com.garvotia.user.bean.FitnessPathGetRegion;
import com.garvotia.user.bean.GetIdNumber;
import com.garvotia.user.bean.Rong;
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
 * 描述：完善信息
 */
public class InformationAiderActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerFitnessPathCity,
        MyPopWindow.OnListenerTimePickerMultiple, MyPopWindow.onListenerScreenPickerView {

    private boolean isRestart = false;

    /**
     * Time in milliseconds of the last submit that passed validation and the repeat-click check.
     * Starting at 0 means the first submit always passes the 2000 ms check.
     */
    private long mStartTime = 0;
    /**
     * The form values that are sent on submit. They all start as "", and the submit checks treat
     * "" as not filled in. mToken is read once in setUp and sent with each request that needs a
     * login.
     */
    private String mToken, mNameStr = "", mPhotoStr = "", mNationStr = "", mIdNumberStr = "", mPhoneStr = "", mBirthdayStr = "", mCertificateStr = "",
            mHealthStr = "", mFlairStr = "", mApproveUnitStr = "", mApproveTimeStr = "", mAddressStr = "";
    /**
     * mSex is 1 for man and 0 for woman, kept in step with the radio group. mPeopleId comes from
     * the launching intent. mAidType is 0 until it is set, then 1 for first aider or 2 for
     * lecturer.
     */
    private int mSex = 1, mPeopleId, mAidType;
    /**
     * Says which image the next upload fills: 1 is the photo and 2 is the certificate. onClick
     * sets it before the picker opens, and handleMessage reads it when the upload URL arrives.
     */
    private int type;
    private TextView mTvName, mTvNation, mTvIdNumber, mTvPhone, mTvBirthday, mTvHealth, mTvType, mTvFlair, mTvApproveUnit, mTvAddress, mTvApproveTime;
    private ImageView mIvPhoto, mIvCertificate;
    private LinearLayout mLlName, mLlIdNumber;
    private RadioGroup mRgSex;
    private RadioButton mRbMan, mRbWoman;
    /**
     * Choices for the qualification picker, which opens with index 1. The chosen text is stored as
     * it is in mFlairStr.
     */
    private List<String> mFlairList = new ArrayList<>();
    /**
     * Choices for the type picker, which opens with index 0. onListenerScreenPickerView maps the
     * chosen text to mAidType 1 or 2.
     */
    private List<String> mTypeList = new ArrayList<>();
    /**
     * Stays null until the region response arrives. After that it holds the server list with an
     * extra "全部" entry at index 0 whose id is 0.
     */
    private List<FitnessPathGetRegion.DataBean.ListBean> getRegionList;

    /**
     * Starts this screen with the people_id extra. setUp reads the extra, using 0 when it is
     * missing, and loadPerfectInformation sends it.
     */
    public static void newInstance(Context context, int peopleId) {
        Intent intent = new Intent(context, InformationAiderActivity.class);
        intent.putExtra("people_id", peopleId);
        context.startActivity(intent);
    }

    /**
     * Returns the model for the base presenter. Each load method also binds a fresh TestModel
     * before its request.
     */
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * Views and listeners are bound first, then the picker lists are filled, then requests start.
     * So the views exist before any response can write to them, and the lists are full before a
     * picker can open. The OSS client is set up here, before any picker result can start an
     * upload.
     */
    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("完善信息");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Loads the title background image URL saved in shared preferences, using "" when none is
        // stored.
        String imgurl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgurl).into(im_title_bg);
        mToken = Tools.getInstance().getToken(this);
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        mTvName = findViewById(R.id.tv_name);
        mLlName = findViewById(R.id.ll_name);
        mRgSex = findViewById(R.id.rg_sex);
        mRbMan = findViewById(R.id.rb_man);
        mRbWoman = findViewById(R.id.rb_woman);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        findViewById(R.id.ll_nation).setOnClickListener(this);
        mTvNation = findViewById(R.id.tv_nation);
        mTvIdNumber = findViewById(R.id.tv_id_number);
        mLlIdNumber = findViewById(R.id.ll_id_number);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        mTvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        mTvBirthday = findViewById(R.id.tv_birthday);
        findViewById(R.id.ll_health).setOnClickListener(this);
        mTvHealth = findViewById(R.id.tv_health);
        findViewById(R.id.rl_type).setOnClickListener(this);
        mTvType = findViewById(R.id.tv_type);
        findViewById(R.id.rl_flair).setOnClickListener(this);
        mTvFlair = findViewById(R.id.tv_flair);
        findViewById(R.id.ll_approve_unit).setOnClickListener(this);
        mTvApproveUnit = findViewById(R.id.tv_approve_unit);
        findViewById(R.id.rl_address).setOnClickListener(this);
        mTvAddress = findViewById(R.id.tv_address);
        findViewById(R.id.rl_approve_time).setOnClickListener(this);
        mTvApproveTime = findViewById(R.id.tv_approve_time);
        mIvCertificate = findViewById(R.id.iv_certificate);
        mIvCertificate.setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        // Keeps mSex in step with the radio buttons. onSuccess also sets mSex directly when it
        // checks a button from the loaded profile.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_man:
                        mSex = 1;

                        break;
                    case R.id.rb_woman:
                        mSex = 0;

                        break;
                }

            }
        });
        // Both lists are filled once here. Their order is the order the pickers show.
        mFlairList.add("急救员");
        mFlairList.add("急救员待考");
        mFlairList.add("讲师");
        mTypeList.add("急救员");
        mTypeList.add("讲师");
        // The region request goes out first. loadInformation then sends the profile request and
        // chains the ID-number lookup.
        loadGetRegion();
        loadInformation();
        AliOssUtils.getInstance().init(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_aider;
    }

    /**
     * One handler for every clickable row. Text rows open an input dialog, date and list rows open
     * MyPopWindow pickers, and the image views start the pick-and-upload flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            // type must be set before the picker opens, because the upload result is routed by it.
            // Without storage permission, a dialog is shown first and onClickListenerBefore then
            // opens the same picker.
            case R.id.iv_certificate:
                type = 2;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                } else {
                    Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<String>(), 1);
                }
                break;
            // Same flow as the certificate case, but with type 1 so the uploaded URL goes to the
            // photo.
            case R.id.iv_photo:
                type = 1;
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                } else {
                    Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<String>(), 1);
                }
                break;
            // The last argument of setTanchuang chooses which field the dialog result writes, from
            // 0 for name to 5 for the certifying department.
            case R.id.ll_name:
                setTanchuang(mTvName, "姓名", mNameStr, 0);
                break;
            case R.id.ll_nation:
                setTanchuang(mTvNation, "民族", mNationStr, 1);
                break;
            case R.id.ll_id_number:
                setTanchuang(mTvIdNumber, "身份证号", mIdNumberStr, 2);
                break;
            case R.id.ll_phone:
                setTanchuang(mTvPhone, "电话", mPhoneStr, 3);
                break;
            case R.id.ll_health:
                setTanchuang(mTvHealth, "健康状态", mHealthStr, 4);
                break;
            case R.id.ll_approve_unit:
                setTanchuang(mTvApproveUnit, "认证部门", mApproveUnitStr, 5);
                break;
            // The trailing 1 comes back as the type argument of onListenerMultiple, which routes
            // the chosen date to mBirthdayStr. The approval-time picker uses 2.
            case R.id.rl_birthday:
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvBirthday, 1);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            // Index 0 tells onListenerScreenPickerView that the result is the aid type, not the
            // qualification, which uses 1.
            case R.id.rl_type:
                MyPopWindow.getInstance().screenPickerView(this, mTypeList, 0);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.rl_flair:
                MyPopWindow.getInstance().screenPickerView(this, mFlairList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            // The listener is registered before the popup opens. The list passed is whatever the
            // region response has stored so far.
            case R.id.rl_address:
                MyPopWindow.getInstance().setOnListenerFitnessPathCity(this);
                MyPopWindow.getInstance().popFitnessPathCity(this, getRegionList);
                break;
            case R.id.rl_approve_time:
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvApproveTime, 2);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.tv_submit:
                // Checks run in this order, and the first empty field shows its toast and stops
                // submission. Name and ID number are not checked here; they come from the loaded
                // record or the dialogs. mAidType stays 0 until the record or the type picker sets
                // it.
                if (mPhotoStr.equals("")) {
                    MyToast.showToast("请选择头像");
                    return;
                }
                if (mNationStr.equals("")) {
                    MyToast.showToast("请输入民族");
                    return;
                }
                if (mPhoneStr.equals("")) {
                    MyToast.showToast("请输入电话");
                    return;
                }
                if (mBirthdayStr.equals("")) {
                    MyToast.showToast("请选择出生日期");
                    return;
                }
                if (mHealthStr.equals("")) {
                    MyToast.showToast("请输入健康状态");
                    return;
                }
                if (mAidType == 0) {
                    MyToast.showToast("请选择类型");
                    return;
                }
                if (mFlairStr.equals("")) {
                    MyToast.showToast("请选择资质");
                    return;
                }
                if (mApproveUnitStr.equals("")) {
                    MyToast.showToast("请输入认证部门");
                    return;
                }
                if (mAddressStr.equals("")) {
                    MyToast.showToast("请选择地区");
                    return;
                }
                if (mApproveTimeStr.equals("")) {
                    MyToast.showToast("请选择认证时间");
                    return;
                }
                if (mCertificateStr.equals("")) {
                    MyToast.showToast("请选择证书图片");
                    return;
                }
                // Rejects a submit within 2000 ms of the last accepted one. For example, if one
                // was accepted at t=10,000, a tap at 11,500 gives a difference of 1500 and is
                // rejected. A rejected tap does not move mStartTime, so a tap at 12,000 passes.
                // Taps that fail validation never reach this check.
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - mStartTime < 2000) {
                    MyToast.showToast("请勿重复点击");
                    return;
                }
                mStartTime = currentTimeMillis;
                loadPerfectInformation();
                break;
        }
    }

    /**
     * Each request code matches one load method, and t is cast to that request's response bean.
     * Codes other than 200 show the server message, except for the ID lookup, which ignores them.
     */
    @Override
    public void onSuccess(int requestCode, Object t) {
        switch (requestCode) {
            case ApiConfig.aiderInformation:
                AiderInformation info = (AiderInformation) t;
                if (info.getCode() == 200) {
                    if (info.getData() != null) {
                        AiderInformation.DataBean.InfoBean infoBean = info.getData().getInfo();
                        // A null name ends processing of the whole profile, so none of the later
                        // fields are copied either.
                        if (infoBean.getName() == null) {
                            return;
                        }
                        // Each text field follows one pattern: a non-empty value replaces the
                        // placeholder, turns the text dark (#333333) and is stored in its field.
                        // An empty value leaves the placeholder and "".
                        if (!infoBean.getName().equals("")) {
                            mTvName.setText(infoBean.getName());
                            mTvName.setTextColor(Color.parseColor("#333333"));
                            mNameStr = infoBean.getName();
                        }
                        // Any sex value other than 1 is shown and stored as woman (0).
                        if (infoBean.getSex() == 1) {
                            mRbMan.setChecked(true);
                            mRbWoman.setChecked(false);
                            mSex = 1;
                        } else {
                            mRbMan.setChecked(false);
                            mRbWoman.setChecked(true);
                            mSex = 0;
                        }
                        // The photo and certificate URLs are copied with no empty check. A stored
                        // "" still fails the submit check for that image.
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(), infoBean.getPhoto(), 8, mIvPhoto);
                        mPhotoStr = infoBean.getPhoto();
                        if (!infoBean.getNation().equals("")) {
                            mTvNation.setText(infoBean.getNation());
                            mTvNation.setTextColor(Color.parseColor("#333333"));
                            mNationStr = infoBean.getNation();
                        }
                        if (!infoBean.getNumber().equals("")) {
                            mTvIdNumber.setText(infoBean.getNumber());
                            mTvIdNumber.setTextColor(Color.parseColor("#333333"));
                            mIdNumberStr = infoBean.getNumber();
                        }
                        if (!infoBean.getTel().equals("")) {
                            mTvPhone.setText(infoBean.getTel());
                            mTvPhone.setTextColor(Color.parseColor("#333333"));
                            mPhoneStr = infoBean.getTel();
                        }
                        if (!infoBean.getBirth().equals("")) {
                            mTvBirthday.setText(infoBean.getBirth());
                            mTvBirthday.setTextColor(Color.parseColor("#333333"));
                            mBirthdayStr = infoBean.getBirth();
                        }
                        if (!infoBean.getHealth().equals("")) {
                            mTvHealth.setText(infoBean.getHealth());
                            mTvHealth.setTextColor(Color.parseColor("#333333"));
                            mHealthStr = infoBean.getHealth();
                        }
                        if (!infoBean.getLevel().equals("")) {
                            mTvFlair.setText(infoBean.getLevel());
                            mTvFlair.setTextColor(Color.parseColor("#333333"));
                            mFlairStr = infoBean.getLevel();
                        }
                        // Only 1 and 2 are accepted. Any other value leaves mAidType at 0, so
                        // submit is blocked until the type picker is used.
                        if (infoBean.getAid_type() == 1 || infoBean.getAid_type() == 2) {
                            if (infoBean.getAid_type() == 1) {
                                mTvType.setText("急救员");
                            } else {
                                mTvType.setText("讲师");
                            }
                            mTvType.setTextColor(Color.parseColor("#333333"));
                            mAidType = infoBean.getAid_type();
                        }
                        if (!infoBean.getDepartment_name().equals("")) {
                            mTvApproveUnit.setText(infoBean.getDepartment_name());
                            mTvApproveUnit.setTextColor(Color.parseColor("#333333"));
                            mApproveUnitStr = infoBean.getDepartment_name();
                        }
                        if (!infoBean.getAddress().equals("")) {
                            mTvAddress.setText(infoBean.getAddress());
                            mTvAddress.setTextColor(Color.parseColor("#333333"));
                            mAddressStr = infoBean.getAddress();
                        }
                        if (!infoBean.getAttestation_time().equals("")) {
                            mTvApproveTime.setText(infoBean.getAttestation_time());
                            mTvApproveTime.setTextColor(Color.parseColor("#333333"));
                            mApproveTimeStr = infoBean.getAttestation_time();
                        }
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(), infoBean.getCertificate_img(), 8, mIvCertificate);
                        mCertificateStr = infoBean.getCertificate_img();
                    }
                } else {
                    MyToast.showToast(info.getMsg());
                }
                break;
            case ApiConfig.fitnessPathGetRegion:
                FitnessPathGetRegion fpr = (FitnessPathGetRegion) t;
                if (fpr.getCode() == 200) {
                    if (fpr.getData() == null) {
                        return;
                    }
                    getRegionList = fpr.getData().getList();
                    // Adds an "all" entry with id 0 at the top of the list.
                    // onListenerFitnessPathCity skips any part whose id is 0, so picking this
                    // entry adds no text to the address.
                    FitnessPathGetRegion.DataBean.ListBean bean = new FitnessPathGetRegion.DataBean.ListBean();
                    bean.setId(0);
                    bean.setName("全部");
                    getRegionList.add(0, bean);
                } else {
                    MyToast.showToast(fpr.getMsg());
                }
                break;
            case ApiConfig.getIdNumber:
                GetIdNumber idNumber = (GetIdNumber) t;
                if (idNumber.getCode() == 200) {
                    if (idNumber.getData() == null) {
                        return;
                    }
                    // Non-empty name and ID number overwrite what the profile response set.
                    // Whichever of the two responses arrives last decides these fields.
                    GetIdNumber.DataBean infoBean = idNumber.getData();
                    if (!infoBean.getName().equals("")) {
                        mTvName.setText(infoBean.getName());
                        mTvName.setTextColor(Color.parseColor("#333333"));
                        mNameStr = infoBean.getName();
                    }
                    if (!infoBean.getId_number().equals("")) {
                        mTvIdNumber.setText(infoBean.getId_number());
                        mTvIdNumber.setTextColor(Color.parseColor("#333333"));
                        mIdNumberStr = infoBean.getId_number();
                    }
                }
                break;
            case ApiConfig.aiderPerfectInformation:
                AiderPerfectInformation api = (AiderPerfectInformation) t;
                // On success the screen closes. On failure it stays open with the values kept, so
                // the user can resubmit after 2000 ms.
                if (api.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    finish();
                } else {
                    MyToast.showToast(api.getMsg());
                }
                break;
        }
    }

    //获取已填写的信息
    private void loadInformation() {
        List<Rong> requestParams = new ArrayList<>();
        requestParams.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.aiderInformation, requestParams);
        loadGetIdNumber();
    }

    //获取区域
    private void loadGetRegion() {
        List<Rong> requestParams = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathGetRegion, requestParams);
    }

    //获取身份证号
    private void loadGetIdNumber() {
        List<Rong> requestParams = new ArrayList<>();
        requestParams.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getIdNumber, requestParams);
    }

    //完善信息
    private void loadPerfectInformation() {
        List<Rong> requestParams = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        requestParams.add(new Rong("token", mToken));
        requestParams.add(new Rong("people_id", mPeopleId + ""));
        requestParams.add(new Rong("aid_type", mAidType + ""));
        requestParams.add(new Rong("name", mNameStr));
        requestParams.add(new Rong("number", mIdNumberStr));
        requestParams.add(new Rong("photo", mPhotoStr));
        requestParams.add(new Rong("sex", mSex + ""));
        requestParams.add(new Rong("nation", mNationStr));
        requestParams.add(new Rong("health", mHealthStr));
        requestParams.add(new Rong("birth", mBirthdayStr));
        requestParams.add(new Rong("tel", mPhoneStr));
        requestParams.add(new Rong("level", mFlairStr));
        requestParams.add(new Rong("department_name", mApproveUnitStr));
        requestParams.add(new Rong("address", mAddressStr));
        requestParams.add(new Rong("attestation_time", mApproveTimeStr));
        requestParams.add(new Rong("certificate_img", mCertificateStr));
        mPresenter.getData(ApiConfig.aiderPerfectInformation, requestParams);
    }

    /**
     * Opens an input dialog pre-filled with the current value (test). On send, non-empty text is
     * shown dark. Empty text brings back the grey "请输入"+name placeholder (#999999) and stores "",
     * so the submit checks catch it again. screen picks the field to write: 0 name, 1 nation, 2 ID
     * number, 3 phone, 4 health, 5 department.
     */
    private void setTanchuang(TextView tvText, String name, String test, int screen) {
        InputTextMsgDialog inputMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputMsgDialog.setHints("请输入" + name);
        inputMsgDialog.setTest(test);
        inputMsgDialog.setType("");
        inputMsgDialog.show();
        inputMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (msg.length() > 0) {
                    tvText.setText(msg);
                    tvText.setTextColor(Color.parseColor("#333333"));
                } else {
                    tvText.setText("请输入" + name);
                    tvText.setTextColor(Color.parseColor("#999999"));
                }
                switch (screen) {
                    case 0:
                        mNameStr = msg;
                        break;
                    case 1:
                        mNationStr = msg;
                        break;
                    case 2:
                        mIdNumberStr = msg;
                        break;
                    case 3:
                        mPhoneStr = msg;
                        break;
                    case 4:
                        mHealthStr = msg;
                        break;
                    case 5:
                        mApproveUnitStr = msg;
                        break;
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    /**
     * Called from the pre-permission dialog and opens the same picker whatever the position. type
     * was already set by the click that showed the dialog.
     */
    @Override
    public void onClickListenerBefore(int positon) {
        Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<String>(), 1);
    }

    /**
     * Built with no Looper argument, so it uses the looper of the thread that creates the
     * activity, which is the main thread. Upload results posted here can therefore update the
     * ImageViews. what 1 carries the uploaded URL in obj.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String url = (String) msg.obj;
                if (type == 1) {
                    mPhotoStr = url;
                    MyGlide.getInstance().setYuanJiao(getApplicationContext(), url, 8, mIvPhoto);
                } else if (type == 2) {
                    mCertificateStr = url;
                    MyGlide.getInstance().setYuanJiao(getApplicationContext(), url, 8, mIvCertificate);
                }
            }
        }
    };

    /**
     * Handles only a successful picker result. When several items come back, the loop keeps the
     * path of the last one and prefers its compressed path when that is non-empty. That one path
     * is uploaded, and the URL arrives later through the Handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                String path = "";
                List<LocalMedia> localMediaLists = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMediaLists) {
                    if (media.getCompressPath() != null && !media.getCompressPath().equals("")) {
                        path = media.getCompressPath();
                    } else {
                        path = media.getPath();
                    }
                }
                AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                    @Override
                    public void uploadSuccess(String address) {
                        // Passes the uploaded address to the Handler, which stores it in the photo
                        // or certificate field according to type.
                        Message message = Message.obtain();
                        message.obj = address;
                        message.what = 1;
                        handler.sendMessage(message);
                    }

                    // On failure a toast says so and nothing is stored. The field keeps its
                    // previous URL, or stays "" and blocks submit.
                    @Override
                    public void uploadFailed(String err) {
                        MyToast.showToast("上传失败");
                    }

                    @Override
                    public void uploadProgress(String request, long currentSize, long totalSize) {
                    }
                }, path);
            }
        }
    }

    /**
     * Joins the names of the parts whose id is not 0, with no separator. For example, province id
     * 5 "A", city id 7 "B" and district id 0 give "AB".
     */
    @Override
    public void onListenerFitnessPathCity(String province, String city, String district, int provinceId, int cityId, int districtId) {
        StringBuilder cityRegionStr = new StringBuilder();
        if (provinceId != 0) {
            cityRegionStr.append(province);
        }
        if (cityId != 0) {
            cityRegionStr.append(city);
        }
        if (districtId != 0) {
            cityRegionStr.append(district);
        }
        String str = cityRegionStr.toString();
        // With every id 0, the placeholder text is shown and mAddressStr is left empty.
        if (str.equals("")) {
            mTvAddress.setTextColor(Color.parseColor("#999999"));
            str = "请选择地区";
        } else {
            mTvAddress.setTextColor(Color.parseColor("#333333"));
        }
        mTvAddress.setText(str);
        mAddressStr = cityRegionStr.toString();
    }

    /**
     * Stores the picked date by type: 1 for birthday, 2 for approval time. Here it only changes
     * the text colour; the visible text is not set by this method.
     */
    @Override
    public void onListenerMultiple(String times, int type) {
        if (type == 1) {
            mBirthdayStr = times;
            mTvBirthday.setTextColor(Color.parseColor("#333333"));
        } else if (type == 2) {
            mApproveTimeStr = times;
            mTvApproveTime.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * For the type picker (0), any name other than "急救员" gives mAidType 2. For the qualification
     * picker (1), the name text itself is stored and later sent as level.
     */
    @Override
    public void onListenerScreenPickerView(String name, int type) {
        if (type == 0) {
            if (name.equals("急救员")) {
                mAidType = 1;
            } else {
                mAidType = 2;
            }
            mTvType.setText(name);
            mTvType.setTextColor(Color.parseColor("#333333"));
        } else if (type == 1) {
            mFlairStr = name;
            mTvFlair.setText(name);
            mTvFlair.setTextColor(Color.parseColor("#333333"));
        }
    }
}
