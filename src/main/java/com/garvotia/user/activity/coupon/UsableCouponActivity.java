/*
 * Lists the coupons the server says can be used for one order context (modular, goods id, use date
 * and the two money amounts passed in) and returns the coupon the user picks. newInstance packs
 * those values into extras, and setUp reads them back, builds the row adapter and fires the first
 * list request. onSuccess handles both responses by request code: a list response refills mList
 * and preselects the row matching mCouponId, while a successful exchange-code response triggers a
 * fresh list load. The exchange code itself arrives through the MyPopWindow callback
 * onClickExchangeSubmit. Confirm sends back the id of the single selected row, or 0, as the
 * activity result.
 */
package com.garvotia.user.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.CouponGetUsableCoupon;
import com.garvotia.user.bean.CouponGetUsableCoupon.DataBean;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyPopWindow;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class UsableCouponActivity extends BaseMvpActivity implements View.OnClickListener, MyPopWindow.OnClickExchange {

    /**
     * Rows shown by the adapter; it is passed to the adapter once and then refilled in place with
     * clear and addAll rather than replaced.
     */
    private ArrayList<DataBean> mList = new ArrayList<>();
    private CommonAdapter mAdapter;
    private TextView mTvCouponNum;
    private RecyclerView mRvCoupon;
    private LinearLayout mLlNull;
    private int mModular;
    private int mGoodsId;
    private String mUsaDate;
    private float mCouponMoney;
    private float mClubCouponMoney;
    /**
     * Coupon id currently applied by the caller; it drives preselection after each load and is
     * overwritten on confirm. 0 is the default when the extra is absent and is also the "none
     * chosen" result.
     */
    private int mCouponId;
    /**
     * Counts selected rows during confirm; the chosen id is returned only when this ends at
     * exactly 1.
     */
    private int mSelectNum = 0;
    private String mToken;

    /**
     * Starts the picker for a result with request code 1000; every extra key here must match the
     * key read back in setUp.
     */
    public static void newInstance(Activity activity, int modular, int goodsId, String usaDate, float couponMoney, float clubCouponMoney, int couponId) {
        Intent intent = new Intent(activity, UsableCouponActivity.class);
        intent.putExtra("modular", modular);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("usa_date", usaDate);
        intent.putExtra("coupon_money", couponMoney);
        intent.putExtra("club_coupon_money", clubCouponMoney);
        intent.putExtra("coupon_id", couponId);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * Passes no extras, so setUp falls back to 0 for the numbers and the coupon id, and
     * getStringExtra gives null for usa_date.
     */
    public static void newInstance(Activity activity) {
        Intent intent = new Intent(activity, UsableCouponActivity.class);
        activity.startActivityForResult(intent, 1000);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("平台优惠");
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        // Title background image URL cached under nav_back_img, with an empty string as default.
        String back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(back_img).into(imTitleBg);

        findViewById(R.id.ll_fanhui).setOnClickListener(this);

        // The token is read before loadGetUsableCoupon below, which sends it with the request.
        mToken = Tools.getInstance().getToken(this);

        // Missing extras default to 0 or 0f, so this screen still loads after the no-argument
        // newInstance.
        Intent intent = getIntent();
        mModular = intent.getIntExtra("modular", 0);
        mGoodsId = intent.getIntExtra("goods_id", 0);
        mUsaDate = intent.getStringExtra("usa_date");
        mCouponMoney = intent.getFloatExtra("coupon_money", 0);
        mClubCouponMoney = intent.getFloatExtra("club_coupon_money", 0);
        mCouponId = intent.getIntExtra("coupon_id", 0);

        mTvCouponNum = findViewById(R.id.tv_coupon_num);
        mRvCoupon = findViewById(R.id.recycler_coupon);
        mLlNull = findViewById(R.id.ll_shujukong);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.ll_exchange).setOnClickListener(this);

        mAdapter = new CommonAdapter<DataBean>(this, R.layout.item_usable_coupon, mList) {
            @Override
            public void convert(ViewHolder holder, DataBean dataBean) {
                View item = holder.getConvertView();
                holder.setText(R.id.tv_coupon_name, dataBean.getCoupon_name());
                // Validity is shown as start and end date joined by a dash.
                holder.setText(R.id.tv_coupon_usa_date, dataBean.getStart_date() + "-" + dataBean.getEnd_date());
                holder.setText(R.id.tv_coupon_money, "¥" + dataBean.getCoupon_money());
                holder.setText(R.id.tv_intro, dataBean.getIntro());
                ImageView iv_photo = item.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiao(mContext, dataBean.getImg(), 8, iv_photo);
                ImageView ivSelect = item.findViewById(R.id.iv_select);
                // The icon is chosen from the row's isSelect flag on every bind, so changes made
                // in the click handler show only after notifyDataSetChanged.
                if (dataBean.isSelect()) {
                    ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_yuan_true));
                } else {
                    ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_yuan_false));
                }

                // Opens the rules page with this coupon's name and its desc text.
                item.findViewById(R.id.ll_detail_switch).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserCouponIntroActivity.newInstance(mContext, dataBean.getCoupon_name(), dataBean.getDesc());
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Computed before the loop because the loop resets isSelect on this same
                        // bean. For example, with mCouponId 5 and row 5 selected, tapping row 5
                        // gives clearAll true and clears every row; tapping row 7 selects 7 and
                        // clears 5.
                        boolean clearAll = dataBean.getId() == mCouponId && dataBean.isSelect();
                        for (DataBean bean : mList) {
                            // Tapping a row selects only that coupon and clears every other one.
                            // Tapping the coupon whose id equals mCouponId while it is selected
                            // clears all rows instead, so the applied coupon can be unselected.
                            // Rows sharing an id are selected together.
                            if (bean.getId() == dataBean.getId() && !clearAll) {
                                bean.setSelect(true);
                            } else {
                                bean.setSelect(false);
                            }
                        }
                        // The whole list is refreshed because any row's selection may have
                        // changed.
                        notifyDataSetChanged();
                    }
                });
            }
        };
        mRvCoupon.setAdapter(mAdapter);
        mRvCoupon.setLayoutManager(new LinearLayoutManager(this));

        // First load of the list; later loads happen only after a successful exchange.
        loadGetUsableCoupon();

        // Registers this activity with the MyPopWindow instance so an exchange code typed in the
        // dialog reaches onClickExchangeSubmit.
        MyPopWindow.getInstance().setOnClickExchangeSubmit(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_usable_coupon;
    }

    @Override
    public void onSuccess(int code, Object response) {
        // code is the ApiConfig request id passed to mPresenter.getData, not the server status
        // code.
        switch (code) {
            case ApiConfig.couponGetCouponByExchangeCode:
                BaseBean exchangeBean = (BaseBean) response;
                int apiCode = exchangeBean.getCode();
                // 200 counts as success; the list is then reloaded so a newly exchanged coupon can
                // appear. Any other code shows the server message and leaves the list as it is.
                if (apiCode == 200) {
                    MyToast.showToast("兑换成功!");
                    loadGetUsableCoupon();
                } else {
                    MyToast.showToast(exchangeBean.getMsg());
                }
                break;
            case ApiConfig.couponGetUsableCoupon:
                CouponGetUsableCoupon dataBean = (CouponGetUsableCoupon) response;
                int code1 = dataBean.getCode();
                // With status 200 but null data, nothing on screen changes. A non-200 status shows
                // the empty view but keeps the old rows and count.
                if (code1 == 200) {
                    if (dataBean.getData() != null) {
                        List<DataBean> data = dataBean.getData();
                        mList.clear();
                        mList.addAll(data);
                        // Preselects the row whose id equals mCouponId, so the coupon already
                        // applied shows as chosen. If no row matches, nothing is selected.
                        for (DataBean bean : mList) {
                            if (bean.getId() == mCouponId) {
                                bean.setSelect(true);
                            } else {
                                bean.setSelect(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Count label, for example 3 rows gives "3张".
                        mTvCouponNum.setText(mList.size() + "张");

                        if (mList.size() > 0) {
                            mLlNull.setVisibility(View.GONE);
                        } else {
                            mLlNull.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mLlNull.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.tv_confirm:
                // mCouponId ends up as the id of the last selected row in list order.
                for (DataBean bean : mList) {
                    if (bean.isSelect()) {
                        mCouponId = bean.getId();
                        mSelectNum++;
                    }
                }
                // No selection, or more than one selected row (for example two rows sharing an id,
                // which are selected together), returns 0.
                if (mSelectNum != 1) {
                    mCouponId = 0;
                }
                Intent intent = new Intent();
                intent.putExtra("coupon_id", mCouponId);
                // Result code 1000 is the same value as the request code used by newInstance.
                setResult(1000, intent);
                finish();
                break;
            case R.id.ll_exchange:
                // Shows the exchange dialog; the submitted code comes back through
                // onClickExchangeSubmit.
                MyPopWindow.getInstance().dialogExchangeCoupon(this);
                break;
            default:
                break;
        }
    }

    /**
     * Numbers are sent as strings by concatenation, so a float 0 becomes "0.0" and 12.5f becomes
     * "12.5". mUsaDate goes out under the key use_date and is null when no date was passed.
     */
    private void loadGetUsableCoupon() {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("modular", mModular + ""));
        rongs.add(new Rong("goods_id", mGoodsId + ""));
        rongs.add(new Rong("use_date", mUsaDate));
        rongs.add(new Rong("coupon_money", mCouponMoney + ""));
        rongs.add(new Rong("club_coupon_money", mClubCouponMoney + ""));
        rongs.add(new Rong("token", mToken));
        // A new TestModel is bound to the presenter before each request in this class.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponGetUsableCoupon, rongs);
    }

    /**
     * The server reply comes back to onSuccess under ApiConfig.couponGetCouponByExchangeCode.
     */
    private void loadGetCouponByExchangeCode(String exchangeCode) {
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("exchange_code", exchangeCode));
        rongs.add(new Rong("token", mToken));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.couponGetCouponByExchangeCode, rongs);
    }

    @Override
    public void onClickExchangeSubmit(String code) {
        loadGetCouponByExchangeCode(code);
    }
}
