/*
 * Drives SimpleActivity with type 13 under Robolectric so that a RouteMapFragment is hosted, then
 * works the map screen through its views: typing in the search box, picking the first suggestion,
 * switching travel modes, swapping the ends and starting navigation. Each helper advances the main
 * looper by a fixed span after acting, so work the screen has posted has run before the assertions
 * read it. Search history is checked across a second open(). The last test removes the fragment in
 * the middle of a task and checks that no guide activity is launched afterwards.
 */
package app.ui.map.route

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.map.route.adapter.SuggestionAdapter
import com.landafen.rtdgdx.yyyfds.SimpleActivity
import com.landafen.rtdgdx.yyyfds.YOUYOUR
import com.landafen.rtdgdx.yyyfds.YOUYOUS
import com.sc.mappilot.youyou.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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

@RunWith(RobolectricTestRunner::class)
class RouteMapFragmentTest {
    /**
     * A getter, so each use fetches the shadow of the main looper afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private lateinit var activity: SimpleActivity

    @Before
    fun start() {
        // Set before open() builds the activity, and cleared in clear() because system properties
        // live for the whole process and would otherwise reach later tests.
        System.setProperty("stub.location", "39.908823,116.397470,北京,北京市东城区东长安街")
        open()
    }

    @After
    fun clear() {
        System.clearProperty("stub.location")
    }

    private fun open() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SimpleActivity::class.java).putExtra("type", 13)
        // setup() takes the activity through create, start and resume. The looper is then idled
        // for 100 ms so that posted work, such as adding the fragment, can run.
        activity = Robolectric.buildActivity(SimpleActivity::class.java, intent).setup().get()
        looper.idleFor(Duration.ofMillis(100))
    }

    private fun view(id: Int): View = activity.findViewById(id)
    private fun text(id: Int) = (view(id) as TextView).text.toString()
    private fun tab(id: Int, text: Int) = view(id).findViewById<TextView>(text).text.toString()
    private val list get() = view(R.id.rv_map_search_result) as RecyclerView
    /**
     * Reads tv_suggestion_key from every laid-out row. A row without that view gives the string
     * "null", because toString on a null text yields it.
     */
    private val rows get() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_suggestion_key)?.text.toString() }

    private fun click(id: Int) {
        view(id).performClick()
        // Clicks wait 600 ms, longer than typing and picking do, before the next step reads the
        // screen.
        looper.idleFor(Duration.ofMillis(600))
    }

    private fun type(keyword: String) {
        (view(R.id.tv_map_search) as EditText).setText(keyword)
        looper.idleFor(Duration.ofMillis(100))
    }

    private fun pick(keyword: String) {
        type(keyword)
        // Always takes the first row, so the order of the suggestions decides which place is
        // picked.
        list.getChildAt(0).performClick()
        looper.idleFor(Duration.ofMillis(100))
    }

    private fun leave() {
        // commitNow removes the fragment at once. The 1000 ms idle that follows gives anything it
        // had posted the chance to run after removal.
        activity.supportFragmentManager.run { beginTransaction().remove(fragments.first { it is RouteMapFragment }).commitNow() }
        looper.idleFor(Duration.ofMillis(1000))
    }

    /**
     * Turns a label such as "25分钟" into 25. A label in any other form makes toInt throw.
     */
    private fun minutes(id: Int) = tab(id, R.id.txt_map_2).removeSuffix("分钟").toInt()

    @Test
    fun suggestionsOfTheCityAndBackBeforeAMode() {
        // A partial name lists its two matches under the related-address title.
        type("天安")
        assertEquals("相关地址", text(R.id.ll_map_search_title))
        assertEquals(listOf("天安门", "天安门东"), rows)
        // A place with no match keeps the result panel open, but the adapter has no rows and shows
        // its empty view.
        type("外滩")
        assertEquals(View.VISIBLE, view(R.id.ll_map_search_result).visibility)
        assertTrue((list.adapter as SuggestionAdapter).data.isEmpty() && (list.adapter as SuggestionAdapter).hasEmptyView())

        // Back before any plan exists closes the whole activity.
        click(R.id.iv_navigation_map_back)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pickedSuggestionPlansByCarAndIsKeptInHistory() {
        pick("故宫")
        assertEquals(View.VISIBLE, view(R.id.rl_map_navigation).visibility)
        assertEquals(View.GONE, view(R.id.rl_map_search).visibility)
        assertEquals("我的位置", text(R.id.et_map_navigation_start))
        assertEquals("北京市东城区景山前街4号", text(R.id.et_map_navigation_end))
        assertEquals(View.VISIBLE, view(R.id.ll_map_3tab).visibility)
        // Car is the default: tab 0 is selected and a third route tab is shown.
        assertTrue(view(R.id.in_map_route_0).isSelected && view(R.id.in_map_route_2).visibility == View.VISIBLE)
        assertTrue(tab(R.id.in_map_route_1, R.id.txt_map_0).isNotEmpty() && tab(R.id.in_map_route_1, R.id.txt_map_2).matches(Regex("\\d+分")))
        assertEquals("路线加载中", ShadowToast.getTextOfLatestToast())

        click(R.id.iv_map_navigation_exchange)
        assertEquals("北京市东城区景山前街4号", text(R.id.et_map_navigation_start))
        assertEquals("我的位置", text(R.id.et_map_navigation_end))
        click(R.id.in_map_route_1)
        assertFalse(view(R.id.in_map_route_0).isSelected)
        assertTrue(view(R.id.in_map_route_1).isSelected)

        // Editing the end reopens the search with the earlier rows. Back now returns to the plan
        // instead of closing the activity.
        click(R.id.et_map_navigation_end)
        assertEquals(View.VISIBLE, view(R.id.rl_map_search).visibility)
        assertEquals(listOf("天安门", "天安门东"), rows)
        click(R.id.iv_navigation_map_back)
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, view(R.id.rl_map_navigation).visibility)

        // Car navigation adds NavigationGuideFragment on the back stack instead of starting an
        // activity.
        click(R.id.tv_map_start_nav)
        assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.fl_container) as? NavigationGuideFragment)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)

        // A fresh open lists the picked place under search history, by its full name rather than
        // the typed text.
        open()
        assertEquals("搜索记录", text(R.id.ll_map_search_title))
        assertEquals(listOf("故宫博物院"), rows)
    }

    @Test
    fun bikeAndWalkFillTabZeroAndOpenTheirGuides() {
        // Bike and walk plans fill only tab 0 and hide tab 1.
        pick("北京站")
        click(R.id.rb_map_navigation_bike)
        assertEquals(View.VISIBLE, view(R.id.fl_biking_navigation).visibility)
        assertEquals("推荐路线", tab(R.id.in_map_route_0, R.id.txt_map_0))
        assertTrue(tab(R.id.in_map_route_0, R.id.txt_map_1).matches(Regex("\\d+\\.\\d公里")))
        assertEquals(View.GONE, view(R.id.in_map_route_1).visibility)
        // The bike minutes are the baseline: the rb_biking_navigation_byc option must give fewer
        // minutes, and walking must give more.
        val bicycle = minutes(R.id.in_map_route_0)
        click(R.id.rb_biking_navigation_byc)
        assertTrue(minutes(R.id.in_map_route_0) < bicycle)
        click(R.id.tv_map_start_nav)
        // The extra 1000 ms lets the guide activity's launch happen before the started intent is
        // read.
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(YOUYOUR::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        click(R.id.rb_map_navigation_walk)
        assertEquals(View.GONE, view(R.id.fl_biking_navigation).visibility)
        assertTrue(minutes(R.id.in_map_route_0) > bicycle)
        click(R.id.tv_map_start_nav)
        looper.idleFor(Duration.ofMillis(1000))
        assertEquals(YOUYOUS::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Picking the same place as the start that is already the end ends in the no-result toast.
        click(R.id.et_map_navigation_start)
        pick("北京站")
        assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingWithACarPlanOrAGuideLaunchPendingIsQuiet() {
        // Picks with a bare click and no idle, then leaves at once while the car plan is still
        // loading.
        type("故宫")
        list.getChildAt(0).performClick()
        leave()
        open()
        pick("北京站")
        click(R.id.rb_map_navigation_bike)
        // Clicked without idling, so the guide launch is still pending when the fragment is
        // removed. Nothing may be started afterwards.
        view(R.id.tv_map_start_nav).performClick()
        leave()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
