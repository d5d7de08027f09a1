/*
 * Shows a Baidu map with the device's position and lets the user measure either a rectangular area
 * or a straight-line distance by tapping two points, or switch on a traffic layer instead. initMap
 * sets everything up: it starts a location client whose listener stores each valid fix and centers
 * the camera on the first one, and it attaches click handlers to the tool buttons. The integer
 * measureMode is the shared state: the buttons set it, the map click handler reads it to decide
 * whether to collect taps and which drawing method to call, and switchMeasureMode reads it to fill
 * the result panel. The points list holds the taps of the current measurement, and every mode
 * button clears it together with all map overlays.
 */
package com.landafen.rtdgdx.yyyfds

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.map.PolygonOptions
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.map.TextOptions
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.AreaUtil
import com.baidu.mapapi.utils.DistanceUtil
import com.sc.mappilot.youyou.R

import java.util.ArrayList

import app.permission.core.PermissionUtil
import app.ui.core.base.BaseFragment
import app.util.core.ToastHelper
import app.util.core.StatusBarUtil
import app.util.core.Units
import app.util.core.ViewClickHelper

class MeasureMapFragment : BaseFragment() {

    private var baiduMap: BaiduMap? = null
    private var locationClient: LocationClient? = null
    private var myLocationData: MyLocationData? = null
    private var lastLocation: BDLocation? = null
    /**
     * Cleared by the first valid fix, so the camera is centered on the user only once; later fixes
     * only move the location dot.
     */
    private var firstFix = true
    /**
     * 0 means no tool, 1 area, 2 length and 3 traffic. Only the button handlers in initMap assign
     * it, and switchMeasureMode reads it through this.measureMode because its parameter has the
     * same name.
     */
    private var measureMode = 0
    /**
     * Holds the taps of one measurement. The click handler only adds while the size is under 2,
     * and drawMeasureArea replaces the two taps with four corners, so after a measurement is drawn
     * no further taps are taken until a button clears the list.
     */
    private val points = ArrayList<LatLng>()
    /**
     * Together with latitude, the last valid fix written by MyLocationListener and read by the
     * locate button; both stay 0.0 until the first valid fix arrives.
     */
    private var longitude: Double = 0.0
    private var latitude: Double = 0.0
    private var accuracy: Float = 0.0f
    private var waitingForFix = true
    override fun getLayoutId(): Int {
        return R.layout.mr
    }
    private var navReceiver: BroadcastReceiver? = null
    /**
     * The MapView follows the fragment lifecycle: pause, resume and destroy are forwarded from
     * onPause, onResume and onDestroyView, the last point at which the view can be looked up.
     */
    override fun onDestroy() {
        // Unregisters the receiver that initBroadCastReceiver registered on the same activity, so
        // both calls must use that activity and not some other context.
        requireActivity().unregisterReceiver(navReceiver)
        // Pairs with the start in initMap: no more fixes are taken for a fragment that is gone.
        locationClient?.stop()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // view is null once the fragment's view is gone, and in that case nothing is forwarded to
        // the MapView.
        val mapView = view?.findViewById<MapView>(R.id.mp_baidu_map)
        if (mapView != null) {
            mapView.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        val mapView = view?.findViewById<MapView>(R.id.mp_baidu_map)
        if (mapView != null) {
            mapView.onResume()
        }
    }
    override fun initMap() {
        StatusBarUtil.setLightStatusBar(requireActivity(), true)

        // Registers the receiver that onDestroy unregisters, so it runs once for each time initMap
        // sets up the screen.
        initBroadCastReceiver()

// 获取地图
        val mapView = view?.findViewById<MapView>(R.id.mp_baidu_map)
        baiduMap = mapView?.map

// 隐藏百度地图缩放图标
        if (mapView != null) mapView.showZoomControls(false)

// 开启定位图层
        if (baiduMap != null) baiduMap!!.setMyLocationEnabled(true)

// 初始化定位客户端
        locationClient = LocationClient(requireActivity())
        // The listener is an inner class, so each fix can write this fragment's fields and reach
        // its view.
        if (locationClient != null) locationClient!!.registerLocationListener(MyLocationListener())


// 定位参数设置
        val optionLocation = LocationClientOption()
        // Together with the address flag, coordinate type and one-second scan span below, these
        // options only take effect once they are handed to the client with setLocOption.
        optionLocation.setOpenGnss(true) // 是否打开GPS


// 详细位置
        optionLocation.setIsNeedAddress(true)

// 坐标系
        optionLocation.setCoorType("bd09ll")

// 定位频度
        optionLocation.setScanSpan(1000)

// 开始定位
        if (locationClient != null) locationClient!!.setLocOption(optionLocation)
        // Options are set before start so that the very first request already uses them; the
        // client then keeps delivering fixes about once per second until onDestroy stops it.
        if (locationClient != null) locationClient!!.start()

// 地图点击事件
        if (baiduMap != null) {
            baiduMap!!.setOnMapClickListener(object : BaiduMap.OnMapClickListener {
                override fun onMapClick(latLng: LatLng) {
                    // In mode 0 taps are ignored. Modes 1, 2 and 3 all place markers, but only
                    // modes 1 and 2 draw a measurement at the second tap, so in traffic mode two
                    // markers appear and nothing else.
                    if (measureMode == 0) return
                    // Example: the first tap makes the size 1 and adds a marker, the second makes
                    // it 2, adds a marker and draws, and a third tap fails this check and is
                    // ignored.
                    if (points.size < 2) {
                        Log.e("坐标点", "latitude:" + latLng.latitude + " - longitude:" + latLng.longitude)

// 创建一个图片
                        val bd = BitmapDescriptorFactory.fromResource(R.drawable.location)

// 地图标注的点
                        val option = MarkerOptions()
                                .position(latLng)
                                .icon(bd)
                        // The point is stored before the size check below, so the second tap is
                        // already in the list that the drawing methods read.
                        points.add(latLng)
                        if (baiduMap != null) baiduMap!!.addOverlay(option)
                        if (points.size == 2) {
                            if (measureMode == 1) {
                                drawMeasureArea(points)
                            } else if (measureMode == 2) {
                                drawMeasureLine(points)
                            }
                        }
                    }
                }

                override fun onMapPoiClick(mapPoi: MapPoi?) {}
            })
        }

// 关键字搜索事件
        val search = requireView().findViewById<TextView>(R.id.tv_map_search)
        ViewClickHelper.setDelayClick(search, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                // The screen opened here is started from whatever activity AmapApplication reports
                // as topmost, not from this fragment's activity.
                PermissionUtil.requestPermissions(requireActivity(), PermissionUtil.getLocationPermissions(),
                        3) {
                    ActivityUtils.startActivity(
                            AmapApplication.appInstance.getTopActivity(),
                            Intent(requireActivity(), SimpleActivity::class.java)
                                    .putExtra("type", 13)
                                    .putExtra("title", "")
                            , 89899)
                }
            }

        })

// 路径规划事件
        val lx = requireView().findViewById<TextView>(R.id.tv_map_lx)
        ViewClickHelper.setDelayClick(lx, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                PermissionUtil.requestPermissions(requireActivity(), PermissionUtil.getLocationPermissions(),
                        3) {
                    startActivity(requireActivity(), LoginActivity::class.java, null)
                }
            }

        })

