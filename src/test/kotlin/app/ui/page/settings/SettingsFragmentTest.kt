/*
 * Hosts SettingsFragment in the content view of a bare AppCompatActivity under Robolectric and
 * checks each settings row. The rows cover login and logout through LoginActivity's result, the
 * push switch stored under isPush, account removal with its delayed exit, hiding that row by
 * channel, the agreement pages and other screens, and the version check. The update check reads a
 * config.json from a temp directory served by Async.server, and the file is rewritten between
 * checks. Shared values in SpStore and SessionManager are set inside each test that needs them
 * before the fragment is opened.
 */
package app.ui.page.settings

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.account.core.SessionManager
import app.ui.page.web.WebPageFragment
import app.widget.dialog.UpdateInfoDialog
import appkit.util.core.SpStore
import com.app.module.feedback.FeedbackActivity
import com.landafen.rtdgdx.PlaceholderActivity
import com.landafen.rtdgdx.yyyfds.LoginActivity
import com.sc.mappilot.youyou.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Async
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private lateinit var activity: AppCompatActivity

    /**
     * Each call builds a new activity and fragment, so a second call within a test shows only what
     * was kept in storage.
     */
    private fun open(): View {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = SettingsFragment()
        // commitNow attaches the fragment synchronously, so requireView works right away.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    /**
     * Idles the main looper for ms milliseconds. The default of 0 runs only tasks that are already
     * due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun loginStateShownAndLogout() {
        val view = open()
        val phone = view.findViewById<TextView>(R.id.tv_phone)
        val logout = view.findViewById<TextView>(R.id.tv_logout)
        assertEquals("点击头像登录", phone.text.toString())
        assertEquals(View.GONE, logout.visibility)

        // Tapping the avatar while logged out starts LoginActivity for a result. The test builds
        // that activity itself and hands its result code back by hand.
        view.findViewById<View>(R.id.iv_user_heart).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        login.findViewById<EditText>(R.id.et_login_phone).setText("13812345678")
        login.findViewById<View>(R.id.tv_login).performClick()
        // The result code comes from LoginActivity (200 after a valid number), and no data intent
        // is passed. The phone label then shows 13812345678 with its middle four digits starred,
        // as 138****5678.
        shadowOf(activity).receiveResult(started, shadowOf(login).resultCode, null)
        assertEquals("138****5678", phone.text.toString())
        assertEquals(View.VISIBLE, logout.visibility)

        logout.performClick()
        confirm()
        assertFalse(SessionManager.isLoggedIn())
        assertEquals("点击头像登录", phone.text.toString())
        assertEquals(View.GONE, logout.visibility)
    }

    @Test
    fun pushSwitchKept() {
        // Stored as true first so the switch starts checked. One click must store false, and a
        // fresh open must show the switch unchecked.
        SpStore.put("isPush", true)
        val switch = open().findViewById<CheckBox>(R.id.iv_switch)
        assertTrue(switch.isChecked)
        switch.performClick()
        idle()
        assertEquals(false, SpStore.get("isPush", true))
        assertFalse(open().findViewById<CheckBox>(R.id.iv_switch).isChecked)
    }

    @Test
    fun unregisterTurnsPushOffLogsOutAndExitsAfter3s() {
        SpStore.put("isPush", true)
        // Logged in and push on, so the test can see both undone.
        SessionManager.setLoggedIn(true)
        val row = open().findViewById<View>(R.id.rl_account_unregist)
        assertEquals(View.VISIBLE, row.visibility)
        row.performClick()
        confirm()
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // At 2900 ms nothing has changed yet. After 200 ms more, past 3000 in total, push is off,
        // the session is cleared and the activity is finishing.
        idle(2900)
        assertTrue(SessionManager.isLoggedIn())
        assertFalse(activity.isFinishing)
        idle(200)
        assertEquals(false, SpStore.get("isPush", true))
        assertFalse(SessionManager.isLoggedIn())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun vivoChannelHidesUnregister() {
        // The channel value set here hides the account removal row.
        SpStore.put("channel", "vivo_store")
        assertEquals(View.GONE, open().findViewById<View>(R.id.rl_account_unregist).visibility)
    }

    @Test
    fun rowsOpenTheirPages() {
        val view = open()
        // Each row is paired with the SpStore key that holds its page URL.
        val rows = listOf(R.id.rl_xy to "user_agreement", R.id.cl_privacy to "privacy_agreement",
            R.id.rl_sdk to "sdk_list_agreement", R.id.rl_detailed to "detailed_list_agreement")
        for ((row, key) in rows) {
            SpStore.put(key, "http://127.0.0.1/$key.html")
            view.findViewById<View>(row).performClick()
            idle()
            // Each click pushes a WebPageFragment, so the newest fragment is the page just opened,
            // and the four clicks leave four back-stack entries.
            val page = activity.supportFragmentManager.fragments.last() as WebPageFragment
            assertEquals("http://127.0.0.1/$key.html", shadowOf(page.requireView().findViewById<WebView>(R.id.wv_page)).lastLoadedUrl)
        }
        assertEquals(4, activity.supportFragmentManager.backStackEntryCount)

        // About and feedback open activities rather than fragments.
        view.findViewById<View>(R.id.cl_about).performClick()
        assertEquals(PlaceholderActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        view.findViewById<View>(R.id.cl_opinion).performClick()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun checkUpdate() {
        val row = open().findViewById<View>(R.id.cl_version)
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = manager.activeNetworkInfo
        val network = shadowOf(manager)
        // With no active network, the check fails at once with a toast. The saved network is
        // restored before the served checks.
        network.setActiveNetworkInfo(null)
        row.performClick()
        assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast())
        network.setActiveNetworkInfo(online)

        val data = Files.createTempDirectory("config")
        val config = data.resolve("config.json")
        // configValue is a JSON string nested inside the JSON, hence the escaped quotes. With
        // mustUpdate true, the dialog must be non-cancelable and show no later button.
        fun serve(version: String) = Files.writeString(config, """{"version_message_info":{"status":1,"configValue":
            "{\"versionId\":\"$version\",\"versionBody\":\"notes\",\"downloadUrl\":\"http://127.0.0.1/a.apk\",\"mustUpdate\":true}"}}""")
        fun check(): UpdateInfoDialog? {
            // Toasts are cleared first, so the wait below ends on this check's dialog or toast and
            // not on an older one.
            ShadowToast.reset()
            // Idles 600 ms before each click so that the earlier click's posted work has run.
            idle(600)
            row.performClick()
            // Waits until the background check shows either an update dialog or a toast.
            Async.until { ShadowDialog.getLatestDialog() is UpdateInfoDialog || ShadowToast.getTextOfLatestToast() != null }
            return ShadowDialog.getLatestDialog() as? UpdateInfoDialog
        }
        val server = Async.server(data)
        try {
            serve("1.0.10")
            val dialog = check()!!
            // The served version 1.0.10 counts as newer, which gives this title.
            assertEquals("发现新版本 V1.0.10", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())
            assertFalse(shadowOf(dialog).isCancelable)
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_update_later).visibility)
            dialog.findViewById<View>(R.id.tv_update_download).performClick()
            val download = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, download.action)
            assertEquals("http://127.0.0.1/a.apk", download.dataString)

            // Version 1.0 and an empty config both end in the up-to-date toast and no dialog.
            serve("1.0")
            assertEquals(null, check())
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
            Files.writeString(config, "{}")
            assertEquals(null, check())
            assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
        } finally {
            // The server stops even when an assertion fails.
            server.stop()
        }
    }
}
