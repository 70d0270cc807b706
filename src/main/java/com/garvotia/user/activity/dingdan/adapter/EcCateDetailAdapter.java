/*
 * Binds goods names as selectable cards whose background and text colors follow each item's select
 * flag. setSelect moves that flag and remembers the position, and getSeleteids reads the selected
 * item's id back. Taps on the detail text are forwarded through a listener the host registers.
 */
package com.garvotia.user.activity.dingdan.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvotia.user.R;
import com.garvotia.user.bean.CardInfo;
import com.garvotia.user.utils.Utils;

public class EcCateDetailAdapter extends BaseQuickAdapter<CardInfo.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * Index into getData() of the selected card, or -1 when none is selected.
     */
    private int selectedPosition = -1;
    public EcCateDetailAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo.DataBean.GoodsListBean item) {

        View parentLl = helper.getView(R.id.parentLl);
        TextView nameTvTextView = helper.getView(R.id.nameTv);
        TextView detailTvTextView = helper.getView(R.id.detailTv);
        nameTvTextView.setText(Utils.isEmptySetValue(item.getGoods_name()));

        // The position is read at tap time rather than at bind time. With no listener set, the tap
        // does nothing.
        detailTvTextView.setOnClickListener(view -> {
            if (mOnItemClickListener!=null) {
                mOnItemClickListener.onClick(helper.getLayoutPosition(),item);
            }
        });

        if (item.isIs_select()){
            parentLl.setBackgroundResource(R.drawable.btn_lan_8);
            nameTvTextView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            detailTvTextView.setTextColor(ContextCompat.getColor(mContext,R.color.white));
        }else {
            nameTvTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_333));
            detailTvTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_999));
            parentLl.setBackgroundResource(R.drawable.btn_qianlan_8);
        }
    }

    /**
     * The bounds checks let -1 or an index past the list clear the old flag without setting a new
     * one. Every row is then redrawn so the colors follow the flags.
     */
    public void setSelect(int position) {
        if (selectedPosition >= 0 && selectedPosition < getData().size()) {
            getData().get(selectedPosition).setIs_select(false);
        }
        selectedPosition = position;
        if (selectedPosition >= 0 && selectedPosition < getData().size()) {
            getData().get(selectedPosition).setIs_select(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the id of the selected goods item, or -1 when nothing has been selected yet.
     */
    public int getSeleteids(){
        if (selectedPosition==-1) {
            return -1;
        }
        return getData().get(selectedPosition).getId();
    }

    /**
     * Stays null until setOnItemClickListenerProductDetail is called, and the detail click handler
     * checks for that.
     */
    OnItemClickListenerProductDetail mOnItemClickListener;
    public void setOnItemClickListenerProductDetail(OnItemClickListenerProductDetail onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListenerProductDetail {
        void onClick(int position, CardInfo.DataBean.GoodsListBean item);
    }

}
