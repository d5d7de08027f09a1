// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Drops position, icon and z-index; keeps only draggable.
 */
public class MarkerOptions extends OverlayOptions {
    boolean draggable;

    public MarkerOptions position(LatLng position) { return this; }

    public MarkerOptions icon(BitmapDescriptor icon) { return this; }

    public MarkerOptions zIndex(int zIndex) { return this; }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }
}
