/*
 * Reports whether the active network is connected; with no active network it returns false.
 */
package app.util.common

import android.content.Context
import android.net.ConnectivityManager
import com.landafen.rtdgdx.yyyfds.AmapApplication

object NetworkUtils {
    fun isConnected(): Boolean {
        val manager = AmapApplication.appInstance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
