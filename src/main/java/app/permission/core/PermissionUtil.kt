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

    /** Runs granted at once when all are held, else after the user grants them all; denied when one is refused. */
    fun requestPermissions(activity: ComponentActivity, permissions: Array<String>, requestCode: Int, denied: () -> Unit = {}, granted: () -> Unit) {
        if (hasPermissions(*permissions)) return granted()
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register("permissions$requestCode", ActivityResultContracts.RequestMultiplePermissions()) {
            launcher?.unregister()
            if (it.values.all { ok -> ok }) granted() else denied()
        }
        launcher.launch(permissions)
    }
}
