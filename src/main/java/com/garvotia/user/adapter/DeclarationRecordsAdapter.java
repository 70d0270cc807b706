/*
 * Shows event declaration records in a RecyclerView, using one of two row layouts for each record.
 * getItemViewType passes each record's type to onCreateViewHolder. That method inflates
 * item_history_list for type 1 and item_apply_recode for any other type, and onBindViewHolder
 * fills whichever holder class it receives. The same type, together with the status, also decides
 * which screen a tap opens, so a record's type and status drive both how its row looks and where
 * it leads. The adapter keeps the caller's list reference and reads it again on every bind.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.intserv.sports.DeclarationActivity;
import com.garvotia.user.activity.intserv.sports.HistoryDetailActivity;
import com.garvotia.user.activity.sportsschool.CertificateInfoActivity;
import com.garvotia.user.bean.EventDeclarationRecords;

import java.util.List;

public class DeclarationRecordsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Rows are read from this list by position. It may be null, in which case getItemCount reports
     * zero and no row is ever bound.
     */
    private List<EventDeclarationRecords.DataBean.ListBean> mList;

    public DeclarationRecordsAdapter(Context mContext, List<EventDeclarationRecords.DataBean.ListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder;
        // The view type is the record's own type, so type 1 records get the history layout and
        // types 0, 2 or any other value fall through to the apply-record layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_history_list, parent, false);
            itemHolder = new OneItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_apply_recode, parent, false);
            itemHolder = new TwoItemHolder(view);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EventDeclarationRecords.DataBean.ListBean listBean=mList.get(position);
        if (holder instanceof OneItemHolder){
            ((OneItemHolder)holder).mTvTitle.setText(listBean.getType_name());
            ((OneItemHolder)holder).mTvSbuTitle.setText(listBean.getOther_name());
            ((OneItemHolder)holder).mTvTime.setText("申请时间："+listBean.getCreate_time());
            // The status picks the badge drawable used as the status view's background; statuses
            // outside 1 to 4 set no background in this bind.
            if (listBean.getStatus()==1){
                ((OneItemHolder)holder).mTvStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_passed));
            }else if (listBean.getStatus()==2){
                ((OneItemHolder)holder).mTvStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_review));
            }else if (listBean.getStatus()==3){
                ((OneItemHolder)holder).mTvStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_failed));
            }else if (listBean.getStatus()==4){
                ((OneItemHolder)holder).mTvStatus.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_submitted));
                // For status 4 the title is rebuilt with a coloured prefix in front of the type
                // name, replacing the plain text set a few lines above.
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                ssb.append("(赛后资料)");
                ssb.append(listBean.getType_name());
                // The span runs from 0 to 6, which is exactly the six characters of "(赛后资料)", so
                // only the prefix is coloured and the type name keeps the default colour.
                // EXCLUSIVE_EXCLUSIVE stops text inserted at either edge of the span from picking
                // up the colour.
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#56A7FF")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((OneItemHolder)holder).mTvTitle.setMovementMethod(null);
                ((OneItemHolder)holder).mTvTitle.setText(ssb);

            }
        }else if (holder instanceof TwoItemHolder){
            ((TwoItemHolder)holder).mTvTitle.setText(listBean.getType_name());
            ((TwoItemHolder)holder).mTvName.setText("申请人："+listBean.getName());
            ((TwoItemHolder)holder).mTvTime.setText("申请时间："+listBean.getCreate_time());
            ((TwoItemHolder)holder).mTvStatus.setVisibility(View.VISIBLE);
            ((TwoItemHolder)holder).mTvStatus.setText(listBean.getStatus_name());
            // In this layout the status name text comes from the record, and the status number
            // only picks its text colour; statuses other than 0, 1 and 2 set no colour here.
            switch (listBean.getStatus()){
                case 1:
                    ((TwoItemHolder)holder).mTvStatus.setTextColor(Color.parseColor("#00E50A"));
                    break;
                case 0:
                    ((TwoItemHolder)holder).mTvStatus.setTextColor(Color.parseColor("#0F28DC"));
                    break;
                case 2:
                    ((TwoItemHolder)holder).mTvStatus.setTextColor(Color.parseColor("#FF2300"));
                    break;
            }
        }
        // The listener captures the record from this bind, and each rebind of a recycled holder
        // installs a new listener, so a tap always acts on the record currently shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A type 1 record with status 4 reopens DeclarationActivity for that record with
                // fixed extra arguments, and any other type 1 record opens its history detail.
                // Type 2 opens the certificate info screen, and any other type ignores the tap.
                switch (listBean.getType()){
                    case 1:
                        //跳转到申请记录页面。
                        if (listBean.getStatus()==4){
                            DeclarationActivity.newInstance(mContext,listBean.getType_name(),listBean.getEvent_type_id(),listBean.getId(),2,true,false,0);
                        }else{
                            HistoryDetailActivity.newInstance(mContext,listBean.getType_name(),listBean.getId());
                        }
                        break;
                    case 2:
                        //跳转到证书信息页面。
                        CertificateInfoActivity.newInstance(mContext,listBean.getId(),listBean.getType_name());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check is what makes a missing list show as an empty list instead of throwing.
        return mList!=null?mList.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so this is never reached with a
        // null list.
        return mList.get(position).getType();
    }

    /**
     * Holds the four text views of item_history_list, looked up once when the holder is created so
     * that binding does not search the view tree again.
     */
    private class OneItemHolder extends RecyclerView.ViewHolder{
        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvSbuTitle;
        private TextView mTvTime;
        public OneItemHolder(View itemView) {
            super(itemView);
            mTvStatus=itemView.findViewById(R.id.tv_status);
            mTvTitle=itemView.findViewById(R.id.tv_title);
            mTvSbuTitle=itemView.findViewById(R.id.tv_subtitle);
            mTvTime=itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * Holds the views of item_apply_recode; the status view is made visible again on every bind.
     */
    private class TwoItemHolder extends RecyclerView.ViewHolder{
        private TextView mTvTitle;
        private TextView mTvName;
        private TextView mTvStatus;
        private TextView mTvTime;

        public TwoItemHolder(View itemView) {
            super(itemView);
            mTvName=itemView.findViewById(R.id.tv_apply_record_name);
            mTvTitle=itemView.findViewById(R.id.tv_apply_record_title);
            mTvTime=itemView.findViewById(R.id.tv_apply_record_time);
            mTvStatus=itemView.findViewById(R.id.tv_apply_record_status);
        }
    }
}
