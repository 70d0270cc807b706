/*
 * Holds one seat number as a String, null by default.
 */
package com.garvotia.user.bean

data class SeatItem(
    val seat_number: String? = null
)
