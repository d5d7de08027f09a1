/*
 * Rounds dp to pixels: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
package app.util.core

import android.content.res.Resources

object Units {
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
