/*
 * Function object that, when invoked, requests the version_message_info config entry and, if it
 * names a newer version than the installed one, builds an update dialog, stores it on the fragment
 * and shows it. Connectivity is checked first, and the request runs in a main-dispatcher coroutine
 * whose job is handed to the fragment. Most other outcomes end in a toast.
 */
package app.settings.ui.fragment

import app.base.ext.handleError
import app.base.ext.showToast
import app.net.api.ApiClient
import app.ui.page.settings.SettingsFragment
import app.util.common.ChannelUtils
import app.util.common.NetworkUtils
import app.util.common.VersionUtils
import app.widget.dialog.UpdateInfoDialog
import com.ddffgv.hhhhgf.ConfigRequest
import com.ddffgv.hhhhgf.VersionInfo
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Checks whether a newer app version is available.
 * Shows the update dialog if so.
 */
internal class VersionCheckAction(
    private val settingsFragment: SettingsFragment
) : () -> Unit {

    override fun invoke() = checkVersion()

    private fun checkVersion() {
        // The request carries the app source, the activity's channel name and the config key to
        // look up.
        val body = ConfigRequest().apply {
            appSource = APP_SOURCE
            channelName = ChannelUtils.channelName(settingsFragment.requireActivity())
            configKey = "version_message_info"
        }
        // When offline, no coroutine starts and no job is stored on the fragment.
        if (NetworkUtils.isConnected()) {
            // The started job is kept on the fragment
            SettingsFragment.setCheckJob(settingsFragment, CoroutineScope(Dispatchers.Main).launch {
                try {
                    // Any exception from the service, the request or the JSON parsing falls
                    // through to the catch at the bottom.
                    val response = ApiClient(1).createService().fetchConfig(body)
                    // All four checks must pass before parsing. For example, code 200 with an
                    // empty configValue goes to the handleError branch.
                    if (response.code == 200 && response.data != null && response.data!!.configValue != null &&
                        response.data!!.configValue!!.isNotEmpty()) {
                        val info = Gson().fromJson(response.data!!.configValue, VersionInfo::class.java)
                        // A status other than 1 is treated as meaning no update is available.
                        if (response.data!!.status == 1) {
                            // Without a parsed version nothing is shown
                            if (info != null && info.versionId != null) {
                                if (VersionUtils.isNewer(VersionUtils.currentVersion(), info.versionId!!)) {
                                    // These fields are force-unwrapped. A missing one throws, and
                                    // the catch below reports the check as failed.
                                    val dialog = UpdateInfoDialog(
                                        activity = settingsFragment.requireActivity(),
                                        versionId = info.versionId!!,
                                        versionBody = info.versionBody!!,
                                        downloadUrl = info.downloadUrl!!,
                                        mustUpdate = info.mustUpdate!!
                                    )
                                    SettingsFragment.setUpdateDialog(settingsFragment, dialog)
                                    // The dialog is stored first and then read back for show(), so
                                    // the dialog the fragment holds is the one displayed.
                                    SettingsFragment.dialogOf(settingsFragment)!!.show()
                                } else {
                                    showToast("您已是最新版本")
                                }
                            }
                        } else {
                            showToast("您已是最新版本")
                        }
                    } else {
                        // The up-to-date toast appears only when handleError returns false.
                        if (!handleError(response.code, response.message)) {
                            showToast("您已是最新版本")
                        }
                    }
                } catch (_: Exception) {
                    showToast("检查更新失败")
                }
            })
        } else {
            showToast("网络连接失败")
        }
    }

    companion object {
        private const val APP_SOURCE = "yyssdh"
    }
}
