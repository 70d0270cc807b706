/*
 * Shows ticket collectors as rows of name and ID number. It reports three kinds of tap to one
 * onListener: the edit button, the delete button and the row itself. Each callback gets the
 * person's id as an int and the row position at tap time. The adapter never changes mData, so
 * after a delete the caller must update the list and notify the adapter.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.TicketPersonLists;

import java.util.List;

/**
 * 取票人列表。回调的第一个参数是取票人 id，第二个是行下标。
 */
public class BaserePuserLIstAdapter extends RecyclerView.Adapter<BaserePuserLIstAdapter.ViewHolder> {
    private List<TicketPersonLists.DataBean.ListBean> mData;
    private Context mContext;
    private onListener listener;

    public BaserePuserLIstAdapter(List<TicketPersonLists.DataBean.ListBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_qu_piao_ren, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TicketPersonLists.DataBean.ListBean person = mData.get(position);
        holder.tv_name.setText(person.getName());
        holder.tv_id_number.setText(person.getId_number());
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_id_number;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_id_number = view.findViewById(R.id.tv_id_number);
            view.findViewById(R.id.tv_bianji).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, taps are ignored.
                    if (listener != null) {
                        // The position is read at tap time, so the id and position match the row
                        // as currently laid out, not as first bound.
                        listener.OnBianji(getId(), getLayoutPosition());
                    }
                }
            });
            view.findViewById(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnDel(getId(), getLayoutPosition());
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnListener(getId(), getLayoutPosition());
                    }
                }
            });
        }

        private int getId() {
            // The id is turned into text and parsed back, so it must be a whole number within int
            // range; otherwise parseInt throws NumberFormatException. An id of 42 yields 42.
            return Integer.parseInt(mData.get(getLayoutPosition()).getId() + "");
        }
    }

    public interface onListener {
        void OnBianji(int group, int poistion);

        void OnDel(int group, int poistion);

        void OnListener(int group, int poistion);
    }
}
