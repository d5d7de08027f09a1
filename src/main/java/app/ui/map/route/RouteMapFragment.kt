/*
 * Lets the user pick a start and an end point, then plans and shows a route between them in one of
 * three modes held in navigationType. Typing in the search box sends keyword suggestion requests.
 * A tapped suggestion or history entry becomes the start or end point, depending on editingField,
 * and showRouteNavigation then plans a route in the current mode. Mode 1 plans through the
 * navigation SDK's route-plan manager and reports progress to routeHandler, which fills up to
 * three route tabs. Modes 2 and 3 rebuild the MapView, start the bike or walk engine and run two
 * route requests. initView must run first because it creates the search objects and the adapter
 * that later calls use.
 */
package app.ui.map.route

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.location.BDLocation
import com.baidu.mapapi.bikenavi.BikeNavigateHelper
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam
import com.baidu.mapapi.bikenavi.params.BikeRouteNodeInfo
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapLanguage
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.MyLocationData
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.route.BikingRoutePlanOption
import com.baidu.mapapi.search.route.BikingRouteResult
import com.baidu.mapapi.search.route.DrivingRouteResult
import com.baidu.mapapi.search.route.IndoorRouteResult
import com.baidu.mapapi.search.route.IntegralRouteResult
import com.baidu.mapapi.search.route.MassTransitRouteResult
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener
import com.baidu.mapapi.search.route.PlanNode
import com.baidu.mapapi.search.route.RoutePlanSearch
import com.baidu.mapapi.search.route.TransitRouteResult
import com.baidu.mapapi.search.route.WalkingRoutePlanOption
import com.baidu.mapapi.search.route.WalkingRouteResult
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.baidu.mapapi.walknavi.WalkNavigateHelper
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam
import com.baidu.mapapi.walknavi.params.WalkRouteNodeInfo
import com.baidu.navisdk.adapter.BNRoutePlanNode
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem
import com.baidu.platform.comapi.wnplatform.option.EngineOptions
import com.sc.mappilot.youyou.R
import com.landafen.rtdgdx.yyyfds.YOUYOUR
import com.landafen.rtdgdx.yyyfds.YOUYOUS
import com.landafen.rtdgdx.yyyfds.edsdxs.NaviEngine

import app.common.util.ClickUtil
import app.common.util.StatusBarUtil
import app.common.util.ToastUtil.showToast
import app.ext.view.KeyboardUtil
import app.ui.map.base.BaseMapFragment
import app.ui.map.route.adapter.SuggestionAdapter
import app.ui.map.route.history.SearchHistory

/**
 * Acts as the listener for both the suggestion search and the route-plan search; initView
 * registers `this` on each, so the suggestion, biking and walking callbacks below all arrive here.
 */
class RouteMapFragment : BaseMapFragment(), OnGetSuggestionResultListener, OnGetRoutePlanResultListener {

    /**
     * Null until showPlanMap or showNavigationMap first runs, so the lifecycle forwards in
     * onPause, onResume and onDestroy do nothing before that.
     */
    private var mapView: MapView? = null
    /**
     * Created in initView; bikeRoutePlan and walkRoutePlan dereference it with !!, so they rely on
     * initView having run.
     */
    private var routePlanSearch: RoutePlanSearch? = null

    /**
     * Created in initView; the text watcher and onDestroy dereference it with !!.
     */
    private var suggestionSearch: SuggestionSearch? = null
    /**
     * Scopes every keyword suggestion request; initView replaces it with the city of the passed
     * location and keeps this default only when that city is null.
     */
    private var city = "北京"

    /**
     * The device position and address from the fragment argument. Start and end are compared with
     * it by exact double equality: a point equal to it is shown as "我的位置", and updateSearchField
     * then pre-fills the search box with currentAddress.
     */
    private var currentAddress = ""
    private var startLatitude = 0.0
    private var startLongitude = 0.0
    private var endLatitude = 0.0
    private var endLongitude = 0.0
    private var startAddress = ""
    private var endAddress = ""
    private var currentLatitude = 0.0
    private var currentLongitude = 0.0


    /**
     * Passed unchanged as the strategy argument of routePlan in startRideNavi.
     */
    private val routeStrategy = 1
    /**
     * -1 means no mode has been chosen yet. While it is -1, initView seeds the start from the
     * current location and the back button finishes the activity.
     */
    private var navigationType = -1  // 1导航, 2骑行, 3步行
    /**
     * Records which walking or biking engine was started last, so showPlanMap and
     * showNavigationMap can shut the other one down before starting their own.
     */
    private var navigationEngine = NaviEngine.NONE
    /**
     * Lets the "路线加载中" toast show once per mode-1 plan; routeHandler clears it on the first 1002
     * message, and the exchange button and the car radio set it back to true.
     */
    private var shouldLoadRoute = true
    /**
     * The route tabs of the last mode-1 plan, set by loadRoutePlanItems; selectRouteTab(2) reads
     * it with !!.
     */
    private var routePlanItems: ArrayList<BNRoutePlanItem>? = null

    /**
     * Decides whether a tapped suggestion overwrites the start fields or the end fields in
     * onSuggestionClicked, and which address updateSearchField puts in the box.
     */
    private var editingField = 2 // 1起点, 2终点

