/*
 * Gives the version name by passing straight to VersionUtils.currentVersion.
 */
package common.ui.utils

import app.util.common.VersionUtils

object AppUtil {
    fun versionName() = VersionUtils.currentVersion()
}
