/*
 * Lists new products using two alternating layouts. getItemViewType gives even positions type 1,
 * which inflates the left layout into OneItemHolder. Odd positions get type 2, which inflates the
 * right layout into TwoItemHolder. Both holders are filled the same way: a cover image loaded
 * through MyGlide with radius 8, the name, the description, the price after a ¥ sign, and the sold
 * count. Tapping a row opens ShopProductDetailsActivity for that product's goods id. setNewProduct
 * swaps in a new list and rebinds everything.
 */
package com.garvotia.user.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.shop.activity.product.ShopProductDetailsActivity;
import com.garvotia.user.shop.bean.ShopNewProduct;

import java.util.List;

public class ShopNewProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ShopNewProduct.DataBean.NewGoodsBean> mList;

    public ShopNewProductAdapter(Context context, List<ShopNewProduct.DataBean.NewGoodsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // viewType comes from getItemViewType. For example, position 4 gives 1 and the left
        // layout, and position 3 gives 2 and the right layout.
        if(viewType == 1){
            // Inflating against the parent without attaching lets the RecyclerView's layout params
            // apply to the item root.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_product_left,parent,false);
            viewHolder = new OneItemHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_new_product_right,parent,false);
            viewHolder = new TwoItemHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShopNewProduct.DataBean.NewGoodsBean bean = mList.get(position);
        // The holder class was fixed by the view type at creation, so instanceof picks the
        // matching set of views to fill.
        if(holder instanceof OneItemHolder){
            OneItemHolder holder1 = (OneItemHolder) holder;
            //赋值
            MyGlide.getInstance().setYuanJiaoString(mContext, bean.getCover_image(), 8, holder1.mIvPhoto);
            holder1.mTvTitle.setText(bean.getGoods_name());
            holder1.mTvContent.setText(bean.getDescription());
            // The price and sold count are joined into the text as returned by the bean, with no
            // number formatting.
            holder1.mTvPrice.setText("¥" + bean.getPrice());
            holder1.mTvPayNum.setText("已售" + bean.getPay_num() + "件");
        }else if(holder instanceof TwoItemHolder){
            TwoItemHolder holder2 = (TwoItemHolder) holder;
            //赋值
            MyGlide.getInstance().setYuanJiaoString(mContext, bean.getCover_image(), 8, holder2.mIvPhoto);
            holder2.mTvTitle.setText(bean.getGoods_name());
            holder2.mTvContent.setText(bean.getDescription());
            holder2.mTvPrice.setText("¥" + bean.getPrice());
            holder2.mTvPayNum.setText("已售" + bean.getPay_num() + "件");
        }
        // The listener is replaced on every bind, so a recycled row always opens the product now
        // shown in it. The captured bean is this position's entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopProductDetailsActivity.newInstance(mContext, bean.getGoods_id());
            }
        });
    }

    /**
     * Stores the given list reference itself. A null list shows zero rows.
     */
    public void setNewProduct(List<ShopNewProduct.DataBean.NewGoodsBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Alternates by parity: positions 0, 2, 4 give 1, and positions 1, 3, 5 give 2.
        if(position % 2 == 0) {
            return 1; // 偶数位置对应itemtype 1
        } else {
            return 2; // 奇数位置对应itemtype 2
        }
    }

    /** 左边 */
    public class OneItemHolder extends RecyclerView.ViewHolder {

        //声明控件
        private ImageView mIvPhoto;
        private TextView mTvTitle,mTvContent,mTvPrice,mTvPayNum,mTvBuying;

        public OneItemHolder(View view) {
            super(view);
            //获取控件
            mIvPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvPayNum = (TextView) view.findViewById(R.id.tv_pay_num);
            mTvBuying = (TextView) view.findViewById(R.id.tv_buying);
        }
    }

    /** 右边 */
    public class TwoItemHolder extends RecyclerView.ViewHolder {

        //声明控件
        private ImageView mIvPhoto;
        private TextView mTvTitle,mTvContent,mTvPrice,mTvPayNum,mTvBuying;

        public TwoItemHolder(View view) {
            super(view);
            //获取控件
            mIvPhoto = (ImageView) view.findViewById(R.id.iv_photo);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mTvContent = (TextView) view.findViewById(R.id.tv_content);
            mTvPrice = (TextView) view.findViewById(R.id.tv_price);
            mTvPayNum = (TextView) view.findViewById(R.id.tv_pay_num);
            mTvBuying = (TextView) view.findViewById(R.id.tv_buying);
        }
    }

}
