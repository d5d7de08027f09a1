// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

import android.graphics.BitmapFactory;
import com.baidu.mapapi.SDKInitializer;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int id) {
        return new BitmapDescriptor(BitmapFactory.decodeResource(SDKInitializer.getContext().getResources(), id));
    }
}
