/*
 * Shows a consent dialog that back can't close. Agreeing passes the location pair to the app-level
 * requestPermissions with request code 1; refusing calls onDenied at once.
 */
package appkit.permission.core.core.core.core

import android.app.AlertDialog
import androidx.activity.ComponentActivity
import app.permission.core.PermissionUtil as Permissions

/** Asks for consent, then for the location permissions. */
object PermissionUtil {
    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

    fun request(activity: ComponentActivity, callback: PermissionCallback) {
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读并同意用户协议和隐私政策，我们需要定位权限来测量和规划路线。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                Permissions.requestPermissions(activity, Permissions.getLocationPermissions(), 1, { callback.onDenied() }) { callback.onGranted() }
            }
            .setNegativeButton("不同意") { _, _ -> callback.onDenied() }
            .show()
    }
}
