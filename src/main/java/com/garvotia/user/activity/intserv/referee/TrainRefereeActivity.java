/*
 * Collects a referee training clock-in (a place picked from nearby points of interest, a project
 * name from a server-supplied category list, a training time, up to nine photos and a
 * description), uploads the photos to OSS and then posts the clock-in. setUp wires the views and
 * requests the category list. The picker and map callbacks fill mAddress and the coordinates,
 * mProjectStr and mTimeStr, while onActivityResult fills the photo grid. Submit validates these
 * fields, shows a progress alert, uploads the photos and only then calls loadClockIn. onSuccess
 * handles both server replies, keyed by ApiConfig type. onResume keeps amapLocation current, and
 * the seat row needs it before it can search.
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
import com.garvotia.user.bean.RefereeCateList;
import com.garvotia.user.bean.RefereeClockIn;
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
 * Each listener interface implemented here is a callback that writes one of the form fields that
 * the submit branch later checks.
 */
public class TrainRefereeActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerScreenPickerView, MyPopWindow.onListenerTimpicker, GaoDe.onListenertiaojian,MyPopWindow.OnClickListenerBeforeInfo  {
    private TextView mTvSeat, mTvProject, mTvTime;
    private EditText mEdDescribe;
    /**
     * Holds the paths shown in the grid; an empty string marks the add tile, kept last while fewer
     * than nine photos are chosen, so real photo i lines up with imageList entry i.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * Picker results, handed back to the picker so an earlier selection is carried into the next
     * pick.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    private RecyclerView mRvPicture;
    /**
     * Built in onActivityResult as a comma-joined path list; the upload callback joins URLs in its
     * own local builder instead.
     */
    private StringBuilder mImages;
    private List<String> mProjectList = new ArrayList<>();
    private Dialog mClockDialog;
    private Alert mAlert;
    private String mAddress = "";
    /**
     * Read from the intent extra in setUp, defaulting to 0 when absent.
     */
    private int mPeopleId;
    private String mProjectStr = "";
    private String mTimeStr = "";
    /**
     * Set only from a chosen PoiItem and left at 0.0 otherwise; submit checks mAddress rather than
     * these.
     */
    private double mLongitude;
    private double mLatitude;
    private String mToken = "";
    private String mPhoto;

