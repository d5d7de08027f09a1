/*
 * Reads the device clock on each call. Calendar.MONTH counts from 0, hence the +1 in currentDate,
 * so January comes out as 1.
 */
package lib.common.util

import java.util.Calendar
import java.util.Date

object DateHelper {
    /** Today as year, month (1-12), day. */
    fun currentDate(): IntArray {
        val c = Calendar.getInstance()
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** Now. */
    fun now(): Date = Date()
}
