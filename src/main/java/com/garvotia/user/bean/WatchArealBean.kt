/*
 * Wraps a WatchAreaData under data, extending BaseBean; data defaults to null.
 */
package com.garvotia.user.bean

data class WatchArealBean(
    val data: WatchAreaData? = null
) : BaseBean()
