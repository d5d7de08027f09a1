// Stand-in for the Baidu bike navigation SDK (not served). The engine starts at once; the route plan
// (taken once the engine runs) and the guide screen are plain.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.baidu.mapapi.bikenavi.adapter.IBEngineInitListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.wnplatform.option.EngineOptions;

/**
 * The launch param is ignored, so plans succeed whenever the engine is up; init never fails, and
 * the guide screen is a label, not the SDK's navigation view.
 */
public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private boolean initEngine;

    public static BikeNavigateHelper getInstance() { return INSTANCE; }

    public boolean isInitEngine() { return initEngine; }

    public void initNaviEngine(Activity activity, EngineOptions options, IBEngineInitListener listener) {
        initEngine = true;
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() { initEngine = false; }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (initEngine) listener.onRoutePlanSuccess(); else listener.onRoutePlanFail(BikeRoutePlanError.PARSE_FAIL);
    }

    public void displayRoutePlanResult(MapView mapView, Object option) {}

    /** The guide screen. */
    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText("骑行导航");
        return view;
    }
}
