/*
 * Shows a vertical list of aggregated resort items that is handed in as a parcelable list, with no
 * network loading of its own. newInstance stores the list in the arguments under "list", and
 * initView reads it back, builds the adapter and binds it to the RecyclerView. For each row,
 * convert fills the photo, title, sales count, address, price pair and up to four tag labels.
 * Tapping a row opens a detail screen chosen by the item's modular value. The lazy-load and event
 * hooks are empty, so the rows never change after the view is built.
 */
package com.garvotia.user.fragment.home;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.zhuhua.HotelDetailActivity;
import com.garvotia.user.bean.IndexAggregatedData;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

public class ResortPolymerizationFragment extends BaseLazyLoadFragment {

    private RecyclerView mRvPolymerization;
    private ArrayList<IndexAggregatedData.DataBean.ListBean> mList;
    private CommonAdapter mAdapter;

    /**
     * putParcelableArrayList needs the bean type to be Parcelable, and the "list" key must match
     * the one initView reads back.
     */
    public static ResortPolymerizationFragment newInstance(ArrayList<IndexAggregatedData.DataBean.ListBean> list) {

        ResortPolymerizationFragment fragment = new ResortPolymerizationFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list",list);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left empty because all rows come from the arguments, so there is nothing to fetch when the
     * page becomes visible.
     */
    @Override
    public void onLazyLoad() {

    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View inflate = inflater.inflate(R.layout.fragment_resort_polymerization, container, false);
        // Reads the list that newInstance stored, so the fragment has to be created through
        // newInstance; the adapter works directly on this list object.
        mList = getArguments().getParcelableArrayList("list");
        mRvPolymerization = (RecyclerView) inflate.findViewById(R.id.rv_polymerization);

        // The adapter is built over mList itself, and convert binds the bean at each row's
        // position.
        mAdapter = new CommonAdapter<IndexAggregatedData.DataBean.ListBean>(getContext(),R.layout.item_polymerization,mList) {
            @Override
            public void convert(ViewHolder holder, final IndexAggregatedData.DataBean.ListBean listBean) {

                // A new listener is attached on every bind, so a recycled row always opens the
                // item it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String modular = listBean.getModular();
                        // Routes by module: "hotel" opens the hotel detail with the id, while
                        // "teaching" and "resort_goods" open two different detail activities. Both
                        // of those take the id as a string (under "id" or "goods_id"), plus the
                        // minimum date and the zone type; any other value does nothing.
                        switch (modular){
                            case "hotel":
                                HotelDetailActivity.newInstance(mContext,listBean.getId());
                                break;
                            case "teaching":
                                Intent intent = new Intent(mContext, XiangQingActivity.class);
                                intent.putExtra("id",""+listBean.getId());
                                intent.putExtra("date",listBean.getMin_date());
                                intent.putExtra("zone_type",listBean.getZone_type());
                                mContext.startActivity(intent);
                                break;
                            case "resort_goods":
                                Intent intent1 = new Intent(mContext, com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                                intent1.putExtra("goods_id",""+listBean.getId());
                                intent1.putExtra("date",listBean.getMin_date());
                                intent1.putExtra("zone_type",listBean.getZone_type());
                                mContext.startActivity(intent1);
                                break;
                        }
                    }
                });
                View convertView = holder.getConvertView();

                ImageView photo = convertView.findViewById(R.id.iv_photo);
                MyGlide.getInstance().setYuanJiaoZuoString(mContext,listBean.getCover(),8,photo);
                holder.setText(R.id.tv_title,listBean.getGoods_name());
                holder.setText(R.id.tv_pay_num,"累计已售"+listBean.getPay_num()+"张");
                holder.setText(R.id.tv_address,listBean.getAddress());

                TextView tvOriginalPrice = (TextView) convertView.findViewById(R.id.tv_original_price);
                TextView tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

                LinearLayout ll_address = (LinearLayout)convertView.findViewById(R.id.ll_address);
                // The address row appears only for hotels, and both branches set visibility so a
                // recycled row does not keep the previous item's state.
                if(listBean.getModular().equals("hotel")){
                    ll_address.setVisibility(View.VISIBLE);
                }else {
                    ll_address.setVisibility(View.GONE);
                }

                // Compared as strings: with price "199" and coupon_price "159", the else branch
                // shows a struck-through "原价：199元" and "¥159". With coupon_price "0", "0.00" or
                // "199", only "¥199" is shown.
                if(listBean.getCoupon_price().equals("0")
                        ||listBean.getCoupon_price().equals("0.00")
                        ||listBean.getCoupon_price().equals(listBean.getPrice())
                        ){
                    tvOriginalPrice.setVisibility(View.GONE);
                    tvPrice.setText("¥"+listBean.getPrice());
                }else {
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setText("原价："+listBean.getPrice()+"元");
                    // setFlags replaces the paint's whole flag set with strikethrough, which also
                    // clears anti-aliasing, so the next line turns it back on.
                    tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    tvOriginalPrice.getPaint().setAntiAlias(true);
                    tvPrice.setText("¥"+listBean.getCoupon_price());
                }


                TextView tv_title1 = (TextView)convertView.findViewById(R.id.tv_title1);
                TextView tv_title2 = (TextView)convertView.findViewById(R.id.tv_title2);
                TextView tv_title3 = (TextView)convertView.findViewById(R.id.tv_title3);
                TextView tv_title4 = (TextView)convertView.findViewById(R.id.tv_title4);

                // size1 counts only the label names. Coupon tags are appended after them in
                // strings, so the first size1 entries are labels and the rest are coupon tags.
                int size1 = 0;
                ArrayList<String> strings = new ArrayList<>();

                if(listBean.getLabel_names()!=null){
                    strings.addAll(listBean.getLabel_names());
                    size1 = listBean.getLabel_names().size();
                }
                if(listBean.getCoupon_tag()!=null){
                    strings.addAll(listBean.getCoupon_tag());
                }
                // Styles the four tag views by position: the first min(size1, 4) get style 1 and
                // the rest get style 2. With 1 label and 2 coupon tags, tv_title1 gets style 1 and
                // tv_title2 to tv_title4 get style 2.
                if(size1==0){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(size1==1){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(size1==2){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,2);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else if(size1==3){
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,2);
                }else{
                    Utils.getInstance().setViewStyle(getContext(),tv_title1,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title2,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title3,1);
                    Utils.getInstance().setViewStyle(getContext(),tv_title4,1);
                }

                // Shows one view per entry of strings, up to four, and hides the unused views;
                // entries past the fourth are not shown. In the example above, three entries fill
                // tv_title1 to tv_title3 and tv_title4 is hidden.
                if (strings.size()==0){
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                }else if(strings.size()==1){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));

                }else if(strings.size()==2){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));

                }else if(strings.size()==3){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                    tv_title3.setText(strings.get(2));
                }else if(strings.size()>=4){
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(strings.get(0));
                    tv_title2.setText(strings.get(1));
                    tv_title3.setText(strings.get(2));
                    tv_title4.setText(strings.get(3));
                }
            }
        };
        // Rows stack vertically, and no notify call is needed because the adapter was created with
        // the already-filled list.
        mRvPolymerization.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPolymerization.setAdapter(mAdapter);

        return inflate;
    }

    /**
     * Left empty because all click handling is set up inside the adapter.
     */
    @Override
    public void initEvent() {

    }
}