// 测量结果清除事件
        val imgDelete = requireView().findViewById<ImageView>(R.id.iv_map_measure_delete)
        ViewClickHelper.setDelayClick(imgDelete, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                // The current mode is kept, so switchMeasureMode(true) resets the panel to "0" for
                // areas or lengths and the next two taps start a new measurement.
                points.clear()
                if (baiduMap != null) baiduMap!!.clear()
                setTrafficLayer(false)
                switchMeasureMode(true)
            }

        })

// 测量工具关闭事件
        val imgClose = requireView().findViewById<ImageView>(R.id.iv_map_measure_close)
        ViewClickHelper.setDelayClick(imgClose, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                // Returns to the idle state: no tool selected, taps ignored, overlays and traffic
                // removed, and the search field and tool bar shown again.
                measureMode = 0
                requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_map_ccd).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_map_lk).setSelected(false)
                points.clear()
                if (baiduMap != null) baiduMap!!.clear()
                setTrafficLayer(false)
                switchMeasureMode(false)
            }

        })

// 测面积事件
        val cmj = requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj)
        ViewClickHelper.setDelayClick(cmj, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                // Each mode button follows the same order: set the mode first, update the
                // selection, clear taps and overlays, turn traffic off, then call
                // switchMeasureMode, which reads the new mode to fill the panel. If the mode were
                // set afterwards, the panel would show the previous tool's title and unit.
                measureMode = 1
                requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = true
                requireView().findViewById<TextView>(R.id.tv_map_ccd).setSelected(false)
                requireView().findViewById<TextView>(R.id.tv_map_lk).setSelected(false)
                points.clear()
                if (baiduMap != null) baiduMap!!.clear()
                setTrafficLayer(false)
                switchMeasureMode(true)
                ToastHelper.show("测面积开启")
            }

        })

