/*
 * Shows a list of name/value pairs, each row using one of two layouts picked from the entry's
 * field type. getItemViewType returns 2 for entries whose field type equals "textarea" and 1 for
 * all others. onCreateViewHolder maps 1 to layout one and any other value to layout two.
 * onBindViewHolder fills the title and value in either holder and hides the mTvXian view on the
 * first row.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.EventShowDetail;

import java.util.List;

public class PublicityDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is kept by reference and read on every bind and count, so it must not be
     * null and must match what the adapter was last told about.
     */
    private List<EventShowDetail.DataBean.ListBean> mList;

    public PublicityDetailAdapter(Context mContext, List<EventShowDetail.DataBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes from any non-"textarea" entry; 2, or any other value, falls through to
        // layout two.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_publicity_detail_one, parent, false);
            return new OneItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_publicity_detail_two, parent, false);
            return new TwoItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EventShowDetail.DataBean.ListBean dataBean = mList.get(position);

        // Both holder types bind the same way: field name into mTvTitle and value into mTvContext.
        // Position 0 only ever hides mTvXian; no branch makes it visible.
        if (holder instanceof OneItemHolder) {
            if (position == 0) {
                ((OneItemHolder) holder).mTvXian.setVisibility(View.GONE);
            }
            ((OneItemHolder) holder).mTvTitle.setText(dataBean.getField_name());
            ((OneItemHolder) holder).mTvContext.setText(dataBean.getValue());
        } else if (holder instanceof TwoItemHolder) {
            if (position == 0) {
                ((TwoItemHolder) holder).mTvXian.setVisibility(View.GONE);
            }
            ((TwoItemHolder) holder).mTvTitle.setText(dataBean.getField_name());
            ((TwoItemHolder) holder).mTvContext.setText(dataBean.getValue());
        }

    }

    @Override
    public int getItemCount() {
        // An empty list gives 0, so nothing is bound.
        return mList.size() != 0 ? mList.size() : 0;
    }

    private class OneItemHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvContext, mTvXian;

        public OneItemHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContext = itemView.findViewById(R.id.tv_context);
            mTvXian = itemView.findViewById(R.id.tv_xian);
        }
    }

    private class TwoItemHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvContext, mTvXian;

        public TwoItemHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvContext = itemView.findViewById(R.id.tv_context);
            mTvXian = itemView.findViewById(R.id.tv_xian);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Compares with "textarea" exactly and case-sensitively, so "TextArea" gets type 1.
        // getField_type() must not return null, because equals is called on it.
        if (mList.get(position).getField_type().equals("textarea")) {
            return 2;
        } else {
            return 1;
        }
    }

}
