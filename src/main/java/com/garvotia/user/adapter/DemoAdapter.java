/*
 * Shows goods as cards in a RecyclerView. Each card has a cover image with a per-item height, up
 * to three labels, a price, a name and a sold count. onBindViewHolder sets the image height from
 * the item's height in dp, loads the cover through Glide with a CornerTransform, then fills the
 * text fields. A tap on a card opens XiangQingActivity with that item's id. Every bind and every
 * tap reads from the list passed to the constructor, so changes made to that list are picked up
 * the next time a row is bound.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.activity.zonghe.XiangQingActivity;
import com.garvotia.user.bean.ResortGoodsLists;
import com.garvotia.user.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<DemoAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The empty default is replaced by the constructor argument; a null argument would make
     * getItemCount throw.
     */
    private List<ResortGoodsLists.DataBean.ListBean> imgIds =new ArrayList<>();

    public DemoAdapter(Context context, List<ResortGoodsLists.DataBean.ListBean> imgIds){

        mContext=context;
        this.imgIds=imgIds;
        // The inflater is built once from the context and reused for every row.
        mInflater=LayoutInflater.from(mContext);

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=mInflater.inflate(R.layout.one,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull DemoAdapter.MyViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();

        // The corner radius is 6 dp converted to pixels for the current screen, and a new
        // transform is built on every bind.
        CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 6));
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
        //设置图片Card的高度，dp转像素
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                , imgIds.get(position).getHeight(), mContext.getResources().getDisplayMetrics());
        // applyDimension multiplies the dp height by the screen density and the cast drops any
        // fraction, so a height of 150 at density 1.5 gives 225 pixels. Assigning the params back
        // is what applies the new height to a recycled view.
        holder.imageView.setLayoutParams(params);
        //加载图片
        Glide.with(mContext)
                .load(imgIds.get(position).getCover())
                .transform(transformation)
                .into(holder.imageView);

        // The label list must not be null. At most three labels are shown.
        final List<String> label_name = imgIds.get(position).getLabel_name();
        //设置标签
        if (label_name.size() == 0) {
            // Every branch sets the visibility of all three label views, so a recycled card never
            // keeps labels left over from an earlier item.
            holder.tv_title1.setVisibility(View.GONE);
            holder.tv_title2.setVisibility(View.GONE);
            holder.tv_title3.setVisibility(View.GONE);
        }else if (label_name.size() == 1) {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.GONE);
            holder.tv_title3.setVisibility(View.GONE);
            holder.tv_title1.setText(label_name.get(0));
        }else if (label_name.size() == 2) {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.VISIBLE);
            holder.tv_title3.setVisibility(View.GONE);
            holder.tv_title1.setText(label_name.get(0));
            holder.tv_title2.setText(label_name.get(1));
        }else if (label_name.size() >= 3) {
            holder.tv_title1.setVisibility(View.VISIBLE);
            holder.tv_title2.setVisibility(View.VISIBLE);
            holder.tv_title3.setVisibility(View.VISIBLE);
            holder.tv_title1.setText(label_name.get(0));
            holder.tv_title2.setText(label_name.get(1));
            holder.tv_title3.setText(label_name.get(2));
        }
        // The price is shown exactly as the bean returns it, after the ¥ sign, with no number
        // formatting.
        holder.tv_moy.setText("¥"+imgIds.get(position).getPrice());
        holder.tvTitle.setText(imgIds.get(position).getGoods_name().trim());
        // The name is trimmed of surrounding whitespace and limited to two lines.
        holder.tvTitle.setMaxLines(2);
        // The sold-count text uses getCost_price as it stands.
        holder.tv_yisho.setText("今日已售"+imgIds.get(position).getCost_price()+"张");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(mContext, XiangQingActivity.class);
                // Concatenating the id with an empty string makes the extra a String, so the
                // target screen has to read goods_id as a String.
                intent.putExtra("goods_id",""+imgIds.get(position).getId());
                // The item is looked up again by the captured position when the tap happens, not
                // when the row is bound.
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // This relies on the constructor having been given a non-null list.
        return imgIds.size();
    }

    /**
     * Caches the card's image and text views so they are looked up only once per holder.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        private TextView tvTitle;
        private TextView tv_title1,tv_title2,tv_title3,tv_moy,tv_yisho;
        public MyViewHolder(View itemView) {

            super(itemView);

            imageView=itemView.findViewById(R.id.ivImage);
            tvTitle=itemView.findViewById(R.id.tv_title);

            tv_title1 = itemView.findViewById(R.id.tv_title1);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
            tv_title3 = itemView.findViewById(R.id.tv_title3);
            tv_moy = itemView.findViewById(R.id.tv_moy);
            tv_yisho = itemView.findViewById(R.id.tv_yisho);
        }
    }
}
