// Stand-in for the Baidu map SDK (not served): area of a polygon on the sphere, in m².
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import java.util.List;

public class AreaUtil {
    public static double calculateArea(List<LatLng> points) {
        double sum = 0;
        for (int i = 0; i < points.size(); i++) {
            LatLng a = points.get(i), b = points.get((i + 1) % points.size());
            sum += Math.toRadians(b.longitude - a.longitude)
                    * (2 + Math.sin(Math.toRadians(a.latitude)) + Math.sin(Math.toRadians(b.latitude)));
        }
        return Math.abs(sum) * DistanceUtil.R * DistanceUtil.R / 2;
    }
}
