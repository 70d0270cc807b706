/*
 * Shows feed entries as cards in a RecyclerView, each with a cover image, title, author nickname
 * and avatar. onBindViewHolder sets the cover height and loads the image according to the entry's
 * type, showing a play icon only for type 2. A tap opens ShiPingActivity for type 2 and
 * TuWenActivity for any other type, passing the entry id as the "h_com_id" extra. Items are read
 * from the list given to the constructor.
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
import com.garvotia.user.activity.shequ.ShiPingActivity;
import com.garvotia.user.activity.shequ.TuWenActivity;
import com.garvotia.user.bean.FindList;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class DemoGuanZhuAdapter extends RecyclerView.Adapter<DemoGuanZhuAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FindList.DataBean.ListBean> imgIds =new ArrayList<>();

    public DemoGuanZhuAdapter(Context context, List<FindList.DataBean.ListBean> imgIds){

        mContext=context;
        this.imgIds=imgIds;
        mInflater=LayoutInflater.from(mContext);
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=mInflater.inflate(R.layout.guanzhu_item,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull DemoGuanZhuAdapter.MyViewHolder holder, final int position) {

            // The bean is fetched once per bind and captured by the click listener below.
            FindList.DataBean.ListBean dataBean = imgIds.get(position);
            //设置Image的高度
            ViewGroup.LayoutParams params = holder.ivImage.getLayoutParams();
            // Type 2 and type 1 differ only in whether the play icon is shown. Any other type
            // enters neither branch, so the cover height, image and icon visibility are not
            // changed for it.
            if (dataBean.getType() == 2) {
                holder.iv_bofang.setVisibility(View.VISIBLE);
                //dp转像素
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                        ,dataBean.getHeight(),mContext.getResources().getDisplayMetrics());
                // For example, a height of 200 at density 3.0 becomes 600 pixels, and the params
                // have to be assigned back for the new height to take effect.
                holder.ivImage.setLayoutParams(params);
                Glide.with(mContext).load(dataBean.getImages()).into(holder.ivImage);
            }else if (dataBean.getType() == 1) {
                holder.iv_bofang.setVisibility(View.GONE);
                //dp转像素
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                        ,dataBean.getHeight(),mContext.getResources().getDisplayMetrics());
                holder.ivImage.setLayoutParams(params);
                Glide.with(mContext).load(dataBean.getImages()).into(holder.ivImage);
            }

            // The listener is rebuilt on every bind around this row's bean. Every type other than
            // 2 goes to TuWenActivity, including types the sizing branches above skip.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if (dataBean.getType()==2){
                       Intent intent = new Intent(mContext, ShiPingActivity.class);
                       // The id is concatenated into a String, so the target screen reads h_com_id
                       // as a String.
                       intent.putExtra("h_com_id",""+dataBean.getId());
                       mContext.startActivity(intent);
                   }else {
                       Intent intent = new Intent(mContext, TuWenActivity.class);
                       intent.putExtra("h_com_id",""+dataBean.getId());
                       mContext.startActivity(intent);
                   }
                }
            });

            //放入数据
            holder.tvTitle.setText(dataBean.getTitle());
            holder.tvName.setText(dataBean.getNickname());
            // The avatar is loaded with Glide as given, so any rounding comes from the
            // RoundedImageView itself.
            Glide.with( mContext).load(dataBean.getHead_img()).into(holder.ivHeader);
    }



    @Override
    public int getItemCount() {
        // This assumes the constructor received a non-null list.
        return imgIds.size();
    }

    /**
     * Caches the card's views, including the play icon that only type 2 entries show.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private RoundedImageView ivHeader;
        private TextView tvName;
        private ImageView ivImage;
        private ImageView iv_bofang;
        private TextView tvTitle;

        public MyViewHolder(View itemView) {

            super(itemView);

            ivHeader = itemView.findViewById(R.id.iv_header);
            tvName = itemView.findViewById(R.id.tv_name);
            ivImage = itemView.findViewById(R.id.ivImage);
            iv_bofang = itemView.findViewById(R.id.iv_bofang);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
