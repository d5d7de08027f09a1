/*
 * A one-button alert that points users to the feedback page for deletion requests; its button only
 * closes it.
 */
package app.dialog.common

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Tells how personal data is deleted. */
class NoticeDialog(activity: Activity) : AlertDialog(activity) {
    init {
        setMessage("如需删除个人信息，请通过“意见反馈”提交申请，我们将在核实后尽快处理。")
        setButton(BUTTON_POSITIVE, "我知道了") { _, _ -> }
    }
}
