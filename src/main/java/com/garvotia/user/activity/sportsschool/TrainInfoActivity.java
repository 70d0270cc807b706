/*
 * Shows the detail page of one rating or activity, with header info, a list of sign-up options and
 * HTML content. newInstance passes cid and rating_id as extras; setUp reads them, sets the title,
 * banner and WebView, and builds an adapter over detailList before it requests the detail through
 * the presenter. onSuccess fills the header views, appends the rows, keeps the address and loads
 * the styled HTML. A row's sign-up button opens SignUpPayActivity with mCid and mTrainAddress,
 * which hold values only once setUp and onSuccess have run.
 */
package com.garvotia.user.activity.sportsschool;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.RatingRatingDetail;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.WebViewMod;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.view.MyBanner;
import com.youth.banner.Banner;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainInfoActivity extends BaseMvpActivity implements View.OnClickListener {

    private int mCid;
    private int mRatingId;

    /**
     * setUp reads both extras back, and either one defaults to 0 when it is missing.
     */
    public static void newInstance(Context context, int cid, int rating_id) {
        Intent intent = new Intent(context, TrainInfoActivity.class);
        intent.putExtra("cid", cid);//2和3是活动，其他是测评
        intent.putExtra("rating_id", rating_id);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    private Banner bn_xq;

    private TextView mTvTrainName;
    private TextView mTvTrainTime;
    private TextView mTvTrainTel;
    private TextView mTvTrainAddress;
    private WebViewMod mWebMod;
    private RecyclerView mRecyclerTrain;
    /**
     * The adapter is built over this same list instance, so onSuccess only has to add rows to it
     * and then notify mCommonAdapter.
     */
    private ArrayList<RatingRatingDetail.DataBean.ListBean> detailList = new ArrayList<>();
    private CommonAdapter mCommonAdapter;
    /**
     * Set only in onSuccess and read by the row sign-up clicks when they happen, so it stays null
     * until the detail response arrives.
     */
    private String mTrainAddress;

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();

        ImageView imageView = findViewById(R.id.im_title_bg);
        String navImgBack = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(navImgBack).into(imageView);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        TextView title = findViewById(R.id.tv_title);
        // Placeholder title, which is replaced below once cid has been read.
        title.setText("活动报名");

        Intent intent = getIntent();
        mRatingId = intent.getIntExtra("rating_id", 0);
        final int cid = intent.getIntExtra("cid", 0);
        this.mCid = cid;
        // cid 2 or 3 keeps the activity title; any other value, including the default 0, gives the
        // rating title.
        if (cid == 2 || cid == 3) title.setText("活动报名");
        else title.setText("测评报名");

        bn_xq = findViewById(R.id.bn_xq);
        MyBanner.getInstance().setBanner("event", this, bn_xq);//图片轮播

        mTvTrainName = findViewById(R.id.tv_train_name);
        mTvTrainTime = findViewById(R.id.tv_train_time);
        mTvTrainTel = findViewById(R.id.tv_train_tel);
        mTvTrainAddress = findViewById(R.id.tv_train_address);
        mWebMod = findViewById(R.id.web_contents);
        mWebMod.setVerticalScrollBarEnabled(false);//是否显示垂直滚动条
        mWebMod.setHorizontalScrollBarEnabled(false);//是否显示水平滚动条
        WebSettings mWebSettings = mWebMod.getSettings();
        // JavaScript is on for the loaded HTML, and a plain WebViewClient makes link loads stay
        // inside this view.
        mWebSettings.setJavaScriptEnabled(true);
        mWebMod.setWebViewClient(new WebViewClient());
        mWebMod.setVerticalScrollBarEnabled(false);

        mRecyclerTrain = findViewById(R.id.rv_train);
        mCommonAdapter = new CommonAdapter<RatingRatingDetail.DataBean.ListBean>(this, R.layout.item_train_info, detailList) {
            @Override
            public void convert(ViewHolder holder, RatingRatingDetail.DataBean.ListBean listBean) {
                View convertView = holder.getConvertView();
                holder.setText(R.id.tv_train_name, listBean.getGoods_name());
                // Both time ranges are shown as start, a hyphen, then end, e.g. 08:00-10:00.
                holder.setText(R.id.tv_sign_up_time, listBean.getStart_time() + "-" + listBean.getEnd_time());
                holder.setText(R.id.tv_project_time, listBean.getProject_start_time() + "-" + listBean.getProject_end_time());
                holder.setText(R.id.tv_sign_up_money, "¥" + listBean.getPrice());
                // The deposit row is hidden only when the string is exactly "0.00" or "0"; a value
                // like "0.0" still shows ¥0.0. The else branch sets VISIBLE again because a
                // recycled row may have been hidden.
                if (listBean.getDeposit_money().equals("0.00") || listBean.getDeposit_money().equals("0"))
                    ((LinearLayout) convertView.findViewById(R.id.ll_4)).setVisibility(View.GONE);
                else {
                    ((LinearLayout) convertView.findViewById(R.id.ll_4)).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_sign_up_deposit, "¥" + listBean.getDeposit_money());
                }
                // Paid count over capacity, e.g. 3 paid of 20 shows 3/20.
                holder.setText(R.id.tv_sign_up_num, listBean.getPay_num() + "/" + listBean.getPeople_num());

                TextView tvState = convertView.findViewById(R.id.tv_train_status);
                tvState.setText(listBean.getStatus_name());
                // Status 1 gives a yellow badge, 2 and 4 red, 3 and 5 grey; any other status keeps
                // the background the recycled view already had.
                switch (listBean.getStatus()) {
                    case 1:
                        tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sign_up_yellow));
                        break;
                    case 2:
                        tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sign_up_red));
                        break;
                    case 3:
                        tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sign_up_grey));
                        break;
                    case 4:
                        tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sign_up_red));
                        break;
                    case 5:
                        tvState.setBackground(mContext.getResources().getDrawable(R.drawable.shape_sign_up_grey));
                        break;
                }
                //仅状态2显示报名按钮
                TextView tvSignUp = convertView.findViewById(R.id.tv_train_sign_up);
                // Both branches set visibility so that a recycled row from status 2 does not keep
                // its button.
                if (listBean.getStatus() != 2) tvSignUp.setVisibility(View.GONE);
                else tvSignUp.setVisibility(View.VISIBLE);

                tvSignUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's fields together with mCid and mTrainAddress as they are
                        // at click time, and the project time in the same start-end form as the
                        // row.
                        SignUpPayActivity.newInstance(mContext, mCid, listBean.getId(), listBean.getGoods_name(),listBean.getProject_start_time() + "-" + listBean.getProject_end_time(), listBean.getPrice(), listBean.getDeposit_money(), mTrainAddress,listBean.getNumber_pay_message(),listBean.getNumber_currency_content());
                    }
                });
            }
        };
        mRecyclerTrain.setNestedScrollingEnabled(false);
        mRecyclerTrain.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before loadRatingDetail runs, because onSuccess calls
        // notifyDataSetChanged on it.
        mRecyclerTrain.setAdapter(mCommonAdapter);

        loadRatingDetail();
    }

    /**
     * Sends rating_id as a string parameter after binding the presenter to a new TestModel; the
     * reply arrives in onSuccess under the same ratingRatingDetail flag.
     */
    private void loadRatingDetail() {
        ArrayList<Rong> rongList = new ArrayList<>();
        rongList.add(new Rong("rating_id", "" + mRatingId));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.ratingRatingDetail, rongList);
    }

    @Override
    public void onSuccess(int flag, Object o) {
        // Responses with any other flag are ignored.
        if (flag == ApiConfig.ratingRatingDetail) {
            RatingRatingDetail ratingDetail = (RatingRatingDetail) o;
            // A non-200 code shows the server message as a toast, while a 200 with null data
            // changes nothing.
            if (ratingDetail.getCode() == 200) {
                final RatingRatingDetail.DataBean data = ratingDetail.getData();
                if (data != null) {
                    final RatingRatingDetail.DataBean.InfoBean info = data.getInfo();
                    List<RatingRatingDetail.DataBean.ListBean> list = data.getList();
                    // Rows are appended, not replaced, so each successful response adds to the
                    // rows already shown.
                    detailList.addAll(list);
                    mCommonAdapter.notifyDataSetChanged();

                    mTvTrainName.setText(info.getTitle());
                    mTvTrainTime.setText(info.getStart_time() + "-" + info.getEnd_time());
                    mTvTrainTel.setText(info.getTel());
                    mTvTrainAddress.setText(info.getAddress());
                    // Kept so that the sign-up clicks can pass the address on to the payment
                    // screen.
                    mTrainAddress = info.getAddress();

                    // The HTML is loaded only when content is non-null; otherwise the WebView
                    // stays empty.
                    if (info.getContent() != null) loadWebView(mWebMod, info.getContent());
                }
            } else MyToast.showToast(ratingDetail.getMsg());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled, and it closes this screen.
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
        }
    }

    private void loadWebView(WebViewMod view, String content) {
        // Adds an inline style to each img tag so that images fit the view width, e.g. <img
        // src="a.png"> becomes <img style="max-width: 100% ..." src="a.png">.
        String replace = content.replaceAll("<img", "<img " +
                "style=\"max-width: 100% !important;" +
                "height: auto !important;" +
                "margin: 0 auto;" +
                "border-radius: 8rpx;" +
                "overflow: hidden;\" ");
        // Only p tags that already open a style attribute get the zero padding and margin put at
        // its front; p tags without a style attribute are left as they are.
        String replace2 = replace.replaceAll("<p style=\"", "<p style=\"padding : 0 !important;margin : 0 !important; ");
        // A null base URL means relative links in the content have no base to resolve against; the
        // text is loaded as UTF-8 HTML.
        view.loadDataWithBaseURL(null, replace2, "text/html", "utf-8", null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_train_info;
    }
}
