/*
 * Loads one certificate by the "id" extra and shows its name, number, level, assessor, place, time
 * and image. When the certificate has an image URL, a download button appears. Tapping it fetches
 * the image on a background thread and passes the bitmap to DownloadPhotoUtil.requestPermission.
 * setUp binds the views, hides the download button, reads the id and token and sends the request,
 * and onSuccess fills the views from the response.
 */
package com.garvotia.user.activity.sportsschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.UserCertificateInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.DownloadPhotoUtil;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * 证书详情
 */
public class CertificateDetailsActivity extends BaseMvpActivity implements View.OnClickListener {

    private TextView mTvCertificateTitle;
    private ImageView mIvCertificateTu;
    private TextView mTvCertificateId;
    private TextView mTvCertificateLevel;
    private TextView mTvCertificateName;
    private TextView mTvCertificateAddress;
    private TextView mTvCertificateTime;
    /**
     * Certificate id taken from the "id" extra and sent as the request's id. It is 0 when the
     * extra is missing.
     */
    private int mId;
    private String mToken;
    private TextView mTvCertificateDownload;
    /**
     * Set only when the response carries a non-empty certificate URL. The download button is
     * visible only in that case, so a click reads a loaded value.
     */
    private String mImageUrl;

    /**
     * i becomes the "id" extra that setUp reads back into mId.
     */
    public static void newInstance(Context context, int i){
        Intent intent = new Intent(context,CertificateDetailsActivity.class);
        intent.putExtra("id",i);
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
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String im_titile = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(im_titile).into(im_title_bg);
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("证书详情");

        mIvCertificateTu =findViewById(R.id.iv_certificate_tu);
        mTvCertificateTitle =findViewById(R.id.tv_certificate_title);
        mTvCertificateId = findViewById(R.id.tv_certificate_id);
        mTvCertificateLevel = findViewById(R.id.tv_certificate_level);
        mTvCertificateName = findViewById(R.id.tv_certificate_name);
        mTvCertificateAddress = findViewById(R.id.tv_certificate_address);
        mTvCertificateTime = findViewById(R.id.tv_certificate_time);
        mTvCertificateDownload = findViewById(R.id.tv_certificate_download);
        // The button stays hidden until a response confirms an image URL.
        mTvCertificateDownload.setVisibility(View.GONE);
        mTvCertificateDownload.setOnClickListener(this);
        Intent intent = getIntent();
        mId = intent.getIntExtra("id",0);
        mToken = Tools.getInstance().getToken(this);
        loadUserCertificateInfo();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_certificate_details;
    }


    /**
     * 加载证书详情
     */
    private void loadUserCertificateInfo(){
        ArrayList<Rong> mList = new ArrayList<>();
        mList.add(new Rong("token",mToken));
        mList.add(new Rong("id",""+mId));
        // The presenter is bound to a fresh model before each request, as in the other screens of
        // this package.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.userCertificateInfo,mList);
    }
    @Override
    public void onSuccess(int requestCode, Object object) {
        if (requestCode == ApiConfig.userCertificateInfo){
            UserCertificateInfo bean = (UserCertificateInfo) object;
            // Only a 200 code fills the views. Any other code shows the server message in a toast
            // and leaves the views unchanged.
            if (bean.getCode() == 200) {
                UserCertificateInfo.DataBean dataBean = bean.getData();
                if(dataBean != null){
                    UserCertificateInfo.DataBean.InfoBean info = dataBean.getInfo();
                    mTvCertificateTitle.setText(info.getCertificate_name());
                    mTvCertificateId.setText("证书编号："+info.getCertificate_number());
                    mTvCertificateLevel.setText("证书等级："+info.getLevel_name());
                    // The assessor line is hidden when staff_name is null or empty.
                    if(info.getStaff_name() != null && !info.getStaff_name().equals("")){
                        mTvCertificateName.setText("考评员："+info.getStaff_name());
                    }else {
                        mTvCertificateName.setVisibility(View.GONE);
                    }
                    // Order type 1 shows the place and time, and type 2 hides both. Any other
                    // value leaves both views with their layout text.
                    if(info.getOrder_type() == 1){
                        mTvCertificateAddress.setText("考评地点："+info.getAppraisal_location());
                        mTvCertificateTime.setText("考评时间："+info.getUse_date());
                    }else if(info.getOrder_type() ==2){
                        mTvCertificateAddress.setVisibility(View.GONE);
                        mTvCertificateTime.setVisibility(View.GONE);
                    }
                    if(info.getCertificate_url() != null && !info.getCertificate_url().equals("")){
                        mTvCertificateDownload.setVisibility(View.VISIBLE);
                        mImageUrl = info.getCertificate_url();
                    }else {
                        mTvCertificateDownload.setVisibility(View.GONE);
                    }
                    // FIT_START scales the image to fit while keeping its aspect ratio and aligns
                    // it to the top-left. It is loaded from the same URL that decides the download
                    // button.
                    mIvCertificateTu.setScaleType(ImageView.ScaleType.FIT_START);
                    Glide.with(this).load(info.getCertificate_url()).into(mIvCertificateTu);
                }
            } else {
                MyToast.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_certificate_download:
                // The image is fetched on a new thread because Android does not allow network I/O
                // on the main thread. requestPermission is then called from that same thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadPhotoUtil.requestPermission(CertificateDetailsActivity.this, gitBitmap(mImageUrl));
                    }
                }).start();
                break;
        }
    }
    /**
     * Opens a connection to url and decodes the response stream into a Bitmap. It returns null
     * when an IOException occurs or when the data cannot be decoded.
     */
    private Bitmap gitBitmap(String url){
        Bitmap bitmap =null;
        try {
            java.net.URL imageUrl= new URL(url);
            URLConnection conn = imageUrl.openConnection();
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
