/*
 * Wraps a nullable list of WatchListData entries as a BaseBean subclass.
 */
package com.garvotia.user.bean

data class WatchRecommendBean(
    val data: List<WatchListData>? = null
) : BaseBean()
