/*
 * Wraps WatchSessionPreData as a BaseBean subclass, with data null by default.
 */
package com.garvotia.user.bean

data class WatchSessionPreBean(
    val data: WatchSessionPreData? = null
) : BaseBean()
