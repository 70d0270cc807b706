/*
 * Groups one SessionData with mutable area and seat-type lists; every field defaults to null.
 */
package com.garvotia.user.bean

data class WatchAreaData(
    val sessionInfo: SessionData? = null,
    val areaList: MutableList<AreaData>? = null,
    val seatTypeList: MutableList<SessionData>? = null,
)
