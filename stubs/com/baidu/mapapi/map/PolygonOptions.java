// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class PolygonOptions extends OverlayOptions {
    public PolygonOptions points(List<LatLng> points) { return this; }

    public PolygonOptions stroke(Stroke stroke) { return this; }

    public PolygonOptions fillColor(int color) { return this; }
}
