/*
 * One ticket record, in which every field is nullable and defaults to null.
 */
package com.garvotia.user.bean

/**
 * Only status is a var, so it can be updated in place.
 */
data class TicketData(
    val id: String? = null,//门票id
    val ordersn: String? = null,//订单号
    var status: Int? = null,//门票状态
    val status_name: String? = null,
    val goods_name: String? = null,//商品名
    val business_name: String? = null,//商户名
    val goods_id: String? = null,
    val business_id: String? = null,
    val time: String? = null,//过期时间
    val venue_name: String? = null,//场馆名
    val year: String? = null //年
)
