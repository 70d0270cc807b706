/*
 * Shows a list of coupons, each with a collapsible rules panel and a horizontal strip of tags, and
 * lets the user pick one if the current amount meets the coupon's minimum spend. The one shared
 * field, opened, holds the row whose panel is expanded. Each holder reads it in bindView and
 * changes it in onClick, then asks the adapter to rebind the affected rows. The threshold amount
 * must be given through setJia before binding. A chosen coupon is handed back to the host Activity
 * as a result, and that Activity then finishes.
 */
package com.garvotia.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    /**
     * Kept as an Activity rather than a plain Context because the item click calls setResult and
     * finish on it.
     */
    private Activity context;
    /**
     * Adapter position of the single expanded row; -1 means none is open. It is shared by all
     * holders, so at most one row shows its rules panel.
     */
    private int opened = -1;

    private List<Coupon.DataBean> lists;
    /**
     * Amount compared against each coupon's where_money: below it the coupon is shown greyed and
     * cannot be picked. It stays 0 until setJia is called.
     */
    private float jia;
    private int post;
    private CommonAdapter mAdapter;

    public MsgAdapter(Activity context, int post) {
        this.context = context;
        this.post = post;
        lists = new ArrayList<>();
    }

    /**
     * Does not notify the adapter, so call it before setLists, or rows already bound keep their
     * old enabled look.
     */
    public void setJia(float jia) {
        this.jia = jia;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row.
     */
    public void setLists(List<Coupon.DataBean> lists) {
        this.lists = lists;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.youhuijuan_item, parent, false);
        MsgAdapter.ViewHolder viewHolder = new MsgAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each bind rebuilds the whole row from the bean and the shared opened and jia values, so
        // a recycled view shows nothing left over from its earlier row.
        holder.bindView(position, lists.get(position));
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private LinearLayout ll_youhuiqian, ll_guice;
        private RelativeLayout msg_ll;
        private LinearLayout ll_tishi;
        private TextView tvName, tv_shiyong, tv_qixie, tvChang, tvTime, tvCost, tvReductionCost, tvReductionCost1, tvEndTime, tvPhone, tv_explan, tv_neirong;
        private ImageView tvIm, iv_jiao, iv_xia;
        private RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            ll_youhuiqian = view.findViewById(R.id.ll_youhuiqian);
            ll_guice = view.findViewById(R.id.ll_guice);
            msg_ll = view.findViewById(R.id.msg_ll);
            ll_tishi = view.findViewById(R.id.ll_tishi);
            ll_tishi = view.findViewById(R.id.ll_tishi);
            tv_neirong = view.findViewById(R.id.tv_neirong);
            ll_guice.setOnClickListener(this);
            tvIm = view.findViewById(R.id.tv_im);
            iv_jiao = view.findViewById(R.id.iv_jiao);
            iv_xia = view.findViewById(R.id.iv_xia);
            tvName = view.findViewById(R.id.tv_name);
            tv_shiyong = view.findViewById(R.id.tv_shiyong);
            tv_qixie = view.findViewById(R.id.tv_qixie);
            tvChang = view.findViewById(R.id.tv_chang);
            tvTime = view.findViewById(R.id.tv_time);
            tvCost = view.findViewById(R.id.tv_cost);
            tvReductionCost = view.findViewById(R.id.tv_reduction_cost);
            recyclerView = view.findViewById(R.id.recyclerView);

        }

        /**
         * Fills one coupon row. The enabled state comes from jia compared with
         * Float.parseFloat(where_money), so a where_money that is not numeric throws
         * NumberFormatException.
         */
        void bindView(int position, final Coupon.DataBean bean) {
            // The expanded branch opens the panel and flips the arrow only when rules text exists.
            // With empty rules it shows a toast and leaves msg_ll as it was.
            if (position == opened) {
                if (bean.getUse_rules().length() != 0) {
                    msg_ll.setVisibility(View.VISIBLE);
                    iv_xia.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_youhui_shang));
                    //不可用
                    if (jia < Float.parseFloat(bean.getWhere_money())) {
                        ll_youhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                    } else {//可用
                        ll_youhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                    }
                } else {
                    MyToast.showToast("当前优惠券暂无使用规则");
                }
            } else {
                msg_ll.setVisibility(View.GONE);
                iv_xia.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_youhui_xia));
                //不可用
                if (jia < Float.parseFloat(bean.getWhere_money())) {
                    ll_youhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                } else {//可用
                    ll_youhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                }
            }
            tvName.setText(bean.getCoupon_name());
            tvCost.setText("¥ " + bean.getCoupon_money());
            // Only the part before the first space of each time string is shown, so a value like
            // "A B" displays as "A".
            String str1[] = bean.getStart_time().split(" ");
            String str2[] = bean.getEnd_time().split(" ");
            tvTime.setText(str1[0] + "-" + str2[0]);
            tvReductionCost.setText("满" + bean.getWhere_money() + "可用");
            tv_neirong.setText(bean.getUse_rules());

            MyGlide.getInstance().setYuanJiaoString(context, bean.getCoupon_img(), 8, tvIm);

            // Example: with jia 50 and where_money "100", 50 < 100, so the price is greyed and the
            // use button gets the grey background.
            if (jia < Float.parseFloat(bean.getWhere_money())) {
                tvCost.setTextColor(Color.parseColor("#DDDDDD"));
                tv_shiyong.setBackgroundResource(R.drawable.btn_hui_youhui);
            } else {
                tvCost.setTextColor(Color.parseColor("#0F7DFF"));
                tv_shiyong.setBackgroundResource(R.drawable.btn_lan_4);
            }

            ll_youhuiqian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same test as above but inclusive: with jia 100 and where_money "100" the
                    // coupon is selectable.
                    if (jia >= Float.parseFloat(bean.getWhere_money())) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("name", bean.getCoupon_name());
                        // The id is sent as a string, and the receiver reads these four extras by
                        // their keys.
                        bundle.putString("id", bean.getId() + "");
                        bundle.putString("jiage", bean.getCoupon_money());
                        bundle.putString("type",bean.getCoupon_type());
                        intent.putExtras(bundle);
                        // The caller must check for result code 30 to receive the chosen coupon.
                        context.setResult(30, intent);
                        context.finish();
                    } else {
                        MyToast.showToast("此优惠券需满" + bean.getWhere_money() + "可用");
                    }

                }
            });

            // The nested tag list gets a new layout manager and a new adapter on every bind, and
            // mAdapter is overwritten with the latest one each time.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            mAdapter = new CommonAdapter<String>(context, R.layout.item_coupon_tag, bean.getTagAsList()) {
                @Override
                public void convert(com.zhy.base.adapter.ViewHolder holder, String item) {
                    View convertView = holder.getConvertView();

                    TextView textView = convertView.findViewById(R.id.tv_name);
                    textView.setText(item);

                }
            };
            recyclerView.setAdapter(mAdapter);

        }

        @Override
        public void onClick(View view) {
            // Tapping the open row collapses it and rebinds just that row.
            if (opened == getAdapterPosition()) { // 关闭已经打开的item
                opened = -1;
                notifyItemChanged(getAdapterPosition());
            } else {
                // Otherwise the old row and the new row are both rebound. Example: with opened 2,
                // tapping row 5 sets opened to 5 and refreshes rows 2 and 5.
                int oldOpened = opened;
                opened = getAdapterPosition();
                notifyItemChanged(oldOpened); // 关闭老的
                notifyItemChanged(opened); // 打开新的
            }
        }

    }
}
