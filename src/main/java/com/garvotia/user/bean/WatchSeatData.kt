/*
 * Holds one seat's id, number, row, column, presell price, area and level, with a mutable status
 * defaulting to 0.
 */
package com.garvotia.user.bean

data class WatchSeatData (
    val seat_id: String? = null,
    val seat_number: String? = null,
    val row_number: String? = null,
    val column_number: String? = null,
    val presell_price: String? = null,
    var status: Int=0,
    val area_id: String? = null,
    val level_name: String? = null

)
