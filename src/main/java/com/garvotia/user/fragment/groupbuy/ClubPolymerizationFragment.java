/*
 * Shows a list of goods passed in through the arguments together with a club id, and opening any
 * of them requires an invitation code. Tapping a row copies that row's id, min date, modular and
 * goods name into fields, then shows a code dialog. Confirming a non-empty code sends goods_id,
 * club_id and password to ApiConfig.clubCheckCode. On a 200 reply, onSuccess opens a detail screen
 * chosen by the stored modular value; on any other code it shows the server message as a toast.
 * The copied fields are the only link between the tap, the request and the reply, so a later tap
 * overwrites them.
 */
package com.garvotia.user.fragment.groupbuy;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.activity.jiaolian.XiangQingActivity;
import com.garvotia.user.activity.zhuhua.LivePlayPackageDetailActivity;
import com.garvotia.user.bean.BaseBean;
import com.garvotia.user.bean.ClubAggregatedData;
import com.garvotia.user.bean.Rong;
import com.garvotia.user.frame.ApiConfig;
import com.garvotia.user.frame.BaseLazyLoadFragment;
import com.garvotia.user.frame.CommonPresenter;
import com.garvotia.user.frame.ICommonView;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.model.TestModel;
import com.garvotia.user.utils.Utils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class ClubPolymerizationFragment extends BaseLazyLoadFragment implements ICommonView {
    private RecyclerView mRvPolymerization;
    private CommonAdapter mAdapter;
    /**
     * Comes from the arguments in initView and backs the adapter; this class never changes it.
     */
    private ArrayList<ClubAggregatedData.DataBean.ListBean> mList;
    public CommonPresenter mPresenter = new CommonPresenter();
    private int mClubId;//会员 id
    private int mGoodsId;//商品id
    private String mMinDate;//进场时间
    private String mModular;//课程的模型名称
    /**
     * Built on the first tap and reused; the cancel button sets it back to null, so the next tap
     * builds a fresh dialog.
     */
    private AlertDialog dialog;
    /**
     * Set from the dialog input just before loadCheckCode reads it.
     */
    private String mPassword;//邀请码
    private String mGoodsName;//商品名

    /**
     * The list is stored as a Parcelable ArrayList; the keys "club_id" and "list" must match the
     * ones initView reads.
     */
    public static ClubPolymerizationFragment newInstance(int clubId, ArrayList<ClubAggregatedData.DataBean.ListBean> list) {
        ClubPolymerizationFragment fragment = new ClubPolymerizationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("club_id", clubId);
        bundle.putParcelableArrayList("list", list);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_club_polymerization, container, false);
        Bundle bundle = getArguments();
        // Arguments are read here rather than in onLazyLoad, so the adapter is given its data as
        // soon as the view is built.
        this.mClubId = bundle.getInt("club_id");
        this.mList = bundle.getParcelableArrayList("list");
        mRvPolymerization = view.findViewById(R.id.rv_polymerization);
        mAdapter = new CommonAdapter<ClubAggregatedData.DataBean.ListBean>(getContext(), R.layout.item_chanpin, mList) {
            @Override
            public void convert(final ViewHolder holder, final ClubAggregatedData.DataBean.ListBean listBean) {
                // The listener captures this row's bean and copies its values into the fragment
                // fields that loadCheckCode and onSuccess read later.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mGoodsId = listBean.getId();
                        mMinDate = listBean.getMin_date();
                        mModular = listBean.getModular();
                        mGoodsName = listBean.getGoods_name();
                        showDir();
                    }
                });


                View view = holder.getConvertView();
                TextView tv_title1 = view.findViewById(R.id.tv_title1);
                TextView tv_title2 = view.findViewById(R.id.tv_title2);
                TextView tv_title3 = view.findViewById(R.id.tv_title3);
                TextView tv_title4 = view.findViewById(R.id.tv_title4);
                // Label names come first and coupon tags after them; label_size counts only the
                // label names and is used solely for styling.
                List<String> labels = new ArrayList<>();
                int label_size = 0;
                if (listBean.getLabel_names() != null) {
                    labels.addAll(listBean.getLabel_names());
                    label_size = listBean.getLabel_names().size();
                }
                if (listBean.getCoupon_tag() != null) {
                    labels.addAll(listBean.getCoupon_tag());
                }
                // The first label_size slots get style 1 and the rest get style 2. For example, 2
                // label names and 1 coupon tag style title1 and title2 with 1, and title3 with 2.
                // Counts from 4 on style all four as 1.
                if (label_size == 0) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (label_size == 1) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (label_size == 2) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 2);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else if (label_size == 3) {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 2);
                } else {
                    Utils.getInstance().setViewStyle(mContext, tv_title1, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title2, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title3, 1);
                    Utils.getInstance().setViewStyle(mContext, tv_title4, 1);
                }

                // Visibility and text depend on the combined count, and at most four are shown;
                // with 5 labels, the fifth is dropped.
                if (labels.size() == 0) {
                    tv_title1.setVisibility(View.GONE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                } else if (labels.size() == 1) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.GONE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(labels.get(0));
                } else if (labels.size() == 2) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(labels.get(0));
                    tv_title2.setText(labels.get(1));
                } else if (labels.size() == 3) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.GONE);
                    tv_title1.setText(labels.get(0));
                    tv_title2.setText(labels.get(1));
                    tv_title3.setText(labels.get(2));
                } else if (labels.size() >= 4) {
                    tv_title1.setVisibility(View.VISIBLE);
                    tv_title2.setVisibility(View.VISIBLE);
                    tv_title3.setVisibility(View.VISIBLE);
                    tv_title4.setVisibility(View.VISIBLE);
                    tv_title1.setText(labels.get(0));
                    tv_title2.setText(labels.get(1));
                    tv_title3.setText(labels.get(2));
                    tv_title4.setText(labels.get(3));
                }
                ImageView iv_tu = view.findViewById(R.id.iv_tu);
                TextView tv_rink_name = view.findViewById(R.id.tv_rink_name);
                // Every row gets this fixed text and green colour, whatever its data.
                tv_rink_name.setText("需要邀请");
                tv_rink_name.setTextColor(Color.parseColor("#1DC329"));
                tv_rink_name.setVisibility(View.VISIBLE);
                TextView tv_original_price = view.findViewById(R.id.tv_original_price);
                // The original price is struck through, for the case where a lower coupon price is
                // shown.
                tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // These are plain string comparisons: coupon "8.00" with price "10.00" shows 8.00
                // as the price and "原价：￥10.00" struck through. Coupon "0.00", "0", or a coupon
                // equal to the price string shows only the price, but "10" against "10.00" counts
                // as different.
                if (listBean.getCoupon_price().equals("0.00") || listBean.getCoupon_price().equals("0") || listBean.getCoupon_price().equals(listBean.getPrice())) {
                    holder.setText(R.id.tv_jiage, listBean.getPrice());
                    view.findViewById(R.id.tv_original_price).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.tv_original_price).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_original_price, "原价：" + "￥" + listBean.getPrice());
                    holder.setText(R.id.tv_jiage, listBean.getCoupon_price());
                }
                holder.setText(R.id.tv_title, listBean.getGoods_name());
                holder.setText(R.id.tv_num, listBean.getBusiness_name());
                // Loads the cover URL into iv_tu, with 8 passed as the extra argument.
                MyGlide.getInstance().setYuanJiaoZuoString(mContext, listBean.getCover(), 8, iv_tu);
            }
        };
        mRvPolymerization.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvPolymerization.setAdapter(mAdapter);

        return view;
    }


    @Override
    public void onLazyLoad() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        // Only clubCheckCode replies are handled; mModular still holds the value from the last
        // tapped row.
        if (requestCode == ApiConfig.clubCheckCode) {
            BaseBean baseBean = (BaseBean) object;
            if (baseBean.getCode() == 200) {
                // "resort_goods" and "teaching" open two different classes that share the name
                // XiangQingActivity, with the goods id under "goods_id" and "id" respectively; any
                // other modular value opens nothing.
                switch (mModular) {
                    case "resort_goods":
                        Intent intent = new Intent(getContext(), com.garvotia.user.activity.zonghe.XiangQingActivity.class);
                        intent.putExtra("goods_id", "" + mGoodsId);
                        intent.putExtra("date", mMinDate);
                        intent.putExtra("club_id", mClubId);
                        intent.putExtra("goods_name",mGoodsName);
                        getContext().startActivity(intent);
                        break;
                    case "hotel_goods":
                        // The hotel screen is started through its own static helper, which takes
                        // the same four values.
                        LivePlayPackageDetailActivity.newInstance(getContext(), mGoodsId, mMinDate, mClubId,mGoodsName
                        );
                        break;
                    case "teaching":
                        Intent intent1 = new Intent(getContext(), XiangQingActivity.class);
                        intent1.putExtra("id", "" + mGoodsId);
                        intent1.putExtra("date", mMinDate);
                        intent1.putExtra("club_id", mClubId);
                        intent1.putExtra("goods_name",mGoodsName);
                        getContext().startActivity(intent1);
                        break;
                }
            } else {
                MyToast.showToast(baseBean.getMsg());
            }
        }
    }

    @Override
    public void onFailed(int requestCode, Throwable error) {

    }

    /**
     * Builds the parameters from the fields at call time, so it must run after a row tap and after
     * mPassword has been set.
     */
    private void loadCheckCode() {
        List<Rong> ronglist = new ArrayList<>();
        ronglist.add(new Rong("goods_id", "" + mGoodsId));
        ronglist.add(new Rong("club_id", "" + mClubId));
        ronglist.add(new Rong("password", mPassword));
        mPresenter.bind(this, new TestModel());
        mPresenter.getData(ApiConfig.clubCheckCode, ronglist);
    }

    /**
     * The first call builds the dialog and its listeners; later calls show the same instance until
     * cancel clears it.
     */
    private void showDir() {
        if (dialog == null) {
            View dialogview = LayoutInflater.from(getContext()).inflate(R.layout.alertdialog_mima, null);
            TextView tv_quxiao = dialogview.findViewById(R.id.tv_quxiao);
            TextView tv_queding = dialogview.findViewById(R.id.tv_queding);
            EditText et_shojihao = dialogview.findViewById(R.id.et_shojihao);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle);//Dialog的无标题样式
            builder.setView(dialogview);
            builder.setInverseBackgroundForced(true);
            dialog = builder.create();
            // Not cancelable, so only the two buttons close the dialog.
            dialog.setCancelable(false);
            tv_queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPassword = et_shojihao.getText().toString();
                    // Only an empty string is rejected; input made only of spaces is still sent.
                    if (mPassword.equals("")) {
                        MyToast.showToast("请先输入邀请码");
                    } else {
                        // The request is sent, then the dialog is hidden and the input cleared;
                        // the dialog field is kept, so the next tap shows the same instance.
                        loadCheckCode();
                        dialog.dismiss();
                        et_shojihao.setText("");
                    }
                }
            });
            tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel also sets dialog to null, so the next tap inflates and builds a new
                    // dialog.
                    dialog.dismiss();
                    et_shojihao.setText("");
                    dialog = null;
                }
            });
            dialog.show();
        } else {
            dialog.show();
        }
    }
}
