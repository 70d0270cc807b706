package com.garvotia.user.bean

import java.io.Serializable

/**
 * 门票info
 *
 */
data class TicketInfo(
    val id: String? = null,
    val status: Int? = null,//门票状态
    val ordersn: String? = null,
    val goods_name: String? = null,
    val goods_id: String? = null,
    val goods_cover: String? = null,
    val business_name: String? = null,//代理商名
    val goods_price: String? = null,
    val venue_name: String? = null,
    val start_time: String? = null,//过期时间
    val home_team: String? = null,
    val away_team: String? = null,
    val tips: String? = null
) : Serializable
