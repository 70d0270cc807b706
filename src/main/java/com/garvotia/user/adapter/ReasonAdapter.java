/*
 * Lists reason texts with a single-choice marker. mPosition holds the chosen row, and each bind
 * shows the selected icon only on that row. Tapping a row does not change mPosition. The click
 * goes to the OnItemListener with the row's layout position, and the caller selects a row by
 * calling notifyDataAdapter.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.SystemGetEnableReasonList;

import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter<ReasonAdapter.ViewHolder> {


    private Context mContext;
    private List<SystemGetEnableReasonList.DataBean> mList;
    private OnItemListener onItemListener;
    /**
     * -1 matches no row, so every row starts with the not-selected icon.
     */
    private int mPosition = -1;

    public ReasonAdapter(Context mContext, List<SystemGetEnableReasonList.DataBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_reason, null, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each bind sets the icon explicitly both ways, so a recycled row never keeps the icon
        // from its earlier position.
        final SystemGetEnableReasonList.DataBean dataBean = mList.get(position);

        holder.mTvTitle.setText(dataBean.getContent());
        if (mPosition == position) {
            holder.mIvSwitch.setImageResource(R.mipmap.ic_reason_selected);
        } else {
            holder.mIvSwitch.setImageResource(R.mipmap.ic_reason_not_selected);
        }
    }

    /**
     * Stores the chosen index and redraws every row, so the old row loses its mark and the new one
     * gains it. For example, going from 2 to 5 redraws rows 2 and 5 and all the others too.
     */
    public void notifyDataAdapter(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0.
        return mList.size() != 0 ? mList.size() : 0;
    }

    public interface OnItemListener {
        void onClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTvTitle;
        public ImageView mIvSwitch;
        public View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvSwitch = itemView.findViewById(R.id.iv_switch);
            mView = itemView.findViewById(R.id.view);
            // The click listener is set once per holder and reads the position at click time, so a
            // recycled holder reports its current row. Nothing is reported if no listener is set.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        onItemListener.onClick(v, getLayoutPosition());
                    }
                }
            });

        }
    }

}
