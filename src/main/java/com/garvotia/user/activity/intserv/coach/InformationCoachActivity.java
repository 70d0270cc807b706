/*
 * Shows a coach's profile form, fills it from the server, lets the user edit some fields and
 * submits the whole form back. setUp sends two requests: one for the current profile and
 * certificates, one for the list of departments. onSuccess sorts the replies by request code. Each
 * editable field is kept twice: in a TextView for display and in a matching m...Str field, and
 * only the string field is checked and submitted. On submit, a photo that is still a local path is
 * uploaded through AliOssUtils first, and the returned URL is what gets sent. onRestart sets
 * isRestart and reloads, so a later profile reply refreshes only the certificate rows and keeps
 * the user's edits.
 */
package com.garvotia.user.activity.intserv.coach;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.CoachInformation;
import com.garvotia.user.bean.CoachPerfectInformation;
import com.garvotia.user.bean.CoachSchoolList;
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
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 教练完善信息
 */
public class InformationCoachActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerScreenPickerView {

    private RadioGroup mRgSex;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private TextView mTvName;
    private ImageView mIvPhoto;
    private TextView mTvNation;
    private TextView mTvIdNumber;
    private TextView mTvPhone;
    private TextView mTvUnit;
    private TextView mTvAddress;
    private TextView mTvHealth;
    private RecyclerView mRecycler;
    private CommonAdapter mAdapter;
    //人员id
    private int mPeopleId;
    /**
     * Stays false for the first profile reply, so that reply fills the form. Once onRestart sets
     * it true, every later reply refreshes only the certificates and returns before touching any
     * form field.
     */
    private boolean isRestart = false;
    /**
     * These strings, not the TextViews, are what submit validation checks and what
     * loadPerfectInformation sends. An empty string means the field is not filled yet.
     */
    private String mNameStr = "";
    /**
     * 1 for man and 0 for woman, the same coding the server uses in info.getSex() and that is sent
     * as the "sex" parameter.
     */
    private int mSex = 1;
    private String mPhotoStr = "";
    private String mNationStr = "";
    private String mIdNumberStr = "";
    private String mPhoneStr = "";
    private String mHealthStr = "";
    private String mUnitStr = "";
    private String mAddressStr = "";
    /**
     * Backs the certificate adapter by reference. After each profile reply it holds the server's
     * certificates plus one blank bean at the end, which acts as the "add" row.
     */
    private List<CoachInformation.DataBean.CertificateListBean> mCertificateList = new ArrayList<>();
    /**
     * Department names shown by the unit picker. It stays empty until the coachGetDepartment reply
     * arrives, and that reply appends to it.
     */
    private List<String> mProjectList = new ArrayList<>();
    private String mToken;

