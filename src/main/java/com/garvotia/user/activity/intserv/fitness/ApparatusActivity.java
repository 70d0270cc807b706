/*
 * Collects and submits an equipment report. Type 1 (damage report) also needs a site to be picked,
 * while type 2 (repair) only shows the site name passed in. Picking a location through the GaoDe
 * helper sets mAddress and requests nearby sites, whose addresses then feed a picker that sets
 * mSiteName and mSiteId. Photos chosen through the picture selector fill mPictureList, where an
 * empty string stands for the trailing add tile. On submit, after validation, the photos are
 * uploaded through AliOssUtils and their returned keys are joined into mPhoto; only then is the
 * report request sent, and onSuccess handles both server replies.
 */
package com.garvotia.user.activity.intserv.fitness;

import android.Manifest;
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
import com.garvotia.user.bean.FitnessPathAdds;
import com.garvotia.user.bean.FitnessPathGetSite;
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
 * Acts as its own click listener, GaoDe POI callback (onListenerrili), pre-permission dialog
 * callback (onClickListenerBefore) and site picker callback (onListenerScreenPickerView).
 */
public class ApparatusActivity extends BaseMvpActivity implements View.OnClickListener, GaoDe.onListenertiaojian, MyPopWindow.OnClickListenerBeforeInfo, MyPopWindow.onListenerScreenPickerView {

