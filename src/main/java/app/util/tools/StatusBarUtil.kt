/*
 * Pads a top view by the status bar height, or sets dark status bar text (true), via
 * app.util.core.StatusBarUtil.
 */
package app.util.tools

import android.app.Activity
import android.view.View
import app.util.core.StatusBarUtil as StatusBar

object StatusBarUtil {
    fun fitTopView(activity: Activity, view: View) = StatusBar.fitTop(activity, view)

    fun setDarkText(activity: Activity, darkText: Boolean) = StatusBar.setLightStatusBar(activity, darkText)
}
