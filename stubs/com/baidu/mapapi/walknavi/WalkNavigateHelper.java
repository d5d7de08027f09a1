// Stand-in for the Baidu walk navigation SDK (not served). The engine starts at once; the route plan
// (taken once the engine runs) and the guide screen are plain.
package com.baidu.mapapi.walknavi;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import com.baidu.mapapi.walknavi.adapter.IWEngineInitListener;
import com.baidu.mapapi.walknavi.adapter.IWRoutePlanListener;
import com.baidu.mapapi.walknavi.model.WalkRoutePlanError;
import com.baidu.mapapi.walknavi.params.WalkNaviLaunchParam;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.wnplatform.option.EngineOptions;

/**
 * The launch param is ignored, so plans succeed whenever the engine is up; init never fails, and
 * the guide screen is a label, not the SDK's navigation view.
 */
public class WalkNavigateHelper {
    private static final WalkNavigateHelper INSTANCE = new WalkNavigateHelper();
    private boolean initEngine;

    public static WalkNavigateHelper getInstance() { return INSTANCE; }

    public boolean isInitEngine() { return initEngine; }

    public void initNaviEngine(Activity activity, EngineOptions options, IWEngineInitListener listener) {
        initEngine = true;
        listener.engineInitSuccess();
    }

    public void unInitNaviEngine() { initEngine = false; }

    public void routePlanWithRouteNode(WalkNaviLaunchParam param, IWRoutePlanListener listener) {
        listener.onRoutePlanStart();
        if (initEngine) listener.onRoutePlanSuccess(); else listener.onRoutePlanFail(WalkRoutePlanError.PARSE_FAIL);
    }

    public void displayRoutePlanResult(MapView mapView, Object option) {}

    /** The guide screen. */
    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setText("步行导航");
        return view;
    }
}
