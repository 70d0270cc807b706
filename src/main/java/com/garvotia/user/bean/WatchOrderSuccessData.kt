/*
 * Holds a completed order's details, every field nullable and null by default.
 */
package com.garvotia.user.bean

/**
 * Money and times are kept as strings, and seatList holds SeatItem entries.
 */
data class WatchOrderSuccessData(
    val order_id: String? = null,
    val year: String? = null,
    val ordersn: String? = null,
    val goods_name: String? = null,
    val business_name: String? = null,
    val venue_name: String? = null,
    val start_time: String? = null,
    val seatList: List<SeatItem>? = null,
    val tips: String? = null,
    val pay_money: String? = null
)
