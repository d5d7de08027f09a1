/*
 * A single shared instance; exitApp calls the activity record's finishEvery.
 */
package app.util.tools

import com.xcxxds.nmnvnc.AppManager as ActivityRecord

class AppManager private constructor() {
    fun exitApp() {
        ActivityRecord.getInstance().finishEvery()
    }

    companion object {
        private val instance = AppManager()
        fun getInstance() = instance
    }
}
