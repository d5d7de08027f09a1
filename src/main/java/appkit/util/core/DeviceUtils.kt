package appkit.util.core

import java.util.UUID

/** The device id: made once and kept in the preferences store. */
object DeviceUtils {
    fun getUniqueDeviceId(): String =
        SpStore.getString("device_id") ?: UUID.randomUUID().toString().also { SpStore.put("device_id", it) }
}
