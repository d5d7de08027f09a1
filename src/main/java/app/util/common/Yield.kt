package app.util.common

import com.landafen.rtdgdx.yyyfds.AmapApplication

object Yield {
    /** The app's versionName. */
    fun currentVersion(): String {
        val app = AmapApplication.appInstance
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }
}
