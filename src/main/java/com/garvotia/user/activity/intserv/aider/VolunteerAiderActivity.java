/*
 * Submits a volunteer-service clock-in. The user picks a nearby place, adds up to nine photos and
 * writes a description; the photos are then uploaded through AliOssUtils, and the returned URLs
 * are posted with the place and text. Location comes from the GaoDe singleton: onResume starts
 * positioning and stores the latest fix, a tap on the place row searches points of interest around
 * that fix, and the chosen item arrives in onListenerrili. Picker results come back in
 * onActivityResult and rebuild mPictureList, in which a trailing empty string stands for the
 * add-picture tile. onSuccess closes the progress alert and finishes the screen on code 200 with
 * data.
 */
package com.garvotia.user.activity.intserv.aider;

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
import com.garvotia.user.bean.AiderClockIn;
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

//志愿打卡
public class VolunteerAiderActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian, MyPopWindow.OnClickListenerBeforeInfo {

    /**
     * Latest fix from the GaoDe callback. While it is null, tapping the place row restarts
     * positioning instead of searching.
     */
    private AMapLocation amapLocation;
    private TextView mTvSeat;
    private RecyclerView mRvPicture;
    private String mProjectName;
    private int mProjectId;
    private Dialog mClockDialog;
    private Alert mAlert;
    /**
     * Adapter data: the selected paths, followed by at most one "" entry for the add tile. When
     * nine photos are selected there is no tile.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * Holds the last picker result, index-aligned with the non-empty entries of mPictureList. It
     * is handed back to the picker whenever the picker opens.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    /**
     * An empty value means no place has been chosen yet; the submit check relies on this.
     */
    private String mAddress = "";
    private double mLatitude;
    private double mLongitude;
    private String mPhoto;
    private EditText mEdDescribe;
    private String mToken = "";
    private StringBuilder mImages;
    /**
     * Time of the last accepted submit tap, used by the 2-second repeat guard.
     */
    private long startTime = 0L;
    private String mContent = "";

