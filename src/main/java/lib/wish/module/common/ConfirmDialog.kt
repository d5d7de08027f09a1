/*
 * An AlertDialog with a fixed question and a cancel button that only closes it. The delete button
 * appears only once setOnConfirmListener has added the positive button.
 */
package lib.wish.module.common

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** Asks before a wish is deleted. */
class ConfirmDialog(context: Context) : AlertDialog(context) {
    interface OnConfirmListener {
        fun onConfirmDelete()
    }

    init {
        setMessage("确定删除这个心愿吗？")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnConfirmListener(listener: OnConfirmListener) =
        setButton(BUTTON_POSITIVE, "删除") { _, _ -> listener.onConfirmDelete() }
}
