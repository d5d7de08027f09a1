/*
 * Another name for appkit's getChannel, taking the channel for a context.
 */
package app.util.tools

import android.content.Context

object ChannelUtil {
    fun getChannel(context: Context) = appkit.util.core.getChannel(context)
}
