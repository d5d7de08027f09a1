/*
 * Shows or hides the soft keyboard for a view through the input method manager taken from the
 * view's context; hiding acts on the window holding the view.
 */
package app.ext.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtil {
    private fun manager(view: View) = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    fun showKeyboard(view: View) {
        manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard(view: View) {
        manager(view).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
