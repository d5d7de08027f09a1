// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class TextOptions extends OverlayOptions {
    String text;
    int fontSize, fontColor;
    LatLng position;

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions fontSize(int size) {
        fontSize = size;
        return this;
    }

    public TextOptions fontColor(int color) {
        fontColor = color;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }
}
