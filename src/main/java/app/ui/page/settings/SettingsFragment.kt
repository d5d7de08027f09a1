/*
 * Builds a settings page showing login state, a push switch, the app version, and rows that open
 * web pages, dialogs or other activities. initView and initData, overrides of the base fragment,
 * attach the handlers. Each tap passes a single-click guard and then runs its action in a
 * CommonHelper.launch block with the activity. Login state comes from CommonHelper.isLoggedIn and
 * SessionManager, and updateLoginState re-reads it after a logout or a login result. Dialogs are
 * built lazily and kept in fields, and the companion lets outside code store the update job and
 * the update dialog.
 */
package app.ui.page.settings

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.sc.mappilot.youyou.R
import com.umeng.analytics.MobclickAgent

import app.account.core.SessionManager
import app.dialog.common.ConfirmDialog
import app.dialog.common.NoticeDialog
import app.dialog.common.VersionDialog
import app.ext.common.CommonHelper
import app.settings.ui.fragment.FeedbackAction
import app.settings.ui.fragment.VersionCheckAction
import app.ui.page.base.BasePageFragment
import app.ui.page.web.WebPageFragment
import app.util.tools.AppManager
import app.util.tools.ChannelUtil
import app.util.tools.ClickUtils
import app.util.tools.PrefsManager
import app.util.tools.SpUtils
import app.util.tools.StatusBarUtil
import app.widget.dialog.UpdateInfoDialog
import com.landafen.rtdgdx.PlaceholderActivity
import com.landafen.rtdgdx.yyyfds.LoginActivity

import kotlinx.coroutines.Job

