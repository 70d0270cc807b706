/*
 * Collects a volunteer-service check-in and submits it: a place chosen from POIs near the current
 * location fix, a project name from a server-loaded category list, up to nine photos and a
 * description. setUp wires the views, seeds the photo grid and requests the category list, while
 * onResume keeps amapLocation updated. Each picker callback stores one field that the submit
 * branch later checks. Submit validates, shows a progress alert, uploads the photos through
 * AliOssUtils, then loadClockIn posts everything. onSuccess handles both server replies by tag,
 * and mPictureList and imageList are kept in the same order so one index removes a photo from
 * both.
 */
package com.garvotia.user.activity.intserv.guide;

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
import com.garvotia.user.bean.InstructorCateList;
import com.garvotia.user.bean.InstructorClockIn;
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
import java.util.List;

/**
 * Registers itself with GaoDe for POI results and with MyPopWindow for picker choices and for the
 * pre-permission dialog button, so every form value arrives through one of these callbacks.
 */
public class VolunteerGuideActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian, MyPopWindow.onListenerScreenPickerView, MyPopWindow.OnClickListenerBeforeInfo {
    /**
     * Paths shown in the photo grid, where an empty string is the add-picture tile. The tile is
     * kept last while fewer than nine photos are chosen, so a list of size one or less means no
     * photo.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * The picker's last selection, handed back to PaiZhaoNineActivity with the limit 9. It is
     * indexed in step with mPictureList.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private RecyclerView mRvPicture;
    private TextView mTvSeat;//选择打卡位置
    private TextView mTvProject;//选择项目类型
    private List<String> mProjectList = new ArrayList<>();
    private Dialog mClockDialog;//打卡须知
    private Alert mAlert;
    /**
     * Stays empty until a POI is chosen, and submit refuses while it is empty.
     */
    private String mAddress = "";
    private String mProjectStr = "";
    private EditText mEdDescribe;

    /**
     * Latitude and longitude are taken from the chosen POI, not from the raw location fix.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Taken from the people_id extra, and 0 when the extra is absent.
     */
    private int mPeopleId;
    /**
     * Comma-joined remote paths returned by the upload, sent as the photo parameter.
     */
    private String mPhoto;

    /**
     * Comma-joined local paths of the latest picker result.
     */
    private StringBuilder mImages;
    private String mToken = "";
    /**
     * Time of the last submit tap that passed the repeat check. Starting at 0 lets the first tap
     * always pass.
     */
    private long startTime = 0;
    private String mContent = "";

