/*
 * Shows a row of text labels and highlights one of them, the one whose index the adapter stores. A
 * tap on a label is only reported to the registered OnItemListener with its layout position. The
 * adapter never moves the highlight by itself, so the caller has to pass the chosen index to
 * notifyDataAdapter, which redraws every row.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;

import java.util.List;

public class HeBeiSelectAdapter extends RecyclerView.Adapter<HeBeiSelectAdapter.ViewHolder> {
    private Context context;
    private List<String> list;
    private OnItemListener onItemListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first label stays highlighted until
     * notifyDataAdapter is called. A value outside the list leaves every row unhighlighted.
     */
    private int position = 0;
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener{
        void onClick(View view,int position);
    }
    public HeBeiSelectAdapter(Context context,List<String> list){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_level,null,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tv_level.setText(list.get(position));

        // Both text color and background are set in either branch, so a recycled view never keeps
        // the highlight of the row it showed before.
        if(this.position == position){
            holder.tv_level.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_level.setBackground(context.getResources().getDrawable(R.drawable.btn_lan_4));
        }else{
            holder.tv_level.setTextColor(Color.parseColor("#333333"));
            holder.tv_level.setBackground(context.getResources().getDrawable(R.drawable.btn_hui_bai_4));

        }

    }

    public void notifyDataAdapter(int position){
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return (list.size()!=0?list.size():0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_level;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_level = itemView.findViewById(R.id.tv_level);
            tv_level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener!=null){
                        onItemListener.onClick(v,getLayoutPosition());
                    }
                }
            });
        }
    }
}
