/*
 * Shows one row per spec group: the group's name above a nested 3-column grid run by a
 * ShopSpecDetailAdapter. The current choice is a comma-joined string of item ids, one slot per
 * group in list order. When a grid reports a tap back through onClick, that group's slot is
 * replaced and the string is rebuilt. The new string is then pushed to the child adapter, all rows
 * are rebound, and the string is handed to the outer OnItemListener.
 */
package com.garvotia.user.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.shop.bean.ShopGoodsDetail;

import java.util.List;

public class ShopProductSpecAdapter extends RecyclerView.Adapter<ShopProductSpecAdapter.ItemViewHolder> implements ShopSpecDetailAdapter.OnItemListener {

    private Context mContext;
    private List<ShopGoodsDetail.DataBean.SpecListBean> mSpecList;
    /**
     * Comma-separated item ids. It must hold at least as many entries as there are spec groups,
     * because onClick writes into the split array at the group index.
     */
    private String mSpecItemIds;
    private OnItemListener onItemListener;//给外部用的接口
    /**
     * Reassigned on every bind, so it refers to the child adapter of the most recently bound
     * group.
     */
    private ShopSpecDetailAdapter mSpecAdapter;//规格详情

    public ShopProductSpecAdapter(Context context, List<ShopGoodsDetail.DataBean.SpecListBean> list, String ids) {
        mContext = context;
        mSpecList = list;
        mSpecItemIds = ids;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_product_spec, parent, false));
    }

    @Override
    public int getItemCount() {
        return mSpecList != null ? mSpecList.size() : 0;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ShopGoodsDetail.DataBean.SpecListBean bean = mSpecList.get(position);
        //规格名称
        holder.tv_spec_name.setText(bean.getSpec_item_name());
        //规格详情
        mSpecAdapter = new ShopSpecDetailAdapter(mContext, bean.getItem_list(), mSpecItemIds, position);
        holder.recycler_spec.setAdapter(mSpecAdapter);
        holder.recycler_spec.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.recycler_spec.setNestedScrollingEnabled(false);
        //设置监听
        mSpecAdapter.setOnItemListener(this);
    }

    @Override
    public void onClick(View view, int itemPosition, int specPosition) {
        // Looks up the id of the tapped item inside the tapped group.
        int id = mSpecList.get(specPosition).getItem_list().get(itemPosition).getId();
        //规格id会有多个,以","进行相连接,给到底部选择规格的Adapter和页面规格选择结果
        String[] specItemIds = mSpecItemIds.split(",");//根据","截取
        // Example: ids "12,34", specPosition 1, tapped id 56. The array becomes ["12","56"].
        specItemIds[specPosition] = id + "";//找到规格item的id,重新赋值
        //重新拼接
        StringBuilder builder = null;
        // Rejoins the array with a comma only between entries. Continuing the example, this gives
        // "12,56".
        for (int i = 0; i < specItemIds.length; i++) {
            if (builder == null){
                builder = new StringBuilder();
                builder.append(specItemIds[i]);
            }else {
                builder.append(",");
                builder.append(specItemIds[i]);
            }
        }
        //赋值规格item的id
        mSpecItemIds = builder.toString();//全局赋值
        // The rows are then rebound, which rebuilds every child grid from the updated string.
        // onItemListener is called without a null check, so it must be set before the first tap.
        mSpecAdapter.setmSpecPriceItemIds(mSpecItemIds);//子规格赋值
        //刷新
        notifyDataSetChanged();
        //传值到外部
        onItemListener.onClick(mSpecItemIds);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        //声明控件
        private TextView tv_spec_name;
        private RecyclerView recycler_spec;

        public ItemViewHolder(View view) {
            super(view);
            //获取控件
            tv_spec_name = (TextView) view.findViewById(R.id.tv_spec_name);
            recycler_spec = (RecyclerView) view.findViewById(R.id.recycler_spec);
        }
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    /** 接口点击事件 */
    public interface OnItemListener {
        void onClick(String ids);
    }



}
