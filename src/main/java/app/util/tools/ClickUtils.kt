/*
 * Sets a single-click listener on a view; ViewClickHelper drops taps within 500 ms of the last
 * accepted one.
 */
package app.util.tools

import android.view.View
import app.util.core.ViewClickHelper

object ClickUtils {
    interface OnSingleClickListener {
        fun onSingleClick()
    }

    fun setOnSingleClick(view: View, listener: OnSingleClickListener) =
        ViewClickHelper.onClick(view, true) { listener.onSingleClick() }
}
