/*
 * A one-button alert showing "V" plus the versionName from VersionUtils, so 2.1.0 reads V2.1.0;
 * its button only closes it.
 */
package app.dialog.common

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import app.util.common.VersionUtils

/** Shows the version of the app. */
class VersionDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage("当前版本：V" + VersionUtils.currentVersion())
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> }
    }
}
