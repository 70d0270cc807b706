/*
 * Carries paging numbers as Ints, each defaulting to zero.
 */
package com.garvotia.user.bean

data class CommonTotalBean(
    val limit: Int = 0,
    val current_page: Int = 0,
    val max_page: Int = 0,
)
