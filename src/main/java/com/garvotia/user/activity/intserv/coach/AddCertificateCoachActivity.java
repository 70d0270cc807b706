/*
 * An Android screen that lets a coach add a certificate, or edit one when a nonzero certificate id
 * is passed in. setUp reads the two ids from the intent and requests the category list. Only once
 * that succeeds does it request the certificate detail, so the detail's category id can be matched
 * against the loaded categories. The user fills fields through text dialogs, pickers and a photo
 * selector, and each callback writes the chosen value into an m*Str or id field. Submit reads only
 * those fields, checks each one in screen order, uploads a local photo to OSS if needed, and then
 * posts everything to one endpoint.
 */
package com.garvotia.user.activity.intserv.coach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.CoachAddCertificate;
import com.garvotia.user.bean.CoachCateList;
import com.garvotia.user.bean.CoachCertificateDetail;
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
 * MyPopWindow hands results back through the three listener interfaces implemented here. An int
 * type code in each callback says which form field the result belongs to.
 */
public class AddCertificateCoachActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.OnListenerTimePickerMultiple, MyPopWindow.onListenerScreenPickerView {

    /**
     * Read once in setUp and sent with the detail request and the submit request. The category
     * list request is sent without it.
     */
    private String mToken;

    private TextView mTvName;
    private TextView mTvNumber;
    private ImageView mIvPhoto;
    private TextView mTvTeachingAge;
    private TextView mTvProject;
    private TextView mTvLevel;
    private TextView mTvRegistrationTime;
    private TextView mTvRegistrationUnit;
    private TextView mTvApproveTime;
    private TextView mTvApproveUnit;
    private TextView mTvAttestationType;

    /**
     * certificate_id
     */
    private int mCertificateId;
    /**
     * certificate_name
     */
    private String mNameStr = "";
    /**
     * certificate_num
     */
    private String mNumberStr = "";
    /**
     * certificate_photo
     */
    private String mPhotoStr = "";
    /**
     * cu_age
     */
    private String mTeachingAgeStr = "";
    /**
     * category_id
     */
    private int mProjectId = 0;
    /**
     * category_name
     */
    private String mProjectStr = "";
    /**
     * level
     */
    private String mLevelStr = "";
    /**
     * registration_time
     */
    private String mRegistrationTimeStr = "";
    /**
     * registration_unit
     */
    private String mRegistrationUnitStr = "";
    /**
     * approval_time
     */
    private String mApproveTimeStr = "";
    /**
     * approval_unit
     */
    private String mApproveUnitStr = "";
    /**
     * people_id
     */
    private int mPeopleId;

    /**
     * Full category records from the category list response. A picked project name is looked up
     * here to get its id and level names, and the detail response's category id is resolved here
     * too.
     */
    private List<CoachCateList.DataBean.CateListBean> mCateList = new ArrayList<>();

    /**
     * 项目
     */
    private List<String> mProjectList = new ArrayList<>();
    /**
     * 教学项目的等级
     */
    private List<String> mLevelList = new ArrayList<>();

    /**
     * 1 = 国职 2 = 其他
     */
    private int mAttestationType = 0;
    /**
     * Labels for the attestation type picker, filled in setUp. onListenerScreenPickerView turns
     * the chosen label back into a code by string comparison, not by index.
     */
    private List<String> mTypeList = new ArrayList<>();

