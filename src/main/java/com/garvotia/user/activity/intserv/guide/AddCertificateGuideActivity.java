package com.garvotia.user.activity.intserv.guide;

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
import com.garvotia.user.bean.InstructorAddCertificate;
import com.garvotia.user.bean.InstructorCateList;
import com.garvotia.user.bean.InstructorCertificateDetail;
import com.garvotia.user.bean.InstructorGetDepartment;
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
 * 指导员添加证书
 */
public class AddCertificateGuideActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerScreenPickerView, MyPopWindow.onListenerTimpicker, MyPopWindow.OnClickListenerBeforeInfo {
    private TextView mTvName;
    private TextView mTvNumber;
    private ImageView mIvPhoto;
    private TextView mTvProject;
    private TextView mTvLevel;
    private TextView mTvDepartment;
    private TextView mTvTime;

    /**
     * Fetched once in setUp and sent with every request except the category list.
     */
    private String mToken;
    /**
     * A value of 0 means a new certificate: no detail is loaded and 0 is sent as certificate_id on
     * submit.
     */
    private int mCertificateId;
    private int mPeopleId;
    private String mNameStr = "";
    private String mNumberStr = "";
    /**
     * Holds either a remote URL from the detail response or an upload, or a local file path from
     * the picker; submit uses the "http" prefix to tell them apart.
     */
    private String mPhotoStr = "";
    /**
     * Id of the chosen category; 0 means none is chosen and blocks submit.
     */
    private int mProject = 0;
    private String mLevelStr = "";
    private String mDepartmentStr = "";
    private String mTimeStr = "";

    /**
     * Full category records are kept so that a picked project name can be mapped to its id and its
     * level names.
     */
    private List<InstructorCateList.DataBean.CateListBean> mCateList = new ArrayList<>();
    private List<String> mProjectList = new ArrayList<>();
    /**
     * Filled only from the chosen category's level names, so it stays empty until a project is
     * picked or loaded.
     */
    private List<String> mLevelList = new ArrayList<>();
    private List<String> mDepartmentList = new ArrayList<>();

    /**
     * Static launcher; both ids are read back in setUp with 0 as the default.
     */
    public static void newInstance(Context context, int certificateId, int peopleId) {
        Intent intent = new Intent(context, AddCertificateGuideActivity.class);
        intent.putExtra("certificate_id", certificateId);
        intent.putExtra("people_id", peopleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_certificate_guide;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("添加证书");

        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        String navBackImg = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navBackImg).into(imTitleBg);


        mToken = Tools.getInstance().getToken(this);
        Intent intent = getIntent();
        mCertificateId = intent.getIntExtra("certificate_id", 0);
        mPeopleId = intent.getIntExtra("people_id", 0);
        mTvName = findViewById(R.id.tv_name);
        findViewById(R.id.ll_name).setOnClickListener(this);
        mTvNumber = findViewById(R.id.tv_number);
        findViewById(R.id.ll_number).setOnClickListener(this);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        mTvProject = findViewById(R.id.tv_project);
        findViewById(R.id.rl_project).setOnClickListener(this);
        mTvLevel = findViewById(R.id.tv_level);
        findViewById(R.id.rl_level).setOnClickListener(this);
        mTvDepartment = findViewById(R.id.tv_department);
        findViewById(R.id.rl_department).setOnClickListener(this);
        mTvTime = findViewById(R.id.tv_time);
        findViewById(R.id.rl_time).setOnClickListener(this);

        findViewById(R.id.tv_submit).setOnClickListener(this);


        // Both lists are requested at once; the certificate detail is requested later, from the
        // category-list success branch.
        loadInstructorCateList();
        loadInstructorGetDepartment();

        // The OSS helper is initialised here because submit may call its uploadFile.
        AliOssUtils.getInstance().init(this);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo://照片
                // With storage permission granted, the image picker opens directly; otherwise a
                // pre-permission dialog is shown and its confirm callback, onClickListenerBefore,
                // opens the same picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    List<String> list = new ArrayList<>();
                    Tools.getInstance().PaiZhaoNineActivity(this, list, 1);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }

                break;
            case R.id.ll_fanhui://返回
                finish();
                break;

