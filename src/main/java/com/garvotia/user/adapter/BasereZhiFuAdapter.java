/*
 * Lists payment methods with an icon, a title and optional lines, and marks at most one row as
 * selected through defItem. A tap only reports the row position to OnItemListener. The mark moves
 * when the caller calls setDefSelect, after which getSeleteids returns that same index. Optional
 * texts hide their view when empty.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.bean.JiuDianSaiXuan;

import java.util.List;

/**
 * 收银台的支付方式列表（单选）。getSeleteids 返回选中行的下标。
 */
public class BasereZhiFuAdapter extends RecyclerView.Adapter<BasereZhiFuAdapter.ViewHolder> {
    private List<JiuDianSaiXuan> mData;
    private Context mContext;
    /**
     * -1 selects nothing, because no position can equal it.
     */
    private int defItem = -1;

    private BasereZhiFuAdapter.OnItemListener onItemListener;

    public BasereZhiFuAdapter(List<JiuDianSaiXuan> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
    }

    public void setOnItemListener(BasereZhiFuAdapter.OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /**
     * 设置选中行，-1 为都不选
     */
    public void setDefSelect(int posi) {
        // Redraws every row so the old mark is cleared as well as the new one drawn.
        this.defItem = posi;
        notifyDataSetChanged();
    }

    /**
     * Returns a row index, not an id; -1 means nothing is selected.
     */
    public int getSeleteids() {
        return defItem;
    }

    @Override
    public BasereZhiFuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pay_mode, parent, false);
        return new BasereZhiFuAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BasereZhiFuAdapter.ViewHolder holder, int position) {
        JiuDianSaiXuan payMode = mData.get(position);
        Glide.with(mContext).load(payMode.getPhoto()).into(holder.iv_photo);
        holder.tv_title.setText(payMode.getTitle());
        setTextOrHide(holder.tv_str, payMode.getStr());
        setTextOrHide(holder.tv_tips, payMode.getWx_pay_message());
        setTextOrHide(holder.tv_content, payMode.getChina_bank_content());
        // The "-¥" prefix is added only when an amount exists: "5" shows "-¥5". Null or "" hides
        // the line instead of showing a bare "-¥".
        setTextOrHide(holder.tv_coupon_price, TextUtils.isEmpty(payMode.getCoupon_price()) ? null : "-¥" + payMode.getCoupon_price());
        // Every row sets its circle explicitly, because recycled holders keep the image from their
        // last binding.
        holder.iv_xuan.setImageResource(defItem == position ? R.mipmap.ic_yuan_true : R.mipmap.ic_yuan_false);
    }

    private void setTextOrHide(TextView textView, String text) {
        // Text and visibility are both set on every bind, since a recycled view may have been
        // hidden for an earlier row.
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        TextView tv_title;
        TextView tv_str;
        TextView tv_tips;
        TextView tv_content;
        TextView tv_coupon_price;
        ImageView iv_xuan;

        public ViewHolder(View view) {
            super(view);
            iv_photo = view.findViewById(R.id.iv_photo);
            tv_title = view.findViewById(R.id.tv_title);
            tv_str = view.findViewById(R.id.tv_str);
            tv_tips = view.findViewById(R.id.tv_tips);
            tv_content = view.findViewById(R.id.tv_content);
            tv_coupon_price = view.findViewById(R.id.tv_coupon_price);
            iv_xuan = view.findViewById(R.id.iv_xuan);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemListener != null) {
                        // The adapter does not select the tapped row itself; the listener must
                        // call setDefSelect.
                        onItemListener.onClick(v, getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemListener {
        void onClick(View view, int selected);
    }
}
