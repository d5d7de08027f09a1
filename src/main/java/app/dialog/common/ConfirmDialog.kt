/*
 * An alert dialog whose message depends on type: 0 gives the logout question, and any other value
 * gives the unregister warning. Cancel only closes it. Confirm calls the listener set by
 * setOnConfirmListener, or does nothing if none was set.
 */
package app.dialog.common

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Asks to confirm a logout (type 0) or an account unregister (type 1). */
class ConfirmDialog(activity: Activity, type: Int) : AlertDialog(activity) {
    interface OnConfirmListener {
        fun onConfirm()
    }

    private var listener: OnConfirmListener? = null

    init {
        setMessage(if (type == 0) "确定要退出登录吗？" else "注销后账号信息将被清除且无法恢复，确定要注销账号吗？")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener?.onConfirm() }
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }
}