    private ImageView mIvSite;
    private TextView mTvTitle,mTvSite;
    private TextView mTvSubmit;
    private String mToken;
    private RelativeLayout mRlSeat,mRlSite;
    /**
     * Empty until a POI is picked in onListenerrili; submit and the site click both test it
     * against "".
     */
    private String mAddress="";
    /**
     * Starts as the site_name extra, which getStringExtra returns as null when absent; type 1
     * replaces it from the site picker.
     */
    private String mSiteName="";
    /**
     * Comma-joined upload keys, set in uploadSuccess and read by loadAdds.
     */
    private String mPhoto;
    /**
     * Stays 0 until a site is picked; it is sent only for type 1.
     */
    private int mSiteId=0;
    private CommonAdapter mCommonAdapter;
    private RecyclerView mRvPicture;
    /**
     * Grid data: local paths of chosen photos plus an "" add tile, kept last while fewer than 9
     * photos are chosen.
     */
    private List<String> mPictureList = new ArrayList<>();
    //  相册接收
    private StringBuilder mImages;
    /**
     * Last selection from the picture selector, passed back to the picker launcher with a limit of
     * 9; its entries line up by index with the photo entries of mPictureList.
     */
    private List<LocalMedia> imageList = new ArrayList<>();
    private EditText mEdDescribe;
    /**
     * Read from the intent, defaulting to 0; mType picks the mode in setUp, the validation and
     * loadAdds.
     */
    private int mType,mPid;
    /**
     * Filled from the description box during submit validation, then sent by loadAdds.
     */
    private String mContent = "";
    private Alert mAlert;
    /**
     * Site addresses shown by the picker, in the same order as the beans in mGetSiteList.
     */
    private List<String> mSiteList=new ArrayList<>();
    private List<FitnessPathGetSite.DataBean.ListBean> mGetSiteList=new ArrayList<>();
    private TextView mTvSeat;
    /**
     * Starts the screen with the type, pid and site_name extras that setUp reads back.
     */
    public static void newInstance(Context context, int type, int pid, String site_name){
        Intent intent = new Intent(context,ApparatusActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("pid",pid);
        intent.putExtra("site_name",site_name);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_apparatus;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        ImageView mIvTitleBg = findViewById(R.id.im_title_bg);
        // Shared title-bar background URL from preferences, defaulting to "".
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(mIvTitleBg);

        mType = getIntent().getIntExtra("type",0);
        mPid = getIntent().getIntExtra("pid",0);
        mSiteName = getIntent().getStringExtra("site_name");
        mToken = Tools.getInstance().getToken(this);
        mAlert = new Alert(this);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubmit = findViewById(R.id.tv_submit);
        View mIvBack = findViewById(R.id.ll_fanhui);
        mIvBack.setOnClickListener(this);
        mRlSeat = findViewById(R.id.rl_seat);
        mRlSeat.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvSite = findViewById(R.id.iv_site);
        mTvSite = findViewById(R.id.tv_site);
        mRlSite = findViewById(R.id.rl_site);
        // Registers this activity so that picks from the POI search reach onListenerrili.
        GaoDe.getInstance().onListenertiaojian(this);
        mTvSeat = findViewById(R.id.tv_seat);
        // Only type 1 makes the site row clickable. Type 2 hides the site arrow and shows the
        // passed-in name instead. Any other type matches neither branch and leaves the layout's
        // defaults.
        if (mType==1){
            mTvTitle.setText("器械报损");
            mTvSubmit.setText("报损");
            mIvSite.setVisibility(View.VISIBLE);
            mRlSite.setOnClickListener(this);
        }else if(mType==2){
            mTvTitle.setText("器械维修");
            mTvSubmit.setText("提交");
            mIvSite.setVisibility(View.GONE);
            if (mSiteName!=null) mTvSite.setText(mSiteName);

        }
        mEdDescribe = findViewById(R.id.et_describe);
        mRvPicture = findViewById(R.id.rv_picture);
        // Seeds the grid with the add tile alone.
        mPictureList.add("");
        mCommonAdapter = new CommonAdapter<String>(this, R.layout.item_upload_picture, mPictureList) {
            @Override
            public void convert(ViewHolder holder, String s) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the add tile opens the picker; taps on a photo tile do nothing
                        // here.
                        if (s.equals("")) {
                            // With storage permission granted, the picker opens at once for up to
                            // 9 images. Otherwise a pre-permission dialog is shown, and its result
                            // comes back through onClickListenerBefore, where type 1 opens the
                            // same picker.
                            if (ContextCompat.checkSelfPermission(ApparatusActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                                //有权限
                                Tools.getInstance().PaiZhaoNineActivity(ApparatusActivity.this, imageList, 9);
                            } else {
                                MyPopWindow.getInstance().dialogBeforePermissions(ApparatusActivity.this, 3, 1);
                                MyPopWindow.getInstance().setBeforeInfo(ApparatusActivity.this);
                            }
                        }
                    }
                });

                View mView = holder.getConvertView();
                ImageView mIvList = mView.findViewById(R.id.iv_image_tu);
                ImageView mIvClose = mView.findViewById(R.id.iv_close);

                // Photo tiles load the path with 8-unit rounded corners and show the close button.
                // The add tile draws the add icon (rounded, skipping the memory cache) and hides
                // the close button.
                if (!s.equals("")) {
                    MyGlide.getInstance().setYuanJiaoString(mContext, s, 8, mIvList);
                    mIvClose.setVisibility(View.VISIBLE);
                } else {
                    float dip2px = CornerTransform.dip2px(mContext, 8);
                    CornerTransform cornerTransform = new CornerTransform(mContext, dip2px);
                    cornerTransform.setExceptCorner(false, false, false, false);
                    Glide.with(mContext).asBitmap()
                            .skipMemoryCache(true)
                            .load(R.mipmap.ic_add_picture)
                            .transform(cornerTransform)
                            .into(mIvList);

                    mIvClose.setVisibility(View.GONE);
                }

                mIvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the matching path, and the imageList entry at the same index, so
                        // both lists keep their shared order.
                        for (int i = 0; i < mPictureList.size(); i++) {
                            if (mPictureList.get(i).equals(s)) {
                                mPictureList.remove(i);
                                imageList.remove(i);
                            }
                        }
                        // Restores the add tile if the list now ends in a photo. For example,
                        // removing one of 9 photos leaves 8, so the "" tile comes back.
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
        // Three columns per row in the photo grid.
        mRvPicture.setLayoutManager(new GridLayoutManager(this, 3));
        // Prepares the OSS helper, which the submit path uses for uploads.
        AliOssUtils.getInstance().init(this);

    }

