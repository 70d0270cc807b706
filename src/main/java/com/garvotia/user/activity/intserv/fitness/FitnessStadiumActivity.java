/*
 * Shows the detail screen of one venue and fetches its data by the id passed in the intent. setUp
 * finds the views, builds the adapter over mList and sends the request. onSuccess fills the title,
 * hours, address, banner, HTML content and place rows. It also stores the phone number, location
 * string, hours, address and min date in fields that the click handlers and row buttons read
 * later, so until the response arrives those fields are still null. The phone button can first
 * show an explanation dialog; its callback, onClickListenerBefore, then runs the same
 * permissions() request that opens the dialer.
 */
package com.garvotia.user.activity.intserv.fitness;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.venue.VenueStadiumDetailActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.VenueVenueInfo;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.luck.picture.lib.permissions.RxPermissions;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/*
    健身场详情
 */
public class FitnessStadiumActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickListenerBeforeInfo {


    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvTicketing;
    private TextView mTvAddress;
    private Banner mBnXq;
    private WebViewMod mWebView;
    private RecyclerView mRecycler;
    private RelativeLayout mLl2;
    /**
     * Phone number taken from the response; permissions() opens the dialer only when this is
     * non-null and non-empty.
     */
    private String mTelStr;
    /**
     * Built in onSuccess as "lng,lat,address" and handed to Tools daoHang by the location button;
     * for example lng 120.1, lat 30.2 and address "A Road" give "120.1,30.2,A Road".
     */
    private String mLocationStr;
    /**
     * Read from the "venue_id" extra, with 0 when the extra is missing; it is sent as the "id"
     * request parameter and passed on to the ticketing screen.
     */
    private int mVenueId;
    private CommonAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; onSuccess appends to it and then notifies the adapter, so
     * rows appear only after that call.
     */
    private List<VenueVenueInfo.DataBean.PlaceListBean> mList = new ArrayList<>();
    /**
     * Business hours and address are kept so every place row can pass them to
     * FitnessDeviceDetailActivity.
     */
    private String mTime;
    private String mAddress;
    /**
     * Set only when the response has a non-empty min_date, which is also the only case in which
     * onSuccess shows the ticketing button.
     */
    private String mMinDate;

