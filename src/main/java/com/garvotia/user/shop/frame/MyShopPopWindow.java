/*
 * Builds the shop's bottom-sheet dialogs and popups: a spec, quantity and buy sheet for one
 * product, a single-choice sort popup, a three-group filter dialog and a one-column refund reason
 * picker. Each builder inflates a layout, wires anonymous listeners onto its views and returns the
 * dialog or window without showing it, so the caller must show it. Per-dialog state lives in
 * one-element final arrays captured by those listeners, while results leave through listener
 * fields on the shared singleton. The callbacks call those fields without a null check, so the
 * matching setter must run before the user acts, and a later setter replaces the earlier listener
 * for every caller.
 */
package com.garvotia.user.shop.frame;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garvotia.user.R;
import com.garvotia.user.frame.MyGlide;
import com.garvotia.user.frame.MyToast;
import com.garvotia.user.frame.custom.LargePopupWindow;
import com.garvotia.user.frame.pickview.builder.OptionsPickerBuilder;
import com.garvotia.user.frame.pickview.listener.OnOptionsSelectListener;
import com.garvotia.user.frame.pickview.view.OptionsPickerView;
import com.garvotia.user.shop.activity.mine.ShopCustomerServiceActivity;
import com.garvotia.user.shop.activity.order.ShopPlaceAnOrderActivity;
import com.garvotia.user.shop.adapter.ShopProductSpecAdapter;
import com.garvotia.user.shop.adapter.ShopSearchScreenAdapter;
import com.garvotia.user.shop.adapter.ShopSearchSortAdapter;
import com.garvotia.user.shop.bean.ShopGoodsDetail;
import com.garvotia.user.shop.bean.ShopSearchScreenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton whose only instance state is the three listener fields; selection,
 * quantity and filter values live inside each built dialog, not here.
 */
public class MyShopPopWindow {

    private static MyShopPopWindow myShopPopWindow;

    /**
     * Synchronized so that two threads making the first call cannot create two instances with
     * separate listener fields.
     */
    public static synchronized MyShopPopWindow getInstance() {
        if (myShopPopWindow == null) {
            myShopPopWindow = new MyShopPopWindow();
        }
        return myShopPopWindow;
    }

