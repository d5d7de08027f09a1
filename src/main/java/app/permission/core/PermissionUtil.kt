/*
 * Checks and requests runtime permissions, testing grants against the application context.
 * requestPermissions returns at once when every permission is held. Otherwise it registers a
 * one-shot launcher on the activity's result registry and starts the system request. When the
 * result arrives it re-checks the whole set, so granted needs every permission: fine granted but
 * coarse refused calls denied.
 */
package app.permission.core

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.landafen.rtdgdx.yyyfds.AmapApplication

object PermissionUtil {
    fun getLocationPermissions() = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasPermissions(vararg permissions: String) = permissions.all {
        ContextCompat.checkSelfPermission(AmapApplication.appInstance, it) == PackageManager.PERMISSION_GRANTED
    }

    /** Runs granted when all are held, at once or after the request; else denied (one refused, or the request cancelled). */
    fun requestPermissions(activity: ComponentActivity, permissions: Array<String>, requestCode: Int, denied: () -> Unit = {}, granted: () -> Unit) {
        if (hasPermissions(*permissions)) return granted()
        // Declared before registering so the callback can unregister this same launcher; it is
        // assigned before any result can arrive.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("permissions$requestCode", ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            if (hasPermissions(*permissions)) granted() else denied()
        }
        launcher.launch(permissions)
    }
}
