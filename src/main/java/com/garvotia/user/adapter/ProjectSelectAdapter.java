/*
 * Lists projects by title and time span, drawing one selected row with white text on a highlighted
 * background. A tap on a row only reports its position to the registered OnItemListener. The
 * highlight moves when the caller passes the new index to notifyDataAdapter, which stores it and
 * rebinds every row.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.MatchActivityProjectList;

import java.util.List;

public class ProjectSelectAdapter extends RecyclerView.Adapter<ProjectSelectAdapter.ItemViewHolder> {//传入一个RecyclerView.Adapter<T>泛型，泛型为我们自己定义的ViewHolder

    /**
     * The list reference is used as passed, so changes the caller makes to it show up after the
     * next notify call.
     */
    private  List<MatchActivityProjectList.DataBean.ListBean> list;
    private Context mContext;//上下文对象

    public ProjectSelectAdapter(Context mContext, List<MatchActivityProjectList.DataBean.ListBean> list){//初始化item中的数据
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//绑定item的layout
        ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_project_select,parent,false));
        return itemViewHolder;
    }

    /**
     * Must be set before the first tap, because the row click handler calls it without a null
     * check.
     */
    private OnItemListener onItemListener;
    public void setOnItemListener(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // 选中项高亮显示
        if (this.position == position) {
            holder.mTvProjectTitle.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mTvProjectTime.setTextColor(Color.parseColor("#FFFFFF"));
            holder.mLlProjectBg.setBackground(mContext.getResources().getDrawable(R.drawable.btn_lan_8));
        }else {
            holder.mTvProjectTitle.setTextColor(Color.parseColor("#333333"));
            holder.mTvProjectTime.setTextColor(Color.parseColor("#333333"));
            holder.mLlProjectBg.setBackground(mContext.getResources().getDrawable(R.drawable.btn_hui_8_xian));
        }

        holder.mTvProjectTitle.setText(list.get(position).getTitle());
        // The time line joins start and end with a dash after the label. The values are shown as
        // given, with no formatting.
        holder.mTvProjectTime.setText("项目时间："+list.get(position).getProject_start_time()+"-"+list.get(position).getProject_end_time());

    }

    /**
     * Selected index, where -1 means no row is highlighted. It changes only through
     * notifyDataAdapter.
     */
    private int position=-1;
    /**
     * Rebinds the whole list rather than just the old and new rows, so it also refreshes any data
     * changes made to the list.
     */
    public void notifyDataAdapter(int pos){
        position=pos;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Both branches return list.size(), so an empty list yields 0 rows.
        return list.size() == 0 ? 0 : list.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public TextView mTvProjectTitle;
        public LinearLayout mLlProjectBg;
        private TextView mTvProjectTime;
        public ItemViewHolder(View view){
            super(view);
            mLlProjectBg = view.findViewById(R.id.ll_project_bg);
            mTvProjectTitle = view.findViewById(R.id.tv_project_title);
            mTvProjectTime = view.findViewById(R.id.tv_project_time);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the layout position at the moment of the tap. Selection does not
                    // change here; the listener has to call notifyDataAdapter to move the
                    // highlight.
                    onItemListener.onClick(view,getLayoutPosition());
                }
            });
        }
    }


    /**
     * Callback for row taps, given the tapped view and its position.
     */
    public interface OnItemListener{
        void onClick(View view, int position);
    }

}
