/*
 * Shows a list of string entries in the coupon row layout, where tapping a row's rules area
 * expands its panel and collapses any other. The shared opened field records the single expanded
 * position. bindView reads it to set the panel's visibility, and onClick changes it and rebinds
 * the rows affected.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;

import java.util.ArrayList;
import java.util.List;

public class MsgUsedCouponsAdapter extends RecyclerView.Adapter<MsgUsedCouponsAdapter.ViewHolder> {

    private Context context;
    /**
     * Position of the expanded row, or -1 when none is expanded. It is shared across holders, so
     * only one panel is open at a time.
     */
    private int opened = -1;

    private List<String> lists;
    private String text;

    public MsgUsedCouponsAdapter(Context context) {
        this.context = context;
        lists = new ArrayList<>();
    }

    /**
     * Stores the list reference and the text together, then rebinds every row.
     */
    public void setLists(List<String> lists, String text) {
        this.lists = lists;
        this.text = text;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.youhuijuan_item, parent, false);
        MsgUsedCouponsAdapter.ViewHolder viewHolder = new MsgUsedCouponsAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The row's string is passed through, but bindView sets only the panel's visibility from
        // it.
        holder.bindView(position, lists.get(position));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout ll_youhuiqian, ll_guice;
        private RelativeLayout msg_ll;
        private LinearLayout ll_tishi;
        private TextView tvName, tv_shiyong, tv_qixie, tvChang, tvTime, tvCost, tvReductionCost, tvReductionCost1, tvEndTime, tvPhone, tv_explan;
        private ImageView tvIm;

        /**
         * Only ll_guice gets this holder as its click listener, so taps elsewhere on the row do
         * not toggle the panel.
         */
        public ViewHolder(View view) {
            super(view);
            ll_youhuiqian = view.findViewById(R.id.ll_youhuiqian);
            ll_guice = view.findViewById(R.id.ll_guice);
            msg_ll = view.findViewById(R.id.msg_ll);
            ll_tishi = view.findViewById(R.id.ll_tishi);
            ll_tishi = view.findViewById(R.id.ll_tishi);
            ll_guice.setOnClickListener(this);
            tvIm = view.findViewById(R.id.tv_im);
            tvName = view.findViewById(R.id.tv_name);
            tv_shiyong = view.findViewById(R.id.tv_shiyong);
            tv_qixie = view.findViewById(R.id.tv_qixie);
            tvChang = view.findViewById(R.id.tv_chang);
            tvTime = view.findViewById(R.id.tv_time);
            tvCost = view.findViewById(R.id.tv_cost);
            tvReductionCost = view.findViewById(R.id.tv_reduction_cost);

        }

        void bindView(int position, final String bean) {
            // The panel shows only on the row whose position matches opened, and every other row
            // is set to GONE, so recycled rows never stay expanded.
            if (position == opened) {
                msg_ll.setVisibility(View.VISIBLE);
            } else {
                msg_ll.setVisibility(View.GONE);
            }


        }

        @Override
        public void onClick(View view) {
            // Tapping the expanded row collapses it and rebinds only that row.
            if (opened == getAdapterPosition()) { // 关闭已经打开的item
                opened = -1;
                notifyItemChanged(getAdapterPosition());
            } else {
                // Otherwise the old row is rebound before the new one. Example: with opened at 0,
                // tapping row 3 sets opened to 3 and refreshes rows 0 and 3.
                int oldOpened = opened;
                opened = getAdapterPosition();
                notifyItemChanged(oldOpened); // 关闭老的
                notifyItemChanged(opened); // 打开新的
            }
        }

    }
}