// 测长度事件
        val ccd = requireView().findViewById<TextView>(R.id.tv_map_ccd)
        ViewClickHelper.setDelayClick(ccd, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                measureMode = 2
                requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
                requireView().findViewById<TextView>(R.id.tv_map_ccd).setSelected(true)
                requireView().findViewById<TextView>(R.id.tv_map_lk).setSelected(false)
                points.clear()
                if (baiduMap != null) baiduMap!!.clear()
                setTrafficLayer(false)
                switchMeasureMode(true)
                ToastHelper.show("测长度开启")
            }

        })

// 路况事件
        val lk = requireView().findViewById<TextView>(R.id.tv_map_lk)
        // The selected state of this button is the on/off state of the traffic tool; unlike the
        // other buttons it is wired with setClick instead of setDelayClick.
        ViewClickHelper.setClick(lk, object : ViewClickHelper.ClickListener {
            override fun onClick() {
                // When traffic is already on, a tap returns to mode 0; otherwise it enters mode 3,
                // turns the layer on and keeps the measurement panel hidden.
                if (requireView().findViewById<TextView>(R.id.tv_map_lk).isSelected()) {
                    measureMode = 0
                    requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
                    requireView().findViewById<TextView>(R.id.tv_map_ccd).setSelected(false)
                    requireView().findViewById<TextView>(R.id.tv_map_lk).setSelected(false)
                    points.clear()
                    if (baiduMap != null) baiduMap!!.clear()
                    setTrafficLayer(false)
                    switchMeasureMode(false)
                } else {
                    measureMode = 3
                    requireView().findViewById<AppCompatTextView>(R.id.tv_map_cmj).isSelected = false
                    requireView().findViewById<TextView>(R.id.tv_map_ccd).setSelected(false)
                    requireView().findViewById<TextView>(R.id.tv_map_lk).setSelected(true)
                    points.clear()
                    if (baiduMap != null) baiduMap!!.clear()
                    setTrafficLayer(true)
                    switchMeasureMode(false)
                }
            }

        })

