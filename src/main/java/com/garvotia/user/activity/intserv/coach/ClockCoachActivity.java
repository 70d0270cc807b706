/*
 * Lets a coach submit a class clock-in made of a nearby location, a project, up to nine photos and
 * a description. The photos are uploaded to OSS first, then the clock-in request is posted. setUp
 * wires the views, registers this screen for GaoDe's POI result, builds the photo grid and
 * requests the project list. onResume starts location and caches the latest fix, which the
 * location tile uses for a nearby search whose pick comes back through onListenerrili. The submit
 * tap validates every field, uploads the photos, and on success calls loadClockIn. onSuccess
 * handles both responses, told apart by their ApiConfig code.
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
import com.garvotia.user.bean.CoachClockIn;
import com.garvotia.user.bean.CoachSchoolList;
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
 * @description: 教练打卡
 **/
public class ClockCoachActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian, MyPopWindow.onListenerScreenPickerView, MyPopWindow.OnClickListenerBeforeInfo {

    private TextView mTvProject, mTvSeat;
    private int mPeopleId;
    private RecyclerView mRvPicture;
    /**
     * Paths shown in the photo grid, plus a trailing "" entry that is the add tile when there are
     * fewer than nine photos; real paths sit at the same indexes as their entries in imageList.
     */
    private List<String> mPictureList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    /**
     * Media returned by the picker, passed back to the picker call with a limit of 9; it starts
     * empty and is replaced by each new pick.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private StringBuilder mImages;
    /**
     * Project names filled once from the coachSchoolList response and offered in the project
     * picker.
     */
    private List<String> mProjectList = new ArrayList<>();
    private EditText mEdDescribe;
    /**
     * Address and project stay "" until chosen, and submit refuses to run while either is still
     * "".
     */
    private String mAddress = "", mProjectStr = "", mToken = "";
    /**
     * Coordinates of the chosen POI, not of the device fix; they are 0 until a POI is picked.
     */
    private double mLatitude, mLongitude;
    private Alert mAlert;
    /**
     * Time of the last accepted submit tap, used for the 2000 ms repeat guard.
     */
    private long startTime = 0;


    private Dialog mClockDialog;//打卡须知dialog
    /**
     * mPhoto is the comma-joined list of uploaded paths; both values are sent by loadClockIn.
     */
    private String mPhoto, mContent = "";

    /**
     * Latest fix from the onResume listener; null until the first fix arrives, and while null the
     * location tile cannot search.
     */
    private AMapLocation amapLocation;

