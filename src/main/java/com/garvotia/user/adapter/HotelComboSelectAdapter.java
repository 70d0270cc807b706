/*
 * Shows selectable combo option chips. Each item's own isSelect flag decides whether it is drawn
 * highlighted, so several items may show as selected at once. A tap only reports the view and its
 * layout position to the registered OnItemListener. Updating the flags and refreshing the adapter
 * are left to that listener.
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
import com.garvotia.user.bean.ItemHotelCombo;

import java.util.List;

public class HotelComboSelectAdapter extends RecyclerView.Adapter<HotelComboSelectAdapter.ViewHolder> {
    private Context context;
    /**
     * Stored as given, not copied. Changes to an item's isSelect appear on screen only after the
     * adapter is notified.
     */
    private List<ItemHotelCombo> listBean;
    private OnItemListener onItemListener;
    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }
    public interface OnItemListener{
        void onClick(View view,int position);
    }
    public HotelComboSelectAdapter(Context context,List<ItemHotelCombo> listBean){
        this.context = context;
        this.listBean = listBean;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_hotel_combo_select,null,false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The name and both style branches are set on every bind, so a recycled chip never keeps
        // the previous item's selected look.
        holder.tv_select.setText(listBean.get(position).getName());

        if(listBean.get(position).isSelect()){
            holder.tv_select.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_select.setBackground(context.getResources().getDrawable(R.drawable.btn_lan_8));
        }else{
            holder.tv_select.setTextColor(Color.parseColor("#333333"));
            holder.tv_select.setBackground(context.getResources().getDrawable(R.drawable.shape_hotel_combo_select));
        }

    }

    @Override
    public int getItemCount() {
        return (listBean.size()!=0?listBean.size():0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_select;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_select = itemView.findViewById(R.id.tv_select);
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemListener!=null){
                        // getLayoutPosition gives the position as currently laid out. Nothing is
                        // reported when no listener was registered.
                        onItemListener.onClick(v,getLayoutPosition());
                    }
                }
            });
        }
    }
}
