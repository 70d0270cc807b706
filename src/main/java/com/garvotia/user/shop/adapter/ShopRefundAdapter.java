/*
 * Draws a vertical timeline of refund progress entries, each showing a title and a time. It uses
 * the same row layout and the same rules as ShopLogisticsAdapter. The first entry gets a ring
 * marker, dark 14sp bold text and no top line. The last entry has no bottom line. Middle entries
 * get both lines, a grey dot and grey 12sp text. With a single entry both connector lines are
 * hidden.
 */
package com.garvotia.user.shop.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.shop.bean.ShopOrderRefundDetail;

import java.util.List;

public class ShopRefundAdapter extends RecyclerView.Adapter<ShopRefundAdapter.ItemViewHolder> {

    private Context mContext;
    private List<ShopOrderRefundDetail.DataBean.ListBean> mRefundList;

    public ShopRefundAdapter(Context context, List<ShopOrderRefundDetail.DataBean.ListBean> list) {
        mContext = context;
        mRefundList = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_view_logistics, null, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ShopOrderRefundDetail.DataBean.ListBean bean = mRefundList.get(position);
        //判断
        if (position == 0) {//第一个
            holder.mIvMark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_ring_blue_3));
            // INVISIBLE rather than GONE, so the space above the first marker is kept and the
            // markers stay aligned.
            holder.mLinesTop.setVisibility(View.INVISIBLE);
            holder.mLinesBottom.setVisibility(View.VISIBLE);
            holder.mTvTitle.setTextColor(Color.parseColor("#434444"));
            holder.mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.mTvTime.setTextColor(Color.parseColor("#434444"));
            holder.mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.mTvTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (position == (mRefundList.size() - 1)) {//最后一个
            holder.mIvMark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_circular_grey));
            holder.mLinesTop.setVisibility(View.VISIBLE);
            holder.mLinesBottom.setVisibility(View.GONE);
            holder.mTvTitle.setTextColor(Color.parseColor("#BFC0C0"));
            holder.mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mTvTime.setTextColor(Color.parseColor("#BFC0C0"));
            holder.mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.mTvTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {//中间
            holder.mIvMark.setBackground(mContext.getResources().getDrawable(R.drawable.shape_circular_grey));
            holder.mLinesTop.setVisibility(View.VISIBLE);
            holder.mLinesBottom.setVisibility(View.VISIBLE);
            holder.mTvTitle.setTextColor(Color.parseColor("#BFC0C0"));
            holder.mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.mTvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.mTvTime.setTextColor(Color.parseColor("#BFC0C0"));
            holder.mTvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            holder.mTvTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        //赋值
        if (bean.getTitle() != null) {
            holder.mTvTitle.setText(bean.getTitle());
        }
        if (bean.getTime() != null) {
            holder.mTvTime.setText(bean.getTime());
        }
        //只有一条时不显示连接线
        if (mRefundList.size() == 1) {
            holder.mLinesTop.setVisibility(View.GONE);
            holder.mLinesBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so binding never reads it.
        return mRefundList != null ? mRefundList.size() : 0;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        //控件
        public View mLinesTop;
        public View mLinesBottom;
        public ImageView mIvMark;
        public TextView mTvTitle;
        public TextView mTvTime;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mLinesTop = itemView.findViewById(R.id.lines_top);
            mLinesBottom = itemView.findViewById(R.id.lines_bottom);
            mIvMark = (ImageView) itemView.findViewById(R.id.iv_mark);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
