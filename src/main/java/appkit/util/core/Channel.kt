package appkit.util.core

import android.content.Context
import android.content.pm.PackageManager

/**
 * The channel the app ships on: the setting "channel" where one is kept, else the manifest's
 * UMENG_CHANNEL meta-data.
 */
fun getChannel(context: Context): String = SpStore.getString("channel")
    ?: context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        .metaData?.getString("UMENG_CHANNEL") ?: ""
