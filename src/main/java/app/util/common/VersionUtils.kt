package app.util.common

object VersionUtils {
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
