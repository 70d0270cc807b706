/*
 * Instructor profile form that loads the current profile, lets the user edit each field and
 * submits all of it in one request. For each field, the text on screen and the value to submit are
 * kept apart: dialogs, the date picker, the region popup and the photo picker each update both.
 * setUp starts two requests, one for the instructor info and one for the region list. Their
 * replies arrive in onSuccess, keyed by typeId, and fill the form, the certificate list and the
 * region data. Submitting checks the required values, uploads a local photo through AliOssUtils
 * first when needed, and closes the screen when the server accepts. When the screen is shown
 * again, onRestart reloads only the certificate list.
 */
package com.garvotia.user.activity.intserv.guide;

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
import com.garvotia.user.bean.FitnessPathGetRegion;
import com.garvotia.user.bean.InstructorInformation;
import com.garvotia.user.bean.InstructorPerfectInformation;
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
 * 类名:InformationGuideActivity
 * <p>
 * 类说明:完善信息
 */
public class InformationGuideActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerFitnessPathCity, MyPopWindow.onListenerTimpicker, MyPopWindow.OnClickListenerBeforeInfo {

    private TextView mTvName;
    private RadioGroup mRgSex;
    private RadioButton mRbMan;
    private RadioButton mRbWoman;
    private ImageView mIvPhoto;
    private TextView mTvNation;
    private TextView mTvIdNumber;
    private TextView mTvPhone;
    private TextView mTvBirthday;
    private TextView mTvHealth;
    private TextView mTvAddress1;
    private RecyclerView mRecycler;

    /**
     * Read once in initView and sent with both the info request and the submit request.
     */
    private String mToken;
    /**
     * Taken from the launching intent, 0 when absent; it is submitted with the form and passed to
     * the certificate editor.
     */
    private int mPeopleId;

    /**
     * Set by onRestart. Once true, the info reply only refreshes certificates, so values the user
     * already edited in the form are not overwritten by server data.
     */
    private boolean isRestart = false;

    /**
     * These strings are what loadPerfectInformation submits. An empty string means not filled in,
     * and the submit checks test these fields, not the text views.
     */
    private String mNameStr = "";
    /**
     * 1 for man and 0 for woman, kept in step by the radio listener and by the info reply.
     */
    private int mSex = 1;
    /**
     * Holds either a server URL or a local file path from the picker; on submit, an "http" prefix
     * decides whether an upload is needed first.
     */
    private String mPhotoStr = "";
    private String mNationStr = "";
    private String mIdNumberStr = "";
    private String mPhoneStr = "";
    private String mBirthdayStr = "";
    private String mHealthStr = "";

    /**
     * Region ids for the three address levels, where 0 means not chosen; submit refuses to proceed
     * while mOneId is 0.
     */
    private int mOneId = 0;
    private int mTwoId = 0;
    private int mThreeId = 0;

    /**
     * Backs the certificate rows. After each info reply it ends with one blank entry that serves
     * as the "add certificate" row.
     */
    private List<InstructorInformation.DataBean.CertificateListBean> mCertificateList = new ArrayList<>();
    private CommonAdapter mAdapter;

    public static void newInstance(Context context, int people_id) {
        Intent intent = new Intent(context, InformationGuideActivity.class);
        intent.putExtra("people_id", people_id);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_guide;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView textView = findViewById(R.id.tv_title);
        textView.setText("完善信息");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img= (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        // initView also starts the info request, so both requests are in flight together and their
        // replies can come back in either order.
        initView();
        loadGetRegion();
        // Prepares the upload helper before any submit can call uploadFile.
        AliOssUtils.getInstance().init(this);
    }

    private void initView() {
        mToken = Tools.getInstance().getToken(this);
        mPeopleId = getIntent().getIntExtra("people_id", 0);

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
        findViewById(R.id.ll_health).setOnClickListener(this);
        mTvHealth = findViewById(R.id.tv_health);
        findViewById(R.id.rl_address1).setOnClickListener(this);
        mTvAddress1 = findViewById(R.id.tv_address1);
        mRecycler = findViewById(R.id.recycler);
        findViewById(R.id.tv_submit).setOnClickListener(this);

        // Each row opens the certificate editor with that row's certificate id and this person's
        // id; the trailing blank entry carries a freshly constructed bean's id.
        mAdapter = new CommonAdapter<InstructorInformation.DataBean.CertificateListBean>(this, R.layout.item_information_guide, mCertificateList) {
            @Override
            public void convert(ViewHolder holder, final InstructorInformation.DataBean.CertificateListBean certificateListBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddCertificateGuideActivity.
                                newInstance(
                                        mContext,
                                        certificateListBean.getCertificate_id() != 0 ? certificateListBean.getCertificate_id() : 0,
                                        mPeopleId
                                );

                    }
                });

                // Rows are numbered from 1: position 0 shows "证书1", position 1 shows "证书2".
                holder.setText(R.id.tv_title, "证书" + (holder.getPosition() + 1));
                TextView mTvContent = holder.getConvertView().findViewById(R.id.tv_content);
                // A null name marks the blank trailing entry, which shows the add prompt in the
                // placeholder color instead of a name.
                if (certificateListBean.getCertificate_name() != null) {
                    mTvContent.setText(certificateListBean.getCertificate_name());
                    mTvContent.setTextColor(Color.parseColor("#333333"));
                } else {
                    mTvContent.setText("点击添加证书");
                    mTvContent.setTextColor(Color.parseColor("#999999"));
                }
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(true);

        // Keeps mSex in step with the radio buttons; checked ids other than the two buttons leave
        // mSex as it was.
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
        // Runs after the adapter is attached, so the reply's notifyDataSetChanged refreshes a list
        // that is already bound.
        loadInformation();
    }

