/*
 * Shows a ranked score table from league-table entries. Entries ranked 3 or better use a layout
 * whose ranking badge is a medal image. The rest use a second layout that shows the rank number
 * and picks a background shape by position, so the lower rows read as one card. The view type
 * comes from each entry's rank, and setList swaps the whole list and redraws.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.MatchActivityLeagueTable;

import java.util.List;

public class IntegralAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MatchActivityLeagueTable.DataBean.ListBean> list;

    public IntegralAdapter(Context context, List<MatchActivityLeagueTable.DataBean.ListBean> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and rebinds every row, with no diffing.
     */
    public void setList(List<MatchActivityLeagueTable.DataBean.ListBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 1 comes from getItemViewType for entries ranked 3 or better.
        if (viewType == 1) {//前三条
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_integral_one, parent, false);
            holder = new OneItemHolder(inflate);
        } else {//第四条以后
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_integral_two, parent, false);
            holder = new TwoItemHolder(inflate);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MatchActivityLeagueTable.DataBean.ListBean listBean = list.get(position);
        if (holder instanceof OneItemHolder) {//前三条
            // Ranks 1 to 3 each get a medal image, and the text is cleared. A rank below 1 also
            // takes this layout but gets no medal from this bind.
            if (listBean.getRank() == 1) {
                ((OneItemHolder) holder).tv_ranking.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_first));
            } else if (listBean.getRank() == 2) {
                ((OneItemHolder) holder).tv_ranking.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_second));
            } else if (listBean.getRank() == 3) {
                ((OneItemHolder) holder).tv_ranking.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_third));
            }

            ((OneItemHolder) holder).tv_ranking.setText("");
            ((OneItemHolder) holder).tv_name.setText(listBean.getName());
            ((OneItemHolder) holder).tv_phone_num.setText(listBean.getPhone());
            ((OneItemHolder) holder).tv_integral.setText(listBean.getScore() + "");
        } else if (holder instanceof TwoItemHolder) {
            // Rank 4 gets the top shape with tv_xuxian shown. The last position gets the bottom
            // shape with tv_xuxian hidden, and rows in between get the middle shape. Rank is
            // checked before position, so a rank-4 row that is also last gets the top shape here.
            if (listBean.getRank() == 4) {
                ((TwoItemHolder) holder).rl_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_top_bg));
                ((TwoItemHolder) holder).tv_xuxian.setVisibility(View.VISIBLE);
            } else if (position == list.size() - 1) {
                ((TwoItemHolder) holder).rl_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bottom_bg));
                ((TwoItemHolder) holder).tv_xuxian.setVisibility(View.GONE);
            } else {
                ((TwoItemHolder) holder).rl_bg.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bg));
                ((TwoItemHolder) holder).tv_xuxian.setVisibility(View.VISIBLE);
            }
            // When the list holds exactly four entries, for example ranks 1 to 4, the single lower
            // row is both top and bottom. A fully rounded background replaces the earlier choice,
            // and tv_xuxian is hidden.
            if (list.size() - 1 == 3) {
                ((TwoItemHolder) holder).rl_bg.setBackground(mContext.getResources().getDrawable(R.drawable.btn_bai_8));
                ((TwoItemHolder) holder).tv_xuxian.setVisibility(View.GONE);
            }
            ((TwoItemHolder) holder).tv_ranking.setBackground(mContext.getResources().getDrawable(R.drawable.shape_bai_bg));
            ((TwoItemHolder) holder).tv_ranking.setText(listBean.getRank() + "");
            ((TwoItemHolder) holder).tv_name.setText(listBean.getName());
            ((TwoItemHolder) holder).tv_phone_num.setText(listBean.getPhone());
            ((TwoItemHolder) holder).tv_integral.setText(listBean.getScore() + "");
        }

    }

    @Override
    public int getItemCount() {
        // Returns list.size() in either branch.
        if (list.size() != 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout is chosen by rank value, not position: rank 3 or lower gives 1 and anything
        // higher gives 2.
        if (list.get(position).getRank() <= 3) {
            return 1;//前三条
        } else {
            return 2;//前三条以后
        }
    }

    /**
     * Views of item_integral_one, the medal layout.
     */
    private class OneItemHolder extends RecyclerView.ViewHolder {
        private TextView tv_ranking;
        private TextView tv_name;
        private TextView tv_phone_num;
        private TextView tv_integral;


        public OneItemHolder(View view) {
            super(view);
            tv_ranking = view.findViewById(R.id.tv_ranking);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone_num = view.findViewById(R.id.tv_phone_num);
            tv_integral = view.findViewById(R.id.tv_integral);
        }
    }

    /**
     * Views of item_integral_two, which adds the background container rl_bg and tv_xuxian, whose
     * visibility is set on each bind.
     */
    private class TwoItemHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rl_bg;
        private TextView tv_ranking;
        private TextView tv_name;
        private TextView tv_phone_num;
        private TextView tv_integral;
        private TextView tv_xuxian;

        public TwoItemHolder(View view) {
            super(view);
            rl_bg = view.findViewById(R.id.rl_bg);
            tv_ranking = view.findViewById(R.id.tv_ranking);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone_num = view.findViewById(R.id.tv_phone_num);
            tv_integral = view.findViewById(R.id.tv_integral);
            tv_xuxian = view.findViewById(R.id.tv_xuxian);
        }
    }
}
