/*
 * Screen for composing a community post from a title, body text, a topic picked in HuaTiActivity,
 * up to nine media items and the current location. Picked media are uploaded one at a time as soon
 * as the gallery returns: each successful upload appends the returned address to imgStr and starts
 * the next, and isRelease turns true only after the last one. The publish button stays disabled
 * until panduan sees a title, body, media and topic. Publishing sends the addCircle request only
 * once isRelease is true, joining the uploaded addresses. Location comes from the shared GaoDe
 * instance, restarted on every resume and kept in amapLocation for the post's address and
 * coordinates.
 */
package com.garvotia.user.activity.shequ;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.adapter.GridImageAdapter;
import com.garvotia.user.adapter.NinePicturesAdapter;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.UploadImg;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.fragment.GaoDe;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.FullyGridLayoutManager;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.NoScrollGridView;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the adapter's onListener so the grid can call OnListener, which reruns panduan.
 */
public class GongBuActivity extends BaseMvpActivity implements View.OnClickListener, GridImageAdapter.onListener {

    private TextView tv_gongbu, tv_huati, tv_weizhi;
    private RecyclerView recyclerView;
    private NinePicturesAdapter ninePicturesAdapter;
    private NoScrollGridView gridview;
    private int themeId;
    /**
     * Media chosen in the gallery; the adapter is handed this same list, and it is replaced
     * wholesale after each pick, so mAdapter.setList must follow any reassignment.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private GridImageAdapter mAdapter;
    private EditText ed_title, ed_shiyou;
    /**
     * Topic id returned by HuaTiActivity; 0 means no topic yet, which keeps the publish button
     * disabled.
     */
    private int huati_id;
    private Alert alert;
    private String sport_id = "";
    /**
     * Uploaded image addresses, each followed by a comma, e.g. "a,b," after two uploads; cleared
     * whenever a new selection starts uploading.
     */
    private StringBuilder imgStr = new StringBuilder();
    /**
     * Index of the item whose upload is in flight; it advances only on a successful upload
     * response.
     */
    private int uploadPostion = 0;
    /**
     * True only once the last selected item has uploaded; publishing checks it before sending.
     */
    private boolean isRelease = false;
    /**
     * Latest fix from GaoDe, null until the first callback; while null, publish sends fixed
     * fallback address and coordinates.
     */
    private AMapLocation amapLocation;
    private String token;
    /**
     * Local file path per item, compressed when available, rebuilt on each publish.
     */
    private List<String> imgPathList;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gong_bu;
    }

    @Override
    public void OnListener() {
        panduan();
    }

    private class TextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            panduan();
        }
    }

    /**
     * Recomputes whether publishing is allowed from all four inputs, so it must run after any of
     * them changes: both text fields through TextChange, the media list after a pick and through
     * the adapter callback, and the topic after it returns. The disabled state also gets the grey
     * background and dark text.
     */
    private void panduan() {
        Log.e("666666666   ", selectList.size() + " ");
        if (ed_title.getText().toString().length() > 0 && ed_shiyou.getText().toString().length() > 0 && selectList.size() > 0 && huati_id > 0) {
            tv_gongbu.setEnabled(true);

            tv_gongbu.setBackgroundResource(R.drawable.btn_huang_anniu);
            tv_gongbu.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            tv_gongbu.setBackgroundResource(R.drawable.btn_hui_anniu);
            tv_gongbu.setEnabled(false);
            tv_gongbu.setTextColor(Color.parseColor("#353535"));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GaoDe.getInstance().setDel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        themeId = R.style.picture_default_style;
        token = Tools.getInstance().getToken(this);
        recyclerView = findViewById(R.id.recycler);
        ed_title = findViewById(R.id.ed_title);
        tv_huati = findViewById(R.id.tv_huati);
        tv_weizhi = findViewById(R.id.tv_weizhi);
        // One watcher serves both fields because it only reruns panduan.
        TextChange textChange = new TextChange();
        ed_title.addTextChangedListener(textChange);
        ed_shiyou = findViewById(R.id.ed_shiyou);
        ed_shiyou.addTextChangedListener(textChange);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_gongbu = findViewById(R.id.tv_gongbu);
        tv_gongbu.setOnClickListener(this);
        // Starts disabled; panduan enables it once every input is filled.
        tv_gongbu.setEnabled(false);
        tv_huati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GongBuActivity.this, HuaTiActivity.class);
                // The chosen topic comes back through onActivityResult with result code 0.
                startActivityForResult(intent, 0);
            }
        });

        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                3, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // The adapter shows selectList and calls onAddPicClickListener to open the gallery; its
        // cap of nine matches the gallery's maxSelectNum.
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        mAdapter.setList(selectList);
        mAdapter.setSelectMax(9);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setListener(this);
        mAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo yields 1 for an image, 2 for a video and 3 for audio; any other
                // value does nothing.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    int pictureType = PictureMimeType.pictureToVideo(media.getPictureType());
                    switch (pictureType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(GongBuActivity.this)
                                    .themeStyle(themeId)
                                    .openExternalPreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(GongBuActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(GongBuActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        // One-slot array so the anonymous observer can assign the dialog, since captured locals
        // must be effectively final.
        Dialog[] dialog = new Dialog[1];
        new RxPermissions(GongBuActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The permission explanation dialog is shown as soon as the request is subscribed
                // and closed when the answer arrives in onNext.
                dialog[0] = MyPopWindow.getInstance().dialogPermissions(GongBuActivity.this, 3);
            }

            @Override
            public void onNext(Boolean aBoolean) {
                dialog[0].dismiss();
                if (aBoolean) {
                    // On grant, the picture library's cache directory is emptied.
                    PictureFileUtils.deleteCacheDirFile(GongBuActivity.this);
                } else {
                    MyToast.showToast(getString(R.string.picture_jurisdiction));
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
        findViewById(R.id.rl_weizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amapLocation != null) {
                    // Needs a location fix first; the search is centred on its latitude and
                    // longitude.
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude()),GongBuActivity.this);
                } else {
                    MyToast.showToast("请开启定位或授权定位权限");
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is restarted on each resume and the callback re-registered; each update
        // replaces amapLocation and shows the street.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation aMapLocation) {
                amapLocation = aMapLocation;
                Log.e("101010101101010", aMapLocation.getAoiName() + "," + aMapLocation.getAoiName() + "," + aMapLocation.getAddress() + "," + aMapLocation.getCity() + "," + aMapLocation.getCountry()
                        + "," + aMapLocation.getPoiName() + "," + aMapLocation.getProvider() + "," + aMapLocation.getDistrict() + "," + aMapLocation.getStreetNum() + ","
                        + aMapLocation.getStreet() + ",");
                tv_weizhi.setText(aMapLocation.getStreet());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The gallery was opened with the old list preselected, so its result is the full new
            // selection and the upload chain restarts from item 0 with imgStr emptied and
            // isRelease reset.
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList = PictureSelector.obtainMultipleResult(data);
                Log.e("图片-----》", selectList.get(0).toString());
                for (LocalMedia media : selectList) {
                    if (media.isCompressed()) {
                        int subscript = media.getCompressPath().indexOf("http");
                    }
                }
                uploadPostion = 0;
                isRelease = false;
                imgStr.setLength(0);
                // Starts the chain with item 0; later items are started from onSuccess.
                uploadImg(0);
                mAdapter.setList(selectList);
                mAdapter.notifyDataSetChanged();
                panduan();

            }
        } else if (resultCode == 0) {
            if (data != null) {
                // A missing id falls back to 0, which leaves publishing disabled.
                huati_id = data.getIntExtra("huati_id", 0);
                String huati = data.getStringExtra("huati");
                tv_huati.setText("#" + huati);
                panduan();
            }
        }

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            Log.e("5555555555555", "6");
            // Opens the gallery for up to nine items of any media type, with compression on and
            // the current selection preselected; the result arrives in onActivityResult under
            // CHOOSE_REQUEST.
            PictureSelector.create(GongBuActivity.this)
                    .openGallery(PictureMimeType.ofAll())
                    .theme(themeId)
                    .maxSelectNum(9)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .previewVideo(true)
                    .enablePreviewAudio(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .imageFormat(".png")

                    .enableCrop(false)
                    .compress(true)
                    .synOrAsy(true)
                    .glideOverride(160, 160)
                    .isGif(true)
                    .freeStyleCropEnabled(true)
                    .circleDimmedLayer(false)
                    .showCropFrame(true)
                    .showCropGrid(true)
                    .openClickSound(false)
                    .selectionMedia(selectList)
                    .withAspectRatio(3, 2)
                    .previewEggs(true)
                    .cropCompressQuality(50)
                    .minimumCompressSize(500)
                    .recordVideoSecond(10)
                    .forResult(PictureConfig.CHOOSE_REQUEST);

        }
    };

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Luban/image/";
        File file = new File(path);
        file.mkdirs();// 创建文件夹
        return path;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gongbu:
                alert = new Alert(this);
                // Cannot be cancelled by the user; it is closed in onSuccess case 71, or below when
                // uploads are still running.
                alert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
                // Form fields sent as name/value pairs with the addCircle request.
                List<Rong> r = new ArrayList<>();
                r.add(new Rong("token", token));
                r.add(new Rong("id", "0"));//草稿箱id，不传0
                r.add(new Rong("title", ed_title.getText().toString()));//标题
                r.add(new Rong("cate_id", huati_id + ""));//话题id
                r.add(new Rong("is_drafts", "0"));//是否草稿 1草稿 0否
                r.add(new Rong("contents", ed_shiyou.getText().toString()));//心得体会
                // Without a location fix, fixed fallback address and coordinates are sent.
                r.add(new Rong("address", amapLocation != null ? amapLocation.getAddress() : "示例省示例市示例路1号"));//地址
                r.add(new Rong("longitude", amapLocation != null ? amapLocation.getLongitude() + "" : "116.477085"));//地址地理位置经度
                r.add(new Rong("latitude", amapLocation != null ? amapLocation.getLatitude() + "" : "39.906781"));//地址地理位置纬度

                // Rebuilt from the adapter's list, so items removed in the grid are not published.
                // The copy is taken first because the adapter holds selectList itself.
                List<LocalMedia> inGrid = mAdapter.getListLocalMedia();
                selectList.clear();
                selectList.addAll(inGrid);
                imgPathList = new ArrayList<>();
                // The compressed path is preferred when the picker compressed the item.
                for (LocalMedia l : selectList) {
                    if (l.isCompressed()) {
                        imgPathList.add(l.getCompressPath());
                    } else {
                        imgPathList.add(l.getPath());
                    }
                }

                // Reads item 0, relying on the grid holding at least one item, which panduan
                // requires before the button is enabled.
                Log.e("666666666", imgPathList.get(0) + "");
                Log.e("666666666", (selectList.get(0).getMimeType() + 1) + "");
                // The post type follows the first item only: 2 if its picture type contains
                // "video", else 1; e.g. a first item of "video/mp4" gives 2.
                String pictureType = selectList.get(0).getPictureType();
                int type = 1;
                if (pictureType.contains("video")) {
                    type = 2;
                } else {
                    type = 1;
                }
                r.add(new Rong("type", type + ""));//表示投稿 1图片 2视频
                // If uploads are still running, nothing is sent and the progress dialog is
                // closed.
                if (isRelease) {
                    // Drops the trailing comma, so "a,b," is sent as "a,b".
                    r.add(new Rong("images", imgStr.substring(0, imgStr.length() - 1)));//上传后的图片地址，逗号分隔
                    mPresenter.bind(this, new TestModel());
                    mPresenter.getData(ApiConfig.addCircle, r);
                } else {
                    alert.dissmiss();
                    MyToast.showToast("图片上传中，请稍后");
                }
                break;
        }
    }

    /**
     * Uploads the item at position by its original path, not the compressed one, together with the
     * token; a position past the end sends nothing. The response is handled in onSuccess under
     * system_uploadImg.
     */
    private void uploadImg(int position) {
        List<Rong> r = new ArrayList<>();
        if (position < selectList.size()) {
            File file = new File(selectList.get(position).getPath());
            r.add(new Rong("token", token));
            r.add(new Rong("image", "", file));
            r.add(new Rong("path", "storage"));
            mPresenter.bind(this, new TestModel());
            mPresenter.getData(ApiConfig.system_uploadImg, r);
        }

    }

    @Override
    public void onSuccess(int method, Object o) {
        switch (method) {
            case ApiConfig.system_uploadImg:
                UploadImg uploadImg = (UploadImg) o;
                // A non-200 code or an empty address ends the chain here: nothing more is uploaded
                // and isRelease stays false, so publish keeps showing the wait toast.
                if (uploadImg.getCode() == 200 && uploadImg.getData().getImage() != null && !uploadImg.getData().getImage().equals("")) {
                    imgStr.append(uploadImg.getData().getImage()).append(",");
                    // Example with three items: the responses for positions 0 and 1 start uploads
                    // 1 and 2; the response for position 2 fails this test and sets isRelease.
                    if (uploadPostion < selectList.size() - 1) {
                        isRelease = false;
                        uploadImg(++uploadPostion);
                    } else {
                        isRelease = true;
                    }
                }
                break;
            case ApiConfig.addCircle:
                // Publish success only closes the progress dialog; the screen stays open.
                alert.dissmiss();
                break;
        }
    }
}
