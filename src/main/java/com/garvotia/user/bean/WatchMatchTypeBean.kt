/*
 * Wraps a nullable list of match-type strings as a BaseBean subclass.
 */
package com.garvotia.user.bean

data class WatchMatchTypeBean(
    val data: List<String>? = null
) : BaseBean()