    private String mContent = "";
    /**
     * Latest fix from the onResume listener; while it is null, a tap on the seat row falls through
     * to the permission and locating path.
     */
    private AMapLocation amapLocation;
    /**
     * Time of the last accepted submit tap, used for the 2000 ms repeat guard.
     */
    private long startTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_referee;
    }

    /**
     * The people_id extra written here is read back in setUp with a default of 0.
     */
    public static void newInstance(Context context, int people_id) {
        Intent intent = new Intent(context, TrainRefereeActivity.class);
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
        ((TextView)findViewById(R.id.tv_title)).setText( "参加培训");
        ImageView mImBg = (ImageView) findViewById(R.id.im_title_bg);
        // The title background URL comes from preferences, with "" as the default when unset.
        String url = (String) SharedPreferencesHelper.get(TrainRefereeActivity.this, "nav_back_img", "");
        Glide.with(TrainRefereeActivity.this).load(url).into(mImBg);
        mToken = Tools.getInstance().getToken(this);
        mAlert = new Alert(this);
        Intent intent = getIntent();
        mPeopleId = intent.getIntExtra("people_id", 0);
        // Registers this activity so a point picked from a GaoDe search arrives in
        // onListenerrili(PoiItem).
        GaoDe.getInstance().onListenertiaojian(this);

        mTvSeat = (TextView) findViewById(R.id.tv_seat);
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.rl_seat).setOnClickListener(this);
        findViewById(R.id.rl_project).setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        mEdDescribe = (EditText) findViewById(R.id.et_describe);
        mRvPicture = (RecyclerView) findViewById(R.id.rv_picture);
        // Seeds the add tile so the grid shows a way to pick photos before any are chosen.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, final String path) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the add tile opens the picker; tapping a real photo has no action
                        // here.
                        if (path.equals("")) {
                            // 从相册里面取
                            if (ContextCompat.checkSelfPermission(TrainRefereeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // Opens the picker with a limit of 9 and the current imageList.
                                Tools.getInstance().PaiZhaoNineActivity(TrainRefereeActivity.this, imageList, 9);
                            } else {
                                // Without storage permission an explanation dialog is shown first;
                                // this activity is its listener, and its type 1 branch of
                                // onClickListenerBefore opens the picker.
                                MyPopWindow.getInstance().dialogBeforePermissions(TrainRefereeActivity.this,3,1);
                                MyPopWindow.getInstance().setBeforeInfo(TrainRefereeActivity.this);
                            }
                        }
                    }
                });

                View view = holder.getConvertView();
                final ImageView mImPicture = (ImageView) view.findViewById(R.id.iv_image_tu);
                final ImageView mIvClose = (ImageView) view.findViewById(R.id.iv_close);
                // A real photo is drawn with 8-pixel rounded corners and gets a visible close
                // button; the add tile hides it.
                if (!path.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, path, 8, mImPicture);
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    // The add icon gets an 8 dp corner transform and skips the memory cache.
                    CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8.0F));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(mContext).asBitmap().skipMemoryCache(true).load(R.mipmap.ic_add_picture).transform(transformation).into(mImPicture);
                    mIvClose.setVisibility(View.GONE);
                }

                mIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the matching path from both lists at the same index so the grid
                        // and the picker selection stay aligned.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(path)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        // Brings the add tile back once a photo is removed from a full list; for
                        // example 9 photos with no tile become 8 photos plus the tile.
                        if (!mPictureList.get(mPictureList.size() - 1).equals(""))
                            mPictureList.add("");
                        mCommonAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mRvPicture.setNestedScrollingEnabled(true);
        mRvPicture.setAdapter(mCommonAdapter);
        // Three-column grid.
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // The clock-in notice dialog is built once here and only shown from the tv_clock_dialog
        // click.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(this);

        // Fills mProjectList for the project picker via onSuccess.
        loadRefereeCateList();
        // OSS is initialised here, before any upload from the submit branch.
        AliOssUtils.getInstance().init(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_project:
                // Opens the picker with type 1, the only type onListenerScreenPickerView acts on.
                MyPopWindow.getInstance().screenPickerView(this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            case R.id.rl_seat:
                // With a cached fix, searches nearby points around it; the chosen point comes back
                // through onListenerrili(PoiItem).
                if(amapLocation != null) {
                    LatLonPoint lp = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                    GaoDe.getInstance().doSearchQuery(lp, TrainRefereeActivity.this);
                    return;
                }
                // Permission is granted but no fix has arrived yet, so the user is asked to retry
                // while locating restarts.
                if (ContextCompat.checkSelfPermission(TrainRefereeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                    GaoDe.getInstance().DingWei(this);
                    GaoDe.getInstance().ShoQuan(this);
                    return;
                }
                // Without location permission, an explanation dialog comes first; its type 2
                // callback starts locating.
                MyPopWindow.getInstance().dialogBeforePermissions(this,2,2);
                MyPopWindow.getInstance().setBeforeInfo(this);

                break;
            case R.id.rl_time:
                // The picker writes the chosen time to mTvTime itself and reports it through
                // onListenerrili(String).
                MyPopWindow.getInstance().initTimePicker(this, mTvTime);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            case R.id.tv_clock_dialog:
                mClockDialog.show();
                break;
            case R.id.tv_submit:
                // Taps within 2000 ms of the last accepted one are rejected. For taps at 10000 and
                // 11500 ms, the second is refused. startTime is updated before validation, so a
                // tap that fails validation also opens a new window.
                long currentTimes = System.currentTimeMillis();
                if (currentTimes - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = currentTimes;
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
                // A size of 1 or less means only the add tile is present; one photo plus the tile
                // gives 2 and passes.
                if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                    return;
                }
                mContent = mEdDescribe.getText().toString();
                if (mContent.equals("")) {
                    MyToast.showToast("请输入打卡描述");
                    return;
                }
                // The non-cancellable progress alert is dismissed in uploadFailed or when the
                // clock-in reply arrives.
                showAlert();

                // Drop the "add picture" placeholder before uploading
                List<String> uploadList = new ArrayList<>(mPictureList);
                Iterator<String> iterator = uploadList.iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().equals("")) {
                        iterator.remove();
                    }
                }
                String[] images = uploadList.toArray(new String[uploadList.size()]);
                AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                    @Override
                    public void uploadSuccess(List<String> listUrl) {
                        // Joins the returned URLs with commas, for example [a, b] becomes "a,b",
                        // which becomes the photo parameter.
                        StringBuilder mImages = new StringBuilder();
                        for (String url : listUrl) {
                            if (mImages.toString().equals(""))
                                mImages.append(url);
                            else
                                mImages.append(",").append(url);
                        }
                        mPhoto = mImages.toString();
                        // Rereads the description at upload time, so any edit made during the
                        // upload is sent.
                        mContent = mEdDescribe.getText().toString();
                        loadClockIn();
                    }

                    @Override
                    public void uploadFailed(String errorMsg) {
                        // On failure only the alert is closed; every field stays filled, so the
                        // user can submit again after the repeat guard.
                        mAlert.dissmiss();
                        MyToast.showToast("上传失败");
                    }

                    @Override
                    public void uploadProgress(String key, long progress, long total) {
                    }
                }, images);

                break;
        }
    }

    @Override
    public void onSuccess(int type, Object data) {
        switch (type) {
            // On code 200 each cate_name is appended to mProjectList, which is never cleared;
            // other codes show the server message.
            case ApiConfig.refereeCateList:
                RefereeCateList cateList = (RefereeCateList) data;
                if (cateList.getCode() == 200) {
                    RefereeCateList.DataBean data1 = cateList.getData();
                    if (data1 != null) {
                        for (RefereeCateList.DataBean.CateListBean bean : data1.getCate_list()) {
                            mProjectList.add(bean.getCate_name());
                        }
                    }
                } else {
                    MyToast.showToast(cateList.getMsg());
                }
                break;
            case ApiConfig.refereeClockIn:
                RefereeClockIn refereeClockIn = (RefereeClockIn) data;
                // The alert is closed whatever the code; only code 200 closes the screen.
                mAlert.dissmiss();
                if (refereeClockIn.getCode() == 200) {
                    MyToast.showToast("打卡成功");
                    finish();
                } else {
                    MyToast.showToast(refereeClockIn.getMsg());
                }
                break;
        }
    }

    private void loadRefereeCateList() {
        List<Rong> rongs = new ArrayList<>();
        // The presenter is rebound to a fresh model before each request; this request carries no
        // parameters.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeCateList, rongs);
    }

    /**
     * Sends every form field as string pairs. The type is fixed at "1" and the coordinates are
     * turned into decimal text by concatenation, giving "0.0" if no point was picked.
     */
    private void loadClockIn() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("people_id", mPeopleId + ""));
        rongs.add(new Rong("type", "1"));
        rongs.add(new Rong("address", mAddress));
        rongs.add(new Rong("longitude", mLongitude + ""));
        rongs.add(new Rong("latitude", mLatitude + ""));
        rongs.add(new Rong("project_name", mProjectStr));
        rongs.add(new Rong("train_time", mTimeStr));
        rongs.add(new Rong("photo", mPhoto));
        rongs.add(new Rong("content", mContent));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.refereeClockIn, rongs);
    }

    @Override
    public void onListenerScreenPickerView(String value, int type) {
        // Only type 1, the project picker, is handled; other types are ignored.
        if (type == 1) {
            mTvProject.setText(value);
            mProjectStr = value;
        }
    }

    @Override
    public void onListenerrili(String time) {
        // Only stores the value, since the picker already set mTvTime.
        mTimeStr = time;
    }

    @Override
    public void onListenerrili(PoiItem item) {
        // The point's title serves as both the stored address and the seat label.
        mAddress = item.getTitle();
        mTvSeat.setText(item.getTitle());
        LatLonPoint lp = item.getLatLonPoint();
        mLatitude = lp.getLatitude();
        mLongitude = lp.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locating restarts and the listener is registered again on every resume, so amapLocation
        // is refreshed after returning from settings or the picker.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation amapLocation) {
                TrainRefereeActivity.this.amapLocation = amapLocation;
                // Logs the location's address fields for inspection.
                Log.e("101010101101010", amapLocation.getAoiName() + "," +
                        amapLocation.getAoiName() + "," +
                        amapLocation.getAddress() + "," +
                        amapLocation.getCity() + "," +
                        amapLocation.getCountry() + "," +
                        amapLocation.getPoiName() + "," +
                        amapLocation.getProvider() + "," +
                        amapLocation.getDistrict() + "," +
                        amapLocation.getStreetNum() + "," +
                        amapLocation.getStreet() + ",");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful photo-picker result is handled.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            mImages = new StringBuilder();
            // The new selection replaces the old one; mPictureList is rebuilt from it rather than
            // appended to.
            imageList = PictureSelector.obtainMultipleResult(data);
            mPictureList.clear();
            for (LocalMedia media : imageList) {
                // The compressed path is used when present and non-empty; otherwise the original
                // path is used.
                if (media.getCompressPath() != null && !media.getCompressPath().equals("")) {
                    if (mImages.toString().equals("")) {
                        mImages.append(media.getCompressPath());
                        mPictureList.add(media.getCompressPath());
                    } else {
                        mImages.append(",").append(media.getCompressPath());
                        mPictureList.add(media.getCompressPath());
                    }
                } else {
                    if (mImages.toString().equals("")) {
                        mImages.append(media.getPath());
                        mPictureList.add(media.getPath());
                    } else {
                        mImages.append(",").append(media.getPath());
                        mPictureList.add(media.getPath());
                    }
                }
            }

            // Adds the add tile while under nine photos: 4 picked gives 5 entries, and 9 picked
            // gives no tile.
            if (mPictureList.size() < 9)
                mPictureList.add("");
            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases GaoDe state once this screen is destroyed.
        GaoDe.getInstance().setDel();
    }

    private void showAlert() {
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false).show();
    }

    @Override
    public void onClickListenerBefore(int type) {
        // Type 1 continues to the photo picker, type 2 starts locating, and any other type does
        // nothing.
        if(type == 1)
            Tools.getInstance().PaiZhaoNineActivity(this, imageList, 9);
        else if(type == 2)
        {
            GaoDe.getInstance().DingWei(this);
            GaoDe.getInstance().ShoQuan(this);
        }
    }
}