// 定位事件
        val dw = requireView().findViewById<TextView>(R.id.tv_map_dw)
        ViewClickHelper.setDelayClick(dw, object : ViewClickHelper.ClickListener {

            override fun onClick() {
                PermissionUtil.requestPermissions(requireActivity(), PermissionUtil.getLocationPermissions(),
                        3) {
                    // 回到当前位置
                    val builder = MapStatus.Builder()
                    // Uses the fields stored by the listener, so before the first valid fix the
                    // camera goes to latitude 0.0, longitude 0.0. Zoom 18 matches the zoom used on
                    // the first fix.
                    builder.target(LatLng(latitude, longitude)).zoom(18.0f)
                    baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
                }

            }

        })
    }

    override fun onLazyLoad() {

    }


    /**
     * Turns two tapped corners into a rectangle bounded by their latitudes and longitudes, draws
     * it with a label at its center and writes the value into the panel. pList is the shared
     * points list and is rewritten in place.
     */
    @SuppressLint("SetTextI18n")
    private fun drawMeasureArea(pList: ArrayList<LatLng>) {

// 构造测量范围
        val p1 = LatLng(pList.get(0).latitude,
                pList.get(0).longitude)
        // Example: taps at (30.00, 120.00) and (30.01, 120.02) give p1 (30.00, 120.00), p2 (30.01,
        // 120.00), p3 (30.01, 120.02) and p4 (30.00, 120.02). The corners go around the rectangle
        // in order, so the polygon edges do not cross.
        val p2 = LatLng(pList.get(1).latitude,
                pList.get(0).longitude)
        val p3 = LatLng(pList.get(1).latitude,
                pList.get(1).longitude)
        val p4 = LatLng(pList.get(0).latitude,
                pList.get(1).longitude)
        // Replaces the caller's two taps with the four corners. With a size of 4 the map click
        // handler accepts no more taps until the list is cleared.
        pList.clear()
        pList.add(p1)
        pList.add(p2)
        pList.add(p3)
        pList.add(p4)

// 测量范围选择
        val areaOption = PolygonOptions()
                .points(pList)
                .stroke(Stroke(8, Color.argb(255, 255, 81, 55)))
                .fillColor(Color.argb(90, 0, 0, 0))
        baiduMap!!.addOverlay(areaOption)

// 获取测量范围中心点
        val latitude: Double = (p1.latitude + p3.latitude) / 2
        val longitude: Double = (p1.longitude + p3.longitude) / 2
        val areaLatLng = LatLng(latitude, longitude)

// 计算测量范围
        val areaTmp: Double = AreaUtil.calculateArea(pList)
        // The area is handled as square meters, and 1,000,000 m² is 1 km². Example: 350000.7 is
        // shown as "350000m²", and 2,500,000 as "2km²", because toInt truncates rather than
        // rounds.
        if (areaTmp < 1000000) {
            val areaText: String = areaTmp.toInt().toString() + "m²"
            val areaTextOverlay: TextOptions = TextOptions()
                    .text(areaText)
                    .fontSize(Units.dpToPx(20f))
                    .fontColor(Color.WHITE)
                    .position(areaLatLng)
            baiduMap!!.addOverlay(areaTextOverlay)
        } else {
            val areaText: String = (areaTmp / 1000000).toInt().toString() + "km²"
            val areaTextOverlay: TextOptions = TextOptions()
                    .text(areaText)
                    .fontSize(Units.dpToPx(20f))
                    .fontColor(Color.WHITE)
                    .position(areaLatLng)
            baiduMap!!.addOverlay(areaTextOverlay)
        }

// 显示结果
        if (areaTmp < 1000000) {
            requireView().findViewById<TextView>(R.id.tv_map_measure_title).setText("测面积")
            requireView().findViewById<TextView>(R.id.tv_map_measure_result).setText(
                    areaTmp.toInt().toString())
            requireView().findViewById<TextView>(R.id.tv_map_measure_unit).setText("m²")
        } else {
            requireView().findViewById<TextView>(R.id.tv_map_measure_title).setText("测面积")
            requireView().findViewById<TextView>(R.id.tv_map_measure_result).setText(
                    (areaTmp / 1000000).toInt().toString())
            requireView().findViewById<TextView>(R.id.tv_map_measure_unit).setText("km²")
        }
    }
    /**
     * true hides the search field and tool bar and shows the measurement panel, false does the
     * reverse. Only modes 1 and 2 reset the panel texts; any other mode leaves them as they were.
     */
    @SuppressLint("SetTextI18n")
    fun switchMeasureMode(measureMode: Boolean) {
        if (measureMode) {
            StatusBarUtil.setLightStatusBar(requireActivity(), false)
            requireView().findViewById<TextView>(R.id.tv_map_search).setVisibility(View.GONE)
            requireView().findViewById<RelativeLayout>(R.id.rl_map_measure).setVisibility(View.VISIBLE)
            requireView().findViewById<LinearLayout>(R.id.ll_rl_map_utils).setVisibility(View.GONE)
            // Both modes start at "0", area in "km²" and length in "km". drawMeasureArea and
            // drawMeasureLine overwrite the unit once a result exists.
            if (this.measureMode == 1) {
                requireView().findViewById<TextView>(R.id.tv_map_measure_title).setText("测面积")
                requireView().findViewById<TextView>(R.id.tv_map_measure_result).setText("0")
                requireView().findViewById<TextView>(R.id.tv_map_measure_unit).setText("km²")
            } else if (this.measureMode == 2) {
                requireView().findViewById<TextView>(R.id.tv_map_measure_title).setText("测长度")
                requireView().findViewById<TextView>(R.id.tv_map_measure_result).setText("0")
                requireView().findViewById<TextView>(R.id.tv_map_measure_unit).setText("km")
            }
        } else {
            StatusBarUtil.setLightStatusBar(requireActivity(), true)
            requireView().findViewById<TextView>(R.id.tv_map_search).setVisibility(View.VISIBLE)
            requireView().findViewById<RelativeLayout>(R.id.rl_map_measure).setVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.ll_rl_map_utils).setVisibility(View.VISIBLE)
        }
    }
    /**
     * Needs baiduMap to be set. The custom colors are applied on every call, even when the layer
     * is being turned off.
     */
    fun setTrafficLayer(trafficLayer: Boolean) {
        baiduMap!!.isTrafficEnabled = trafficLayer
        baiduMap!!.setCustomTrafficColorEnable(true)
        baiduMap!!.setCustomTrafficColor(
                0xff0a17b4.toInt(), 0xff1021e7.toInt(),
                0xff46d0ff.toInt(), 0xff7dd250.toInt()
        )
    }

    inner class MyLocationListener : BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {

// MapView 销毁后不再处理新接收的位置
            if (location == null || view?.findViewById<MapView>(R.id.mp_baidu_map) == null) return
            // Permissions are checked again on every fix, and while they are missing fixes are
            // dropped without touching the map or the stored position.
            val mPermissionList = PermissionUtil.getLocationPermissions()
            if (!PermissionUtil.hasPermissions(*mPermissionList)) {
                return
            }
            // A latitude of Double.MIN_VALUE is treated as a failed fix. waitingForFix lets only
            // the first failure show a message; later failures are dropped silently.
            if (location.getLatitude() == Double.MIN_VALUE && waitingForFix) {
                waitingForFix = false
                // Each of these location types has its own message; any other failed type shows
                // nothing but still clears waitingForFix.
                if (location.getLocType() == 62) {
                    ToastHelper.show("定位失败，无法获取有效定位依据，请检查运营商网络或者WiFi网络是否正常开启，尝试重新请求定位")
                } else if (location.getLocType() == 63) {
                    ToastHelper.show("网络异常，没有成功向服务器发起请求，请确认当前测试手机网络是否通畅，尝试重新请求定位")
                } else if (location.getLocType() == 69) {
                    ToastHelper.show("定位开关未打开，请检查定位服务开关是否打开")
                } else if (location.getLocType() == 70) {
                    ToastHelper.show("无定位权限，请检查是否授予定位权限")
                } else if (location.getLocType() == 71) {
                    ToastHelper.show("定位开关未打开且无定位权限，请检查定位服务开关是否打开，以及是否授予定位权限")
                }
                return
            }
            // After the first failure, later failed fixes end here, leaving the stored position
            // unchanged.
            if (location.getLatitude() == Double.MIN_VALUE) return

            // These fields are what the locate button reads; accuracy comes from the fix's radius.
            lastLocation = location
            latitude = location.getLatitude()
            longitude = location.getLongitude()
            accuracy = location.getRadius()
            myLocationData = MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build()
            // Moves the position dot on every valid fix, which works because the location layer
            // was switched on in initMap.
            baiduMap!!.setMyLocationData(myLocationData)
            // Example: the first valid fix at (30.5, 114.3) clears firstFix and animates to it at
            // zoom 18; fixes after that skip this block.
            if (firstFix && location.getLatitude() != Double.MIN_VALUE) {
                firstFix = false
                val latLng = LatLng(location.getLatitude(),
                        location.getLongitude())
                val builder = MapStatus.Builder()
                builder.target(latLng).zoom(18.0f)
                baiduMap!!.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))
            }
        }
    }

    /**
     * Draws a segment between the two taps, labels it at its midpoint and writes the distance into
     * the panel. Unlike drawMeasureArea it leaves the list at two points, which is still enough to
     * block further taps.
     */
    @SuppressLint("SetTextI18n")
    private fun drawMeasureLine(pList: ArrayList<LatLng>) {

// 构造测量线段
        val lineOption = PolylineOptions()
                .width(8)
                .color(Color.argb(255, 255, 81, 55))
                .points(pList)
        baiduMap!!.addOverlay(lineOption)

// 获取测量范围中心点
        val latitude: Double = (pList.get(0).latitude + pList.get(1).latitude) / 2
        val longitude: Double = (pList.get(0).longitude + pList.get(1).longitude) / 2
        val areaLatLng = LatLng(latitude, longitude)

// 计算测量范围
        val lineDistance: Double = DistanceUtil.getDistance(pList.get(0), pList.get(1))
        // The distance is handled in meters. Example: 850.6 gives "850m", and 1999 gives "1km",
        // because the kilometre value is truncated by toInt.
        if (lineDistance < 1000) {
            val lineText: String = lineDistance.toInt().toString() + "m"
            val lineTextOverlay: TextOptions = TextOptions()
                    .text(lineText)
                    .fontSize(Units.dpToPx(20f))
                    .fontColor(Color.BLACK)
                    .position(areaLatLng)
            baiduMap!!.addOverlay(lineTextOverlay)
        } else {
            val lineText: String = (lineDistance / 1000).toInt().toString() + "km"
            val lineTextOverlay: TextOptions = TextOptions()
                    .text(lineText)
                    .fontSize(Units.dpToPx(20f))
                    .fontColor(Color.BLACK)
                    .position(areaLatLng)
            baiduMap!!.addOverlay(lineTextOverlay)
        }

// 显示结果
        requireView().findViewById<TextView>(R.id.tv_map_measure_title).setText("测长度")
        if (lineDistance < 1000) {
            requireView().findViewById<TextView>(R.id.tv_map_measure_result).setText(
                    lineDistance.toInt().toString())
            requireView().findViewById<TextView>(R.id.tv_map_measure_unit).setText("m")
        } else {
            requireView().findViewById<TextView>(R.id.tv_map_measure_result).setText(
                    (lineDistance / 1000).toInt().toString())
            requireView().findViewById<TextView>(R.id.tv_map_measure_unit).setText("km")
        }
    }


    /**
     * The MapView is destroyed before super.onDestroyView, while view still returns the layout it
     * can be found in.
     */
    override fun onDestroyView() {
        val mapView = view?.findViewById<MapView>(R.id.mp_baidu_map)
        if (mapView != null) {
            mapView.onDestroy()
        }
        super.onDestroyView()
    }

    /**
     * The receiver is registered on the activity rather than the fragment, so it stays registered
     * until onDestroy removes it. On API levels from TIRAMISU upward it is registered with
     * RECEIVER_NOT_EXPORTED; older levels use the two-argument form.
     */
    fun initBroadCastReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.navi.ready")
        navReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
            }
        }
        // Android 14 (target 34) requires the exported flag for app broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) requireActivity().registerReceiver(navReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        else requireActivity().registerReceiver(navReceiver, filter)
    }
}
