/*
 * Shows the signed-in user's certificates in a paged list with pull-to-refresh, load-more and a
 * banner set up under the key "certificate". setUp wires the views, builds an adapter over
 * mCertificateList and requests page 1 through the presenter. Responses tagged
 * ApiConfig.userCertificateList come back to onSuccess or onFailed, which update mCertificateList
 * in place and keep mPage in step with the server. mPage is shared by all paths: refresh sets it
 * to 1, load-more raises it before requesting, and a failed or non-200 response lowers it again.
 * Each row with a certificate URL can fetch that image on a background thread.
 */
package com.garvotia.user.activity.hebei;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.CertificateList;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.DownloadPhotoUtil;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CertificateActivity extends BaseMvpActivity implements View.OnClickListener{
    private String mToken;
    private TextView tv_title;
    private Banner bn_bc;
    private LinearLayout ll_shujukong;
    private RecyclerView rv_zhong;
    private CommonAdapter commonAdapter;
    private RefreshLayout  refresh_layout;
    /**
     * Backing list owned by the adapter; it is cleared and appended in place and then
     * notifyDataSetChanged is called, so it must never be reassigned.
     */
    private List<CertificateList.DataBean.ListBean> mCertificateList =new ArrayList<>();

    /**
     * 1-based page number sent as "page" with every request.
     */
    private int mPage=1;

    @Override
    public int getLayoutId(){
        return R.layout.activity_certificate;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();//使用默认值初始化沉浸式栏
        // Token read once here and sent as "token" with every later request, including refreshes.
        mToken=Tools.getInstance().getToken(this);
        tv_title=(TextView) findViewById(R.id.tv_title);
        tv_title.setText("我的证书");
        bn_bc=(Banner)findViewById(R.id.bn_bc);
        ll_shujukong=(LinearLayout)findViewById(R.id.ll_shujukong);
        rv_zhong=(RecyclerView)findViewById(R.id.rv_zhong);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        MyBanner.getInstance().setBanner("certificate",this,bn_bc);
        commonAdapter= new CommonAdapter<CertificateList.DataBean.ListBean>(this,R.layout.item_certificate, mCertificateList) {
            @Override
            public void convert(ViewHolder holder, CertificateList.DataBean.ListBean listBean) {
                View view =holder.getConvertView();
                ImageView iv_tu=(ImageView)view.findViewById(R.id.iv_certificate_tu);

                holder.setText(R.id.tv_certificate_title,listBean.getCertificate_name());
                holder.setText(R.id.tv_certificate_id,"证书编号："+listBean.getCertificate_number());
                holder.setText(R.id.tv_certificate_level,"证书等级："+listBean.getLevel_name());
                holder.setText(R.id.tv_certificate_name,"考评官："+listBean.getAssessor());
                holder.setText(R.id.tv_certificate_address,"考证地点："+listBean.getAppraisal_location());
                holder.setText(R.id.tv_certificate_time,"考证时间："+listBean.getUse_date());

                TextView tv_certificate_id=(TextView)view.findViewById(R.id.tv_certificate_id);
                TextView tv_certificate_download=(TextView)view.findViewById(R.id.tv_certificate_download);

                // The download link shows only when a certificate URL exists; a null or empty URL
                // hides it.
                if(listBean.getCertificate_url()==null ||listBean.getCertificate_url().equals("")){
                    tv_certificate_download.setVisibility(View.GONE);
                }else{
                    tv_certificate_download.setVisibility(View.VISIBLE);
                }

                tv_certificate_download.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // gitBitmap opens a network connection, which Android forbids on the main
                        // thread, so it runs on a new thread; its result, null when the fetch
                        // fails, goes to DownloadPhotoUtil.requestPermission.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DownloadPhotoUtil.requestPermission(CertificateActivity.this,
                                        gitBitmap(listBean.getCertificate_url()));
                            }
                        }).start();
                    }
                });

                iv_tu.setScaleType(ImageView.ScaleType.FIT_START);
                Glide.with(CertificateActivity.this).load(listBean.getCertificate_url()).into(iv_tu);

            }
        };

        // canScrollVertically returns false, so this RecyclerView never scrolls vertically by
        // itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                        return false;
                    }
                };

        rv_zhong.setLayoutManager(layoutManager);
        rv_zhong.setAdapter(commonAdapter);

        loadCertificateList();


        refresh_layout=(RefreshLayout)findViewById(R.id.refresh_layout);
        setRefreshLayout(refresh_layout,this,"CertificateActivity");


    }

    @Override
    public void onSuccess(int msg, Object object) {
        if(msg==ApiConfig.userCertificateList){

            CertificateList certificateList=(CertificateList)object;

            // The refresh indicator is closed for every response of this request, even a non-200
            // one.
            refresh_layout.finishRefresh(true);

            if(certificateList.getCode()==200){

                List<CertificateList.DataBean.ListBean> list=certificateList.getData().getList();
                CertificateList.DataBean.TotalBean totalBean=certificateList.getData().getTotal();
                if(totalBean!=null) {
                    // current_page is a string; "1" means a fresh list, so older items are dropped
                    // before appending.
                    if(totalBean.getCurrent_page().equals("1")){
                        mCertificateList.clear();
                    }
                    // While mPage differs from max_page, mPage takes the server's current_page and
                    // load-more stays on; on the last page the second argument false turns it off.
                    // With max_page 3 and mPage 3, finishLoadMore(true, false) runs.
                    if(mPage!=totalBean.getMax_page()){
                        mPage=Integer.parseInt(totalBean.getCurrent_page());
                        refresh_layout.finishLoadMore(true, true);
                    }else{
                        refresh_layout.finishLoadMore(true, false);
                    }
                }
                // A null page list empties the whole list, which then shows the empty-data view.
                if(list!=null) {
                    mCertificateList.addAll(list);

                }else{
                    mCertificateList.clear();
                }

                if(mCertificateList.size()==0){
                    ll_shujukong.setVisibility(View.VISIBLE);
                }else{
                    ll_shujukong.setVisibility(View.GONE);
                }
                commonAdapter.notifyDataSetChanged();
            }else{
                // A non-200 reply undoes the increment made by load-more, so the same page is
                // asked for next time.
                if (mPage > 1) mPage--;
                refresh_layout.finishLoadMore(true, true);
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.userCertificateList) {
            refresh_layout.finishRefresh(false);
            if (mPage > 1) {
                mPage--;
            }
        }
    }



    /**
     * Each request binds the presenter again with a new TestModel, then asks for 10 items of page
     * mPage.
     */
    private void loadCertificateList(){
        List<Rong> list = new ArrayList<>();
        list.add(new Rong("token",mToken));
        list.add(new Rong("page",""+mPage));
        list.add(new Rong("limit","10"));
        mPresenter.bind(CertificateActivity.this,new TestModel());
        mPresenter.getData(ApiConfig.userCertificateList,list);
    }

    private void setRefreshLayout(final RefreshLayout mRefreshLayout, final Context context, final String key) {
        mRefreshLayout.setRefreshEnable(true);//开启下拉
        mRefreshLayout.setFooterView(new FooterView(this));//设置上拉加载的view，可自定义
        final HeaderView headerView = new HeaderView(context);//自定义刷新箭头界面
        //看存储里面是否有刷新时间
        Long date = (Long) SharedPreferencesHelper.get(context, key, 0L);
        if (date > 0L) {
            headerView.setRefreshTime(new Date(date));
        }
        mRefreshLayout.setHeaderView(headerView);//设置下拉刷新的view，可自定义方向箭头界面
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 1000 ms delay the refresh time is saved, mPage goes back to 1 and page 1
                // is requested.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferencesHelper.put(context, key, new Date().getTime());
                        mPage=1;
                        loadCertificateList();
                        // Called before any response; onSuccess calls finishLoadMore again with
                        // the real has-more flag.
                        refresh_layout.finishLoadMore(true, true);
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new RefreshLayout.OnLoadMoreListener() {//开启上拉加载
            @Override
            public void onLoadMore() {
                // mPage is raised before the request; onFailed and a non-200 reply lower it again.
                mPage++;
                loadCertificateList();
                refresh_layout.finishLoadMore(true, true);
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_fanhui) {
            finish();
        }
    }



    /**
     * 根据图片url,获取Bitmap
     */
    private Bitmap gitBitmap(String imgUrl) {
        // Returns null when any IOException occurs; MalformedURLException is one, so a bad or
        // empty URL also yields null.
        Bitmap bitmap = null;
        try {
            URL url = new URL(imgUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            bitmap = BitmapFactory.decodeStream(conn.getInputStream());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

}
