/*
 * Gives the device id by passing straight to DeviceUtils.getUniqueDeviceId.
 */
package common.ui.utils

import appkit.util.core.DeviceUtils

object DeviceUtil {
    fun deviceId() = DeviceUtils.getUniqueDeviceId()
}
