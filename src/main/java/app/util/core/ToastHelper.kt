package app.util.core

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.landafen.rtdgdx.yyyfds.AmapApplication

/**
 * The app's short-toast helper; the other toast names call it. Off the main thread it is posted
 * there.
 */
object ToastHelper {
    fun show(message: String?) {
        val show = Runnable { Toast.makeText(AmapApplication.appInstance, message, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
