package app.ext.common

import android.app.Activity
import android.widget.FrameLayout
import app.account.core.SessionManager

object CommonHelper {
    /** No ad SDK is part of the app: the action runs at once. */
    fun launch(activity: Activity, block: () -> Unit) = block()

    /** Stand-in of the ad banner: the container stays empty. */
    fun attach(activity: Activity, container: FrameLayout) {}

    fun isLoggedIn() = SessionManager.isLoggedIn()

    /** 13812345678 -> 138****5678 */
    fun formatPhone(phone: String?) = phone?.replace(Regex("(\\d{3})\\d{4}(\\d+)"), "$1****$2")
}
