/*
 * Sets the text colour from a colour int, not from a resource id.
 */
package support.view.ext

import android.widget.TextView

fun TextView.applyTextColor(color: Int) = setTextColor(color)
