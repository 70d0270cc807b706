/*
 * Binds each TicketData to an item_watch_ticket row: it fills the order number, title, time, venue
 * and status texts, styles the status badge by the numeric status, and wires the detail button to
 * open the ticket detail screen for that item.
 */
package com.garvotia.user.activity.sun.ticket.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.garvotia.user.R
import com.garvotia.user.activity.sun.ticket.WatchTicketDetailActivity
import com.garvotia.user.activity.sun.watch.WatchDetailActivity
import com.garvotia.user.bean.TicketData
import com.zhy.base.adapter.ViewHolder
import com.zhy.base.adapter.recyclerview.CommonAdapter

class WatchTicketListAdapter(context: Context, dataList: ArrayList<TicketData>) :
    CommonAdapter<TicketData>(context, R.layout.item_watch_ticket, dataList) {

    override fun convert(
        holder: ViewHolder,
        item: TicketData
    ) {
        holder.setText(R.id.tv_order_no, "订单号：${item.ordersn}")
        holder.setText(R.id.tv_title, item.goods_name)
        holder.setText(R.id.tv_time, item.time)
        holder.setText(R.id.tv_location, item.venue_name)
        holder.setText(R.id.tv_status, item.status_name)
        val tvStatus = holder.getView<TextView>(R.id.tv_status)
        val btnAgain = holder.getView<TextView>(R.id.btn_again)
        val btnDetail = holder.getView<TextView>(R.id.btn_detail)
        // A null status counts as 0 and falls into the else branch. Status 2 gets the blue badge
        // with primary-colored text. Status 3 and every other value get the gray badge and differ
        // only in text color. Each branch sets the background, text color and button visibility,
        // because a recycled holder would otherwise keep the previous row's look.
        when (item.status ?: 0) {
            2 -> {
                tvStatus.setBackgroundResource(R.drawable.shape_blue_radius_25)
                tvStatus.setTextColor(mContext.resources.getColor(R.color.colorPrimary))
                btnAgain.visibility = View.GONE
                btnAgain.setOnClickListener {
                    WatchDetailActivity.newInstance(
                        mContext
                        , ""
                        , item.business_id
                    )
                }
            }
            3 -> {
                tvStatus.setBackgroundResource(R.drawable.shape_gray_radius_25)
                tvStatus.setTextColor(mContext.resources.getColor(R.color.color_666666))
                btnAgain.visibility = View.GONE
            }
            else -> {
                // 其他
                tvStatus.setBackgroundResource(R.drawable.shape_gray_radius_25)
                tvStatus.setTextColor(mContext.resources.getColor(R.color.gray_9b))
                btnAgain.visibility = View.GONE
            }
        }
        // Set on every bind, whatever the status.
        btnDetail.isSelected = true
        btnDetail.setOnClickListener {
            // A null id or year is passed as an empty string, and the two always travel together
            // to the detail screen.
            WatchTicketDetailActivity.newInstance(
                mContext
                , item.id ?: ""
                , item.year ?: ""
            )
        }
    }

}
