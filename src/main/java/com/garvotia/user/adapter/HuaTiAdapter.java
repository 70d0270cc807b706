/*
 * Binds a list of category entries to a RecyclerView, one tappable title per row showing the
 * entry's cate_name. The view holder attaches its click handler once, when it is created. Each tap
 * is forwarded, with the row's current layout position, to the OnItemListener stored by
 * setOnItemListener.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.CateList;

import java.util.List;

/**
 * Shows each category's cate_name as a clickable title. Clicks go through the OnItemListener
 * interface declared below.
 */
public class HuaTiAdapter extends RecyclerView.Adapter<HuaTiAdapter.ViewHolder>{

    private Context mContext;
    private List<CateList.DataBean.ListBean> mList;

    /**
     * Must be called before any title is tapped, because the click handler in ViewHolder calls
     * this listener without a null check.
     */
    public void setOnItemListener(HuaTiAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private HuaTiAdapter.OnItemListener onItemListener;
    public HuaTiAdapter(Context context, List<CateList.DataBean.ListBean> list){
        this.mContext=context;
        this.mList=list ;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_huati,null,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(mList.get(position).getCate_name());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than failing.
        return mList!=null?mList.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
           tv_title = (TextView) itemView.findViewById(R.id.tv_title);
           tv_title.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // getLayoutPosition is read at tap time, so the position matches the row the
                   // holder is showing now, not the row it was created for.
                   onItemListener.onClick(v,getLayoutPosition());
               }
           });

        }
    }

    public interface OnItemListener {
        void onClick(View view, int position);
    }
}
