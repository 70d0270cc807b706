/*
 * Loads and shows the coupons that apply to one item. setUp reads the goods_id, type, jia,
 * id_number and isDetail extras. The type picks both the endpoint and the parameter names sent
 * through the presenter. onSuccess parses the response as a CouponModel or a Coupon depending on
 * the request id. It appends the coupons to the list that MsgAdapter displays and shows
 * ll_shujukong when that list ends up empty.
 */
package com.garvotia.user.activity.zonghe;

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
import com.garvotia.user.adapter.MsgAdapter;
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

/**
 * 优惠卷类
 */
public class DanYouHuiActivity extends BaseMvpActivity {

    private RecyclerView rv_yhj;
    private TextView tv_tishi;
    private LinearLayout ll_shujukong;

    private MsgAdapter msgAdapter;

    /**
     * Holds the request parameters for the single call made in setUp, with names that vary by
     * type.
     */
    private List<Rong> tuijian=new ArrayList<>();//链接数据
    /**
     * This list is handed to msgAdapter in setUp, which shows it. onSuccess only ever appends to
     * it.
     */
    private List<Coupon.DataBean> list=new ArrayList<>();//展示

    @Override
    public int getLayoutId() {
        return R.layout.activity_dan_you_hui;
    }

    /**
     * When true, CouponModel responses use getGoodsCouponList instead of getAllCouponList.
     */
    private Boolean isDetail=false;//判断是详情to掉的优惠卷列表，非个人中心


    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this)
                .init();
        Intent intent=getIntent();
        // jia is optional. id_number is only sent for the resort1 and rink1 types.
        String id= intent.getStringExtra("goods_id");//id
        String type=intent.getStringExtra("type");//商品类型
        String jia=intent.getStringExtra("jia");//价格
        String id_number = intent.getStringExtra("id_number");//身份证号码

        isDetail=intent.getBooleanExtra("isDetail",false);

        ImageView im_title_bg=findViewById(R.id.im_title_bg);
        String  nav_back_img=(String) SharedPreferencesHelper.get(DanYouHuiActivity.this,"nav_back_img","");
        Glide.with(DanYouHuiActivity.this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String token = Tools.getInstance().getToken(this);

        // type must be present, because equals is called on it directly. A type that matches no
        // branch sends no request, so the list stays empty.
        if (type.equals("resort") || type.equals("resort_card")){
            tuijian.add(new Rong("goods_id",id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.coupon,tuijian);
        }else if (type.equals("teaching")){
            // The teaching type sends the id under teaching_id and uses the resortGoods_coupon
            // endpoint.
            tuijian.add(new Rong("teaching_id",id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.resortGoods_coupon,tuijian);
        }else if (type.equals("venue")){
            tuijian.add(new Rong("goods_id",id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.venue_coupon,tuijian);
        }else if (type.equals("venue_venue")){
            // venue_venue uses the same endpoint as venue, but sends an empty goods_id and passes
            // the id as venue_id.
            tuijian.add(new Rong("goods_id",""));
            tuijian.add(new Rong("venue_id",""+id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.venue_coupon,tuijian);
        }else if (type.equals("hotel_resort")){
            // hotel_resort and hotel share hotelCombo_coupon. The hotel_resort type sends
            // goods_type "2" keyed by goods_id, and the hotel type sends goods_type "1" keyed by
            // hotel_id.
            tuijian.add(new Rong("goods_id",id));
            tuijian.add(new Rong("token",token));
            tuijian.add(new Rong("goods_type","2"));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.hotelCombo_coupon,tuijian);
        }else if (type.equals("combo")){
            // combo sends the id under "id" to TB_hotelCombo_coupon.
            tuijian.add(new Rong("id",id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.TB_hotelCombo_coupon,tuijian);
        }else if (type.equals("hotel")){
            tuijian.add(new Rong("hotel_id",id));
            tuijian.add(new Rong("goods_type","1"));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.hotelCombo_coupon,tuijian);
        }else if (type.equals("rink")){//旱雪
            // The rink request carries only goods_id, with no token.
            tuijian.add(new Rong("goods_id",id));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.rinkCoupon,tuijian);
        }else if (type.equals("resort1")){//滑雪入场
            // The entry types resort1 and rink1 add id_number to goods_id and token.
            tuijian.add(new Rong("goods_id",id));
            tuijian.add(new Rong("token",token));
            tuijian.add(new Rong("id_number",id_number));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.resortGoodsZoneCoupon,tuijian);
        }else if (type.equals("rink1")){//旱雪入场
            tuijian.add(new Rong("goods_id",id));
            tuijian.add(new Rong("token",token));
            tuijian.add(new Rong("id_number",id_number));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.rinkZoneCoupon,tuijian);
        }else if (type.equals("rating")){
            tuijian.add(new Rong("goods_id",id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.ratingCoupon,tuijian);
        }else if (type.equals("study")){
            tuijian.add(new Rong("id",id));
            tuijian.add(new Rong("token",token));
            mPresenter.bind(DanYouHuiActivity.this,new TestModel());
            mPresenter.getData(ApiConfig.studyCoupon,tuijian);
        }
        tv_tishi=findViewById(R.id.tv_tishi);
        // The text shown with the empty view when no coupon comes back.
        tv_tishi.setText("暂无可用优惠券");
        rv_yhj=findViewById(R.id.rv_yhj);
        // MsgAdapter is created with 2 as its second argument. When jia is present, its price is
        // set from Float.parseFloat, which throws NumberFormatException on non-numeric text.
        msgAdapter=new MsgAdapter(this,2);
        if (jia!=null){
            msgAdapter.setJia(Float.parseFloat(jia));
        }
        msgAdapter.setLists(list);
        rv_yhj.setAdapter(msgAdapter);
        ll_shujukong = (LinearLayout) findViewById(R.id.ll_shujukong);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_yhj.setLayoutManager(linearLayoutManager);
        // Change and move animations on the list both run for 300 ms.
        rv_yhj.getItemAnimator().setChangeDuration(300);
        rv_yhj.getItemAnimator().setMoveDuration(300);



    }

    @Override
    public void onFailed(int requestId, Throwable e) {
        // Failures are left to the base class, so the list and empty view stay as they were.
        super.onFailed(requestId, e);
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        // Two response shapes exist. The coupon, rinkCoupon and zone endpoints return a
        // CouponModel, whose data holds separate all and goods coupon lists. The other six return
        // a Coupon whose data is the list itself.
        switch (requestId){
            case ApiConfig.coupon:
            case ApiConfig.rinkCoupon:
            case ApiConfig.resortGoodsZoneCoupon:
            case ApiConfig.rinkZoneCoupon:
                CouponModel couponModel= (CouponModel) response;
                if (couponModel.getCode()==200){
                    // The full coupon list is used by default. It is swapped for the goods-only
                    // list when the screen was opened with isDetail true.
                    List<Coupon.DataBean> list1= couponModel.getData().getAllCouponList();
                    if (isDetail){
                        list1=couponModel.getData().getGoodsCouponList();
                    }
                    // After appending, the empty view is shown only if the combined list is still
                    // empty. A non-200 code changes neither the list nor the empty view.
                    list.addAll(list1);
                    msgAdapter.notifyDataSetChanged();
                    if (list.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                }
                break;
            case ApiConfig.resortGoods_coupon:
            case ApiConfig.venue_coupon:
            case ApiConfig.hotelCombo_coupon:
            case ApiConfig.ratingCoupon:
            case ApiConfig.studyCoupon:
            case ApiConfig.TB_hotelCombo_coupon:
                Coupon coupon= (Coupon) response;
                if (coupon.getCode()==200){
                    // The coupons come straight from getData here and are appended the same way as
                    // in the CouponModel case.
                    List<Coupon.DataBean> list2= coupon.getData();
                    list.addAll(list2);
                    msgAdapter.notifyDataSetChanged();
                    if (list.size()==0){
                        ll_shujukong.setVisibility(View.VISIBLE);
                    }else {
                        ll_shujukong.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }
}
