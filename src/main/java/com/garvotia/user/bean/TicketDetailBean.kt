package com.garvotia.user.bean

/**
 *
 * 门票
 *
 */
data class TicketDetailBean(
    val data: TicketDetailChildData? = null
) : BaseBean()
