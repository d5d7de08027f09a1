package app.util.common

import com.landafen.rtdgdx.yyyfds.AmapApplication

object VersionUtils {
    /** The app's versionName. */
    fun currentVersion(): String {
        val app = AmapApplication.appInstance
        return app.packageManager.getPackageInfo(app.packageName, 0).versionName
    }

    /** Whether latest is above current, dotted parts compared as numbers (a missing part is 0). */
    fun isNewer(current: String, latest: String): Boolean {
        val now = current.split(".")
        val next = latest.split(".")
        for (i in 0 until maxOf(now.size, next.size)) {
            val a = now.getOrNull(i)?.toIntOrNull() ?: 0
            val b = next.getOrNull(i)?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
