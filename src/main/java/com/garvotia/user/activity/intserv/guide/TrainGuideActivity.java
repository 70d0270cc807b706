/*
 * Lets a user record attendance at a training by picking a nearby place, a project, a time, up to
 * nine photos and a description, and then submitting it. setUp wires the views, loads the project
 * names for the picker and prepares the photo grid, whose list always ends in an empty-string
 * "add" cell while fewer than nine photos are chosen. The map helper's callbacks fill in the
 * location and the pickers' callbacks fill in the project and time. Submitting checks these in
 * order, uploads the photos to object storage, joins the returned URLs with commas and only then
 * sends the clock-in request. The waiting dialog stays up from upload start until the upload fails
 * or the server answers.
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
import java.util.Iterator;
import java.util.List;

/**
 * 参加培训
 */
public class TrainGuideActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerScreenPickerView, MyPopWindow.onListenerTimpicker, GaoDe.onListenertiaojian, MyPopWindow.OnClickListenerBeforeInfo {

    private EditText mEdDescribe;
    private RecyclerView mRvPicture;
    private CommonAdapter mCommonAdapter;
    /**
     * Paths shown in the photo grid; an entry of "" is the add-photo cell, which sits last when
     * present.
     */
    private List<String> mPictureList = new ArrayList<>();
    /**
     * Picker results that run parallel to mPictureList by index; they are passed back to the
     * picker so earlier choices stay selected.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private TextView mTvProject;
    private TextView mTvSeat;
    private TextView mTvTime;
    private Dialog mClockDialog;
    private Alert mAlert;
    private double mLatitude;
    private double mLongitude;
    /**
     * Latest fix reported by the map helper in onResume; it stays null until the first fix
     * arrives, and the seat row checks for that.
     */
    private AMapLocation amapLocation;
    /**
     * Empty until a place is chosen; submit checks this, mProjectStr and mTimeStr against "" to
     * decide whether the user has made each choice.
     */
    private String mAddress = "";
    private String mProjectStr = "";
    private String mTimeStr = "";
    /**
     * Read from the launching intent; it is 0 when the extra is missing.
     */
    private int mPeopleId;

    private List<String> mProjectList = new ArrayList<>();

    /**
     * Comma-joined paths rebuilt on every picker result; the upload reads mPictureList instead.
     */
    private StringBuilder mImages;
    /**
     * Comma-joined upload URLs, set in uploadSuccess just before loadClockIn sends them as
     * "photo".
     */
    private String mPhoto;
    private String mToken = "";

    /**
     * Time of the last accepted submit tap in milliseconds; starting at 0 lets the first tap
     * through.
     */
    private long startTime = 0;
    private String mContent = "";

