/*
 * Shows the detail page of one event fetched by its id: poster, tag chips, price range, time,
 * venue, and two HTML sections. setUp binds the views and calls getDatas. onSuccess passes the
 * parsed data to initUi, which fills the views and may pop a reminder dialog. Pull-to-refresh
 * waits one second and repeats the same request. The pay button checks the login token before it
 * opens the session screen with the same id. A shared flag lets the description web view toggle
 * between a fixed 120dp height and its full content height.
 */
package com.garvotia.user.activity.sun.watch;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.WatchGoodsDetailBean;
import com.garvotia.user.bean.WatchListData;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.frame.refresh.FooterView;
import com.garvotia.user.frame.refresh.HeaderView;
import com.garvotia.user.frame.refresh.RefreshLayout;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Contacts;
import com.garvotia.user.utils.FlexCommonUtils;
import com.garvotia.user.utils.SunUtils;
import com.garvotia.user.utils.TextUtils;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The id extra is the only launch value used for requests and navigation.
 */
public class WatchDetailActivity extends BaseMvpActivity implements View.OnClickListener {

    private View titleIl;
    private RefreshLayout refresh_layout;
    private AppCompatImageView iconIv;
    private TextView titleTv;
    private FlexboxLayout flexBoxLayout;
    private TextView priceTv;
    private TextView timeTv;
    private View line;
    private AppCompatImageView locationIv;
    private TextView locationTv;
    private TextView locationDetailTv;
    private View line1;
    private FlexboxLayout flexBoxLayout1;
    private TextView openTv;
    private WebViewMod webView;
    private WebViewMod webView1;
    private TextView priceUnitTv;
    private TextView payTv;
    /**
     * Starts false. toggleWebViewHeight collapses the view on a tap while the flag is false and
     * expands it while the flag is true, then flips the flag after each tap.
     */
    private boolean isExpanded = false;
    /**
     * Holds the most recently built reminder dialog so that the confirm button can dismiss it.
     */
    private AlertDialog dialog1;
    private String id;
    private String mToken;
    private RefreshLayout mRefreshLayout;

    /**
     * The Contacts keys used here must match the ones read in setUp.
     */
    public static void newInstance(Context context, String title, String id) {
        Intent intent = new Intent(context, WatchDetailActivity.class);
        intent.putExtra(Contacts.EXTRA_TITLE, title);
        intent.putExtra(Contacts.EXTRA_ID, id);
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

        getIntent().getStringExtra(Contacts.EXTRA_TITLE);
        // Kept for the detail request and for the session screen; a missing extra leaves it null.
        id = getIntent().getStringExtra(Contacts.EXTRA_ID);

        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(SunUtils.isEmptySetValue("赛事详情"));

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Title bar background URL cached under nav_back_img.
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(WatchDetailActivity.this).load(nav_back_img).into(im_title_bg);
        mToken = Tools.getInstance().getToken(this);
        mRefreshLayout = findViewById(R.id.refresh_layout);

        titleIl = findViewById(R.id.titleIl);
        refresh_layout = findViewById(R.id.refresh_layout);
        iconIv = findViewById(R.id.iconIv);
        titleTv = findViewById(R.id.titleTv);
        flexBoxLayout = findViewById(R.id.flexBoxLayout);
        priceTv = findViewById(R.id.priceTv);
        timeTv = findViewById(R.id.timeTv);
        line = findViewById(R.id.line);
        locationIv = findViewById(R.id.locationIv);
        locationTv = findViewById(R.id.locationTv);
        locationDetailTv = findViewById(R.id.locationDetailTv);
        line1 = findViewById(R.id.line1);
        flexBoxLayout1 = findViewById(R.id.flexBoxLayout1);
        openTv = findViewById(R.id.openTv);
        webView = findViewById(R.id.webView);
        webView1 = findViewById(R.id.webView1);
        priceUnitTv = findViewById(R.id.priceUnitTv);
        payTv = findViewById(R.id.payTv);
        // A tap on the pay button goes through the token check in setDingDan.
        payTv.setOnClickListener(v -> {
            setDingDan(1, "");
        });
        setRefreshLayout(mRefreshLayout, this);
        getDatas();
    }