            case R.id.ll_name://证书名称
                // The type argument tells setTanchuang which field to store into: 1 is the name, 2
                // is the number.
                setTanchuang(mTvName, "证书名称", mNameStr, 1);
                break;

            case R.id.ll_number://编号
                setTanchuang(mTvNumber, "证书编号", mNumberStr, 2);
                break;

            case R.id.rl_department://认证部门
                // MyPopWindow is a shared instance, so the listener is registered again on each
                // click; type 3 routes the choice to the department branch.
                MyPopWindow.getInstance().screenPickerView(this, mDepartmentList, 3);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;

            case R.id.rl_level://指导等级
                // The level picker needs levels from a chosen project, so an empty list only shows
                // a toast.
                if (mLevelList.size() == 0) {
                    MyToast.showToast("请先选择项目");
                    return;
                }
                MyPopWindow.getInstance().screenPickerView(this, mLevelList, 2);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;

            case R.id.rl_project://指导项目
                MyPopWindow.getInstance().screenPickerView(this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.rl_time://日期
                // The picker is handed mTvTime, and the chosen value comes back through
                // onListenerrili.
                MyPopWindow.getInstance().initTimePicker(this, mTvTime);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;

            case R.id.tv_submit://提交
                // Fields are checked in the order name, number, photo, project, level, department,
                // time; the first empty one shows its toast and stops the submit.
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

                if (mProject == 0) {
                    MyToast.showToast("请选择指导项目");
                    return;
                }

                if (mLevelStr.equals("")) {
                    MyToast.showToast("请选择指导等级");
                    return;
                }

                if (mDepartmentStr.equals("")) {
                    MyToast.showToast("请选择认证部门");
                    return;
                }

                if (mTimeStr.equals("")) {
                    MyToast.showToast("请选择认证时间");
                    return;
                }
                // A URL starting with "http" is already remote and is posted as is. A local path
                // is uploaded first, mPhotoStr is replaced by the returned path, and only then is
                // the form posted. If the upload fails, a toast is shown and nothing is sent.
                if (mPhotoStr.startsWith("http")) {
                    loadAddCertificate();

                } else {
                    AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                        @Override
                        public void uploadSuccess(String filePath) {
                            mPhotoStr = filePath;
                            loadAddCertificate();

                        }

                        @Override
                        public void uploadFailed(String msg) {
                            MyToast.showToast("上传失败");
                        }

                        @Override
                        public void uploadProgress(String objectKey, long currentSize, long totalSize) {

                        }
                    }, mPhotoStr);
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object success) {
        switch (requestCode) {
            // Each category is appended to mCateList and its name to mProjectList at the same
            // index, and then the detail load is triggered.
            case ApiConfig.instructorCateList: {//获取项目和类型列表
                InstructorCateList instructorCateList = (InstructorCateList) success;

                if (instructorCateList.getCode() == 200) {
                    // With no data, the method returns before loadCertificateDetail, so an edit
                    // form stays blank.
                    if (instructorCateList.getData() == null) return;
                    InstructorCateList.DataBean data = instructorCateList.getData();
                    List<InstructorCateList.DataBean.CateListBean> cate_list = data.getCate_list();
                    mCateList.addAll(cate_list);

                    for (InstructorCateList.DataBean.CateListBean cateListBean : cate_list) {
                        mProjectList.add(cateListBean.getCate_name());
                    }


                    loadCertificateDetail();
                } else {
                    MyToast.showToast(instructorCateList.getMsg());
                }


                break;
            }
            case ApiConfig.instructorGetDepartment: {//获取认证部门列表
                InstructorGetDepartment instructorGetDepartment = (InstructorGetDepartment) success;

                if (instructorGetDepartment.getCode() == 200) {
                    if (instructorGetDepartment.getData() == null) return;
                    InstructorGetDepartment.DataBean data = instructorGetDepartment.getData();
                    mDepartmentList.addAll(data.getCate_list());
                } else {
                    MyToast.showToast(instructorGetDepartment.getMsg());
                }

                break;
            }
            case ApiConfig.instructorCertificateDetail: {//获取证书详情
                InstructorCertificateDetail instructorCertificateDetail = (InstructorCertificateDetail) success;
                if (instructorCertificateDetail.getCode() == 200) {
                    if (instructorCertificateDetail.getData() == null) return;
                    InstructorCertificateDetail.DataBean data = instructorCertificateDetail.getData();
                    InstructorCertificateDetail.DataBean.InfoBean info = data.getInfo();
                    // Each text field is copied into the view and its backing string only when it
                    // is not empty, so the grey placeholders stay for empty values.
                    if (!info.getCertificate_name().equals("")) {
                        mTvName.setText(info.getCertificate_name());
                        mTvName.setTextColor(Color.parseColor("#333333"));
                        mNameStr =info.getCertificate_name();
                    }

                    if (!info.getCertificate_num().equals("")) {
                        mTvNumber.setText(info.getCertificate_num());
                        mTvNumber.setTextColor(Color.parseColor("#333333"));
                        mNumberStr = info.getCertificate_num();
                    }
                    // The photo is taken unconditionally, so a URL from here skips the upload on
                    // submit.
                    MyGlide.getInstance().setYuanJiao(this, info.getCertificate_photo(), 8, mIvPhoto);
                    mPhotoStr = info.getCertificate_photo();

                    // Matching relies on mCateList already being filled, which holds because this
                    // request is only sent from the category-list success branch. The match
                    // restores the project text, its id and its levels.
                    for (InstructorCateList.DataBean.CateListBean cateListBean : mCateList) {
                        if (cateListBean.getId() == info.getCategory_id()) {
                            mTvProject.setText(cateListBean.getCate_name());
                            mTvProject.setTextColor(Color.parseColor("#333333"));
                            mProject = cateListBean.getId();
                            mLevelList.addAll(cateListBean.getLevel_name());
                        }
                    }
                    if (!info.getLevel().equals("")) {
                        mTvLevel.setText(info.getLevel());
                        mTvLevel.setTextColor(Color.parseColor("#333333"));
                        mLevelStr =info.getLevel();
                    }

                    if (!info.getDepartment().equals("")) {
                        mTvDepartment.setText(info.getDepartment());
                        mTvDepartment.setTextColor(Color.parseColor("#333333"));
                        mDepartmentStr =info.getDepartment();
                    }

                    if (!info.getRegistration_time().equals("")) {
                        mTvTime.setText(info.getRegistration_time());
                        mTvTime.setTextColor(Color.parseColor("#333333"));
                        mTimeStr = info.getRegistration_time();
                    }


                } else {
                    MyToast.showToast(instructorCertificateDetail.getMsg());
                }
                break;
            }
            case ApiConfig.instructorAddCertificate://添加或修改证书
                InstructorAddCertificate instructorAddCertificate = (InstructorAddCertificate) success;

                if (instructorAddCertificate.getCode() == 200) {
                    // The screen is finished first and the success toast is then shown.
                    finish();
                    MyToast.showToast("提交成功");
                } else {
                    MyToast.showToast(instructorAddCertificate.getMsg());
                }
                break;
        }
    }

    /**
     * The category list is requested with no parameters at all.
     */
    private void loadInstructorCateList() {
        List<Rong> parameters = new ArrayList<Rong>();

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorCateList, parameters);
    }

    private void loadInstructorGetDepartment() {
        List<Rong> parameters = new ArrayList<Rong>();
        parameters.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorGetDepartment, parameters);
    }

    private void loadCertificateDetail() {
        // Add mode (id 0) has nothing to load, so no request is sent.
        if (mCertificateId == 0) return;
        List<Rong> parameters = new ArrayList<Rong>();
        parameters.add(new Rong("token", mToken));
        parameters.add(new Rong("people_id", "" + mPeopleId));
        parameters.add(new Rong("certificate_id", "" + mCertificateId));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorCertificateDetail, parameters);
    }

    private void loadAddCertificate() {
        List<Rong> parameters = new ArrayList<Rong>();
        parameters.add(new Rong("token", mToken));
        parameters.add(new Rong("people_id", "" + mPeopleId));
        parameters.add(new Rong("certificate_id", "" + mCertificateId));
        parameters.add(new Rong("certificate_name", mNameStr));
        parameters.add(new Rong("certificate_photo", mPhotoStr));
        parameters.add(new Rong("certificate_num", mNumberStr));
        parameters.add(new Rong("category_id", "" + mProject));
        parameters.add(new Rong("level", mLevelStr));
        parameters.add(new Rong("department", mDepartmentStr));
        parameters.add(new Rong("registration_time", mTimeStr));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorAddCertificate, parameters);
    }


    /**
     * Opens an input dialog with the current value filled in. On send, non-empty text is shown in
     * dark text, and empty text restores the grey "请输入" placeholder. The raw text, empty included,
     * is then stored by type; for example, type 2 with "A123" sets mNumberStr to "A123", and an
     * empty send clears it so submit blocks again. Types other than 1 and 2 store nothing.
     */
    private void setTanchuang(TextView textview, String Name, String text, int type) {
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputTextMsgDialog.setHints("请输入" + Name);
        inputTextMsgDialog.setTest(text);
        inputTextMsgDialog.setType("");
        inputTextMsgDialog.show();

        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (msg.length() > 0) {
                    textview.setText(msg);
                    textview.setTextColor(Color.parseColor("#333333"));
                } else {
                    textview.setText("请输入" + Name);
                    textview.setTextColor(Color.parseColor("#999999"));
                }
                switch (type) {
                    case 1:
                        mNameStr = msg;
                        break;
                    case 2:
                        mNumberStr = msg;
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
        // Only a successful result from the image picker is handled; other results are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            for (LocalMedia media : selectList) {
                // The compressed path is preferred when it is present and not empty. If several
                // items come back, the path of the last one is kept.
                if (media.getCompressPath() != null && !media.getCompressPath().equals("")) {
                    mPhotoStr = media.getCompressPath();
                } else {
                    mPhotoStr = media.getPath();
                }
            }
            MyGlide.getInstance().setYuanJiao(getApplicationContext(), mPhotoStr, 8, mIvPhoto);


        }
    }

    @Override
    public void onListenerScreenPickerView(String content, int type) {
        // Type 1 is the project picker: any new choice empties the level list and resets the level
        // text, and "全部" also resets the project to 0.
        if (type == 1) {
            mLevelList.clear();
            mTvLevel.setText("请选择指导等级");
            mTvLevel.setTextColor(Color.parseColor("#999999"));
            if (content.equals("全部")) {
                mProject = 0;
                mLevelStr = "";
                mTvProject.setText("请选择指导项目");
                mTvProject.setTextColor(Color.parseColor("#999999"));



            } else {
                // a new project invalidates the previously chosen level
                mLevelStr = "";
                mTvProject.setText(content);
                mTvProject.setTextColor(Color.parseColor("#333333"));
                // The id is found by name. With duplicate names, mProject ends as the last match's
                // id, and the level names of every match are appended.
                for (InstructorCateList.DataBean.CateListBean cateListBean : mCateList) {
                    if (cateListBean.getCate_name().equals(content)) {
                        mProject = cateListBean.getId();
                        mLevelList.addAll(cateListBean.getLevel_name());
                    }
                }
            }

        } else if (type == 2) {
            // Type 2 is the level picker; "全部" clears the level and restores its placeholder.
            if (content.equals("全部")) {
                mLevelStr = "";
                mTvLevel.setText("请选择指导等级");
                mTvLevel.setTextColor(Color.parseColor("#999999"));
            } else {
                mLevelStr = content;
                mTvLevel.setTextColor(Color.parseColor("#333333"));
                mTvLevel.setText(content);
            }

        } else if (type == 3) {
            // Type 3 is the department picker; the chosen text is stored as is, with no "全部"
            // check.
            mDepartmentStr = content;
            mTvDepartment.setText(content);
            mTvDepartment.setTextColor(Color.parseColor("#333333"));
        }
    }

    @Override
    public void onListenerrili(String time) {
        // Only the stored value and the text colour are set here; mTvTime was handed to
        // initTimePicker when the picker opened.
        mTimeStr = time;
        mTvTime.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    public void onClickListenerBefore(int type) {
        // Called after the pre-permission dialog; it opens the same picker as the photo click,
        // with an empty list and 1.
        List<String> list = new ArrayList<>();
        Tools.getInstance().PaiZhaoNineActivity(this, list, 1);
    }
}
