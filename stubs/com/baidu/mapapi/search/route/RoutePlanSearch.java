// Stand-in for the Baidu search SDK (not served). Bike and walk plans give one route line: the great-circle
// distance with a detour factor, timed at the mode's speed; no line when a point is missing or both are the same.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

public class RoutePlanSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        BikingRouteResult result = new BikingRouteResult();
        RouteLine line = plan(option.from, option.to, option.ridingType == 0 ? 4.2 : 6.9);
        if (line == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND; else result.routeLines.add(line);
        handler.post(() -> { if (listener != null) listener.onGetBikingRouteResult(result); });
        return true;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        WalkingRouteResult result = new WalkingRouteResult();
        RouteLine line = plan(option.from, option.to, 1.2);
        if (line == null) result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND; else result.routeLines.add(line);
        handler.post(() -> { if (listener != null) listener.onGetWalkingRouteResult(result); });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static RouteLine plan(PlanNode from, PlanNode to, double metresPerSecond) {
        if (from == null || to == null || from.location == null || to.location == null) return null;
        double d = DistanceUtil.getDistance(from.location, to.location);
        if (d < 1) return null;
        int distance = (int) (d * 1.25);
        return new RouteLine(distance, (int) (distance / metresPerSecond));
    }
}
