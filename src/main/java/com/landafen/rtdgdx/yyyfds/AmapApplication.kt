/*
 * On start it sets the shared appInstance and initializes the Baidu map SDK and navigation
 * manager. It also registers lifecycle callbacks, so each created activity is added to the record
 * and each destroyed one is removed.
 */
package com.landafen.rtdgdx.yyyfds

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.baidu.mapapi.SDKInitializer
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.xcxxds.nmnvnc.AppManager

/**
 * The app: keeps the record of live activities (AppManager) and hands out the top one.
 */
class AmapApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first because SpStore, ToastHelper, NetworkUtils, VersionUtils, ApiClient and the
        // permission check all read appInstance, and reading it before this throws.
        appInstance = this
        SDKInitializer.initialize(this)
        BaiduNaviManagerFactory.getBaiduNaviManager().init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                AppManager.getInstance().add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                AppManager.getInstance().remove(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    /**
     * Asks the activity record for its top entry, which may be null.
     */
    fun getTopActivity(): Activity? = AppManager.getInstance().top()

    companion object {
        lateinit var appInstance: AmapApplication
    }
}