    @Override
    public void onSuccess(int typeId, Object data) {
        switch (typeId) {
            // A synthetic "全部" entry with id 0 is put at index 0, for example [A, B] becomes
            // [全部(0), A, B]. This lets the region popup offer that choice, and its id matches the
            // 0 used for "not chosen".
            case ApiConfig.fitnessPathGetRegion://获取全城信息
                FitnessPathGetRegion fitnessPathGetRegion = (FitnessPathGetRegion) data;
                if (fitnessPathGetRegion.getCode() == 200) {
                    if (fitnessPathGetRegion.getData() == null) {
                        return;
                    }
                    getRegionList = fitnessPathGetRegion.getData().getList();
                    FitnessPathGetRegion.DataBean.ListBean listBean = new FitnessPathGetRegion.DataBean.ListBean();
                    listBean.setId(0);
                    listBean.setName("全部");
                    getRegionList.add(0, listBean);
                } else {
                    MyToast.showToast(fitnessPathGetRegion.getMsg());
                }
                break;
            case ApiConfig.instructorInformation://指导员信息
                InstructorInformation information = (InstructorInformation) data;
                if (information.getCode() == 200) {
                    if (information.getData() == null) {
                        return;
                    }
                    InstructorInformation.DataBean dataBean = information.getData();
                    List<InstructorInformation.DataBean.CertificateListBean> certificate_list = dataBean.getCertificate_list();
                    // Replaces the rows rather than appending to them, then adds one blank entry;
                    // for example, 2 certificates from the server give 3 rows, the last one being
                    // the add prompt.
                    mCertificateList.clear();
                    mCertificateList.addAll(certificate_list);
                    mCertificateList.add(new InstructorInformation.DataBean.CertificateListBean());
                    mAdapter.notifyDataSetChanged();

                    // After a restart only the certificate rows are refreshed; the form fields
                    // below keep their current values.
                    if (isRestart) {
                        return;
                    }

                    InstructorInformation.DataBean.InfoBean info = dataBean.getInfo();
                    mTvName.setText(info.getName());
                    mNameStr = info.getName();
                    // A sex of 1 selects man; any other value selects woman.
                    if (info.getSex() == 1) {
                        mRbMan.setChecked(true);
                        mRbWoman.setChecked(false);
                        mSex = 1;
                    } else {
                        mRbMan.setChecked(false);
                        mRbWoman.setChecked(true);
                        mSex = 0;
                    }
                    MyGlide.getInstance().setYuanJiao(getApplicationContext(),
                            info.getImage(), 8, mIvPhoto);
                    mPhotoStr = info.getImage();
                    // Only non-empty server values replace the placeholder text and fill the
                    // submit field; an empty value leaves the field empty, so submit will ask for
                    // it.
                    if (!info.getNation().equals("")) {
                        mTvNation.setText(info.getNation());
                        mTvNation.setTextColor(Color.parseColor("#333333"));
                        mNationStr = info.getNation();
                    }
                    mTvIdNumber.setText(info.getNumber());
                    mIdNumberStr = info.getNumber();
                    if (!info.getTel().equals("")) {
                        mTvPhone.setText(info.getTel());
                        mTvPhone.setTextColor(Color.parseColor("#333333"));
                        mPhoneStr = info.getTel();
                    }
                    if (!info.getBirth().equals("")) {
                        mTvBirthday.setText(info.getBirth());
                        mTvBirthday.setTextColor(Color.parseColor("#333333"));
                        mBirthdayStr = info.getBirth();
                    }
                    if (!info.getHealth().equals("")) {
                        mTvHealth.setText(info.getHealth());
                        mTvHealth.setTextColor(Color.parseColor("#333333"));
                        mHealthStr = info.getHealth();
                    }
                    // The address text is built up level by level: the first name, then the first
                    // and second names, then all three. The second and third ids come as strings
                    // and are parsed here.
                    if (!info.getOne_name().equals("")) {
                        mTvAddress1.setText(info.getOne_name());
                        mTvAddress1.setTextColor(Color.parseColor("#333333"));
                        mOneId = info.getOne_id();
                    }
                    if (!info.getTwo_name().equals("")) {
                        mTvAddress1.setText(info.getOne_name() + info.getTwo_name());
                        mTwoId = Integer.parseInt(info.getTwo_id());

                    }
                    if (!info.getThree_name().equals("")) {
                        mTvAddress1.setText(info.getOne_name() + info.getTwo_name() + info.getThree_name());
                        mThreeId = Integer.parseInt(info.getThree_id());
                    }
                } else {
                    MyToast.showToast(information.getMsg());
                }
                break;
            case ApiConfig.instructorPerfectInformation://完善信息
                InstructorPerfectInformation perfectInformation = (InstructorPerfectInformation) data;
                // On success the form closes; on any other code the server message is shown and
                // the form stays open.
                if (perfectInformation.getCode() == 200) {
                    MyToast.showToast("提交成功");
                    finish();
                } else {
                    MyToast.showToast(perfectInformation.getMsg());
                }
                break;
        }
    }

