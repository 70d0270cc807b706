/*
 * Binds goods category names into a list where one row can be selected. setSelect moves the select
 * flag between data items and remembers the position. convert then colors the selected row's text
 * and gives its neighbours rounded shapes. For example, with selectedPosition 3, row 3 is white,
 * row 2 takes shape_bottom_right_15 and row 4 takes shape_top_right_15.
 */
package com.garvotia.user.activity.dingdan.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvotia.user.R;
import com.garvotia.user.bean.CardInfo;
import com.garvotia.user.utils.Utils;

public class EcCateAdapter extends BaseQuickAdapter<CardInfo.DataBean.GoodsListBean, BaseViewHolder> {

    /**
     * Index into getData() of the selected row, or -1 when none is selected.
     */
    private int selectedPosition = -1;

    public EcCateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CardInfo.DataBean.GoodsListBean item) {

        helper.getView(R.id.parentLl);
        TextView nameTvTextView = helper.getView(R.id.nameTv);
        nameTvTextView.setText(Utils.isEmptySetValue(item.getCate_name()));
        // Text color follows the item's own flag, which setSelect keeps in step with
        // selectedPosition.
        if (item.isIs_select()){
            nameTvTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_1D7DFF));
        }else {
            nameTvTextView.setTextColor(ContextCompat.getColor(mContext,R.color.color_333));
        }
        // 根据选中项设置背景
        if (helper.getLayoutPosition() == selectedPosition) {
            // 当前项是选中项
            nameTvTextView.setBackgroundResource(R.color.white);
        } else if (helper.getLayoutPosition() == selectedPosition - 1) {
            // 选中项的前一个位置
            nameTvTextView.setBackgroundResource(R.drawable.shape_bottom_right_15);
        } else if (helper.getLayoutPosition() == selectedPosition + 1) {
            // 选中项的后一个位置
            nameTvTextView.setBackgroundResource(R.drawable.shape_top_right_15);
        } else {
            // 设置默认背景色
            nameTvTextView.setBackgroundResource(R.color.color_F5F8FF);
        }

    }

    public void setSelect(int position){
        // Out-of-range indexes, including -1, skip the flag update, so setSelect(-1) only clears
        // the previous selection.
        if (selectedPosition>=0&&selectedPosition<getData().size()) {
            getData().get(selectedPosition).setIs_select(false);
        }
        selectedPosition = position;
        if (selectedPosition>=0&&selectedPosition<getData().size()) {
            getData().get(selectedPosition).setIs_select(true);
        }
        // A full refresh is needed because the rows next to both the old and the new selection
        // change background, not just the two selected rows.
        notifyDataSetChanged();
    }
}
