/*
 * Groups match, session and seat-type data; seatList is a list of lists of seats, and every field
 * defaults to null.
 */
package com.garvotia.user.bean

data class WatchSessionDetailData (
    val matchInfo: WatchListData? = null,
    val sessionInfo: SessionData? = null,
    val seatType: SessionData? = null,
    val sessionList: List<SessionData>? = null,
    val seatList: List<List<WatchSeatData>>? = null,
    val rowList: List<AreaData>? =null,
    val columnList: List<AreaData>? =null,
    val seatTypeList: List<SessionData>? =null
)
