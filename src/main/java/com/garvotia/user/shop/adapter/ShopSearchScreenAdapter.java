/*
 * Shows search filter options as tags. Each bean carries its own selected flag, which picks white
 * text on a blue background or dark text on a grey one. A tap only reports the layout position to
 * the OnItemListener. The caller must change the bean's flag and refresh to update the look.
 * removeSelectAll clears every flag and rebinds all tags.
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
import com.garvotia.user.shop.bean.ShopSearchScreenBean;

import java.util.List;

public class ShopSearchScreenAdapter extends RecyclerView.Adapter<ShopSearchScreenAdapter.ItemViewHolder> {

    private Context mContext;
    private List<ShopSearchScreenBean> mList;
    private OnItemListener onItemListener;//接口监听

    public ShopSearchScreenAdapter(Context context, List<ShopSearchScreenBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_shop_search_screen, null, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ShopSearchScreenBean bean = mList.get(position);
        holder.tv_screen.setText(bean.getTitle());
        // Both branches set the colour and the background, so a recycled tag never keeps the
        // previous item's selected styling.
        if (bean.isSelect()){
            holder.tv_screen.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_screen.setBackground(mContext.getResources().getDrawable(R.drawable.btn_lan_8));
        } else {
            holder.tv_screen.setTextColor(Color.parseColor("#333333"));
            holder.tv_screen.setBackground(mContext.getResources().getDrawable(R.drawable.btn_hui_8));
        }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    /** 点击事件 */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        //声明控件
        public TextView tv_screen;


        public ItemViewHolder(View view) {
            super(view);
            //获取控件
            tv_screen = (TextView) view.findViewById(R.id.tv_screen);
            //设置点击事件
            tv_screen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so setOnItemListener must come before any tag
                    // can be tapped.
                    onItemListener.onClick(v, getLayoutPosition());
                }
            });
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /** 接口点击 */
    public interface OnItemListener {
        void onClick(View view, int position);
    }

    /** 清除全部选中状态 */
    public void removeSelectAll(){
        // Iterates mList directly, so the list must be non-null here even though getItemCount
        // tolerates null.
        for (ShopSearchScreenBean bean:mList) {
            bean.setSelect(false);
        }
        notifyDataSetChanged();
    }

}
