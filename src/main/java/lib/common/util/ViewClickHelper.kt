/*
 * Adapts a no-argument ClickListener to the core ViewClickHelper.onClick, which is always called
 * with true as its second argument.
 */
package lib.common.util

import android.view.View
import app.util.core.ViewClickHelper as Clicks

object ViewClickHelper {
    interface ClickListener {
        fun onClick()
    }

    fun bind(view: View, listener: ClickListener) = Clicks.onClick(view, true) { listener.onClick() }
}