    @Override
    public void onSuccess(int requestId, Object ob) {
        switch (requestId){
            case ApiConfig.fitnessPathAdds:
                FitnessPathAdds fitnessPathAdds = (FitnessPathAdds) ob;
                // The progress dialog opened at submit is closed whatever the reply code is.
                mAlert.dissmiss();
                if (fitnessPathAdds.getCode()==200){
                    MyToast.showToast("申请成功");
                    finish();
                }else {
                    MyToast.showToast(fitnessPathAdds.getMsg());
                }

                break;
            case ApiConfig.fitnessPathGetSite:
                FitnessPathGetSite fitnessPathGetSite= (FitnessPathGetSite) ob;
                // On 200 with data, both site lists are cleared and refilled so the picker shows
                // only the sites near the latest location. Null data leaves the previous lists as
                // they were.
                if (fitnessPathGetSite.getCode()==200){
                    if (fitnessPathGetSite.getData()!=null){
                        List<FitnessPathGetSite.DataBean.ListBean> list = fitnessPathGetSite.getData().getList();
                        mGetSiteList.clear();
                        mSiteList.clear();
                        mGetSiteList.addAll(list);
                        for (FitnessPathGetSite.DataBean.ListBean listBean:mGetSiteList){
                            mSiteList.add(listBean.getSite_address());
                        }
                    }

                }else {
                    MyToast.showToast(fitnessPathGetSite.getMsg());
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts locating on every resume. The callback stores the latest fix, which the rl_seat
        // click uses for its POI search.
        GaoDe.getInstance().DingWei(this);
        GaoDe.getInstance().onListenerweizhi1(new GaoDe.onListenerweizhi1() {
            @Override
            public void onListenerweizhi1(AMapLocation aMapLocation) {
                amapLocation=aMapLocation;
                Log.e("101010101101010", aMapLocation.getAoiName() + "," + aMapLocation.getAoiName() + "," + aMapLocation.getAddress() + "," + aMapLocation.getCity() + "," + aMapLocation.getCountry() + "," + aMapLocation.getPoiName() + "," + aMapLocation.getProvider() + "," + aMapLocation.getDistrict() + "," + aMapLocation.getStreetNum() + "," + aMapLocation.getStreet() + ",");
            }
        });
    }
    /**
     * Null until the first location callback arrives.
     */
    private AMapLocation amapLocation;
    /**
     * Time of the last submit tap that got past the repeat check, used for the 2-second guard.
     */
    private long startTime=0;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_seat:
                // With a fix, POIs are searched around it and the user's pick returns through
                // onListenerrili. Without one, locating is restarted if location permission is
                // granted; otherwise a pre-permission dialog is shown, whose type 2 result
                // restarts locating too.
                if (amapLocation!=null){
                    GaoDe.getInstance().doSearchQuery(new LatLonPoint(amapLocation.getLatitude(),amapLocation.getLongitude()),this);
                    return;
                }
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    //有权限
                    MyToast.showToast("正在获取当前位置信息，请稍后重试！");
                    GaoDe.getInstance().DingWei(this);
                    GaoDe.getInstance().ShoQuan(this);
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this,2,2);
                    MyPopWindow.getInstance().setBeforeInfo(ApparatusActivity.this);
                }

                break;
            case R.id.rl_site:
                // An empty site list gets a different message depending on mAddress: non-empty
                // means a location was chosen but no sites came back, and empty means no location
                // has been chosen yet. A non-empty list opens the picker with type 1, which comes
                // back through onListenerScreenPickerView.
                if (mSiteList.size()==0){
                    if (!mAddress.equals("")){
                        MyToast.showToast("您所在位置附近暂无站点");
                    }else {
                        MyToast.showToast("请先选择所在位置");
                    }
                }else{
                    MyPopWindow.getInstance().screenPickerView(this,mSiteList,1);
                    MyPopWindow.getInstance().setOnListenerScreenPickerView(this);
                }


