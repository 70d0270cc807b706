/*
 * Wraps WatchSessionDetailData as a BaseBean subclass, with data null by default.
 */
package com.garvotia.user.bean

data class WatchSessionDetailBean(
    val data: WatchSessionDetailData? = null
) : BaseBean()
