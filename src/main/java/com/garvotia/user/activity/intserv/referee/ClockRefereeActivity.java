/*
 * Runs a referee clock-in screen that collects a venue, an optional group, up to nine pictures and
 * a description, then submits them. Location fixes arrive through the GaoDe listener registered in
 * onResume, and a POI chosen from them comes back through onListenerrili. On submit the checks
 * run, the pictures are uploaded with AliOssUtils, the returned URLs are joined into mPhoto, and
 * only then does loadClockIn post the record. onSuccess dismisses the progress alert and handles
 * both the clock-in reply and the group list. mPictureList and imageList are kept index-aligned,
 * and mPictureList ends with a "" add tile whenever it holds fewer than nine pictures.
 */
package com.garvotia.user.activity.intserv.referee;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.garvotia.user.bean.RefereeClockIn;
import com.garvotia.user.bean.RefereeGetGroup;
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
 * Besides click handling, it receives three callbacks: the chosen POI, confirmation of a
 * permission explanation dialog, and the value picked in the group picker.
 */
public class ClockRefereeActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerScreenPickerView {


    private TextView mTvSeat;
    private RecyclerView mRvPicture;
    /**
     * Holds the paths drawn in the grid. A trailing "" entry renders as the add tile, so the count
     * of real pictures is size minus one while the tile is present.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * Holds the picker's LocalMedia entries in the same order as the real paths in mPictureList.
     * It is handed back to the picker as the current selection.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private StringBuilder mImages;
    /**
     * Holds the latest device fix from the onResume listener. It stays null until the first fix
     * arrives, and the seat row checks for that before starting a POI search.
     */
    private AMapLocation amapLocation;
    private Alert mAlert;
    private EditText mEdDescribe;

    private double mLatitude;
    private double mLongitude;
    private String mPhoto;
    /**
     * An empty value means no venue was picked yet, and submit refuses to continue.
     */
    private String mAddress = "";

    private String mToken = "";
    /**
     * Stores the time of the last submit tap, used for the two-second guard.
     */
    private long startTime = 0;
    private String mContent = "";
    private Dialog mClockDialog;
    private int mProjectId;
    private String mProjectName;
    private RelativeLayout mRlGroup;
    private TextView mTvGroup;
    /**
     * A value of 1 shows the group row, loads the groups and makes a group choice mandatory on
     * submit.
     */
    private int mIsGroupClockIn;
    private List<String> mGroupList = new ArrayList<>();
    private String mGroupStr = "";

    /**
     * Every value put here is read back in setUp. A missing project_id or is_group_clockin reads
     * as 0 there.
     */
    public static void newInstance(Context context, int projectId, String projectName, int is_group_clockin) {
        Intent intent = new Intent(context, ClockRefereeActivity.class);
        intent.putExtra("project_id", projectId);
        intent.putExtra("project_name", projectName);
        intent.putExtra("is_group_clockin", is_group_clockin);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_referee;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("执裁打卡");
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        mToken = Tools.getInstance().getToken(this);
        mAlert = new Alert(this);
        mProjectId = getIntent().getIntExtra("project_id", 0);
        mIsGroupClockIn = getIntent().getIntExtra("is_group_clockin", 0);
        mProjectName = getIntent().getStringExtra("project_name");
        // Registers this activity so the POI chosen after doSearchQuery is delivered to
        // onListenerrili.
        GaoDe.getInstance().onListenertiaojian(this);

        mTvSeat = (TextView) findViewById(R.id.tv_seat);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        //组别
        mRlGroup = (RelativeLayout) findViewById(R.id.rl_group);
        mRlGroup.setOnClickListener(this);
        mTvGroup = (TextView) findViewById(R.id.tv_group);
        // mGroupList is filled only when the group reply arrives in onSuccess. A picker opened
        // before that shows an empty list.
        if (mIsGroupClockIn == 1) {
            mRlGroup.setVisibility(View.VISIBLE);
            loadRefereeGetGroup();
        }

        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = (EditText) findViewById(R.id.et_describe);
        mRvPicture = (RecyclerView) findViewById(R.id.rv_picture);
        // Seeds the grid with just the add tile.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, String s) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the add tile reacts to taps. Without storage permission an
                        // explanation dialog opens first, and onClickListenerBefore resumes
                        // picking after it is confirmed.
                        if (s.equals("")) {
                            if (ContextCompat.checkSelfPermission(ClockRefereeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                Tools.getInstance().PaiZhaoNineActivity(ClockRefereeActivity.this, imageList, 9);
                            } else {
                                MyPopWindow.getInstance().dialogBeforePermissions(ClockRefereeActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(ClockRefereeActivity.this);
                            }
                        }
                    }
                });

