/*
 * Loads a referee's profile, lets the user edit it and submits it as one request. setUp fetches
 * the record through the presenter, and onSuccess fills the views, the m…Str fields and a
 * certificate list that ends in a blank entry. Each text row opens an input dialog that writes
 * back to both its TextView and its string field. Submit reads only the string fields, checks them
 * in a fixed order and uploads a local photo before posting everything. When the activity restarts
 * after another screen, the record is fetched again but only the certificate list is refreshed, so
 * edits not yet submitted are kept.
 */
package com.garvotia.user.activity.intserv.referee;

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
import com.garvotia.user.bean.RefereeInformation;
import com.garvotia.user.bean.RefereePerfectInformation;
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
 * 完善信息（裁判）
 */
public class InformationRefereeActivity extends BaseMvpActivity implements
        View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo,
        MyPopWindow.onListenerTimpicker {

    private ImageView mIvPhoto;
    private TextView mTvName,mTvUnit,mTvAddress,mTvDegree,mTvHealth,mTvEmail
            ,mTvBirthday,mTvPhone,mTvIdNumber,mTvNation;
    private RadioGroup mRgSex;
    private RadioButton mRbMan,mRbWoman;
    private RecyclerView mRecycler;

    /**
     * Adapter over mCertificateList; it must exist before the first response reaches onSuccess,
     * which calls notifyDataSetChanged on it.
     */
    private CommonAdapter mAdapter;


    /**
     * Read from the "people_id" extra, defaulting to 0, and posted back unchanged as "people_id"
     * on submit.
     */
    private int mPeopleId;
    /**
     * Set to true in onRestart and never reset. From then on, each information response only
     * refreshes the certificate list, leaving the profile fields as the user left them.
     */
    private boolean isRestart = false;
    /**
     * These strings, not the TextViews, are what gets submitted. An empty string means unset, and
     * submit refuses to proceed while photo, nation, phone, birthday, email, health, degree,
     * address or unit is empty. Name and id number are only ever filled from the server response
     * and are not checked.
     */
    private String mNameStr = ""
            ,mPhotoStr = "",mNationStr = "",mIdNumberStr = "",mPhoneStr = ""
            ,mBirthdayStr = "",mEmailStr = "",mHealthStr = "",mDegreeStr = ""
            ,mAddressStr = "",mUnitStr = "";
    /**
     * 1 for man and 0 for woman. onSuccess maps a server sex of 1 to man and every other value to
     * woman.
     */
    private int mSex = 1;
    private String mToken;

    /**
     * After each load this holds the server certificates followed by one blank entry. The blank
     * entry has a null name, so it renders as the add-certificate row.
     */
    private List<RefereeInformation.DataBean.CertificateListBean> mCertificateList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_referee;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("完善信息");
        ImageView imageView = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(imageView);

        // Token sent as the "token" pair with both requests.
        mToken = Tools.getInstance().getToken(this);

        mPeopleId = getIntent().getIntExtra("people_id",0);

        mTvName = findViewById(R.id.tv_name);
        mRgSex = findViewById(R.id.rg_sex);
        mRbMan = findViewById(R.id.rb_man);
        mRbWoman = findViewById(R.id.rb_woman);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(this);
        findViewById(R.id.ll_nation).setOnClickListener(this);
        mTvNation = findViewById(R.id.tv_nation);
        mTvIdNumber = findViewById(R.id.tv_id_number);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        mTvPhone = findViewById(R.id.tv_phone);
        findViewById(R.id.rl_birthday).setOnClickListener(this);
        mTvBirthday = findViewById(R.id.tv_birthday);
        findViewById(R.id.ll_email).setOnClickListener(this);
        mTvEmail = findViewById(R.id.tv_email);
        findViewById(R.id.ll_health).setOnClickListener(this);
        mTvHealth = findViewById(R.id.tv_health);
        findViewById(R.id.ll_degree).setOnClickListener(this);
        mTvDegree = findViewById(R.id.tv_degree);
        findViewById(R.id.ll_address).setOnClickListener(this);
        mTvAddress = findViewById(R.id.tv_address);
        findViewById(R.id.ll_unit).setOnClickListener(this);
        mTvUnit = findViewById(R.id.tv_unit);
        mRecycler = findViewById(R.id.recycler);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mAdapter = new CommonAdapter<RefereeInformation.DataBean.CertificateListBean>(InformationRefereeActivity.this,R.layout.item_information_guide,mCertificateList) {
            @Override
            public void convert(ViewHolder holder, RefereeInformation.DataBean.CertificateListBean certificateListBean) {

                // Tapping any row, including the blank one, opens the certificate editor with that
                // row's certificate id and mPeopleId.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddCertificateRefereeActivity.newInstance(mContext,certificateListBean.getCertificate_id() != 0 ? certificateListBean.getCertificate_id() : 0,mPeopleId);
                    }
                });

                // Rows are numbered from 1, so position 0 shows "证书1" and the blank entry after
                // two certificates shows "证书3".
                holder.setText(R.id.tv_title,"证书" + (holder.getPosition() +1));
                TextView tv_content = holder.getConvertView().findViewById(R.id.tv_content);
                // A null name shows the grey add prompt; any named certificate shows its name in
                // dark text.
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
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(true);

        // Keeps mSex in step with the radio buttons. This also fires when onSuccess checks a
        // button, which writes the same value it just set.
        mRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_man:
                        mSex = 1;
                        break;
                    case R.id.rb_woman:
                        mSex = 0;
                        break;
                }
            }
        });

        // Starts the asynchronous fetch; the result arrives in onSuccess under
        // ApiConfig.refereeInformation.
        loadInformation();

        // Initialised here so the upload path in the submit handler has a ready uploader.
        AliOssUtils.getInstance().init(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.iv_photo:
                // With storage permission granted, the picker opens directly for one image.
                // Otherwise a pre-permission dialog is shown, and its callback
                // onClickListenerBefore opens the same picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    ArrayList<String> list = new ArrayList<>();
                    Tools.getInstance().PaiZhaoNineActivity(this,list,1);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.ll_nation:
                // Each row opens a dialog prefilled with the current string value. The number
                // picks the field the result is stored in: 1 nation, 2 phone, 3 email, 4 health, 5
                // degree, 6 address, 7 unit.
                setTanchuang(mTvNation,"民族",mNationStr,1);
                break;
            case R.id.ll_phone:
                setTanchuang(mTvPhone,"电话",mPhoneStr,2);
                break;
            case R.id.rl_birthday:
                // The picker is handed mTvBirthday; the chosen date comes back through
                // onListenerrili, which stores it in mBirthdayStr.
                MyPopWindow.getInstance().initTimePicker(this, mTvBirthday);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            case R.id.ll_email:
                setTanchuang(mTvEmail,"邮箱",mEmailStr,3);
                break;
            case R.id.ll_health:
                setTanchuang(mTvHealth,"健康状态",mHealthStr,4);
                break;
            case R.id.ll_degree:
                setTanchuang(mTvDegree,"文化程度",mDegreeStr,5);
                break;
            case R.id.ll_address:
                setTanchuang(mTvAddress,"居住地址",mAddressStr,6);
                break;
            case R.id.ll_unit:
                setTanchuang(mTvUnit,"工作单位",mUnitStr,7);
                break;
            case R.id.tv_submit:
                // Checks run in a fixed order and only the first empty field is reported. For
                // example, with both nation and email empty, only the nation message is shown and
                // nothing is sent.
                if (mPhotoStr.equals("")) {
                    MyToast.showToast("请选择头像");
                } else if (mNationStr.equals("")) {
                    MyToast.showToast("请输入民族");
                } else if (mPhoneStr.equals("")) {
                    MyToast.showToast("请输入电话");
                } else if (mBirthdayStr.equals("")) {
                    MyToast.showToast("请选择出生日期");
                } else if (mEmailStr.equals("")) {
                    MyToast.showToast("请输入邮箱");
                } else if (mHealthStr.equals("")) {
                    MyToast.showToast("请输入健康状态");
                } else if (mDegreeStr.equals("")) {
                    MyToast.showToast("请输入文化程度");
                } else if (mAddressStr.equals("")) {
                    MyToast.showToast("请输入居住地址");
                } else if (mUnitStr.equals("")) {
                    MyToast.showToast("请输入工作单位");
                } else {
                    // A value starting with "http" is already remote and is submitted as is. A
                    // local path is uploaded first, and the returned value replaces mPhotoStr
                    // before submitting. A failed upload is reported by a toast and nothing is
                    // submitted.
                    if (mPhotoStr.startsWith("http")) {
                        loadPerfectInformation();
                    } else {
                        AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                            @Override
                            public void uploadSuccess(String success) {
                                mPhotoStr = success;
                                loadPerfectInformation();
                            }

                            @Override
                            public void uploadFailed(String failure) {
                                MyToast.showToast("上传失败");
                            }

                            @Override
                            public void uploadProgress(String key, long currentSize, long totalSize) {

                            }
                        },mPhotoStr);
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            // A code of 200 with null data does nothing, and any other code shows the server
            // message.
            case ApiConfig.refereeInformation:
                RefereeInformation refereeInformation = (RefereeInformation) object;
                if (refereeInformation.getCode() == 200) {
                    if (refereeInformation.getData() != null) {
                        RefereeInformation.DataBean dataBean = refereeInformation.getData();
                        RefereeInformation.DataBean.InfoBean infoBean = dataBean.getInfo();
                        List<RefereeInformation.DataBean.CertificateListBean> lists = dataBean.getCertificate_list();
                        // Clearing first stops repeated loads from duplicating rows. The blank
                        // entry is appended after the server list, so the add row always comes
                        // last.
                        mCertificateList.clear();
                        mCertificateList.addAll(lists);
                        mCertificateList.add(new RefereeInformation.DataBean.CertificateListBean());
                        mAdapter.notifyDataSetChanged();

                        // On a reload after onRestart, the profile fields are left alone so that
                        // values the user has edited are not replaced by the saved ones.
                        if (isRestart) {
                            return;
                        }

                        mTvName.setText(infoBean.getName());
                        mNameStr = infoBean.getName();
                        if (infoBean.getSex() == 1) {
                            mRbMan.setChecked(true);
                            mRbWoman.setChecked(false);
                            mSex = 1;
                        } else {
                            mRbMan.setChecked(false);
                            mRbWoman.setChecked(true);
                            mSex = 0;
                        }
                        // The server photo is shown with a corner radius of 8. Because its value
                        // is stored in mPhotoStr, a photo address starting with "http" is
                        // submitted without uploading again.
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(),infoBean.getPhoto(),8,mIvPhoto);
                        mPhotoStr = infoBean.getPhoto();
                        // An empty server value keeps the grey placeholder and leaves the string
                        // field as it was. On the first load that field is still empty, so submit
                        // will ask for it.
                        if (!infoBean.getNation().equals("")) {
                            mTvNation.setText(infoBean.getNation());
                            mTvNation.setTextColor(Color.parseColor("#333333"));
                            mNationStr = infoBean.getNation();
                        }
                        // Name and id number are copied as given, with no empty check or colour
                        // change. They can't be edited on this screen.
                        mTvIdNumber.setText(infoBean.getNumber());
                        mIdNumberStr = infoBean.getNumber();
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
                        if (!infoBean.getEmail().equals("")) {
                            mTvEmail.setText(infoBean.getEmail());
                            mTvEmail.setTextColor(Color.parseColor("#333333"));
                            mEmailStr = infoBean.getEmail();
                        }
                        if (!infoBean.getHealth().equals("")) {
                            mTvHealth.setText(infoBean.getHealth());
                            mTvHealth.setTextColor(Color.parseColor("#333333"));
                            mHealthStr = infoBean.getHealth();
                        }
                        if (!infoBean.getDegree().equals("")) {
                            mTvDegree.setText(infoBean.getDegree());
                            mTvDegree.setTextColor(Color.parseColor("#333333"));
                            mDegreeStr = infoBean.getDegree();
                        }
                        if (!infoBean.getAddress().equals("")) {
                            mTvAddress.setText(infoBean.getAddress());
                            mTvAddress.setTextColor(Color.parseColor("#333333"));
                            mAddressStr = infoBean.getAddress();
                        }
                        if (!infoBean.getWork_unit().equals("")) {
                            mTvUnit.setText(infoBean.getWork_unit());
                            mTvUnit.setTextColor(Color.parseColor("#333333"));
                            mUnitStr = infoBean.getWork_unit();
                        }
                    }
                } else {
                    MyToast.showToast(refereeInformation.getMsg());
                }
                break;
            case ApiConfig.refereePerfectInformation:
                RefereePerfectInformation refereePerfectInformation = (RefereePerfectInformation) object;
                // A code of 200 closes the screen; any other code shows the server message and
                // keeps the screen open for another try.
                if (refereePerfectInformation.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    finish();
                } else {
                    MyToast.showToast(refereePerfectInformation.getMsg());
                }
                break;
        }
    }

    /**
     * 裁判员信息
     */
    private void loadInformation() {
        ArrayList<Rong> arrayList = new ArrayList<>();
        arrayList.add(new Rong("token",mToken));
        // Binds the presenter to a fresh model before every request, as loadPerfectInformation
        // also does.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.refereeInformation,arrayList);
    }

    /**
     * 裁判员完善信息
     */
    private void loadPerfectInformation() {
        // Sends every field as key and value pairs. Numbers become strings, so mSex 0 is sent as
        // "0" and mPeopleId 12 as "12".
        ArrayList<Rong> arrayList = new ArrayList<>();
        arrayList.add(new Rong("token",mToken));
        arrayList.add(new Rong("people_id",mPeopleId+""));
        arrayList.add(new Rong("name",mNameStr));
        arrayList.add(new Rong("number",mIdNumberStr));
        arrayList.add(new Rong("photo",mPhotoStr));
        arrayList.add(new Rong("sex",mSex+""));
        arrayList.add(new Rong("nation",mNationStr));
        arrayList.add(new Rong("degree",mDegreeStr));
        arrayList.add(new Rong("health",mHealthStr));
        arrayList.add(new Rong("birth",mBirthdayStr));
        arrayList.add(new Rong("tel",mPhoneStr));
        arrayList.add(new Rong("email",mEmailStr));
        arrayList.add(new Rong("address",mAddressStr));
        arrayList.add(new Rong("work_unit",mUnitStr));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.refereePerfectInformation,arrayList);
    }

    /**
     * 提示弹窗
     * @param textView 改变的TextView
     * @param str 提示文字
     * @param text 值
     */
    private void setTanchuang(TextView textView,String str,String text,int type) {
        // Shows a one-line input dialog. str builds both the hint and the reset text, text
        // prefills the box, and type picks the field in onTextSend.
        InputTextMsgDialog dialog_gongyong = new InputTextMsgDialog(this, R.style.dialog);
        dialog_gongyong.setHints("请输入" + str);
        dialog_gongyong.setTest(text);
        dialog_gongyong.setType("");
        dialog_gongyong.show();
        dialog_gongyong.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                // Empty input brings back the grey "请输入…" placeholder, and the empty string is
                // still stored below, so submit will then reject that field.
                if (msg.length() > 0) {
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setText("请输入" + str);
                    textView.setTextColor(Color.parseColor("#999999"));
                }
                // A type outside 1 to 7 updates the TextView only, and no field changes.
                switch (type) {
                    case 1://民族
                        mNationStr = msg;
                        break;
                    case 2://电话
                        mPhoneStr = msg;
                        break;
                    case 3://邮箱
                        mEmailStr = msg;
                        break;
                    case 4://健康状态
                        mHealthStr = msg;
                        break;
                    case 5://文化程度
                        mDegreeStr = msg;
                        break;
                    case 6://居住地址
                        mAddressStr = msg;
                        break;
                    case 7://工作单位
                        mUnitStr = msg;
                        break;
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    public void onListenerrili(String text) {
        // Stores the picked date for submit and darkens the text colour.
        mBirthdayStr = text;
        mTvBirthday.setTextColor(Color.parseColor("#333333"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the picture chooser is handled; a cancel or any other
        // request leaves mPhotoStr unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        // The last item wins. A non-empty compressed path is preferred, so an item
                        // with compress path "" uses its original path. This local path does not
                        // start with "http", so submit uploads it first.
                        for (LocalMedia media : selectList) {
                            // 压缩
                            if (media.getCompressPath() != null && !media.getCompressPath().equals("")) {
                                mPhotoStr = media.getCompressPath();
                            } else {
                                mPhotoStr = media.getPath();
                            }
                        }
                        MyGlide.getInstance().setYuanJiao(getApplicationContext(),mPhotoStr,8,mIvPhoto);
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
        }
    }

    @Override
    public void onClickListenerBefore(int position) {
        // Runs from the pre-permission dialog and opens the same one-image picker as a direct tap
        // on the photo.
        ArrayList<String> list = new ArrayList<>();
        Tools.getInstance().PaiZhaoNineActivity(this,list,1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Set before reloading so the coming response only refreshes certificates, for example
        // after returning from the certificate editor.
        isRestart = true;
        loadInformation();
    }

    /**
     * Starts this screen with the people id that submit later sends back.
     */
    public static void newInstance(Context context,int people) {
        Intent intent = new Intent(context,InformationRefereeActivity.class);
        intent.putExtra("people_id",people);
        context.startActivity(intent);
    }
}
