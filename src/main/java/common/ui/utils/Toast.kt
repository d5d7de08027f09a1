/*
 * Shows a toast through ToastHelper.show and passes a null message on unchanged.
 */
package common.ui.utils

import app.util.core.ToastHelper

fun showToast(message: String?) = ToastHelper.show(message)
