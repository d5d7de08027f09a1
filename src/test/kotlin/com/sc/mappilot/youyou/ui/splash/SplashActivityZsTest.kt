/*
 * Robolectric tests of SplashActivityZs's consent flow. A dialog is shown at start. The positive
 * answer records consent in AppState and asks for both location permissions; the negative answer
 * or a partial denial finishes the activity. The consent test runs against a local AppServer from
 * Async.server. It uses Async.until to wait until the agreement URLs and login token are in
 * SpStore and the animation has loaded, then checks the three-second hand-off to MainTabsActivity.
 */
package com.sc.mappilot.youyou.ui.splash

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import appkit.state.core.AppState
import appkit.util.core.SpStore
import com.landafen.rtdgdx.MainTabsActivity
import kotlinx.android.synthetic.main.activity_splash_zs.iv_ani
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import testing.Async
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityZsTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val perms = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    /**
     * SpStore keys of the four agreement URLs. The asserts below map them, in order, to the paths
     * privacy, user, sdk and permissions.
     */
    private val keys = listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")

    private fun start() = Robolectric.buildActivity(SplashActivityZs::class.java).setup().get()

    private fun answer(button: Int) {
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        looper.idle()
    }

    @Test
    fun consentGivenPlaysAndOpensMainTabsAfterThreeSeconds() {
        val server = Async.server()
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*perms)
            val splash = start()
            assertEquals(View.GONE, splash.iv_ani.visibility)
            answer(DialogInterface.BUTTON_POSITIVE)
            assertTrue(AppState.privacyAccepted)
            assertEquals(View.VISIBLE, splash.iv_ani.visibility)
            // Replies arrive on other threads, so Async.until keeps draining the main looper until
            // all four URLs, the token and the animation's composition are present.
            Async.until { keys.all { SpStore.getString(it) != null } && SpStore.getString("login_token") != null && splash.iv_ani.composition != null }
            assertEquals(listOf("privacy", "user", "sdk", "permissions").map { "http://127.0.0.1:8765/protocol/$it.html" },
                keys.map { SpStore.getString(it) })
            // 2900 ms then 100 ms brackets the delay: nothing is started just before three
            // seconds, and MainTabsActivity is started at three.
            looper.idleFor(Duration.ofMillis(2900))
            assertNull(shadowOf(splash).nextStartedActivity)
            looper.idleFor(Duration.ofMillis(100))
            assertEquals(MainTabsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
            assertTrue(splash.isFinishing)

            // Consent is remembered, so a second start plays the animation at once and shows no
            // new consent dialog.
            val again = start()
            assertEquals(View.VISIBLE, again.iv_ani.visibility)
            assertFalse(ShadowAlertDialog.getLatestDialog().isShowing)
        } finally {
            server.stop()
        }
    }

    @Test
    fun disagreeOrPermissionDeniedFinishes() {
        val refused = start()
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(refused.isFinishing)

        val denied = start()
        answer(DialogInterface.BUTTON_POSITIVE)
        assertFalse(denied.isFinishing)
        val asked = shadowOf(denied).lastRequestedPermission
        assertEquals(perms.toList(), asked.requestedPermissions.toList())
        // One grant and one denial count as denied: the activity finishes and
        // AppState.privacyAccepted ends false.
        denied.onRequestPermissionsResult(asked.requestCode, perms, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        looper.idle()
        assertTrue(denied.isFinishing)
        assertFalse(AppState.privacyAccepted)
    }

    @Test
    fun baiduChannelStoresTheFixedUrls() {
        // With channel baidu and consent already set, start stores every agreement URL under a
        // fixed https prefix; this test starts no server.
        SpStore.put("channel", "baidu")
        AppState.privacyAccepted = true
        start()
        keys.forEach { assertTrue(SpStore.getString(it)!!.startsWith("https://h5.protocols.example/protocol-config/yyssdh/")) }
    }
}
