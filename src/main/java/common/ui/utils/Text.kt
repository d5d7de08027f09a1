/*
 * True only for zero length, so a string of spaces is not empty.
 */
package common.ui.utils

fun String.isEmptyText() = isEmpty()