    public static void newInstance(Context context) {

        Intent intent = new Intent(context, VolunteerAiderActivity.class);

        context.startActivity(intent);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_aider;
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
        tv_title.setText("志愿服务");
        ImageView im_back = findViewById(R.id.im_title_bg);
        String imgUrl = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgUrl).into(im_back);
        //获取token
        mToken = Tools.getInstance().getToken(this);
        mAlert = new Alert(this);
        Intent intent = getIntent();
        mProjectId = intent.getIntExtra("project_id", 0);
        mProjectName = intent.getStringExtra("project_name");
        GaoDe.getInstance().onListenertiaojian(this);
        mTvSeat = findViewById(R.id.tv_seat);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = findViewById(R.id.et_describe);
        mRvPicture = findViewById(R.id.rv_picture);
        // Seeds the grid with the add tile so that an empty selection still shows the tile.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, String o) {

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the tile opens the picker. Tapping a photo does nothing.
                        if (o.equals("")) {
                            // With storage permission the picker opens at once. Without it, a
                            // notice dialog is shown, and its answer reaches onClickListenerBefore
                            // with type 1.
                            int writePermission = ContextCompat.checkSelfPermission(VolunteerAiderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            if (writePermission == PackageManager.PERMISSION_GRANTED) {
                                Tools.getInstance().PaiZhaoNineActivity(VolunteerAiderActivity.this, imageList, 9);
                            } else {
                                MyPopWindow.getInstance().dialogBeforePermissions(VolunteerAiderActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(VolunteerAiderActivity.this);
                            }
                        }
                    }
                });

                View convertView = holder.getConvertView();
                ImageView image_tu = convertView.findViewById(R.id.iv_image_tu);
                ImageView image_close = convertView.findViewById(R.id.iv_close);
                if (!o.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, o, 8, image_tu);
                    image_close.setVisibility(View.VISIBLE);
                } else {
                    CornerTransform transform = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
                    transform.setExceptCorner(false, false, false, false);
                    Glide.with(mContext).asBitmap().skipMemoryCache(true).load(R.mipmap.ic_add_picture).transform(transform).into(image_tu);
                    image_close.setVisibility(View.GONE);
                }
                image_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same index is removed from both lists so they stay aligned.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(o)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        // The tile is added back when the last entry is a photo. For example, with
                        // nine photos and no tile, removing one leaves eight, so the tile is
                        // appended.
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
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // The notice dialog is built once here and shown on each tap of tv_clock_dialog.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(this);
        // OSS is initialised here because uploadFiles in the submit handler needs it.
        AliOssUtils.getInstance().init(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_seat:
                // With a fix, a POI search runs around it and the result arrives in
                // onListenerrili. Without a fix, the code either restarts positioning or asks for
                // location permission, so the user must tap again once a fix arrives.
                if (amapLocation != null){
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), this);
                }else{
                    int locationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
                    if (locationPermission == PackageManager.PERMISSION_GRANTED) {
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(this);
                        GaoDe.getInstance().ShoQuan(this);
                    } else {
                        MyPopWindow.getInstance().dialogBeforePermissions(this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(this);
                    }
                }
                break;
            case R.id.tv_clock_dialog:
                mClockDialog.show();
                break;
            case R.id.tv_submit:
                // Repeat guard. If taps come at t and t+1500 ms, the second is rejected; a tap at
                // t+2500 ms proceeds. startTime is updated before validation, so a quick retry
                // after a validation toast is also blocked.
                long ms = System.currentTimeMillis();
                if (ms - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                } else {
                    startTime = ms;
                }
                if (mAddress.equals("")) {
                    MyToast.showToast("请选择位置");
                    return;
                }
                // A size of 1 or less means only the tile is present. A full selection of nine has
                // no tile, so it passes with size 9.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }
                //显示加载框
                showAlert();
                //去掉添加图片的占位项
                List<String> uploadList = new ArrayList<>(mPictureList);
                // Walks backwards so that a removal does not shift indexes that have not been
                // visited yet.
                for (int i = uploadList.size() - 1; i >= 0; i--) {
                    if (uploadList.get(i).equals("")) {
                        uploadList.remove(i);
                    }
                }
                String[] s = uploadList.toArray(new String[uploadList.size()]);
                //异步的多文件上传
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> imageUrlList) {
                        //处理结果
                        StringBuilder builder = new StringBuilder();
                        for (String url : imageUrlList) {
                            if (builder.toString().equals("")) {
                                builder.append(url);
                            } else {
                                builder.append(",").append(url);
                            }
                        }
                        mPhoto = builder.toString();
                        // The description is read again when the upload finishes, so text edited
                        // during the upload is what gets posted.
                        mContent = mEdDescribe.getText().toString();
                        loadClockIn();
                    }

                    @Override
                    public void uploadFailed(String errorMsg) {
                        // The spinner is closed on failure. The user can submit again once the
                        // 2-second guard has passed.
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }

                    @Override
                    public void uploadProgress(String fileName, long currentSize, long totalSize) {

                    }
                }, s);
                break;
        }

    }

    @Override
    public void onSuccess(int requestCode, Object object) {

        // The alert is dismissed for every clock-in reply. Code 200 with null data leaves the
        // screen open and shows no toast.
        if (requestCode == ApiConfig.aiderClockIn) {
            mAlert.dissmiss();
            AiderClockIn aiderClockIn = (AiderClockIn) object;
            if (aiderClockIn.getCode() == 200) {
                if (aiderClockIn.getData() != null) {
                    MyToast.showToast("打卡成功");
                    finish();
                }
            } else {
                MyToast.showToast(aiderClockIn.getMsg());
            }
        }
    }

    private void loadClockIn() {

        // Sends type 2 with the chosen place, its coordinates converted to decimal strings, the
        // joined photo URLs and the description.
        ArrayList<Rong> postPairs = new ArrayList<>();
        postPairs.add(new Rong("token", mToken));
        postPairs.add(new Rong("type", "2"));
        postPairs.add(new Rong("address", mAddress));
        postPairs.add(new Rong("longitude", mLongitude + ""));
        postPairs.add(new Rong("latitude", mLatitude + ""));
        postPairs.add(new Rong("photo", mPhoto));
        postPairs.add(new Rong("content", mContent));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.aiderClockIn, postPairs);

    }

    @Override
    public void onListenerrili(PoiItem item) {

        // The POI title is both displayed and sent as the address. The coordinates come from the
        // POI's own point, not from the device fix.
        mAddress = item.getTitle();
        mTvSeat.setText(item.getTitle());
        LatLonPoint latLonPoint = item.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positioning restarts on every resume, and the fix listener is replaced with a new one
        // each time.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new  GaoDe.onListenerweizhi1(){

            @Override
            public void onListenerweizhi1(AMapLocation aMapLocation) {
                amapLocation = aMapLocation;
                Log.e("101010101101010",amapLocation.getAoiName() + ","+amapLocation.getAoiName() + ","+ amapLocation.getAddress()+","+amapLocation.getCity()+","+amapLocation.getCountry()+","+amapLocation.getPoiName()+","+amapLocation.getProvider()+","+amapLocation.getDistrict()+","+amapLocation.getStreetNum()+","+amapLocation.getStreet()+",");

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are handled. A new selection replaces both lists
        // completely rather than adding to them.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mImages = new StringBuilder();
            imageList = PictureSelector.obtainMultipleResult(data);
            mPictureList.clear();
            for (LocalMedia localMedia : imageList) {
                // The compressed path is used when present. Otherwise the original path is used.
                if (localMedia.getCompressPath() == null || localMedia.getCompressPath().equals("")) {
                    if (mImages.toString().equals("")) {
                        mImages.append(localMedia.getPath());
                        mPictureList.add(localMedia.getPath());
                    } else {
                        mImages.append(",").append(localMedia.getPath());
                        mPictureList.add(localMedia.getPath());
                    }
                } else {
                    if (mImages.toString().equals("")) {
                        mImages.append(localMedia.getCompressPath());
                        mPictureList.add(localMedia.getCompressPath());
                    } else {
                        mImages.append(",").append(localMedia.getCompressPath());
                        mPictureList.add(localMedia.getCompressPath());
                    }
                }
            }
            // The add tile is appended only below nine photos.
            if (mPictureList.size() < 9) {
                mPictureList.add("");
            }
            mCommonAdapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls GaoDe's setDel on destroy. GaoDe is a shared singleton that setUp and onResume
        // give this activity to.
        GaoDe.getInstance().setDel();
    }

    /**
     * The progress alert cannot be cancelled by the user, so it stays until onSuccess or
     * uploadFailed dismisses it.
     */
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false).show();
    }

    /**
     * Answer from a permission notice. Type 1 reopens the photo picker, as the storage notice
     * expects. Type 2 restarts positioning, as the location notice expects.
     */
    @Override
    public void onClickListenerBefore(int type) {
        if (type == 1) {
            Tools.getInstance().PaiZhaoNineActivity(VolunteerAiderActivity.this, imageList, 9);
        } else if (type == 2) {
            GaoDe.getInstance().DingWei(this);
            GaoDe.getInstance().ShoQuan(this);
        }
    }

}