    /**
     * Holds either search history entries or live suggestions. Both are read the same way by
     * onSuggestionClicked, through their pt and address.
     */
    private var suggestionAdapter: SuggestionAdapter? = null
    /**
     * Built once with the fragment and reused as the start and end marker icons on every new
     * MapView.
     */
    private val startMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location_start)
    private val endMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_straggle)

    /**
     * Receives the progress messages for the route request sent from startRideNavi. Message 1000
     * clears the highlight on all three route tabs, and 1002 fills the tabs from the finished
     * plan. It runs on the main looper, so it can touch views directly; messages that arrive
     * after the view is destroyed are dropped.
     */
    private val routeHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Route-plan messages can arrive after onDestroyView; requireView below would throw
            // then, so the message is dropped instead.
            if (view == null) return
            // 算路过程中导航 SDK 回传的消息
            when (msg.what) {
                1000 -> {
                    requireView().findViewById<View>(R.id.in_map_route_0).isSelected = false
                    requireView().findViewById<View>(R.id.in_map_route_1).isSelected = false
                    requireView().findViewById<View>(R.id.in_map_route_2).isSelected = false
                }

                1002 -> {
                    loadRoutePlanItems()
                    if (shouldLoadRoute) {
                        // Cleared before the toast, so further 1002 messages for the same plan
                        // refresh the tabs without repeating it.
                        shouldLoadRoute = false
                        showToast("路线加载中")
                    }
                }
            }
        }
    }
    /**
     * Used only for the delayed activity launches from the start button; onDestroyView clears it
     * so a pending launch cannot run after the view is gone.
     */
    private val uiHandler = Handler(Looper.getMainLooper())

    /**
     * The intent carries no extras, so the launched activity gets none of the start or end fields
     * through it. Called from uiHandler one second after showNavigationMap.
     */
    private fun launchYouyouS() {
        val activity = requireActivity()
        activity.startActivity(Intent(activity, YOUYOUS::class.java))
    }

    /**
     * Mode-2 counterpart of launchYouyouS, posted one second after showPlanMap; this intent
     * carries no extras either.
     */
    private fun launchYouyouR() {
        val activity = requireActivity()
        activity.startActivity(Intent(activity, YOUYOUR::class.java))
    }

    /**
     * An empty history hides the result panel. Otherwise the panel shows the history under the
     * title "搜索记录", and those entries can be tapped like suggestions.
     */
    override fun refreshSearchHistory() {
        val history = SearchHistory.getHistory()
        if (history.size <= 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_map_search_result).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_map_search_result).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ll_map_search_title).text = "搜索记录"
            suggestionAdapter?.setNewData(history)
        }
    }

    /**
     * Releases the route result manager, both search objects and the current MapView. The !! on
     * suggestionSearch assumes initView ran before the fragment was destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy()
        suggestionSearch!!.destroy()
        routePlanSearch?.destroy()
        mapView?.onDestroy()
    }

    /**
     * An ambiguous address and a null or not-found result each show a toast and stop. Any other
     * result shows the tab strip, but only NO_ERROR with at least one line fills tab 0, from the
     * first route line. With other error codes the strip stays visible with its old contents.
     */
    override fun onGetBikingRouteResult(result: BikingRouteResult?) {
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            showToast("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息")
            return
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showToast("抱歉，未找到结果")
            return
        }

        showToast("路线加载中")
        requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.VISIBLE

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            val routeLines = result.routeLines
            if (routeLines.isNotEmpty()) {
                val routeLine = routeLines[0]
                val duration = routeLine.duration
                val i = duration / 3600
                // Whole hours and leftover minutes, truncated: 5400 s gives i = 1 and "1小时30分钟",
                // while 1800 s gives i = 0 and "30分钟".
                val timeStr = if (i==0) (duration/60).toString()+"分钟" else i.toString()+"小时"+(duration % 3600) / 60+"分钟"

                val distance = routeLine.distance
                // Meters below 1 km, otherwise km with one decimal in the default locale: 850
                // gives "850米", 2345 gives "2.3公里".
                val distanceStr = if (distance / 1000==0) distance.toString()+"米" else String.format("%.1f", distance / 1000f)+"公里"

                // Only one line is shown for a biking result, so tabs 1 and 2 are hidden and tab 0
                // is highlighted.
                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = true
                requireView().findViewById<View>(R.id.in_map_route_0).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.in_map_route_1).visibility = View.GONE
                requireView().findViewById<View>(R.id.in_map_route_2).visibility = View.GONE

                (requireView().findViewById<View>(R.id.in_map_route_0).findViewById<TextView>(R.id.txt_map_0)).text = "推荐路线"
                (requireView().findViewById<View>(R.id.in_map_route_0).findViewById<TextView>(R.id.txt_map_2)).text = timeStr
                (requireView().findViewById<View>(R.id.in_map_route_0).findViewById<TextView>(R.id.txt_map_1)).text = distanceStr
            }
        }
    }

    /**
     * Only shows a toast. In this file driving routes are planned through the navigation SDK in
     * startRideNavi, which reports to routeHandler rather than here.
     */
    override fun onGetDrivingRouteResult(p0: DrivingRouteResult?) {
        showToast("驾车路线结果回调")
    }

    /**
     * A null or empty result still shows the panel, with a blank title, an empty list and the
     * empty-state layout, so the old suggestions do not stay on screen.
     */
    override fun onGetSuggestionResult(result: SuggestionResult?) {

        if (result == null || result.allSuggestions == null || result.allSuggestions.size <= 0) {
            requireView().findViewById<LinearLayout>(R.id.ll_map_search_result).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ll_map_search_title).text = ""
            suggestionAdapter?.setNewData(ArrayList())
            suggestionAdapter?.setEmptyView(R.layout.e_empty)
            return
        }

        requireView().findViewById<LinearLayout>(R.id.ll_map_search_result).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.ll_map_search_title).text = "相关地址"
        val result2 = result.allSuggestions
        // Drops entries that have no address or no point, editing the result's own list through
        // its iterator. onSuggestionClicked reads pt.latitude and address without null checks, so
        // such entries must not reach the adapter.
        val it = result2.iterator()
        while (it.hasNext()) {
            val next = it.next()
            if (next.address.isEmpty() || next.pt == null) {
                it.remove()
            }
        }
        suggestionAdapter?.setNewData(result2)

    }

    /**
     * Same flow and formatting as onGetBikingRouteResult, for the walking search sent from
     * walkRoutePlan; 3725 s, for example, shows "1小时2分钟".
     */
    override fun onGetWalkingRouteResult(result: WalkingRouteResult?) {
        if (result != null && result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            showToast("起终点或途经点地址有岐义，通过result.getSuggestAddrInfo()接口获取建议查询信息")
            return
        }
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            showToast("抱歉，未找到结果")
            return
        }

        showToast("路线加载中")
        requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.VISIBLE

        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            val routeLines = result.routeLines
            if (routeLines.isNotEmpty()) {
                val routeLine = routeLines[0]
                val duration = routeLine.duration
                val i = duration / 3600
                val timeStr = if (i==0) (duration/60).toString()+"分钟" else i.toString()+"小时"+(duration % 3600) / 60+"分钟"

                val distance = routeLine.distance
                val distanceStr = if (distance / 1000==0) distance.toString()+"米" else String.format("%.1f", distance / 1000f)+"公里"

                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = true
                requireView().findViewById<View>(R.id.in_map_route_0).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.in_map_route_1).visibility = View.GONE
                requireView().findViewById<View>(R.id.in_map_route_2).visibility = View.GONE

                (requireView().findViewById<View>(R.id.in_map_route_0).findViewById<TextView>(R.id.txt_map_0)).text = "推荐路线"
                (requireView().findViewById<View>(R.id.in_map_route_0).findViewById<TextView>(R.id.txt_map_2)).text = timeStr
                (requireView().findViewById<View>(R.id.in_map_route_0).findViewById<TextView>(R.id.txt_map_1)).text = distanceStr
            }

        }
    }

    override fun onPause() {
        super.onPause()
        BaiduNaviManagerFactory.getRouteResultManager().onPause()
        mapView?.onPause()
    }

    /**
     * Back in mode 1, showRouteNavigation shows the route panel again and falls through to
     * startRideNavi, so the car route is planned again on every resume.
     */
    override fun onResume() {
        super.onResume()
        BaiduNaviManagerFactory.getRouteResultManager().onResume()
        mapView?.onResume()
        if ( navigationType == 1) showRouteNavigation()

    }

    /**
     * 更新搜索框定位到目标字段（终点或起点）
     */
    private fun updateSearchField() {
        if ( editingField == 2) {
            if(currentLatitude==endLatitude&&currentLongitude==endLongitude){
                requireView().findViewById<EditText>(R.id.tv_map_search).setText(currentAddress)
                requireView().findViewById<EditText>(R.id.tv_map_search).requestFocus()
                requireView().findViewById<EditText>(R.id.tv_map_search).setSelection(currentAddress.length)
                KeyboardUtil.showKeyboard(requireView().findViewById<EditText>(R.id.tv_map_search))
            }else{
                requireView().findViewById<EditText>(R.id.tv_map_search).setText(endAddress)
                requireView().findViewById<EditText>(R.id.tv_map_search).requestFocus()
                requireView().findViewById<EditText>(R.id.tv_map_search).setSelection(endAddress.length)
                KeyboardUtil.showKeyboard(requireView().findViewById<EditText>(R.id.tv_map_search))
            }


        } else{
            if(currentLatitude==startLatitude&&currentLongitude==startLongitude){
                requireView().findViewById<EditText>(R.id.tv_map_search).setText(currentAddress)
                requireView().findViewById<EditText>(R.id.tv_map_search).requestFocus()
                requireView().findViewById<EditText>(R.id.tv_map_search).setSelection(currentAddress.length)
                KeyboardUtil.showKeyboard(requireView().findViewById<EditText>(R.id.tv_map_search))
            }else{
                requireView().findViewById<EditText>(R.id.tv_map_search).setText(startAddress)
                requireView().findViewById<EditText>(R.id.tv_map_search).requestFocus()
                requireView().findViewById<EditText>(R.id.tv_map_search).setSelection(startAddress.length)
                KeyboardUtil.showKeyboard(requireView().findViewById<EditText>(R.id.tv_map_search))
            }

        }
        // Switches from the route screen to the search screen: search bar, backdrop and result
        // list are shown, while the route panel, bike options and route tabs are hidden.
        requireView().findViewById<RelativeLayout>(R.id.rl_map_search).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.view_navigation_bg).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_map_search_result).visibility = View.VISIBLE
        requireView().findViewById<RelativeLayout>(R.id.rl_map_navigation).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.fl_biking_navigation).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.GONE
    }

    /**
     * Sets up the navigation SDK's route result manager, reads the location argument, creates both
     * search objects and the adapter, and wires every click, text and radio listener. Later
     * handlers use the objects created here, so this must run before any of them fire.
     */
    override fun initView() {
        // 初始化RouteResultManager
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(requireActivity())

        // 设置路线显示的边距
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500)

        StatusBarUtil.setStatusBar(requireActivity(), true)

        // The fragment needs a BDLocation under "currentLocation" in its arguments; without it the
        // !! throws.
        val currentLocation = arguments?.getParcelable<BDLocation>("currentLocation")!!
        city = if (currentLocation.city == null) "北京" else currentLocation.city
        currentLatitude = currentLocation.latitude
        currentLongitude = currentLocation.longitude
        currentAddress = currentLocation.addrStr

        // The start is seeded only while no mode is chosen, so a start that was already picked is
        // kept.
        if ( navigationType == -1) {
            startLatitude = currentLocation.latitude
            startLongitude = currentLocation.longitude
            startAddress = currentLocation.addrStr
        }

        // 初始化查询建议搜索类
        suggestionSearch = SuggestionSearch.newInstance()
        suggestionSearch?.setOnGetSuggestionResultListener(this)

        // 初始化导航规划类
        routePlanSearch = RoutePlanSearch.newInstance()
        routePlanSearch?.setOnGetRoutePlanResultListener(this)

        // 绑定adapter和布局,设置手机常见的上下滑动的方式
        requireView().findViewById<RecyclerView>(R.id.rv_map_search_result).layoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)
        suggestionAdapter = SuggestionAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_map_search_result).adapter = suggestionAdapter

        // 设置路线切换的点击监听
        BaiduNaviManagerFactory.getRouteResultManager().setRouteClickedListener { routeIndex: Int ->
            onRouteClicked(routeIndex)
        }

        BaiduNaviManagerFactory.getRouteResultManager().showTruckLimitIcon(true)

        // 返回按钮
        ClickUtil.setOnClick(requireView().findViewById<ImageView>(R.id.iv_navigation_map_back), object : ClickUtil.OnClick {
            // With no mode chosen this leaves the screen. Otherwise it returns to the route panel,
            // and showRouteNavigation plans the route again for the current mode.
            override fun onClick() {
                if(navigationType == -1) requireActivity().finish() else showRouteNavigation()
            }
        })
        ClickUtil.setOnClick(requireView().findViewById<ImageView>(R.id.iv_navigation_map_2back), object : ClickUtil.OnClick {
            override fun onClick() {
                requireActivity().finish()
            }
        })

        //关键词查询地址信息,实时更新
        requireView().findViewById<EditText>(R.id.tv_map_search).addTextChangedListener(object : TextWatcher {
            // Each change toggles the clear icon. A non-empty text sends a suggestion request for
            // the current city, and the answer arrives in onGetSuggestionResult.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                requireView().findViewById<ImageView>(R.id.iv_map_search_delete).visibility = if (s.isEmpty()) View.GONE else View.VISIBLE

                // An empty box sends no request, so the list keeps whatever it showed before.
                if (s.isEmpty()) return

                suggestionSearch!!.requestSuggestion(SuggestionSearchOption().keyword(s.toString()).city(city))
            }

            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable) {}
        })

        //删除按钮,点击后清空输入框
        ClickUtil.setOnClick(requireView().findViewById<ImageView>(R.id.iv_map_search_delete), object : ClickUtil.OnClick {
            override fun onClick() {
                // The clear is seen by onTextChanged with empty text, which hides this icon and
                // sends no request.
                requireView().findViewById<EditText>(R.id.tv_map_search).setText("")
            }
        })

        //起点框，点击后显示搜索框，并设置为正在编辑起点
        ClickUtil.setOnClick(requireView().findViewById<TextView>(R.id.et_map_navigation_start), object : ClickUtil.OnClick {
            override fun onClick() {
                // Marks the start as the field being edited before updateSearchField picks which
                // address to put in the box.
                editingField = 1
                updateSearchField()
            }
        })

        //终点框，点击后显示搜索框，并设置为正在编辑终点
        ClickUtil.setOnClick(requireView().findViewById<TextView>(R.id.et_map_navigation_end), object : ClickUtil.OnClick {
            override fun onClick() {
                editingField = 2
                updateSearchField()
            }
        })

        //搜索结果，点击后显示导航界面，并更新路线选择
        suggestionAdapter?.setOnItemClickListener { _, _, position ->
            onSuggestionClicked(position)
        }

        //交换数据
        ClickUtil.setOnClick(requireView().findViewById<ImageView>(R.id.iv_map_navigation_exchange), object : ClickUtil.OnClick {
            override fun onClick() {
                // Swaps the start and end coordinates and addresses, then relabels both boxes with
                // the same "我的位置" rule as showRouteNavigation.
                var latitude = startLatitude
                var longitude = startLongitude
                startLatitude = endLatitude
                startLongitude = endLongitude
                endLatitude = latitude
                endLongitude = longitude

                var address = startAddress
                startAddress = endAddress
                endAddress = address

                if(startLatitude==currentLatitude&&startLongitude==currentLongitude) requireView().findViewById<TextView>(R.id.et_map_navigation_start).text="我的位置" else requireView().findViewById<TextView>(R.id.et_map_navigation_start).text = startAddress
                if(endLatitude==currentLatitude&&endLongitude==currentLongitude) requireView().findViewById<TextView>(R.id.et_map_navigation_end).text="我的位置" else requireView().findViewById<TextView>(R.id.et_map_navigation_end).text = endAddress

                // Hides the old tabs and re-arms the loading toast, then plans again in the
                // current mode. With no mode chosen yet (-1), nothing is planned.
                requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.GONE

                shouldLoadRoute = true

                when (navigationType) {
                    1 -> startRideNavi()
                    2 -> showPlanMap()
                    3 -> showNavigationMap()
                }
            }
        })

        // 点击对应路线切换
        ClickUtil.setOnClick(requireView().findViewById<View>(R.id.in_map_route_0), object : ClickUtil.OnClick {
            override fun onClick() {
                // Each tab click selects the matching route in the route result manager; see
                // selectRouteTab.
                selectRouteTab(0)
            }
        })
        ClickUtil.setOnClick(requireView().findViewById<View>(R.id.in_map_route_1), object : ClickUtil.OnClick {
            override fun onClick() {
                selectRouteTab(1)
            }
        })
        ClickUtil.setOnClick(requireView().findViewById<View>(R.id.in_map_route_2), object : ClickUtil.OnClick {
            override fun onClick() {
                selectRouteTab(2)
            }
        })

        // 导航方式变化
        requireView().findViewById<RadioGroup>(R.id.rg_map_navigation_type).setOnCheckedChangeListener { group, checkedId ->
            onNavigationTypeChanged(group, checkedId)
        }

        // 骑行类型变化
        requireView().findViewById<RadioGroup>(R.id.rg_biking_navigation).setOnCheckedChangeListener { group, checkedId ->
            onBikingTypeChanged(group, checkedId)
        }

        // 开始导航
        ClickUtil.setOnClick(requireView().findViewById<TextView>(R.id.tv_map_start_nav), object : ClickUtil.OnClick {
            override fun onClick() {
                // Mode 1 hands the SDK route to navigation and adds NavigationGuideFragment on the
                // back stack, so back returns here. Modes 2 and 3 rebuild their map and open their
                // activity 1 s later on the main looper, unless the view is destroyed before then.
                when (navigationType) {
                    1 -> {
                        BaiduNaviManagerFactory.getRouteResultManager().startNavi()
                        val fm = activity!!.supportFragmentManager
                        val transaction = fm.beginTransaction()
                        // 在 Activity 的容器中打开导航引导页
                        transaction.add(2131298188, NavigationGuideFragment(), "NavigationGuide")
                        transaction.addToBackStack(null)
                        transaction.commit()
                    }
                    2 -> {
                        showPlanMap()
                        uiHandler.postDelayed(
                            { launchYouyouR() },
                            1000
                        )
                    }
                    3 -> {
                        showNavigationMap()
                        uiHandler.postDelayed(
                            { launchYouyouS() },
                            1000
                        )
                    }

                }
            }
        })
    }

    /**
     * Sends two biking requests for the same start and end: RoutePlanSearch.bikingSearch, whose
     * result fills tab 0 in onGetBikingRouteResult, and the bike navigation helper's plan, which
     * draws the route on the current mapView on success. Both read the vehicle from the radio
     * group: 0 when rb_biking_navigation_zxc is checked, else 1. It is called from the bike
     * engine's init-success callback in showPlanMap. The start and fail callbacks do nothing, so a
     * failed plan draws no route and shows no message.
     */
    private fun bikeRoutePlan() {
        val startNode = BikeRouteNodeInfo()
        startNode.setLocation(LatLng(startLatitude, startLongitude))

        val endNode = BikeRouteNodeInfo()
        endNode.setLocation(LatLng(endLatitude, endLongitude))

        val param = BikeNaviLaunchParam().startNodeInfo(startNode).endNodeInfo(endNode).vehicle(if (requireView().findViewById<RadioButton>(R.id.rb_biking_navigation_zxc).isChecked) 0 else 1)

        // get a route plan
        val p1 = PlanNode.withLocation(LatLng(startLatitude, startLongitude))
        val p2 = PlanNode.withLocation(LatLng(endLatitude, endLongitude))
        val option = BikingRoutePlanOption().from(p1).to(p2).ridingType(if (requireView().findViewById<RadioButton>(R.id.rb_biking_navigation_zxc).isChecked) 0 else 1)
        routePlanSearch!!.bikingSearch(option)

        // Start route planning
        BikeNavigateHelper.getInstance().routePlanWithRouteNode(param, object : IBRoutePlanListener {
            override fun onRoutePlanStart() {
            }

            override fun onRoutePlanSuccess() {
                BikeNavigateHelper.getInstance().displayRoutePlanResult(mapView, null)
            }

            override fun onRoutePlanFail(error: BikeRoutePlanError) {
            }
        })
    }

    /**
     * Truncates to minutes: 59 gives "0分", 3725 gives "1小时2分". It uses "分", whereas the biking and
     * walking callbacks write "分钟".
     */
    private fun formatDuration(seconds: Int): String {
        return if (seconds < 3600) "${seconds / 60}分" else "${seconds / 3600}小时${(seconds % 3600) / 60}分"
    }

    @SuppressLint("SetTextI18n")
    private fun bindRouteItem(view: View, item: BNRoutePlanItem) {
        view.findViewById<TextView>(R.id.txt_map_0).text = item.pusLabelName
        view.findViewById<TextView>(R.id.txt_map_2).text = formatDuration(item.passTime.toInt())
        view.findViewById<TextView>(R.id.txt_map_1).run {
            if (item.length.toInt() > 1000) text = "${item.length.toInt() / 1000}公里" else text = "${item.length.toInt()}米"
        }
    }

    /**
     * Walking counterpart of bikeRoutePlan: the walkingSearch result fills tab 0 in
     * onGetWalkingRouteResult, and a successful helper plan draws the route on the current
     * mapView. It is called from the walk engine's init-success callback in showNavigationMap.
     */
    private fun walkRoutePlan() {
         val startNode = WalkRouteNodeInfo()
        startNode.setLocation(LatLng(startLatitude, startLongitude))

        val endNode = WalkRouteNodeInfo()
        endNode.setLocation(LatLng(endLatitude, endLongitude))

        val param = WalkNaviLaunchParam().startNodeInfo(startNode).endNodeInfo(endNode).extraNaviMode(0)

        // get a route plan
        val p1 = PlanNode.withLocation(LatLng(startLatitude, startLongitude))
        val p2 = PlanNode.withLocation(LatLng(endLatitude, endLongitude))
        val option = WalkingRoutePlanOption().from(p1).to(p2)
        routePlanSearch!!.walkingSearch(option)

        // Start route planning
        WalkNavigateHelper.getInstance().routePlanWithRouteNode(param, object : IWRoutePlanListener {
            override fun onRoutePlanStart() {
            }

            override fun onRoutePlanSuccess() {
                WalkNavigateHelper.getInstance().displayRoutePlanResult(mapView, null)
            }

            override fun onRoutePlanFail(error: WalkRoutePlanError) {
            }
        })
    }

    /**
     * Plans mode 1 through the navigation SDK. It clears the map container, which also removes any
     * MapView that modes 2 and 3 added there, hides the bike options, and sets mode 1 even when
     * called from the else branch of showRouteNavigation.
     */
    private fun startRideNavi() {
        requireView().findViewById<FrameLayout>(R.id.fl_navigation_container).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.fl_biking_navigation).visibility = View.GONE
        this.navigationType = 1

        // The container was cleared just above, so the tips view is added into an empty container.
        BaiduNaviManagerFactory.getRouteResultManager().addYellowTipsToContainer(requireView().findViewById(R.id.fl_navigation_container))

        val nodeList = mutableListOf<BNRoutePlanNode>()
        // Both nodes use the stored address as name and description, so a point left at the
        // current location carries currentAddress, from initView.
        val startNode = BNRoutePlanNode.Builder().latitude(startLatitude).longitude(startLongitude).name(startAddress).description(startAddress).build()
        val endNode = BNRoutePlanNode.Builder().latitude(endLatitude).longitude(endLongitude).name(endAddress).description(endAddress).build()
        nodeList.add(startNode)
        nodeList.add(endNode)

        val bundle = Bundle().apply {
            putInt("calc_route_vehicle_type", 1)
        }

        // 停止巡航
        if (BaiduNaviManagerFactory.getCruiserManager().isCruiserStarted) {
            BaiduNaviManagerFactory.getCruiserManager().stopCruise()
        }

        // 算路
        BaiduNaviManagerFactory.getRoutePlanManager().routePlan(nodeList, routeStrategy, bundle, routeHandler)
    }

    /**
     * Sets the highlight on one tab, tells the route result manager which route to show, and fits
     * the map to it. Indexes outside 0..2 do nothing.
     */
    private fun selectRouteTab(index: Int) {
        when (index) {
            0 -> {
                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = true
                requireView().findViewById<View>(R.id.in_map_route_1).isSelected = false
                requireView().findViewById<View>(R.id.in_map_route_2).isSelected = false
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(0)
                BaiduNaviManagerFactory.getRouteResultManager().fullView()
            }
            1 -> {
                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = false
                requireView().findViewById<View>(R.id.in_map_route_1).isSelected = true
                requireView().findViewById<View>(R.id.in_map_route_2).isSelected = false
                BaiduNaviManagerFactory.getRouteResultManager().selectRoute(1)
                BaiduNaviManagerFactory.getRouteResultManager().fullView()
            }
            2 -> {
                // Tab 2 is shown only by loadRoutePlanItems when a plan has three or more items,
                // so routePlanItems is set by then. The size check keeps index 2 from going to a
                // plan that lacks it.
                val items = routePlanItems!!
                if (items.size >= 3) {
                    requireView().findViewById<View>(R.id.in_map_route_0).isSelected = false
                    requireView().findViewById<View>(R.id.in_map_route_1).isSelected = false
                    requireView().findViewById<View>(R.id.in_map_route_2).isSelected = true
                    BaiduNaviManagerFactory.getRouteResultManager().selectRoute(2)
                    BaiduNaviManagerFactory.getRouteResultManager().fullView()
                }
            }
        }
    }

    /**
     * Called when a route is tapped on the map. It passes the index to the route guide manager, a
     * different manager from the one selectRouteTab uses, then mirrors the highlight on tabs 0..2.
     * Other indexes change no tab.
     */
    private fun onRouteClicked(index: Int) {
        BaiduNaviManagerFactory.getRouteGuideManager().selectRoute(index)
        when (index) {
            0 -> {
                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = true
                requireView().findViewById<View>(R.id.in_map_route_1).isSelected = false
                requireView().findViewById<View>(R.id.in_map_route_2).isSelected = false
            }
            1 -> {
                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = false
                requireView().findViewById<View>(R.id.in_map_route_1).isSelected = true
                requireView().findViewById<View>(R.id.in_map_route_2).isSelected = false
            }
            2 -> {
                requireView().findViewById<View>(R.id.in_map_route_0).isSelected = false
                requireView().findViewById<View>(R.id.in_map_route_1).isSelected = false
                requireView().findViewById<View>(R.id.in_map_route_2).isSelected = true
            }
        }
    }

    private fun onSuggestionClicked(position: Int) {
        // Until the navigation manager reports it is initialised, taps on results are ignored,
        // with no message.
        if (!BaiduNaviManagerFactory.getBaiduNaviManager().isInited) return

        val it = suggestionAdapter?.data?.get(position)
        if (it != null) {
            // The tapped entry is added to the search history, even when it was picked from the
            // history list itself.
            SearchHistory.addHistory(it)
            if ( editingField == 2) {
                endLatitude = it.pt.latitude
                endLongitude = it.pt.longitude
                endAddress = it.address
            } else {
                startLatitude = it.pt.latitude
                startLongitude = it.pt.longitude
                startAddress = it.address
            }
            // showRouteNavigation uses the new point to plan a route in the current mode, or in
            // mode 1 if no mode was chosen yet.
            showRouteNavigation()
        }


    }

    /**
     * 导航方式变化监听
     */
    private fun onNavigationTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_map_navigation_bike -> {
                navigationType = 2
                requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.GONE
                showPlanMap()
            }
            R.id.rb_map_navigation_car -> {
                navigationType = 1
                shouldLoadRoute = true
                requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.GONE
                startRideNavi()
            }
            R.id.rb_map_navigation_walk -> {
                navigationType = 3
                requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.GONE
                showNavigationMap()
            }
        }
    }

    /**
     * 骑行类型变化
     */
    private fun onBikingTypeChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            R.id.rb_biking_navigation_zxc -> showPlanMap()
            R.id.rb_biking_navigation_byc -> showPlanMap()
        }
    }

    /**
     * 显示导航界面
     */
    private fun showRouteNavigation() {
        requireView().findViewById<RelativeLayout>(R.id.rl_map_search).visibility = View.GONE
        requireView().findViewById<View>(R.id.view_navigation_bg).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_map_search_result).visibility = View.GONE
        requireView().findViewById<RelativeLayout>(R.id.rl_map_navigation).visibility = View.VISIBLE

        // A point that exactly equals the current location is labelled "我的位置"; otherwise its
        // stored address is shown.
        if(startLatitude==currentLatitude&&startLongitude==currentLongitude) requireView().findViewById<TextView>(R.id.et_map_navigation_start).text="我的位置" else requireView().findViewById<TextView>(R.id.et_map_navigation_start).text = startAddress
        if(endLatitude==currentLatitude&&endLongitude==currentLongitude) requireView().findViewById<TextView>(R.id.et_map_navigation_end).text="我的位置" else requireView().findViewById<TextView>(R.id.et_map_navigation_end).text = endAddress

        when (navigationType) {
            2 -> showPlanMap()
            3 -> showNavigationMap()
            else -> startRideNavi()
        }


        KeyboardUtil.hideKeyboard(requireView().findViewById<EditText>(R.id.tv_map_search))
    }

    private fun showNavigationMap(){
        // Each call destroys the previous MapView, builds a fresh one and replaces the container's
        // contents. The onPause, onResume and onDestroy calls reach only the latest instance.
        mapView?.onDestroy()
        mapView = MapView(requireActivity())
        requireView().findViewById<FrameLayout>(R.id.fl_navigation_container).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.fl_navigation_container).addView(mapView)
        // The location dot is placed at the current position, and the camera animates there at
        // zoom 15, not to the route.
        val locData = MyLocationData.Builder()
            .accuracy(0f)
            .latitude(currentLatitude)
            .longitude(currentLongitude)
            .build()
        mapView?.map?.setMyLocationData(locData)

        val latLng = LatLng(currentLatitude, currentLongitude)
        val builder = MapStatus.Builder()
        builder.target(latLng).zoom(15.0f)
        mapView?.map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        requireView().findViewById<FrameLayout>(R.id.fl_biking_navigation).visibility = View.GONE
        (mapView!!.map.addOverlay(MarkerOptions().position(LatLng(startLatitude, startLongitude)).icon(startMarkerIcon).zIndex(9).draggable(true)) as Marker).isDraggable = true
        (mapView!!.map.addOverlay(MarkerOptions().position(LatLng(endLatitude, endLongitude)).icon(endMarkerIcon).zIndex(5)) as Marker).isDraggable = true


        // The bike engine is shut down first if it was the last one started. navigationEngine is
        // set to WALKNAVI before the init result arrives, so it reads WALKNAVI even if init then
        // fails. An exception is printed and swallowed, leaving the map without a route.
        try {
            if ( navigationEngine == NaviEngine.BIKENAVI && BikeNavigateHelper.getInstance().isInitEngine) {
                BikeNavigateHelper.getInstance().unInitNaviEngine()
            }

            navigationEngine = NaviEngine.WALKNAVI
            WalkNavigateHelper.getInstance().initNaviEngine(requireActivity(), EngineOptions.Builder().setLanguageType(MapLanguage.CHINESE).build(), object :
                IWEngineInitListener {
                override fun engineInitSuccess() {
                    walkRoutePlan()
                }

                override fun engineInitFail() {
                    WalkNavigateHelper.getInstance().unInitNaviEngine()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the finished plan from the route-plan manager. A null plan changes nothing; otherwise
     * up to three items are bound to the tabs and the tabs without an item are hidden. For
     * example, two items show tabs 0 and 1 and hide tab 2. It ends by selecting route 0, which
     * highlights tab 0 and fits the map to that route.
     */
    private fun loadRoutePlanItems() {
        val planInfos = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo()
        routePlanItems = planInfos?.routeTabInfos
        if (routePlanItems != null) {
            requireView().findViewById<LinearLayout>(R.id.ll_map_3tab).visibility = View.VISIBLE
            val items = routePlanItems
            if (items != null) {
                if (items.isNotEmpty()) {
                    bindRouteItem(requireView().findViewById<View>(R.id.in_map_route_0), items[0])
                }
                if (items.size > 1) {
                    bindRouteItem(requireView().findViewById<View>(R.id.in_map_route_1), items[1])
                    requireView().findViewById<View>(R.id.in_map_route_1).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.in_map_route_1).visibility = View.GONE
                }
                if (items.size > 2) {
                    bindRouteItem(requireView().findViewById<View>(R.id.in_map_route_2), items[2])
                    requireView().findViewById<View>(R.id.in_map_route_2).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<View>(R.id.in_map_route_2).visibility = View.GONE
                }
            }

            requireView().findViewById<View>(R.id.in_map_route_0).isSelected = true
            selectRouteTab(0)
        }

    }

    override fun getLayoutId(): Int = R.layout.f_map_navigation

    /**
     * 显示规划地图
     */
    private fun showPlanMap() {
        mapView?.onDestroy()
        mapView = MapView(requireActivity())
        requireView().findViewById<FrameLayout>(R.id.fl_navigation_container).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.fl_navigation_container).addView(mapView)
        val locData = MyLocationData.Builder()
            .accuracy(0f)
            .latitude(currentLatitude)
            .longitude(currentLongitude)
            .build()
        mapView?.map?.setMyLocationData(locData)

        val latLng = LatLng(currentLatitude, currentLongitude)
        val builder = MapStatus.Builder()
        builder.target(latLng).zoom(15.0f)
        mapView?.map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()))

        requireView().findViewById<FrameLayout>(R.id.fl_biking_navigation).visibility = View.VISIBLE
        (mapView!!.map.addOverlay(MarkerOptions().position(LatLng(startLatitude, startLongitude)).icon(startMarkerIcon).zIndex(9).draggable(true)) as Marker).isDraggable = true
        (mapView!!.map.addOverlay(MarkerOptions().position(LatLng(endLatitude, endLongitude)).icon(endMarkerIcon).zIndex(5)) as Marker).isDraggable = true


        // Mirrors the engine swap in showNavigationMap: the walk engine is shut down first,
        // navigationEngine is set before the init result arrives, and an exception is printed and
        // swallowed.
        try {
            if ( navigationEngine == NaviEngine.WALKNAVI && WalkNavigateHelper.getInstance().isInitEngine) {
                WalkNavigateHelper.getInstance().unInitNaviEngine()
            }

            navigationEngine = NaviEngine.BIKENAVI
            BikeNavigateHelper.getInstance().initNaviEngine(requireActivity(), EngineOptions.Builder().setLanguageType(MapLanguage.CHINESE).build(), object :
                IBEngineInitListener {
                override fun engineInitSuccess() {
                    bikeRoutePlan()
                }

                override fun engineInitFail() {
                    BikeNavigateHelper.getInstance().unInitNaviEngine()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Required by the route-plan listener; this fragment sends no indoor, integral, mass-transit
     * or transit searches, so these four callbacks do nothing.
     */
    override fun onGetIndoorRouteResult(p0: IndoorRouteResult?) {}

    override fun onGetIntegralRouteResult(p0: IntegralRouteResult?) {}

    override fun onGetMassTransitRouteResult(p0: MassTransitRouteResult?) {}

    override fun onGetTransitRouteResult(p0: TransitRouteResult?) {}

    override fun onDestroyView() {
        // Cancels pending delayed launches before the view goes away. routeHandler is not cleared
        // here; its handleMessage checks for a missing view instead.
        uiHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
