/*
 * Robolectric tests of MainTabsActivity. Each test starts the activity with both location
 * permissions granted, then drives it with clicks and back presses. The tab test clicks the four
 * tab views in a fixed order. After draining the main looper, it checks that only the matching
 * fragment is added and visible and that the others are hidden. It also checks that the tab's
 * selected state, text colour and icon resource follow the selection. The back tests use
 * lastBackPressTime to cover the two-press exit window, and check that an open agreement page
 * closes before any exit prompt.
 */
package com.landafen.rtdgdx

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.page.web.WebPageFragment
import com.sc.mappilot.youyou.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainTabsActivityTest {
    private val looper get() = shadowOf(Looper.getMainLooper())

    private fun start(): MainTabsActivity {
        // Permissions are granted before the activity is built, so setup() creates and resumes it
        // with location already allowed.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return Robolectric.buildActivity(MainTabsActivity::class.java).setup().get()
    }

    @Test
    fun eachTabShowsItsFragmentAndMarksItself() {
        val a = start()
        val tabs = intArrayOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_five)
        val texts = intArrayOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_five)
        val icons = intArrayOf(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_five)
        // on and off follow the order of tabs. Each holds the resource id the icon drawable must
        // be created from when that tab is selected (on) or not (off), compared with
        // createdFromResId.
        val on = intArrayOf(2131558432, 2131558494, 2131558435, 2131558461)
        val off = intArrayOf(2131558431, 2131558493, 2131558434, 2131558458)
        val accent = a.getColor(R.color.colorAccent)
        // Colour expected on the text of every unselected tab.
        val normal = a.getColor(2131099850)
        fun check(tab: Int) {
            // Runs work that a click posted to the main thread before any fragment or view state
            // is read.
            looper.idle()
            // tab indexes the order measure map, two, three, settings, the same order as tabs,
            // texts and icons. The !! fails the check if the selected tab's fragment was never
            // created.
            val shown = listOf(a.measureMapFragment, a.tabTwoFragment, a.tabThreeFragment, a.settingsFragment)[tab]!!
            assertTrue(shown.isAdded && !shown.isHidden)
            // listOfNotNull leaves out fragments not created yet. Every created fragment other
            // than the shown one must be hidden.
            listOfNotNull(a.measureMapFragment, a.tabTwoFragment, a.tabThreeFragment, a.settingsFragment)
                .filter { it !== shown }.forEach { assertTrue(it.isHidden) }
            for (i in 0..3) {
                assertEquals(i == tab, a.findViewById<View>(tabs[i]).isSelected)
                assertEquals(if (i == tab) accent else normal, a.findViewById<TextView>(texts[i]).currentTextColor)
                val icon = a.findViewById<ImageView>(icons[i]).drawable
                assertEquals(if (i == tab) on[i] else off[i], shadowOf(icon).createdFromResId)
            }
        }
        check(0)
        // The order 1, 3, 2, 0 visits every tab and returns to the first, so each switch starts
        // from a different selected tab.
        for (tab in intArrayOf(1, 3, 2, 0)) {
            a.findViewById<View>(tabs[tab]).performClick()
            check(tab)
        }
        // Clicking the already selected tab again must keep the same fragment instance.
        val two = a.tabTwoFragment
        a.findViewById<View>(tabs[1]).performClick()
        check(1)
        assertSame(two, a.tabTwoFragment)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val a = start()
        a.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        val toasts = ShadowToast.shownToastCount()
        // Moves the recorded press 2001 ms into the past, just past the two-second window. The
        // next press then counts as a first press again: one more toast, and the activity does not
        // finish.
        a.lastBackPressTime -= 2001
        a.onBackPressed()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertFalse(a.isFinishing)
        // This press follows the previous one at once, inside the window, so the activity
        // finishes.
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }

    @Test
    fun backClosesAnOpenAgreementPageFirst() {
        val a = start()
        a.findViewById<View>(R.id.ll_five).performClick()
        looper.idle()
        // rl_xy on the settings tab opens a WebPageFragment as the last fragment of the manager.
        a.findViewById<View>(R.id.rl_xy).performClick()
        looper.idle()
        assertTrue(a.supportFragmentManager.fragments.last() is WebPageFragment)
        // Back must remove the web page and leave settings visible, with no exit toast and no
        // finish.
        a.onBackPressed()
        assertFalse(a.supportFragmentManager.fragments.any { it is WebPageFragment })
        assertTrue(a.settingsFragment!!.isVisible)
        assertFalse(ShadowToast.showedToast("请再按一次退出程序"))
        assertFalse(a.isFinishing)
    }
}
