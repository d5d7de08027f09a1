/*
 * Hosts a bottom bar of four tabs that swap fragments inside the frl_home container. initView
 * creates the map fragment and shows it through showDefaultTab, then wires a click handler to each
 * tab. Each handler returns early if its tab is already selected. Otherwise it hides every
 * existing fragment in one transaction, resets all tabs, logs an analytics event, adds its
 * fragment on first use or shows it later, highlights its tab and commits. The fragment fields and
 * viewCache are shared state: fragments are created once and kept, so switching tabs hides them
 * rather than replacing them.
 */
package com.landafen.rtdgdx

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.sc.mappilot.youyou.R
import com.umeng.analytics.MobclickAgent
import com.landafen.rtdgdx.ppfdss.BaseActivity
import com.landafen.rtdgdx.yyyfds.MeasureMapFragment
import app.ui.page.settings.SettingsFragment
import feature.tabs.ui.compare.CompareFragment
import feature.tabs.ui.files.FilesFragment
import com.baidu.navisdk.embed.R as EmbedR

class MainTabsActivity : BaseActivity() {

    /**
     * Each fragment field stays null until its tab is first opened, then holds the same instance
     * for later hide and show calls; this one is set in initView.
     */
    var measureMapFragment: MeasureMapFragment? = null
    var tabTwoFragment: CompareFragment? = null
    var tabThreeFragment: FilesFragment? = null
    var settingsFragment: SettingsFragment? = null
    /**
     * Memoizes findViewById results by id. Only non-null lookups are stored, so an id that is
     * absent from the layout is searched for again on every call.
     */
    val viewCache = mutableMapOf<Int, View>()
    private val handler = Handler()
    /**
     * Time in milliseconds of the back press that showed the exit prompt; 0 means no prompt has
     * been shown yet.
     */
    var lastBackPressTime: Long = 0
    override fun initView(savedInstanceState: Bundle?) {
        val startTime = System.currentTimeMillis()
        // This must run before showDefaultTab, which adds measureMapFragment with !! and would
        // throw if the field were still null.
        if (measureMapFragment == null) {
            measureMapFragment = MeasureMapFragment()
        }
        // 默认选中第一个标签
        showDefaultTab()

        // 设置点击监听
        (getCachedView(R.id.ll_one) as LinearLayout).setOnClickListener { view ->
            onOneTabClick(this, view)
        }
        (getCachedView(R.id.ll_two) as LinearLayout).setOnClickListener { view ->
            onTwoTabClick(this, view)
        }
        (getCachedView(R.id.ll_three) as LinearLayout).setOnClickListener { view ->
            onThreeTabClick(this, view)
        }
        (getCachedView(R.id.ll_five) as LinearLayout).setOnClickListener { view ->
            onFiveTabClick(this, view)
        }

    }

    override fun onBackPressed() {
        // An open page (agreements and the like) closes first.
        if (supportFragmentManager.popBackStackImmediate()) return
        val currentTime = System.currentTimeMillis()
        // Two presses within 2000 ms exit. For example, a press at t=10000 shows the toast and
        // stores 10000. A second press at 11500 gives a gap of 1500, which is not over 2000, so
        // finish runs. A press at 12500 instead shows the toast again.
        if (currentTime - lastBackPressTime > 2000) {
            Toast.makeText(
                this,
                "请再按一次退出程序",
                Toast.LENGTH_SHORT
            ).show()
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    /**
     * Uses add rather than show, so it expects an empty container. It also marks tab one selected,
     * so tapping that tab afterwards does nothing.
     */
    fun showDefaultTab() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
        supportFragmentManager.beginTransaction().apply {
            add(R.id.frl_home, measureMapFragment!!)
        }.commit()
        (getCachedView(R.id.tv_one) as TextView).setTextColor(resources.getColor(EmbedR.color.colorAccent))
        (getCachedView(R.id.iv_one) as ImageView).setImageResource(2131558432)
        (getCachedView(R.id.ll_one) as LinearLayout).isSelected = true
    }

    /**
     * Puts all four tabs in their unselected look. The caller then highlights a single tab, so
     * exactly one tab ends up selected.
     */
    fun resetTabs() {
        (getCachedView(R.id.ll_one) as LinearLayout).isSelected = false
        (getCachedView(R.id.ll_two) as LinearLayout).isSelected = false
        (getCachedView(R.id.ll_three) as LinearLayout).isSelected = false
        (getCachedView(R.id.ll_five) as LinearLayout).isSelected = false

        (getCachedView(R.id.tv_one) as TextView).setTextColor(resources.getColor(2131099850))
        (getCachedView(R.id.tv_two) as TextView).setTextColor(resources.getColor(2131099850))
        (getCachedView(R.id.tv_three) as TextView).setTextColor(resources.getColor(2131099850))
        (getCachedView(R.id.tv_five) as TextView).setTextColor(resources.getColor(2131099850))

        (getCachedView(R.id.iv_one) as ImageView).setImageResource(2131558431)
        (getCachedView(R.id.iv_two) as ImageView).setImageResource(2131558493)
        (getCachedView(R.id.iv_three) as ImageView).setImageResource(2131558434)
        (getCachedView(R.id.iv_five) as ImageView).setImageResource(2131558458)
    }

    /**
     * Only queues hide operations, which take effect when the caller commits. Fragments that were
     * never created are skipped.
     */
    fun hideAllFragments(transaction: FragmentTransaction) {
        measureMapFragment?.let { transaction.hide(it) }
        tabTwoFragment?.let { transaction.hide(it) }
        tabThreeFragment?.let { transaction.hide(it) }
        if (settingsFragment != null) {
            transaction.hide(settingsFragment!!)
        }
    }

    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return 2131492893
    }