import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class SettingsFragment : BasePageFragment() {
    /**
     * Both jobs are cancelled in onDestroy. In this class updateJob is set only through the
     * companion's setCheckJob.
     */
    private var loadJob: Job? = null
    /**
     * Each dialog field starts null, is built on the first click that needs it, and is then reused
     * for the life of the fragment.
     */
    private var versionDialog: VersionDialog? = null
    private var logoutDialog: ConfirmDialog? = null
    private var updateJob: Job? = null
    private var noticeDialog: NoticeDialog? = null
    private var unregisterDialog: ConfirmDialog? = null
    /**
     * This class never shows updateDialog; it is only stored and read back through setUpdateDialog
     * and dialogOf.
     */
    private var updateDialog: UpdateInfoDialog? = null

    //注销后关闭推送并退出应用
    private val exitRunnable = Runnable {
        // Runs 3000 ms after unregistering is confirmed. Clearing every pending callback first
        // means that if confirm was tapped twice and two runs were posted, only the first
        // executes. It reads handler only when run, so being declared above handler is fine.
        handler.removeCallbacksAndMessages(null)
        PrefsManager.getInstance().put("isPush", false)
        SessionManager.setLoggedIn(false)
        AppManager.getInstance().exitApp()
    }
    /**
     * Main-looper handler used only for the delayed exit after unregistering.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 pairs with the login launch from the avatar tap. The page is refreshed
        // only when that activity returns result code 200; any other result leaves it unchanged.
        if (requestCode == 100 && resultCode == 200) {
            updateLoginState()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        updateJob?.cancel()
        loadJob?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Writes "isFirst" as true on every pause; this class never reads it.
        SpUtils.put("isFirst", true)
    }

    override fun initView() {
        // Uses the key "isFirst1", which is separate from the "isFirst" key written in onPause.
        SpUtils.put("isFirst1", true)
        StatusBarUtil.fitTopView(requireActivity(), requireView().findViewById<ConstraintLayout>(R.id.rl_top))
        StatusBarUtil.setDarkText(requireActivity(), false)

        ClickUtils.setOnSingleClick(requireView().findViewById<TextView>(R.id.tv_setting_bah), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                WebPageFragment.openUrl(requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案")
            }
        })

        // Sets the login row once at start; it runs again after a confirmed logout and after a
        // login result.
        updateLoginState()

        ClickUtils.setOnSingleClick(requireView().findViewById<TextView>(R.id.tv_logout), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // Every action here runs inside CommonHelper.launch with the activity, so its block
                // may run later than the click.
                CommonHelper.launch(requireActivity()) {
                    // The dialog is built once, but its confirm listener is set again on every
                    // click.
                    if (logoutDialog == null) {
                        logoutDialog = ConfirmDialog(requireActivity(), 0)
                    }
                    logoutDialog!!.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
                        override fun onConfirm() {
                            // Only the logged-in flag is cleared. The stored "login_phone" value
                            // remains, so it is shown again after the next login unless it is
                            // overwritten.
                            SessionManager.setLoggedIn(false)
                            updateLoginState()
                        }
                    })
                    logoutDialog!!.show()
                }
            }
        })
        ClickUtils.setOnSingleClick(requireView().findViewById<ImageView>(R.id.iv_user_heart), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                CommonHelper.launch(requireActivity()) { startActivityForResult(Intent(requireActivity(), LoginActivity::class.java), 100) }
            }
        })
    }

    private fun updateLoginState() {
        // When logged in, the logout button is shown, and the phone text is set only if the stored
        // phone is non-empty. With an empty phone, tv_phone keeps its earlier text, such as the
        // login prompt. When logged out, the prompt is shown and the logout button is hidden.
        if (CommonHelper.isLoggedIn()) {
            requireView().findViewById<TextView>(R.id.tv_logout).visibility = View.VISIBLE
            val phoneNumber: CharSequence? = SpUtils.getString("login_phone")
            if (!phoneNumber.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tv_phone).text = CommonHelper.formatPhone(SpUtils.getString("login_phone"))
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_phone).text = "点击头像登录"
            requireView().findViewById<TextView>(R.id.tv_logout).visibility = View.GONE
        }
    }

    override fun initData() {
        CommonHelper.attach(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_a_container))

        //推送开关
        requireView().findViewById<CheckBox>(R.id.iv_switch).isChecked =
            PrefsManager.getInstance().get("isPush", false) as Boolean
        // The checked state is restored before this listener is attached, so restoring it writes
        // nothing. After that, each toggle saves the new value under "isPush", the same key that
        // exitRunnable sets to false.
        requireView().findViewById<CheckBox>(R.id.iv_switch).onCheckedChange { _, isChecked ->
            CommonHelper.launch(requireActivity()) {
                PrefsManager.getInstance().put("isPush", isChecked)
            }
        }

        // Reads this app's own package info. For example, a versionName of "2.3.1" is displayed as
        // "V2.3.1".
        val packageInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
        //检查当前app版本
        requireView().findViewById<TextView>(R.id.tv_code).text = "V" + packageInfo.versionName
        //检查更新
        ClickUtils.setOnSingleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_version), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // The analytics event is logged at click time, outside the launch block.
                MobclickAgent.onEvent(requireActivity(), "jcgx")
                CommonHelper.launch(requireActivity()) {
                    if (versionDialog == null) {
                        versionDialog = VersionDialog(requireActivity())
                    }
                    // The dialog is shown before the check starts. VersionCheckAction receives
                    // this fragment, which gives it access to the companion's setters.
                    versionDialog!!.show()
                    VersionCheckAction(this@SettingsFragment)()
                }
            }
        })

        //意见反馈
        ClickUtils.setOnSingleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_opinion), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                MobclickAgent.onEvent(requireActivity(), "feedback")
                CommonHelper.launch(requireActivity()) { FeedbackAction(this@SettingsFragment)() }
            }
        })
        //关于
        ClickUtils.setOnSingleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_about), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // This row logs the same event name as the feedback row.
                MobclickAgent.onEvent(requireActivity(), "feedback")
                CommonHelper.launch(requireActivity()) { startActivity(Intent(requireActivity(), PlaceholderActivity::class.java)) }
            }
        })
        //用户协议
        ClickUtils.setOnSingleClick(requireView().findViewById<ConstraintLayout>(R.id.rl_xy), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                MobclickAgent.onEvent(requireActivity(), "user_agreement")
                // Each web row reads its address from SpUtils at click time. A value stored after
                // the page opened is therefore still used.
                CommonHelper.launch(requireActivity()) { WebPageFragment.openUrl(requireActivity(), SpUtils.getString("user_agreement"), "用户协议") }
            }
        })
        //隐私政策
        ClickUtils.setOnSingleClick(requireView().findViewById<ConstraintLayout>(R.id.cl_privacy), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                MobclickAgent.onEvent(requireActivity(), "privacy")
                CommonHelper.launch(requireActivity()) { WebPageFragment.openUrl(requireActivity(), SpUtils.getString("privacy_agreement"), "隐私政策") }
            }
        })

        ClickUtils.setOnSingleClick(requireView().findViewById<RelativeLayout>(R.id.rl_sdk), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                // The SDK list row and the permissions row log no analytics event, unlike the rows
                // above.
                CommonHelper.launch(requireActivity()) { WebPageFragment.openUrl(requireActivity(), SpUtils.getString("sdk_list_agreement"), "第三方SDK列表") }
            }
        })
        //详细权限
        ClickUtils.setOnSingleClick(requireView().findViewById<RelativeLayout>(R.id.rl_detailed), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                CommonHelper.launch(requireActivity()) { WebPageFragment.openUrl(requireActivity(), SpUtils.getString("detailed_list_agreement"), "详细权限") }
            }
        })

        ClickUtils.setOnSingleClick(requireView().findViewById<RelativeLayout>(R.id.rl_delete_user), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                CommonHelper.launch(requireActivity()) {
                    // This row only shows NoticeDialog; nothing in this class acts on its result.
                    if (noticeDialog == null) {
                        noticeDialog = NoticeDialog(requireActivity())
                    }
                    noticeDialog!!.show()
                }
            }
        })

        val channel = ChannelUtil.getChannel(requireActivity())
        // Kotlin's in on a String is a substring test, so the row is hidden when the channel
        // contains that text anywhere. The click listener below is still attached to the hidden
        // row.
        if ("vivo" in channel) {
            requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist).visibility = View.GONE
        }

        //注销账号
        ClickUtils.setOnSingleClick(requireView().findViewById<RelativeLayout>(R.id.rl_account_unregist), object : ClickUtils.OnSingleClickListener {
            override fun onSingleClick() {
                CommonHelper.launch(requireActivity()) {
                    showUnregisterDialog()
                }
            }
        })
    }

    /**
     * Public, and called from the unregister row. Confirming does not change login state itself.
     * It shows a toast and posts exitRunnable 3000 ms later, and that runnable turns off push,
     * logs out and exits the app.
     */
    fun showUnregisterDialog() {
        if (unregisterDialog == null) {
            unregisterDialog = ConfirmDialog(requireActivity(), 1)
        }
        unregisterDialog!!.setOnConfirmListener(object : ConfirmDialog.OnConfirmListener {
            override fun onConfirm() {
                Toast.makeText(requireActivity(), "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                handler.postDelayed(exitRunnable, 3000L)
            }
        })
        unregisterDialog!!.show()
    }

    override fun getLayoutId(): Int = R.layout.stage_settings

    /**
     * Static-style accessors for code that holds a fragment reference. setCheckJob stores a job
     * that onDestroy cancels, and the other two store and read the update dialog.
     */
    companion object {
        fun setCheckJob(fragment: SettingsFragment, job: Job) {
            fragment.updateJob = job
        }

        fun setUpdateDialog(fragment: SettingsFragment, dialog: UpdateInfoDialog) {
            fragment.updateDialog = dialog
        }

        /**
         * Returns null until setUpdateDialog has been called for that fragment.
         */
        fun dialogOf(fragment: SettingsFragment) = fragment.updateDialog
    }
}
