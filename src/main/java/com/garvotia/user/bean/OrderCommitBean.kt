/*
 * Extends BaseBean with an optional OrderCommitData payload, null by default.
 */
package com.garvotia.user.bean

data class OrderCommitBean(
    val data: OrderCommitData? = null
) : BaseBean()
