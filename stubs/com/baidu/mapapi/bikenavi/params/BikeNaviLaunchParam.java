// Stand-in for the Baidu bike navigation SDK (not served).
package com.baidu.mapapi.bikenavi.params;

public class BikeNaviLaunchParam {
    public BikeNaviLaunchParam startNodeInfo(BikeRouteNodeInfo start) { return this; }

    public BikeNaviLaunchParam endNodeInfo(BikeRouteNodeInfo end) { return this; }

    public BikeNaviLaunchParam vehicle(int vehicle) { return this; }
}
