/*
 * Shows feed entries as cards in a RecyclerView. Each card has a cover image with rounded top
 * corners, a play icon for type 2, and the author's avatar, nickname, title, view count and
 * address. onBindViewHolder sets the cover height from the entry's height in dp and loads the
 * cover through Glide with a CornerTransform. A tap opens ShiPingActivity for type 2 and
 * TuWenActivity for any other type, passing the id as "h_com_id". Every bind reads from the list
 * given to the constructor.
 */
package com.garvotia.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garvotia.user.R;
import com.garvotia.user.activity.shequ.ShiPingActivity;
import com.garvotia.user.activity.shequ.TuWenActivity;
import com.garvotia.user.bean.FindList;
import com.garvotia.user.frame.Tools;
import com.garvotia.user.view.CornerTransform;

import java.util.ArrayList;
import java.util.List;

public class DemoQuanZiAdapter extends RecyclerView.Adapter<DemoQuanZiAdapter.MyViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<FindList.DataBean.ListBean> imgIds =new ArrayList<>();

    public DemoQuanZiAdapter(Context context, List<FindList.DataBean.ListBean> imgIds){

        mContext=context;
        this.imgIds=imgIds;
        // The inflater is created once and reused for every row.
        mInflater=LayoutInflater.from(mContext);

    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view=mInflater.inflate(R.layout.onequanzi,parent,false);
        MyViewHolder myViewHolder=new MyViewHolder(view);

        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull DemoQuanZiAdapter.MyViewHolder holder, final int position) {
        // The bean is read once per bind and shared by the sizing, the tap handling and the text
        // fields.
        FindList.DataBean.ListBean dataBean = imgIds.get(position);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();

        //设置圆角
        CornerTransform transformation = new CornerTransform(mContext, CornerTransform.dip2px(mContext, 6));
        //只是绘制左上角和右上角圆角
        transformation.setExceptCorner(false, false, true, true);
        // Only types 1 and 2 set the cover. Both use the same 6 dp rounded transform and differ
        // only in the play icon, and any other type leaves the cover and icon as they were.
        if (dataBean.getType() == 2) {
            holder.iv_bofang.setVisibility(View.VISIBLE);
            //dp转像素
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    ,dataBean.getHeight(),mContext.getResources().getDisplayMetrics());
            // A height of 120 dp at density 2.0, for example, gives 240 pixels; assigning the
            // params back resizes the recycled view.
            holder.imageView.setLayoutParams(params);
            Glide.with(mContext)
                    .load(dataBean.getImages())
                    .transform(transformation)
                    .into(holder.imageView);
        }else if (dataBean.getType() == 1) {
            holder.iv_bofang.setVisibility(View.GONE);
            //dp转像素
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
                    ,dataBean.getHeight(),mContext.getResources().getDisplayMetrics());
            holder.imageView.setLayoutParams(params);
            Glide.with(mContext)
                    .load(dataBean.getImages())
                    .transform(transformation)
                    .into(holder.imageView);
        }

        // Tapping opens the video screen only for type 2; every other type, including ones skipped
        // above, opens the image-text screen with the same id extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataBean.getType()==2){
                    Intent intent = new Intent(mContext, ShiPingActivity.class);
                    intent.putExtra("h_com_id",""+dataBean.getId());
                    mContext.startActivity(intent);
                }else {
                    Intent intent = new Intent(mContext, TuWenActivity.class);
                    intent.putExtra("h_com_id",""+dataBean.getId());
                    mContext.startActivity(intent);
                }
            }
        });
        // The avatar goes through Tools.YuanTu with the context, the target view and the image
        // URL.
        Tools.getInstance().YuanTu(mContext,holder.iv_toxiang,dataBean.getHead_img());
        holder.tv_title.setText(dataBean.getTitle());
        // Concatenating with an empty string turns the view count into text; if the count is an
        // int, passing it to setText directly would be read as a string resource id.
        holder.tv_chakan.setText(""+dataBean.getLook_num());
        holder.tv_name.setText(dataBean.getNickname());
        holder.tv_weizhi.setText(dataBean.getAddress());
    }



    @Override
    public int getItemCount() {
        // This assumes the list passed to the constructor is non-null.
        return imgIds.size();
    }

    /**
     * Holds the card's views, looked up once when the holder is created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ImageView iv_toxiang;
        TextView tv_name, tv_weizhi;
        RelativeLayout rl_Image;
        ImageView iv_bofang;
        TextView tv_title, tv_chakan;
        public MyViewHolder(View itemView) {

            super(itemView);

            imageView=itemView.findViewById(R.id.ivImage);

            iv_toxiang = itemView.findViewById(R.id.iv_toxiang);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_weizhi = itemView.findViewById(R.id.tv_weizhi);
            rl_Image = itemView.findViewById(R.id.rl_Image);
            iv_bofang = itemView.findViewById(R.id.iv_bofang);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_chakan = itemView.findViewById(R.id.tv_chakan);

        }
    }
}
