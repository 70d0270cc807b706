/*
 * Renders product cards in a RecyclerView. Each card has a cover image with rounded corners sized
 * to the item's own height, up to three tag labels, a price, the goods name and a sold count.
 * onBindViewHolder fills every view from the list entry at the given position. It also attaches a
 * click handler that picks the target screen from the entry's modular value. Tag labels come from
 * label_name followed by coupon_tag, and the number of label names decides which tag views get
 * style 1 from Utils.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garvotia.user.R;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.bean.Index;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class IndexDemoAdapter extends RecyclerView.Adapter<IndexDemoAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Replaced by the constructor argument. getItemCount calls size() on it with no null check, so
     * callers must pass a non-null list.
     */
    private List<Index.DataBean.ListBean> imgIds = new ArrayList<>();
    ;
    private LayoutInflater mInflater;

    public IndexDemoAdapter(Context mContext, List<Index.DataBean.ListBean> imgIds) {
        this.mContext = mContext;
        this.imgIds = imgIds;
        // The inflater is built once here and reused for every row created in onCreateViewHolder.
        mInflater = LayoutInflater.from(mContext);
    }

    //实现onCreateViewHolder方法，返回一个Holder
    @Override
    public IndexDemoAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.one, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    //实现onBindViewholder方法，该方法是给Item填充数据
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();

        int dp = 6;
        // A new transform is built on every bind. CornerTransform.dip2px turns the 6 dp radius
        // into pixels for the current screen.
        final CornerTransform cornerTransform = new CornerTransform(
                mContext, CornerTransform.dip2px(mContext, dp));
        //设置例外的角：左下角和右下角
        cornerTransform.setExceptCorner(false, false, true, true);

        // The entry's height is given in dp and converted to pixels. For example, a height of 150
        // on a screen with density 2.0 gives 300 px. It is set before the Glide load, so each card
        // takes its own height even when the holder is recycled.
        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,imgIds.get(position).getHeight(),mContext.getResources().getDisplayMetrics());
        holder.imageView.setLayoutParams(layoutParams);
        Glide.with(mContext).load(imgIds.get(position).getCover()).transform(cornerTransform).into(holder.imageView);
        List<String> stringList = new ArrayList<>();

        // hang counts only label_name entries, not coupon tags. It sets how many of the three tag
        // views take style 1; the rest take style 2.
        int hang = 0;
        if (imgIds.get(position).getLabel_name() != null && imgIds.get(position).getLabel_name().size() > 0) {
            stringList.addAll(imgIds.get(position).getLabel_name());
            hang = imgIds.get(position).getLabel_name().size();
        }
        if (imgIds.get(position).getCoupon_tag() != null && imgIds.get(position).getCoupon_tag().size() > 0) {
            stringList.addAll(imgIds.get(position).getCoupon_tag());
        }
        // Example: two label names and one coupon tag give hang = 2. tv_title1 and tv_title2 get
        // style 1, while tv_title3, which shows the coupon tag, gets style 2.
        if (hang == 0) {
            Utils.getInstance().setViewStyle(mContext, holder.tv_title1, 2);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title2, 2);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title3, 2);
        } else if (hang == 1) {
            Utils.getInstance().setViewStyle(mContext, holder.tv_title1, 1);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title2, 2);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title3, 2);
        } else if (hang == 2) {
            Utils.getInstance().setViewStyle(mContext, holder.tv_title1, 1);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title2, 1);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title3, 2);
        } else if (hang >= 3) {
            Utils.getInstance().setViewStyle(mContext, holder.tv_title1, 1);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title2, 1);
            Utils.getInstance().setViewStyle(mContext, holder.tv_title3, 1);
        }


        // Tags beyond the third are dropped. Each view is set to VISIBLE or GONE explicitly, so a
        // recycled holder never keeps tags from its previous item.
        if (stringList.size() == 0) {
            holder.tv_title1.setVisibility(View.GONE);
            holder.tv_title2.setVisibility(View.GONE);
            holder.tv_title3.setVisibility(View.GONE);
        } else if (stringList.size() == 1) {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.GONE);
            holder.tv_title3.setVisibility(View.GONE);
            holder.tv_title1.setText(stringList.get(0));
        } else if (stringList.size() == 2) {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.VISIBLE);
            holder.tv_title3.setVisibility(View.GONE);
            holder.tv_title1.setText(stringList.get(0));
            holder.tv_title2.setText(stringList.get(1));
        } else if (stringList.size() >= 3) {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.VISIBLE);
            holder.tv_title3.setVisibility(View.VISIBLE);
            holder.tv_title1.setText(stringList.get(0));
            holder.tv_title2.setText(stringList.get(1));
            holder.tv_title3.setText(stringList.get(2));

        }
        // coupon_price must be a numeric string, since parseFloat throws on null or other text.
        // Any value equal to zero, such as "0" or "0.00", shows the regular price. Otherwise the
        // coupon price is shown, e.g. "88.5" gives ¥88.5.
        if (Float.parseFloat(imgIds.get(position).getCoupon_price()) == 0) {
            holder.tv_moy.setText("¥" + imgIds.get(position).getPrice());

        } else {
            holder.tv_moy.setText("¥" + imgIds.get(position).getCoupon_price());
        }
        // goods_name is trimmed before display and must not be null.
        holder.tvTitle.setText(imgIds.get(position).getGoods_name().trim());
        holder.tvTitle.setMaxLines(2);
        holder.tv_yisho.setText("累计已售" + imgIds.get(position).getPay_num() + "张");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time. modular must not be null, since a
                // String switch throws on null. A value that matches no case does nothing on tap.
                switch (imgIds.get(position).getModular()) {
                    case "teaching":
                        Intent intent = new Intent(mContext, XiangQingActivity.class);
                        intent.putExtra("id", "" + imgIds.get(position).getId());
                        intent.putExtra("date", imgIds.get(position).getMin_date());
                        mContext.startActivity(intent);
                        break;
                    case "resort":
                    case "resort_card":
                        // Both resort kinds open the same detail screen and pass the id under
                        // goods_id rather than id.
                        Intent intent_resort = new Intent(mContext, com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                        intent_resort.putExtra("goods_id", "" + imgIds.get(position).getId());
                        intent_resort.putExtra("date", imgIds.get(position).getMin_date());
                        mContext.startActivity(intent_resort);
                        break;
                    case "hotel":
                        // A team hotel (is_team == 1) sends id, modular and min_date. The other
                        // hotel path sends only the id. Each path uses its own type string.
                        if (imgIds.get(position).getIs_team() == 1) {
                            Intent intent_team = new Intent(mContext, WaiActivity.class);
                            intent_team.putExtra("type", "拼单详情");
                            intent_team.putExtra("id", "" + imgIds.get(position).getId());
                            intent_team.putExtra("modular", "" + imgIds.get(position).getModular());
                            intent_team.putExtra("date", imgIds.get(position).getMin_date());
                            mContext.startActivity(intent_team);
                        } else {
                            Intent intent_hotel = new Intent(mContext, WaiActivity.class);
                            intent_hotel.putExtra("type", "酒店再次预定");
                            intent_hotel.putExtra("id", "" + imgIds.get(position).getId());
                            mContext.startActivity(intent_hotel);
                        }
                        break;
                    case "hotel_resort":
                        // This screen is started through its own static factory, with the id and
                        // min_date, instead of an Intent built here.
                        LivePlayPackageDetailActivity.newInstance(mContext, imgIds.get(position).getId(), imgIds.get(position).getMin_date());
                        break;

                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return imgIds.size();
    }

    //创建Holder
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        private TextView tvTitle, tv_title1, tv_title2, tv_title3, tv_moy, tv_yisho;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ivImage);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tv_title1 = (TextView) view.findViewById(R.id.tv_title1);
            tv_title2 = (TextView) view.findViewById(R.id.tv_title2);
            tv_title3 = (TextView) view.findViewById(R.id.tv_title3);
            tv_moy = (TextView) view.findViewById(R.id.tv_moy);
            tv_yisho = (TextView) view.findViewById(R.id.tv_yisho);
        }
    }

}
