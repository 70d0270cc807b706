/*
 * Mirrors WatchSessionDetailData, except that seatList is one flat list and there is no rowList or
 * columnList.
 */
package com.garvotia.user.bean

data class WatchSessionPreData (
    val matchInfo: WatchListData? = null,
    val sessionInfo: SessionData? = null,
    val seatType: SessionData? = null,
    val sessionList: List<SessionData>? = null,
    val seatList: List<WatchSeatData>? = null,
    val seatTypeList: List<SessionData>? =null
)
