// Stand-in for the Baidu walk navigation SDK (not served).
package com.baidu.mapapi.walknavi.params;

import com.baidu.mapapi.model.LatLng;

public class WalkRouteNodeInfo {
    public void setLocation(LatLng location) {}
}
