/*
 * Robolectric tests of MeasureMapFragment, hosted in a bare AppCompatActivity with location
 * permissions granted and a location set through the stub.location system property. Taps are sent
 * as touch events a given number of dp from the map view's centre. The shown area or length is
 * compared with what web mercator geometry gives for those dp at the current zoom, within 2 % plus
 * one unit. Other tests cover switching tools; the traffic, delete and close buttons; location
 * updates and failure toasts; scheduled work after the fragment is removed; and permission-gated
 * search and route.
 */
package com.landafen.rtdgdx.yyyfds

import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.permission.core.PermissionUtil
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.sc.mappilot.youyou.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow

@RunWith(RobolectricTestRunner::class)
class MeasureMapFragmentTest {
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: MeasureMapFragment

    @Before
    fun start() {
        // Comma-separated latitude, longitude and two names. The tests below show the map's
        // location data following this latitude, and location failing once the property is
        // cleared.
        System.setProperty("stub.location", "39.9,116.4,北京,北京市东城区")
        app.grantPermissions(*PermissionUtil.getLocationPermissions())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        fragment = MeasureMapFragment()
        // commitNow attaches the fragment at once, and 100 ms of idling lets its first posted work
        // run. Afterwards the camera is at 39.9 with zoom 18, as asserted below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        looper.idleFor(Duration.ofMillis(100))
    }

    @After
    fun clear() {
        System.clearProperty("stub.location")
    }

    private fun view(id: Int) = fragment.requireView().findViewById<View>(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private val map get() = (view(R.id.mp_baidu_map) as MapView).map

    private fun click(id: Int) {
        view(id).performClick()
        // 600 ms, so work a click schedules with a delay has run before checks.
        looper.idleFor(Duration.ofMillis(600))
    }

    /** A tap dx, dy dp off the map's centre. */
    private fun tap(dx: Int, dy: Int) {
        val v = view(R.id.mp_baidu_map)
        val d = v.resources.displayMetrics.density
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Multiplying by density turns dp into pixels. A down and an up at the same point with
            // no move make one tap.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, v.width / 2f + dx * d, v.height / 2f + dy * d, 0))
        }
    }

    /**
     * Centres on the start location so tapped points stay near latitude 39.9, which span assumes.
     */
    private fun zoom(level: Float) = map.animateMapStatus(MapStatus.Builder().target(LatLng(39.9, 116.4)).zoom(level).build())

    /** Metres covered by 200 dp at this zoom near latitude 39.9 (web mercator). */
    private fun span(level: Int) = 200 * 2 * PI * 6371000 * cos(Math.toRadians(39.9)) / (256 * 2.0.pow(level))

    private fun assertResult(expected: Double, unit: String) {
        assertEquals(unit, text(R.id.tv_map_measure_unit))
        // Allows 2 % of the expected value plus 1, since the result is shown as a whole number. At
        // zoom 18 the square is about 8372 m², so ±168. toInt fails the test on non-integer text,
        // which is also the failure message.
        assertTrue(text(R.id.tv_map_measure_result), abs(text(R.id.tv_map_measure_result).toInt() - expected) <= expected * 0.02 + 1)
    }

    @Test
    fun areaAndLengthOfTwoTaps() {
        click(R.id.tv_map_cmj)
        assertEquals("测面积开启", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, view(R.id.rl_map_measure).visibility)
        // Opposite corners of a 200 by 200 dp square. The expected area is the whole square, so
        // the area shown is the box the points bound. The third tap at (100, -50) lies on its edge
        // and leaves the area unchanged.
        tap(-100, -100)
        tap(100, 100)
        assertEquals("测面积", text(R.id.tv_map_measure_title))
        assertResult(span(18).pow(2), "m²")
        tap(100, -50)
        assertResult(span(18).pow(2), "m²")

        // At zoom 11 the same square is about 11.7 km wide, roughly 137 km², so the unit becomes
        // km².
        zoom(11f)
        // Clicking the active area tool again clears the earlier points: the result reads 0 and
        // new taps measure afresh.
        click(R.id.tv_map_cmj)
        assertEquals("0", text(R.id.tv_map_measure_result))
        tap(-100, -100)
        tap(100, 100)
        assertResult(span(11).pow(2) / 1e6, "km²")

        click(R.id.tv_map_ccd)
        assertEquals("测长度", text(R.id.tv_map_measure_title))
        tap(-100, 0)
        tap(100, 0)
        // 200 dp is about 11.7 km at zoom 11, shown in km. At zoom 18 below it is about 91.5 m,
        // shown in m.
        assertResult(span(11) / 1000, "km")
        zoom(18f)
        click(R.id.tv_map_ccd)
        tap(-100, 0)
        tap(100, 0)
        assertResult(span(18), "m")
    }

