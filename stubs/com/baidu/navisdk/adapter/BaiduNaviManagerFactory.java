// Stand-in for the Baidu car navigation SDK (not served). The car plan posts 1000 (started), then 1002
// with three routes worked out from the first and last node (1003 when they are the same); the route
// drawing, cruiser and guide screen are plain.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManagerFactory {
    private static final NaviManager NAVI = new NaviManager();
    private static final RouteResultManager RESULT = new RouteResultManager();
    private static final RoutePlanManager PLAN = new RoutePlanManager();
    private static final CruiserManager CRUISER = new CruiserManager();
    private static final RouteGuideManager GUIDE = new RouteGuideManager();

    public static NaviManager getBaiduNaviManager() { return NAVI; }

    public static RouteResultManager getRouteResultManager() { return RESULT; }

    public static RouteResultManager getRouteResultSettingManager() { return RESULT; }

    public static RoutePlanManager getRoutePlanManager() { return PLAN; }

    public static CruiserManager getCruiserManager() { return CRUISER; }

    public static RouteGuideManager getRouteGuideManager() { return GUIDE; }

    public static class NaviManager {
        private boolean inited;

        public void init(Context context) { inited = true; }

        public boolean isInited() { return inited; }
    }

    public interface IRouteClickedListener {
        void routeClicked(int index);
    }

    public static class RouteResultManager {
        public void onCreate(Activity activity) {}

        public void onResume() {}

        public void onPause() {}

        public void onDestroy() {}

        public void setRouteMargin(int left, int top, int right, int bottom) {}

        public void addYellowTipsToContainer(ViewGroup container) {}

        public void setRouteClickedListener(IRouteClickedListener listener) {}

        public void showTruckLimitIcon(boolean show) {}

        public void selectRoute(int index) {}

        public void fullView() {}

        public void startNavi() {}
    }

    public static class RoutePlanInfo {
        private final ArrayList<BNRoutePlanItem> routeTabInfos;

        RoutePlanInfo(ArrayList<BNRoutePlanItem> routeTabInfos) { this.routeTabInfos = routeTabInfos; }

        public ArrayList<BNRoutePlanItem> getRouteTabInfos() { return routeTabInfos; }
    }

    public static class RoutePlanManager {
        private static final String[] LABELS = {"推荐", "时间短", "距离短"};
        private static final double[] DETOUR = {1.2, 1.3, 1.1};
        private static final double[] SPEED = {10, 13, 8};
        private RoutePlanInfo info;

        public void routePlan(List<BNRoutePlanNode> nodes, int strategy, Bundle options, Handler handler) {
            info = null;
            handler.sendEmptyMessage(1000);
            BNRoutePlanNode a = nodes.get(0), b = nodes.get(nodes.size() - 1);
            double d = DistanceUtil.getDistance(new LatLng(a.latitude, a.longitude), new LatLng(b.latitude, b.longitude));
            if (d < 1) {
                handler.sendEmptyMessage(1003);
                return;
            }
            ArrayList<BNRoutePlanItem> items = new ArrayList<>();
            // Each route's length is the straight-line distance between the first and last node
            // times a fixed detour factor, and its time is that length over a fixed speed, where
            // the real SDK plans roads through its service; for 1000 m this gives 1200 m in 120 s,
            // 1300 m in 100 s and 1100 m in 137 s.
            for (int i = 0; i < 3; i++) items.add(new BNRoutePlanItem(LABELS[i], (long) (d * DETOUR[i] / SPEED[i]), d * DETOUR[i]));
            info = new RoutePlanInfo(items);
            handler.sendEmptyMessage(1002);
        }

        public RoutePlanInfo getRoutePlanInfo() { return info; }
    }

    public static class CruiserManager {
        /**
         * Always false here, since this stub has no cruiser that could be started.
         */
        public boolean isCruiserStarted() { return false; }

        public void stopCruise() {}
    }

    public static class RouteGuideManager {
        public void selectRoute(int index) {}

        /** The guide screen. */
        public View onCreate(Activity activity) {
            TextView view = new TextView(activity);
            view.setGravity(Gravity.CENTER);
            view.setText("驾车导航");
            view.setBackgroundColor(0xFFFFFFFF);
            view.setClickable(true);
            return view;
        }
    }
}
