/*
 * Shows a list of recommended goods for the goods ids passed in, under a header photo. newInstance
 * starts the screen with goods_ids and photo extras. setUp reads those extras, loads the title
 * background saved in SharedPreferences, builds an adapter over mMoreList and sets up the scroll
 * view. It then makes one presenter request. onSuccess appends the returned items to mMoreList and
 * refreshes the adapter, and tapping a row opens LivePlayPackageDetailActivity for that row's
 * goods id.
 */
package com.garvotia.user.activity.zhuhua;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.garvotia.user.R;
import com.garvotia.user.bean.HotelComboRecommendedList;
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

/**
 * 酒店等更多
 */
public class HotelResortSeeMoreActivity extends BaseMvpActivity implements View.OnClickListener{



    /**
     * The page stays 1 here and the limit is 10000, so the single request asks for up to 10000
     * items in one page.
     */
    private int mPage=1;
    private int mLimit=10000;

    /**
     * The adapter is built over this same list object and shows it, and onSuccess appends to it.
     * It is never cleared, so each successful response adds to what is already shown.
     */
    private List<HotelComboRecommendedList.DataBean.ListBean> mMoreList = new ArrayList<>();
    private RecyclerView mRvMore;
    private CommonAdapter mMoreAdapter;
    private RelativeLayout mRlStatus;
    private ImageView iv_photo;
    private String mToken;
    private String mGoodsIds;


    /**
     * The extra keys "goods_ids" and "photo" must match the ones setUp reads back from the Intent.
     */
    public static void newInstance(Context context,String goodsIds,String photo){
        Intent intent = new Intent(context, HotelResortSeeMoreActivity.class);
        intent.putExtra("goods_ids",goodsIds);
        intent.putExtra("photo",photo);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_resort_see_more;
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {
        // The header image is whatever "nav_back_img" holds in SharedPreferences, with an empty
        // string as the default when nothing is stored.
        ImmersionBar.with(this).init();
        ImageView im_title_bg=findViewById(R.id.im_title_bg);
        String nav_back_img=(String)SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(this).load(nav_back_img).into(im_title_bg);
        findViewById(R.id.iv_fanhui).setOnClickListener(this);

        // The token is read once here and sent as the "token" parameter of the list request.
        mToken = Tools.getInstance().getToken(this);

        Intent intent = getIntent();
        mGoodsIds = intent.getStringExtra("goods_ids");
        String photo = intent.getStringExtra("photo");
        iv_photo = findViewById(R.id.iv_photo);
        Glide.with(this).load(photo).into(iv_photo);

        mRvMore = findViewById(R.id.recycler_more);
        // Each row is inflated from item_chanpin and bound from one ListBean. Row views are
        // recycled, so every branch below sets visibility and style on each view it touches rather
        // than relying on earlier state.
        mMoreAdapter = new CommonAdapter<HotelComboRecommendedList.DataBean.ListBean>(this,R.layout.item_chanpin,mMoreList) {
            @Override
            public void convert(ViewHolder holder, final HotelComboRecommendedList.DataBean.ListBean bean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for this row's goods id, passing an empty string
                        // as the last argument.
                        LivePlayPackageDetailActivity.newInstance(mContext,bean.getGoods_id(),"");
                    }
                });

                View view = holder.getConvertView();

                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);

                // Label names come first, followed by coupon tags. At most the first four entries
                // reach the four tag views.
                List<String> tagList = new ArrayList<>();

                // Only label names are counted here, so the styling follows the label count. The
                // first min(labels, 4) tag views get style 1 and the rest get style 2. Example: 2
                // labels and 3 coupon tags give tagList size 5. tv_title1 and tv_title2 get style
                // 1, and tv_title3 and tv_title4 get style 2. All four are visible, showing label
                // 1, label 2, coupon tag 1 and coupon tag 2.
                int label_names_size = 0;
                if (bean.getLabel_names() != null){
                    tagList.addAll(bean.getLabel_names());
                    label_names_size = bean.getLabel_names().size();
                }
                if (bean.getCoupon_tag() != null){
                    tagList.addAll(bean.getCoupon_tag());
                }

                if (label_names_size == 0){
                    Utils.getInstance().setViewStyle(mContext,tv_title1, 2);
                    Utils.getInstance().setViewStyle(mContext,tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4, 2);
                }else if (label_names_size == 1){
                    Utils.getInstance().setViewStyle(mContext,tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4, 2);
                }else if (label_names_size == 2){
                    Utils.getInstance().setViewStyle(mContext,tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4, 2);
                }else if (label_names_size == 3){
                    Utils.getInstance().setViewStyle(mContext,tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4, 2);
                }else {
                    Utils.getInstance().setViewStyle(mContext,tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4, 1);
                }

