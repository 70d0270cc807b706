/*
 * Shows a list of sort options as title rows, marking the chosen one with a visible icon and
 * highlight text colour and passing row taps to a listener. Which row looks chosen comes only from
 * each bean's isSelect flag at bind time. To move the mark, the flags in the shared list must be
 * changed and the adapter notified.
 */
package com.garvotia.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.shop.bean.ShopSearchScreenBean;

import java.util.List;

/*
 *
 * 商品搜索排序 适配器
 *
 **/
public class ShopSearchSortAdapter extends RecyclerView.Adapter<ShopSearchSortAdapter.ItemViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied; getItemCount treats a null list as empty.
     */
    private List<ShopSearchScreenBean> mList;

    public ShopSearchSortAdapter(Context context, List<ShopSearchScreenBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item root's own layout_width and layout_height
        // attributes are not applied.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_search_sort, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder itemViewHolder, final int position) {

        ShopSearchScreenBean bean = mList.get(position);

        // Both branches set visibility and colour because holders are recycled; without the else
        // branch, a reused row would keep a previous row's icon and highlight.
        if (bean.isSelect()) {
            itemViewHolder.mIvPhoto.setVisibility(View.VISIBLE);
            itemViewHolder.mTvTitle.setTextColor(Color.parseColor("#0F7DFF"));
        } else {
            itemViewHolder.mIvPhoto.setVisibility(View.GONE);
            itemViewHolder.mTvTitle.setTextColor(Color.parseColor("#000000"));
        }

        itemViewHolder.mTvTitle.setText(bean.getTitle());
        // The listener captures the position this row was bound at and is dereferenced directly,
        // so setOnItemListener must be called before the first tap.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemListener.onClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public interface OnItemListener {
        void onClick(View view, int position);
    }

    private OnItemListener onItemListener;

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * Caches the icon and title views once per inflated row.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView mTvTitle;
        public ImageView mIvPhoto;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mIvPhoto = itemView.findViewById(R.id.iv_photo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }

    }

}
