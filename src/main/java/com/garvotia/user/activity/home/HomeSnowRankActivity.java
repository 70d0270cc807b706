/*
 * Shows a ranked list of goods for one area below a cover image. newInstance passes the area id
 * and cover URL through the intent. setUp reads them, builds the row adapter over mSnowList, hands
 * rl_status and a distance of 400 to CustomScrollView, then calls loadIndexSnowRanking. That
 * method requests page mPage with mLimit items under ApiConfig.indexSnowRanking, and onSuccess
 * appends the returned items and refreshes the adapter. Each row shows the name, labels followed
 * by coupon tags, the price (a coupon price beside the struck-through original when the coupon
 * price is non-zero) and a sold count, and tapping it opens XiangQingActivity.
 */
package com.garvotia.user.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.IndexSnowRanking;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseMvpActivity;
import com.garvotia.user.frame.ICommonModel;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.SharedPreferencesHelper;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.CustomScrollView;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeSnowRankActivity extends BaseMvpActivity implements View.OnClickListener {

    private String mToken;
    /**
     * Neither mPage nor mLimit is changed anywhere in this class, so the single request always
     * asks for page 1 with a limit of 10000.
     */
    private int mPage = 1;
    private int mLimit = 10000;

    /**
     * The adapter is built over this exact list instance, and onSuccess adds to it in place so
     * that notifyDataSetChanged refreshes what the adapter reads.
     */
    private List<IndexSnowRanking.DataBean.ListBean> mSnowList = new ArrayList<>();
    private RecyclerView mRvSnow;
    private CommonAdapter mSnowAdapter;
    private RelativeLayout mRlStatus;
    private ImageView iv_photo;
    private int mAreaId;

    /**
     * Stores the area under "area_id" and the cover under "photo", the keys setUp reads back; the
     * parameter is named aearId.
     */
    public static void newInstance(Context context,int aearId,String cover) {
        Intent newIntent = new Intent(context, HomeSnowRankActivity.class);
        newIntent.putExtra("area_id",aearId);
        newIntent.putExtra("photo",cover);
        context.startActivity(newIntent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        ImmersionBar.with(this).init();
        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        String nav_back_img = (String) SharedPreferencesHelper.get(this, "nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);

        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        mToken = Tools.getInstance().getToken(this);

        Intent intent = getIntent();
        mAreaId = intent.getIntExtra("area_id", 0);
        String cover = intent.getStringExtra("photo");
        iv_photo = findViewById(R.id.iv_photo);
        Glide.with(this).load(cover).into(iv_photo);

        mRvSnow = findViewById(R.id.recycler_snow);
        mSnowAdapter = new CommonAdapter<IndexSnowRanking.DataBean.ListBean>(this,R.layout.tuijian_item,mSnowList) {
            @Override
            public void convert(ViewHolder holder, IndexSnowRanking.DataBean.ListBean listBean) {
                // The goods id is sent as a string extra, and zone_type is passed along with it as
                // returned by the server.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, XiangQingActivity.class);
                        intent.putExtra("goods_id",""+listBean.getId());
                        intent.putExtra("zone_type",listBean.getZone_type());
                        startActivity(intent);
                    }
                });
                View view = holder.getConvertView();
                TextView tvTitle1 = view.findViewById(R.id.tv_title1);
                TextView tvTitle2 = view.findViewById(R.id.tv_title2);
                TextView tvTitle3 = view.findViewById(R.id.tv_title3);
                TextView tvTitle4 = view.findViewById(R.id.tv_title4);
                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                // Label names come first and coupon tags are appended after them, but labelNum
                // counts only the label names. The style ladder below therefore gives style 1 to
                // label slots and style 2 to the slots the coupon tags fill. For example, 2 labels
                // and 1 coupon tag make 3 entries: tvTitle1 and tvTitle2 get style 1, and tvTitle3
                // gets style 2 and shows the coupon tag.
                List<String> label_names = new ArrayList<>();
                int labelNum = 0;
                if(listBean.getLabel_names()!=null){
                    label_names.addAll(listBean.getLabel_names());
                    labelNum = listBean.getLabel_names().size();
                }
                if(listBean.getCoupon_tag()!=null){
                    label_names.addAll(listBean.getCoupon_tag());
                }
                if(labelNum==0){
                    Utils.getInstance().setViewStyle(mContext,tvTitle1,2);
                    Utils.getInstance().setViewStyle(mContext,tvTitle2,2);
                    Utils.getInstance().setViewStyle(mContext,tvTitle3,2);
                    Utils.getInstance().setViewStyle(mContext,tvTitle4,2);
                }else if(labelNum==1){
                    Utils.getInstance().setViewStyle(mContext,tvTitle1,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle2,2);
                    Utils.getInstance().setViewStyle(mContext,tvTitle3,2);
                    Utils.getInstance().setViewStyle(mContext,tvTitle4,2);
                }else if(labelNum==2){
                    Utils.getInstance().setViewStyle(mContext,tvTitle1,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle2,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle3,2);
                    Utils.getInstance().setViewStyle(mContext,tvTitle4,2);
                }else if(labelNum==3){
                    Utils.getInstance().setViewStyle(mContext,tvTitle1,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle2,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle3,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle4,2);
                }else{
                    Utils.getInstance().setViewStyle(mContext,tvTitle1,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle2,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle3,1);
                    Utils.getInstance().setViewStyle(mContext,tvTitle4,1);
                }

                // Visibility follows the combined count of labels and coupon tags, so with 3
                // labels and 2 tags only the first four entries appear and the second tag is
                // dropped.
                if(label_names.size()==0){
                    tvTitle1.setVisibility(View.GONE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                }else if(label_names.size()==1){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.GONE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_names.get(0));
                }else if(label_names.size()==2){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.GONE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_names.get(0));
                    tvTitle2.setText(label_names.get(1));
                }else if(label_names.size()==3){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.GONE);
                    tvTitle1.setText(label_names.get(0));
                    tvTitle2.setText(label_names.get(1));
                    tvTitle3.setText(label_names.get(2));
                }else if(label_names.size()>=4){
                    tvTitle1.setVisibility(View.VISIBLE);
                    tvTitle2.setVisibility(View.VISIBLE);
                    tvTitle3.setVisibility(View.VISIBLE);
                    tvTitle4.setVisibility(View.VISIBLE);
                    tvTitle1.setText(label_names.get(0));
                    tvTitle2.setText(label_names.get(1));
                    tvTitle3.setText(label_names.get(2));
                    tvTitle4.setText(label_names.get(3));
                }
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getCover(),8,iv_tu);

                // The strike-through flag is applied to the original-price view on every bind,
                // whether or not that view ends up visible.
                TextView tv_original_price = view.findViewById(R.id.tv_original_price);
                TextPaint paint = tv_original_price.getPaint();
                paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                holder.setText(R.id.tv_title,listBean.getGoods_name());
                // The coupon price arrives as a string and is parsed as a float, and zero means
                // there is no discount. For example, "0" shows only the normal price in tv_jiage
                // and hides the original price, while "88" puts 88 in tv_jiage and shows the
                // normal price in tv_original_price with a prefix.
                if(Float.parseFloat(listBean.getCoupon_price()) == 0f){
                    holder.setText(R.id.tv_jiage,listBean.getPrice());
                    view.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                }else{
                    view.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_original_price,"原价：￥" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage,listBean.getCoupon_price());
                }
                // The sold count is placed inside fixed text on both sides.
                holder.setText(R.id.tv_num,"累计已售" + listBean.getPay_num() + "张");
            }
        };
        mRvSnow.setAdapter(mSnowAdapter);
        mRvSnow.setLayoutManager(new LinearLayoutManager(this));
        mRvSnow.setNestedScrollingEnabled(true);

        mRlStatus = findViewById(R.id.rl_status);
        // The scroll view is given the status layout and a distance of 400, and its behavior with
        // them is defined in CustomScrollView.
        CustomScrollView customScrollView = findViewById(R.id.scroll_view);
        customScrollView.setScrollDistance(400);
        customScrollView.setLayout(mRlStatus);

        loadIndexSnowRanking();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_fanhui){
            finish();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Returned items are appended without clearing first. Since setUp issues the only request,
        // the list starts empty and is filled once.
        if(requestCode==ApiConfig.indexSnowRanking){
            IndexSnowRanking indexSnowRanking = (IndexSnowRanking) object;
            int code = indexSnowRanking.getCode();
            // Any code other than 200 shows the server message and adds no rows; a null data block
            // also leaves the list unchanged.
            if(code!=200){
                MyToast.showToast(indexSnowRanking.getMsg());
                return;
            }
            if(indexSnowRanking.getData()==null)return;
            List<IndexSnowRanking.DataBean.ListBean> list = indexSnowRanking.getData().getList();
            mSnowList.addAll(list);
            mSnowAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the token, page, limit and area id as string pairs. The presenter is bound to a new
     * TestModel before getData, and the reply arrives in onSuccess under
     * ApiConfig.indexSnowRanking.
     */
    private void loadIndexSnowRanking(){
        ArrayList<Rong> rongs = new ArrayList<>();
        rongs.add(new Rong("token",mToken));
        rongs.add(new Rong("page",""+mPage));
        rongs.add(new Rong("limit",""+mLimit));
        rongs.add(new Rong("area_id",""+mAreaId));
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.indexSnowRanking,rongs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_snow_rank;
    }

}
