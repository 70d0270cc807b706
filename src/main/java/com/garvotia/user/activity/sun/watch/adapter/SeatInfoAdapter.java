/*
 * Binds seat order lines, each with a seat label, a ticket type, a price and a fixed quantity.
 * Missing fields fall back to built-in defaults, so every row shows some text.
 */
package com.garvotia.user.activity.sun.watch.adapter;

import android.content.Context;
import android.widget.TextView;

import com.garvotia.user.R;
import com.garvotia.user.bean.WatchSeatData;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * 座位信息适配器类
 */
public class SeatInfoAdapter extends CommonAdapter<WatchSeatData> {

    public SeatInfoAdapter(Context context, int layoutId, List<WatchSeatData> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, WatchSeatData item) {
        TextView seatInfoTv = holder.getView(R.id.seatInfoTv);
        TextView ticketTypeTv = holder.getView(R.id.ticketTypeTv);
        TextView priceTv = holder.getView(R.id.priceTv);
        TextView quantityTv = holder.getView(R.id.quantityTv);

        // 设置座位信息
        String seatNumber = item.getSeat_number();
        // With no seat number, the label is built from the row and column values joined with no
        // separator. For example, row "3" and column "12" give "312". A missing part is skipped,
        // and if both are missing the label is empty.
        if (seatNumber == null || seatNumber.isEmpty()) {
            StringBuilder seatInfoBuilder = new StringBuilder();
            if (item.getRow_number() != null) {
                seatInfoBuilder.append(item.getRow_number());
            }
            if (item.getColumn_number() != null) {
                seatInfoBuilder.append(item.getColumn_number());
            }
            seatNumber = seatInfoBuilder.toString();
        }
        seatInfoTv.setText(seatNumber);

        // 设置票型信息
        String ticketInfo = item.getLevel_name() != null ? item.getLevel_name() : "单人票";
        ticketTypeTv.setText(ticketInfo);

        // 设置价格信息
        String price = item.getPresell_price() != null ? item.getPresell_price() : "0";
        // A missing price shows as "¥0". The value is shown as it is and is not formatted as a
        // number.
        priceTv.setText("¥" + price);

        // 设置数量信息
        quantityTv.setText("x1");
    }
}
