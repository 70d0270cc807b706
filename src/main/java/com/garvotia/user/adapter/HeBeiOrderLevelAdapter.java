/*
 * Shows the levels available to one DuiYuan and lets the user pick a target level, writing the
 * choice and its price and tips back into that DuiYuan. The bean's own target level, reset to 0
 * when above 4, fixes tagLevel and the starting selectLevel. Every bind highlights the row whose
 * value equals selectLevel and copies its resort or rink money and tips into the bean. A row tap
 * accepts only tagLevel or 0, then rebinds all rows and calls the listener, which must be set
 * beforehand.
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
import com.garvotia.user.bean.DuiYuan;
import com.garvotia.user.bean.ZoneGetLevel;
import com.garvotia.user.frame.MyToast;

import java.util.List;

public class HeBeiOrderLevelAdapter extends RecyclerView.Adapter<HeBeiOrderLevelAdapter.ViewHolder> {

    private Context context;
    private List<ZoneGetLevel.DataBean.List1Bean> list;
    private DuiYuan duiyuan;
    /**
     * selectLevel is the highlighted value and changes on accepted taps; tagLevel keeps the
     * starting value and limits what a tap may pick.
     */
    private int selectLevel;
    private int tagLevel;
    private HeBeiOrderLevelAdapter.onItemClickListener onItemClickListener;
    private int is_adult;
    private String type;
    /**
     * Tip view outside the rows, refreshed from duiyuan on every bind.
     */
    private TextView tv_user_tips;
    public HeBeiOrderLevelAdapter(Context context, DuiYuan  duiyuan, List<ZoneGetLevel.DataBean.List1Bean> list, String type, TextView tv_user_tips) {
        // Values above 4 are reset to 0 on the caller's bean itself, before tagLevel is read from
        // it.
        if(duiyuan.getTarget_level()>4){
            duiyuan.setTarget_level(0);
        }
        this.context = context;
        this.list = list;
        this.duiyuan = duiyuan;
        this.tagLevel =duiyuan.getTarget_level();
        this.selectLevel = tagLevel;
        this.is_adult = duiyuan.getIs_adult();
        this.type = type;
        this.tv_user_tips = tv_user_tips;
    }

    @NonNull
    @Override
    public HeBeiOrderLevelAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HeBeiOrderLevelAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_level, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HeBeiOrderLevelAdapter.ViewHolder holder, final int position) {
        final ZoneGetLevel.DataBean.List1Bean bean = list.get(position);
        holder.tv_level.setText(bean.getName());
        if (bean.getVal() == selectLevel) {
            holder.tv_level.setTextColor(Color.parseColor("#ffffff"));
            holder.tv_level.setBackground(context.getResources().getDrawable(R.drawable.btn_lan_4));
            // Binding the selected row has a side effect: the bean's money and tips follow the
            // selected level. A type other than resort or rink leaves them unchanged.
            switch (type) {
                case "resort":
                    duiyuan.setMoney(bean.getResort_money());
                    duiyuan.setUser_tips(bean.getResort_tips());
                    break;
                case "rink":
                    duiyuan.setMoney(bean.getRink_money());
                    duiyuan.setUser_tips(bean.getRink_tips());
                    break;
            }
        } else {
            holder.tv_level.setTextColor(Color.parseColor("#333333"));
            holder.tv_level.setBackground(context.getResources().getDrawable(R.drawable.btn_hui_bai_4));
        }
        // Hides the tip view for null or empty tips. Every row's bind runs this, so the view ends
        // up showing the bean's tips as of the last bind.
        if(duiyuan.getUser_tips()==null || duiyuan.getUser_tips().equals("")){
            tv_user_tips.setVisibility(View.GONE);
        }else{
            tv_user_tips.setText(duiyuan.getUser_tips());
            tv_user_tips.setVisibility(View.VISIBLE);

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // previousLevel allows a refused tap to be undone. With tagLevel 2, tapping val 3
                // restores the old value and shows the toast, while tapping 0 or 2 is accepted.
                int previousLevel = selectLevel;
                selectLevel = bean.getVal();
                if (selectLevel != tagLevel) {// 本人等级 大：无法选择更高等级
                    if(selectLevel!=0){
                        selectLevel = previousLevel;
                        MyToast.showToast("不可越级考评");
                        return;
                    }
                }
                switch (type) {
                    case "resort":
                        duiyuan.setMoney(bean.getResort_money());
                        duiyuan.setUser_tips(bean.getResort_tips());
                        break;
                    case "rink":
                        duiyuan.setMoney(bean.getRink_money());
                        duiyuan.setUser_tips(bean.getRink_tips());
                        break;
                }
                // Stores the accepted level, then rebinds so the highlight moves and the selected
                // row copies its money and tips again.
                duiyuan.setTarget_level(selectLevel);
                notifyDataSetChanged();
                onItemClickListener.onItemClick();
            }
        });
    }


    public void setOnItemClickListener(HeBeiOrderLevelAdapter.onItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // Returns the list size; an empty list gives 0.
        return (list.size() != 0 ? list.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_level;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_level = itemView.findViewById(R.id.tv_level);
        }
    }

    public interface onItemClickListener {
        void onItemClick();
    }

}
