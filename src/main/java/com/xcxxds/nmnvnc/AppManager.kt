package com.xcxxds.nmnvnc

import android.app.Activity

/**
 * The one record of live activities, filled by AmapApplication's lifecycle callbacks.
 */
class AppManager private constructor() {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }

    fun top(): Activity? = activities.lastOrNull()

    /**
     * Closes every activity below the top one, so the screen that asks keeps running.
     */
    fun finishAll() {
        activities.dropLast(1).forEach { it.finish() }
    }

    /**
     * Closes every live activity, the top one too.
     */
    fun finishEvery() {
        activities.toList().forEach { it.finish() }
    }

    companion object {
        private val instance = AppManager()
        fun getInstance() = instance
    }
}