    /**
     * mList2 must hold at least one price entry, because index 0 is the default spec: its price,
     * image, id and stock fill the sheet before the user taps anything. mList supplies the spec
     * rows shown by the adapter, and goods_id and goods_name pass unchanged to the order screen.
     */
    public Dialog dialogShopProduct(Context context, int goods_id, String goods_name, List<ShopGoodsDetail.DataBean.SpecListBean> mList, final List<ShopGoodsDetail.DataBean.SpecGoodsPriceBean> mList2) {
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_shop_product, null);
        dialog.setContentView(mView);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.y = 0;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mParams);
        // With cancel disabled, the back key also leaves the sheet open, so only the close icon or
        // a successful buy dismisses it.
        dialog.setCancelable(false);//点击对话框以外的地方不会dismiss

        ImageView iv_photo = mView.findViewById(R.id.iv_photo);//商品图
        TextView tv_goods_name = mView.findViewById(R.id.tv_goods_name);//商品名称
        TextView tv_goods_price = mView.findViewById(R.id.tv_goods_price);//商品价格
        RecyclerView recycler_product = mView.findViewById(R.id.recycler_product);//商品规格
        TextView tv_pay_num = mView.findViewById(R.id.tv_pay_num);//购买数量

        // Single-element arrays let the anonymous listeners below update these values, which Java
        // would not allow for plain captured locals; each call creates fresh arrays, so two sheets
        // never share a quantity or spec.
        final int[] pay_num = {1};//购买数量
        final int[] spec_goods_stock = {1};//商品库存
        final String[] spec_price_ids = {""};
        final String[] spec_goods_photo = {""};
        final String[] spec_goods_price = {""};

        tv_goods_name.setText(goods_name);
        // get(0) throws IndexOutOfBoundsException when mList2 is empty, before any view is set up.
        tv_goods_price.setText(mList2.get(0).getPrice());
        MyGlide.getInstance().setYuanJiao(context, mList2.get(0).getSpec_image(), 8, iv_photo);
        spec_price_ids[0] = mList2.get(0).getSpec_price_id();
        spec_goods_photo[0] = mList2.get(0).getSpec_image();
        spec_goods_price[0] = mList2.get(0).getPrice();
        spec_goods_stock[0] = mList2.get(0).getStock();


        // The adapter receives the default entry's spec_item_ids string; its click callback later
        // hands back a spec_item_ids string that is matched against mList2 below.
        ShopProductSpecAdapter shopProductSpecAdapter = new ShopProductSpecAdapter(context, mList, mList2.get(0).getSpec_item_ids());
        recycler_product.setAdapter(shopProductSpecAdapter);
        recycler_product.setLayoutManager(new LinearLayoutManager(context));
        recycler_product.setNestedScrollingEnabled(true);
        shopProductSpecAdapter.setOnItemListener(new ShopProductSpecAdapter.OnItemListener() {
            @Override
            public void onClick(String spec_item_ids) {
                // Linear scan with an exact string match on spec_item_ids and no break, so if two
                // entries match, the last one wins. If none matches, price, photo, id and stock
                // keep the previous spec's values. The quantity is neither reset nor clamped to
                // the new stock; that check waits for the buy button.
                for (ShopGoodsDetail.DataBean.SpecGoodsPriceBean bean : mList2) {
                    if (bean.getSpec_item_ids().equals(spec_item_ids)) {
                        tv_goods_price.setText(bean.getPrice());
                        MyGlide.getInstance().setYuanJiao(context, bean.getSpec_image(), 8, iv_photo);
                        spec_price_ids[0] = bean.getSpec_price_id();
                        spec_goods_photo[0] = bean.getSpec_image();
                        spec_goods_price[0] = bean.getPrice();
                        spec_goods_stock[0] = bean.getStock();
                    }
                }
            }
        });


        //加号
        mView.findViewById(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No upper bound here: stock is enforced only when buying. For example, with stock
                // 3 the user can tap up to 4, and buying then shows the toast instead of opening
                // the order.
                pay_num[0] = pay_num[0] + 1;

                tv_pay_num.setText("" + pay_num[0]);
            }
        });

        //减号
        mView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the quantity at 1 or more, so the order screen never receives zero.
                if (pay_num[0] > 1) {
                    pay_num[0] = pay_num[0] - 1;

                    tv_pay_num.setText("" + pay_num[0]);
                }
            }
        });


        mView.findViewById(R.id.tv_customer_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopCustomerServiceActivity.newInstance(context);
            }
        });

        //立即购买
        mView.findViewById(R.id.tv_buying).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares against the stock of whichever spec was last matched, for example 2 ≤ 5
                // opens the order with quantity 2. The sheet stays open on failure so the user can
                // lower the quantity.
                if (pay_num[0] <= spec_goods_stock[0]) {
                    // Passes the spec id, photo and price captured at selection time, not the
                    // values of the default entry.
                    ShopPlaceAnOrderActivity.newInstance(context, goods_id, goods_name, spec_goods_photo[0], pay_num[0], spec_goods_price[0], spec_price_ids[0]);
                    dialog.dismiss();
                } else {
                    MyToast.showToast("商品库存不足");
                }
            }
        });

        //关闭
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    //商品搜索排序
    public PopupWindow popShopSearchSort(Context context, final List<ShopSearchScreenBean> mList) {

        // LargePopupWindow wraps the inflated view, and the height follows the list's content. The
        // returned window is not shown here.
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_shop_search_sort, null, false);
        final PopupWindow window = new LargePopupWindow(context, mView);
        window.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        RecyclerView recycler_search = mView.findViewById(R.id.recycler_search);
        final ShopSearchSortAdapter adapter = new ShopSearchSortAdapter(context, mList);

        recycler_search.setLayoutManager(new LinearLayoutManager(context));
        recycler_search.setAdapter(adapter);

        adapter.setOnItemListener(new ShopSearchSortAdapter.OnItemListener() {
            @Override
            public void onClick(View item, int position) {
                // Marks only the tapped row selected, changing the caller's list in place, so the
                // mark persists if the same list is passed again. bean stays null if position
                // falls outside the list.
                ShopSearchScreenBean bean = null;
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).setSelect(true);
                        bean = mList.get(i);
                    } else {
                        mList.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();

                // Reports to onItemListener before dismissing. A missing listener throws
                // NullPointerException and the popup stays open.
                onItemListener.onClick(item, bean);
                window.dismiss();
            }
        });

        return window;
    }

    /**
     * One shared field for every sort popup built from the singleton; the most recent
     * setOnItemListener call receives all clicks.
     */
    private OnItemListener onItemListener;

    public interface OnItemListener {
        void onClick(View item, ShopSearchScreenBean bean);
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    //商品搜索筛选
    public Dialog dialogShopSearchScreen(Context context, List<ShopSearchScreenBean> mCateList, List<ShopSearchScreenBean> mPriceTypeList, List<ShopSearchScreenBean> mPeopleTypeList) {
        // Builds the filter sheet. The three lists are modified in place through their select
        // flags, and the sheet reports only through onSearchScreenListener when the user saves or
        // resets.
        final Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_shop_search_screen, null);
        dialog.setContentView(mView);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mParams = mWindow.getAttributes();
        mParams.y = 0;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(mParams);
        dialog.setCancelable(false);//点击对话框以外的地方不会dismiss

        // 0 means nothing chosen in that group, and it is also the value sent on reset.
        final int[] mCateId = {0};//标签类型
        final int[] mPriceTypeId = {0};//价格类型
        final int[] mPeopleTypeId = {0};//适用人群

        RecyclerView recycler_cate = mView.findViewById(R.id.recycler_cate);
        final ShopSearchScreenAdapter cateAdapter = new ShopSearchScreenAdapter(context, mCateList);

        recycler_cate.setAdapter(cateAdapter);
        recycler_cate.setNestedScrollingEnabled(true);
        recycler_cate.setLayoutManager(new GridLayoutManager(context, 3));
        cateAdapter.setOnItemListener(new ShopSearchScreenAdapter.OnItemListener() {
            @Override
            public void onClick(View item, int position) {
                // First makes the tapped item the only selected one in this group.
                for (int i = 0; i < mCateList.size(); i++) {
                    if (i == position) {
                        mCateList.get(i).setSelect(true);
                    } else {
                        mCateList.get(i).setSelect(false);
                    }
                }

                // Tapping the item whose id is already stored clears it, so a second tap toggles
                // it off. For example, with id 5 stored, tapping the id-5 item deselects it;
                // tapping the id-7 item keeps it selected.
                if (mCateList.get(position).getId() == mCateId[0]) {
                    mCateList.get(position).setSelect(false);
                } else {
                    mCateList.get(position).setSelect(true);
                }

                // Recomputes the stored id from the first selected item, or 0 if none remains.
                // Continuing the example: after the toggle-off, no item is selected and the id
                // becomes 0; after tapping 7, it becomes 7.
                for (ShopSearchScreenBean bean : mCateList) {
                    if (bean.isSelect()) {
                        mCateId[0] = bean.getId();
                        break;
                    } else {
                        mCateId[0] = 0;
                    }
                }

                cateAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView recycler_price = mView.findViewById(R.id.recycler_price);
        final ShopSearchScreenAdapter priceAdapter = new ShopSearchScreenAdapter(context, mPriceTypeList);

        recycler_price.setAdapter(priceAdapter);
        recycler_price.setNestedScrollingEnabled(true);
        recycler_price.setLayoutManager(new GridLayoutManager(context, 3));
        priceAdapter.setOnItemListener(new ShopSearchScreenAdapter.OnItemListener() {
            @Override
            public void onClick(View item, int position) {
                // Same exclusive-select, toggle-off and recompute steps as the category group,
                // applied to the price list and mPriceTypeId.
                for (int i = 0; i < mPriceTypeList.size(); i++) {
                    if (i == position) {
                        mPriceTypeList.get(i).setSelect(true);
                    } else {
                        mPriceTypeList.get(i).setSelect(false);
                    }
                }

                if (mPriceTypeList.get(position).getId() == mPriceTypeId[0]) {
                    mPriceTypeList.get(position).setSelect(false);
                } else {
                    mPriceTypeList.get(position).setSelect(true);
                }

                for (ShopSearchScreenBean bean : mPriceTypeList) {
                    if (bean.isSelect()) {
                        mPriceTypeId[0] = bean.getId();
                        break;
                    } else {
                        mPriceTypeId[0] = 0;
                    }
                }

                priceAdapter.notifyDataSetChanged();
            }
        });

        RecyclerView recycler_people = mView.findViewById(R.id.recycler_people);
        final ShopSearchScreenAdapter peopleAdapter = new ShopSearchScreenAdapter(context, mPeopleTypeList);

        recycler_people.setAdapter(peopleAdapter);
        recycler_people.setNestedScrollingEnabled(true);
        recycler_people.setLayoutManager(new GridLayoutManager(context, 3));
        peopleAdapter.setOnItemListener(new ShopSearchScreenAdapter.OnItemListener() {
            @Override
            public void onClick(View item, int position) {
                // Same steps again for the people list and mPeopleTypeId.
                for (int i = 0; i < mPeopleTypeList.size(); i++) {
                    if (i == position) {
                        mPeopleTypeList.get(i).setSelect(true);
                    } else {
                        mPeopleTypeList.get(i).setSelect(false);
                    }
                }

                if (mPeopleTypeList.get(position).getId() == mPeopleTypeId[0]) {
                    mPeopleTypeList.get(position).setSelect(false);
                } else {
                    mPeopleTypeList.get(position).setSelect(true);
                }

                for (ShopSearchScreenBean bean : mPeopleTypeList) {
                    if (bean.isSelect()) {
                        mPeopleTypeId[0] = bean.getId();
                        break;
                    } else {
                        mPeopleTypeId[0] = 0;
                    }
                }

                peopleAdapter.notifyDataSetChanged();
            }
        });

        //保存
        mView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends state 1 with the three current ids, possibly all 0, then dismisses.
                // onSearchScreenListener must be set, or the tap throws before dismissing.
                onSearchScreenListener.onSearchScreen(1, mCateId[0], mPriceTypeId[0], mPeopleTypeId[0]);
                dialog.dismiss();
            }
        });

        //重置
        mView.findViewById(R.id.tv_resetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zeroes the ids before reporting, so the listener always receives 2, 0, 0, 0 on
                // reset.
                mCateId[0] = 0;//标签类型
                mPriceTypeId[0] = 0;//价格类型
                mPeopleTypeId[0] = 0;//适用人群
                // Each adapter's removeSelectAll is called so the grids no longer show the earlier
                // picks.
                cateAdapter.removeSelectAll();
                priceAdapter.removeSelectAll();
                peopleAdapter.removeSelectAll();

                onSearchScreenListener.onSearchScreen(2, mCateId[0], mPriceTypeId[0], mPeopleTypeId[0]);
                dialog.dismiss();
            }
        });

        // Closing reports nothing, and the select flags already set on the caller's lists are left
        // as they are.
        mView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        return dialog;
    }

    /**
     * Shared by every filter dialog built from the singleton; the last setter wins.
     */
    private OnSearchScreenListener onSearchScreenListener;

    public interface OnSearchScreenListener {
        void onSearchScreen(int state, int mCateId, int mPriceType, int mPeopleType);//1保存2重置(标签类型,价格类型,适用人群)
    }

    public void setOnSearchScreenListener(OnSearchScreenListener onSearchScreenListener) {
        this.onSearchScreenListener = onSearchScreenListener;
    }

    //退款原因
    public OptionsPickerView popShopRefundReason(Context context, final ArrayList<String> options1Items) {
        // The confirm callback uses only the first-column index to look up the reason text in
        // options1Items and passes that text on; option2 and options3 are ignored.
        // onRefundReasonListener must be set before the user confirms.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String opt1tx = options1Items.get(options1);//退款原因

                onRefundReasonListener.onRefundReason(opt1tx);
            }
        }).setSubmitText("确定")                             //确定按钮文字
                .setCancelText("取消")                             //取消按钮文字
                .setSubCalSize(20)                                 //确定和取消文字大小
                .setSubmitColor(Color.parseColor("#1D7DFF"))      //确定按钮文字颜色
                .setCancelColor(Color.parseColor("#999999"))      //取消按钮文字颜色
                .setDividerColor(Color.WHITE)                      //设置分割线的颜色
                .setContentTextSize(16)                            //内容文字大小
                .setTextColorCenter(Color.BLACK)                   //设置选中项文字颜色
                .build();
        // Passing a single list makes a one-column picker whose indices match options1Items, which
        // the lookup above relies on. The view is returned unshown.
        pvOptions.setPicker(options1Items);//一级选择器
        return pvOptions;
    }

    /**
     * Receives the chosen reason text; as with the other listeners, a later setter replaces it for
     * every picker.
     */
    private OnRefundReasonListener onRefundReasonListener;

    public interface OnRefundReasonListener {
        void onRefundReason(String reason);
    }

    public void setOnRefundReasonListener(OnRefundReasonListener onRefundReasonListener) {
        this.onRefundReasonListener = onRefundReasonListener;
    }
}
