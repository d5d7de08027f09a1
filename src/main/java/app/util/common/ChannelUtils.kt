/*
 * Gives the app's channel name through appkit's getChannel.
 */
package app.util.common

import android.content.Context
import appkit.util.core.getChannel

object ChannelUtils {
    fun channelName(context: Context) = getChannel(context)
}
