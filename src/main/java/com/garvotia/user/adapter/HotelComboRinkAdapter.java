/*
 * Shows an endless, looping list of combo cards, each with a photo, a name and a nested two-column
 * grid of at most two of its goods. The isTb flag decides which family of screens a tap opens.
 * Tapping the card opens the see-more screen with the card's goods ids and detail photo. Tapping a
 * good opens its package detail with the good's id and earliest date. The flag is read when the
 * tap happens, so calling setTb after binding changes the target of rows already bound.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.sun.tb.TbHotelResortSeeMoreActivity;
import com.garvotia.user.activity.sun.tb.TbLivePlayPackageDetailActivity;
import com.garvotia.user.activity.zhuhua.HotelResortSeeMoreActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.bean.TbTagsBean;
import com.garvotia.user.frame.MyGlide;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class HotelComboRinkAdapter extends RecyclerView.Adapter<HotelComboRinkAdapter.ViewHolder> {
    private Context mContext;
    private List<TbTagsBean> mList;
    /**
     * Defaults to false. The click handlers unbox it, so it must not be set to null.
     */
    private Boolean isTb=false;
    public HotelComboRinkAdapter(Context context, List<TbTagsBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public Boolean getTb() {
        return isTb;
    }
    public void setTb(Boolean tb) {
        isTb = tb;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel_combo_parent, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount is 0 for an empty list, and an empty list binds nothing here. Without
        // this check, the modulo below would divide by zero.
        if (mList.size() == 0) {
            return;
        }
        // Position wraps onto the real list: with 3 cards, position 7 binds card 7 % 3 = 1.
        final TbTagsBean bean = mList.get(position % mList.size());
        MyGlide.getInstance().setYuanJiao(mContext, bean.getPhoto(), 8, holder.mIvPhoto);
        holder.mTvRinkTitle.setText(bean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isTb) {
                    TbHotelResortSeeMoreActivity.newInstance(mContext, bean.getGoods_ids(), bean.getDetail_photo());
                } else {
                    HotelResortSeeMoreActivity.newInstance(mContext, bean.getGoods_ids(), bean.getDetail_photo());
                }

            }
        });
        // 最多展示前两个商品
        ArrayList<TbTagsBean.GoodsListBean> arrayList = new ArrayList<>();
        // A card with fewer than two goods shows only those, and with none the grid stays empty.
        for (int i = 0; i < 2 && i < bean.getGoods_list().size(); i++) {
            arrayList.add(bean.getGoods_list().get(i));
        }
        // A fresh nested adapter and layout manager are built on every bind, so the grid always
        // reflects the card now bound to this recycled holder.
        CommonAdapter<TbTagsBean.GoodsListBean> mAdapter = new CommonAdapter<TbTagsBean.GoodsListBean>(mContext, R.layout.item_hotel_combo_subsidiary, arrayList) {
            @Override
            public void convert(com.zhy.base.adapter.ViewHolder holder, final TbTagsBean.GoodsListBean goodsListBean) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isTb) {
                            TbLivePlayPackageDetailActivity.newInstance(mContext, goodsListBean.getGoods_id(), goodsListBean.getMin_date());
                        } else {
                            LivePlayPackageDetailActivity.newInstance(mContext, goodsListBean.getGoods_id(), goodsListBean.getMin_date());
                        }

                    }
                });
                View convertView = holder.getConvertView();
                ImageView iv_photo = convertView.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiao(mContext, goodsListBean.getPhoto(), 8, iv_photo);
                TextView tv_price = convertView.findViewById(R.id.tv_price);
                tv_price.setText("原价：¥" + goodsListBean.getPrice());
                // setFlags replaces all paint flags with strike-through alone, which is why
                // anti-aliasing is switched back on right after.
                tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_price.getPaint().setAntiAlias(true);
                holder.setText(R.id.tv_title, goodsListBean.getGoods_name());
                holder.setText(R.id.tv_save_price, "可省¥" + goodsListBean.getSave_price());
                // The line break puts the prefix above the price, and the suffix follows the price
                // on the same line.
                holder.setText(R.id.tv_coupon_price, "优惠后\n¥" + goodsListBean.getCoupon_price() + "起");
            }
        };
        // Two columns with vertical scrolling turned off, so the nested grid shows both goods in
        // place and does not scroll on its own inside the card.
        GridLayoutManager mManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        holder.mRvProduct.setAdapter(mAdapter);
        holder.mRvProduct.setLayoutManager(mManager);
    }

    @Override
    public int getItemCount() {
        // A non-empty list reports Integer.MAX_VALUE so the cards repeat without end, and an empty
        // list reports 0.
        return mList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvPhoto;
        private TextView mTvRinkTitle;
        private TextView mtvSeeMore;
        private RecyclerView mRvProduct;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvPhoto = itemView.findViewById(R.id.iv_photo);
            mTvRinkTitle = itemView.findViewById(R.id.tv_rink_title);
            mtvSeeMore = itemView.findViewById(R.id.tv_see_more);
            mRvProduct = itemView.findViewById(R.id.recycler_product);
        }
    }
}
