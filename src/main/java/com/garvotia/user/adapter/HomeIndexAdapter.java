/*
 * Fills a feed from entries of several modules, using two row layouts. Entries whose modular is
 * "match" get a match card with date and address, and all others get a product card with labels,
 * price and sales count. getItemViewType picks the type, onCreateViewHolder inflates the matching
 * holder, and onBindViewHolder fills it. onBindViewHolder also attaches a click handler that opens
 * a detail screen, chosen again by modular. setList swaps the whole list and redraws every row.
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
import com.garvotia.user.R;
import com.garvotia.user.activity.WaiActivity;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.saishi.activity.SunSaiShiDetailActivity;
import com.garvotia.user.activity.venue.ProductStadiumDetailActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.bean.HomeIndex;
import com.garvotia.user.utils.Utils;
import com.garvotia.user.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class HomeIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Feed entries. Each entry's modular decides both its row layout and the screen a tap opens,
     * so it must not be null.
     */
    private List<HomeIndex.DataBean.ListBean> list;

    public HomeIndexAdapter(Context context, List<HomeIndex.DataBean.ListBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the product card. Any other type, which is 2 from getItemViewType, gets the
        // match card.
        if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.one, parent, false);
            return new OneItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_two, parent, false);
            return new TwoItemHolder(view);
        }
    }

    /**
     * Replaces the whole list and redraws every row, since no changed item range is tracked.
     */
    public void setList(List<HomeIndex.DataBean.ListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The click handler below captures this same entry, so a tap acts on the entry bound to
        // the row at that moment.
        final HomeIndex.DataBean.ListBean listBean = list.get(position);
        if (holder instanceof OneItemHolder) {
            final OneItemHolder one = (OneItemHolder) holder;

            //设置图片圆角角度
            ViewGroup.LayoutParams params = one.imageView.getLayoutParams();
            CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
            //只是绘制左上角和右上角圆角
            transformation.setExceptCorner(false, false, true, true);

            // The entry's height is a dp count sent as an integer string and turned into pixels
            // for the image. On a screen with density 3, a height of 150 becomes 450 px. A value
            // that is not an integer makes parseInt throw.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(listBean.getHeight()), mContext.getResources().getDisplayMetrics());

            params.height = px;

            one.imageView.setLayoutParams(params);


            // Glide loads the cover into the resized view with the rounded-corner transform
            // applied.
            Glide.with(mContext)
                    .load(listBean.getCover())
                    .transform(transformation)
                    .into(one.imageView);
            // Collects what the three label views show: label names first, then coupon tags.
            List<String> list_label = new ArrayList<>();

            // 只按标签数量决定样式，优惠标签不计入
            int index = 0;
            if (listBean.getLabel_name() != null) {
                index = listBean.getLabel_name().size();
                list_label.addAll(listBean.getLabel_name());
            }
            if (listBean.getCoupon_tag() != null) {
                list_label.addAll(listBean.getCoupon_tag());
            }

            // Styles follow the label count; with three or more labels all three views get style 1.
            if (index == 0) {
                Utils.getInstance().setViewStyle(mContext, one.tv_title1, 2);
                Utils.getInstance().setViewStyle(mContext, one.tv_title2, 2);
                Utils.getInstance().setViewStyle(mContext, one.tv_title3, 2);
            } else if (index == 1) {
                Utils.getInstance().setViewStyle(mContext, one.tv_title1, 1);
                Utils.getInstance().setViewStyle(mContext, one.tv_title2, 2);
                Utils.getInstance().setViewStyle(mContext, one.tv_title3, 2);
            } else if (index == 2) {
                Utils.getInstance().setViewStyle(mContext, one.tv_title1, 1);
                Utils.getInstance().setViewStyle(mContext, one.tv_title2, 1);
                Utils.getInstance().setViewStyle(mContext, one.tv_title3, 2);
            } else if (index >= 3) {
                Utils.getInstance().setViewStyle(mContext, one.tv_title1, 1);
                Utils.getInstance().setViewStyle(mContext, one.tv_title2, 1);
                Utils.getInstance().setViewStyle(mContext, one.tv_title3, 1);

            }

            // Visibility follows the combined list, so coupon tags can fill views that the style
            // step gave style 2. With no labels at all, the first view is INVISIBLE rather than
            // GONE, so it keeps its space in the row.
            if (list_label.size() == 0) {
                one.tv_title1.setVisibility(View.INVISIBLE);
                one.tv_title2.setVisibility(View.GONE);
                one.tv_title3.setVisibility(View.GONE);
            } else if (list_label.size() == 1) {
                one.tv_title1.setVisibility(View.VISIBLE);
                one.tv_title2.setVisibility(View.GONE);
                one.tv_title3.setVisibility(View.GONE);
                one.tv_title1.setText(list_label.get(0));
            } else if (list_label.size() == 2) {
                one.tv_title1.setVisibility(View.VISIBLE);
                one.tv_title2.setVisibility(View.VISIBLE);
                one.tv_title3.setVisibility(View.GONE);
                one.tv_title1.setText(list_label.get(0));
                one.tv_title2.setText(list_label.get(1));
            } else if (list_label.size() >= 3) {
                one.tv_title1.setVisibility(View.VISIBLE);
                one.tv_title2.setVisibility(View.VISIBLE);
                one.tv_title3.setVisibility(View.VISIBLE);
                one.tv_title1.setText(list_label.get(0));
                one.tv_title2.setText(list_label.get(1));
                one.tv_title3.setText(list_label.get(2));
            }

            // A coupon price that parses to zero, such as "0" or "0.00", means there is no coupon,
            // so the regular price is shown. The coupon price string must be a number, or
            // parseFloat throws.
            if (Float.parseFloat(listBean.getCoupon_price()) == 0) {
                one.tv_moy.setText("¥" + listBean.getPrice());
            } else {
                one.tv_moy.setText("¥" + listBean.getCoupon_price());
            }

            // Trimming stops leading or trailing blanks from using up part of the two-line limit.
            one.tvTitle.setText(listBean.getGoods_name().trim());
            one.tvTitle.setMaxLines(2);
            one.tv_yisho.setText("累计已售" + listBean.getPay_num() + "张");
        } else if (holder instanceof TwoItemHolder) {
            final TwoItemHolder two = (TwoItemHolder) holder;
            //设置图片圆角角度
            ViewGroup.LayoutParams params = two.imageView.getLayoutParams();
            CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 8));
            //只是绘制左上角和右上角圆角
            transformation.setExceptCorner(false, false, true, true);

            // Same dp-to-pixel height rule as the product card, so the same integer-string
            // requirement applies.
            int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(listBean.getHeight()), mContext.getResources().getDisplayMetrics());

            params.height = px;

            two.imageView.setLayoutParams(params);
            Glide.with(mContext)
                    .load(listBean.getCover())
                    .transform(transformation)
                    .into(two.imageView);

            two.mTvTitle.setText(listBean.getGoods_name());
            two.mTvTime.setText("赛事时间：" + listBean.getDate());
            two.mTvAddress.setText("赛事地点：" + listBean.getAddress());

        }

        // A new handler is set on every bind and replaces the one left from the view's previous
        // entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Module values not listed below match no case, so tapping such an entry does
                // nothing. The teaching, resort and match screens receive the id as a String,
                // while the venue and hotel_resort factories get it unconverted.
                switch (listBean.getModular()) {
                    case "teaching":
                        //教练详情
                        Intent intent1 = new Intent(mContext, XiangQingActivity.class);
                        intent1.putExtra("id", listBean.getId() + "");
                        intent1.putExtra("date", listBean.getMin_date());
                        mContext.startActivity(intent1);
                        break;
                    case "venue":
                        //场馆详情
                        ProductStadiumDetailActivity.newInstance(mContext, listBean.getId(), listBean.getMin_date());
                        break;
                    // There is no break here: resort_card falls through to the resort case and
                    // opens the same combined detail screen with goods_id and date.
                    case "resort_card":

                        //套餐详情
                    case "resort":
                        //综合详情
                        Intent intent = new Intent(mContext, com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                        intent.putExtra("goods_id", listBean.getId() + "");
                        intent.putExtra("date", listBean.getMin_date());
                        mContext.startActivity(intent);
                        break;
                    case "match":
                        //赛事详情
                        Intent intent2 = new Intent(mContext, SunSaiShiDetailActivity.class);
                        intent2.putExtra("id", listBean.getId() + "");
                        intent2.putExtra("leixing", 1);
                        // An is_train of 1 sends the training-class type; every other value sends
                        // the league type.
                        if (listBean.getIs_train() == 1) {
                            intent2.putExtra("type", "培训班");
                        } else {
                            intent2.putExtra("type", "联赛");
                        }
                        mContext.startActivity(intent2);

                        break;
                    case "hotel":
                        // Group orders (is_team 1) open the order-details page with module and
                        // date. Other hotels open the rebooking page with only the id.
                        if (listBean.getIs_team() == 1) {
                            //拼单详情
                            Intent intent3 = new Intent(mContext, WaiActivity.class);
                            intent3.putExtra("type", "拼单详情");
                            intent3.putExtra("id", listBean.getId() + "");
                            intent3.putExtra("modular", listBean.getModular() + "");
                            intent3.putExtra("date", listBean.getMin_date());
                            mContext.startActivity(intent3);
                        } else {
                            Intent intent3 = new Intent(mContext, WaiActivity.class);
                            intent3.putExtra("type", "酒店再次预定");
                            intent3.putExtra("id", listBean.getId() + "");
                            mContext.startActivity(intent3);
                        }

                        break;
                    case "hotel_resort":
                        //直滑套餐详情
                        LivePlayPackageDetailActivity.newInstance(mContext, listBean.getId(), listBean.getMin_date());
                        break;

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size() != 0 ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares the entry's modular with equals, so a null modular throws here before any row
        // is built.
        if (list.get(position).getModular().equals("match")) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * Holder for the product card: image, title, three label views, price and sales count.
     */
    private class OneItemHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        private TextView tvTitle, tv_title1, tv_title2, tv_title3, tv_moy, tv_yisho;

        public OneItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_title1 = itemView.findViewById(R.id.tv_title1);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
            tv_title3 = itemView.findViewById(R.id.tv_title3);
            tv_moy = itemView.findViewById(R.id.tv_moy);
            tv_yisho = itemView.findViewById(R.id.tv_yisho);
        }
    }

    /**
     * Holder for the match card: image, title, time and address.
     */
    private class TwoItemHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView mTvTitle;
        private TextView mTvTime;
        private TextView mTvAddress;

        public TwoItemHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_two_photo);
            mTvTitle = itemView.findViewById(R.id.tv_two_title);
            mTvTime = itemView.findViewById(R.id.tv_two_time);
            mTvAddress = itemView.findViewById(R.id.tv_two_address);
        }
    }
}
