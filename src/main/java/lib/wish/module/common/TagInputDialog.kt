/*
 * A single EditText is the dialog's whole view. The positive button exists only after
 * setOnTagEnteredListener adds it, and it reads the field when pressed, so the text is taken at
 * click time.
 */
package lib.wish.module.common

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** Asks for a tag; empty input is not taken. */
class TagInputDialog(context: Context) : AlertDialog(context) {
    interface OnTagEnteredListener {
        fun onTagEntered(content: String)
    }

    private val input = EditText(context)

    init {
        setTitle("添加标签")
        setView(input)
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnTagEnteredListener(listener: OnTagEnteredListener) =
        setButton(BUTTON_POSITIVE, "确定") { _, _ ->
            val content = input.text.toString().trim()
            // Input made only of spaces trims to empty, and the dialog closes without calling the
            // listener.
            if (content.isNotEmpty()) listener.onTagEntered(content)
        }
}
