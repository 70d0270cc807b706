/*
 * Lists answer options labelled by position and colours the one row at mIndex. In answer mode the
 * caller sets an ItemClick, and a tap moves the mark and reports the position. In review mode the
 * caller uses the two-argument setmIndex and sets no ItemClick, so rows cannot be tapped.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;

import java.util.List;

/**
 * 答题选项（A、B、C、D…）。答题时点选一项；看解析时只标出用户选的那项，答对绿色、答错红色。
 */
public class AnswerAdapter extends RecyclerView.Adapter<AnswerAdapter.ViewHolder> {

    private Context mContext;
    private List<String> mList;
    /**
     * 选中的行，-1 为未选
     */
    private int mIndex = -1;
    /**
     * 解析模式下用户是否答对（"1" 为答对），答题模式为 null
     */
    private String mCorrect;
    private ItemClick mItemClick;

    public AnswerAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Leaves mCorrect untouched; only the two-argument form changes it.
     */
    public void setmIndex(int index) {
        mIndex = index;
        notifyDataSetChanged();
    }

    public void setmIndex(int userSelect, String correct) {
        mIndex = userSelect;
        mCorrect = correct;
        notifyDataSetChanged();
    }

    public void setItemClick(ItemClick itemClick) {
        mItemClick = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label is 'A' plus the position: position 0 gives "A. ", position 2 gives "C. ".
        holder.tv_answer.setText((char) ('A' + position) + ". " + mList.get(position));
        // With mIndex at -1 no row matches, so every row gets the grey style.
        if (position != mIndex) {
            holder.tv_answer.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tv_answer.setTextColor(Color.parseColor("#333333"));
        } else {
            if (mCorrect == null) {
                holder.tv_answer.setBackgroundColor(Color.parseColor("#1D7DFF"));
            } else {
                // Any value other than "1" counts as wrong and is shown red.
                holder.tv_answer.setBackgroundColor(Color.parseColor("1".equals(mCorrect) ? "#34C759" : "#FF3B30"));
            }
            holder.tv_answer.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_answer;

        public ViewHolder(View view) {
            super(view);
            tv_answer = view.findViewById(R.id.tv_answer);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 只有答题时（设置了 ItemClick）可以选择
                    if (mItemClick != null) {
                        // The row is marked before the callback runs, so the listener already sees
                        // the new selection; the whole list is redrawn to clear the old mark.
                        setmIndex(getLayoutPosition());
                        mItemClick.OnItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface ItemClick {
        void OnItemClick(int position);
    }
}