                break;
            case R.id.tv_submit:
                long currentTimeMillis = System.currentTimeMillis();
                // Rejects a tap within 2000 ms of the last accepted one. With taps at t=0, t=1500
                // and t=2100, the second is rejected and the third accepted. The time is recorded
                // before validation, so a tap that then fails validation still starts a new
                // window.
                if (currentTimeMillis-startTime<2000){
                    MyToast.showToast("请勿重复提交！");
                    return;
                }
                startTime=currentTimeMillis;
                // Checks run in order: location, at least one photo (size <= 1 means only the add
                // tile is left), site name for type 1, then description. The description check
                // also stores the text in mContent.
                if (mAddress.equals("")){
                    MyToast.showToast("请选择所在位置");
                }else if (mPictureList.size()<=1) {
                    MyToast.showToast("请选择图片");
                }else if (mType==1&&mSiteName.equals("")){
                    MyToast.showToast("请选择站点名称");
                }else if ((mContent=mEdDescribe.getText().toString()).equals("")){
                    MyToast.showToast("请输入器材描述");
                }else {
                    // The progress dialog stays open through the upload and is closed on upload
                    // failure or in onSuccess.
                    showAlert();
                    // The add tile is left out of a copy so only real file paths reach the upload.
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
                        public void uploadProgress(String requestId, long currentSize, long totalSize) {
                        }

                        @Override
                        public void uploadSuccess(List<String> objectKey) {
                            // Joins the keys with commas, so ["a","b"] becomes "a,b".
                            StringBuilder stringBuilder = new StringBuilder();
                            for (String url : objectKey) {
                                if (stringBuilder.toString().equals("")) {
                                    stringBuilder.append(url);
                                } else {
                                    stringBuilder.append(",").append(url);
                                }
                            }
                            mPhoto = stringBuilder.toString();
                            // The report is sent only after every upload has succeeded.
                            loadAdds();
                        }

                        @Override
                        public void uploadFailed(String code) {
                            mAlert.dissmiss();
                            MyToast.showToast("上传失败");
                        }
                    }, strings);
                }
                 break;
        }
    }
    /**
     * Builds the report parameters; site_id and site_address are added only for type 1.
     */
    private void loadAdds(){
        List<Rong> mList=new ArrayList<>();
        mList.add(new Rong("token",mToken));
        mList.add(new Rong("type",""+mType));
        mList.add(new Rong("address",mAddress));
        mList.add(new Rong("photo",mPhoto));
        mList.add(new Rong("pid",""+mPid));
        mList.add(new Rong("content",mContent));
        if (mType==1){
            mList.add(new Rong("site_id",""+mSiteId));
            mList.add(new Rong("site_address",mSiteName));
        }
        // The presenter is bound to a fresh TestModel before each request, as loadGetSite also
        // does.
        mPresenter.bind(ApparatusActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathAdds, mList);
    }
    /**
     * Requests the sites near the given coordinates, which are passed as strings; the reply
     * reaches onSuccess under fitnessPathGetSite.
     */
    private void loadGetSite(String longitude,String latitude){
        List<Rong> mList=new ArrayList<>();
        mList.add(new Rong("token",mToken));
        mList.add(new Rong("longitude",longitude));
        mList.add(new Rong("latitude",latitude));
        mPresenter.bind(ApparatusActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathGetSite, mList);
    }
    @Override
    public void onListenerrili(PoiItem item) {
        // The POI title becomes both the submitted address and the seat label. Its coordinates are
        // then passed on as longitude, latitude.
        mAddress=item.getTitle();
        mTvSeat.setText(item.getTitle());
        LatLonPoint latLonPoint = item.getLatLonPoint();
        loadGetSite(""+latLonPoint.getLongitude(),""+latLonPoint.getLatitude());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the picture selector request is handled; cancelled picks leave the
        // grid unchanged.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    // picture selector result
                    case PictureConfig.CHOOSE_REQUEST:
                        mImages = new StringBuilder();
                        // The new selection replaces the old one entirely, so the grid is rebuilt
                        // from it.
                        imageList = PictureSelector.obtainMultipleResult(data);
                        mPictureList.clear();
                        for (LocalMedia media : imageList) {
                            // Uses the compressed path when it is non-null and non-empty, and the
                            // original path otherwise.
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
                        // The add tile is appended only below 9 photos, so a full selection of 9
                        // hides it.
                        if (mPictureList.size() < 9) {
                            mPictureList.add("");
                        }
                        mCommonAdapter.notifyDataSetChanged();
                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GaoDe.getInstance().setDel();
    }

    /**
     * Non-cancelable, so the user cannot close the progress dialog while the upload or request is
     * running.
     */
    private void showAlert(){
        mAlert.builder(Alert.Type.PROGRESS)
                .setCancelable(false)
                .show();
    }

    @Override
    public void onClickListenerBefore(int type) {
        // Type 1 opens the photo picker (limit 9). Type 2 restarts locating and calls ShoQuan,
        // matching the two pre-permission dialogs opened above.
        if (type==1){
            Tools.getInstance().PaiZhaoNineActivity(ApparatusActivity.this, imageList, 9);
        }else if (type==2){
            GaoDe.getInstance().DingWei(this);
            GaoDe.getInstance().ShoQuan(this);
        }
    }

    @Override
    public void onListenerScreenPickerView(String siteAddress, int type) {
        // Type 1 sets the shown and submitted site name, then looks up the id by matching address.
        // If several sites share an address, the last match wins; with no match, the previous id
        // stays.
        if (type==1){
            mTvSite.setText(siteAddress);
            mSiteName=siteAddress;
            for (FitnessPathGetSite.DataBean.ListBean listBean:mGetSiteList){
                if (listBean.getSite_address().equals(siteAddress)){
                    mSiteId=listBean.getSite_id();
                }
            }
        }
    }
}
