package common.ui.utils

import app.util.common.Yield

object AppUtil {
    fun versionName() = Yield.currentVersion()
}
