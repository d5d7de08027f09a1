/*
 * Runs the app end to end under Robolectric in native graphics mode, so views draw real pixels
 * into the PNGs. start() sets a default location unless one is given, starts AppServer through
 * Async.server, builds the splash and captures the consent dialog. It then grants location, agrees
 * and steps the clock so the splash plays and hands off. The intent the splash started builds
 * MainTabsActivity, whose other tabs are clicked in turn. show prints a tree's visible texts depth
 * first and draws it to a file.
 */
package launch

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.landafen.rtdgdx.MainTabsActivity
import com.sc.mappilot.youyou.R
import com.sc.mappilot.youyou.ui.splash.SplashActivityZs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowChoreographer
import testing.Async
import java.io.File
import java.time.Duration

/**
 * Starts the app under Robolectric (README: Start): the server stand-in, the Application, the
 * launcher activity; agrees and grants location, lets the splash pass, then opens each main tab.
 * Prints each screen's visible texts and writes target/screens/NAME.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun start() {
        // A stub.location given on the command line is kept; the default is set only when none is
        // given.
        if (System.getProperty("stub.location") == null) System.setProperty("stub.location", "39.9087,116.3975,北京,北京市东城区东长安街")
        val server = Async.server()
        try {
            val splash = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()
            val consent = ShadowAlertDialog.getLatestDialog() as AlertDialog
            show("consent", consent.window!!.decorView)
            // Granted before agreeing, as SplashActivityZsTest shows the splash goes on to the
            // main tabs only with both permissions.
            shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            // Until the main tabs, frames wait for the clock, so the splash animation plays as the clock is stepped.
            ShadowChoreographer.setPaused(true)
            consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // 1000 ms plus 2000 ms make the three seconds after which the splash starts
            // MainTabsActivity. The splash capture falls between them, mid-animation.
            looper.idleFor(Duration.ofMillis(1000))
            show("splash", splash)
            looper.idleFor(Duration.ofMillis(2000))
            ShadowChoreographer.setPaused(false)
            // Robolectric does not launch started activities itself, so the intent the splash
            // recorded builds the main screen.
            val main = Robolectric.buildActivity(MainTabsActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            looper.idleFor(Duration.ofMillis(1000))
            show("tab-one", main)
            for ((name, tab) in listOf("tab-two" to R.id.ll_two, "tab-three" to R.id.ll_three, "tab-five" to R.id.ll_five)) {
                main.findViewById<View>(tab).performClick()
                looper.idleFor(Duration.ofMillis(500))
                show(name, main)
            }
        } finally {
            server.stop()
        }
    }

    private fun show(name: String, activity: Activity) = show(name, activity.window.decorView)

    private fun show(name: String, root: View) {
        println("== $name")
        texts(root)
        // The bitmap takes the root's laid-out size. createBitmap throws if the width or height is
        // 0.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // mkdirs creates target/screens on first use, and a PNG from an earlier run with the same
        // name is overwritten.
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> $file")
    }

    private fun texts(view: View) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println("   ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i))
    }
}
