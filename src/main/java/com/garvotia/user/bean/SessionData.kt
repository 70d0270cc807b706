/*
 * Describes one session with its teams, seat level, prices and purchase limit, all kept as
 * nullable Strings rather than numbers.
 */
package com.garvotia.user.bean

/**
 * Because isSelect is a primary-constructor var, toggling it changes equals and hashCode.
 */
data class SessionData(
    val session_id: String? = null,
    val match_id: String? = null,
    val session_name: String? = null,
    val start_time: String? = null,
    val home_team: String? = null,
    val away_team: String? = null,
    val seat_type_id: String? = null,
    val level_name: String? = null,
    val original_price: String? = null,
    val presell_price: String? = null,
    val purchase_limit: String? = null,
    val sketch_map: String? = null,
    val area_name: String? = null,
    var isSelect: Boolean = false,
    val color_rgb: String? = null,
)
