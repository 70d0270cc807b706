/*
 * Backs a ViewPager with one TicketQrcodeFragment per TicketItem, giving every page the same
 * optional order info; the page count is the ticket list size.
 */
package com.garvotia.user.activity.sun.ticket.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.garvotia.user.activity.sun.ticket.fragment.TicketQrcodeFragment
import com.garvotia.user.bean.TicketInfo
import com.garvotia.user.bean.TicketItem

class WatchTicketDetailVpAdapter(
    fragmentManager: FragmentManager
    , private val ticketList: ArrayList<TicketItem>
    , private val orderInfo: TicketInfo?
) : FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when the manager holds no fragment for the position
        // yet, so each page's fragment is built once and gets its ticket through arguments.
        return TicketQrcodeFragment.newInstance(ticketList[position], orderInfo)
    }

    override fun getCount(): Int {
        return ticketList.size
    }

}
