/*
 * Shows a header photo and a vertical list of hotel combo packages fetched for the goods ids given
 * by the caller. setUp wires the title bar and builds the row adapter over mMoreList, then sends
 * one request through the presenter. onSuccess appends the returned items to that same list and
 * refreshes the adapter. Each row merges label names and coupon tags into at most four tag views,
 * gives the first slots the label style, and opens the package detail screen when tapped.
 */
package com.garvotia.user.activity.sun.tb;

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
 * Opened through newInstance; setUp reads the goods_ids and photo extras, so a launch without them
 * leaves mGoodsIds and the photo URL null.
 */
public class TbHotelResortSeeMoreActivity extends BaseMvpActivity implements View.OnClickListener {

    private ImageView iv_photo;
    private RecyclerView mRvMore;
    private CommonAdapter mMoreAdapter;
    private String mToken;
    private RelativeLayout mRlStatus;
    /**
     * Sent unchanged as the goods_ids request parameter; this screen never parses it.
     */
    private String mGoodsIds;
    /**
     * Page 1 with a limit of 10000 asks for everything in one response; neither value changes
     * later, so no further pages are requested.
     */
    private int mPage=1;
    private int mLimit = 10000;
    /**
     * Backing list handed to the adapter; onSuccess appends to it and must call
     * notifyDataSetChanged afterwards for new rows to appear.
     */
    private List<HotelComboRecommendedList.DataBean.ListBean> mMoreList = new ArrayList<>();
    
    /**
     * The extra keys used here must match the ones read in setUp.
     */
    public static void newInstance(Context context, String goodsIds, String photo) {
        Intent intent = new Intent(context, TbHotelResortSeeMoreActivity.class);
        intent.putExtra("goods_ids",goodsIds);
        intent.putExtra("photo",photo);
        context.startActivity(intent);
    }

    @Override
    public ICommonModel setModel() {
        return new TestModel();
    }

