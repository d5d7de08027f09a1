// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    public TextOptions text(String text) { return this; }

    public TextOptions fontSize(int size) { return this; }

    public TextOptions fontColor(int color) { return this; }

    public TextOptions position(LatLng position) { return this; }
}
