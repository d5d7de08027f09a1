/*
 * Starts an activity for a result; a null activity does nothing.
 */
package com.landafen.rtdgdx.yyyfds

import android.app.Activity
import android.content.Intent

object ActivityUtils {
    fun startActivity(activity: Activity?, intent: Intent, requestCode: Int) {
        activity?.startActivityForResult(intent, requestCode)
    }
}
