/*
 * Puts a page into R.id.fl_container according to the "type" extra. For type 13, initData starts
 * one Baidu location request. Its listener either closes the screen on a failed fix or adds a
 * RouteMapFragment that carries the location. The client is kept in a field so onDestroy can stop
 * it if the screen closes before an answer comes.
 */
package com.landafen.rtdgdx.yyyfds

import android.os.Bundle
import app.ui.map.route.RouteMapFragment
import app.util.core.ToastHelper
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.landafen.rtdgdx.ppfdss.BaseActivity
import com.sc.mappilot.youyou.R

/**
 * Hosts the page named by the "type" extra in R.id.fl_container; type 13 is the route planner,
 * shown once a location fix is in.
 */
class SimpleActivity : BaseActivity() {
    private var locationClient: LocationClient? = null

    override fun getLayoutId() = R.layout.activity_simple

    override fun initView(savedInstanceState: Bundle?) {
        title = intent.getStringExtra("title")
    }

    override fun initData() {
        // Any other type, or no extra at all (read as 0), leaves the container empty and starts no
        // location request.
        if (intent.getIntExtra("type", 0) != 13) return
        val client = LocationClient(this)
        locationClient = client
        client.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // Stopped before anything else, so the client does not keep locating after this
                // first answer.
                client.stop()
                // A latitude of Double.MIN_VALUE is taken as a failed fix, and the screen closes
                // after the toast.
                if (location.latitude == Double.MIN_VALUE) {
                    ToastHelper.show("定位失败，请检查定位服务后重试")
                    finish()
                    return
                }
                val fragment = RouteMapFragment()
                fragment.arguments = Bundle().apply { putParcelable("currentLocation", location) }
                supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
            }
        })
        client.setLocOption(LocationClientOption().apply { setIsNeedAddress(true) })
        client.start()
    }

    override fun onDestroy() {
        locationClient?.stop()
        super.onDestroy()
    }
}
