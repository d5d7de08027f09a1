/*
 * Thin forwards to the core StatusBarUtil, imported under the alias StatusBar so it does not clash
 * with this object's own name.
 */
package common.ui.utils

import android.app.Activity
import android.view.View
import app.util.core.StatusBarUtil as StatusBar

object StatusBarUtil {
    fun setAdapt(activity: Activity, view: View) = StatusBar.fitTop(activity, view)

    fun setLight(activity: Activity, light: Boolean) = StatusBar.setLightStatusBar(activity, light)
}
