/*
 * Binds resort names into a list whose rows, when tapped, open ResortPolymerizationActivity with
 * that row's resort id. With more than four resorts the adapter reports a near-endless count and
 * maps each position back onto the real list, so the rows repeat in a loop.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.home.ResortPolymerizationActivity;
import com.garvotia.user.bean.IndexSkiPlace;

import java.util.List;

/**
 * 首页热门雪场适配器
 */
public class HomeHotResortAdapter extends RecyclerView.Adapter<HomeHotResortAdapter.ViewHolder> {

    private Context mContext;
    private List<IndexSkiPlace.DataBean.ListBean> mList;

    public HomeHotResortAdapter(Context context, List<IndexSkiPlace.DataBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_hot_resort, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions past the end wrap around: with 6 resorts, position 13 binds item 13 % 6 = 1.
        final IndexSkiPlace.DataBean.ListBean listBean = mList.get(position % mList.size());
        holder.mTvTitle.setText(listBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResortPolymerizationActivity.newInstance(mContext, listBean.getResort_id(), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null gives 0, one to four items give the real size, and five or more give
        // Integer.MAX_VALUE for the looping effect.
        return mList == null ? 0 : mList.size() > 4 ? Integer.MAX_VALUE : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
