/*
 * Shows one ticket's QR-code page. The match line, start time and order number come from the
 * shared order info. The QR image, holder name and level, project and price line come from the
 * ticket item. newInstance packs both objects into the argument Bundle as Serializable, and
 * onCreateView reads them back each time the view is built, so a re-created fragment still has its
 * data. A host may register a callback that runs when the rightIv view is clicked.
 */
package com.garvotia.user.activity.sun.ticket.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garvotia.user.R
import com.garvotia.user.bean.TicketInfo
import com.garvotia.user.bean.TicketItem
import com.garvotia.user.frame.MyGlide
import com.garvotia.user.utils.Contacts

class TicketQrcodeFragment : Fragment() {

    companion object {
        fun newInstance(ticketItem: TicketItem, orderInfo: TicketInfo?): TicketQrcodeFragment {
            val fragment = TicketQrcodeFragment()
            val args = Bundle()
            args.putSerializable(Contacts.EXTRA_ITEM, ticketItem)
            // orderInfo may be null, and the cast on read then yields null, so the order fields
            // keep their layout content.
            args.putSerializable(Contacts.EXTRA_DATA, orderInfo)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Held only in memory and not in arguments, so a fragment re-created by the system has no
     * listener until the host sets it again.
     */
    private var onNextPageClick: (() -> Unit)? = null
    fun setOnNextPageClickListener(listener: () -> Unit) {
        onNextPageClick = listener
    }

    private var ticketItem: TicketItem? = null
    private var orderInfo: TicketInfo? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ticket_qrcode, container, false)

        // as? yields null for a missing or wrongly typed argument instead of throwing, and the
        // matching let block below is then skipped.
        ticketItem = arguments?.getSerializable(Contacts.EXTRA_ITEM) as? TicketItem
        orderInfo = arguments?.getSerializable(Contacts.EXTRA_DATA) as? TicketInfo

        val tvMatchInfo = view.findViewById<TextView>(R.id.tv_match_info)
        val tvMatchTime = view.findViewById<TextView>(R.id.tv_match_time)
        val ivQrcode = view.findViewById<ImageView>(R.id.iv_qrcode)
        val tvHolderName = view.findViewById<TextView>(R.id.tv_holder_name)
        val tvTicketDetail = view.findViewById<TextView>(R.id.tv_ticket_detail)
        val tvOrderSn = view.findViewById<TextView>(R.id.tv_order_sn)

        view.findViewById<View>(R.id.rightIv).setOnClickListener {
            onNextPageClick?.invoke()
        }

        orderInfo?.let { order ->
            tvMatchInfo.text = "${order.home_team} VS ${order.away_team}"
            tvOrderSn.text = "订单号：${orderInfo?.ordersn ?: ""}"
            tvMatchTime.text = order.start_time ?: ""
        }

        ticketItem?.let { ticket ->
            if (ticket.ecode_img.isNullOrEmpty().not()) {
                // Only a non-empty ecode_img is loaded; otherwise ivQrcode keeps what the layout
                // gives it.
                MyGlide.getInstance().setYuanJiao(requireContext(), ticket.ecode_img, 0, ivQrcode)
            }
            tvHolderName.text = ticket.name ?: "未知"
            // Missing parts become empty and a missing price shows 0. For example, level_name "A",
            // project_name "B" and goods_price 180 give "A B  ¥180/1张".
            val detailText = "${ticket.level_name ?: ""} ${ticket.project_name ?: ""}  ¥${ticket.goods_price  ?: "0"}/1张"
            tvTicketDetail.text = detailText
        }

        return view
    }
}