    /**
     * Stores the id under "venue_id", the key that setUp reads back.
     */
    public static void newInstance(Context context, int venueId) {
        Intent intent = new Intent(context, FitnessStadiumActivity.class);
        intent.putExtra("venue_id", venueId);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        findViewById(R.id.iv_phone).setOnClickListener(this);
        mTvTicketing = (TextView) findViewById(R.id.tv_ticketing);
        mTvTicketing.setOnClickListener(this);
        // Must be read before loadVenueVenueInfo at the end of setUp, which sends this id.
        mVenueId = getIntent().getIntExtra("venue_id", 0);
        mBnXq = (Banner) findViewById(R.id.bn_xq);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvAddress = (TextView) findViewById(R.id.tv_address);

        mWebView = (WebViewMod) findViewById(R.id.we_view);
        mLl2 = (RelativeLayout) findViewById(R.id.ll_2);
        mRecycler = (RecyclerView) findViewById(R.id.recycler);
        mAdapter = new CommonAdapter<VenueVenueInfo.DataBean.PlaceListBean>(this, R.layout.item_venue_info, mList) {
            @Override
            public void convert(ViewHolder holder, final VenueVenueInfo.DataBean.PlaceListBean o) {
                holder.setText(R.id.tv_title, o.getPlace_name());
                holder.setText(R.id.tv_area, "面积：" + o.getArea());
                holder.setText(R.id.tv_num, "数量：" + o.getNum());
                holder.setOnClickListener(R.id.tv_view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mTime and mAddress are read when the row is tapped, so they hold the
                        // values that onSuccess stored.
                        FitnessDeviceDetailActivity.newInstance(mContext, o.getPlace_id(), mTime, mAddress);
                    }
                });
            }
        };
        mRecycler.setAdapter(mAdapter);
        mRecycler.setLayoutManager(new LinearLayoutManager(this));
        mRecycler.setNestedScrollingEnabled(true);

        // Runs last because onSuccess writes into the views found above.
        loadVenueVenueInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.iv_location:
                // mLocationStr is still null if this is tapped before the venue data arrives.
                Tools.getInstance().daoHang(this, mLocationStr);
                break;
            case R.id.iv_phone:
                // When CALL_PHONE is already granted, the request goes out directly. Otherwise an
                // explanation dialog comes first, and its callback continues in
                // onClickListenerBefore.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    permissions();
                } else {
                    MyPopWindow.getInstance().dialogBeforePermissions(this, 1, 1);
                    // Registers this activity so the dialog can call onClickListenerBefore.
                    MyPopWindow.getInstance().setBeforeInfo(this);
                }
                break;
            case R.id.tv_ticketing:
                VenueStadiumDetailActivity.newInstance(this, mVenueId, mMinDate);
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case ApiConfig.venueVenueInfo:
                VenueVenueInfo venueInfo = (VenueVenueInfo) data;
                // Any code other than 200 shows the server message as a toast, and nothing on
                // screen changes.
                if (venueInfo.getCode() == 200) {
                    if (venueInfo.getData() == null) {
                        return;
                    }
                    VenueVenueInfo.DataBean dataBean = venueInfo.getData();
                    VenueVenueInfo.DataBean.InfoBean info = dataBean.getInfo();
                    List<VenueVenueInfo.DataBean.PlaceListBean> placeList = dataBean.getPlace_list();
                    // A null or empty min_date hides the ticketing button.
                    if (info.getMin_date() != null && !info.getMin_date().equals("")) {
                        mMinDate = info.getMin_date();
                        mTvTicketing.setVisibility(View.VISIBLE);
                    } else {
                        mTvTicketing.setVisibility(View.GONE);
                    }

                    mTvTitle.setText(info.getVenue_name());
                    mTvTime.setText("营业时间：" + info.getBusiness_time());
                    mTime = info.getBusiness_time();
                    mTvAddress.setText(info.getAddress());
                    mAddress = info.getAddress();
                    mTelStr = info.getTel();
                    mLocationStr = info.getLng() + "," + info.getLat() + "," + info.getAddress();
                    //轮播图
                    MyBanner.getInstance().setStringanner(mBnXq, this, info.getBanner_list());
                    WebSettings settings = mWebView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    // Adds an inline style to every img tag so images scale to the view width. The
                    // second replacement puts zero padding and margin in front of existing style
                    // values, but only on p tags that already start with style=".
                    String html = info.getContent().replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");
                    html = html.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
                    // A null base URL loads the string itself as UTF-8 HTML, not a remote page.
                    mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    mWebView.setHorizontalScrollBarEnabled(false);
                    mWebView.setVerticalScrollBarEnabled(false);
                    // Returning true after loadUrl keeps tapped links inside this WebView instead
                    // of handing them to another app.
                    mWebView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            view.loadUrl(url);
                            return true;
                        }
                    });

                    // A non-empty list adds rows to the adapter; an empty list hides the whole
                    // mLl2 section.
                    if (placeList.size() > 0) {
                        mList.addAll(placeList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mLl2.setVisibility(View.GONE);
                    }
                } else {
                    MyToast.showToast(venueInfo.getMsg());
                }
                break;
        }
    }

    /**
     * Sends one parameter, "id", with the venue id. The answer comes back to onSuccess under
     * ApiConfig.venueVenueInfo.
     */
    private void loadVenueVenueInfo() {
        List<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("id", mVenueId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.venueVenueInfo, rongList);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fitness_stadium;
    }

    //    拨打电话授权
    private void permissions() {
        // A one-element array lets the anonymous Observer set the dialog in onSubscribe and
        // dismiss it in onNext.
        final Dialog[] dialog = new Dialog[1];
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows a permission dialog while the system request is pending.
                        dialog[0] = MyPopWindow.getInstance().dialogPermissions(FitnessStadiumActivity.this, 1);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // The dialog is dismissed first. ACTION_DIAL then opens the dialer with
                        // the number filled in, and only when permission was granted and a number
                        // is known.
                        dialog[0].dismiss();
                        if (aBoolean && mTelStr != null && mTelStr.length() > 0) {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            Uri data = Uri.parse("tel:" + mTelStr);
                            intent.setData(data);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The type argument is ignored; every call from the explanation dialog goes on to the
     * permission request.
     */
    @Override
    public void onClickListenerBefore(int type) {
        permissions();
    }
}
