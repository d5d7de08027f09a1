package appkit.permission.core.core.core.core

import android.Manifest
import android.app.AlertDialog
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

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
            .setPositiveButton("同意") { _, _ -> requestLocation(activity, callback) }
            .setNegativeButton("不同意") { _, _ -> callback.onDenied() }
            .show()
    }

    private fun requestLocation(activity: ComponentActivity, callback: PermissionCallback) {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "location", ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            if (result.isNotEmpty() && result.values.all { it }) callback.onGranted() else callback.onDenied()
        }
        launcher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }
}