    @Test
    fun areaSwitchesToLengthWhileMeasuring() {
        click(R.id.tv_map_cmj)
        tap(-100, -100)
        tap(100, 100)
        // While measuring, both tool buttons stay shown with area selected, and the traffic button
        // is hidden.
        assertTrue(view(R.id.tv_map_cmj).isShown && view(R.id.tv_map_ccd).isShown && view(R.id.tv_map_cmj).isSelected)
        assertFalse(view(R.id.tv_map_lk).isShown)
        click(R.id.tv_map_ccd)
        assertTrue(view(R.id.tv_map_ccd).isSelected && !view(R.id.tv_map_cmj).isSelected)
        // Switching tools resets the readout to 0 km and removes the area's overlays.
        assertEquals(listOf("测长度", "0", "km"), listOf(R.id.tv_map_measure_title, R.id.tv_map_measure_result, R.id.tv_map_measure_unit).map { text(it) })
        assertTrue(map.overlays.isEmpty())
    }

    @Test
    fun aFailedFixWithTheLocationServiceOffSaysSo() {
        System.clearProperty("stub.location")
        // With no location value and location services off, the toast shown after a location
        // attempt must name the off switch. 1000 ms lets that attempt run.
        shadowOf(activity.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals("定位开关未打开，请检查定位服务开关是否打开", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun firstFixMovesTheCameraAndAFailedFixToastsOnce() {
        assertEquals(39.9, map.mapStatus.target.latitude, 1e-9)
        assertEquals(18f, map.mapStatus.zoom)
        // A later update moves the location data to 31.2 but leaves the camera at 39.9, so only
        // the first update moves the camera.
        System.setProperty("stub.location", "31.2,121.5,上海,上海市黄浦区")
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(31.2, map.locationData.latitude, 1e-9)
        assertEquals(39.9, map.mapStatus.target.latitude, 1e-9)

        // Once location fails, 3000 ms of attempts give exactly one failure toast, and the last
        // good location data is kept.
        System.clearProperty("stub.location")
        val before = ShadowToast.shownToastCount()
        looper.idleFor(Duration.ofMillis(3000))
        assertEquals(before + 1, ShadowToast.shownToastCount())
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败，无法获取有效定位依据"))
        assertEquals(31.2, map.locationData.latitude, 1e-9)
    }

    @Test
    fun fixesStopOnceTheFragmentIsGone() {
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        looper.idleFor(Duration.ofMillis(2000))
        // Two seconds after removal, nothing is left scheduled on the main looper, so repeating
        // location work has stopped.
        assertEquals(Duration.ZERO, looper.nextScheduledTaskTime)
    }

    @Test
    fun trafficCloseAndDeleteResetTheTool() {
        click(R.id.tv_map_lk)
        // Traffic toggles: one click enables map traffic and selects the button, and a second
        // click clears both.
        assertTrue(map.isTrafficEnabled && view(R.id.tv_map_lk).isSelected)
        click(R.id.tv_map_lk)
        assertFalse(map.isTrafficEnabled || view(R.id.tv_map_lk).isSelected)

        click(R.id.tv_map_ccd)
        tap(-100, 0)
        tap(100, 0)
        assertTrue(map.overlays.isNotEmpty())
        // Delete clears the overlays but keeps the panel open. Two taps 100 dp apart then measure
        // about 45.7 m at zoom 18.
        click(R.id.iv_map_measure_delete)
        assertTrue(map.overlays.isEmpty())
        assertEquals(View.VISIBLE, view(R.id.rl_map_measure).visibility)
        tap(-50, 0)
        tap(50, 0)
        assertResult(span(18) / 2, "m")

        // Close ends the tool: overlays cleared, button unselected, panel gone, search back, and
        // later taps add nothing.
        click(R.id.iv_map_measure_close)
        assertTrue(map.overlays.isEmpty())
        assertFalse(view(R.id.tv_map_ccd).isSelected)
        assertEquals(View.GONE, view(R.id.rl_map_measure).visibility)
        assertEquals(View.VISIBLE, view(R.id.tv_map_search).visibility)
        tap(0, 0)
        assertTrue(map.overlays.isEmpty())
    }

    @Test
    fun searchAndRouteStartAfterPermission() {
        // With permissions denied, the search click leads to a permission request, which
        // Robolectric records as an ACTION_REQUEST_PERMISSIONS activity start.
        app.denyPermissions(*PermissionUtil.getLocationPermissions())
        click(R.id.tv_map_search)
        val shadow = shadowOf(activity)
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.nextStartedActivity.action)
        app.grantPermissions(*PermissionUtil.getLocationPermissions())
        val request = shadow.lastRequestedPermission
        // The result is delivered by hand. IntArray(2) is two zeros, equal to PERMISSION_GRANTED,
        // so search starts SimpleActivity for a result with type 13 and request code 89899.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2))
        val search = shadow.nextStartedActivityForResult
        assertEquals(SimpleActivity::class.java.name, search.intent.component!!.className)
        assertEquals(13, search.intent.getIntExtra("type", 0))
        assertEquals(89899, search.requestCode)

        // With permission granted, the route button starts LoginActivity.
        click(R.id.tv_map_lx)
        assertEquals(LoginActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        app.denyPermissions(*PermissionUtil.getLocationPermissions())
        // Cleared so that a leftover intent cannot hide a wrong start from the null check below.
        shadow.clearNextStartedActivities()
        click(R.id.tv_map_lx)
        // Empty arrays are what Android passes when the request is cancelled; then nothing may be
        // started.
        activity.onRequestPermissionsResult(shadow.lastRequestedPermission.requestCode, arrayOf(), IntArray(0))
        assertEquals(null, shadow.nextStartedActivity)
    }
}
