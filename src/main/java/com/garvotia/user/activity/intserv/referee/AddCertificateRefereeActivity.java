/*
 * Shows a form for entering or editing one referee certificate, then submits it to the server.
 * Each field has a TextView for display and a String mirror, and only the mirrors are checked and
 * sent. The strings are filled by text-input dialogs, MyPopWindow pickers and their callbacks, the
 * image chooser, or the loaded certificate detail. setUp requests the project list, and only a
 * successful list response requests the detail, because the detail is matched against that list.
 * Submit checks every mirror, uploads a local photo to OSS if needed, and then posts all fields.
 */
package com.garvotia.user.activity.intserv.referee;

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
import com.garvotia.user.bean.RefereeAddCertificate;
import com.garvotia.user.bean.RefereeCateList;
import com.garvotia.user.bean.RefereeCertificateDetail;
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
 * 添加证书页面
 */
public class AddCertificateRefereeActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerScreenPickerView, MyPopWindow.OnListenerTimePickerMultiple {

    /**
     * Login token read in setUp; sent with the detail and submit requests.
     */
    private String mToken;
    //证书ID，用于修改传
    private int mCertificateId;
    //人员ID
    private int mPeopleId;

    //证书名称
    private TextView mTvName;
    /**
     * Mirror of the name TextView; an empty string means nothing has been entered yet, which
     * blocks submit.
     */
    private String mNameStr = "";
    //证书编号
    private TextView mTvNumber;
    /**
     * Mirror of the number TextView; an empty string blocks submit.
     */
    private String mNumberStr = "";
    //图片
    private ImageView mIvPhoto;
    /**
     * Holds a local file path after the image chooser returns, or an http URL after the detail
     * loads or an upload succeeds; submit uses this to decide whether to upload.
     */
    private String mPhotoStr = "";
    //所属项目ID
    private int mProjectId = 0;
    /**
     * Submit needs both this name and the project id above to be set; they are set together from
     * one category entry.
     */
    private String mProjectName = "";
    //所属项目
    private TextView mTvProject;
    //执裁等级
    private TextView mTvLevel;
    /**
     * Must be one of mLevelList's entries, so it is reset whenever a different project is picked.
     */
    private String mLevelStr = "";
    //注册时间
    private TextView mTvRegistrationTime;
    /**
     * Set only by the time picker callback or the loaded detail.
     */
    private String mRegistrationTimeStr = "";
    //注册单位
    private TextView mTvRegistrationUnit;
    /**
     * Set by the input dialog (type 3) or the loaded detail.
     */
    private String mRegistrationUnitStr = "";
    //审批时间
    private TextView mTvApproveTime;
    /**
     * Set only by the time picker callback or the loaded detail.
     */
    private String mApproveTimeStr = "";
    //审批单位
    private TextView mTvApproveUnit;
    /**
     * Set by the input dialog (type 4) or the loaded detail.
     */
    private String mApproveUnitStr = "";

