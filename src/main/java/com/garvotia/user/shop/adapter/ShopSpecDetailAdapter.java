/*
 * Shows the options of one spec group as tappable labels and highlights the one whose id matches
 * this group's slot in a comma-separated string of chosen item ids. index is this group's slot in
 * that string, so each adapter instance reads only its own entry. setmSpecPriceItemIds swaps the
 * string and redraws every row. Taps are reported with the row position and the group index, so
 * one listener can serve several groups.
 */
package com.garvotia.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.shop.bean.ShopGoodsDetail;

import java.util.List;

/*
 *
 * 商品规格详情 适配器
 *
 ***/
public class ShopSpecDetailAdapter extends RecyclerView.Adapter<ShopSpecDetailAdapter.ItemViewHolder> {

    private Context mContext;
    private List<ShopGoodsDetail.DataBean.SpecListBean.ItemListBean> mItemList;

    /**
     * notifyDataSetChanged rebinds all rows, which clears the old highlight and applies the new
     * one.
     */
    public void setmSpecPriceItemIds(String mSpecPriceItemIds) {
        this.mSpecPriceItemIds = mSpecPriceItemIds;
        notifyDataSetChanged();
    }

    /**
     * Comma-separated integer ids with at least index + 1 entries, each of which must parse as an
     * int, or binding throws.
     */
    private String mSpecPriceItemIds;
    private int index;

    public ShopSpecDetailAdapter(Context context, List<ShopGoodsDetail.DataBean.SpecListBean.ItemListBean> mItemList, String mSpecPriceItemIds, int index) {
        this.mContext = context;
        this.mItemList = mItemList;
        this.mSpecPriceItemIds = mSpecPriceItemIds;
        this.index = index;

    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_spec_detail, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, final int position) {

        ShopGoodsDetail.DataBean.SpecListBean.ItemListBean bean = mItemList.get(position);
        itemViewHolder.tv_spec.setText(bean.getSpec_item_name());

        // Example: with "12,30" and index 1, the split gives ["12","30"] and specItemId is 30, so
        // only the row whose getId() is 30 gets the selected style. The string is parsed again on
        // every bind.
        int specItemId = Integer.parseInt(mSpecPriceItemIds.split(",")[index]);
        // Text colour and background are both reset in each branch so recycled holders do not keep
        // an earlier row's style.
        if (specItemId == bean.getId()) {
            itemViewHolder.tv_spec.setTextColor(Color.parseColor("#FFFFFF"));
            itemViewHolder.tv_spec.setBackground(mContext.getResources().getDrawable(R.drawable.btn_lan_8));
        } else {
            itemViewHolder.tv_spec.setTextColor(Color.parseColor("#333333"));
            itemViewHolder.tv_spec.setBackground(mContext.getResources().getDrawable(R.drawable.btn_hui_8));
        }
    }

    @Override
    public int getItemCount() {
        return mItemList != null ? mItemList.size() : 0;
    }

    public interface OnItemListener {
        void onClick(View view, int position, int index);
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_spec;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_spec = itemView.findViewById(R.id.tv_spec);

            // The click listener is attached once per holder. getLayoutPosition is read at tap
            // time, so a recycled holder reports the row it currently shows.
            tv_spec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemListener.onClick(view, getLayoutPosition(), index);
                }
            });
        }

    }

}