    /**
     * The id is read back in setUp with a default of 0 and sent as people_id with the clock-in.
     */
    public static void newInstance(Context context, int peopleId) {
        Intent intent = new Intent(context, ClockCoachActivity.class);
        intent.putExtra("people_id", peopleId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_clock_coach;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("上课打卡");
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(ClockCoachActivity.this, "nav_back_img", "");
        Glide.with(this)
                .load(nav_back_img)
                .into(im_title_bg);

        // The token is sent with both the project-list request and the clock-in request.
        mToken = Tools.getInstance().getToken(this);

        mAlert = new Alert(this);
        mPeopleId = getIntent().getIntExtra("people_id", 0);

        // Registers this screen so that the POI picked after doSearchQuery arrives in
        // onListenerrili.
        GaoDe.getInstance().onListenertiaojian(this);

        mTvSeat = findViewById(R.id.tv_seat);
        mTvProject = findViewById(R.id.tv_project);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        findViewById(R.id.rl_project).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = findViewById(R.id.et_describe);

        mRvPicture = findViewById(R.id.rv_picture);
        // Seeds the grid with a single add tile, so an empty selection still shows the add button.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, final String picture) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the add tile opens the picker; photo tiles react only through their
                        // close icon.
                        if (picture.equals("")) {
                            //判断用户是否授权
                            if (ContextCompat.checkSelfPermission(ClockCoachActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                //加载拍照九宫格
                                Tools.getInstance().PaiZhaoNineActivity(ClockCoachActivity.this, imageList, 9);
                            } else {//如果用户没有授权，则跳出权限设置弹框
                                // Without storage permission, shows the pre-permission dialog; the
                                // user's confirmation comes back through onClickListenerBefore.
                                MyPopWindow.getInstance().dialogBeforePermissions(ClockCoachActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(ClockCoachActivity.this);
                            }
                        }
                    }
                });

                View view = holder.getConvertView();
                ImageView ivImage = view.findViewById(R.id.iv_image_tu);
                ImageView ivClose = view.findViewById(R.id.iv_close);
                // A real path is drawn with 8-unit rounded corners and gets a close icon; the add
                // tile shows the add drawable with no close icon.
                if (!picture.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, picture, 8, ivImage);
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(mContext)
                            .asBitmap()
                            .skipMemoryCache(true)//跳过内存缓存，框架默认会缓存内存中
                            .load(R.mipmap.ic_add_picture)
                            .transform(transformation)
                            .into(ivImage);

                    ivClose.setVisibility(View.GONE);
                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the matching path from both lists at the same index, which keeps
                        // them aligned.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(picture)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        // A full grid of nine photos has no add tile, so after a removal the add
                        // tile is appended again. For example, nine paths minus one leaves eight
                        // paths and then "". If the grid was [p, ""], removing p leaves [""],
                        // which already ends in "".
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
        // Three-column grid, so nine photos fill three rows.
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));

        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // The notice dialog is built once here and only shown when tv_clock_dialog is tapped.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(this);

        //获取项目
        loadSchoolList();

        // The OSS helper is initialised before any upload can be started from submit.
        AliOssUtils.getInstance().init(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_project://项目
                // Index 1 marks this as the project picker; onListenerScreenPickerView acts only
                // on index 1.
                MyPopWindow.getInstance().screenPickerView(this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.rl_seat://地址
                // With a cached fix, runs a nearby POI search around it; the chosen POI then sets
                // the address in onListenerrili.
                if (amapLocation != null) {
                    LatLonPoint latlng = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    GaoDe.getInstance().doSearchQuery(latlng, ClockCoachActivity.this);
                } else {
                    // With no fix yet: if location permission is granted, location is restarted
                    // and the user is asked to retry; otherwise the pre-permission dialog is
                    // shown, whose callback with what 2 restarts location.
                    if (ContextCompat.checkSelfPermission(ClockCoachActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(ClockCoachActivity.this);
                        GaoDe.getInstance().ShoQuan(ClockCoachActivity.this);
                    } else {//如果用户没有授权，则跳出权限设置弹框
                        MyPopWindow.getInstance().dialogBeforePermissions(ClockCoachActivity.this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(ClockCoachActivity.this);
                    }
                }
                break;
            case R.id.tv_clock_dialog://打卡须知
                mClockDialog.show();
                break;
            case R.id.tv_submit://提交
                // startTime is updated before validation, so a rejected tap also counts. For
                // example, a tap at t fails validation, and a second tap at t+1500 ms gets the
                // repeat toast instead of the validation message.
                long time = System.currentTimeMillis();   //点击的时间
                if ((time - startTime) < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = time;
                if (mAddress.equals("")) {
                    MyToast.showToast("请选择位置");
                    return;
                }
                if (mProjectStr.equals("")) {
                    MyToast.showToast("请选择项目");
                    return;
                }
                // A size of 1 or less means only the add tile is present. One photo gives [p, ""]
                // with size 2 and passes; nine photos give size 9 with no add tile and also pass.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }
                // The progress alert cannot be cancelled and stays up until the clock-in response
                // arrives or the upload fails.
                showAlert();
                // Removes the add tile from a copy so only real paths are uploaded. The copy holds
                // no "" entry.
                List<String> uploadList = new ArrayList<>(mPictureList);
                Iterator<String> iterator = uploadList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals("")) {
                        iterator.remove();
                    }
                }
                // The pictures are uploaded from local paths; the result paths returned by the
                // helper are what get sent.
                String[] picturesArray = uploadList.toArray(new String[uploadList.size()]);
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> resultPaths) {
                        // Joins the result paths with commas, for example [a, b] becomes "a,b".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String str : resultPaths) {
                            if (stringBuilder.toString().equals("")) {
                                stringBuilder.append(str);
                            } else {
                                stringBuilder.append(",");
                                stringBuilder.append(str);
                            }
                        }
                        mPhoto = stringBuilder.toString();
                        // The description is read again here, so text edited during the upload is
                        // the text that gets sent.
                        mContent = mEdDescribe.getText().toString();
                        //调取打卡接口
                        loadClockIn();
                    }

                    @Override
                    public void uploadProgress(String objectKey, long currentSize, long totalSize) {
                    }

                    @Override
                    public void uploadFailed(String objectKey) {
                        // On failure only the progress alert is closed, and no clock-in request is
                        // sent.
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, picturesArray);
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object resultData) {
        switch (what) {
            case ApiConfig.coachSchoolList://获取项目
                CoachSchoolList coachSchoolList = (CoachSchoolList) resultData;
                // Only code 200 counts as success; any other code shows the server's msg.
                if (coachSchoolList.getCode() == 200) {
                    if (coachSchoolList.getData() != null) {
                        List<String> categoryList = coachSchoolList.getData().getCate_list();
                        // Names are appended rather than replacing the list; the request is made
                        // once, from setUp.
                        mProjectList.addAll(categoryList);
                    }
                } else {
                    MyToast.showToast(coachSchoolList.getMsg());
                }
                break;
            case ApiConfig.coachClockIn://打卡
                CoachClockIn clockIn = (CoachClockIn) resultData;
                // The progress alert closes whatever the code is; only a 200 response closes the
                // screen.
                mAlert.dissmiss();
                if (clockIn.getCode() == 200) {
                    MyToast.showToast("打卡成功");
                    finish();
                } else {
                    MyToast.showToast(clockIn.getMsg());
                }
                break;
        }
    }

    //项目
    private void loadSchoolList() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        // The presenter is rebound with a new TestModel before each request.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachSchoolList, list);
    }

    //打卡
    private void loadClockIn() {
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", mPeopleId + ""));
        list.add(new Rong("type", "2"));
        list.add(new Rong("address", mAddress));
        list.add(new Rong("longitude", mLongitude + ""));
        list.add(new Rong("latitude", mLatitude + ""));
        list.add(new Rong("project_name", mProjectStr));
        // type and train_time are sent as fixed values; everything else comes from the fields
        // filled on this screen.
        list.add(new Rong("train_time", ""));
        list.add(new Rong("photo", mPhoto));
        list.add(new Rong("content", mContent));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.coachClockIn, list);
    }

    //项目的接口
    @Override
    public void onListenerScreenPickerView(String projectName, int index) {
        // Ignores results from any picker other than the project picker opened in onClick.
        if (index == 1) {
            mTvProject.setText(projectName);
            mProjectStr = projectName;
        }
    }

    //位置的接口
    @Override
    public void onListenerrili(PoiItem poiItem) {
        // The POI title becomes both the address that is sent and the text on the location tile.
        mAddress = poiItem.getTitle();
        mTvSeat.setText(poiItem.getTitle());
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location restarts on every resume, and each fix replaces the cached amapLocation that
        // the location tile relies on.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation amapLocation) {
                ClockCoachActivity.this.amapLocation = amapLocation;
                Log.e("101010101101010",
                        amapLocation.getAoiName() + ","
                                + amapLocation.getAoiName() + ","
                                + amapLocation.getAddress() + ","
                                + amapLocation.getCity() + ","
                                + amapLocation.getCountry() + ","
                                + amapLocation.getPoiName() + ","
                                + amapLocation.getProvider() + ","
                                + amapLocation.getDistrict() + ","
                                + amapLocation.getStreetNum() + ","
                                + amapLocation.getStreet() + ",");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is handled; a cancelled pick leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mImages = new StringBuilder();
                    // The new selection replaces the old one completely, and mPictureList is
                    // rebuilt in the same order. Each entry uses the compressed path when it is
                    // non-empty and the original path otherwise.
                    imageList = PictureSelector.obtainMultipleResult(data);
                    mPictureList.clear();
                    for (LocalMedia media : imageList) {
                        if (media.getCompressPath() == null || media.getCompressPath().equals("")) {
                            if (mImages.toString().equals("")) {
                                mImages.append(media.getPath());
                                mPictureList.add(media.getPath());
                            } else {
                                mImages.append(",").append(media.getPath());
                                mPictureList.add(media.getPath());
                            }
                        } else {
                            if (mImages.toString().equals("")) {
                                mImages.append(media.getCompressPath());
                                mPictureList.add(media.getCompressPath());
                            } else {
                                mImages.append(",").append(media.getCompressPath());
                                mPictureList.add(media.getCompressPath());
                            }
                        }
                    }

                    // The add tile is appended only below nine photos, so a pick of nine leaves
                    // the grid with no add button.
                    if (mPictureList.size() < 9) {
                        mPictureList.add("");
                    }
                    mCommonAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Makes GaoDe's setDel call when the screen is destroyed, after the location listener set
        // in onResume.
        GaoDe.getInstance().setDel();
    }

    private void showAlert() {
        // The progress alert is shown by showAlert and dismissed by the clock-in response or by a
        // failed upload.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

    @Override
    public void onClickListenerBefore(int what) {
        // what 1 comes from the storage dialog and reopens the picker; what 2 comes from the
        // location dialog and restarts location.
        if (what == 1) {
            Tools.getInstance().PaiZhaoNineActivity(this, imageList, 9);
        } else if (what == 2) {
            GaoDe.getInstance().DingWei(this);
            GaoDe.getInstance().ShoQuan(this);
        }
    }
}