    /**
     * 跳转
     *
     * @param context       上下文
     * @param mCertificateId 证书ID，用于修改传
     * @param mPeopleId      人员ID
     */
    public static void newInstance(Context context, int mCertificateId, int mPeopleId) {
        // Pass certificateId 0 to create a new certificate; the detail request is then skipped and
        // the id is submitted as "0".
        Intent intent = new Intent(context, AddCertificateRefereeActivity.class);
        intent.putExtra("certificate_id", mCertificateId);
        intent.putExtra("people_id", mPeopleId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    /**
     * 布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_certificate_referee;
    }

    /**
     * 初始化页面
     */
    @Override
    public void setUp() {
        // Makes the status bar immersive before the custom title bar is drawn.
        ImmersionBar.with(this).init();
        //返回键
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        //标题
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("添加证书");
        //设置标题栏背景
        ImageView imBgTitle = findViewById(R.id.im_title_bg);
        // The title background image URL comes from shared preferences and defaults to an empty
        // string.
        String imgBg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgBg).into(imBgTitle);

        // Read once here; later requests reuse this value.
        mToken = Tools.getInstance().getToken(this);

        //初始化数据
        Intent intent = getIntent();
        // Both extras default to 0 when missing, which makes the screen behave as a
        // new-certificate form.
        mCertificateId = intent.getIntExtra("certificate_id", 0);
        mPeopleId = intent.getIntExtra("people_id", 0);

        //证书名称
        mTvName = findViewById(R.id.tv_name);
        View llName = findViewById(R.id.ll_name);
        llName.setOnClickListener(this);
        //证书编号
        mTvNumber = findViewById(R.id.tv_number);
        View llNumber = findViewById(R.id.ll_number);
        llNumber.setOnClickListener(this);
        //图片
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        //所属项目
        mTvProject = findViewById(R.id.tv_project);
        View rlProject = findViewById(R.id.rl_project);
        rlProject.setOnClickListener(this);
        //执裁等级
        mTvLevel = findViewById(R.id.tv_level);
        View rlLevel = findViewById(R.id.rl_level);
        rlLevel.setOnClickListener(this);
        //注册时间
        mTvRegistrationTime = findViewById(R.id.tv_registration_time);
        View rlRegistrationTime = findViewById(R.id.rl_registration_time);
        rlRegistrationTime.setOnClickListener(this);
        //注册单位
        mTvRegistrationUnit = findViewById(R.id.tv_registration_unit);
        View llRegistrationUnit = findViewById(R.id.ll_registration_unit);
        llRegistrationUnit.setOnClickListener(this);
        //审批时间
        mTvApproveTime = findViewById(R.id.tv_approve_time);
        View rlApproveTime = findViewById(R.id.rl_approve_time);
        rlApproveTime.setOnClickListener(this);
        //审批单位
        mTvApproveUnit = findViewById(R.id.tv_approve_unit);
        View lApproveUnit = findViewById(R.id.ll_approve_unit);
        lApproveUnit.setOnClickListener(this);
        //提交
        View tvSubmit = findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        //获取证书项目列表
        loadRefereeCateList();

        // Must run before the OSS upload in the submit branch of onClick.
        AliOssUtils.getInstance().init(this);
    }

    /**
     * Category entries from the server, in response order; the pickers look entries up here by
     * name or id to get the project id and its level names.
     */
    private List<RefereeCateList.DataBean.CateListBean> mCateList = new ArrayList<>();
    //项目列表
    private List<String> mProjectList = new ArrayList<>();
    //等级列表
    private List<String> mLevelList = new ArrayList<>();

    /**
     * Routes each clickable row to its input: text dialogs for free text, pickers for project,
     * level and dates, the image chooser for the photo, and validation plus upload for submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                //返回键
                finish();
                break;
            case R.id.ll_name:
                //证书名称
                setTanchuang(mTvName, "证书名称", mNameStr, 1);
                break;
            case R.id.ll_number:
                //证书编号
                setTanchuang(mTvNumber, "证书编号", mNumberStr, 2);
                break;
            case R.id.iv_photo:
                //图片
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<>(), 1);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }

                break;
            case R.id.rl_project:
                //所属项目
                MyPopWindow.getInstance().screenPickerView(this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.rl_level:
                //执裁等级
                if (mLevelList.size() == 0) {
                    MyToast.showToast("请先选择项目");
                    return;
                }
                // Type 2 marks a level choice in the shared picker callback.
                MyPopWindow.getInstance().screenPickerView(this, mLevelList, 2);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.rl_registration_time:
                //注册时间
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvRegistrationTime, 1);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.ll_registration_unit:
                //注册单位
                setTanchuang(mTvRegistrationUnit, "注册单位", mRegistrationUnitStr, 3);
                break;
            case R.id.rl_approve_time:
                //审批时间
                MyPopWindow.getInstance().initTimePickerMultiple(this, mTvApproveTime, 2);
                MyPopWindow.getInstance().setOnListenerMultiple(this);
                break;
            case R.id.ll_approve_unit:
                //审批单位
                setTanchuang(mTvApproveUnit, "审批单位", mApproveUnitStr, 4);
                break;
            case R.id.tv_submit:
                //提交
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
                if (mProjectId == 0 || mProjectName.equals("")) {
                    MyToast.showToast("请选择执裁项目");
                    return;
                }
                if (mLevelStr.equals("")) {
                    MyToast.showToast("请选择执裁等级");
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
                // An http URL is already hosted (for example, loaded from the detail), so it is
                // sent as is; a local path is uploaded first.
                if (mPhotoStr.startsWith("http")) {
                    loadAddCertificate();
                } else {
                    AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                        @Override
                        public void uploadSuccess(String url) {
                            // The uploaded URL replaces the local path before submitting, so a
                            // later retry will not upload again.
                            mPhotoStr = url;
                            loadAddCertificate();
                        }

                        @Override
                        public void uploadFailed(String url) {
                            // The path stays local on failure, so pressing submit again retries
                            // the upload.
                            MyToast.showToast("上传失败");
                        }

                        @Override
                        public void uploadProgress(String fileName, long currentSize, long totalSize) {

                        }
                    }, mPhotoStr);
                }
                break;
        }
    }

    /**
     * Handles all three requests by nodeId; a response with code other than 200 shows the server
     * message and changes nothing.
     */
    @Override
    public void onSuccess(int nodeId, Object object) {
        switch (nodeId) {
            case ApiConfig.refereeCateList://证书项目列表获取
                RefereeCateList cateList = (RefereeCateList) object;
                if (cateList.getCode() == 200) {
                    if (cateList.getData() != null) {
                        List<RefereeCateList.DataBean.CateListBean> dataList = cateList.getData().getCate_list();
                        // The detail request is sent only after this list is stored, because the
                        // detail is matched against mCateList by category id.
                        mCateList.addAll(dataList);
                        for (RefereeCateList.DataBean.CateListBean item : dataList) {
                            mProjectList.add(item.getCate_name());
                        }
                        //获取当前证书详情
                        loadRefereeCertificateDetail();
                    }
                } else {
                    MyToast.showToast(cateList.getMsg());
                }
                break;
            case ApiConfig.refereeCertificateDetail://当前证书详情
                RefereeCertificateDetail certificateDetail = (RefereeCertificateDetail) object;
                if (certificateDetail.getCode() == 200) {
                    if (certificateDetail.getData() != null) {
                        //获取当前证书详情成功后，填充数据
                        RefereeCertificateDetail.DataBean.InfoBean infoBean = certificateDetail.getData().getInfo();
                        // Empty detail values are skipped, so those rows keep their grey hints and
                        // their mirrors stay empty.
                        if (!infoBean.getCertificate_name().equals("")) {
                            mTvName.setText(infoBean.getCertificate_name());
                            mTvName.setTextColor(Color.parseColor("#333333"));
                            mNameStr = infoBean.getCertificate_name();
                        }
                        if (!infoBean.getCertificate_num().equals("")) {
                            mTvNumber.setText(infoBean.getCertificate_num());
                            mTvNumber.setTextColor(Color.parseColor("#333333"));
                            mNumberStr = infoBean.getCertificate_num();
                        }
                        // Unlike the text fields, the photo is applied without an empty check,
                        // with rounded corners of radius 8.
                        MyGlide.getInstance().setYuanJiao(this, infoBean.getCertificate_photo(), 8, mIvPhoto);
                        mPhotoStr = infoBean.getCertificate_photo();
                        // Matching by id restores the project name, id and its level list; if no
                        // id matches, the project stays unset and levels cannot be picked until a
                        // project is chosen.
                        for (RefereeCateList.DataBean.CateListBean item : mCateList) {
                            if (item.getId() == infoBean.getCategory_id()) {
                                mTvProject.setText(item.getCate_name());
                                mTvProject.setTextColor(Color.parseColor("#333333"));
                                mProjectId = item.getId();
                                mProjectName = item.getCate_name();
                                mLevelList.addAll(item.getLevel_name());
                            }
                        }
                        if (!infoBean.getLevel().equals("")) {
                            mTvLevel.setText(infoBean.getLevel());
                            mTvLevel.setTextColor(Color.parseColor("#333333"));
                            mLevelStr = infoBean.getLevel();
                        }
                        if (!infoBean.getRegistration_time().equals("")) {
                            mTvRegistrationTime.setText(infoBean.getRegistration_time());
                            mTvRegistrationTime.setTextColor(Color.parseColor("#333333"));
                            mRegistrationTimeStr = infoBean.getRegistration_time();
                        }
                        if (!infoBean.getRegistration_unit().equals("")) {
                            mTvRegistrationUnit.setText(infoBean.getRegistration_unit());
                            mTvRegistrationUnit.setTextColor(Color.parseColor("#333333"));
                            mRegistrationUnitStr = infoBean.getRegistration_unit();
                        }
                        if (!infoBean.getApproval_time().equals("")) {
                            mTvApproveTime.setText(infoBean.getApproval_time());
                            mTvApproveTime.setTextColor(Color.parseColor("#333333"));
                            mApproveTimeStr = infoBean.getApproval_time();
                        }
                        if (!infoBean.getApproval_unit().equals("")) {
                            mTvApproveUnit.setText(infoBean.getApproval_unit());
                            mTvApproveUnit.setTextColor(Color.parseColor("#333333"));
                            mApproveUnitStr = infoBean.getApproval_unit();
                        }
                    }
                } else {
                    MyToast.showToast(certificateDetail.getMsg());
                }
                break;

            case ApiConfig.refereeAddCertificate:
                //添加证书
                RefereeAddCertificate addCertificate = (RefereeAddCertificate) object;
                // On success the screen closes and the toast confirms the submit.
                if (addCertificate.getCode() == 200) {
                    finish();
                    MyToast.showToast("提交成功");
                } else {
                    MyToast.showToast(addCertificate.getMsg());
                }
                break;
        }
    }

    /**
     * 获取证书项目列表
     */
    private void loadRefereeCateList() {
        // The category list is requested with no parameters.
        List<Rong> params = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeCateList, params);
    }

