// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

public class MapStatusUpdateFactory {
    public static MapStatus newMapStatus(MapStatus status) { return status; }
}
