/*
 * Makes the core ToastHelper reachable from this package under the same name.
 */
package lib.common.util

typealias ToastHelper = app.util.core.ToastHelper
