/*
 * Shows a short toast through ToastHelper, from any thread.
 */
package app.common.util

import app.util.core.ToastHelper

object ToastUtil {
    fun showToast(message: String?) = ToastHelper.show(message)
}
