/*
 * Shows one study product, identified by the goods_id extra, and lets the user pick a session, see
 * coupons and book. setUp wires the views and two list adapters, then requests the detail.
 * onSuccess fills the screen, chooses a starting project and builds the session-picker dialog.
 * mSelectBean is the shared state: selectCycle renders it, loadStudyCoupon queries by its id, and
 * the order and coupon screens are opened with its fields. Picking another session through
 * onListenerCycle replaces mSelectBean, re-renders it and reloads coupons.
 */
package com.garvotia.user.activity.study;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.DanYouHuiActivity;
import com.garvotia.user.activity.zonghe.WebActivity;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.StudyGoodsDetail;
import com.garvotia.user.fragment.Dialog.Alert;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.Config;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class StudyDetailActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.onListenerCycleSelect {

    /**
     * Read from the goods_id extra in setUp, where it defaults to 0 if the extra is absent, and
     * sent as the id parameter of the detail request.
     */
    private int mGoodsId;
    private String mToken;
    /**
     * mTimeLong, mGoodsName and mGoodsNote stay null until the detail response arrives; they are
     * only forwarded to StudyPlaceOrderActivity.
     */
    private String mTimeLong;
    private Banner mBanner;
    private TextView mTvTitle;
    private String mGoodsName;
    private String mGoodsNote;
    private Alert mAlert;
    private RecyclerView mRecyclerCoupon, mRecyclerPath;
    private RelativeLayout mRlCoupon;
    /**
     * Backing list shared with mCouponAdapter; each successful coupon response clears it and
     * refills it with coupon names.
     */
    private ArrayList<String> mCouponList = new ArrayList<>();
    private CommonAdapter mCouponAdapter;
    private CommonAdapter mPathAdapter;
    private TextView mTvCycleDesc, mTvDate;
    /**
     * Backing list of mPathAdapter; the detail response appends each hodometer entry here.
     */
    private ArrayList<StudyGoodsDetail.DataBean.HodometerBean> mPathList = new ArrayList<>();
    private WebViewMod mWebDetailDesc;
    /**
     * Null until the detail response builds it, so an ll_date_more click before then does nothing.
     */
    private Dialog mCycleDialog = null;
    private TextView mTvStock, mTvMoney, mTvReservation;
    /**
     * Currently chosen project. onSuccess sets it first and onListenerCycle replaces it;
     * reservation, coupon lookups and selectCycle all read it.
     */
    private StudyGoodsDetail.DataBean.ProjectListBean mSelectBean;
    private TextView tv_rmb;
    private RelativeLayout rl_rmb;

    /**
     * Stores id under goods_id, the same key setUp reads back.
     */
    public static void newInstance(Context context, int id) {
        Intent intent = new Intent(context, StudyDetailActivity.class);
        intent.putExtra("goods_id", id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this)
                .init();
        mGoodsId = getIntent().getIntExtra("goods_id", 0);
        mToken = Tools.getInstance().getToken(this);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        mAlert = new Alert(this);
        mBanner = findViewById(R.id.bn_xq);
        mTvTitle = findViewById(R.id.tv_title);
        mRlCoupon = findViewById(R.id.rl_coupon);
        mRlCoupon.setOnClickListener(this);

        tv_rmb = findViewById(R.id.tv_rmb);
        rl_rmb = findViewById(R.id.rl_rmb);
        rl_rmb.setOnClickListener(this);

        mRecyclerCoupon = findViewById(R.id.recycler_coupon);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerCoupon.setLayoutManager(manager);
        // Each coupon row shows only the coupon name string.
        mCouponAdapter = new CommonAdapter<String>(this, R.layout.hengyouhui_item, mCouponList) {
            @Override
            public void convert(ViewHolder holder, String coupon) {
                View convertView = holder.getConvertView();
                TextView tvName = convertView.findViewById(R.id.tv_name);
                tvName.setText(coupon);
            }
        };
        mRecyclerCoupon.setAdapter(mCouponAdapter);
        findViewById(R.id.ll_date_more).setOnClickListener(this);
        mTvCycleDesc = findViewById(R.id.tv_cycle_desc);
        mTvDate = findViewById(R.id.tv_date);
        mRecyclerPath = findViewById(R.id.recycler_path);
        // Itinerary rows, each with a collapsible HTML description.
        mPathAdapter = new CommonAdapter<StudyGoodsDetail.DataBean.HodometerBean>(this, R.layout.item_study_detail_path, mPathList) {
            @Override
            public void convert(ViewHolder holder, StudyGoodsDetail.DataBean.HodometerBean hodometerBean) {
                View convertView = holder.getConvertView();
                holder.setText(R.id.tv_day, hodometerBean.getDay());
                holder.setText(R.id.tv_title, hodometerBean.getTitle());
                WebViewMod webViewMod = convertView.findViewById(R.id.web_desc);
                // Every bind reloads the row's HTML, including binds caused by toggling the row
                // open or closed.
                loadWebView(webViewMod, hodometerBean.getDesc());
                // The open flag drives both the description visibility and the arrow icon (up when
                // open, down when closed).
                webViewMod.setVisibility(hodometerBean.isOpen() ? View.VISIBLE : View.GONE);
                ImageView imageView = convertView.findViewById(R.id.iv_arrow);
                imageView.setBackground(hodometerBean.isOpen() ? mContext.getDrawable(R.mipmap.ic_arrow_up_blue) : mContext.getDrawable(R.mipmap.ic_arrow_down_blue));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag on the bean itself and rebinds only that row, so the
                        // state survives scrolling and recycling.
                        hodometerBean.setOpen(!hodometerBean.isOpen());
                        int position = holder.getPosition();
                        notifyItemChanged(position);
                    }
                });
            }
        };
        mRecyclerPath.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerPath.setAdapter(mPathAdapter);
        mWebDetailDesc = findViewById(R.id.web_detail_desc);
        mTvMoney = findViewById(R.id.tv_money);
        mTvStock = findViewById(R.id.tv_stock);
        mTvReservation = findViewById(R.id.tv_reservation);

        // Issued last, after every view field is assigned, because onSuccess writes straight into
        // those views.
        loadStudyGoodsDetail();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_detail;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reservation:
                // A non-cancelable progress alert appears before the token check; it is dismissed
                // at once if isTokenReal returns false, and otherwise inside the callback.
                JiaZai();
                if (!MyPopWindow.getInstance().isTokenReal(this)) {
                    if (mAlert != null) {
                        mAlert.dissmiss();
                    }
                }
                // The token result comes back through this listener and not through a return
                // value, so booking only proceeds there when isTokenReal is true.
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (mAlert != null) {
                            mAlert.dissmiss();
                        }
                        if (!isTokenReal) {
                            return;
                        }

                        // A stock of 0 blocks ordering. The session label is built from project
                        // name, start and end; for example, name A, start 08:00 and end 10:00 give
                        // "A: 08:00 ~ 10:00".
                        if (mSelectBean.getStock() != 0) {
                            StudyPlaceOrderActivity.newInstance(StudyDetailActivity.this, mGoodsName, mSelectBean.getId(), mSelectBean.getProject_name() + ": " + mSelectBean.getStart_time() + " ~ " + mSelectBean.getEnd_time(), mTimeLong, mSelectBean.getPrice(), mSelectBean.getPeople_limit(), mGoodsNote);
                        } else {
                            MyToast.showToast("该商品暂无库存");
                        }
                    }
                });
                break;
            case R.id.rl_rmb:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("url", Config.COUPON_URL);
                startActivity(intent2);
                break;
            case R.id.iv_fanhui:
                finish();
                break;
            case R.id.ll_date_more:
                if (mCycleDialog != null) {
                    mCycleDialog.show();
                }
                break;
            case R.id.rl_coupon:
                // Before the detail response there is no selection, so the click is ignored.
                if (mSelectBean == null) break;
                MyPopWindow.getInstance().isTokenReal(this);
                MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
                    @Override
                    public void onListenerisTokenReal(boolean isTokenReal) {
                        if (!isTokenReal) {
                            return;
                        }
                        Intent intent = new Intent(StudyDetailActivity.this, DanYouHuiActivity.class);
                        // Project id and price are passed as strings, with the type fixed to
                        // study.
                        intent.putExtra("goods_id", "" + mSelectBean.getId());
                        intent.putExtra("type", "study");
                        intent.putExtra("jia",""+mSelectBean.getPrice());
                        startActivity(intent);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // Dispatches on requestCode: one branch for the detail request, one for the coupon
        // request.
        if (requestCode == ApiConfig.studyGoodsDetail) {
            StudyGoodsDetail studyGoodsDetail = (StudyGoodsDetail) response;
            // A code other than 200 shows the server message and stops. Null data stops silently,
            // leaving the screen unfilled.
            if (studyGoodsDetail.getCode() != 200) {
                MyToast.showToast(studyGoodsDetail.getMsg());
                return;
            }
            if (studyGoodsDetail.getData() == null) {
                return;
            }
            StudyGoodsDetail.DataBean data = studyGoodsDetail.getData();
            mGoodsName = data.getStu_name();
            mGoodsNote = data.getNote();
            mTimeLong = data.getTime_long();
            MyBanner.getInstance().setStringanner(mBanner, StudyDetailActivity.this, data.getImg());
            mTvTitle.setText(data.getStu_name());

            // The pay-message row is only shown for a non-empty message; otherwise it keeps its
            // layout visibility.
            if (data.getWx_pay_message() != null && !data.getWx_pay_message().equals("")) {
                tv_rmb.setText(data.getWx_pay_message());
                rl_rmb.setVisibility(View.VISIBLE);
            }

            // The first project with status 1 becomes selected, and the break leaves only that one
            // flagged. For statuses [2, 1, 1], index 1 is chosen.
            for (StudyGoodsDetail.DataBean.ProjectListBean projectListBean : data.getProjectList()) {
                if (projectListBean.getStatus() == 1) {
                    projectListBean.setSelect(true);
                    mSelectBean = projectListBean;
                    break;
                }
            }
            // If no project has status 1, for example statuses [2, 3], the first project is
            // selected anyway, and selectCycle then shows its non-bookable button.
            if (mSelectBean == null && data.getProjectList() != null && data.getProjectList().size() > 0) {
                data.getProjectList().get(0).setSelect(true);
                mSelectBean = data.getProjectList().get(0);
            }
            // Rendering and the coupon request run only when a project was chosen, since both read
            // mSelectBean.
            if (mSelectBean != null) {
                selectCycle();
                loadStudyCoupon();
            }
            // The dialog is built from the full project list, and this activity is registered so
            // that picks arrive in onListenerCycle.
            mCycleDialog = MyPopWindow.getInstance().dialogCycleSelect(this, data.getProjectList());
            MyPopWindow.getInstance().setOnListenerCycleSelect(this);
            // Every itinerary entry starts expanded.
            for (StudyGoodsDetail.DataBean.HodometerBean hodometerBean : data.getHodometer()) {
                hodometerBean.setOpen(true);
                mPathList.add(hodometerBean);
            }
            mPathAdapter.notifyDataSetChanged();

            loadWebView(mWebDetailDesc, data.getDesc());
        } else if (requestCode == ApiConfig.studyCoupon) {
            // Only a 200 code updates the list. The coupon row is hidden when no coupons come back
            // and shown otherwise.
            Coupon coupon = (Coupon) response;
            if (coupon.getCode() == 200) {
                List<Coupon.DataBean> data = coupon.getData();
                mCouponList.clear();
                for (int i = 0; i < data.size(); i++) {
                    mCouponList.add(data.get(i).getCoupon_name());
                }
                if (mCouponList.size() == 0) {
                    mRlCoupon.setVisibility(View.GONE);
                } else {
                    mRlCoupon.setVisibility(View.VISIBLE);
                }
                mCouponAdapter.notifyDataSetChanged();
            }

        }

    }

    /**
     * Sends the token and goods id. The presenter is bound to a fresh TestModel before each
     * request.
     */
    private void loadStudyGoodsDetail() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("id", mGoodsId + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.studyGoodsDetail, rongs);
    }

    /**
     * Queries coupons by the selected project's id, not the goods id, so mSelectBean must be
     * non-null here.
     */
    private void loadStudyCoupon() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("id", mSelectBean.getId() + ""));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.studyCoupon, rongs);
    }

    /**
     * The url parameter carries HTML markup rather than an address; null is turned into an empty
     * string before the rewrites below.
     */
    private void loadWebView(WebViewMod webViewMod, String url) {
        if (url == null) url = "";
        //不显示webview滚动条
        webViewMod.setVerticalScrollBarEnabled(false);
        webViewMod.setHorizontalScrollBarEnabled(false);
        webViewMod.getSettings().setJavaScriptEnabled(true);
        //设置不用系统浏览器打开,直接显示在当前Webview
        webViewMod.setWebViewClient(new WebViewClient());
        //设置不用系统浏览器打开,直接显示在当前Webview
        webViewMod.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Prepends an inline style to every img tag so images scale to the view width. For
        // example, <img src="a.png"> becomes <img style="max-width: 100% ...;" src="a.png">.
        url = url.replaceAll("<img", "<img style=\"max-width: 100% !important;height: auto !important;margin: 0 auto;border-radius: 8rpx;overflow: hidden;\" ");

        // Only p tags whose first attribute is a style attribute get zero padding and margin; a
        // bare <p> is left unchanged.
        url = url.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // A null base URL, so the content is loaded as UTF-8 HTML text.
        webViewMod.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
    }

    @Override
    public void onListenerCycle(StudyGoodsDetail.DataBean.ProjectListBean projectListBean) {
        mSelectBean = projectListBean;
        selectCycle();
        //重新加载优惠券
        loadStudyCoupon();
    }

    /**
     * Renders mSelectBean into the description, date, price and stock views. Status 1 makes the
     * reservation button clickable; statuses 2 and 3 remove its listener and grey out the date.
     * Any other status leaves the button as it was, and the isSelect flag picks the date
     * background.
     */
    private void selectCycle() {
        mTvCycleDesc.setText(mSelectBean.getDesc());
        mTvDate.setText(mSelectBean.getProject_name() + ":    " + mSelectBean.getStart_time() + " ~ " + mSelectBean.getEnd_time());
        mTvMoney.setText(mSelectBean.getPrice());
        mTvStock.setText("库存：" + mSelectBean.getStock());
        switch (mSelectBean.getStatus()) {
            case 1:
                mTvReservation.setText("去预约");
                mTvReservation.setBackground(getDrawable(R.drawable.btn_lan_8));
                mTvReservation.setOnClickListener(this);
                if (mSelectBean.isSelect()) {
                    mTvDate.setTextColor(Color.parseColor("#FFFFFF"));
                    mTvDate.setBackground(getDrawable(R.drawable.btn_lan_8));
                } else {
                    mTvDate.setTextColor(Color.parseColor("#666666"));
                    mTvDate.setBackground(getDrawable(R.drawable.shape_blue_8_f5f8ff));
                }
                break;
            case 2:
                mTvReservation.setText("已过期");
                mTvReservation.setBackground(getDrawable(R.drawable.shape_gray_8_999999));
                mTvReservation.setOnClickListener(null);
                mTvDate.setTextColor(Color.parseColor("#cccccc"));
                if (mSelectBean.isSelect()) {
                    mTvDate.setBackground(getDrawable(R.drawable.shape_blue_8_line_f5f8ff));
                } else {
                    mTvDate.setBackground(getDrawable(R.drawable.shape_blue_8_f5f8ff));
                }
                break;
            case 3:
                mTvReservation.setText("已满员");
                mTvReservation.setBackground(getDrawable(R.drawable.shape_gray_8_999999));
                mTvReservation.setOnClickListener(null);
                mTvDate.setTextColor(Color.parseColor("#cccccc"));
                if (mSelectBean.isSelect()) {
                    mTvDate.setBackground(getDrawable(R.drawable.shape_blue_8_line_f5f8ff));
                } else {
                    mTvDate.setBackground(getDrawable(R.drawable.shape_blue_8_f5f8ff));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the progress alert without a cancel option, so only the dismiss calls in onClick
     * remove it.
     */
    private void JiaZai() {
        mAlert.builder(Alert.Type.PROGRESS).setCancelable(false).show();
    }

}
