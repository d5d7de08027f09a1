/*
 * Forwards attachLayout to the core StatusBarUtil.fitTop, passing the same activity and view.
 */
package lib.common.util

import android.app.Activity
import android.view.View
import app.util.core.StatusBarUtil

object TopLayoutHelper {
    fun attachLayout(activity: Activity, view: View) = StatusBarUtil.fitTop(activity, view)
}
