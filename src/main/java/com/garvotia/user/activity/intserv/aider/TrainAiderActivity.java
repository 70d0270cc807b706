/*
 * Collects a first-aider training clock-in made of a location picked from nearby points, a time
 * from a picker, up to nine photos and a description. It then uploads the photos and posts the
 * record to ApiConfig.aiderClockIn. onResume starts a GaoDe location fix that fills amapLocation;
 * tapping the location row searches points around that fix, and the chosen PoiItem arrives in
 * onListenerrili(PoiItem). Picked photos come back through onActivityResult into mPictureList,
 * which drives the grid adapter. Submitting validates the fields, shows a blocking progress alert
 * and uploads the photos through AliOssUtils, and only after the upload succeeds does loadClockIn
 * send the record, whose reply onSuccess handles.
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
import java.util.Iterator;
import java.util.List;

//参加培训页面
public class TrainAiderActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian,
        MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerTimpicker {

    private TextView mTvSeat;
    private TextView mTvTime;
    /**
     * Read from the "people_id" extra with a default of 0, and sent as people_id.
     */
    private int mPeopleId;
    private EditText mEdDescribe;
    private CommonAdapter mCommonAdapter;
    private RecyclerView mRvPicture;//图片展示
    /**
     * Grid rows: selected photo paths in picker order, plus a trailing "" entry drawn as the add
     * tile while there are fewer than nine; it starts as a single "".
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * Picker results; handed back to the picker when it opens, and kept index-aligned with the
     * photo entries of mPictureList so that a delete removes the same position from both lists.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private String mAddress = "";
    private String mTimeStr = "";
    private String mToken = "";//token
    private StringBuilder mImages;
    /**
     * Time of the last accepted submit tap, used for the 2000 ms repeat guard.
     */
    private long startTime = 0;
    /**
     * Set only together with mAddress from the chosen PoiItem, so a non-empty address means these
     * hold that point's coordinates.
     */
    private double mLatitude, mLongitude;
    /**
     * Latest fix from the onResume callback; it stays null until the first fix, and that decides
     * which branch a tap on the location row takes.
     */
    private AMapLocation amapLocation;//定位位置信息
    private String mContent = "";
    private Alert mAlert;
    /**
     * Comma-joined URLs of the uploaded photos, sent as photo.
     */
    private String mPhoto;
    private Dialog mClockDialog;

    public static void newInstance(Context context, int peopleId) {
        Intent intent = new Intent(context, TrainAiderActivity.class);
        intent.putExtra("people_id", peopleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_aider;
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
        ImageView img = (ImageView) findViewById(R.id.im_title_bg);
        String url = (String) SharedPreferencesHelper.
                get(this, "nav_back_img", "");
        Glide.with(this).
                load(url).into(img);
        mToken = Tools.getInstance().getToken(this);
        mAlert = new Alert(this);
        mPeopleId = getIntent().getIntExtra("people_id", 0);
        // Registers this activity with GaoDe as its onListenertiaojian callback.
        GaoDe.getInstance().onListenertiaojian(this);
        mTvSeat = findViewById(R.id.tv_seat);
        mTvTime = findViewById(R.id.tv_time);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = findViewById(R.id.et_describe);
        mRvPicture = findViewById(R.id.rv_picture);
        //初始化图片数据
        mPictureList.add("");
        //图片展示
        mCommonAdapter = new CommonAdapter<String>(TrainAiderActivity.this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, final String path) {
                // Only the "" add tile reacts to a tap. With storage permission it opens the
                // picker for up to 9 photos; without it, it shows the pre-permission dialog, and
                // onClickListenerBefore(1) opens the picker afterwards.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (path.equals("")) {//添加图片
                            if (ContextCompat.checkSelfPermission(TrainAiderActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                Tools.getInstance().PaiZhaoNineActivity(TrainAiderActivity.this, imageList, 9);
                            } else {//判断权限
                                MyPopWindow.getInstance().dialogBeforePermissions(TrainAiderActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(TrainAiderActivity.this);
                            }
                        }
                    }
                });
                View convertView = holder.getConvertView();
                ImageView iv_image_tu = convertView.findViewById(R.id.iv_image_tu);
                ImageView iv_close = convertView.findViewById(R.id.iv_close);
                // A real path is drawn with rounded corners and a close button; the add tile loads
                // the add icon, skips the memory cache and hides the close button.
                if (!path.equals("")) {//已选择的图片
                    MyGlide.getInstance().setYuanJiaoString(mContext, path, 8, iv_image_tu);
                    iv_close.setVisibility(View.VISIBLE);
                } else {//添加图片
                    CornerTransform transFormation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
                    transFormation.setExceptCorner(false, false, false, false);
                    Glide.with(mContext).
                            asBitmap().
                            skipMemoryCache(true).
                            load(R.mipmap.ic_add_picture).
                            transform(transFormation).
                            into(iv_image_tu);
                    iv_close.setVisibility(View.GONE);
                }
                iv_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//删除图片
                        // Removes the path from both lists at the same index, which works because
                        // onActivityResult builds mPictureList from imageList in order.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(path)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        // Restores the add tile when the grid was full: nine photos, minus one,
                        // leaves eight with no trailing "", so one is appended.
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
        mRvPicture.setLayoutManager(new GridLayoutManager(TrainAiderActivity.this, 3));
        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(TrainAiderActivity.this);
        // OSS is initialised here, before any upload can be started from submit.
        AliOssUtils.getInstance().init(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui://返回
                finish();
                break;
            case R.id.rl_seat://位置
                // With a fix, nearby points are searched and the pick returns through
                // onListenerrili(PoiItem). Without one, the location is restarted if permission is
                // granted; otherwise the pre-permission dialog is shown, and
                // onClickListenerBefore(2) starts location afterwards.
                if (amapLocation != null) {
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), this);
                } else {
                    //获取定位权限
                    if (ContextCompat.checkSelfPermission(TrainAiderActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(this);
                        GaoDe.getInstance().ShoQuan(this);
                    } else {//判断权限
                        MyPopWindow.getInstance().dialogBeforePermissions(TrainAiderActivity.this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(this);
                    }
                }
                break;
            case R.id.rl_time://时间
                // The chosen time string comes back through onListenerrili(String).
                MyPopWindow.getInstance().initTimePicker(this,mTvTime);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            case R.id.tv_clock_dialog://打卡提示弹窗
                mClockDialog.show();
                break;
            case R.id.tv_submit://提交
                long l = System.currentTimeMillis();
                // startTime is updated before validation, so a tap that fails validation also
                // starts the window. Example: a tap at 10000 ms fails, a tap at 11500 is rejected
                // as a repeat, and a tap at 12000 passes because 2000 is not below 2000.
                if (l - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = l;
                if (mAddress.equals("")) {
                    MyToast.showToast("请选择位置");
                    return;
                }
                if (mTimeStr.equals("")) {
                    MyToast.showToast("请选择时间");
                    return;
                }
                // A size of 1 or less means the list holds only the add tile; one photo gives a
                // size of 2, and nine photos give 9 with no tile.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }
                // The alert cannot be cancelled; it is closed on upload failure or in onSuccess.
                showAlert();
                //去除添加图片的占位项
                List<String> uploadList = new ArrayList<>(mPictureList);
                Iterator<String> iterator = uploadList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals("")) {
                        iterator.remove();
                    }
                }
                String[] strings = uploadList.toArray(new String[uploadList.size()]);
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadProgress(String uploadedFileUrl, long currentSize, long totalSize) {
                    }

                    @Override
                    public void uploadSuccess(List<String> uploadedFileUrlList) {//上传成功
                        // Joins the URLs with commas, so [a, b] becomes "a,b".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (String str : uploadedFileUrlList) {
                            if (stringBuilder.toString().equals("")) {
                                stringBuilder.append(str);
                            } else {
                                stringBuilder.append(",").append(str);
                            }
                        }
                        mPhoto = stringBuilder.toString();
                        // The clock-in request is sent only after every file has uploaded.
                        loadClockIn();
                    }

                    @Override
                    public void uploadFailed(String failedFilePath) {
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }
                }, strings);

                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object obj) {
        if (requestCode == ApiConfig.aiderClockIn) {//急救员打卡
            // The alert closes for any reply, but the screen finishes only on code 200 with
            // non-null data; 200 without data leaves it open with no message.
            mAlert.dissmiss();
            AiderClockIn clockIn = (AiderClockIn) obj;
            if (clockIn.getCode() == 200) {
                if (clockIn.getData() != null) {
                    MyToast.showToast("打卡成功");
                    finish();
                }
            } else {
                MyToast.showToast(clockIn.getMsg());
            }
        }
    }

    //急救员打卡
    private void loadClockIn() {
        // The record carries the token, person, fixed type "1", the chosen point with its
        // coordinates as decimal strings, the time, the joined photo URLs and the description.
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", mPeopleId + ""));
        list.add(new Rong("type", "1"));
        list.add(new Rong("address", mAddress));
        list.add(new Rong("longitude", mLongitude + ""));
        list.add(new Rong("latitude", mLatitude + ""));
        list.add(new Rong("train_time", mTimeStr));
        list.add(new Rong("photo", mPhoto));
        list.add(new Rong("content", mContent));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.aiderClockIn, list);
    }

    @Override
    public void onListenerrili(String riqi) {
        // Stores the picked time as given, to be sent as train_time.
        mTimeStr = riqi;
    }


    @Override
    public void onListenerrili(PoiItem poiItem) {
        // The POI title serves as both the stored address and the label, and the coordinates come
        // from the same point.
        mAddress = poiItem.getTitle();
        mTvSeat.setText(poiItem.getTitle());
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts location and sets a new callback; each fix overwrites amapLocation
        // and logs its fields.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation location) {
                amapLocation = location;
                Log.e("101010101101010", location.getAoiName() + "," + location.getAoiName() + "," + location.getAddress()
                        + "," + location.getCity() + "," + location.getCountry() + "," + location.getPoiName() + ","
                        + location.getProvider() + "," + location.getDistrict() + "," + location.getStreetNum() + ","
                        + location.getStreet() + ",");
            }
        });
    }

    /**
     * 接收活动结果，响应startActivityForResult()
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with CHOOSE_REQUEST is handled, so a cancelled pick leaves both lists as
        // they were.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST://选择图片
                        mImages = new StringBuilder();
                        // The picker returns the whole selection, so both lists are rebuilt from
                        // scratch, preferring a non-null, non-empty compressed path. Example: if
                        // item one has compressed "c1" and item two has a null compressed path
                        // with path "p2", mPictureList becomes [c1, p2, ""].
                        imageList = PictureSelector.obtainMultipleResult(data);
                        mPictureList.clear();
                        for (LocalMedia localMedia : imageList) {
                            if (localMedia.getCompressPath() != null && !localMedia.getCompressPath().equals("")) {//优先使用压缩后的路径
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
                        // The add tile is kept only below nine photos, so a full grid of nine has
                        // none.
                        if (mPictureList.size() < 9) {
                            mPictureList.add("");//添加图片
                        }
                        mCommonAdapter.notifyDataSetChanged();
                        break;
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // GaoDe is a shared instance that holds this activity as its listener; setDel is called
        // when the screen is destroyed.
        GaoDe.getInstance().setDel();
    }

    //弹窗
    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClickListenerBefore(int posti) {//权限弹窗
        if (posti == 1) {//图片权限
            Tools.getInstance().PaiZhaoNineActivity(TrainAiderActivity.this, imageList, 9);
        } else if (posti == 2) {//定位权限
            GaoDe.getInstance().DingWei(this);
            GaoDe.getInstance().ShoQuan(this);
        }
    }
}
