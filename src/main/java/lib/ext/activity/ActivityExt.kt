package lib.ext.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

/** Ad container: a plain stand-in (no ad SDK is part of the app), so it stays hidden. */
fun Activity.attachTo(container: ViewGroup) {
    container.visibility = View.GONE
}

/** Runs the block after the current event, on the main thread (it touches views and shows toasts). */
fun Activity.runInBackground(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}

fun Activity.runOnUi(block: () -> Unit) = runOnUiThread(block)
