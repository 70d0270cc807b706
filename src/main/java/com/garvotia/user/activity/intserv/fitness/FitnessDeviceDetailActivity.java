/*
 * Shows a fitness place's detail screen. Opening hours and address come from the launching intent
 * and appear at once. setUp then requests the place detail by id, and onSuccess fills the banner,
 * the title and an HTML description in a WebView. Before loading, string replacements restyle the
 * HTML so images fit the width and styled paragraphs lose their padding and margin.
 */
package com.garvotia.user.activity.intserv.fitness;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.FitnessPathPlaceDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class FitnessDeviceDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    private Banner bn_xq;
    private TextView mTvTitle,mTvTime,mTvAddress;
    private int mPlaceId;
    private WebViewMod mWebView;
    private String mTime,mAddress;

    /**
     * Passes place_id, time and address as extras for setUp; place_id becomes 0 there if it is
     * absent.
     */
    public static void newInstance(Context context, int placeId, String time, String address){
        Intent intent = new Intent(context, FitnessDeviceDetailActivity.class);
        intent.putExtra("place_id",placeId);
        intent.putExtra("time",time);
        intent.putExtra("address",address);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_fitness_device_detail;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        Intent intent = getIntent();
        mPlaceId = intent.getIntExtra("place_id", 0);
        mTime = intent.getStringExtra("time");
        mAddress = intent.getStringExtra("address");
        bn_xq = findViewById(R.id.bn_xq);
        mTvTitle = findViewById(R.id.tv_title);
        mTvTime = findViewById(R.id.tv_time);
        mTvAddress = findViewById(R.id.tv_address);
        mWebView = findViewById(R.id.we_view);
        // The hours label is prefixed with a fixed business-hours caption.
        mTvTime.setText("营业时间："+mTime);
        mTvAddress.setText(mAddress);

        // Runs after the views are bound, so onSuccess can fill them.
        loadFitnessPathPlaceDetail();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestId, Object ob) {
        switch (requestId){
            case ApiConfig.fitnessPathPlaceDetail:
                FitnessPathPlaceDetail fitnessPathPlaceDetail= (FitnessPathPlaceDetail) ob;
                // A non-200 code shows the server message. Null data leaves the intent-supplied
                // text as the only content.
                if (fitnessPathPlaceDetail.getCode()==200){
                    if (fitnessPathPlaceDetail.getData()!=null){
                        FitnessPathPlaceDetail.DataBean.InfoBean info = fitnessPathPlaceDetail.getData().getInfo();
                        List<String> banner_list = info.getBanner_list();
                        //设置banner
                        MyBanner.getInstance().setStringanner(bn_xq, this, banner_list);
                        mTvTitle.setText(info.getPlace_name());
                        WebSettings webSettings = mWebView.getSettings();
                        //支持javavascript
                        webSettings.setJavaScriptEnabled(true);
                        String Content = info.getContent();
                        // Each "<img" gets an inline style capping width at 100% with auto height.
                        // Each `<p style="` gets zero padding and margin placed before its
                        // existing style, so paragraphs with no style attribute are left
                        // unchanged.
                        Content = Content.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ").
                                replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                        // The HTML string is loaded with a null base URL as UTF-8.
                        mWebView.loadDataWithBaseURL(null, Content, "text/html", "utf-8", null);
                        mWebView.setHorizontalScrollBarEnabled(false);
                        mWebView.setVerticalScrollBarEnabled(false);
                        // Links tapped in the description load inside this WebView; returning true
                        // after loadUrl stops the default handling.
                        mWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                //使用WebView加载显示url
                                view.loadUrl(url);
                                return true;
                            }
                        });
                    }

                }else {
                    MyToast.showToast(fitnessPathPlaceDetail.getMsg());
                }

                break;
        }
    }
    /**
     * The request sends only the place id; the reply reaches onSuccess under
     * fitnessPathPlaceDetail.
     */
    private void loadFitnessPathPlaceDetail(){
        List<Rong> mList=new ArrayList<>();
        mList.add(new Rong("place_id",""+mPlaceId));
        mPresenter.bind(FitnessDeviceDetailActivity.this, new TestModel());
        mPresenter.getData(ApiConfig.fitnessPathPlaceDetail, mList);
    }
}