    /**
     * The people_id extra is read in setUp into mPeopleId, with 0 if it is missing. That id is
     * sent on submit and passed to the certificate screen.
     */
    public static void newInstance(Context context, int people_id) {
        Intent intent = new Intent(
                context, InformationCoachActivity.class);
        intent.putExtra("people_id", people_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("完善信息");
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // URL of the title background image, read from shared preferences with an empty default.
        String nav_back_img = (String) SharedPreferencesHelper.get(InformationCoachActivity.this, "nav_back_img", "");
        Glide.with(InformationCoachActivity.this).load(nav_back_img).into(im_title_bg);
        // This token is the first parameter of all three requests this screen sends.
        mToken = Tools.getInstance().getToken(InformationCoachActivity.this);
        Intent intent = getIntent();
        mPeopleId = intent.getIntExtra("people_id", 0);

        mTvName = (TextView) findViewById(R.id.tv_name);
        //性别选择
        mRgSex = (RadioGroup) findViewById(R.id.rg_sex);
        mRbMan = (RadioButton) findViewById(R.id.rb_man);
        mRbWoman = (RadioButton) findViewById(R.id.rb_woman);
        //头像
        mIvPhoto = (ImageView) findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        //选择民族
        findViewById(R.id.ll_nation).setOnClickListener(this);
        mTvNation = (TextView) findViewById(R.id.tv_nation);
        //身份证号
        mTvIdNumber = (TextView) findViewById(R.id.tv_id_number);
        //手机号
        findViewById(R.id.ll_phone).setOnClickListener(this);
        mTvPhone = (TextView) findViewById(R.id.tv_phone);
        //所属单位
        findViewById(R.id.rl_unit).setOnClickListener(this);
        mTvUnit = (TextView) findViewById(R.id.tv_unit);
        //常用指导地址
        findViewById(R.id.ll_address).setOnClickListener(this);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        //健康状态
        findViewById(R.id.ll_health).setOnClickListener(this);
        mTvHealth = (TextView) findViewById(R.id.tv_health);
        //教练证
        findViewById(R.id.rl_unit).setOnClickListener(this);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        //提交
        findViewById(R.id.tv_submit).setOnClickListener(this);

        //教练证列表
        mAdapter = new CommonAdapter<CoachInformation.DataBean.CertificateListBean>(InformationCoachActivity.this, R.layout.item_information_guide, mCertificateList) {
            @Override
            public void convert(ViewHolder holder, CoachInformation.DataBean.CertificateListBean certificateListBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A non-zero id opens that certificate for editing. The trailing blank
                        // bean has id 0 and opens the screen with 0, which starts a new
                        // certificate. Both branches pass mPeopleId.
                        if (certificateListBean.getCertificate_id() != 0) {
                            AddCertificateCoachActivity.newInstance(
                                    mContext, certificateListBean.getCertificate_id(), mPeopleId);
                        } else {
                            AddCertificateCoachActivity.newInstance(
                                    mContext, 0, mPeopleId);
                        }
                    }
                });
                // The label uses a 1-based index: the row at position 2 shows "证书3".
                holder.setText(R.id.tv_title, "证书" + (holder.getPosition() + 1));
                TextView tv_content = (TextView) holder.getConvertView().findViewById(R.id.tv_content);
                // A null name marks the blank placeholder bean. It shows a gray prompt instead of
                // a dark certificate name.
                if (certificateListBean.getCertificate_name() != null) {
                    tv_content.setText(certificateListBean.getCertificate_name());
                    tv_content.setTextColor(Color.parseColor("#333333"));
                } else {
                    tv_content.setText("点击添加证书");
                    tv_content.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(InformationCoachActivity.this));
        mRecycler.setNestedScrollingEnabled(true);

        //性别选择
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Only the two known button ids change mSex. Any other id leaves it unchanged.
                switch (i) {
                    case R.id.rb_man://男
                        mSex = 1;
                        break;
                    case R.id.rb_woman://女
                        mSex = 0;
                        break;
                }
            }
        });

        //加载教练完善信息
        loadInformation();
        //加载常用指导单位列表
        loadSchoolList();

        //初始化阿里云上传
        AliOssUtils.getInstance().init(InformationCoachActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui://返回上一页
                finish();
                break;
            case R.id.iv_photo://选择头像
                // If storage write permission is already granted, the image selector opens
                // directly. If not, an explanation dialog is shown with this activity as its
                // listener, and onClickListenerBefore then opens the same selector. The chosen
                // image comes back through onActivityResult.
                if (ContextCompat.checkSelfPermission(InformationCoachActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoNineActivity(InformationCoachActivity.this, new ArrayList<>(), 1);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(InformationCoachActivity.this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(InformationCoachActivity.this);
                }
                break;
            case R.id.ll_nation://民族
                // The last argument tells setTanchuang which string field gets the typed text: 1
                // nation, 2 phone, 3 health, 4 address.
                setTanchuang(mTvNation, "民族", mNationStr, 1);
                break;
            case R.id.ll_phone://电话
                setTanchuang(mTvPhone, "电话", mPhoneStr, 2);
                break;
            case R.id.rl_unit://所属单位
                // The picker uses request code 1, the only code onListenerScreenPickerView acts
                // on. It lists mProjectList, which is empty if the department reply has not
                // arrived yet.
                MyPopWindow.getInstance().screenPickerView(InformationCoachActivity.this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.ll_health://健康状态
                setTanchuang(mTvHealth, "健康状态", mHealthStr, 3);
                break;
            case R.id.ll_address://常用指导地址
                setTanchuang(mTvAddress, "常用指导地址", mAddressStr, 4);
                break;
            case R.id.tv_submit://提交
                // Fields are checked in order, and the first empty one shows its toast and stops
                // the submit. Name and ID number come only from the server and are not checked
                // here.
                if (mPhotoStr.equals("")) {
                    MyToast.showToast("请选择头像");
                } else if (mNationStr.equals("")) {
                    MyToast.showToast("请输入民族");
                } else if (mPhoneStr.equals("")) {
                    MyToast.showToast("请输入电话");
                } else if (mHealthStr.equals("")) {
                    MyToast.showToast("请输入健康状态");
                } else if (mUnitStr.equals("")) {
                    MyToast.showToast("请选择所属单位");
                } else if (mAddressStr.equals("")) {
                    MyToast.showToast("请输入常用指导地址");
                } else {
                    // An http prefix means the photo is already a remote URL, either from the
                    // server or from an earlier upload, so the form is sent at once. Otherwise it
                    // is a local path from the selector: it is uploaded first and replaced by the
                    // returned URL.
                    if (mPhotoStr.startsWith("http")) {
                        loadPerfectInformation();
                    } else {
                        AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                            @Override
                            public void uploadFailed(String urlStr) {
                                // No submission happens on failure. mPhotoStr keeps the local
                                // path, so tapping submit again retries the upload.
                                MyToast.showToast("上传失败");
                            }

                            @Override
                            public void uploadSuccess(String urlStr) {
                                mPhotoStr = urlStr;
                                loadPerfectInformation();
                            }

                            @Override
                            public void uploadProgress(String urlStr, long currentSize, long totalSize) {

                            }
                        }, mPhotoStr);
                    }

                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        switch (requestCode) {
            case ApiConfig.coachGetDepartment://获取常用指导单位
                CoachSchoolList coachSchoolList = (CoachSchoolList) obj;
                if (coachSchoolList.getCode() == 200) {
                    if (coachSchoolList.getData() != null) {
                        CoachSchoolList.DataBean schoolData = coachSchoolList.getData();
                        List<String> list = schoolData.getCate_list();
                        // Names are appended without clearing, so a second department reply would
                        // add its names after the first.
                        mProjectList.addAll(list);
                    }
                } else {
                    MyToast.showToast(coachSchoolList.getMsg());
                }
                break;
            case ApiConfig.coachInformation://获取教练完善信息
                CoachInformation coachInformation = (CoachInformation) obj;
                if (coachInformation.getCode() == 200) {
                    if (coachInformation.getData() != null) {
                        CoachInformation.DataBean data = coachInformation.getData();
                        CoachInformation.DataBean.InfoBean info = data.getInfo();
                        List<CoachInformation.DataBean.CertificateListBean> certificate_list = data.getCertificate_list();
                        // Example: a reply with 2 certificates gives 3 rows, the first two showing
                        // names and the last showing the gray add prompt.
                        mCertificateList.clear();
                        mCertificateList.addAll(certificate_list);
                        CoachInformation.DataBean.CertificateListBean certificateListBean = new CoachInformation.DataBean.CertificateListBean();
                        mCertificateList.add(certificateListBean);
                        mAdapter.notifyDataSetChanged();

                        // After a restart only the certificates are refreshed. Edited form values
                        // in both the views and the string fields stay as the user left them.
                        if (isRestart) {
                            return;
                        }

                        //姓名
                        mTvName.setText(info.getName());
                        mNameStr = info.getName();

                        //性别
                        if (info.getSex() == 1) {
                            mRbMan.setChecked(true);
                            mRbWoman.setChecked(false);
                            mSex = 1;
                        } else {
                            mRbMan.setChecked(false);
                            mRbWoman.setChecked(true);
                            mSex = 0;
                        }

                        //头像
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(), info.getPhoto(), 8, mIvPhoto);
                        mPhotoStr = info.getPhoto();

                        //民族
                        if (!info.getNation().equals("")) {
                            mTvNation.setText(info.getNation());
                            mTvNation.setTextColor(Color.parseColor("#333333"));
                            mNationStr = info.getNation();
                        }

                        //证号
                        mTvIdNumber.setText(info.getNumber());
                        mIdNumberStr = info.getNumber();

                        //电话
                        if (!info.getTel().equals("")) {
                            mTvPhone.setText(info.getTel());
                            mTvPhone.setTextColor(Color.parseColor("#333333"));
                            mPhoneStr = info.getTel();
                        }

                        //健康状态
                        if (!info.getHealth().equals("")) {
                            mTvHealth.setText(info.getHealth());
                            mTvHealth.setTextColor(Color.parseColor("#333333"));
                            mHealthStr = info.getHealth();
                        }

                        //所属单位
                        if (!info.getWork_unit().equals("")) {
                            mTvUnit.setText(info.getWork_unit());
                            mTvUnit.setTextColor(Color.parseColor("#333333"));
                            mUnitStr = info.getWork_unit();
                        }

                        //常用指导地址
                        if (!info.getAddress().equals("")) {
                            mTvAddress.setText(info.getAddress());
                            mTvAddress.setTextColor(Color.parseColor("#333333"));
                            mAddressStr = info.getAddress();
                        }
                    }
                }
                break;
            case ApiConfig.coachPerfectInformation://提交教练完善信息
                CoachPerfectInformation coachPerfectInformation = (CoachPerfectInformation) obj;
                // On code 200 the screen closes. Any other code shows the server's message and
                // keeps the form open for another try.
                if (coachPerfectInformation.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    finish();
                } else {
                    MyToast.showToast(coachPerfectInformation.getMsg());
                }
                break;
        }
    }

    //加载常用指导单位列表
    private void loadSchoolList() {
        // Like the other request builders, this binds the presenter to a fresh TestModel before
        // calling getData.
        ArrayList<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", mToken));
        mPresenter.bind(InformationCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachGetDepartment, lists);
    }

    //加载教练完善信息
    private void loadInformation() {
        ArrayList<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", mToken));
        mPresenter.bind(InformationCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachInformation, lists);
    }

    //提交教练完善信息
    private void loadPerfectInformation() {
        // All values are sent as strings. The numbers are turned into strings by concatenation,
        // e.g. mSex 0 becomes "0".
        ArrayList<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", mToken));
        lists.add(new Rong("people_id", mPeopleId + ""));
        lists.add(new Rong("name", mNameStr));
        lists.add(new Rong("number", mIdNumberStr));
        lists.add(new Rong("photo", mPhotoStr));
        lists.add(new Rong("sex", mSex + ""));
        lists.add(new Rong("nation", mNationStr));
        lists.add(new Rong("work_unit", mUnitStr));
        lists.add(new Rong("tel", mPhoneStr));
        lists.add(new Rong("health", mHealthStr));
        lists.add(new Rong("address", mAddressStr));
        mPresenter.bind(InformationCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachPerfectInformation, lists);
    }

    @Override
    public void onClickListenerBefore(int RequestCode) {
        // Called after the permission explanation dialog. It opens the same selector as the path
        // taken when permission is already granted.
        Tools.getInstance().PaiZhaoNineActivity(InformationCoachActivity.this, new ArrayList<>(), 1);
    }

    //填写弹窗
    private void setTanchuang(TextView textView, String mHinst, String mText, int type) {
        // The dialog is prefilled with the field's current value. On send, non-empty text is shown
        // in dark color. Empty text restores the gray hint, and the matching field is still set to
        // that empty string, so submit will then ask for it.
        InputTextMsgDialog dialog = new InputTextMsgDialog(InformationCoachActivity.this, R.style.dialog);
        dialog.setHints("请输入" + mHinst);
        dialog.setTest(mText);
        // An empty type string is passed here.
        dialog.setType("");//设置键盘样式，text，digits
        dialog.show();
        dialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                if (msg.length() > 0) {
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setText("请输入" + mHinst);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                switch (type) {
                    case 1:
                        mNationStr = msg;
                        break;
                    case 2:
                        mPhoneStr = msg;
                        break;
                    case 3:
                        mHealthStr = msg;
                        break;
                    case 4:
                        mAddressStr = msg;
                        break;
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_coach;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set before reloading, so the reply this triggers refreshes only the certificate list.
        isRestart = true;
        loadInformation();
    }

    //所属单位
    @Override
    public void onListenerScreenPickerView(String name, int RequestCode) {
        // Only request code 1, the one the unit row click uses, updates the unit.
        if (RequestCode == 1) {
            mTvUnit.setText(name);
            mTvUnit.setTextColor(Color.parseColor("#333333"));
            mUnitStr = name;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selection returns without RESULT_OK and keeps the previous photo.
        if (resultCode == RESULT_OK) {
            //照片回显
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                // If more than one item comes back, the last one is kept.
                for (LocalMedia media : localMedia) {
                    // The compressed path is used when present. A null or empty compressed path
                    // falls back to the original path.
                    if (media.getCompressPath() == null || media.getCompressPath().equals("")) {
                        mPhotoStr = media.getPath();
                    } else {
                        mPhotoStr = media.getCompressPath();
                    }
                }
                // The preview shows the local file. Uploading waits until submit, where the
                // missing http prefix triggers it.
                MyGlide.getInstance().setYuanJiao(getApplicationContext(), mPhotoStr, 8, mIvPhoto);
            }
        }
    }
}
