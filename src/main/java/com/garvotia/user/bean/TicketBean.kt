/*
 * Extends BaseBean with an optional TicketChildData payload, null by default.
 */
package com.garvotia.user.bean

data class TicketBean(
    val data: TicketChildData? = null
) : BaseBean()
