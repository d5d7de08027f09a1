// Stand-in for the Baidu map SDK (not served).
package com.baidu.mapapi.map;

public class Marker extends Overlay {
    private boolean draggable;

    Marker(boolean draggable) { this.draggable = draggable; }

    public boolean isDraggable() { return draggable; }

    public void setDraggable(boolean draggable) { this.draggable = draggable; }
}
