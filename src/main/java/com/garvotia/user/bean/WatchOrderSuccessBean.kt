/*
 * Wraps one nullable WatchOrderSuccessData as a BaseBean subclass's data.
 */
package com.garvotia.user.bean

data class WatchOrderSuccessBean(
    val data: WatchOrderSuccessData? = null
) : BaseBean()
