package app.util.core

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

/**
 * The app's status bar helper over ImmersionBar; the other StatusBarUtil names and TopLayoutHelper
 * call it.
 */
object StatusBarUtil {
    /** light: a light bar with dark text and icons. */
    fun setLightStatusBar(activity: Activity, light: Boolean) {
        ImmersionBar.with(activity).statusBarDarkFont(light).init()
    }

    /** Pads a top bar view by the status bar's height. */
    fun fitTop(activity: Activity, view: View) {
        ImmersionBar.setTitleBar(activity, view)
    }
}
