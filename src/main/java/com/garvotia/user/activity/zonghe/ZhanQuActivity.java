/*
 * Lists the resorts of one area. setUp reads area_id and title from the Intent, builds a
 * RecyclerView over list, and sends area_id to ApiConfig.getResortByArea. onSuccess appends the
 * returned items to list, refreshes the adapter and toggles the empty-state view. Each row shows a
 * name, minimum price, description, address, a rounded image and up to four tags. Tapping a row
 * opens a different screen depending on the item's recommend value, passing its min_date along.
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
import com.garvotia.user.activity.zhuanqu.ChanPinActivity;
import com.garvotia.user.activity.zhuanqu.LiuShanActivity;
import com.garvotia.user.bean.GetResortByArea;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZhanQuActivity extends BaseMvpActivity {

    private LinearLayout ll_null;
    /**
     * Backed by list itself, so changes to list appear only after notifyDataSetChanged.
     */
    private CommonAdapter commonAdapter;
    private List<Rong> tuijian1 = new ArrayList<>();
    /**
     * Rows shown by commonAdapter. onSuccess only appends, so a second reply would add its items
     * after the first instead of replacing them.
     */
    private List<GetResortByArea.DataBean> list = new ArrayList<>();
    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhanqu;
    }

    @Override
    public void onSuccess(int request, Object data) {
        // Only the area request is handled, and only a code-200 reply changes the list or the
        // empty view; otherwise ll_null keeps its layout visibility.
        if (request == ApiConfig.getResortByArea){
            GetResortByArea data1 = (GetResortByArea)data;
            if (data1.getCode() == 200){
                List<GetResortByArea.DataBean> data2 = data1.getData();
                for (int i=0;i<data2.size();i++){
                    list.add(data2.get(i));
                }
                commonAdapter.notifyDataSetChanged();
                // Checked after the append, so the empty view shows only when the list as a whole
                // is still empty, e.g. a first reply with zero items.
                if (list.size() == 0){
                    ll_null.setVisibility(View.VISIBLE);
                }else {
                    ll_null.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        findViewById(R.id.ll_fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ll_null = findViewById(R.id.ll_null);
        // area_id is sent as given; a missing extra puts a null value into the request.
        String area_id = getIntent().getStringExtra("area_id");
        String title = getIntent().getStringExtra("title");
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        ImageView iv_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img", "");
        Glide.with(this).load(nav_back_img).into(iv_title_bg);
        RecyclerView rv_fuyong = findViewById(R.id.rv_fuyong);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        rv_fuyong.setLayoutManager(layoutManager);
        commonAdapter = new CommonAdapter<GetResortByArea.DataBean>(this,R.layout.xuechang_item,list) {
            @Override
            public void convert(ViewHolder holder, GetResortByArea.DataBean bean) {
                // The listener is reset on every bind because rows are recycled, so each click
                // uses the bean now bound to that row.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // recommend 0 opens venue details with the id. 1 and 3 open
                        // ChanPinActivity with different title and modular_id extras, 2 opens
                        // LiuShanActivity, and any other value does nothing. Each branch passes
                        // min_date.
                        if (bean.getRecommend() == 0){
                            VenueDetailsActivity.newInstance(ZhanQuActivity.this, bean.getId(), bean.getMin_date());
                        }else if (bean.getRecommend() == 1){
                            Intent zhuanqu = new Intent(ZhanQuActivity.this, ChanPinActivity.class);
                            zhuanqu.putExtra("title", "通滑专区");
                            zhuanqu.putExtra("modular_id", "14");
                            zhuanqu.putExtra("type", "1");
                            zhuanqu.putExtra("rili", bean.getMin_date());
                            startActivity(zhuanqu);
                        }else if (bean.getRecommend() == 2){
                            Intent liushan = new Intent(ZhanQuActivity.this, LiuShanActivity.class);
                            liushan.putExtra("date", bean.getMin_date());
                            startActivity(liushan);
                        }else if (bean.getRecommend() == 3){
                            Intent intent = new Intent(ZhanQuActivity.this, ChanPinActivity.class);
                            intent.putExtra("title", "吉林通滑");
                            intent.putExtra("modular_id", "4");
                            intent.putExtra("type", "1");
                            intent.putExtra("rili", bean.getMin_date());
                            startActivity(intent);
                        }
                    }
                });
                View convertView = holder.getConvertView();
                holder.setText(R.id.tv_title,bean.getName());
                // Concatenating with "" turns non-string values into text, so a null shows as
                // "null".
                holder.setText(R.id.tv_qian,bean.getMin_price()+"");
                holder.setText(R.id.tv_miaoshu,bean.getDescribe()+"");
                holder.setText(R.id.tv_dizhi,bean.getAddress()+"");

                TextView tv_title1 = convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = convertView.findViewById(R.id.tv_title4);
                ImageView iv_tu = convertView.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getHead_img(), 8, iv_tu);
                // Tags are the label names followed by the coupon tags; zuo counts only the label
                // names.
                List<String > title = new ArrayList<>();
                int zuo = 0;
                if (bean.getLabel_name() != null){
                    title.addAll(bean.getLabel_name());
                    zuo = bean.getLabel_name().size();
                }
                if (bean.getCoupon_tag() != null){
                    title.addAll(bean.getCoupon_tag());
                }
                // The first zuo tag views get style 1 and the rest get style 2, and a zuo of 4 or
                // more gives all four style 1. This lets label tags and coupon tags differ when
                // they sit side by side.
                if (zuo == 0){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if (zuo == 1){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if (zuo == 2){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 2);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else if (zuo == 3){
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 2);
                }else{
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title1, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title2, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title3, 1);
                    Utils.getInstance().setViewStyle(getApplicationContext(), tv_title4, 1);
                }

                // Shows the first four tags in order and hides unused views; tags past four are
                // dropped. For example, labels [A,B] and coupons [C,D,E] give title [A,B,C,D,E]
                // and zuo 2. So A and B get style 1, C and D get style 2, and E is not shown.
                if (title.size() == 0){
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }else if (title.size() == 1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(title.get(0));
                }else if (title.size() == 2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(title.get(0));
                    tv_title2.setText(title.get(1));
                }else if (title.size() == 3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(title.get(0));
                    tv_title2.setText(title.get(1));
                    tv_title3.setText(title.get(2));
                }else if (title.size() >= 4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(title.get(0));
                    tv_title2.setText(title.get(1));
                    tv_title3.setText(title.get(2));
                    tv_title4.setText(title.get(3));
                }
            }
        };
        // The adapter is attached before the request, so the reply only has to fill list and
        // notify.
        rv_fuyong.setAdapter(commonAdapter);
        tuijian1.add(new Rong("area_id", area_id));
        // The presenter is bound to this view and a new TestModel before the request, so the reply
        // reaches onSuccess.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.getResortByArea,tuijian1);

    }
}
