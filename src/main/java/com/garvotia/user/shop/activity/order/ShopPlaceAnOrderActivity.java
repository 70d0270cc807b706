/*
 * Confirms the purchase of one goods item. It takes the goods id, name, photo, quantity, unit
 * price and spec ids from the launching intent, shows the quantity and the computed total, and
 * loads the user's saved addresses to preselect the first one. The user may swap that address
 * through HarvestAddressesActivity, whose result is read in onActivityResult. Tapping buy submits
 * the order once an address is set, and a successful reply opens ZhiFuActivity with the order id
 * and total. mSubmitting blocks repeat submits and is cleared on each failing outcome so the user
 * can retry.
 */
package com.garvotia.user.shop.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.ZhiFuActivity;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.bean.Submit;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.shop.activity.mine.HarvestAddressesActivity;
import com.garvotia.user.shop.bean.AddressLists;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description 确认下单
 */
public class ShopPlaceAnOrderActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mToken;
    /**
     * Stays zero until an address is loaded or picked; the buy click treats 0 as no address.
     */
    private int mAddressId;
    private TextView mTvUserName;
    private TextView mTvUserPhone;
    private ImageView mIvGoodsPhoto;
    private TextView mTvGoodsNum;
    private TextView mTvPayNum;
    private TextView mTvTotalMoney;
    private TextView mTvPayMoney;
    private TextView mTvUserAddress;
    private TextView mTvSelectAddress;
    private DecimalFormat nf;
    /**
     * The address list is requested as page 1 with a limit of 10000, so a single page of up to
     * 10000 entries is asked for and its first entry becomes the default.
     */
    private int mPage = 1;
    private int mLimit = 10000;
    private int mGoodsId;
    private String mGoodsName;
    private String mGoodsPhoto;
    private int mPayNum;
    /**
     * Unit price kept as text; setUp parses it with Float.parseFloat, so it must be a number
     * string.
     */
    private String mGoodsPrice;
    /**
     * Sent under the key "spec_price_id" when the order is submitted.
     */
    private String mSpecItemIds;
    private String mUserName;
    private String mUserPhone;
    private String mUserAddress;
    /**
     * Total formatted to two decimals; it is shown twice on screen and passed to the payment
     * screen as "qian".
     */
    private String mTotalMoney;
    /**
     * True while an order submit is outstanding; guards the buy button against double submits.
     */
    private boolean mSubmitting;

    /**
     * Starts this screen carrying the goods details as intent extras, which setUp reads back under
     * the same keys.
     */
    public static void newInstance(Context context, int goodsId, String goodsName, String goodsPhoto, int payNum, String goodsPrice, String specItemIds) {
        Intent intent = new Intent(context, ShopPlaceAnOrderActivity.class);
        intent.putExtra("goods_id", goodsId);
        intent.putExtra("goods_name", goodsName);
        intent.putExtra("goods_photo", goodsPhoto);
        intent.putExtra("pay_num", payNum);
        intent.putExtra("goods_price", goodsPrice);
        intent.putExtra("spec_item_ids", specItemIds);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_place_an_order;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView imageView = findViewById(R.id.im_title_bg);
        // The title background image URL comes from shared preferences under "nav_back_img", with
        // an empty default.
        String photo = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(photo).into(imageView);
        findViewById(R.id.ll_fanhui).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("订单详情");
        Intent intent = getIntent();
        mGoodsId = intent.getIntExtra("goods_id", 0);
        mGoodsName = intent.getStringExtra("goods_name");
        mGoodsPhoto = intent.getStringExtra("goods_photo");
        // The quantity defaults to 1 when the extra is absent.
        mPayNum = intent.getIntExtra("pay_num", 1);
        mGoodsPrice = intent.getStringExtra("goods_price");
        mSpecItemIds = intent.getStringExtra("spec_item_ids");
        mToken = Tools.getInstance().getToken(this);
        mTvUserName = findViewById(R.id.tv_user_name);
        mTvUserPhone = findViewById(R.id.tv_user_phone);
        mTvUserAddress = findViewById(R.id.tv_user_address);
        mTvSelectAddress = findViewById(R.id.tv_select_address);
        findViewById(R.id.rl_user).setOnClickListener(this);
        mIvGoodsPhoto = findViewById(R.id.iv_goods_photo);
        mTvGoodsNum = findViewById(R.id.tv_goods_num);
        mTvPayNum = findViewById(R.id.tv_pay_num);
        mTvTotalMoney = findViewById(R.id.tv_total_money);
        mTvPayMoney = findViewById(R.id.tv_pay_money);
        findViewById(R.id.tv_buying).setOnClickListener(this);

        nf = new DecimalFormat("0.00");
        MyGlide.getInstance().setYuanJiao(this, mGoodsPhoto, 8, mIvGoodsPhoto);
        mTvGoodsNum.setText("共" + mPayNum + "件");
        mTvPayNum.setText("共" + mPayNum + "件");
        // Example: a price of "12.5" with quantity 2 gives 25.0, formatted as "25.00". A price of
        // "19.9" with quantity 3 gives about 59.699997 as a float, which the 0.00 pattern rounds
        // to "59.70".
        float money = Float.parseFloat(mGoodsPrice);
        mTotalMoney = nf.format(money * mPayNum);
        mTvTotalMoney.setText("¥" + " " + mTotalMoney);
        mTvPayMoney.setText("¥" + " " + mTotalMoney);
        loadAddressLists();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_fanhui:
                finish();
                break;
            case R.id.rl_user:
                // Opens the address list with type 2 and the current address id; its answer is
                // handled under request code 100.
                Intent intent = new Intent(this, HarvestAddressesActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("id", mAddressId);
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_buying:
                // mAddressId is checked first. Name, phone and address stay null until an address
                // is set, so this order keeps equals from running on them before then.
                if (mAddressId == 0 || mUserName.equals("") || mUserPhone.equals("") || mUserAddress.equals("")) {
                    MyToast.showToast("请选择收货地址");
                    return;
                }
                // Ignores taps while a submit is in flight. The flag is reset only on failing
                // outcomes, since success leaves this screen.
                if (mSubmitting) {
                    return;
                }
                mSubmitting = true;
                loadOrderSubmit();
                break;
        }
    }

    @Override
    public void onSuccess(int what, Object object) {
        switch (what) {
            case ApiConfig.addressLists:
                AddressLists addressLists = (AddressLists) object;
                if (addressLists.getCode() == 200) {
                    if (addressLists.getData() == null) {
                        return;
                    }
                    AddressLists.DataBean data = addressLists.getData();
                    List<AddressLists.DataBean.ListBean> list = data.getList();
                    data.getTotal();
                    // An empty list leaves every address field unset and the select-address hint
                    // visible.
                    if (list.size() > 0) {
                        // The first saved address becomes the default shipping address.
                        AddressLists.DataBean.ListBean listBean = list.get(0);
                        mTvUserName.setText(listBean.getName());
                        mTvUserPhone.setText(listBean.getPhone());
                        mTvUserAddress.setText(listBean.getArea() + listBean.getAddress());
                        mAddressId = listBean.getAddress_id();
                        mUserName = listBean.getName();
                        mUserPhone = listBean.getPhone();
                        // Area and address are joined with no separator; the same string is shown
                        // and later submitted as "address".
                        mUserAddress = listBean.getArea() + listBean.getAddress();
                        mTvSelectAddress.setVisibility(View.GONE);
                    }
                } else {
                    MyToast.showToast(addressLists.getMsg());
                }
                break;
            case ApiConfig.shopOrderOrderSubmit:
                Submit submit = (Submit) object;
                if (submit.getCode() == 200) {
                    // A 200 reply without data clears the flag so the user can tap buy again.
                    if (submit.getData() == null) {
                        mSubmitting = false;
                        return;
                    }
                    Intent intent = new Intent(this, ZhiFuActivity.class);
                    intent.putExtra("title", mGoodsName);
                    intent.putExtra("qian", mTotalMoney);
                    // The order id goes to the payment screen as a string, and order_type "shop"
                    // tags the payment as a shop order.
                    intent.putExtra("order_id", "" + submit.getData().getOrder_id());
                    intent.putExtra("order_type", "shop");
                    startActivity(intent);
                    // Closes this screen once payment opens, leaving mSubmitting set.
                    finish();
                } else {
                    mSubmitting = false;
                    MyToast.showToast(submit.getMsg());
                }
                break;
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable e) {
        // Base handling runs first; only a failed order submit clears the flag, and address list
        // failures get no extra handling.
        super.onFailed(requestCode, e);
        if (requestCode == ApiConfig.shopOrderOrderSubmit) {
            mSubmitting = false;
        }
    }


    //收货地址列表
    private void loadAddressLists() {
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("page", "" + mPage));
        rongs.add(new Rong("limit", "" + mLimit));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.addressLists, rongs);
    }

    //提交订单
    private void loadOrderSubmit() {
        // Every value is sent as a string, with numbers converted by concatenating them onto an
        // empty string.
        List<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token", mToken));
        rongs.add(new Rong("goods_id", "" + mGoodsId));
        rongs.add(new Rong("spec_price_id", mSpecItemIds));
        rongs.add(new Rong("address_id", "" + mAddressId));
        rongs.add(new Rong("name", mUserName));
        rongs.add(new Rong("phone", mUserPhone));
        rongs.add(new Rong("address", mUserAddress));
        rongs.add(new Rong("num", "" + mPayNum));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.shopOrderOrderSubmit, rongs);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 100 is handled. The chosen address comes back as a
        // Serializable under "user" and replaces every stored address field, the same way the list
        // reply does.
        if (requestCode == 100 && resultCode == 200) {
            AddressLists.DataBean.ListBean listBean = (AddressLists.DataBean.ListBean) data.getSerializableExtra("user");
            mTvUserName.setText(listBean.getName());
            mTvUserPhone.setText(listBean.getPhone());
            mTvUserAddress.setText(listBean.getArea() + listBean.getAddress());
            mAddressId = listBean.getAddress_id();
            mUserName = listBean.getName();
            mUserPhone = listBean.getPhone();
            mUserAddress = listBean.getArea() + listBean.getAddress();
            mTvSelectAddress.setVisibility(View.GONE);
        }
    }
}