    @Override
    public void setUp() {

        ImmersionBar.with(this).init();

        ImageView im_title_bg = findViewById(R.id.im_title_bg);
        // Title bar background URL cached under nav_back_img; the default is used when the key was
        // never stored.
        String nav_back_img = (String) SharedPreferencesHelper.get(this,"nav_back_img","");
        Glide.with(TbHotelResortSeeMoreActivity.this).load(nav_back_img).into(im_title_bg);

        findViewById(R.id.iv_fanhui).setOnClickListener(this);
        // Token is read once here and reused by loadHotelComboRecommendedList.
        mToken = Tools.getInstance().getToken(this);
        Intent intent = getIntent();
        mGoodsIds = intent.getStringExtra("goods_ids");
         String photo = intent.getStringExtra("photo");
         iv_photo = findViewById(R.id.iv_photo);
        Glide.with(this).load(photo).into(iv_photo);
        //更多的解析
        mRvMore = findViewById(R.id.recycler_more);
        mMoreAdapter = new CommonAdapter<HotelComboRecommendedList.DataBean.ListBean>(this,R.layout.item_chanpin,mMoreList) {
            @Override
            public void convert(ViewHolder holder, HotelComboRecommendedList.DataBean.ListBean bean) {
                // The listener is reattached on every bind, so a recycled row always opens the
                // goods id of the item it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TbLivePlayPackageDetailActivity.newInstance(mContext,bean.getGoods_id(),"");
                    }
                });
                View view = holder.getConvertView();
                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);
                // size counts only label_names, while mLists holds the labels first and the coupon
                // tags after them, so slots past the label count get style 2 even when a coupon
                // fills them.
                int size = 0 ;
                List<String> mLists = new ArrayList<>();
                if (bean.getLabel_names() != null){
                    mLists.addAll(bean.getLabel_names());
                    size = bean.getLabel_names().size();
                }
                if (bean.getCoupon_tag() != null ) {
                    mLists.addAll(bean.getCoupon_tag());
                }
                // Example: 2 labels and 3 coupons give size 2 and a merged list of 5, so tv_title1
                // and tv_title2 get style 1, tv_title3 and tv_title4 get style 2, and the last two
                // slots show the first two coupons.
                if (size == 0) {
                    Utils.getInstance().setViewStyle(mContext,tv_title1,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);

                }else if (size ==1) {
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);

                }else if (size ==2) {
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,2);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);

                }else if (size ==3) {
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,2);

                }else {
                    Utils.getInstance().setViewStyle(mContext,tv_title1,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title2,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title3,1);
                    Utils.getInstance().setViewStyle(mContext,tv_title4,1);
                }
                // Visibility follows the merged list: the first min(n, 4) views are shown in order
                // and the rest hidden, and entries past the fourth are dropped. Every branch sets
                // all four views because rows are recycled and would otherwise keep the previous
                // item's state.
                if (mLists.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }else if (mLists.size() == 1) {

                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);

                    tv_title1.setText(mLists.get(0));
                }else if (mLists.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);

                    tv_title1.setText(mLists.get(0));
                    tv_title2.setText(mLists.get(1));
                }else if (mLists.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);

                    tv_title1.setText(mLists.get(0));
                    tv_title2.setText(mLists.get(1));
                    tv_title3.setText(mLists.get(2));
                }else if (mLists.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);

                    tv_title1.setText(mLists.get(0));
                    tv_title2.setText(mLists.get(1));
                    tv_title3.setText(mLists.get(2));
                    tv_title4.setText(mLists.get(3));
                }

                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,bean.getPhoto(),8,iv_tu);
                holder.setText(R.id.tv_title,bean.getGoods_name());
                View tv_original_price = view.findViewById(R.id.tv_original_price);
                // Forced visible on every bind and filled with the sold count from pay_num.
                tv_original_price.setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_original_price,"累计已售"+bean.getPay_num()+"张");
                holder.setText(R.id.tv_num,bean.getHotel_name());
                holder.setText(R.id.tv_jiage,bean.getPrice());
                //角标
                ImageView img_top = view.findViewById(R.id.img_top);
                TextView tv_bottom = view.findViewById(R.id.tv_bottom);
                // The top corner mark is an image URL. Null or empty hides the view; otherwise the
                // image is loaded with rounded corners. Both branches set visibility so that
                // recycled rows reset.
                if(bean.getCorner_mark_top() == null || bean.getCorner_mark_top().equals("")) {
                    img_top.setVisibility(View.GONE);
                } else {
                    img_top.setVisibility(View.VISIBLE);
                    MyGlide.getInstance().setZhidingYuanJiao(mContext,false,true,true,
                            true,8,bean.getCorner_mark_top(),img_top);
                }
                // The bottom corner mark is plain text, hidden when null or empty.
                if (bean.getCorner_mark_bottom() == null ||bean.getCorner_mark_bottom().equals("")) {
                    tv_bottom.setVisibility(View.GONE);
                }else {
                    tv_bottom.setVisibility(View.VISIBLE);
                    tv_bottom.setText(bean.getCorner_mark_bottom());
                }
            }
        };
        mRvMore.setAdapter(mMoreAdapter);
        mRvMore.setLayoutManager(new LinearLayoutManager(this));
        mRvMore.setNestedScrollingEnabled(true);
        mRlStatus = findViewById(R.id.rl_status);
        CustomScrollView scroll_view = findViewById(R.id.scroll_view);
        // Gives CustomScrollView a scroll distance of 400 and the rl_status layout.
        scroll_view.setScrollDistance(400);
        scroll_view.setLayout(mRlStatus);
        // The request is sent last, so mMoreAdapter already exists when onSuccess appends items.
        loadHotelComboRecommendedList();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_hotel_resort_see_more;
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        switch (v.getId()) {
            case R.id.iv_fanhui:
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object t) {
        // Ignores every other request code.
        if (requestCode == ApiConfig.TB_hotelComboRecommendedList) {
            HotelComboRecommendedList hotelComboRecommendedList = (HotelComboRecommendedList) t;
            // Code 200 with null data or a null list returns without a toast; any other code shows
            // the server message.
            if(hotelComboRecommendedList.getCode() == 200) {
                if (hotelComboRecommendedList.getData() == null) {
                    return;
                }
                List<HotelComboRecommendedList.DataBean.ListBean> list = hotelComboRecommendedList.getData().getList();
                if (list == null) return;
                // Items are appended, not replaced; since setUp makes only one request, the list
                // ends up equal to that response.
                mMoreList.addAll(list);
                mMoreAdapter.notifyDataSetChanged();
            } else {
                MyToast.showToast(hotelComboRecommendedList.getMsg());
            }
        }
    }
    private void loadHotelComboRecommendedList() {
        // Parameters go out as name/value Rong pairs; page and limit become strings through
        // concatenation.
        List<Rong> lists = new ArrayList<>();
        lists.add(new Rong("token",mToken));
        lists.add(new Rong("page",""+mPage+""));
        lists.add(new Rong("limit",""+mLimit+""));
        lists.add(new Rong("goods_ids",mGoodsIds));
        // Binds the presenter to this view with a fresh TestModel, then tags the request with
        // TB_hotelComboRecommendedList, the code onSuccess checks.
        mPresenter.bind(this,new TestModel());
        mPresenter.getData(ApiConfig.TB_hotelComboRecommendedList,lists);
    }
}
