/*
 * Sets dark (true) or light status bar text for an activity via app.util.core.StatusBarUtil.
 */
package app.common.util

import android.app.Activity
import app.util.core.StatusBarUtil as StatusBar

object StatusBarUtil {
    fun setStatusBar(activity: Activity, darkText: Boolean) = StatusBar.setLightStatusBar(activity, darkText)
}
