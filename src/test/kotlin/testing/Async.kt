package testing

import android.os.Looper
import appkit.util.core.SpStore
import appserver.AppServer
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path
import java.nio.file.Paths

/** Test helpers: wait for work of other threads, start the server stand-in. */
object Async {
    /** Runs the main looper until cond holds (5 s at most). */
    fun until(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (cond()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** Starts the server stand-in on a free loopback port over the data folder and points the app at it. */
    fun server(data: Path = Paths.get("stubs/appserver/data")): AppServer {
        val server = AppServer(0, data)
        SpStore.put("api_base_url", "http://127.0.0.1:${server.port()}/")
        return server
    }
}
