/*
 * Collects a training clock-in form and submits it: a place picked from a nearby-POI search, a
 * project name from a list the server returns, a time, up to nine pictures and a text description.
 * setUp wires the views and requests the project categories, and onResume starts location so that
 * the location row has a fix to search around. mPictureList and imageList together hold the
 * picture selection; mPictureList also ends with an empty placeholder cell. On submit the form is
 * validated, the pictures are uploaded through AliOssUtils, and only the upload callback sends the
 * clock-in request. The response arrives in onSuccess, which closes the screen on code 200.
 */
package com.garvotia.user.activity.intserv.coach;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.CoachCateList;
import com.garvotia.user.bean.CoachClockIn;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.fragment.GaoDe;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.AliOssUtils;
import com.garvotia.user.view.CornerTransform;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 培训打卡
 */
public class TrainCoachActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian,
        MyPopWindow.OnClickListenerBeforeInfo,MyPopWindow.onListenerScreenPickerView, MyPopWindow.onListenerTimpicker {

    private TextView mTvSeat, mTvProject, mTvTime;
    private EditText mEdDescribe;
    private RecyclerView mRvPicture;
    /**
     * Paths shown in the picture grid, followed by an empty-string placeholder that draws the
     * add-picture cell; the placeholder is present only while there are fewer than 9 pictures.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * The picker's selection; it is passed back to the picker, and the close button removes from
     * it at the same index it removes from mPictureList.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    /**
     * Project names offered by the project picker; the list stays empty until the category-list
     * response is handled in onSuccess.
     */
    private List<String> mProjectList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    /**
     * Comma-joined local paths rebuilt in onActivityResult; the upload callback declares its own
     * local builder of the same name for the URLs.
     */
    private StringBuilder mImages;
    private Dialog mClockDialog;

    private Alert mAlert;

    private String mPhoto;
    /**
     * An empty string means the value has not been chosen yet, and submit refuses to continue
     * while any of these is empty.
     */
    private String mAddress = "", mProjectStr = "", mTimeStr = "";
    private String mToken = "";
    /**
     * Holds the time in milliseconds of the last accepted submit tap; because it starts at 0, the
     * first tap always passes the 2000 ms check.
     */
    private long startTime = 0;  // 防止快速点击
    private String mContent = "";
    private int mPeopleId; // 教练人员id
    /**
     * Both coordinates are taken from the chosen POI, not from the device fix, and are sent as
     * decimal strings.
     */
    private double mLongitude;// 打卡位置经度
    private double mLatitude;// 打卡位置纬度

    /**
     * Holds the latest fix from the onResume callback; while it is null, the location row retries
     * location instead of searching.
     */
    private AMapLocation amapLocation;   //当前定位信息

    /**
     * Passes the coach id as the int extra people_id, which setUp reads back with a default of 0.
     */
    public static void newInstance(Context mContext, int people_id) {
        Intent intent = new Intent(mContext, TrainCoachActivity.class);
        intent.putExtra("people_id", people_id);
        mContext.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("参加培训");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // The title-bar background URL comes from the nav_back_img preference.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        mToken = Tools.getInstance().getToken(this);
        mAlert = new Alert(this);
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        // Registers this activity with GaoDe so that its POI search can report the chosen place
        // back here.
        GaoDe.getInstance().onListenertiaojian(this);
        mTvSeat = findViewById(R.id.tv_seat);
        mTvProject = findViewById(R.id.tv_project);
        mTvTime = findViewById(R.id.tv_time);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        findViewById(R.id.rl_project).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);

        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = findViewById(R.id.et_describe);
        mRvPicture = findViewById(R.id.rv_picture);
        // Seeds the grid with the placeholder so the add cell shows before anything is picked.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(TrainCoachActivity.this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, final String item) {
                // Only the placeholder cell reacts to taps. With storage permission it opens the
                // picker with imageList and a limit of 9; otherwise it shows the permission
                // dialog, whose confirmation is handled in onClickListenerBefore.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (item.equals("")) {
                            if (ContextCompat.checkSelfPermission(TrainCoachActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                Tools.getInstance().PaiZhaoNineActivity(TrainCoachActivity.this, imageList, 9);
                            } else {
                                MyPopWindow.getInstance().dialogBeforePermissions(TrainCoachActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(TrainCoachActivity.this);
                            }
                        }
                    }
                });
                View rootView = holder.getConvertView();
                ImageView iv_image = rootView.findViewById(R.id.iv_image_tu);
                ImageView iv_close = rootView.findViewById(R.id.iv_close);
                // A picture cell loads the image with 8-unit rounded corners and shows a close
                // button; the placeholder loads the add icon through the corner transform, skips
                // the memory cache and hides the close button.
                if (!item.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, item, 8, iv_image);
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(mContext).asBitmap().skipMemoryCache(true).load(R.mipmap.ic_add_picture).transform(transformation).into(iv_image);
                    iv_close.setVisibility(View.GONE);
                }
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes matching entries from both lists at the same index. If the last
                        // cell is then a picture, the placeholder is restored; for example,
                        // removing one of 9 pictures leaves 8 and brings back the add cell.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(item)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        if (!mPictureList.get(mPictureList.size() - 1).equals("")) {
                            mPictureList.add("");
                        }
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvPicture.setNestedScrollingEnabled(true);
        mRvPicture.setAdapter(mCommonAdapter);
        // Lays the cells out three per row.
        mRvPicture.setLayoutManager(new GridLayoutManager(TrainCoachActivity.this, 3));
        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // The notice dialog is built once here and is shown only when tv_clock_dialog is tapped.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(this);

        // The reply fills mProjectList in onSuccess.
        loadCoachCateList();
        // The uploader is initialised here, before any submit can call uploadFiles.
        AliOssUtils.getInstance().init(TrainCoachActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                this.finish();
                break;
            case R.id.rl_seat:
                // With a fix, it searches POIs around its latitude and longitude. Without one, it
                // restarts DingWei and ShoQuan if location permission is granted, or shows the
                // type-2 permission dialog.
                if (amapLocation != null) {
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), TrainCoachActivity.this);
                } else {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(this);
                        GaoDe.getInstance().ShoQuan(this);
                    } else {
                        MyPopWindow.getInstance().dialogBeforePermissions(TrainCoachActivity.this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(TrainCoachActivity.this);
                    }
                }
                break;
            case R.id.rl_project:
                // Picker type 1 is the only type that onListenerScreenPickerView accepts.
                MyPopWindow.getInstance().screenPickerView(TrainCoachActivity.this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(TrainCoachActivity.this);
                break;
            case R.id.rl_time:
                // The picker receives mTvTime for display, while mTimeStr is set by
                // onListenerrili(String).
                MyPopWindow.getInstance().initTimePicker(this, mTvTime);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            case R.id.tv_submit:
                // Refuses taps that come within 2000 ms of the previous accepted one; for example,
                // a tap at 10,500 after one at 9,000 is 1,500 apart and is refused. startTime is
                // reset before validation, so a tap that then fails a check still starts a new
                // window.
                long endTime = System.currentTimeMillis();
                if (endTime - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = endTime; //重置时间
                if (mAddress.equals("")) {
                    MyToast.showToast("请选择位置");
                    return;
                }
                if (mProjectStr.equals("")) {
                    MyToast.showToast("请选择项目");
                    return;
                }
                if (mTimeStr.equals("")) {
                    MyToast.showToast("请选择时间");
                    return;
                }
                // A size of 1 means only the placeholder remains.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }
                // The progress alert stays up until the upload fails or the clock-in response
                // arrives in onSuccess.
                showAlert();
                // 去掉末尾的添加图片占位项
                List<String> uploadList = new ArrayList<>(mPictureList);
                Iterator<String> iterator = uploadList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals("")) {
                        iterator.remove();
                    }
                }
                // Only local picture paths are uploaded; which callback fires decides whether the
                // request is sent.
                String[] files = uploadList.toArray(new String[uploadList.size()]);
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {
                    }

                    @Override
                    public void uploadSuccess(List<String> urls) {
                        // Joins the URLs with commas in list order, so [u1, u2] becomes "u1,u2".
                        // It stores the result as the photo field and rereads the description
                        // before sending the request.
                        StringBuilder mImages = new StringBuilder();
                        for (String url : urls) {
                            if (mImages.toString().equals("")) {
                                mImages.append(url);
                            } else {
                                mImages.append(",").append(url);
                            }
                        }
                        mPhoto = mImages.toString();
                        mContent = mEdDescribe.getText().toString();
                        loadClockIn();
                    }

                    @Override
                    public void uploadFailed(String clientErrorMsg) {
                        // On failure the alert is closed and no clock-in request is made.
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, files);

                break;
            case R.id.tv_clock_dialog:
                mClockDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_coach;
    }

    @Override
    public void onSuccess(int requestCode, Object json) {
        // For the category list, each cate_name is appended when the code is 200 and data is
        // present; any other code shows the server message.
        if (requestCode == ApiConfig.coachCateList) {
            CoachCateList trainList = (CoachCateList) json;
            if (trainList.getCode() == 200) {
                if (trainList.getData() != null) {
                    List<CoachCateList.DataBean.CateListBean> cateList = trainList.getData().getCate_list();
                    for (CoachCateList.DataBean.CateListBean item : cateList) {
                        mProjectList.add(item.getCate_name());
                    }
                }
            } else {
                MyToast.showToast(trainList.getMsg());
            }
        } else if (requestCode == ApiConfig.coachClockIn) {
            CoachClockIn clockIn = (CoachClockIn) json;
            // The alert is dismissed before the code is checked, so it closes on both success and
            // error replies.
            mAlert.dissmiss();
            if (clockIn.getCode() == 200) {
                MyToast.showToast("打卡成功");
                TrainCoachActivity.this.finish();
            } else {
                MyToast.showToast(clockIn.getMsg());
            }
        }
    }

    private void loadCoachCateList() {
        ArrayList<Rong> params = new ArrayList<>();
        // Binds the presenter to a fresh TestModel and sends no parameters; the reply comes back
        // to onSuccess under ApiConfig.coachCateList.
        mPresenter.bind(TrainCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachCateList, params);
    }

    private void loadClockIn() {
        ArrayList<Rong> params = new ArrayList<>();
        // type is fixed at "1". Numbers are turned into strings by concatenation, so a people id
        // of 0 is sent as "0", and photo holds the comma-joined upload URLs.
        params.add(new Rong("token", mToken));
        params.add(new Rong("people_id", mPeopleId + ""));
        params.add(new Rong("type", "1"));
        params.add(new Rong("address", mAddress));
        params.add(new Rong("longitude", mLongitude + ""));
        params.add(new Rong("latitude", mLatitude + ""));
        params.add(new Rong("project_name", mProjectStr));
        params.add(new Rong("train_time", mTimeStr));
        params.add(new Rong("photo", mPhoto));
        params.add(new Rong("content", mContent));
        mPresenter.bind(TrainCoachActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.coachClockIn, params);
    }

    @Override
    public void onListenerScreenPickerView(String mScreen, int screenType) {
        // Selections from other picker types are ignored.
        if (screenType == 1) {
            mTvProject.setText(mScreen);
            mProjectStr = mScreen;
        }
    }

    @Override
    public void onListenerrili(String date) {
        mTimeStr = date;
    }

    @Override
    public void onListenerrili(PoiItem item) {
        // The POI title serves as both the stored address and the label on the location row.
        mAddress = item.getTitle();
        mTvSeat.setText(item.getTitle());
        LatLonPoint latLonPoint = item.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is restarted on every resume, and each callback replaces amapLocation.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation location) {
                amapLocation = location;
                Log.e("101010101101010", location.getAoiName() + "," + location.getAoiName() + "," + location.getAddress() + "," + location.getCity() + "," + location.getCountry() + "," + location.getPoiName() + "," + location.getProvider() + "," + location.getDistrict() + "," + location.getStreetNum() + "," + location.getStreet() + ",");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a successful picker result, both lists are replaced by the new selection. Each item
        // uses its compressed path when that is non-null and non-empty, otherwise its original
        // path. The placeholder is added only below 9, so 3 picks give 4 cells and 9 picks give 9.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mImages = new StringBuilder();
            imageList = PictureSelector.obtainMultipleResult(data);
            mPictureList.clear();
            for (LocalMedia localMedia : imageList) {
                if (localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("")) {
                    if (mImages.toString().equals("")) {
                        mImages.append(localMedia.getCompressPath());
                        mPictureList.add(localMedia.getCompressPath());
                    } else {
                        mImages.append(",").append(localMedia.getCompressPath());
                        mPictureList.add(localMedia.getCompressPath());
                    }
                } else {
                    if (mImages.toString().equals("")) {
                        mImages.append(localMedia.getPath());
                        mPictureList.add(localMedia.getPath());
                    } else {
                        mImages.append(",").append(localMedia.getPath());
                        mPictureList.add(localMedia.getPath());
                    }
                }
            }
            if (mPictureList.size() < 9) {
                mPictureList.add("");
            }
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GaoDe.getInstance().setDel();
    }

    private void showAlert() {
        // The alert is built with setCancelable(false) and is closed through mAlert.dissmiss.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void onClickListenerBefore(int type) {
        if (type == 1) {
            Tools.getInstance().PaiZhaoNineActivity(TrainCoachActivity.this, imageList, 9);
        }else if (type == 2) {
            GaoDe.getInstance().DingWei(TrainCoachActivity.this);
            GaoDe.getInstance().ShoQuan(TrainCoachActivity.this);
        }
    }
}
