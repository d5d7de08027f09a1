// Stand-in for the Baidu bike navigation SDK (not served).
package com.baidu.mapapi.bikenavi.params;

import com.baidu.mapapi.model.LatLng;

public class BikeRouteNodeInfo {
    public void setLocation(LatLng location) {}
}
