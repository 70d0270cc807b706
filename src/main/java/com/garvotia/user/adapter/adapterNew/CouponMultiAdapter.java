/*
 * Binds a list of coupon beans into a RecyclerView with two row kinds: type 1 rows show a header
 * name and type 2 rows show a coupon card. Each card compares the amount passed to setJia with the
 * coupon's where_money threshold, and uses isNoUse "0" to decide whether the select icon shows and
 * which colours apply. Only one card's rules panel is expanded at a time. Its position is kept in
 * opened, and a click rebinds both the old and the new row. setSelectPosition keeps at most one
 * usable coupon selected in mData, and getSelectedData returns that coupon.
 */
package com.garvotia.user.adapter.adapterNew;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvotia.user.R;
import com.garvotia.user.bean.Coupon;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class CouponMultiAdapter extends BaseMultiItemQuickAdapter<Coupon.DataBean, BaseViewHolder> {

    /**
     * Holds the tag adapter of the card bound most recently; every bind of a card replaces it, so
     * it refers to one card only.
     */
    private CommonAdapter mAdapter;
    /**
     * Order amount compared with each coupon's where_money; it stays 0 until setJia is called, so
     * before then any positive threshold counts as not reached.
     */
    private float jia;
    /**
     * Layout position of the card whose rules panel is expanded, or -1 when none is.
     */
    private int opened = -1;


    public CouponMultiAdapter(List<Coupon.DataBean> data) {
        super(data);
        // Each bean's item type picks the layout, 1 for a header row and 2 for a coupon card;
        // these keys must match the types the beans report.
        addItemType(1, R.layout.item_coupon_header);
        addItemType(2, R.layout.item_coupon_content);
    }

    /**
     * Rows already on screen keep the colours from their last bind until they are bound again.
     */
    public void setJia(float jia) {
        this.jia = jia;
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon.DataBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.nameTv, item.getName());
                break;
            case 2:
                LinearLayout llYouhuiqian = helper.getView(R.id.ll_youhuiqian);
                LinearLayout llGuice = helper.getView(R.id.ll_guice);
                RelativeLayout msgLl = helper.getView(R.id.msg_ll);
                LinearLayout llTishi = helper.getView(R.id.ll_tishi);
                TextView tvNeirong = helper.getView(R.id.tv_neirong);
                ImageView ivSelect = helper.getView(R.id.iv_select);
                // The listener is attached again on every bind and reads the holder's position at
                // click time, so a recycled holder acts on the row it currently shows.
                llGuice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the open card closes it. Tapping another card stores its
                        // position and rebinds both rows, for example opened 3 and a tap on 5
                        // rebinds 3 (collapsed) and 5 (expanded).
                        if (opened == helper.getLayoutPosition()) {
                            opened = -1;
                            notifyItemChanged(helper.getLayoutPosition());
                        } else {
                            int oldOpened = opened;
                            opened = helper.getLayoutPosition();
                            // 收起之前
                            notifyItemChanged(oldOpened);
                            // 展开布局
                            notifyItemChanged(opened);
                        }
                    }
                });

                ImageView tvIm = helper.getView(R.id.tv_im);
                ImageView ivJiao = helper.getView(R.id.iv_jiao);
                ImageView ivXia = helper.getView(R.id.iv_xia);
                TextView tvName          = helper.getView(R.id.tv_name);
                TextView tvShiyong       = helper.getView(R.id.tv_shiyong);
                TextView tvQixie         = helper.getView(R.id.tv_qixie);
                TextView tvChang         = helper.getView(R.id.tv_chang);
                TextView tvTime          = helper.getView(R.id.tv_time);
                TextView tvCost          = helper.getView(R.id.tv_cost);
                TextView tvReductionCost = helper.getView(R.id.tv_reduction_cost);
                RecyclerView recyclerView= helper.getView(R.id.recyclerView);

                if (item.getSelected()==true){
                    ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_yuan_true));
                }else {
                    ivSelect.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_yuan_false));
                }

                // The expanded state comes only from opened, so rebinding restores the panel. When
                // the rules text is empty, the panel's visibility is left as it was and the toast
                // appears on each bind of that open row.
                if (helper.getLayoutPosition()==opened){
                    if (!item.getUse_rules().isEmpty()){
                        msgLl.setVisibility(View.VISIBLE);
                        ivXia.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_youhui_shang));
                        if (jia<Float.parseFloat(item.getWhere_money())){
                            llYouhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                        }else{
                            llYouhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                        }
                    }else{
                        MyToast.showToast("当前优惠券暂无使用规则");
                    }

                }else{
                    msgLl.setVisibility(View.GONE);
                    ivXia.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_youhui_xia));
                    if (jia<Float.parseFloat(item.getWhere_money())){
                        llYouhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                    }else{
                        llYouhuiqian.setBackgroundResource(R.mipmap.ic_coupon_bg_new);
                    }
                }

                tvName.setText(item.getCoupon_name());
                tvCost.setText("¥ "+item.getCoupon_money());
                // Only the part before the first space of each timestamp is kept, so a "day time"
                // value shows as "day", and the two days are joined with a hyphen.
                String[] split = item.getStart_time().split(" ");
                String[] split1 = item.getEnd_time().split(" ");
                tvTime.setText(split[0]+"-"+split1[0]);
                tvReductionCost.setText("满"+item.getWhere_money()+"可用");
                tvNeirong.setText(item.getUse_rules());
                MyGlide.getInstance().setYuanJiaoString(mContext,item.getCoupon_img(),8,tvIm);

                // where_money is parsed as a float on every bind. For example, with jia 80 and
                // where_money "100", 80 < 100 gives a grey cost and a grey use button.
                if (jia<Float.parseFloat(item.getWhere_money())){
                    tvCost.setTextColor(Color.parseColor("#DDDDDD"));
                    tvShiyong.setBackgroundResource(R.drawable.btn_hui_youhui);
                }else{
                    tvCost.setTextColor(Color.parseColor("#0F7DFF"));
                    tvShiyong.setBackgroundResource(R.drawable.btn_lan_4);
                }

                // This block runs after the threshold block and sets the cost colour again, so in
                // the end a coupon with isNoUse "0" shows a blue cost and any other coupon a grey
                // one. The threshold still decides the use button background.
                if (item.getIsNoUse().equals("0")) {
                    ivSelect.setVisibility(View.VISIBLE);
                    tvName.setTextColor(Color.parseColor("#ff2b2a25"));
                    tvReductionCost.setTextColor(Color.parseColor("#727273"));
                    tvCost.setTextColor(Color.parseColor("#0F7DFF"));

                } else {
                    ivSelect.setVisibility(View.GONE);
                    tvName.setTextColor(Color.parseColor("#999999"));
                    tvReductionCost.setTextColor(Color.parseColor("#999999"));
                    tvCost.setTextColor(Color.parseColor("#999999"));
                }
                // A new layout manager and tag adapter are built on every bind of a card from the
                // bean's tag list.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
                recyclerView.setAdapter(mAdapter = new CommonAdapter<String>(mContext, R.layout.item_coupon_tag, item.getTagAsList()) {
                    @Override
                    public void convert(ViewHolder holder, String s) {
                        TextView viewById = holder.getConvertView().findViewById(R.id.tv_name);
                        viewById.setText(s);
                        // Tag colours follow the same isNoUse "0" rule as the card text.
                        if (item.getIsNoUse().equals("0")) {
                            viewById.setBackgroundResource(R.drawable.coupon_border_tag_red);
                            viewById.setTextColor(Color.parseColor("#FFE00000"));
                        } else {
                            viewById.setBackgroundResource(R.drawable.coupon_border_tag_red_no_sel);
                            viewById.setTextColor(Color.parseColor("#F08080"));
                        }
                    }
                });
                break;
        }
    }

    /**
     * When the tapped bean's isNoUse is "0", every bean is cleared and then the tapped one is
     * flipped. Tapping the selected coupon leaves none selected, and tapping coupon 4 leaves only
     * 4 selected. Any other bean changes nothing, but the whole list is still refreshed.
     */
    public void setSelectPosition(int position) {
        Coupon.DataBean item = mData.get(position);
        boolean selected = item.getSelected();
        for (int i = 0; i < mData.size(); i++) {
            if (item.getIsNoUse()!=null && item.getIsNoUse().equals("0")) {
                mData.get(i).setSelected(false);
            }
        }
        if (item.getIsNoUse() !=null && item.getIsNoUse().equals("0")) {
            item.setSelected(!selected);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected bean in list order, or null when none is selected or the list is
     * empty.
     */
    public Coupon.DataBean getSelectedData() {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getSelected())
                return mData.get(i);
        }
        return null;
    }
}
