/*
 * Holds a mutable list of WatchListData with a CommonTotalBean; both nullable, defaulting to null.
 */
package com.garvotia.user.bean

data class WatchListChildBean(val list: MutableList<WatchListData>? = null,
                              val total :CommonTotalBean? = null)
