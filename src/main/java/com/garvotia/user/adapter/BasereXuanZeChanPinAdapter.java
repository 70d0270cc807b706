/*
 * Shows a list of JiuDianSaiXuan entries as text items in a RecyclerView and tracks one selected
 * entry. The caller picks a position with setDefSelect, which triggers a rebind. During binding,
 * each item's isxuan flag is recomputed from defItem, and the selected item's id is stored in
 * seleteid for getSeleteids. Taps on an item's container are passed to OnItemListener with the
 * position. The adapter does not change the selection on a tap, so the listener has to call
 * setDefSelect.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.JiuDianSaiXuan;

import java.util.List;

public class BasereXuanZeChanPinAdapter extends RecyclerView.Adapter<BasereXuanZeChanPinAdapter.ViewHolder> {
    private List<JiuDianSaiXuan> mData;
    private Context mContext;
    /**
     * The value -1 means nothing is selected; any other value is the adapter position to
     * highlight.
     */
    private int defItem = -1;
    private int seleteid = -1;

    private BasereXuanZeChanPinAdapter.OnItemListener onItemListener;

    public BasereXuanZeChanPinAdapter(List<JiuDianSaiXuan> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }


    public void setOnItemListener(BasereXuanZeChanPinAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * notifyDataSetChanged rebinds the rows so that onBindViewHolder can recompute every item's
     * isxuan flag and seleteid.
     */
    public void setDefSelect(int posi) {
        this.defItem = posi;
        notifyDataSetChanged();
    }

    @Override
    public BasereXuanZeChanPinAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.suanzechanping_item, parent, false);
        return new BasereXuanZeChanPinAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasereXuanZeChanPinAdapter.ViewHolder holder, int position) {
        JiuDianSaiXuan  sumDaXuanXiangList= mData.get(position);

        // The title must be non-null. An empty title hides the text, but INVISIBLE keeps the
        // item's space in the layout.
        if (sumDaXuanXiangList.getTitle().length()>0){
            holder.mTextView.setText(sumDaXuanXiangList.getTitle());
            holder.mTextView.setVisibility(View.VISIBLE);
        }else {
            holder.mTextView.setVisibility(View.INVISIBLE);
        }

        if(defItem != -1){
            // The selection applies only when the item's leixing is 1. For example,
            // setDefSelect(2) on an item with leixing 0 highlights nothing, and seleteid is left
            // unchanged.
            if(defItem == position &&sumDaXuanXiangList.getLeixing()==1){
                seleteid= sumDaXuanXiangList.getId();
                sumDaXuanXiangList.setIsxuan(true);
            }else{
                sumDaXuanXiangList.setIsxuan(false);
            }
        }else{
            // When there is no selection, each bind resets seleteid to -1 and clears the item's
            // flag.
            seleteid=-1;
            sumDaXuanXiangList.setIsxuan(false);
        }
        if(sumDaXuanXiangList.isIsxuan()==true){
            holder.mTextView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTextView.setBackgroundResource(R.drawable.btn_lan_8);
        }else{
            // Unselected items with leixing 1 get one style, and items with any other leixing get
            // the grey-text style.
            if (sumDaXuanXiangList.getLeixing()==1){
                holder.mTextView.setBackgroundResource(R.drawable.btn_qianlan_8);
                holder.mTextView.setTextColor(Color.parseColor("#333333"));
            }else {
                holder.mTextView.setBackgroundResource(R.drawable.shape_resort_card_8);
                holder.mTextView.setTextColor(Color.parseColor("#C3C3C3"));

            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        RelativeLayout rl_xuan;

        public ViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_xuan);
            rl_xuan = (RelativeLayout) view.findViewById(R.id.rl_xuan);
            rl_xuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemListener != null){
                        // getLayoutPosition reports the position in the layout at the time of the
                        // tap, not at bind time.
                        onItemListener.onClick(view,getLayoutPosition());
                    }
                }
            });
        }
    }
    /**
     * Returns the id recorded when the selected row was last bound, or -1.
     */
    public int getSeleteids(){
        return seleteid;
    }
    public interface OnItemListener
    {
        void onClick(View view, int position);
    }
}
