/*
 * Shows the coupons that can and cannot be used for a given order and returns the one the user
 * picks. setUp reads the order details from the intent and sends them as COUPON_ACTIVITY request
 * parameters, then builds the list view. onSuccess flattens the response into one list of header
 * rows and coupon rows, which the adapter displays. The confirm button puts the adapter's selected
 * coupon in the result intent under "couponActivityData" and finishes.
 */
package com.garvotia.user.activity.newActivity;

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
import com.garvotia.user.adapter.adapterNew.CouponMultiAdapter;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.bean.CouponModel;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;

import java.util.ArrayList;
import java.util.List;

public class CouponActivityActivity extends BaseMvpActivity {
    private RecyclerView rv_yhj;
    private CouponMultiAdapter mAdapter;
    private LinearLayout ll_shujukong;
    private TextView tv_tishi;
    private TextView confirmTv;
    /**
     * Request parameters for COUPON_ACTIVITY, built once in setUp as key/value Rong pairs.
     */
    private List<Rong> tuijian = new ArrayList<>();
    /**
     * The adapter is built on this same list instance, so onSuccess fills it in place and only
     * needs notifyDataSetChanged. It holds header rows (item type 1) mixed with coupon rows (item
     * type 2).
     */
    private List<Coupon.DataBean> list = new ArrayList<>();
    /**
     * Id of the coupon to preselect when the list arrives. It defaults to 0, so nothing is
     * preselected unless the caller passes an id or a coupon has id 0.
     */
    private int activityCouponId=0;

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_activity;
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        String goods_id= getIntent().getStringExtra("goods_id");
        String type=getIntent().getStringExtra("type");
        String jia=getIntent().getStringExtra("jia");
        activityCouponId = getIntent().getIntExtra("activityCouponId", 0);
        String use_date = getIntent().getStringExtra("use_date");
        String goods_num=getIntent().getStringExtra("goods_num");
        String coupon_id=getIntent().getStringExtra("coupon_id");
        String user_coupon_id=getIntent().getStringExtra("user_coupon_id");
        String id_number = getIntent().getStringExtra("id_number");
        ImageView imTitleBg = findViewById(R.id.im_title_bg);
        // Loads the saved navigation background image URL into the title bar; the lookup falls
        // back to a default when nothing is stored.
        String img_url = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(img_url).into(imTitleBg);
        this.findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String token = Tools.getInstance().getToken(this);
        tuijian.add(new Rong("goods_id", goods_id));
        tuijian.add(new Rong("token", token));
        tuijian.add(new Rong("goods_type", type));
        tuijian.add(new Rong("goods_num", goods_num));
        tuijian.add(new Rong("use_date", use_date));
        // coupon_id is sent only when present and not "0", so "0" means no coupon has been chosen.
        // user_coupon_id below follows the same rule.
        if (coupon_id!=null&&!coupon_id.equals("0")){
            tuijian.add(new Rong("coupon_id", coupon_id));
        }
        if (user_coupon_id!=null&&!user_coupon_id.equals("0")){
            tuijian.add(new Rong("user_coupon_id", user_coupon_id));
        }
        mPresenter.bind(this,new TestModel());
        // The request is sent before the adapter and views below are created; the response is
        // handled in onSuccess.
        mPresenter.getData(ApiConfig.COUPON_ACTIVITY,tuijian);
        tv_tishi = findViewById(R.id.tv_tishi);
        tv_tishi.setText("暂无可用优惠券");
        rv_yhj = findViewById(R.id.rv_yhj);
        confirmTv = findViewById(R.id.tv_confirm);
        // The adapter starts empty and is refreshed by onSuccess.
        mAdapter=new CouponMultiAdapter(list);
        if (jia!=null){
            // jia is handed to the adapter as a float; a non-numeric string would throw
            // NumberFormatException here.
            mAdapter.setJia(Float.parseFloat(jia));
        }
        confirmTv.setOnClickListener(v -> {
            // Whatever the adapter reports as selected is returned to the caller with RESULT_OK.
            Coupon.DataBean selectedData = mAdapter.getSelectedData();
            Intent intent = new Intent();
            intent.putExtra("couponActivityData", selectedData);
            setResult(RESULT_OK, intent);
            finish();
        });
        rv_yhj.setAdapter(mAdapter);
        // Row clicks only move the adapter's selection; the choice is returned when confirm is
        // pressed.
        mAdapter.setOnItemClickListener((adapter, view, position) -> mAdapter.setSelectPosition(position));
        ll_shujukong = findViewById(R.id.ll_shujukong);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_yhj.setLayoutManager(linearLayoutManager);
        rv_yhj.getItemAnimator().setChangeDuration(300);
        rv_yhj.getItemAnimator().setMoveDuration(300);

    }

    @Override
    public void onFailed(int requestCode, Throwable throwable) {
        super.onFailed(requestCode, throwable);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        switch (requestCode){
            case ApiConfig.COUPON_ACTIVITY:
                CouponModel couponModel = (CouponModel) data;
                // Responses with any code other than 200 leave the list and the empty-state view
                // as they were.
                if (couponModel.getCode() == 200) {
                    // Cleared first so a repeated response replaces the rows instead of appending
                    // to them.
                    list.clear();
                    List<Coupon.DataBean> usableList = couponModel.getData().getUsableList();
                    List<Coupon.DataBean> unusableList = couponModel.getData().getUnusableList();
                    if (usableList!=null&&usableList.size()>0){
                        // A synthetic header row (item type 1) goes before the usable coupons; it
                        // is added only when there is at least one.
                        Coupon.DataBean dataBean1 = new Coupon.DataBean();
                        dataBean1.setItemType(1);
                        dataBean1.setName("可用优惠券");
                        list.add(dataBean1);
                        for (int i=0;i<usableList.size();i++){
                            Coupon.DataBean dataBean = usableList.get(i);
                            // A coupon is preselected only when its id equals activityCouponId.
                            // For example, with activityCouponId 12 and usable ids 5 and 12, only
                            // the second row is selected.
                            if (dataBean.getId() == activityCouponId) {
                                dataBean.setSelected(true);
                            } else {
                                dataBean.setSelected(false);
                            }
                            // "0" marks the row as usable; the unusable block below sets "1".
                            dataBean.setIsNoUse("0");
                            dataBean.setItemType(2);
                            list.add(dataBean);
                        }
                    }
                    if (unusableList!=null&&unusableList.size()>0){
                        Coupon.DataBean dataBean1 = new Coupon.DataBean();
                        dataBean1.setItemType(1);
                        dataBean1.setName("不可用优惠券");
                        list.add(dataBean1);
                        for (int i=0;i<unusableList.size();i++){
                            Coupon.DataBean dataBean = unusableList.get(i);
                            // Unusable rows get no selection flag here; they keep whatever the
                            // response carried.
                            dataBean.setIsNoUse("1");
                            dataBean.setItemType(2);
                            list.add(dataBean);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // The empty view shows only when both lists were null or empty. For example,
                    // two usable and one unusable coupon give five rows: two headers and three
                    // coupons.
                    if(list.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else{
                        ll_shujukong.setVisibility(View.GONE);
                    }
                }
                break;
            default:

                break;
        }
    }

}
