/*
 * Turns each row of seats into a map keyed by the integer seat_id, preserving row order and the
 * order in which entries were inserted.
 */
package com.garvotia.user.view.sun

import com.garvotia.user.bean.WatchSeatData

object SeatConverter {
    fun convert(raw: List<List<WatchSeatData>>): List<Map<Int, WatchSeatData>> {
        return raw.map { row ->
            val map = LinkedHashMap<Int, WatchSeatData>()
            for (item in row) {
                // A seat whose seat_id is null, blank or non-numeric after trimming is dropped. A
                // repeated id keeps the later seat in the first one's position.
                val idx = item.seat_id?.trim()?.toIntOrNull()
                if (idx != null) map[idx] = item
            }
            map
        }
    }
}
