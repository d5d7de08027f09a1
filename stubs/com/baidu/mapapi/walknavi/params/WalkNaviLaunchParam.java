// Stand-in for the Baidu walk navigation SDK (not served).
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo start) { return this; }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo end) { return this; }

    public WalkNaviLaunchParam extraNaviMode(int mode) { return this; }
}