                View view = holder.getConvertView();
                ImageView iv_image_tu = (ImageView) view.findViewById(R.id.iv_image_tu);
                ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                if (!s.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, s, 8, iv_image_tu);
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    CornerTransform transOne = new CornerTransform(mContext,
                            CornerTransform.dip2px(mContext, 8));
                    transOne.setExceptCorner(false, false, false, false);
                    Glide.with(mContext)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .load(R.mipmap.ic_add_picture)
                            .transform(transOne)
                            .into(iv_image_tu);
                    iv_close.setVisibility(View.GONE);
                }
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped path and the LocalMedia at the same index. This
                        // depends on both lists sharing order, which onActivityResult sets up.
                        for (int i = 0; i < mPictureList.size(); i++) {

                            if (mPictureList.get(i).equals(s)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        // Restores the add tile when the last entry is a real path. For example,
                        // with nine pictures and no tile, closing one leaves eight, so "" is
                        // appended again.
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
        // Uses three columns, so nine tiles fill three rows.
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // The notice dialog is built once here and only shown on later taps.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(this);

        //初始化
        AliOssUtils.getInstance().init(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_seat:
                // A POI search needs a device fix. Without one, location is started again if
                // permission is held; otherwise the explanation dialog is shown first.
                if (amapLocation != null) {
                    //发起POI查询
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), ClockRefereeActivity.this);
                } else {
                    //先动态开启定位权限
                    if (ContextCompat.checkSelfPermission(ClockRefereeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(ClockRefereeActivity.this);
                        GaoDe.getInstance().ShoQuan(ClockRefereeActivity.this);
                    } else {
                        MyPopWindow.getInstance().dialogBeforePermissions(ClockRefereeActivity.this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(ClockRefereeActivity.this);
                    }
                }
                break;
            case R.id.tv_clock_dialog:
                mClockDialog.show();
                break;
            case R.id.rl_group:
                // Opens the picker with typeNum 1, which is the only value
                // onListenerScreenPickerView accepts.
                MyPopWindow.getInstance().screenPickerView(this, mGroupList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.tv_submit:
                long time = System.currentTimeMillis();
                // Taps within 2000 ms of the previous one are rejected. For example, a tap at
                // 10000 sets startTime, one at 11500 is refused (1500 < 2000), and one at 12100
                // passes. startTime is updated before the checks, so a tap that fails a check also
                // blocks the next two seconds.
                if (time - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = time;
                if (mAddress.equals("")) {
                    MyToast.showToast("请选择位置");
                    return;
                }
                if (mIsGroupClockIn == 1) {
                    if (mGroupStr.equals("")) {
                        MyToast.showToast("请选择组别");
                        return;
                    }
                }
                // Because the add tile is present whenever there are fewer than nine pictures, a
                // size of at most one means nothing was chosen. One picture gives a size of 2.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }
                // This non-cancellable progress alert is dismissed in uploadFailed or in the
                // clock-in branch of onSuccess.
                showAlert();
                // Removes the "" add-tile placeholder from a copy so only real file paths are
                // uploaded. mPictureList keeps the placeholder for the grid.
                List<String> uploadList = new ArrayList<>(mPictureList);
                Iterator<String> iterator = uploadList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals("")) {
                        iterator.remove();
                    }
                }
                String[] ss = uploadList.toArray(new String[uploadList.size()]);

                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {

                    }

                    @Override
                    public void uploadSuccess(List<String> urlList) {
                        // Joins the URLs with commas, so ["a","b"] becomes "a,b". A single URL is
                        // used unchanged.
                        StringBuilder photoBuild = new StringBuilder();
                        for (String s : urlList) {
                            if (photoBuild.toString().equals("")) {
                                photoBuild.append(s);
                            } else {
                                photoBuild.append(",");
                                photoBuild.append(s);
                            }
                        }
                        mPhoto = photoBuild.toString();

                        //上传打卡
                        loadClockIn();
                    }

                    @Override
                    public void uploadFailed(String msg) {
                        // Hiding the alert on failure returns control to the form so the user can
                        // submit again.
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, ss);

                break;
        }
    }

    @Override
    public void onSuccess(int typeId, Object mData) {
        switch (typeId) {
            // The alert is dismissed on every reply. Only code 200 closes the screen; any other
            // code shows the server message and keeps the form filled.
            case ApiConfig.refereeClockIn:
                RefereeClockIn refereeClockIn = (RefereeClockIn) mData;
                mAlert.dissmiss();
                if (refereeClockIn.getCode() == 200) {
                    MyToast.showToast("打卡成功");
                    finish();
                } else {
                    MyToast.showToast(refereeClockIn.getMsg());
                }
                break;

            //获取组别列表
            case ApiConfig.refereeGetGroup:
                RefereeGetGroup mRefereeGetGroup = (RefereeGetGroup) mData;
                if (mRefereeGetGroup.getCode() == 200) {
                    if (mRefereeGetGroup.getData() != null) {
                        // The groups are appended, not replaced. loadRefereeGetGroup is called
                        // only once, from setUp.
                        List<String> group_list = mRefereeGetGroup.getData().getGroup_list();
                        mGroupList.addAll(group_list);
                    }
                } else {
                    MyToast.showToast(mRefereeGetGroup.getMsg());
                }
                break;


        }
    }

    //上传打卡
    private void loadClockIn() {
        // Every field is sent as a string, and numbers are converted by concatenation, so project
        // id 12 becomes "12". type is always "2". group is "" when group clock-in is off.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("type", "2"));
        list.add(new Rong("address", mAddress));
        list.add(new Rong("longitude", mLongitude + ""));
        list.add(new Rong("latitude", mLatitude + ""));
        list.add(new Rong("project_name", mProjectName));
        list.add(new Rong("photo", mPhoto));
        list.add(new Rong("content", mContent));
        list.add(new Rong("project_id", mProjectId + ""));
        list.add(new Rong("group", mGroupStr));
        // Binds the presenter to a new model before each request; the shown loaders always bind
        // before calling getData.
        mPresenter.bind(ClockRefereeActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.refereeClockIn, list);
    }

    //获取组别（用于执裁打卡）
    private void loadRefereeGetGroup() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("project_id", mProjectId + ""));
        mPresenter.bind(ClockRefereeActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.refereeGetGroup, list);
    }


    //获取选中位置
    @Override
    public void onListenerrili(PoiItem poiItem) {
        // The POI title is used both as the stored address and as the displayed text. The
        // coordinates sent later come from the POI, not from the device fix.
        mAddress = poiItem.getTitle();
        mTvSeat.setText(poiItem.getTitle());
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts location and re-registers the listener on every resume, so amapLocation always
        // holds the newest fix.
        GaoDe.getInstance().DingWei(ClockRefereeActivity.this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation amapLocation) {
                ClockRefereeActivity.this.amapLocation = amapLocation;
                Log.e("101010101101010", amapLocation.getAoiName() + "," + amapLocation.getAoiName() + "," + amapLocation.getAddress() + "," + amapLocation.getCity() + "," + amapLocation.getCountry() + "," + amapLocation.getPoiName() + "," + amapLocation.getProvider() + "," + amapLocation.getDistrict() + "," + amapLocation.getStreetNum() + "," + amapLocation.getStreet() + ",");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results with RESULT_OK are handled. A cancelled picker leaves the grid as it
        // was.
        if (resultCode == RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                //图片选择结果回调
                mImages = new StringBuilder();
                // Replaces imageList wholesale and rebuilds mPictureList in the same order, which
                // keeps index-based removal in the close handler correct.
                imageList = PictureSelector.obtainMultipleResult(data);
                mPictureList.clear();
                for (LocalMedia localMedia : imageList) {
                    // Uses the compressed path when it is non-null and non-empty, otherwise the
                    // original path.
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
                // The add tile is appended only below nine pictures, so a full selection shows no
                // tile.
                if (mPictureList.size() < 9) {
                    mPictureList.add("");
                }
                mCommonAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁定位
        GaoDe.getInstance().setDel();
    }

    //显示弹窗
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    //权限说明确认后继续选图或定位
    @Override
    public void onClickListenerBefore(int typeNum) {
        // typeNum 1 resumes picture selection and 2 resumes location; any other value does
        // nothing.
        if (typeNum == 1) {
            Tools.getInstance().PaiZhaoNineActivity(this, imageList, 9);   // 最多选择9张图片的方法
        } else if (typeNum == 2) {
            GaoDe.getInstance().DingWei(ClockRefereeActivity.this);
            GaoDe.getInstance().ShoQuan(ClockRefereeActivity.this);
        }
    }

    //获取选择的组别
    @Override
    public void onListenerScreenPickerView(String details, int typeNum) {
        // Only the group picker opened from onClick uses typeNum 1. Setting mGroupStr here
        // satisfies the group check on submit.
        if (typeNum == 1) {
            mTvGroup.setText(details);
            mGroupStr = details;
        }
    }

}
