/*
 * Renders home-page product cards. Each row shows a cover image, the goods name, up to three tag
 * labels and a set of extra views whose visibility and text depend on the entry's modular value.
 * Tags come from label_names followed by coupon_tag, and the number of label names decides which
 * tag views get style 1 from Utils. A tap on a row hands the whole list entry to the
 * ItemClickListener set through setListener, so the caller, not this adapter, decides where to
 * navigate.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.bean.IndexHomePage;
import com.garvotia.user.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class IndexHomeAdapter extends RecyclerView.Adapter<IndexHomeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<IndexHomePage.DataBean.ListBean> mList;

    public IndexHomeAdapter(Context context, List<IndexHomePage.DataBean.ListBean> list) {
        this.mContext=context;
        this.mList=list;
    }

    private ItemClickListener listener;

    /**
     * Must be set before the first row is tapped, because the click handler calls the listener
     * without a null check.
     */
    public void setListener(ItemClickListener itemClick) {
        this.listener = itemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_new,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The entry is read once and captured by the click handler, so a tap delivers the entry
        // that was bound at that time.
        IndexHomePage.DataBean.ListBean listBean = mList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClickListener(listBean);
            }
        });
        Glide.with(mContext).load(listBean.getCover()).into(holder.mIvPhoto);
        holder.mTvTitle.setText(listBean.getGoods_name());

        List<String> stringList = new ArrayList<>();

        int hang=0;
        // Only null is guarded. An empty list adds nothing and leaves hang at 0, the same result
        // as null.
        if (listBean.getLabel_names()!=null){
            stringList.addAll(listBean.getLabel_names());
            hang = listBean.getLabel_names().size();
        }
        if (listBean.getCoupon_tag() != null){
            stringList.addAll(listBean.getCoupon_tag());
        }

        // hang counts only label names, so the first hang tag views get style 1. The remaining
        // views, which may show coupon tags, get style 2. Example: one label and two coupon tags
        // give hang = 1, so only mTvTitle1 gets style 1.
        if(hang==0) {
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle1,2);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle2,2);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle3,2);
        }else if (hang==1){
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle1,1);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle2,2);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle3,2);
        }else if (hang==2){
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle1,1);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle2,1);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle3,2);
        }else if (hang>=3) {
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle1,1);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle2,1);
            Utils.getInstance().setViewStyle(mContext,holder.mTvTitle3,1);
        }
        // 标签 小标签
        if (stringList.size() == 0) {
            // With no tags at all, every tag view is hidden. Tags past the third are never shown.
            holder.mTvTitle1.setVisibility(View.GONE);
            holder.mTvTitle2.setVisibility(View.GONE);
            holder.mTvTitle3.setVisibility(View.GONE);
        } else if (stringList.size() == 1) {
            holder.mTvTitle1.setVisibility(View.VISIBLE);
            holder.mTvTitle2.setVisibility(View.GONE);
            holder.mTvTitle3.setVisibility(View.GONE);
            holder.mTvTitle1.setText(stringList.get(0));
        } else if (stringList.size() == 2) {
            holder.mTvTitle1.setVisibility(View.VISIBLE);
            holder.mTvTitle2.setVisibility(View.VISIBLE);
            holder.mTvTitle3.setVisibility(View.GONE);
            holder.mTvTitle1.setText(stringList.get(0));
            holder.mTvTitle2.setText(stringList.get(1));
        } else if (stringList.size() >= 3) {
            holder.mTvTitle1.setVisibility(View.VISIBLE);
            holder.mTvTitle2.setVisibility(View.VISIBLE);
            holder.mTvTitle3.setVisibility(View.VISIBLE);
            holder.mTvTitle1.setText(stringList.get(0));
            holder.mTvTitle2.setText(stringList.get(1));
            holder.mTvTitle3.setText(stringList.get(2));
        }

        //金额按钮 酒店金额 场地金额 课程金额 赛事
        switch (listBean.getModular()) {
            // getModular must not be null, since the String switch throws on null. Every case sets
            // the visibility of all four extra views: the money block, password, address and time.
            // A value not listed changes none of them, so a recycled holder keeps the state of its
            // previous item.
            case "teaching":
            case "hotel_goods":
                holder.mTvPassword.setVisibility(View.GONE);
                holder.mTvAddress.setVisibility(View.GONE);
                holder.mTvTime.setVisibility(View.GONE);
                holder.mRlMoney.setVisibility(View.VISIBLE);
                holder.mTvPayNum.setText("累计已售"+listBean.getPay_num()+"张");
                // Only the exact strings "0" and "0.00" fall back to the regular price. Any other
                // value, for example "0.0" or "25", is shown as the coupon price. coupon_price
                // must not be null here.
                if (!listBean.getCoupon_price().equals("0")&&!listBean.getCoupon_price().equals("0.00")){
                    holder.mTvMoney.setText("¥"+listBean.getCoupon_price());
                }else {
                    holder.mTvMoney.setText("¥"+listBean.getPrice());
                }
                break;

            // Venue goods reuse the address view to show the business name rather than an address.
            case "venue_goods":
                holder.mRlMoney.setVisibility(View.VISIBLE);
                holder.mTvPassword.setVisibility(View.GONE);
                holder.mTvAddress.setVisibility(View.VISIBLE);
                holder.mTvTime.setVisibility(View.GONE);
                holder.mTvAddress.setText(listBean.getBusiness_name());
                holder.mTvPayNum.setText("累计已售"+listBean.getPay_num()+"张");

                if (!listBean.getCoupon_price().equals("0")&&!listBean.getCoupon_price().equals("0.00")){
                    holder.mTvMoney.setText("¥"+ listBean.getCoupon_price());
                }else {
                    holder.mTvMoney.setText("¥"+listBean.getPrice());
                }
                break;

            case "study":
                // Study entries show no money block, and the time view carries the resort name
                // instead of a time range.
                holder.mRlMoney.setVisibility(View.GONE);
                holder.mTvPassword.setVisibility(View.GONE);
                holder.mTvAddress.setVisibility(View.GONE);
                holder.mTvTime.setVisibility(View.VISIBLE);
                holder.mTvTime.setText(listBean.getResort_name());
                break;

            case "rink_goods":
            case "resort_goods":
                holder.mRlMoney.setVisibility(View.VISIBLE);
                holder.mTvPayNum.setText("累计已售"+listBean.getPay_num()+"张");
                if (!listBean.getCoupon_price().equals("0")&&!listBean.getCoupon_price().equals("0.00")){
                    holder.mTvMoney.setText("¥"+ listBean.getCoupon_price());
                }else {
                    holder.mTvMoney.setText("¥"+listBean.getPrice());
                }
                // The password marker appears only when is_password is exactly 1; any other value
                // hides it.
                if (listBean.getIs_password()==1){
                    holder.mTvPassword.setVisibility(View.VISIBLE);
                }else {
                    holder.mTvPassword.setVisibility(View.GONE);
                }
                holder.mTvAddress.setVisibility(View.GONE);
                holder.mTvTime.setVisibility(View.GONE);
                break;

            case "resort":
            case "hotel":
                // Resort and hotel cards show only the image, title and tags; all extra views are
                // hidden.
                holder.mRlMoney.setVisibility(View.GONE);
                holder.mTvPassword.setVisibility(View.GONE);
                holder.mTvAddress.setVisibility(View.GONE);
                holder.mTvTime.setVisibility(View.GONE);
                break;

            case "match_activity":
                holder.mRlMoney.setVisibility(View.GONE);
                holder.mTvPassword.setVisibility(View.GONE);
                holder.mTvAddress.setVisibility(View.VISIBLE);
                holder.mTvTime.setVisibility(View.VISIBLE);
                holder.mTvAddress.setText(listBean.getAddress());
                // Start and end times are joined with a hyphen exactly as the entry returns them,
                // with no formatting applied here.
                holder.mTvTime.setText(listBean.getStart_time() + "-" + listBean.getEnd_time());
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mList!=null?mList.size():0;
    }
    /**
     * Receives the full list entry instead of a position, so the handler need not index into the
     * adapter's list.
     */
    public interface ItemClickListener {
        void onItemClickListener(IndexHomePage.DataBean.ListBean listBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle,mTvTitle1, mTvTitle2, mTvTitle3;
        private TextView mTvPayNum;
        private TextView mTvTime;
        private TextView mTvAddress;
        private TextView mTvMoney;
        private TextView mTvPassword;
        private RelativeLayout mRlMoney;
        ImageView mIvPhoto;


        public ViewHolder(View itemView) {
            super(itemView);
            mIvPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            mTvTitle= (TextView) itemView.findViewById(R.id.tv_title);
            mTvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
            mTvTitle2 = (TextView) itemView.findViewById(R.id.tv_title2);
            mTvTitle3 = (TextView) itemView.findViewById(R.id.tv_title3);
            mTvPassword = (TextView) itemView.findViewById(R.id.tv_password);
            mTvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvMoney = (TextView) itemView.findViewById(R.id.tv_money);
            mTvPayNum = (TextView) itemView.findViewById(R.id.tv_pay_num);
            mRlMoney = (RelativeLayout) itemView.findViewById(R.id.rl_money);
        }
    }
}
