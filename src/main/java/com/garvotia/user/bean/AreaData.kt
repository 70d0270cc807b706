/*
 * Describes one seating area; row and column counts and colour stay nullable Strings, and only
 * isSelect is mutable.
 */
package com.garvotia.user.bean

data class AreaData(
    val area_id: String? = null,
    val area_name: String? = null,
    val exists_seat: String? = null,
    var isSelect: Boolean = false,
    val key: String? = null,
    val row_num: String? = null,
    val column_num: String? = null,// 列数
    val color: String? = null,//色值
)
