package com.garvotia.user.bean

//门票 子数据
data class TicketDetailChildData(
    val info: TicketInfo? = null,
    val ticketList: List<TicketItem>? = null
)
