package app.util.tools

import android.content.Context

object Yield {
    fun getChannel(context: Context) = appkit.util.core.getChannel(context)
}
