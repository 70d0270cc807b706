/*
 * Wraps a list of ticket records and their total; either may be null.
 */
package com.garvotia.user.bean

data class TicketChildData(
    val list: List<TicketData>? = null,
    val total: CommonTotalBean? = null
)
