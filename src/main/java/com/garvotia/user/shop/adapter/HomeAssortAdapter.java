/*
 * Shows a list of category names and highlights at most one row, the one whose index is held in
 * the position field. A tap only reports the tapped row's layout position to the OnItemListener
 * and leaves the highlight alone. To move the highlight, the caller passes the new index to
 * notifyDataAdapter, which rebinds every row.
 */
package com.garvotia.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.shop.bean.ShopGoodsCate;

import java.util.List;

public class HomeAssortAdapter extends RecyclerView.Adapter<HomeAssortAdapter.ViewHolder> {

    private Context mContext;
    private List<ShopGoodsCate.DataBean.ListBean> mList;
    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted before
     * notifyDataAdapter is ever called. An index outside the list highlights nothing.
     */
    private int position = 0;//当前选中的Item
    private OnItemListener onItemListener;//接口
    //构造
    public HomeAssortAdapter(Context context, List<ShopGoodsCate.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    /** 设置具体Item点击事件的接口 */
    public interface OnItemListener {
        void onClick(View view, int position);
    }
    @Override
    public HomeAssortAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeAssortAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_assort_tab, null, false));
    }

    @Override
    public void onBindViewHolder(HomeAssortAdapter.ViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).getCate_name());
        // The parameter shadows the field, so this.position is needed to read the stored
        // selection. Without it, every row would compare equal to itself.
        if (this.position == position){
            holder.tv_title.setTextColor(Color.parseColor("#0F7DFF"));
            holder.tv_title.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_left_15));
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#666666"));
            holder.tv_title.setBackground(mContext.getResources().getDrawable(R.drawable.shape_grey_left_15));
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /** 条目点击事件 */
    public class ViewHolder extends RecyclerView.ViewHolder {
        //控件
        public TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            //设置点击事件
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that come before setOnItemListener are dropped rather than throwing.
                    if (onItemListener != null) {
                        onItemListener.onClick(view, getLayoutPosition());
                    }
                }
            });
        }
    }

    /**
     * 刷新Adapter
     *
     * @param currentItem
     */
    public void notifyDataAdapter(int currentItem) {
        this.position = currentItem;
        // A full refresh is used because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged();
    }
}
