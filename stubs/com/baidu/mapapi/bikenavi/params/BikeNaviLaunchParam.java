// Stand-in for the Baidu bike navigation SDK (not served).
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    BikeRouteNodeInfo start, end;
    int vehicle;

    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo start) {
        this.start = start;
        return this;
    }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo end) {
        this.end = end;
        return this;
    }

    public BikeNaviLaunchParam vehicle(int vehicle) {
        this.vehicle = vehicle;
        return this;
    }
}