    /**
     * A certificate_id of 0 means a new certificate: the detail request is skipped and 0 is posted
     * as certificate_id on submit.
     */
    public static void newInstance(Context context, int certificate_id, int people_id) {
        Intent intent = new Intent(context, AddCertificateCoachActivity.class);
        intent.putExtra("certificate_id", certificate_id);
        intent.putExtra("people_id", people_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_certificate_coach;
    }

    @Override
    public void setUp() {
        ImmersionBar
                .with(this)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("添加证书");

        ImageView TitleBgIm = findViewById(R.id.im_title_bg);
        // The title bar background is a URL kept in shared preferences under nav_back_img, with an
        // empty default.
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(TitleBgIm);

        mToken = Tools.getInstance().getToken(this);

        Intent intent = getIntent();
        // A missing extra reads as 0, and mCertificateId 0 makes loadCertificateDetail return
        // early.
        mCertificateId = intent.getIntExtra("certificate_id", 0);
        mPeopleId = intent.getIntExtra("people_id", 0);

        mTvName = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.ll_name).setOnClickListener(this);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        findViewById(R.id.ll_number).setOnClickListener(this);
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        mTvTeachingAge = (TextView) findViewById(R.id.tv_teaching_age);
        findViewById(R.id.ll_teaching_age).setOnClickListener(this);
        mTvProject = (TextView) findViewById(R.id.tv_project);
        findViewById(R.id.rl_project).setOnClickListener(this);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        findViewById(R.id.rl_level).setOnClickListener(this);
        mTvRegistrationTime = (TextView) findViewById(R.id.tv_registration_time);
        findViewById(R.id.rl_registration_time).setOnClickListener(this);
        mTvRegistrationUnit = (TextView) findViewById(R.id.tv_registration_unit);
        findViewById(R.id.ll_registration_unit).setOnClickListener(this);
        mTvApproveTime = (TextView) findViewById(R.id.tv_approve_time);
        findViewById(R.id.rl_approve_time).setOnClickListener(this);
        mTvApproveUnit = (TextView) findViewById(R.id.tv_approve_unit);
        findViewById(R.id.ll_approve_unit).setOnClickListener(this);
        mTvAttestationType = (TextView) findViewById(R.id.tv_attestation_type);
        findViewById(R.id.rl_attestation_type).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // Starts the request chain. The detail request is sent only from the category list success
        // branch, never directly from here.
        loadCoachCateList();

        // The first label maps to attestation code 1 and every other label maps to 2.
        mTypeList.add("国职");
        mTypeList.add("其他");

        // OSS must be initialised here, before the submit branch can call uploadFile for a locally
        // picked photo.
        AliOssUtils.getInstance().init(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_fanhui:
                finish();
                break;
            //证书名称
            case R.id.ll_name:
                // The last argument is the type code that tells setTanchuang which field to store
                // the typed text in: 1 name, 2 number, 3 teaching age, 4 registration unit, 5
                // approval unit.
                setTanchuang(mTvName, "证书名称", mNameStr,1);
                break;
            //证书编号
            case R.id.ll_number:
                setTanchuang(mTvNumber, "证书编号", mNumberStr,2);
                break;
            //证书图片
            case R.id.iv_photo:
                // With storage permission already granted, the picker opens at once with an empty
                // preselection. Otherwise an explanation dialog is shown first, and
                // onClickListenerBefore opens the same picker afterwards.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoNineActivity(AddCertificateCoachActivity.this, new ArrayList<LocalMedia>(), 1);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }

                break;
            //教龄
            case R.id.ll_teaching_age:
                setTanchuang(mTvTeachingAge, "教龄", mTeachingAgeStr,3);
                break;
            //项目
            case R.id.rl_project:

                // Type 1 sends the chosen name to the project branch of
                // onListenerScreenPickerView. The activity registers itself as the listener again
                // each time a picker is opened.
                MyPopWindow.getInstance().screenPickerView(this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            //水平/等级
            case R.id.rl_level:

                // mLevelList is filled only once a project has been picked or prefilled from the
                // detail. If it is empty, the picker would have nothing to show, so the user is
                // told to choose a project first.
                if (mLevelList.size() == 0) {
                    MyToast.showToast("请先选择项目");
                    return;
                }
                MyPopWindow.getInstance().screenPickerView(this, mLevelList, 2);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            //注册时间
            case R.id.rl_registration_time:
                // The TextView is passed to the picker itself. Type 1 makes onListenerMultiple
                // store the result in mRegistrationTimeStr, and type 2 below targets the approval
                // time.
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvRegistrationTime, 1);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            //注册单位
            case R.id.ll_registration_unit:
                setTanchuang(mTvRegistrationUnit, "注册单位", mRegistrationUnitStr,4);
                break;
            //审批时间
            case R.id.rl_approve_time:
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvApproveTime, 2);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            //审批单位
            case R.id.ll_approve_unit:
                setTanchuang(mTvApproveUnit, "审批单位", mApproveUnitStr,5);
                break;
            //认证类型
            case R.id.rl_attestation_type:
                MyPopWindow.getInstance().screenPickerView(this, mTypeList, 3);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            //提交
            case R.id.tv_submit:
                // Checks run in on-screen order. The first empty field shows its toast and
                // returns, so nothing is uploaded or posted until every field is set.
                if (mNameStr.equals("")) {
                    MyToast.showToast("请输入证书名称");
                    return;
                }

                if (mNumberStr.equals("")) {
                    MyToast.showToast("请输入证书编号");
                    return;
                }

                if (mPhotoStr.equals("")) {
                    MyToast.showToast("请选择证书图片");
                    return;
                }

                if (mTeachingAgeStr.equals("")) {
                    MyToast.showToast("请输入教龄");
                    return;
                }

                // A project counts as chosen only when both the id and the name are set, and an id
                // of 0 means none was chosen.
                if (mProjectId == 0 || mProjectStr.equals("")) {
                    MyToast.showToast("请选择教学项目");
                    return;
                }

                if (mLevelStr.equals("")) {
                    MyToast.showToast("请选择教学项目等级");
                    return;
                }

                if (mRegistrationTimeStr.equals("")) {
                    MyToast.showToast("请选择注册时间");
                    return;
                }

                if (mRegistrationUnitStr.equals("")) {
                    MyToast.showToast("请输入注册单位");
                    return;
                }

                if (mApproveTimeStr.equals("")) {
                    MyToast.showToast("请选择审批时间");
                    return;
                }

                if (mApproveUnitStr.equals("")) {
                    MyToast.showToast("请输入审批单位");
                    return;
                }

                // Code 0 is the starting value and means no attestation type was chosen or
                // prefilled.
                if (mAttestationType == 0) {
                    MyToast.showToast("请选择认证类型");
                    return;
                }
                // A remote photo is already uploaded; a local one goes to OSS first
                if (mPhotoStr.startsWith("http")) {
                    loadAddCertificate();
                } else {
                    // The OSS request key replaces the local path in mPhotoStr, so the server
                    // receives the key. If the upload fails, only a toast is shown and mPhotoStr
                    // keeps the local path, so the next submit uploads again. Progress updates are
                    // ignored.
                    AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                        @Override
                        public void uploadProgress(String requestKey, long currentSize, long totalSize) {
                        }

                        @Override
                        public void uploadSuccess(String requestKey) {
                            mPhotoStr = requestKey;
                            loadAddCertificate();

                        }

                        @Override
                        public void uploadFailed(String s) {
                            MyToast.showToast("上传失败");
                        }
                    }, mPhotoStr);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object o) {
        switch (what) {
            case ApiConfig.coachCateList:
                CoachCateList ccList = (CoachCateList) o;
                // A code of 200 means success; for any other code the server's message is shown
                // and no state changes.
                if (ccList.getCode() == 200) {

                    if (ccList.getData() != null) {

                        List<CoachCateList.DataBean.CateListBean> cl = ccList.getData().getCate_list();
                        // mCateList and mProjectList are appended in the same order. Because the
                        // project picker returns a name, the lookup later goes by name, not by
                        // position.
                        mCateList.addAll(cl);

                        for (CoachCateList.DataBean.CateListBean cb : cl) {
                            mProjectList.add(cb.getCate_name());
                        }

                        // The detail request is chained here so mCateList is already filled when
                        // the detail's category id is resolved.
                        loadCertificateDetail();
                    }

                } else {
                    MyToast.showToast(ccList.getMsg());
                }
                break;
            case ApiConfig.coachCertificateDetail:
                CoachCertificateDetail ccDetail = (CoachCertificateDetail) o;
                if (ccDetail.getCode() == 200) {
                    if (ccDetail.getData() != null) {
                        // Each text field is copied only when the server value is nonempty, so an
                        // empty value keeps the placeholder and leaves the field empty, which
                        // submit will reject.
                        CoachCertificateDetail.DataBean.InfoBean ib = ccDetail.getData().getInfo();

                        if (!ib.getCertificate_name().equals("")) {
                            mTvName.setText(ib.getCertificate_name());
                            mTvName.setTextColor(Color.parseColor("#333333"));
                            mNameStr = ib.getCertificate_name();
                        }

                        if (!ib.getCertificate_num().equals("")) {
                            mTvNumber.setText(ib.getCertificate_num());
                            mTvNumber.setTextColor(Color.parseColor("#333333"));
                            mNumberStr = ib.getCertificate_num();
                        }
                        MyGlide.getInstance().setYuanJiao(this, ib.getCertificate_photo(), 8, mIvPhoto);
                        // The photo is shown and stored without the empty check the text fields
                        // use. If the stored value starts with http, submit posts it as is and
                        // skips the upload.
                        mPhotoStr = ib.getCertificate_photo();


                        if (!ib.getCu_age().equals("")) {
                            mTvTeachingAge.setText(ib.getCu_age());
                            mTvTeachingAge.setTextColor(Color.parseColor("#333333"));
                            mTeachingAgeStr = ib.getCu_age();
                        }

                        // The category id from the detail is resolved through mCateList to fill
                        // the project name, id and level choices. Every matching entry appends its
                        // level names to mLevelList.
                        for (CoachCateList.DataBean.CateListBean b : mCateList) {

                            if (b.getId() == ib.getCategory_id()) {
                                mTvProject.setText(b.getCate_name());
                                mTvProject.setTextColor(Color.parseColor("#333333"));
                                mProjectId = b.getId();
                                mProjectStr = b.getCate_name();
                                mLevelList.addAll(b.getLevel_name());
                            }
                        }

                        if (!ib.getLevel().equals("")) {
                            mTvLevel.setText(ib.getLevel());
                            mTvLevel.setTextColor(Color.parseColor("#333333"));
                            mLevelStr = ib.getLevel();
                        }

                        if (!ib.getRegistration_time().equals("")) {
                            mTvRegistrationTime.setText(ib.getRegistration_time());
                            mTvRegistrationTime.setTextColor(Color.parseColor("#333333"));
                            mRegistrationTimeStr = ib.getRegistration_time();
                        }

                        if (!ib.getRegistration_unit().equals("")) {
                            mTvRegistrationUnit.setText(ib.getRegistration_unit());
                            mTvRegistrationUnit.setTextColor(Color.parseColor("#333333"));
                            mRegistrationUnitStr = ib.getRegistration_unit();
                        }
                        if (!ib.getApproval_time().equals("")) {
                            mTvApproveTime.setText(ib.getApproval_time());
                            mTvApproveTime.setTextColor(Color.parseColor("#333333"));
                            mApproveTimeStr = ib.getApproval_time();
                        }

                        if (!ib.getApproval_unit().equals("")) {
                            mTvApproveUnit.setText(ib.getApproval_unit());
                            mTvApproveUnit.setTextColor(Color.parseColor("#333333"));
                            mApproveUnitStr = ib.getApproval_unit();
                        }

                        // Only codes 1 and 2 are taken. Any other value leaves mAttestationType at
                        // 0, so submit will ask for a type.
                        if (ib.getAttestation_type() == 1 || ib.getAttestation_type() == 2) {
                            mTvAttestationType.setTextColor(Color.parseColor("#333333"));
                            mAttestationType = ib.getAttestation_type();

                            if (ib.getAttestation_type() == 1) {
                                mTvAttestationType.setText("国职");
                            } else {
                                mTvAttestationType.setText("其他");
                            }

                        }

                    }


                } else {
                    MyToast.showToast(ccDetail.getMsg());
                }
                break;
            case ApiConfig.coachAddCertificate:
                CoachAddCertificate cac = (CoachAddCertificate) o;
                // On success the screen closes after the toast. On failure the form stays as it
                // is, so the user can submit again.
                if (cac.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    finish();
                } else {
                    MyToast.showToast(cac.getMsg());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Sends an empty parameter list. As in the other loaders, the presenter is rebound to this
     * view with a new TestModel before each request.
     */
    private void loadCoachCateList() {
        List<Rong> list = new ArrayList<>();

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachCateList, list);
    }

    private void loadCertificateDetail() {
        // A new certificate has nothing to prefill, so no request is made.
        if (mCertificateId == 0) return;
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", "" + mPeopleId));
        list.add(new Rong("certificate_id", "" + mCertificateId));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachCertificateDetail, list);
    }

    /**
     * The same request is used for add and edit, told apart only by certificate_id, which is 0 for
     * new. Numbers are sent as strings by concatenation: for example, mProjectId 7 becomes "7" and
     * mAttestationType 2 becomes "2".
     */
    private void loadAddCertificate() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", "" + mPeopleId));
        list.add(new Rong("certificate_id", "" + mCertificateId));
        list.add(new Rong("certificate_name", mNameStr));
        list.add(new Rong("certificate_photo", mPhotoStr));
        list.add(new Rong("certificate_num", mNumberStr));
        list.add(new Rong("cu_age", mTeachingAgeStr));
        list.add(new Rong("category_id", "" + mProjectId));
        list.add(new Rong("category_name", mProjectStr));
        list.add(new Rong("level", mLevelStr));
        list.add(new Rong("registration_time", mRegistrationTimeStr));
        list.add(new Rong("registration_unit", mRegistrationUnitStr));
        list.add(new Rong("approval_time", mApproveTimeStr));
        list.add(new Rong("approval_unit", mApproveUnitStr));
        list.add(new Rong("attestation_type", "" + mAttestationType));


        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachAddCertificate, list);
    }

    /**
     * The type picks which field receives the text: 1 name, 2 number, 3 teaching age, 4
     * registration unit, 5 approval unit. text fills the dialog with the current value so it can be
     * edited.
     */
    private void setTanchuang(TextView tv, String cont, String text,int type) {
        // A new dialog is built on every click, and the text it returns is applied only through
        // the listener below.
        final InputTextMsgDialog mInputTextMsgDialog = new InputTextMsgDialog(AddCertificateCoachActivity.this, R.style.dialog);
        mInputTextMsgDialog.setHints("请输入" + cont);
        // The current stored value is put in the dialog so the user edits it instead of retyping
        // it.
        mInputTextMsgDialog.setTest(text);
        mInputTextMsgDialog.setType("");
        mInputTextMsgDialog.show();
        mInputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Sending empty text puts back the grey placeholder and stores an empty string
                // below, so submit validation will stop on that field again.
                if (msg.length() > 0) {
                    tv.setText(msg);
                    tv.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv.setText("请输入" + cont);
                    tv.setTextColor(Color.parseColor("#999999"));
                }
                // A type outside 1 to 5 changes only the label and stores nothing.
                switch (type){

                    case 1:
                        //证书名称
                        mNameStr = msg;
                        break;
                    case 2:
                        //证书编号
                        mNumberStr = msg;
                        break;
                    case 3:
                        //教龄
                        mTeachingAgeStr = msg;
                        break;
                    case 4:
                        //注册单位
                        mRegistrationUnitStr = msg;
                        break;
                    case 5:
                        //审批单位
                        mApproveUnitStr = msg;
                        break;
                }

            }

            @Override
            public void dismiss() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves mPhotoStr and the preview as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // picture selector result
                case PictureConfig.CHOOSE_REQUEST:
                    // The path of the last item returned is kept. Its compressed path is
                    // preferred, and the original path is used when the compressed one is null or
                    // empty: for example, a null compressed path gives media.getPath().
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        if (media.getCompressPath() == null || media.getCompressPath().equals("")) {
                            mPhotoStr = media.getPath();
                        } else {
                            mPhotoStr = media.getCompressPath();
                        }
                    }
                    // mPhotoStr now holds a local path that does not start with http, so submit
                    // will upload it to OSS before posting.
                    MyGlide.getInstance().setYuanJiao(getApplicationContext(), mPhotoStr, 8, mIvPhoto);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClickListenerBefore(int what) {
        Tools.getInstance().PaiZhaoNineActivity(AddCertificateCoachActivity.this, new ArrayList<LocalMedia>(), 1);
    }

    @Override
    public void onListenerMultiple(String time, int type) {


        if (type == 1) {
            mRegistrationTimeStr = time;
            mTvRegistrationTime.setTextColor(Color.parseColor("#333333"));

        } else if (type == 2) {
            mApproveTimeStr = time;
            mTvApproveTime.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onListenerScreenPickerView(String data, int type) {

        if (type == 1) {

            // Levels belong to a project, so picking a project clears the old level list and the
            // chosen level before new ones are added. Otherwise the previous project's levels
            // would stay selectable.
            mLevelList.clear();
            mTvLevel.setText("请选择教学项目等级");
            mTvLevel.setTextColor(Color.parseColor("#999999"));
            mLevelStr = "";

            mTvProject.setText(data);
            mTvProject.setTextColor(Color.parseColor("#333333"));
            mProjectStr = data;
            // The id and levels are found by matching the category name. For example, picking the
            // name of the entry whose id is 5 sets mProjectId to 5 and loads that entry's level
            // names.
            for (CoachCateList.DataBean.CateListBean cb : mCateList) {
                if (cb.getCate_name().equals(data)) {
                    mProjectId = cb.getId();
                    mLevelList.addAll(cb.getLevel_name());
                }
            }

        } else if (type == 2) {
            mLevelStr = data;
            mTvLevel.setText(data);
            mTvLevel.setTextColor(Color.parseColor("#333333"));
        } else if(type == 3){

            // Only an exact match with the first label gives code 1, and any other string gives 2.
            if(data.equals("国职")){
                mAttestationType = 1;
            }else{
                mAttestationType = 2;
            }

            mTvAttestationType.setText(data);
            mTvAttestationType.setTextColor(Color.parseColor("#333333"));
        }
    }
}