    /**
     * 获取当前认证证书详情
     */
    private void loadRefereeCertificateDetail() {
        // A certificate id of 0 means a new certificate, so there is no detail to fetch.
        if (mCertificateId == 0) {
            return;
        }
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("token", mToken));
        params.add(new Rong("people_id", mPeopleId + ""));
        params.add(new Rong("certificate_id", mCertificateId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeCertificateDetail, params);
    }

    /**
     * 添加证书
     */
    private void loadAddCertificate() {
        // Sends every mirror plus people_id and certificate_id; certificate_id is 0 for a new
        // certificate and the loaded id when editing.
        List<Rong> params = new ArrayList<>();
        params.add(new Rong("token", mToken));
        params.add(new Rong("people_id", mPeopleId + ""));
        params.add(new Rong("certificate_id", mCertificateId + ""));
        params.add(new Rong("certificate_name", mNameStr));
        params.add(new Rong("certificate_photo", mPhotoStr));
        params.add(new Rong("certificate_num", mNumberStr));
        params.add(new Rong("category_id", mProjectId + ""));
        params.add(new Rong("category_name", mProjectName));
        params.add(new Rong("level", mLevelStr));
        params.add(new Rong("registration_time", mRegistrationTimeStr));
        params.add(new Rong("registration_unit", mRegistrationUnitStr));
        params.add(new Rong("approval_time", mApproveTimeStr));
        params.add(new Rong("approval_unit", mApproveUnitStr));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeAddCertificate, params);
    }

    /**
     * 动态弹窗
     */
    private void setTanchuang(TextView text, String hint, String test, int type) {
        // Opens a text dialog prefilled with the current mirror value; the type argument picks
        // which mirror the result goes to (1 name, 2 number, 3 registration unit, 4 approval
        // unit).
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputTextMsgDialog.setHints("请输入" + hint);
        inputTextMsgDialog.setTest(test);
        inputTextMsgDialog.setType("");
        inputTextMsgDialog.show();
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Empty input restores the grey "请输入"+hint text, for example "请输入证书编号" for type 2,
                // and still stores the empty string, so submit will reject it.
                if (msg.length() > 0) {
                    text.setText(msg);
                    text.setTextColor(Color.parseColor("#333333"));

                } else {
                    text.setText("请输入" + hint);
                    text.setTextColor(Color.parseColor("#999999"));

                }

                switch (type) {
                    case 1:
                        mNameStr = msg;
                        break;
                    case 2:
                        mNumberStr = msg;
                        break;
                    case 3:
                        mRegistrationUnitStr = msg;
                        break;
                    case 4:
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
     * 图片选择成功
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the PictureSelector choose request is handled; cancelling
        // leaves the current photo unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                        // The compressed path is used when it is non-empty, otherwise the original
                        // path; if several items come back, the last one is kept.
                        for (LocalMedia media : list) {
                            if (media.getCompressPath() != null && !media.getCompressPath().equals("")) {
                                mPhotoStr = media.getCompressPath();
                            } else {
                                mPhotoStr = media.getPath();
                            }
                        }
                        // Shows the chosen local image at once with corner radius 8; the upload
                        // waits until submit.
                        MyGlide.getInstance().setYuanJiao(this.getApplicationContext(), mPhotoStr, 8, mIvPhoto);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClickListenerBefore(int requestCode) {
        // Called after the permission explanation dialog is confirmed; the request code is not
        // used and the chooser opens the same way as in onClick.
        Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<>(), 1);
    }

    @Override
    public void onListenerScreenPickerView(String name, int type) {
        // Type 1 is a project choice; the level and its list are cleared first because levels
        // belong to a project. For example, switching projects leaves the level empty until a
        // level is picked again.
        if (type == 1) {
            mLevelList.clear();
            mLevelStr = "";
            mTvLevel.setText("请选择执裁等级");
            mTvLevel.setTextColor(Color.parseColor("#999999"));

            mTvProject.setText(name);
            mTvProject.setTextColor(Color.parseColor("#333333"));

            // Entries are matched by display name; every entry with that name adds its levels and
            // overwrites the id and name.
            for (RefereeCateList.DataBean.CateListBean item : mCateList) {
                if (item.getCate_name().equals(name)) {
                    mProjectId = item.getId();
                    mProjectName = item.getCate_name();
                    mLevelList.addAll(item.getLevel_name());
                }
            }
        } else if (type == 2) {
            // Type 2 stores the level name exactly as shown in the picker.
            mLevelStr = name;
            mTvLevel.setTextColor(Color.parseColor("#333333"));
            mTvLevel.setText(name);


        }
    }

    @Override
    public void onListenerMultiple(String time, int type) {
        // Type 1 and 2 match the types passed to initTimePickerMultiple in onClick; only the
        // mirror and the text color change here, not the text.
        if (type == 1) {
            //注册时间
            mRegistrationTimeStr = time;
            mTvRegistrationTime.setTextColor(Color.parseColor("#333333"));
        } else if (type == 2) {
            //审批时间
            mApproveTimeStr = time;
            mTvApproveTime.setTextColor(Color.parseColor("#333333"));
        }
    }
}
