/*
 * Holds three order identifiers as nullable Strings, each null by default.
 */
package com.garvotia.user.bean

data class OrderCommitData(
    val order_id: String? = null,
    val year: String? = null,
    val ordersn: String? = null,
)
