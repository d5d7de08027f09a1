// Stand-in for the Baidu walk navigation SDK (not served).
package com.baidu.mapapi.walknavi.params;

public class WalkNaviLaunchParam {
    WalkRouteNodeInfo start, end;
    int extraNaviMode;

    public WalkNaviLaunchParam startNodeInfo(WalkRouteNodeInfo start) {
        this.start = start;
        return this;
    }

    public WalkNaviLaunchParam endNodeInfo(WalkRouteNodeInfo end) {
        this.end = end;
        return this;
    }

    public WalkNaviLaunchParam extraNaviMode(int mode) {
        this.extraNaviMode = mode;
        return this;
    }
}
