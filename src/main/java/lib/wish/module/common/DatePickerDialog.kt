/*
 * Month 3 from a caller is passed to the platform picker as 2, and the platform's 2 reaches the
 * listener as 3. No callback fires until setOnDateSetListener is called, since the constructor
 * passes null.
 */
package lib.wish.module.common

import android.content.Context

/** Date picker taking and giving the month as 1-12. */
class DatePickerDialog(context: Context, year: Int, month: Int, day: Int) :
    android.app.DatePickerDialog(context, null, year, month - 1, day) {
    interface OnDateSetListener {
        fun onDateSet(year: Int, month: Int, day: Int)
    }

    fun setOnDateSetListener(listener: OnDateSetListener) =
        super.setOnDateSetListener { _, y, m, d -> listener.onDateSet(y, m + 1, d) }
}
