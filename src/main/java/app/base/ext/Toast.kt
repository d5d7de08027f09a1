/*
 * Shows a short toast through ToastHelper, from any thread.
 */
package app.base.ext

import app.util.core.ToastHelper

fun showToast(message: String?) = ToastHelper.show(message)