    /**
     * Binds the presenter to this view and a new TestModel before each request, the same pattern
     * the other two loaders follow.
     */
    private void loadInformation() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorInformation, list);
    }

    /**
     * Stays null until the region reply arrives, and gets the synthetic first entry added in
     * onSuccess.
     */
    private List<FitnessPathGetRegion.DataBean.ListBean> getRegionList;

    private void loadGetRegion() {
        ArrayList<Rong> list = new ArrayList<>();
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathGetRegion, list);
    }

    /**
     * Sends every field as a string, with int fields turned into text by string concatenation; the
     * photo must already be a URL by the time this runs.
     */
    private void loadPerfectInformation() {
        ArrayList<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", mPeopleId + ""));
        list.add(new Rong("name", mNameStr));
        list.add(new Rong("number", mIdNumberStr));
        list.add(new Rong("image", mPhotoStr));
        list.add(new Rong("sex", mSex + ""));
        list.add(new Rong("nation", mNationStr));
        list.add(new Rong("health", mHealthStr));
        list.add(new Rong("birth", mBirthdayStr));
        list.add(new Rong("tel", mPhoneStr));
        list.add(new Rong("one_id", mOneId + ""));
        list.add(new Rong("two_id", mTwoId + ""));
        list.add(new Rong("three_id", mThreeId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorPerfectInformation, list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.iv_photo:
                // With storage permission granted, the picker opens right away. Without it, an
                // explanation dialog is shown, and its callback, onClickListenerBefore, opens the
                // same picker.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<LocalMedia>(), 1);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 3, 1);
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.ll_nation:
                // The last argument tells setTanchuang which value to store: 1 for nation, 2 for
                // phone, 3 for health.
                setTanchuang(mTvNation, "民族", mNationStr, 1);
                break;
            case R.id.ll_phone:
                setTanchuang(mTvPhone, "电话", mPhoneStr, 2);
                break;
            case R.id.rl_birthday:
                // The picker receives the birthday TextView, and the listener registered next
                // receives the chosen date in onListenerrili.
                MyPopWindow.getInstance().initTimePicker(this, mTvBirthday);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            case R.id.ll_health:
                setTanchuang(mTvHealth, "健康状态", mHealthStr, 3);
                break;
            case R.id.rl_address1:
                // The listener is registered before the popup is shown, so the chosen region is
                // delivered back to onListenerFitnessPathCity.
                MyPopWindow.getInstance().setOnListenerFitnessPathCity(this);
                MyPopWindow.getInstance().popFitnessPathCity(this, getRegionList);
                break;
            // Checks run in this order: photo, nation, phone, birthday, health, region. The first
            // missing value shows a toast and stops the submit. Name and ID number are not checked
            // here.
            case R.id.tv_submit:
                if (mPhotoStr.equals("")){
                    MyToast.showToast("请选择头像");
                    return;
                }
                if (mNationStr.equals("")){
                    MyToast.showToast("请输入民族");
                    return;
                }
                if (mPhoneStr.equals("")){
                    MyToast.showToast("请输入电话");
                    return;
                }
                if (mBirthdayStr.equals("")){
                    MyToast.showToast("请选择出生日期");
                    return;
                }
                if (mHealthStr.equals("")){
                    MyToast.showToast("请输入健康状态");
                    return;
                }
                if (mOneId==0){
                    MyToast.showToast("请选择地区");
                    return;
                }
                // A value starting with "http" is already on the server and is submitted as it is.
                // Otherwise the local file is uploaded first.
                if (mPhotoStr.startsWith("http")) {
                    loadPerfectInformation();
                } else {
                    AliOssUtils.getInstance().uploadFile(new AliOssUtils.UploadFileListener() {
                        @Override
                        public void uploadSuccess(String url) {
                            // The uploaded URL replaces the local path before submitting, so a
                            // later submit skips the upload; if the upload fails, nothing is
                            // submitted.
                            mPhotoStr = url;
                            loadPerfectInformation();
                        }

                        @Override
                        public void uploadFailed(String msg) {
                            MyToast.showToast("上传失败");
                        }

                        @Override
                        public void uploadProgress(String url, long currentSize, long totalSize) {

                        }
                    }, mPhotoStr);
                }
                break;
        }
    }


    /**
     * Opens an input dialog filled with the field's current value. On send, the text view shows
     * the entry in the filled color, or the "请输入…" prompt in the placeholder color when the entry
     * is empty.
     */
    private void setTanchuang(TextView textView, String content, String str, int code) {
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(this, R.style.dialog);
        inputTextMsgDialog.setHints("请输入" + content);
        inputTextMsgDialog.setTest(str);
        inputTextMsgDialog.setType("");
        inputTextMsgDialog.show();
        inputTextMsgDialog.setmOnTextSendListener(new InputTextMsgDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {

                if (msg.length() > 0) {
                    textView.setText(msg);
                    textView.setTextColor(Color.parseColor("#333333"));
                } else {
                    textView.setText("请输入" + content);
                    textView.setTextColor(Color.parseColor("#999999"));
                }

                // An empty entry also clears the stored value, so submit will ask for it again;
                // codes other than 1 to 3 only update the text view.
                switch (code) {
                    case 1://民族
                        mNationStr = msg;
                        break;
                    case 2://电话
                        mPhoneStr = msg;
                        break;
                    case 3://健康状态
                        mHealthStr = msg;
                        break;
                }
            }

            @Override
            public void dismiss() {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isRestart = true;
        loadInformation();
    }

    //地址联动
    @Override
    public void onListenerFitnessPathCity(String text1, String text2, String text3, int mOneId, int mTwoId, int mThreeId) {
        // The parameters shadow the id fields, so the fields are set through this. Names are
        // joined only for levels whose id is non-zero: ids (5, 0, 0) show only text1, and all
        // zeros show the placeholder prompt.
        StringBuilder stringBuilder = new StringBuilder();
        if (mOneId != 0) {
            stringBuilder.append(text1);
        }
        if (mTwoId != 0) {
            stringBuilder.append(text2);
        }
        if (mThreeId != 0) {
            stringBuilder.append(text3);
        }
        String stringBuilderStr = stringBuilder.toString();
        if (stringBuilderStr.equals("")) {
            mTvAddress1.setTextColor(Color.parseColor("#999999"));
            stringBuilderStr = "请选择地区";
        } else {
            mTvAddress1.setTextColor(Color.parseColor("#333333"));
        }
        mTvAddress1.setText(stringBuilderStr);
        this.mOneId = mOneId;
        this.mTwoId = mTwoId;
        this.mThreeId = mThreeId;
    }

    @Override
    public void onListenerrili(String date) {
        // Only the stored date and the text color are set here; the TextView itself was handed to
        // initTimePicker.
        mBirthdayStr = date;
        mTvBirthday.setTextColor(Color.parseColor("#333333"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful picker result. The loop keeps the last selected item and
        // prefers its compressed path, falling back to the original path when the compressed path
        // is null or empty.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        if (localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("")) {
                            mPhotoStr = localMedia.getCompressPath();
                        } else {
                            mPhotoStr = localMedia.getPath();
                        }
                    }
                    // The preview is drawn from the local path at once; the upload waits until
                    // submit.
                    MyGlide.getInstance().setYuanJiao(getApplicationContext(), mPhotoStr, 8, mIvPhoto);

                    break;
            }
        }
    }

    @Override
    public void onClickListenerBefore(int position) {
        // Callback from the permission explanation dialog; it opens the same photo picker, and the
        // position is not used.
        Tools.getInstance().PaiZhaoNineActivity(this, new ArrayList<LocalMedia>(), 1);
    }
}
