package app.util.core

import android.os.SystemClock
import android.view.View

/**
 * The app's click helper; ClickUtil, ClickUtils and lib.common.util.ViewClickHelper call it.
 * setDelayClick drops a repeat within 500 ms of the last taken click; setClick takes every click.
 */
object ViewClickHelper {
    interface ClickListener {
        fun onClick()
    }

    fun setDelayClick(view: View, listener: ClickListener) = onClick(view, true) { listener.onClick() }

    fun setClick(view: View, listener: ClickListener) = onClick(view, false) { listener.onClick() }

    fun onClick(view: View, dropRepeats: Boolean, action: () -> Unit) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (!dropRepeats || last == 0L || now - last >= 500) {
                last = now
                action()
            }
        }
    }
}