    /**
     * The selected check makes a repeated tap do nothing, so the fragment is not added twice and
     * no duplicate event is logged.
     */
    private fun onOneTabClick(activity: MainTabsActivity, view: View) {
        // 如果已经选中则不处理
        if ((activity.getCachedView(R.id.ll_one) as LinearLayout).isSelected) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        activity.hideAllFragments(transaction)

        activity.resetTabs()
        MobclickAgent.onEvent(activity, "diary")

        ImmersionBar.with(activity).statusBarDarkFont(true).init()

        // 显示或创建Fragment
        when {
            // initView always sets this field, so the add branch runs only if the field has been
            // set back to null since then.
            activity.measureMapFragment == null -> {
                activity.measureMapFragment = MeasureMapFragment()
                transaction.add(R.id.frl_home, activity.measureMapFragment!!)

            }
            else -> transaction.show(activity.measureMapFragment!!)
        }
        (activity.getCachedView(R.id.tv_one) as TextView).setTextColor(activity.resources.getColor(EmbedR.color.colorAccent))
        (activity.getCachedView(R.id.iv_one) as ImageView).setImageResource(2131558432)
        (activity.getCachedView(R.id.ll_one) as LinearLayout).isSelected = true
        // Committing last applies the hide of the old fragment and the show of the new one
        // together.
        transaction.commit()
    }

    private fun onTwoTabClick(activity: MainTabsActivity, view: View) {
        if ((activity.getCachedView(R.id.ll_two) as LinearLayout).isSelected) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        activity.hideAllFragments(transaction)
        activity.resetTabs()
        MobclickAgent.onEvent(activity, "home")

        ImmersionBar.with(activity).statusBarDarkFont(true).init()

        // The first visit adds the fragment to the container. Later visits show the hidden
        // instance, which keeps its state across tab switches.
        if (activity.tabTwoFragment == null) {
            activity.tabTwoFragment = CompareFragment()
            transaction.add(R.id.frl_home, activity.tabTwoFragment!!)
        } else {
            transaction.show(activity.tabTwoFragment!!)
        }

        (activity.getCachedView(R.id.tv_two) as TextView).setTextColor(activity.resources.getColor(EmbedR.color.colorAccent))
        (activity.getCachedView(R.id.iv_two) as ImageView).setImageResource(2131558494)
        (activity.getCachedView(R.id.ll_two) as LinearLayout).isSelected = true
        transaction.commit()
    }

    private fun onThreeTabClick(activity: MainTabsActivity, view: View) {
        if ((activity.getCachedView(R.id.ll_three) as LinearLayout).isSelected) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        activity.hideAllFragments(transaction)
        activity.resetTabs()
        MobclickAgent.onEvent(activity, "home")

        ImmersionBar.with(activity).statusBarDarkFont(true).init()

        if (activity.tabThreeFragment == null) {
            activity.tabThreeFragment = FilesFragment()
            transaction.add(R.id.frl_home, activity.tabThreeFragment!!)
        } else {
            transaction.show(activity.tabThreeFragment!!)
        }

        (activity.getCachedView(R.id.tv_three) as TextView).setTextColor(activity.resources.getColor(EmbedR.color.colorAccent))
        (activity.getCachedView(R.id.iv_three) as ImageView).setImageResource(2131558435)
        (activity.getCachedView(R.id.ll_three) as LinearLayout).isSelected = true
        transaction.commit()
    }

    private fun onFiveTabClick(activity: MainTabsActivity, view: View) {
        if ((activity.getCachedView(R.id.ll_five) as LinearLayout).isSelected) return
        val transaction = activity.supportFragmentManager.beginTransaction()
        activity.hideAllFragments(transaction)
        activity.resetTabs()
        MobclickAgent.onEvent(activity, "alarm")

        ImmersionBar.with(activity).statusBarDarkFont(true).init()

        // Same lazy add-or-show flow as the other tabs, applied to the settings fragment.
        if (activity.settingsFragment == null) {
            activity.settingsFragment = SettingsFragment()
            transaction.add(R.id.frl_home, activity.settingsFragment!!)
        } else {
            transaction.show(activity.settingsFragment!!)
        }

        (activity.getCachedView(R.id.tv_five) as TextView).setTextColor(activity.resources.getColor(EmbedR.color.colorAccent))
        (activity.getCachedView(R.id.iv_five) as ImageView).setImageResource(2131558461)
        (activity.getCachedView(R.id.ll_five) as LinearLayout).isSelected = true
        transaction.commit()
    }
}