    /**
     * The only way the shown code opens this screen; the id travels as the "people_id" extra that
     * setUp reads.
     */
    public static void newInstance(Context context, int peopleId) {
        Intent intent = new Intent(context, TrainGuideActivity.class);
        intent.putExtra("people_id", peopleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_guide;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) (findViewById(R.id.tv_title))).setText("参加培训");
        //背景
        ImageView imageView = (ImageView) findViewById(R.id.im_title_bg);
        // A background image URL saved earlier under "nav_back_img"; when none is saved, "" is
        // passed to Glide.
        String img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this)
                .load(img)
                .into(imageView);

        mToken = Tools.getInstance().getToken(this);

        mAlert = new Alert(this);

        mPeopleId = getIntent().getIntExtra("people_id", 0);

        // Registers this activity for the map helper's POI callback, which arrives at
        // onListenerrili(PoiItem).
        GaoDe.getInstance().onListenertiaojian(this);

        //位置
        mTvSeat = (TextView) findViewById(R.id.tv_seat);
        //项目
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mTvTime = ((TextView) findViewById(R.id.tv_time));
        //位置
        findViewById(R.id.rl_seat).setOnClickListener(this);
        //项目
        findViewById(R.id.rl_project).setOnClickListener(this);
        //时间
        findViewById(R.id.rl_time).setOnClickListener(this);
        //提交
        findViewById(R.id.tv_submit).setOnClickListener(this);
        //内容描述
        mEdDescribe = (EditText) findViewById(R.id.et_describe);
        //图片列表
        mRvPicture = (RecyclerView) findViewById(R.id.rv_picture);

        // The grid starts with just the add cell, so the user first sees one tappable tile.
        mPictureList.add("");

        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_upload_picture, mPictureList) {

            @Override
            public void convert(ViewHolder holder, final String path) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the add cell opens the picker; taps on photo tiles do nothing, and
                        // those photos are removed through their close icon.
                        if (path.equals("")) {
                            if (ContextCompat.checkSelfPermission(TrainGuideActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // Opens the picker with a limit of 9 and the current selection;
                                // the result comes back in onActivityResult.
                                Tools.getInstance().PaiZhaoNineActivity(TrainGuideActivity.this, imageList, 9);
                            } else {
                                // Without storage permission, an explanation dialog is shown
                                // first; its confirm calls back into onClickListenerBefore with
                                // type 1.
                                MyPopWindow.getInstance().dialogBeforePermissions(TrainGuideActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(TrainGuideActivity.this);
                            }
                        }
                    }
                });

                ImageView image = holder.getConvertView().findViewById(R.id.iv_image_tu);
                ImageView imageView = holder.getConvertView().findViewById(R.id.iv_close);
                // Real photos get rounded corners and a visible close icon, while the add cell
                // shows a fixed add icon and hides the close icon.
                if (!path.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, path, 8, image);
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
                    transformation.setExceptCorner(false, false, false, false);
                    Glide.with(mContext)
                            .asBitmap()
                            .skipMemoryCache(true)
                            .load(R.mipmap.ic_add_picture)
                            .transform(transformation)
                            .into(image);
                    imageView.setVisibility(View.GONE);
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Drops the tapped path from both lists at the same index, which keeps
                        // mPictureList and imageList aligned.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(path)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }

                        // Restores the add cell when the list ends in a photo. For example, with
                        // nine photos there is no add cell, so removing one gives eight photos
                        // plus "".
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
        // A three-column grid, so nine photos fill three rows.
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.tv_clock_dialog).setOnClickListener(this);
        // Built once here and reused for every tap on the notice link.
        mClockDialog = MyPopWindow.getInstance().dialogClockInNotice(this);
        // Fetches project names so the project picker has entries; until the reply arrives the
        // list is empty.
        loadInstructorCateList();

        // Prepares the storage client that uploadFiles needs on submit.
        AliOssUtils.getInstance().init(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.ll_fanhui:
                finish();
                break;
            //位置
            case R.id.rl_seat:
                // With a known fix, nearby places are searched around it, and the chosen one
                // returns through onListenerrili(PoiItem).
                if (amapLocation != null) {
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()), this);
                } else {
                    if (ContextCompat.checkSelfPermission(
                            this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        // Asks for location permission through an explanation dialog; confirming
                        // calls onClickListenerBefore with type 2.
                        MyPopWindow.getInstance().dialogBeforePermissions(this, 2, 2);
                        MyPopWindow.getInstance().setBeforeInfo(this);
                    } else {
                        // Permission is granted but no fix has arrived yet, so positioning is
                        // restarted and the user is told to try again.
                        MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                        GaoDe.getInstance().DingWei(this);
                        GaoDe.getInstance().ShoQuan(this);
                    }

                }
                break;
            //项目
            case R.id.rl_project:
                // The project picker is told to use status type 1, which is the only value
                // onListenerScreenPickerView acts on.
                MyPopWindow.getInstance().screenPickerView(this, mProjectList, 1);
                MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                break;
            //时间
            case R.id.rl_time:
                // The picker is given mTvTime, while the chosen value itself reaches mTimeStr
                // through onListenerrili(String).
                MyPopWindow.getInstance().initTimePicker(this, mTvTime);
                MyPopWindow.getInstance().onListenerTimpicker(this);
                break;
            //打卡须知
            case R.id.tv_clock_dialog:
                mClockDialog.show();
                break;
            case R.id.tv_submit:
                long clickTime = System.currentTimeMillis();
                // Ignores taps within 2000 ms of the last accepted one. For example, a tap at 10
                // 000 followed by one at 11 500 is rejected. A tap that fails validation still
                // resets the timer.
                if (clickTime - startTime < 2000) {
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime = clickTime;

                // Checks run in a fixed order and only the first missing item is reported: place,
                // then project, time, photos and description.
                if (mAddress.equals("")) {
                    MyToast.showToast("请选择位置");
                }
                else if (mProjectStr.equals("")) {
                    MyToast.showToast("请选择项目");
                }
                else if (mTimeStr.equals("")) {
                    MyToast.showToast("请选择时间");
                } else if (mPictureList.size() <= 1) {
                    MyToast.showToast("请选择图片");
                } else {
                    mContent = mEdDescribe.getText().toString();
                    if (mContent.equals("")) {
                        MyToast.showToast("请输入打卡描述");
                    } else {
                        // Shown before the upload starts. It can only be closed by uploadFailed or
                        // by the clock-in reply in onSuccess.
                        showAlert();

                        // 去掉"添加图片"占位项
                        List<String> uploadList = new ArrayList<>(mPictureList);
                        // The add cell must not be uploaded. A copy is filtered so that the grid
                        // keeps its add cell if the upload fails.
                        for (Iterator<String> iterator = uploadList.iterator(); iterator.hasNext(); ) {
                            if (iterator.next().equals("")) {
                                iterator.remove();
                            }
                        }

                        String[] arrStr = new String[uploadList.size()];
                        final String[] uploadFile = uploadList.toArray(arrStr);

                        AliOssUtils.getInstance().uploadFiles(new AliOssUtils.MultiUploadFileListener() {
                            @Override
                            public void uploadProgress(String path, long progress, long total) {

                            }

                            @Override
                            public void uploadSuccess(List<String> list) {
                                StringBuilder str = new StringBuilder();
                                // Joins URLs in the order the list gives them. For example, "u1"
                                // and "u2" become "u1,u2".
                                for (String url : list) {
                                    if (str.toString().equals("")) {
                                        str.append(url);
                                    } else {
                                        str.append(",").append(url);
                                    }
                                }

                                mPhoto = str.toString();
                                // Re-reads the description, since the user may have edited it
                                // while the upload was running.
                                mContent = mEdDescribe.getText().toString();
                                //发送请求
                                loadClockIn();
                            }

                            @Override
                            public void uploadFailed(String path) {
                                // Closes the waiting dialog after a failed upload so the user can
                                // submit again. No clock-in request is sent in this case.
                                mAlert.dissmiss();
                                MyToast.showToast("上传失败");
                            }

                        }, uploadFile);

                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object o) {

        switch (requestCode) {
            // On code 200, each category name is appended to mProjectList. Any other code shows
            // the server message and leaves the list as it is.
            case ApiConfig.instructorCateList:
                InstructorCateList instructorCateList = (InstructorCateList) o;
                if (instructorCateList.getCode() == 200) {
                    // A null data block is skipped, and the project list stays empty.
                    if (instructorCateList.getData() != null) {
                        for (InstructorCateList.DataBean.CateListBean cateListBean : instructorCateList.getData().getCate_list()) {
                            mProjectList.add(cateListBean.getCate_name());
                        }
                    }
                } else {
                    MyToast.showToast(instructorCateList.getMsg());
                }
                break;
            case ApiConfig.instructorClockIn:
                InstructorClockIn instructorClockIn = (InstructorClockIn) o;
                // The waiting dialog closes whatever the outcome. Only code 200 leaves the screen;
                // any other code shows the server message so the user can retry.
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
        List<Rong> list = new ArrayList<>();

        // The presenter is bound to a fresh model before every request, as loadClockIn does too.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorCateList, list);
    }

    /**
     * Builds the clock-in form from the state that the callbacks and submit collected. Numbers
     * become strings by concatenation, and type is fixed to "1".
     */
    private void loadClockIn() {
        List<Rong> list = new ArrayList<>();

        list.add(new Rong("token", mToken));
        list.add(new Rong("people_id", mPeopleId + ""));
        list.add(new Rong("type", "1"));
        list.add(new Rong("address", mAddress));
        list.add(new Rong("longitude", mLongitude + ""));
        list.add(new Rong("latitude", mLatitude + ""));
        list.add(new Rong("project_name", mProjectStr));
        list.add(new Rong("train_time", mTimeStr));
        list.add(new Rong("photo", mPhoto));
        list.add(new Rong("content", mContent));

        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.instructorClockIn, list);
    }

    @Override
    public void onListenerScreenPickerView(String name, int statusType) {
        // Reacts only to picks made with status type 1, the value the project row passes.
        if (statusType == 1) {
            mTvProject.setText(name);
            mProjectStr = name;
        }
    }

    @Override
    public void onListenerrili(String time) {
        mTimeStr = time;
    }

    @Override
    public void onListenerrili(PoiItem chosenPoi) {
        // Stores the place title and coordinates that are sent with the clock-in. Choosing another
        // place overwrites all three.
        mAddress = chosenPoi.getTitle();
        mTvSeat.setText(chosenPoi.getTitle());
        LatLonPoint latLonPoint = chosenPoi.getLatLonPoint();
        mLatitude = latLonPoint.getLatitude();
        mLongitude = latLonPoint.getLongitude();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Positioning is restarted on every resume, and each fix replaces amapLocation, so the
        // nearby search uses the newest position.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(final AMapLocation aMapLocation) {
                amapLocation = aMapLocation;
                // A debug log of the fix's address fields, separated by commas.
                Log.e("101010101101010", aMapLocation.getAoiName() + "," +
                        aMapLocation.getAoiName() + "," +
                        aMapLocation.getAddress() + "," +
                        aMapLocation.getCity() + "," +
                        aMapLocation.getCountry() + "," +
                        aMapLocation.getPoiName() + "," +
                        aMapLocation.getProvider() + "," +
                        aMapLocation.getDistrict() + "," +
                        aMapLocation.getStreetNum() + "," +
                        aMapLocation.getStreet() + ",");

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the photo picker is handled; a cancel leaves the grid
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            mImages = new StringBuilder();
            // Replaces the earlier selection completely, so the picker's result is the whole new
            // set and not an addition to it.
            imageList = PictureSelector.obtainMultipleResult(data);
            mPictureList.clear();
            for (LocalMedia media : imageList) {
                // A non-empty compressed path is preferred; otherwise the original path is used.
                // Either way, the same path goes into both mImages and the grid.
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
            // The add cell is kept only while fewer than nine photos are shown. For example, 4
            // photos give 5 cells and 9 photos give 9 cells.
            if (mPictureList.size() < 9) {
                mPictureList.add("");
            }

            mCommonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the shared map helper clean up when this screen goes away.
        GaoDe.getInstance().setDel();
    }

    /**
     * 显示等待框
     */
    private void showAlert() {
        // Not cancelable, so the user cannot dismiss it while the upload or request is running.
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClickListenerBefore(int type) {
        // Called after the user accepts an explanation dialog. The calls above pass 1 as the last
        // argument for photos and 2 for location, and this method then opens the picker or starts
        // positioning.
        if (type == 1) {
            Tools.getInstance().PaiZhaoNineActivity(this, imageList, 9);
        } else if (type == 2) {
            GaoDe.getInstance().DingWei(this);
            GaoDe.getInstance().ShoQuan(this);
        }
    }

}
