/*
 * Displays one file described by the SaishiListBean passed as the "data" extra. For type pdf it
 * decodes the file path and hands it to RemotePDFViewPager, which downloads the file and reports
 * back through the DownloadFile.Listener callbacks. On success a PDFPagerAdapter opens the file
 * and the pager is placed in containerFl. Other types are loaded with Glide into a zoomable
 * PhotoView. A header button opens the temporary file path in an external app, and onDestroy
 * closes the PDF adapter if one was made.
 */
package com.garvotia.user.activity.saishi.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cc.shinichi.library.view.photoview.PhotoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.garvotia.user.R;
import com.garvotia.user.bean.SaishiListBean;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.http.inteceptor.LogUtils;
import com.garvotia.user.model.TestModel;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.net.URLDecoder;

public class SunSaiShiDetailLookActivity extends BaseMvpActivity implements DownloadFile.Listener {
    FrameLayout containerFl;
    PhotoView picIv;
    TextView tv_title;
    TextView rightTv;
    /**
     * Stays null until a download succeeds, so onDestroy checks it before closing.
     */
    PDFPagerAdapter adapter;
    /**
     * Created in setUp only for pdf files, but added to the screen only after onSuccess reports
     * the download.
     */
    RemotePDFViewPager remotePDFViewPager;
    SaishiListBean bean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_sai_shi_detail_look;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        // getFile_name and getType are called on this right away, so the "data" extra must be
        // present.
        bean= (SaishiListBean) getIntent().getSerializableExtra("data");
        findViewById(R.id.ll_fanhui).setOnClickListener(view -> finish());

        containerFl = findViewById(R.id.containerFl);
        picIv=findViewById(R.id.picIv);
        tv_title=findViewById(R.id.tv_title);
        rightTv=findViewById(R.id.rightTv);
        ImageView imageView = findViewById(R.id.im_title_bg);
        String imgTitle = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(imgTitle).into(imageView);
        tv_title.setText(bean.getFile_name());
        if(bean.getType().equals("pdf")){
            containerFl.setVisibility(View.VISIBLE);
            picIv.setVisibility(View.GONE);
            try {
                // The stored path is URL-encoded and is decoded as UTF-8 first. If decoding or
                // pager creation throws, the exception is only printed and the container stays
                // visible but empty.
                String url=URLDecoder.decode(bean.getFile_path(),"UTF-8");
                remotePDFViewPager =new RemotePDFViewPager(this,url,this);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            containerFl.setVisibility(View.GONE);
            picIv.setVisibility(View.VISIBLE);
            // Allows zoom from 0.3x to 10x. Turning off parent intercept at the edges keeps drag
            // gestures inside the image.
            picIv.setMaximumScale(10);
            picIv.setMinimumScale(0.3f);
            picIv.setZoomable(true);
            picIv.setAllowParentInterceptOnEdge(false);


            Glide.with(this).load(bean.getFile_path()).into(new DrawableImageViewTarget(picIv){
                @Override
                protected void setResource(@Nullable Drawable resource) {
                    picIv.setImageDrawable(resource);
                }
            });
        }

        rightTv.setOnClickListener(view -> {
            // Uses tmp_file_path rather than file_path and works the same for PDFs and images.
            // NEW_TASK lets the external viewer start in its own task.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(bean.getTmp_file_path()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });



    }

    @Override
    public void onSuccess(int what, Object response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter!=null){
            adapter.close();
        }
    }

    @Override
    public void setupUI(View parent) {

    }

    @Override
    public void onSuccess(String url, String destinationPath) {
         // Finds the downloaded file by the name extracted from url; destinationPath is not used.
         adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        // Clearing the container first keeps exactly one pager in it if this callback fires more
        // than once.
        if (containerFl.getChildCount()>0){
            containerFl.removeAllViews();
        }
        containerFl.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    @Override
    public void onFailure(Exception e) {
        // A failed download only shows a toast, leaving the PDF container empty.
        ToastUtils.show("加载失败");
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Progress is only logged; the screen shows no progress.
        LogUtils.i("SUN:----->>>",progress+"---"+total);
    }
}
