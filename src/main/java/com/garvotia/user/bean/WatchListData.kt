/*
 * Holds one watch listing's fields, each nullable and defaulting to null, so an instance can be
 * built with any field missing, and WatchRecommendBean carries a list of them.
 */
package com.garvotia.user.bean

/**
 * venueInfo nests this same type, label is typed Any? so it accepts any value, and prices and
 * times stay strings.
 */
data class WatchListData(
    val id: String? = null,
    val is_choose: String? = null,
    val match_name: String? = null,
    val match_type: String? = null,
    val reminder: String? = null,
    val poster: String? = null,
    val sale_price: String? = null,
    val start_time: String? = null,
    val end_time: String? = null,
    val venue_id: String? = null,
    val label: Any? = null,
    val venue_name: String? = null,
    val time: String? = null,
    val desc: String? = null,
    val sale_rule: String? = null,
    val minPrice: String? = null,
    val maxPrice: String? = null,
    val address: String? = null,
    val venueInfo: WatchListData? = null
)
