/*
 * Sets a view's click action through ViewClickHelper, which drops taps within 500 ms of the last
 * accepted one.
 */
package app.common.util

import android.view.View
import app.util.core.ViewClickHelper

object ClickUtil {
    interface OnClick {
        fun onClick()
    }

    fun setOnClick(view: View, click: OnClick) = ViewClickHelper.onClick(view, true) { click.onClick() }
}