    /**
     * Asks MyPopWindow to validate the token and registers a callback. Only a true result opens
     * WatchSelectSessionActivity for this id; a false one does nothing here.
     */
    private void setDingDan(int pay_type, String pay_pwd) {
        MyPopWindow.getInstance().isTokenReal(WatchDetailActivity.this);
        MyPopWindow.getInstance().onListenerisTokenReal(new MyPopWindow.onListenerisTokenReal() {
            @Override
            public void onListenerisTokenReal(boolean tokenReal) {
                if(!tokenReal) {
                    return;
                }
                WatchSelectSessionActivity.newInstance(mContext,id);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        if (requestCode == ApiConfig.SUN_WATCH_GOODS_DETAIL) {
            // The refresh indicator is stopped for every response to this request, before the code
            // check, so a non-200 code still ends the pull animation.
            mRefreshLayout.finishRefresh(true);
            WatchGoodsDetailBean watchGoodsDetailBean = (WatchGoodsDetailBean) t;
            if (watchGoodsDetailBean.getCode() != 200) {
                MyToast.showToast(watchGoodsDetailBean.getMsg());
                return;
            }
            // Null data returns quietly; the views keep their previous content.
            if (watchGoodsDetailBean.getData() == null) return;
            WatchListData watchListData = watchGoodsDetailBean.getData();
            initUi(watchListData);
        }
    }

    private void initUi(WatchListData data) {
        MyGlide.getInstance().setYuanJiaoString(mContext, data.getPoster(), 8, iconIv);
        titleTv.setText(SunUtils.isEmptySetValue(data.getMatch_name()));
        // label is used only when it is a List, and is then treated as a List<String>; any other
        // shape leaves flexBoxLayout1 unchanged.
        if (data.getLabel() instanceof List) {
            FlexCommonUtils.INSTANCE.addView1((List<String>) data.getLabel(), flexBoxLayout1, mContext);
        }
        // match_type becomes a single chip in flexBoxLayout; null or empty adds nothing.
        if (data.getMatch_type() != null && !data.getMatch_type().isEmpty()) {
            List<String> list = new ArrayList<>();
            list.add(data.getMatch_type());
            FlexCommonUtils.INSTANCE.addView(list, flexBoxLayout, mContext);
        }
        // Builds a two-size span: the ¥ sign at 12dp and "min—max" at 16dp, both in color_DF0002.
        // For example, min 100 and max 300 give ¥100—300.
        priceTv.setText(TextUtils.setTwoColors("¥", ScreenUtils.dip2px(mContext, 12), ContextCompat.getColor(mContext, R.color.color_DF0002),
                SunUtils.isEmptySetValue(data.getMinPrice()) + "—" + SunUtils.isEmptySetValue(data.getMaxPrice()), ScreenUtils.dip2px(mContext, 16),
                ContextCompat.getColor(mContext, R.color.color_DF0002)));

        timeTv.setText(SunUtils.isEmptySetValue(data.getTime()));

        WatchListData venueInfo = data.getVenueInfo();
        // Without venueInfo, the location views keep whatever text they had.
        if (venueInfo != null) {
            locationTv.setText(SunUtils.isEmptySetValue(venueInfo.getVenue_name()));
            locationDetailTv.setText(SunUtils.isEmptySetValue(venueInfo.getAddress()));
        }

        // The description goes to webView, the one the expand control resizes; the sale rule goes
        // to webView1, which keeps its layout height.
        loadWebView(webView, data.getDesc());
        loadWebView(webView1, data.getSale_rule());

        // The bottom bar shows only the minimum price, in the same two-size format.
        priceUnitTv.setText(TextUtils.setTwoColors("¥", ScreenUtils.dip2px(mContext, 12), ContextCompat.getColor(mContext, R.color.color_DF0002),
                SunUtils.isEmptySetValue(data.getMinPrice()), ScreenUtils.dip2px(mContext, 16),
                ContextCompat.getColor(mContext, R.color.color_DF0002)));

        // Each initUi call replaces the listener, so a refresh does not stack handlers.
        openTv.setOnClickListener(v -> {
            toggleWebViewHeight();
        });
        showHint(data.getReminder());
    }

    private void showHint(String s) {
        // A null or empty reminder shows no dialog.
        if (s == null || s.isEmpty()) return;
        View inflate = LayoutInflater.from(WatchDetailActivity.this).inflate(R.layout.dialog_watch_detail, null);

        TextView tv_text = inflate.findViewById(R.id.tv_text);
        TextView tv_share = inflate.findViewById(R.id.tv_share);
        tv_text.setText(s);
        tv_share.setText("确定");
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Translucent_NoTitle);
        builder.setView(inflate);
        builder.setInverseBackgroundForced(true);
        // A new dialog is built on each call and stored in dialog1. The confirm button dismisses
        // whichever dialog dialog1 holds when it is tapped.
        dialog1 = builder.create();
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog1 != null) {
                    dialog1.dismiss();
                }
            }
        });
        dialog1.show();
    }

    /**
     * 加载 HTML 数据到 WebView
     */
    private void loadWebView(WebViewMod webView, String html) {
        // Inline style injected into every image: width capped at the container, auto height,
        // centered, with clipped corners.
        String style = "max-width: 100% !important;" +
                "height: auto !important;" +
                "margin: 0 auto;" +
                "border-radius: 8rpx;" +
                "overflow: hidden;";
        // Null is turned into an empty string so that replaceAll below has an object to work on.
        if (html == null) html = "";
        // replaceAll takes a regex, but these patterns contain no special characters, so they
        // match literally; each <img tag gets the style attribute right after the tag name.
        html = html.replaceAll("<img",
                "<img style=\"" + style + "\" ");
        // Example: <p style="color:red"> becomes <p style="padding : 0 !important;margin : 0
        // !important; color:red">, which removes paragraph spacing while keeping the existing
        // style.
        html = html.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // A null base URL and UTF-8 encoding; the HTML is rendered as a string, not fetched.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * 切换 WebView 高度
     */
    private void toggleWebViewHeight() {
        // While the flag is false, the view collapses to 120dp and the label offers to expand;
        // otherwise the view wraps its content and the label offers to collapse. Both states use
        // the same icon.
        if (!isExpanded) {
            setWebViewHeight(webView, 120);
            openTv.setText("展开全部");
            openTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_open_watch, 0);
        } else {
            setWebViewHeight(webView, ViewGroup.LayoutParams.WRAP_CONTENT);
            openTv.setText("收起");
            openTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_open_watch, 0);
        }
        isExpanded = !isExpanded;
    }

    /**
     * 设置 WebView 高度
     */
    private void setWebViewHeight(WebViewMod webView, int heightInDp) {
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        // WRAP_CONTENT is a negative constant, so it is passed through as-is instead of being
        // converted. Other values are dp turned into pixels; for example, 120dp at a density of 3
        // is about 360px.
        if (heightInDp == ViewGroup.LayoutParams.WRAP_CONTENT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = ScreenUtils.dip2px(mContext, heightInDp);
        }
        // The changed params must be set back on the view for the new height to take effect.
        webView.setLayoutParams(params);
    }

    private void getDatas() {
        // The detail request sends only the token and the event id.
        List<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token", mToken));
        lists.add(new Rong("id", id));
        // Binds the presenter with a fresh TestModel, then tags the request with
        // SUN_WATCH_GOODS_DETAIL, the code onSuccess checks.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.SUN_WATCH_GOODS_DETAIL, lists);
    }

    private void setRefreshLayout(RefreshLayout mRefreshLayout, Context mContext) {
        // Pull-down refresh is enabled and load-more is disabled, since the page holds a single
        // item.
        mRefreshLayout.setRefreshEnable(true);
        mRefreshLayout.setFooterView(new FooterView(mContext));
        mRefreshLayout.setHeaderView(new HeaderView(mContext));
        mRefreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh waits 1000 ms and then repeats getDatas; the indicator stops in
                // onSuccess when the response arrives.
                mRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getDatas();
                    }
                }, 1000);
            }
        });
        mRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_watch_detail;
    }
}