    /**
     * Starts this screen with the people_id extra that setUp reads back into mPeopleId.
     */
    public static void newInstance(Context context, int people_id) {
        Intent intent = new Intent(context, VolunteerGuideActivity.class);
        intent.putExtra("people_id", people_id);
        context.startActivity(intent);

    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_guide;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("志愿服务");
        ImageView im_title_bg = (ImageView) findViewById(R.id.im_title_bg);
        // The title background image URL comes from shared preferences, with an empty default.
        String nav_back_img = (String) SharedPreferencesHelper.get(VolunteerGuideActivity.this, "nav_back_img", "");
        Glide.with(VolunteerGuideActivity.this)
                .load(nav_back_img)
                .into(im_title_bg);
        mToken = Tools.getInstance().getToken(VolunteerGuideActivity.this);
        mAlert = new Alert(this);
        mPeopleId = getIntent().getIntExtra("people_id", 0);

        // Registers for POI search results before any search can be started from the location row.
        GaoDe.getInstance().onListenertiaojian(VolunteerGuideActivity.this);

        mTvSeat = findViewById(R.id.tv_seat);
        mTvProject = findViewById(R.id.tv_project);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        findViewById(R.id.rl_project).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = findViewById(R.id.et_describe);
        mRvPicture = findViewById(R.id.rv_picture);
        // Seeds the grid with the add tile, so an empty form shows one tappable cell.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(VolunteerGuideActivity.this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, String o) {
                // Only the add tile reacts to a tap, and photo cells ignore it.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (o.equals("")) {
                            // With storage permission the picker opens at once. Otherwise an
                            // explanation dialog is shown, and onClickListenerBefore case 1 opens
                            // the picker afterwards.
                            if (ContextCompat.checkSelfPermission(VolunteerGuideActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                Tools.getInstance().PaiZhaoNineActivity(VolunteerGuideActivity.this, imageList, 9);
                            } else {
                                MyPopWindow.getInstance().dialogBeforePermissions(VolunteerGuideActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(VolunteerGuideActivity.this);
                            }
                        }
                    }
                });

                View view = holder.getConvertView();
                ImageView iv_image_tu = view.findViewById(R.id.iv_image_tu);
                ImageView iv_close = view.findViewById(R.id.iv_close);
                // A photo is drawn with 8 dp rounded corners and a close icon, while the add tile
                // shows the add-picture mipmap with no close icon.
                if (!o.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, o, 8, iv_image_tu);
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(mContext)
                            .asBitmap()
                            .load(R.mipmap.ic_add_picture)
                            .transform(transformation)
                            .skipMemoryCache(true)
                            .into(iv_image_tu);
                    iv_close.setVisibility(View.GONE);
                }
                // Close removes the matching path and the imageList entry at the same index, then
                // re-adds the add tile if the last entry is a photo. For example, removing one of
                // nine photos leaves eight photos plus the tile.
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(o)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        if (!mPictureList.get((mPictureList.size() - 1)).equals("")) {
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
        mRvPicture.setLayoutManager(new GridLayoutManager(VolunteerGuideActivity.this, 3));


        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // The notice dialog is built once here and only shown on tap.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(VolunteerGuideActivity.this);

        // The reply fills mProjectList later, so the project picker is empty until it arrives.
        loadInstructorCateList();

        // Initialises the uploader before any submit can call uploadFiles.
        AliOssUtils.getInstance().init(VolunteerGuideActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_seat://定位
                // With a fix available, searches POIs around it, and the chosen item comes back
                // through onListenerrili.
                if (amapLocation != null) {
                    LatLonPoint points = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    GaoDe.getInstance().doSearchQuery(points, VolunteerGuideActivity.this);
                } else {
                    // With no fix yet and location permission granted, a toast asks the user to
                    // retry while location is restarted. Without permission, onClickListenerBefore
                    // case 2 runs the same two calls after the explanation dialog.
                    if (ContextCompat.checkSelfPermission(VolunteerGuideActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                            PackageManager.PERMISSION_GRANTED) {
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(this);
                        GaoDe.getInstance().ShoQuan(this);
                    } else {
                        MyPopWindow.getInstance().dialogBeforePermissions(this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(this);
                    }
                }
                break;
            case R.id.rl_project://选择项目
                // Picker type 1 is the one onListenerScreenPickerView maps to the project field.
                MyPopWindow.getInstance().screenPickerView(VolunteerGuideActivity.this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.tv_clock_dialog:
                mClockDialog.show();
                break;
            case R.id.tv_submit:
                long time = System.currentTimeMillis();
                // A tap within 2000 ms of the last accepted one is rejected. startTime is set
                // before validation, so a tap that fails validation also starts the window: a tap
                // at 1000 ms missing an address blocks another tap at 2500 ms.
                if (time - startTime < 2000) {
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
                // With one photo the list is that photo plus the tile, a size of 2, which passes.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }

                // The alert stays up until the upload fails or the clock-in reply arrives.
                showAlert();
                // Copies the list and strips add tiles walking backwards, so a removal never
                // shifts an index still to be visited.
                List<String> uploadList = new ArrayList<>(mPictureList);
                for (int i = uploadList.size() - 1; i >= 0; i--) {
                    if (uploadList.get(i).equals(""))
                        uploadList.remove(i);
                }
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadProgress(String key, long currentSize, long totalSize) {

                    }

                    @Override
                    public void uploadSuccess(List<String> paths) {
                        // Joins the returned paths with commas, so a and b give "a,b".
                        StringBuilder mFilePath = new StringBuilder();
                        for (String path : paths) {
                            if (mFilePath.toString().equals("")) {
                                mFilePath.append(path);
                            } else {
                                mFilePath.append(",").append(path);
                            }
                        }
                        mPhoto = mFilePath.toString();
                        // Re-reads the description at upload time, so edits made during the upload
                        // are sent.
                        mContent = mEdDescribe.getText().toString();
                        loadClockIn();
                    }

                    @Override
                    public void uploadFailed(String err_code) {
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, uploadList.toArray(new String[uploadList.size()]));
                break;
        }
    }

    @Override
    public void onSuccess(int tag, Object data) {
        switch (tag) {
            case ApiConfig.instructorCateList://项目类型
                InstructorCateList instructorCateList = (InstructorCateList) data;
                // On code 200, category names are appended in server order. A null data field adds
                // nothing, and any other code shows the server message.
                if (instructorCateList.getCode() == 200) {
                    if (instructorCateList.getData() != null) {
                        List<InstructorCateList.DataBean.CateListBean> cate_list = instructorCateList.getData().getCate_list();
                        for (InstructorCateList.DataBean.CateListBean cateListBean : cate_list) {
                            mProjectList.add(cateListBean.getCate_name());
                        }
                    }
                } else {
                    MyToast.showToast(instructorCateList.getMsg());
                }
                break;
            case ApiConfig.instructorClockIn:
                InstructorClockIn instructorClockIn = (InstructorClockIn) data;
                // The alert is dismissed whatever the code, and the screen closes only on 200.
                mAlert.dissmiss();
                if (instructorClockIn.getCode() == 200) {
                    MyToast.showToast("打卡成功");
                    finish();
                } else {
                    MyToast.showToast(instructorClockIn.getMsg());
                }
                break;
        }
    }

    private void loadInstructorCateList() {
        List<Rong> param = new ArrayList<>();
        // The presenter is bound to a new TestModel before each request.
        mPresenter.bind(VolunteerGuideActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.instructorCateList, param);
    }

    private void loadClockIn() {
        List<Rong> param = new ArrayList<>();
        param.add(new Rong("token", mToken));
        param.add(new Rong("people_id", mPeopleId + ""));
        param.add(new Rong("type", "2"));//志愿打卡

        // mAddress being non-empty means onListenerrili has run, so the coordinates come from the
        // same POI as the address.
        param.add(new Rong("address", mAddress));
        param.add(new Rong("longitude", mLongitude + ""));
        param.add(new Rong("latitude", mLatitude + ""));
        param.add(new Rong("project_name", mProjectStr));
        // train_time is always sent as an empty string by this screen.
        param.add(new Rong("train_time", ""));
        param.add(new Rong("photo", mPhoto));
        param.add(new Rong("content", mContent));
        mPresenter.bind(VolunteerGuideActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.instructorClockIn, param);
    }

    @Override
    public void onListenerScreenPickerView(String name, int type) {
        // Only type 1 is handled, and other picker types are ignored.
        switch (type) {
            case 1:
                mTvProject.setText(name);
                mProjectStr = name;
                break;
        }
    }

    /**
     * Latest location fix. It is null until the first callback after onResume, and the location
     * row branches on it.
     */
    private AMapLocation amapLocation;


    @Override
    public void onListenerrili(PoiItem mItem) {
        // The POI title serves both as the shown text and as the address parameter.
        mAddress = mItem.getTitle();
        mTvSeat.setText(mItem.getTitle());

        LatLonPoint latLonPoint = mItem.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is restarted on every resume and the callback is registered again. Each
        // callback replaces amapLocation and logs its address fields.
        GaoDe.getInstance().DingWei(VolunteerGuideActivity.this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation location) {
                amapLocation = location;
                Log.e("101010101101010", location.getAoiName() + "," + location.getAoiName() + "," + location.getAddress() + "," + location.getCity() + "," +
                        location.getCountry() + "," + location.getPoiName() + "," + location.getProvider() + "," +
                        location.getDistrict() + "," + location.getStreetNum() + "," + location.getStreet() + ",");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CHOOSE_REQUEST changes the grid.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mImages = new StringBuilder();
                    // The picker result replaces imageList, and mPictureList is rebuilt in the
                    // same order so the indices stay aligned.
                    imageList = PictureSelector.obtainMultipleResult(data);
                    mPictureList.clear();
                    for (LocalMedia media : imageList) {
                        // Uses the compressed path when it is non-null and non-empty, and
                        // otherwise the original path. Each path is added to mPictureList and
                        // comma-joined into mImages.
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
                    // The add tile returns only below nine photos, so a full selection of nine
                    // shows no tile.
                    if (mPictureList.size() < 9)
                        mPictureList.add("");

                    mCommonAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GaoDe.getInstance().setDel();
    }

    private void showAlert() {
        // Progress-type alert built with cancelable set to false.
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false)
                .show();
    }

    @Override
    public void onClickListenerBefore(int type) {
        switch (type) {
            case 1:
                Tools.getInstance().PaiZhaoNineActivity(VolunteerGuideActivity.this, imageList, 9);

                break;
            case 2:
                GaoDe.getInstance().DingWei(this);
                GaoDe.getInstance().ShoQuan(this);
                break;
        }
    }
}