                // Visibility follows the combined list size, not the label count. Each view up to
                // the size is shown and given text, the rest are hidden, and entries past the
                // fourth are dropped.
                if (tagList.size() == 0){
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }else if (tagList.size() == 1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagList.get(0));
                }else if (tagList.size() == 2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagList.get(0));
                    tv_title2.setText(tagList.get(1));
                }else if (tagList.size() == 3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(tagList.get(0));
                    tv_title2.setText(tagList.get(1));
                    tv_title3.setText(tagList.get(2));
                }else  if (tagList.size() >= 4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(tagList.get(0));
                    tv_title2.setText(tagList.get(1));
                    tv_title3.setText(tagList.get(2));
                    tv_title4.setText(tagList.get(3));
                }

                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                // The goods photo is loaded through MyGlide with 8 as its numeric argument.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, bean.getPhoto(), 8, iv_tu);
                holder.setText(R.id.tv_title, bean.getGoods_name());
                TextView tv_original_price = view.findViewById(R.id.tv_original_price);

                // tv_original_price is forced visible here and reused to show the sold count
                // ("累计已售" + pay_num + "张") rather than a price.
                tv_original_price.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_original_price, "累计已售" + bean.getPay_num() + "张");
                holder.setText(R.id.tv_num, bean.getHotel_name());
                holder.setText(R.id.tv_jiage, bean.getPrice());

                ImageView img_top = view.findViewById(R.id.img_top);
                TextView tv_bottom = view.findViewById(R.id.tv_bottom);
                // The top corner image is hidden when its URL is null or empty. Otherwise it is
                // loaded through setZhidingYuanJiao with the flags false, true, true, true and 8.
                if (bean.getCorner_mark_top() == null ||
                        bean.getCorner_mark_top().equals("")){
                    img_top.setVisibility(View.GONE);
                }else{
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext,
                            false,
                            true,
                            true,
                            true,
                            8,
                            bean.getCorner_mark_top(),
                            img_top);
                }
                // The bottom corner text follows the same rule: it is hidden for null or empty,
                // otherwise shown with the text.
                if (bean.getCorner_mark_bottom() == null ||
                        bean.getCorner_mark_bottom().equals("")){
                    tv_bottom.setVisibility(View.GONE);
                }else{
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(bean.getCorner_mark_bottom());
                }
            }
        };
        mRvMore.setAdapter(mMoreAdapter);
        mRvMore.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling stays on so the list scrolls together with the enclosing
        // CustomScrollView.
        mRvMore.setNestedScrollingEnabled(true);

        mRlStatus = findViewById(R.id.rl_status);
        CustomScrollView scrollView = findViewById(R.id.scroll_view);
        // CustomScrollView is given a distance of 400 and the status layout rl_status to work
        // with.
        scrollView.setScrollDistance(400);
        scrollView.setLayout(mRlStatus);


        // The request is made last, so the adapter that onSuccess notifies already exists.
        loadHotelComboRecommendedList();

    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, and it closes the screen.
        if (v.getId() == R.id.iv_fanhui){
            finish();
        }
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        // Only the hotelComboRecommendedList request id is handled. Other ids fall through without
        // effect.
        switch (requestId){
            case ApiConfig.hotelComboRecommendedList:
                HotelComboRecommendedList hotelComboRecommendedList = (HotelComboRecommendedList) response;
                // Code 200 is success. Null data or a null list returns with nothing changed. Any
                // other code shows the server's msg as a toast.
                if (hotelComboRecommendedList.getCode() == 200){
                    if (hotelComboRecommendedList.getData() == null){
                        return;
                    }
                    List<HotelComboRecommendedList.DataBean.ListBean> list =
                            hotelComboRecommendedList.getData().getList();

                    if (list == null){
                        return;
                    }
                    mMoreList.addAll(list);
                    mMoreAdapter.notifyDataSetChanged();
                }else{
                    MyToast.showToast(hotelComboRecommendedList.getMsg());
                }
                break;
        }
    }

    /**
     * 酒店/套餐/度假区了解更多
     */
    private void loadHotelComboRecommendedList() {
        // Parameters are sent in the order token, page, limit, goods_ids, each as a Rong built
        // from a name and a string value. Numbers are turned into strings by concatenating with
        // "".
        List<Rong> hotelComboRecommendedList = new ArrayList<>();
        hotelComboRecommendedList.add(new Rong("token", mToken));
        hotelComboRecommendedList.add(new Rong("page", mPage+""));
        hotelComboRecommendedList.add(new Rong("limit", mLimit+""));
        hotelComboRecommendedList.add(new Rong("goods_ids", mGoodsIds));
        // The presenter is bound to this view with a fresh TestModel before getData is called.
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.hotelComboRecommendedList, hotelComboRecommendedList);
    }

}
